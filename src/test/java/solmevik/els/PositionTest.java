/*
 * Tests the position features of main and locationmonitor with a simulated GPS, a shadow alarm
 * manager and a local ElsServer that collects the posted forms. start answers every dialog with
 * OK, leaves the first screen with Back, stores the server id in tab_settings as a push would, and
 * fills in and saves the settings tab. Saving starts GPS and alarms as chosen. fix places a GPS
 * reading at metre offsets from a fixed point, and idle advances the main looper's clock, so a
 * test can check the sending rules over time. positionConfirmed compares the success image with an
 * asset bitmap, which needs native graphics.
 */
package solmevik.els;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Map;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ActivityRecognition;
import standin.ElsServer;

/** Positions: the manual button, periodic sending, motion, the location settings check. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PositionTest {
	ElsServer server;
	Host host;
	main m;

	@After
	public void stop() {
		if (server != null)
			server.stop();
	}

	/** First run, back to main; the server id stored as a push would have; the settings page saved. */
	void start(String elsId, boolean periodic, boolean motion) throws Exception {
		userPressesOk();
		server = new ElsServer(0);
		host = new Host().launch();
		host.back();
		m = host.top();
		// sFrei1 of settings row 1 holds the id given by the server, the value PushTest finds
		// there after a push.
		starter._sql1.getObject().execSQL("UPDATE tab_settings SET sFrei1 = ? WHERE id = 1", new Object[] { elsId });
		m._check_soll_fremd_php.setChecked(true);
		m._txt_php.setText(server.url());
		m._radiosenddirekt.setChecked(true);
		m._checksendpos_periodisch.setChecked(periodic);
		m._txtabstand.setText("90");
		m._check_bewegungungsueberwachung.setChecked(motion);
		save();
	}

	void save() {
		// Tab 4 is the settings page; its btndone button saves and applies the settings.
		view(4, "btndone").performClick();
		host.pump();
	}

	/** The user opens the tab and finds the view there. */
	View view(int tab, String tag) {
		((TabHost) m._tabhost1.getObject()).setCurrentTab(tab);
		return m.getWindow().getDecorView().findViewWithTag(tag);
	}

	/** The phone's GPS has a fix, dy/dx meters north/east of 52.52/13.405. */
	void fix(double dy, double dx, float accuracy) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		// About 111195 m per degree of latitude and 67700 m per degree of longitude at this
		// latitude; for example dy 200 moves the latitude by about 0.0018.
		l.setLatitude(52.52 + dy / 111195);
		l.setLongitude(13.405 + dx / 67700);
		l.setAccuracy(accuracy);
		// The fix is stamped with the current simulated elapsed time.
		l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(lm()).simulateLocation(l);
		shadowOf(Looper.getMainLooper()).idle();
	}

	LocationManager lm() {
		return RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
	}

	boolean gpsOn() {
		// GPS counts as on while at least one location listener is registered.
		return !shadowOf(lm()).getLocationUpdateListeners().isEmpty();
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The user answers each message box with OK once it shows and waits. */
	static void userPressesOk() {
		// Returning true keeps the idle handler, so it confirms every later dialog of the test
		// whenever the main queue goes idle; a test that needs another answer must not call this.
		Looper.getMainLooper().getQueue().addIdleHandler(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			if (d != null && d.isShowing())
				d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			return true;
		});
	}

	boolean positionConfirmed() {
		try {
			BitmapDrawable d = (BitmapDrawable) ((ImageView) m._img_erfolg2.getObject()).getDrawable();
			// The pixels are compared with sameAs; no drawable counts as not confirmed, and a
			// failed asset load fails the test.
			return d != null && d.getBitmap().sameAs(Common.LoadBitmap(Common.File.getDirAssets(), "gruener_haken.ico").getObject());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void manualButtonWaitsForAFixThenSendsIt() throws Exception {
		start("4711", false, false);
		// A long click on button11 of tab 2 asks for the position to be sent by hand.
		view(2, "button11").performLongClick();
		host.pump();
		assertTrue(gpsOn());
		fix(0, 0, 20);
		idle(1000);
		host.waitUntil(this::positionConfirmed);
		Map<String, String> post = server.posts.get(0);
		// A manual send posts Status -1 together with the coordinates and the stored ELS_ID.
		assertEquals("-1", post.get("Status"));
		assertEquals("52.52", post.get("lat"));
		assertEquals("13.405", post.get("lon"));
		assertEquals("4711", post.get("ELS_ID"));
		assertTrue(m._label_letzte_position.getText().matches("\\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d:\\d\\d"));
		// GPS is switched off again once the position has been sent.
		assertFalse(gpsOn());
	}

	@Test
	public void inSmsModeThePositionIsTooLongForAnSmsAndIsNotShownAsSent() throws Exception {
		start("4711", false, false);
		m._radisend_sms.setChecked(true);
		m._txt_sms_rufnummer.setText("+49170111");
		save();
		view(2, "button11").performLongClick();
		host.pump();
		fix(0, 0, 20);
		idle(1000);
		host.pump();
		// the form is over the code's 140 characters: no SMS, and no time stored or shown
		assertTrue(org.robolectric.shadows.ShadowToast.showedToast("Text zu lang"));
		assertTrue(host.external.stream().noneMatch(i -> "sms".equals(i.getScheme())));
		assertTrue(server.posts.isEmpty() && !positionConfirmed());
		assertTrue(m._label_letzte_position.getText().isEmpty());
	}

	@Test
	public void manualButtonWithoutServerIdOrFixSaysSo() throws Exception {
		start("", false, false);
		view(2, "button11").performLongClick();
		// With an empty id the message is shown at once, before any pump, and GPS is never
		// started.
		assertEquals("ELS hat noch keine Registrierbest\u00e4tigung gesendet!", Host.dialogText());
		host.pump();
		assertFalse(gpsOn());

		starter._sql1.getObject().execSQL("UPDATE tab_settings SET sFrei1 = ? WHERE id = 1", new Object[] { "4711" });
		save();
		view(2, "button11").performLongClick();
		host.pump();
		// The wait for a fix ends between 10 and 11 s of looper time: GPS is still on at 10 s, and
		// the message is shown with GPS off by 11 s.
		idle(10000);
		assertTrue(gpsOn()); // still waiting at 10 s
		idle(1000);
		assertEquals("Keine Koordinaten gefunden, bitte nocheinmal versuchen", Host.dialogText());
		assertFalse(gpsOn());
		host.pump();
		assertTrue(server.posts.isEmpty());
	}

	@Test
	public void periodicSendingKeepsTheRules() throws Exception {
		start("4711", true, false);
		// The interval "90" from the settings is in seconds and becomes a request every 90000 ms.
		assertEquals(90000, shadowOf(lm()).getLocationRequests(LocationManager.GPS_PROVIDER).get(0).getIntervalMillis());
		ShadowAlarmManager alarms = shadowOf(host.app.getSystemService(AlarmManager.class));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertTrue(alarm.allowWhileIdle && alarm.type == AlarmManager.RTC_WAKEUP);
		// The check alarm is set 60 s ahead, within 100 ms, and wakes the device for
		// locationmonitor even when idle.
		assertEquals(60000, alarm.triggerAtTime - DateTime.getNow(), 100);
		assertEquals(locationmonitor.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

		long sent = SystemClock.uptimeMillis();
		fix(0, 0, 20);
		host.waitUntil(this::positionConfirmed);
		// Trace of the rules: 10 s after the first send, a fix 200 m north is too early. A fix 300
		// m south with accuracy 401 is logged as too inaccurate. A fix 50 m from the last sent one
		// is too close. A fix 200 m east with accuracy 400 becomes the second post.
		save(); // GPS starts anew and has a fix at once
		idle(sent + 10000 - SystemClock.uptimeMillis());
		fix(200, 0, 20); // 10 s after the last one sent: too early
		idle(90000);
		fix(-300, 0, 401);
		idle(90000);
		fix(50, 0, 400);
		assertTrue(m._label_last_post_status.getText().endsWith("Standort nicht gesendet, Abweichung vom alten Wert nur: 50 Meter"));
		idle(90000);
		fix(0, 200, 400);
		host.waitUntil(() -> server.posts.size() == 2);
		// That fix only moved east, so the latitude is unchanged.
		assertEquals("52.52", server.posts.get(1).get("lat"));
		Cursor c = starter._sql1.getObject().rawQuery("SELECT * FROM tab_log WHERE inhalt = ?",
				new String[] { "LocationChanged: Genauigkeit zu gering: 401" });
		// Only the fix with accuracy 401 is rejected for accuracy, so 400 still passes.
		assertEquals(1, c.getCount());
		c.close();
	}

	@Test
	public void motionSwitchesGpsOffWhenLongStillAndOnWhenMoving() throws Exception {
		start("4711", true, true);
		assertTrue(gpsOn());
		// 30 consecutive "still" reports leave GPS on at the next alarm, and the 31st switches it
		// off; moving resets the count, so one "still" afterwards keeps it on.
		for (int i = 0; i < 30; i++)
			ActivityRecognition.report("still");
		assertTrue(minute()); // 30 "still" reports: GPS stays on
		assertFalse(motion("still"));
		assertTrue(motion("in_vehicle"));
		assertTrue(motion("still")); // counted from 0 again
	}

	/** A report of the motion recognition; then the location monitor's alarm a minute later: is GPS on? */
	boolean motion(String activity) throws Exception {
		ActivityRecognition.report(activity);
		return minute();
	}

	boolean minute() {
		host.pump();
		ShadowAlarmManager alarms = shadowOf(host.app.getSystemService(AlarmManager.class));
		// Firing the next scheduled alarm makes locationmonitor run its check once.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		host.pump();
		return gpsOn();
	}

	@Test
	public void locationSettingsCheckAsksForLocation() throws Exception {
		shadowOf(lm()).setLocationEnabled(false);
		start("4711", true, false); // no settings screen on the phone: 8502
		assertEquals("Unable to listen for location updates, device does not meet the requirements.", Host.dialogText());

		ComponentName settings = new ComponentName("com.android.settings", "com.android.settings.LocationSettings");
		// A settings activity with the matching intent filter is registered so that the resolution
		// intent can be resolved.
		shadowOf(host.app.getPackageManager()).addActivityIfNotPresent(settings);
		IntentFilter filter = new IntentFilter(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(host.app.getPackageManager()).addIntentFilterForActivity(settings, filter);
		save(); // 6: the resolution, another app's screen: main is paused and stopped meanwhile
		Intent asked = host.external.get(host.external.size() - 1);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, asked.getAction());
		ActivityController<? extends Activity> shown = host.stack.get(host.stack.size() - 1);
		// The return from the other app is played by hand: main is stopped and restarted, receives
		// RESULT_CANCELED, then is resumed.
		shown.pause().stop().restart();
		shadowOf(m).receiveResult(asked, Activity.RESULT_CANCELED, null);
		shown.resume();
		host.pump();
		assertEquals("Unable to listen for location updates, you failed to enable the required device settings.", Host.dialogText());

		shadowOf(lm()).setLocationEnabled(true);
		AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
		save(); // 0
		// With location on, saving shows no new dialog: the latest dialog is still the same
		// object.
		assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
	}
}
