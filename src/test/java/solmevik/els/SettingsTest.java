/*
 * Fills the settings page on main's tab index 4 by view tags, saves with btndone, and checks three
 * things: row 1 of tab_settings, the views as read back after saving, and whether locationmonitor
 * runs. The helpers find views by tag in main's decor view, so open() must run first to set host
 * and m. Other tests cover unsaved edits across pause and resume, picking and playing a sound
 * through starter's MediaPlayer, and the energy, info and exit buttons.
 */
package solmevik.els;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/** The settings page on main's last tab, used as a user does. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	Host host;
	main m;

	void open() throws Exception {
		host = new Host().launch();
		host.back(); // the registration screen of a first run
		m = main.mostCurrent;
		m._tabhost1.setCurrentTab(4);
		host.pump();
	}

	<T extends View> T view(String tag) {
		// The caller's expected type is applied by an unchecked cast, so a wrong type fails with
		// ClassCastException at the call site.
		return m.getWindow().getDecorView().findViewWithTag(tag);
	}

	String text(String tag) {
		return this.<TextView>view(tag).getText().toString();
	}

	boolean checked(String tag) {
		return this.<CompoundButton>view(tag).isChecked();
	}

	void type(String tag, String text) {
		this.<TextView>view(tag).setText(text);
	}

	void click(String tag) {
		view(tag).performClick();
		host.pump();
	}

	/**
	 * Joins the listed columns of row 1 with |, so "rufname, intervall" gives Florian 4/83-1|60. A
	 * null first column throws in the StringBuilder constructor; a null later column is appended
	 * as the text null.
	 */
	String row(String columns) {
		Cursor c = starter._sql1.ExecQuery("SELECT " + columns + " FROM tab_settings WHERE id = 1");
		c.moveToFirst();
		StringBuilder s = new StringBuilder(c.getString(0));
		for (int i = 1; i < c.getColumnCount(); i++)
			s.append('|').append(c.getString(i));
		return s.toString();
	}

	@Test
	public void savedSettingsAreReadBackAndStartOrStopTheLocationMonitor() throws Exception {
		open();
		type("txtrufname", "Florian 4/83-1");
		type("txtip", "els.example");
		click("radiosenddirekt");
		type("txtabstand", "10");
		type("txt_sms_rufnummer", "+49170111");
		click("check_soll_fremd_php");
		type("txt_php", "http://127.0.0.1:1/els.php");
		click("checksendpos_periodisch");
		click("checksend_pos_status");
		click("check_darf_spur");
		click("radiosound2");
		// Kept from before the save, so the service instance after the save can be compared with
		// it.
		Object monitor = host.services.get(locationmonitor.class);
		click("btndone");

		assertEquals("Gespeichert", ShadowToast.getTextOfLatestToast());
		// The interval is stored as typed, 10, while the field and the module variable show 60
		// after the read-back.
		assertEquals("Florian 4/83-1|els.example|1|1|10|+49170111|1|http://127.0.0.1:1/els.php|2|1|1", row(
				"rufname, hostname, direkt, gps_senden, intervall, Els_SMS, PHP_soll_fremd, PHP_fremd, iFrei3, iFrei4, send_location_with_Status"));
		assertEquals("60", text("txtabstand")); // read back as at least 60
		assertEquals(60, mod_allgemein._set_send_pos_periodisch_intervall);
		assertTrue(checked("radiosenddirekt") && checked("checksendpos_periodisch") && checked("radiosound2"));
		assertNotSame(monitor, host.services.get(locationmonitor.class)); // restarted for the new interval
		assertNotNull(host.services.get(locationmonitor.class));

		click("checksendpos_periodisch");
		// Unchecking periodic sending and saving stops the monitor: gps_senden becomes 0 and the
		// service is gone.
		click("btndone");
		assertEquals("0", row("gps_senden"));
		assertTrue(ShadowToast.showedToast("GPS getrennt")); // locationmonitor's Stopp_GPS
		assertFalse(host.services.containsKey(locationmonitor.class));

		// a stored status time with nothing after its separator and no stored status
		starter._sql1.ExecNonQuery("UPDATE tab_settings SET last_status = '', last_status_zeit = '15.12.2026 12:30 - ' WHERE id = 1");
		// Saving with this stored state must leave the last FMS status empty rather than fail on
		// the missing text after the separator.
		click("btndone");
		assertEquals("", mod_allgemein._last_fms_status);

		// An empty interval: the parse fails, the error goes to Application_Error, nothing is stored
		type("txtabstand", "");
		type("txtrufname", "Florian 4/83-2");
		// performClick is called directly, without a pump, so the wrapped B4A error is thrown
		// right here; its cause is the failed number parse.
		BA.B4AError e = assertThrows(BA.B4AError.class, () -> view("btndone").performClick());
		assertTrue(e.getCause() instanceof NumberFormatException);
		// The earlier save's name and interval are still there, so the failed save wrote nothing.
		assertEquals("Florian 4/83-1|60", row("rufname, intervall"));
	}

	@Test
	public void unsavedEditsSurviveLeavingTheApp() throws Exception {
		open();
		// check_ts is checked and saved, so row 1 holds iFrei2 1 before the unsaved edits begin.
		click("check_ts");
		click("btndone");
		type("txtrufname", "Florian 4/83-1");
		click("check_ts");
		click("radiosound3");
		click("checksendpos_periodisch");

		// the user leaves the app and comes back
		host.stack.get(0).pause().stop();
		host.stack.get(0).restart().resume();
		host.pump();

		// The views keep the unsaved edits, while row 1 still holds the last save: an empty
		// rufname, iFrei2 1 and iFrei3 0.
		assertEquals("Florian 4/83-1", text("txtrufname"));
		assertFalse(checked("check_ts"));
		assertTrue(checked("radiosound3") && !checked("radiosound") && checked("checksendpos_periodisch"));
		assertEquals("|1|0", row("rufname, iFrei2, iFrei3"));
	}

	@Test
	public void aSoundIsPickedPlayedAndStopped() throws Exception {
		// Asset file descriptors become data sources named asset@ plus their offset, so an asset
		// played later can be compared by that name.
		DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
		// Every source gets media info of 3000 ms, so the shadow player can prepare and start.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(3000, 0));
		File music = new File(Environment.getExternalStorageDirectory(), "Music");
		music.mkdirs();
		// A text file sits next to the mp3 in Music; the picker must list only the mp3.
		new File(music, "notes.txt").createNewFile();
		File sound = new File(music, "alarm.mp3");
		sound.createNewFile();
		open();
		// starter's single MediaPlayer serves both sounds, so one shadow is checked throughout.
		MediaPlayer mp = starter._mp.getObject();

		click("but_fileselect");
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(1, picker.getListView().getCount());
		shadowOf(picker).clickOnItem(0);
		host.pump();
		assertEquals("alarm.mp3", text("label_sounddatei"));
		// radiosound4 plays the file picked from Music. It must be saved before play uses it.
		click("radiosound4");
		click("btndone");
		click("img_play");
		assertEquals(DataSource.toDataSource(sound.toString()), shadowOf(mp).getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(mp).getState());
		click("image_stop");
		assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(mp).getState());

		click("radiosound2");
		click("btndone");
		click("img_play");
		// radiosound2 plays the asset ton2.mp3, identified by the start offset of its descriptor.
		assertEquals(DataSource.toDataSource("asset@" + host.app.getAssets().openFd("ton2.mp3").getStartOffset()),
				shadowOf(mp).getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(mp).getState());
	}

	@Test
	public void energyHintInfoAndExit() throws Exception {
		open();
		Host.answer(AlertDialog.BUTTON_POSITIVE);
		// The hint dialog is answered positive, and that answer opens the app's details settings
		// page.
		click("cmd_energie");
		assertTrue(Host.dialogText().contains("App-Start"));
		Intent details = host.external.get(host.external.size() - 1);
		assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
		assertEquals("package:solmevik.els", details.getDataString());

		Host.answer(AlertDialog.BUTTON_POSITIVE);
		click("button_info");
		assertTrue(Host.dialogText().contains("Port"));

		SQLiteDatabase db = starter._sql1.getObject();
		// Exit closes the database, stops GPS, stops the firebasemessaging and starter services
		// and finishes every activity.
		click("cmd_exit");
		assertFalse(db.isOpen());
		assertTrue(ShadowToast.showedToast("GPS getrennt"));
		assertFalse(host.services.containsKey(firebasemessaging.class) || host.services.containsKey(starter.class));
		assertTrue(host.stack.isEmpty());
	}
}
