/*
 * Drives the registration screen through Robolectric. It fills the screen's fields, clicks the
 * register button and answers the push REGISTER intent with a REGISTRATION broadcast, then leaves
 * the screen and checks what the server received. Each test launches a fresh Host. server() must
 * run after launch, because it updates row 1 of tab_settings and the first start is what creates
 * that row. Results are read back from that row, from the top activity's views, from the latest
 * toast and from notification 900.
 */
package solmevik.els;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.ElsServer;

/** The registration screen, the push registration and the key sent to the server. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	/**
	 * Stays null in the test that never calls server(), which is why stop() checks it before
	 * stopping.
	 */
	ElsServer els;

	@After
	public void stop() {
		if (els != null)
			els.stop();
	}

	/**
	 * Sets the text on the wrapped EditText directly; no key events are sent.
	 */
	static void type(anywheresoftware.b4a.objects.EditTextWrapper w, String s) {
		((EditText) w.getObject()).setText(s);
	}

	/**
	 * Reads one column of tab_settings row 1 as a string. The column name is pasted into the SQL,
	 * so only the test's own names may go there. The result of moveToFirst is not checked, so a
	 * missing row makes getString throw.
	 */
	String row(String col) {
		Cursor c = starter._sql1.getObject().rawQuery("SELECT " + col + " FROM tab_settings WHERE id = 1", null);
		c.moveToFirst();
		String v = c.getString(0);
		c.close();
		return v;
	}

	/** The ELS server, set as "PHP fremd" in row 1 as main's settings page would have saved it. */
	void server() throws Exception {
		// The server is started first because its URL is the value stored in PHP_fremd.
		els = new ElsServer(0);
		starter._sql1.getObject().execSQL("UPDATE tab_settings SET PHP_soll_fremd = 1, PHP_fremd = ? WHERE id = 1",
				new Object[] { els.url() });
	}

	/**
	 * Finds the button by its tag anywhere in the activity's decor view and clicks it. It then
	 * pumps the host, so the click's work has run before the caller asserts.
	 */
	static void register(activity_register r, Host host) {
		r.getWindow().getDecorView().findViewWithTag("button_register").performClick();
		host.pump();
	}

	/** Google's answer to the REGISTER intent: a REGISTRATION broadcast to the app. */
	void google(Host host, String extra, String value) {
		// Category and package are both set to the app's own, so only its receiver gets the
		// broadcast. The extra is registration_id to deliver a key or error to report a failure.
		host.app.sendBroadcast(new Intent("com.google.android.c2dm.intent.REGISTRATION").addCategory("solmevik.els")
				.setPackage("solmevik.els").putExtra(extra, value));
		host.pump();
	}

	@Test
	public void registerViaWebDbShowsTheKeySendsItToTheServerAndReopens() throws Exception {
		Host host = new Host().launch();
		server();
		activity_register r = host.top();
		type(r._txt_register_name, "Max Muster");
		type(r._txt_rufname, "RTW 1");
		type(r._txt_email, "max@example.org");
		((TextView) r._radio_webdb.getObject()).performClick();
		register(r, host);

		// The typed fields land in row 1 on register. iFrei5 holds 2 for the web DB choice here
		// and 0 for email in the next test, which matches uebertragung 2 in the post below.
		assertEquals("Max Muster|RTW 1|max@example.org|2",
				row("Register_Name") + "|" + row("rufname") + "|" + row("Email") + "|" + row("iFrei5"));
		// The register click hands the REGISTER intent out of the app, so the test checks the last
		// entry of host.external rather than a fixed index.
		Intent reg = host.external.get(host.external.size() - 1);
		assertEquals("com.google.android.c2dm.intent.REGISTER", reg.getAction());
		assertEquals("com.google.android.gms", reg.getPackage());
		assertEquals("YOUR_PROJECT_ID", reg.getStringExtra("sender"));

		// A single key broadcast must update the label, both registration columns, a toast and
		// notification 900 together.
		google(host, "registration_id", "KEY-42");
		assertEquals("KEY-42", ((TextView) r._label_google_key.getObject()).getText().toString());
		assertEquals("1|KEY-42", row("registriert_google") + "|" + row("Register_google_id"));
		assertEquals("Google Key erhalten = KEY-42", ShadowToast.getTextOfLatestToast());
		NotificationManager nm = host.app.getSystemService(NotificationManager.class);
		assertEquals("erfolgreich bei Google registriert.",
				shadowOf(nm).getNotification(900).extras.getString("android.text"));

		// The key goes to the server only after the screen is left, and it goes asynchronously, so
		// the test waits for the first post instead of asserting at once.
		host.back();
		host.waitUntil(() -> !els.posts.isEmpty());
		Map<String, String> p = els.posts.get(0);
		assertEquals("KEY-42|Max Muster|RTW 1|5e3c9a01f2b47d86|2", p.get("key") + "|" + p.get("name") + "|"
				+ p.get("rufname") + "|" + p.get("uid") + "|" + p.get("uebertragung"));
		// Server and ELS_ID are only checked to be present, not for their values.
		assertTrue(p.containsKey("Server") && p.containsKey("ELS_ID"));

		// Calling main's sub directly reopens the screen. It must show the stored name, key and
		// web DB choice, read back from row 1.
		main._cmd_register_erneut_click();
		host.pump();
		r = host.top();
		assertEquals("Max Muster|KEY-42|true", r._txt_register_name.getText() + "|" + r._label_google_key.getText()
				+ "|" + r._radio_webdb.getChecked());
	}

	@Test
	public void emailModeInputsSurviveARecreateAndOkEmailMarksRegistered() throws Exception {
		Host host = new Host().launch();
		server();
		activity_register r = host.top();
		type(r._txt_rufname, "RTW 2");
		type(r._txt_email, "els@example.org");
		((TextView) r._radio_email.getObject()).performClick();
		// Recreates the top activity. The typed rufname and email and the checked email radio must
		// be restored on the new instance, which host.top() then fetches.
		host.stack.get(host.stack.size() - 1).recreate();
		host.pump();
		r = host.top();
		assertEquals("RTW 2|els@example.org|true", r._txt_rufname.getText() + "|" + r._txt_email.getText() + "|"
				+ r._radio_email.getChecked());
		type(r._txt_register_name, "Eva");
		register(r, host);
		// Email mode stores 0 in iFrei5.
		assertEquals("0", row("iFrei5"));
		google(host, "registration_id", "KEY-7");

		host.back();
		// Waits for registriert_els to become 1, which marks the send as done; only then is the
		// first post read.
		host.waitUntil(() -> "1".equals(row("registriert_els")));
		Map<String, String> p = els.posts.get(0);
		assertEquals("KEY-7|Eva|RTW 2|els@example.org|1", p.get("key") + "|" + p.get("name") + "|" + p.get("rufname")
				+ "|" + p.get("email") + "|" + p.get("ist_email"));
	}

	@Test
	public void pushErrorAndMissingKeyOrNameShowTheCodesMessages() throws Exception {
		Host host = new Host().launch();
		// With no key stored yet, the launch itself shows this toast. This test sets no server.
		assertTrue(ShadowToast.showedToast("Noch kein API-Key vorhanden"));
		activity_register r = host.top();
		register(r, host);
		// An error extra arrives instead of a key. The toast and the notification both carry the
		// error code, and registriert_google stays 0.
		google(host, "error", "SERVICE_NOT_AVAILABLE");
		assertEquals("Error: SERVICE_NOT_AVAILABLE", ShadowToast.getTextOfLatestToast());
		NotificationManager nm = host.app.getSystemService(NotificationManager.class);
		assertEquals("Registrierung fehlgeschlagen: SERVICE_NOT_AVAILABLE",
				shadowOf(nm).getNotification(900).extras.getString("android.text"));
		assertEquals("0", row("registriert_google"));

		// A key now arrives but no name was ever typed, so leaving the screen shows the
		// missing-name toast instead of sending.
		register(r, host);
		google(host, "registration_id", "KEY-9");
		host.back();
		assertEquals("Noch kein Registriername vorhanden", ShadowToast.getTextOfLatestToast());
	}
}
