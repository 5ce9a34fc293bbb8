/*
 * Sends status codes and replies from main's tabs to an ElsServer. It checks the posted fields,
 * the stored last status and position, the success icons and the dialogs shown. Each test first
 * calls start() to write an ELS id, and optionally mission numbers, into the database. It then
 * calls save() with a way of sending, which stores the server URL and an SMS number through the
 * settings page. Long presses on the status and reply buttons do the sending; posts arrive
 * asynchronously, so the tests wait for them and answer dialogs ahead of time with Host.answer.
 */
package solmevik.els;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.gps.LocationWrapper;
import anywheresoftware.b4a.keywords.Common;
import standin.ElsServer;

/** Status buttons and reply buttons through the ELS server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StatusTest {
	/**
	 * Built in the constructor. JUnit makes a new instance per test, so each test gets its own
	 * server, and stop() ends it after the test.
	 */
	final ElsServer els;
	Host host;
	main m;

	public StatusTest() throws Exception {
		els = new ElsServer(0);
	}

	@After
	public void stop() {
		els.stop();
	}

	/** First start; the ELS id (and missions) stored as earlier pushed messages would have; back to main. */
	void start(String elsId, int... missions) throws Exception {
		host = new Host().launch();
		// sFrei1 holds the ELS id; passing an empty id is how the no-id test reaches its path.
		db().execSQL("UPDATE tab_settings SET sFrei1 = ? WHERE id = 1", new Object[] { elsId });
		for (int enr : missions)
			db().execSQL("INSERT INTO tab_einsatz (was, enr, enrj, freitext, patient_tpart) VALUES (0, ?, ?, '', '')", new Object[] { enr, enr });
		// Back leaves the first start's registration screen, so main is on top when m is taken.
		host.back();
		m = host.top();
	}

	/** The settings page: the way of sending, the server stand-in as "PHP fremd", an SMS number; saved. */
	void save(AbsObjectWrapper<? extends android.widget.CompoundButton> mode) {
		// Sets the views directly and then clicks btndone on tab 4, so the page's own save writes
		// the values to row 1.
		mode.getObject().setChecked(true);
		m._check_soll_fremd_php.setChecked(true);
		m._txt_php.setText(els.url());
		m._txt_sms_rufnummer.setText("0170123456");
		view(4, "btndone").performClick();
		host.pump();
	}

	static SQLiteDatabase db() {
		return starter._sql1.getObject();
	}

	static String setting(String column) {
		// try-with-resources closes the cursor even when moveToFirst or getString fails.
		try (Cursor c = db().rawQuery("SELECT " + column + " FROM tab_settings WHERE id = 1", null)) {
			c.moveToFirst();
			return c.getString(0);
		}
	}

	/** The user opens the tab (0 list, 2 status, 3 replies, 4 settings) and finds the view there. */
	View view(int tab, String tag) {
		m._tabhost1.setCurrentTab(tab);
		return m.getWindow().getDecorView().findViewWithTag(tag);
	}

	static boolean shows(ImageView v, String asset) {
		try {
			// Compares pixels with sameAs against a fresh load of the asset, and no drawable
			// counts as false. Any failure, including a drawable that is not a bitmap, is rethrown
			// unchecked so the check can run inside waitUntil.
			return v.getDrawable() != null && ((BitmapDrawable) v.getDrawable()).getBitmap()
					.sameAs(Common.LoadBitmap(Common.File.getDirAssets(), asset).getObject());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	Map<String, String> lastPost() {
		// Throws when nothing has been posted yet.
		return els.posts.get(els.posts.size() - 1);
	}

	@Test
	public void statusButtonPostsAndTheServersAnswerIsShown() throws Exception {
		start("4711");
		save(m._radiosenddirekt);
		// The clock icon shows right after the long press, before the server answers; the check
		// mark replaces it only later.
		view(2, "button3").performLongClick();
		assertTrue(shows(m._img_erfolg1.getObject(), "uhr.ico"));
		assertFalse(shows(m._img_erfolg1.getObject(), "gruener_haken.ico"));
		host.waitUntil(() -> shows(m._img_erfolg1.getObject(), "gruener_haken.ico"));
		Map<String, String> post = lastPost();
		assertEquals("3", post.get("Status"));
		assertEquals("4711", post.get("ELS_ID"));
		assertEquals("0", post.get("lat"));
		// Without a position lat is 0, and direct mode sends no Cell_ID.
		assertFalse(post.containsKey("Cell_ID"));
		assertEquals("3", setting("last_status"));
		assertTrue(setting("last_status_zeit").length() > 0);
		assertEquals(setting("last_status_zeit"), m._label_letzter_status.getText());

		// with the position, in web DB mode: "OK GPS/Status" also gives the position's time
		m._checksend_pos_status.setChecked(true);
		save(m._radiosend_webdb);
		android.location.Location fix = new android.location.Location("gps");
		fix.setLatitude(48.1372);
		fix.setLongitude(11.5756);
		fix.setAccuracy(12);
		// The fix goes straight into starter's location sub, wrapped in B4A's LocationWrapper.
		starter._locationchanged((LocationWrapper) AbsObjectWrapper.ConvertToWrapper(new LocationWrapper(), fix));
		// button10 sends status 0, here together with the position, so lat is 48.1372 and Cell_ID
		// is 0.
		view(2, "button10").performLongClick();
		host.waitUntil(() -> m._label_letzte_position.getText().length() > 0);
		post = lastPost();
		assertEquals("0", post.get("Status"));
		assertEquals("48.1372", post.get("lat"));
		assertEquals("0", post.get("Cell_ID"));
		assertEquals(setting("last_position_zeit"), m._label_letzte_position.getText());
		// The position's time is stored equal to the status time.
		assertEquals(setting("last_status_zeit"), setting("last_position_zeit"));
		assertEquals("0", setting("last_status"));
		host.waitUntil(() -> shows(m._img_erfolg2.getObject(), "gruener_haken.ico"));
	}

	@Test
	public void smsModeOpensTheSmsAppAndKeepsTheStatus() throws Exception {
		start("4711");
		save(m._radisend_sms);
		// In SMS mode nothing is posted. The SMS app opens with the number and a body holding
		// &Status=5&, and the status counts as sent at once.
		view(2, "button5").performLongClick();
		host.pump();
		Intent sms = host.external.get(host.external.size() - 1);
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("sms:0170123456", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").contains("&Status=5&"));
		assertEquals("5", setting("last_status"));
		assertTrue(m._label_letzter_status.getText().endsWith(" - 5"));
		assertTrue(shows(m._img_erfolg1.getObject(), "gruener_haken.ico"));
		assertTrue(els.posts.isEmpty());

		// with the position the form is over an SMS's 140 characters: not sent, not stored
		m._checksend_pos_status.setChecked(true);
		save(m._radisend_sms);
		view(2, "button6").performLongClick();
		host.pump();
		assertTrue(org.robolectric.shadows.ShadowToast.showedToast("Text zu lang"));
		assertEquals("5", setting("last_status"));
	}

	@Test
	public void withSeveralMissionsTheMissionIsPickedInTheList() throws Exception {
		start("4711", 101, 102, 103);
		save(m._radiosenddirekt);
		Host.answer(DialogInterface.BUTTON_POSITIVE);
		// With three missions stored the status is not sent yet; instead a dialog asks for a pick
		// and tab 0 with the list opens.
		view(2, "button2").performLongClick();
		assertEquals("Bitte jetzt den Einsatz ausw\u00e4hlen", Host.dialogText());
		assertEquals(0, m._tabhost1.getCurrentTab());
		assertTrue(els.posts.isEmpty());

		Host.answer(DialogInterface.BUTTON_POSITIVE);
		// Picking item 0 asks whether to remove the mission. The preset positive answer removes
		// 101 and sends status 2 for it, leaving 102 and 103.
		m._listview1.getObject().performItemClick(null, 0, 0);
		assertEquals("Einsatz jetzt aus Liste entfernen?", Host.dialogText());
		host.waitUntil(() -> els.posts.size() == 1 && m._label_letzter_status.getText().length() > 0);
		assertEquals("2", lastPost().get("Status"));
		assertEquals("101", lastPost().get("Enr"));
		try (Cursor c = db().rawQuery("SELECT enr FROM tab_einsatz", null)) {
			assertEquals(2, c.getCount());
			c.moveToFirst();
			assertEquals(102, c.getInt(0));
		}

		// a long press picks too; with a status of 3 or more the mission stays and the pick ends
		Host.answer(DialogInterface.BUTTON_POSITIVE);
		view(2, "button7").performLongClick();
		ListView lv = m._listview1.getObject();
		// Item 0 is now 102. A long press picks it too, and status 7 is sent without removing the
		// mission.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
		host.waitUntil(() -> els.posts.size() == 2);
		assertEquals("7", lastPost().get("Status"));
		assertEquals("102", lastPost().get("Enr"));
		// The pick is over, so this item click switches to tab 1 instead of sending.
		lv.performItemClick(null, 1, 1);
		assertEquals(1, m._tabhost1.getCurrentTab());
	}

	@Test
	public void withoutServerIdNothingIsSent() throws Exception {
		start("");
		save(m._radiosenddirekt);
		Host.answer(DialogInterface.BUTTON_POSITIVE);
		// With no ELS id, both a status and a reply stop at a dialog, and nothing reaches the
		// server.
		view(2, "button1").performLongClick();
		assertEquals("ELS hat noch keine Registrierbest\u00e4tigung oder alternativ einen Einsatz gesendet!", Host.dialogText());
		view(3, "radiobutton1").performClick();
		Host.answer(DialogInterface.BUTTON_POSITIVE);
		view(3, "button_rueckmeldung").performLongClick();
		assertEquals("ELS hat noch keine Registrierbest\u00e4tigung gesendet!", Host.dialogText());
		host.pump();
		assertTrue(els.posts.isEmpty());
	}

	@Test
	public void offlineTheUserIsAskedWhetherToSendBySms() throws Exception {
		start("4711");
		save(m._radiosenddirekt);
		// Offline, a negative answer to the SMS question sends nothing and opens nothing.
		host.online(false);
		Host.answer(DialogInterface.BUTTON_NEGATIVE);
		view(2, "button4").performLongClick();
		assertEquals("Keine Internetverbindung, Status per SMS senden?", Host.dialogText());
		host.pump();
		assertTrue(host.external.isEmpty());

		host.online(true);
		// Online but in airplane mode, the same question comes up, and a positive answer opens the
		// SMS app for status 6.
		Settings.Global.putInt(host.app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
		Host.answer(DialogInterface.BUTTON_POSITIVE);
		view(2, "button6").performLongClick();
		host.pump();
		assertTrue(host.external.get(0).getStringExtra("sms_body").contains("&Status=6&"));

		Settings.Global.putInt(host.app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
		// With airplane mode off, the status is posted and no second SMS intent is added.
		view(2, "button8").performLongClick();
		host.waitUntil(() -> els.posts.size() == 1);
		assertEquals("8", lastPost().get("Status"));
		assertEquals(1, host.external.size());
	}

	@Test
	public void replyButtonSendsAndTheServerConfirms() throws Exception {
		start("4711");
		save(m._radiosenddirekt);
		// radiobutton2 sends the fixed text Komme nicht, with ist_freitext 1.
		view(3, "radiobutton2").performClick();
		view(3, "button_rueckmeldung").performLongClick();
		assertTrue(shows(m._img_erfolg3.getObject(), "uhr.ico"));
		host.waitUntil(() -> shows(m._img_erfolg3.getObject(), "gruener_haken.ico"));
		assertEquals("1", lastPost().get("ist_freitext"));
		assertEquals("Komme nicht", lastPost().get("freitext"));
		assertEquals("4711", lastPost().get("ELS_ID"));

		// radiobutton4 needs typed text, so with the field empty a dialog comes up and nothing is
		// sent.
		view(3, "radiobutton4").performClick();
		Host.answer(DialogInterface.BUTTON_POSITIVE);
		view(3, "button_rueckmeldung").performLongClick();
		assertEquals("Keine g\u00fcltige Auswahl (Freitext fehlt)", Host.dialogText());
		m._txt_freitext.setText("Bin in 5 Min da");
		view(3, "button_rueckmeldung").performLongClick();
		host.waitUntil(() -> els.posts.size() == 2);
		assertEquals("Bin in 5 Min da", lastPost().get("freitext"));
		// The typed text is cleared after sending.
		assertEquals("", m._txt_freitext.getText());
	}

	@Test
	public void anUnreachableServerInDirectModeGivesTheToastAndALogEntry() throws Exception {
		start("4711");
		// The server is stopped before saving, so the status send hits a connection error.
		els.stop();
		save(m._radiosenddirekt);
		view(2, "button7").performLongClick();
		// Each toast's text is read from its shadow by reflection, and the message must include
		// ConnectException.
		host.waitUntil(() -> shadowOf(host.app).getShownToasts().stream().anyMatch(t -> ReflectionHelpers.<String>getField(shadowOf(t), "text").matches("Fehler: ELS-Professional oder PC nicht erreichbar .*ConnectException.*")));
		try (Cursor c = db().rawQuery("SELECT was FROM tab_log WHERE inhalt = ?", new String[] { "ELS-Professional oder PC nicht erreichbar" })) {
			assertTrue(c.moveToFirst());
			// The failure is logged with was 5 under its message text, and the icon stays at the
			// clock.
			assertEquals(5, c.getInt(0));
		}
		assertTrue(shows(m._img_erfolg1.getObject(), "uhr.ico"));
	}
}
