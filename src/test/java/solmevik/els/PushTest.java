/*
 * Drives the app's push handling from end to end. Messages are built as 37 tab-separated fields,
 * encoded the way the sender does and broadcast as c2dm RECEIVE intents, after which the host
 * pumps until the app's receivers, services and activities are done. start saves direct sending to
 * a local ElsServer with sound 1, and stubs the media player so that the ring tone can start.
 * Tests then check rows in tab_einsatz, tab_log, tab_rm and tab_settings, the list rows and status
 * panels of main, the notifications by id, and the acknowledgement forms the server received.
 * query, items, text, fields, mission and push are shared with the other tests.
 */
package solmevik.els;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import standin.ElsServer;

/** Pushed messages: what Google's service hands the app, through the app's own code. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	static final String PLAIN = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
	static final String CODED = "1ABwCDeEoFuGyHs8ItJKL3M57NgOzPnQxRS0iTU+V9WXvYZabcdfhjkl6mp2q4r/";
	Host host;
	ElsServer server;

	/** The sender's side of the protocol: the letter table backwards, then base64 of ISO-8859-15. */
	static String encode(String text) {
		StringBuilder sb = new StringBuilder();
		for (char c : text.toCharArray()) {
			// A character found at index k of CODED becomes PLAIN's character at k; characters
			// missing from CODED, such as tabs, spaces, &, # and ;, pass through unchanged.
			int k = CODED.indexOf(c);
			sb.append(k < 0 ? c : PLAIN.charAt(k));
		}
		// ISO-8859-15 keeps a letter such as Ü in "Übung morgen" as one byte; characters the
		// charset lacks become its replacement byte.
		return Base64.getEncoder().encodeToString(sb.toString().getBytes(Charset.forName("ISO-8859-15")));
	}

	/** A message of _save_data's 37 tab-separated fields, those given as index, value. */
	static String fields(Object... set) {
		// Every field starts empty, so a message with no values is still 36 tabs; indices must be
		// below 37, and a set of odd length throws.
		String[] f = new String[37];
		Arrays.fill(f, "");
		for (int i = 0; i < set.length; i += 2)
			f[(Integer) set[i]] = (String) set[i + 1];
		return String.join("\t", f);
	}

	static String mission(String enr, String enrj) {
		// Field 0 "0" marks a mission. The street and meldebild use HTML entities, which are
		// stored decoded. The mission's coordinates in 16 and 17 use commas and the destination's
		// in 24 and 25 use dots.
		return fields(0, "0", 1, enr, 2, enrj, 3, "14:05", 4, "70173", 5, "Stuttgart", 6, "K&#246;nigstra&#223;e", 7,
				"12", 9, "Mitte", 10, "Kaufhaus", 12, "RD 2", 13, "Sturz", 15, "Person gest&#252;rzt", 16, "48,7784",
				17, "9,1800", 18, "Klinikum", 19, "ZNA", 20, "70174", 21, "Stuttgart", 22, "Kriegsbergstr.", 23,
				"60", 24, "48.7840", 25, "9.1730", 27, "Max Muster", 32, "2", 33, "14:30", 34, "0711 123",
				35, "Frau Muster", 36, "0711 98765");
	}

	/** Google's service delivers a message: a broadcast to the app's c2dm receiver. */
	static void push(Host host, String message, String elsId, String tetId) {
		// The category and the package restrict the broadcast to this app; ELS_ID and TET_ID
		// travel as extras next to the encoded message.
		host.app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("solmevik.els")
				.setPackage("solmevik.els").putExtra("from", "4711").putExtra("collapse_key", "do_not_collapse")
				.putExtra("message", encode(message)).putExtra("ELS_ID", elsId).putExtra("TET_ID", tetId));
		host.pump();
	}

	void push(String message, String elsId, String tetId) {
		push(host, message, elsId, tetId);
	}

	main start() throws Exception {
		server = new ElsServer(0);
		host = start(server);
		return host.top();
	}

	/** Launched, registration left with Back, and saved on the settings page: direct, the stand-in, ton1. */
	static Host start(ElsServer server) throws Exception {
		Host host = new Host().launch();
		host.back();
		main m = host.top();
		m._radiosenddirekt.setChecked(true);
		m._check_soll_fremd_php.setChecked(true);
		m._txt_php.setText(server.url());
		m._radiosound1.setChecked(true);
		main._btndone_click();
		host.pump();
		// Every media source gets a duration of 1000 ms and no preparation delay, and an asset
		// file descriptor is named by its offset so that a test can compare it with ton1.mp3's
		// offset.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
		return host;
	}

	@After
	public void stop() {
		if (server != null)
			server.stop();
	}

	static Cursor query(String sql) {
		Cursor c = starter._sql1.getObject().rawQuery(sql, null);
		// Moved to the first row, so a single count can be read with getInt(0).
		c.moveToFirst();
		return c;
	}

	Notification notification(int id) {
		// Returns null when no notification with that id was posted.
		return shadowOf(host.app.getSystemService(NotificationManager.class)).getNotification(id);
	}

	static String title(Notification n) {
		return n.extras.getString(Notification.EXTRA_TITLE);
	}

	void waitForPosts(int n) throws Exception {
		host.waitUntil(() -> server.posts.size() >= n);
	}

	static List<String> texts(View v, List<String> out) {
		// Depth first, a view's own text before its children's.
		if (v instanceof TextView)
			out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i), out);
		return out;
	}

	static List<String> row(ListView lv, int i) {
		// The row view is built fresh from the adapter, with no recycled view.
		return texts(lv.getAdapter().getView(i, null, lv), new ArrayList<>());
	}

	@Test
	public void missionIsStoredListedNotifiedLoggedAcknowledgedAndRings() throws Exception {
		main m = start();
		push(mission("4711", "2024123"), "ELS-42", "T");

		// stichwort joins fields 12 and 13 with " ## ", stichwort2 and stichwort3 hold fields 35
		// and 36, patient_telefon holds field 34, and lat keeps its comma.
		Cursor c = query("SELECT strasse, stichwort, stichwort2, stichwort3, meldebild, patient_telefon, lat FROM tab_einsatz WHERE enr = 4711");
		assertEquals("Königstraße", c.getString(0));
		assertEquals("RD 2 ## Sturz", c.getString(1));
		assertEquals("Frau Muster", c.getString(2));
		assertEquals("0711 98765", c.getString(3));
		assertEquals("Person gestürzt", c.getString(4));
		assertEquals("0711 123", c.getString(5));
		assertEquals("48,7784", c.getString(6));

		ListView lv = m._listview1.getObject();
		assertEquals(1, lv.getAdapter().getCount());
		// The second line is the postcode and town, the street and house number, the stichwort and
		// the decoded meldebild, joined by newlines.
		assertEquals(Arrays.asList("Einsatz 2024123  14:05", "70173 Stuttgart\nKönigstraße 12\nRD 2 ## Sturz\nPerson gestürzt"), row(lv, 0));

		// A mission's notification has id 123.
		Notification n = notification(123);
		assertEquals("Einsatz ELS: 2024123", title(n));
		assertTrue(n.extras.getString(Notification.EXTRA_TEXT).contains("70173 Stuttgart"));
		assertEquals(1, query("SELECT count(*) FROM tab_log WHERE inhalt = 'Einsatz 2024123 Neu' AND was = 1").getInt(0));

		// The "zugestellt" acknowledgement is posted in the background, so the test waits for it.
		waitForPosts(1);
		Map<String, String> ack = server.posts.get(0);
		assertEquals("zugestellt", ack.get("freitext"));
		assertEquals("ELS-42", ack.get("ELS_ID"));
		// ELS_ID is stored in sFrei1 and the mission number of field 1 in iFrei1, while sFrei2
		// stays empty although the push carried TET_ID "T".
		c = query("SELECT sFrei1, sFrei2, iFrei1 FROM tab_settings WHERE id = 1");
		assertEquals("ELS-42", c.getString(0));
		assertEquals("", c.getString(1));
		assertEquals(4711, c.getInt(2));

		// Sound 1 from the settings plays the asset ton1.mp3.
		MediaPlayer mp = starter._mp.getObject();
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(mp).getState());
		assertEquals(DataSource.toDataSource("asset@" + host.app.getAssets().openFd("ton1.mp3").getStartOffset()),
				shadowOf(mp).getDataSource());
	}

	/** The panels of a CustomListView, in order. */
	static List<View> items(anywheresoftware.b4a.samples.customlistview.customlistview clv) {
		// The panels sit two levels below the CustomListView's view: in the first child of its
		// first child.
		ViewGroup items = (ViewGroup) ((ViewGroup) ((ViewGroup) clv._asview().getObject()).getChildAt(0)).getChildAt(0);
		List<View> out = new ArrayList<>();
		for (int i = 0; i < items.getChildCount(); i++)
			out.add(items.getChildAt(i));
		return out;
	}

	static String text(View item, String tag) {
		TextView t = item.findViewWithTag(tag);
		// null when the panel has no view with that tag; the test uses this to tell status panels
		// from forwarding panels.
		return t == null ? null : t.getText().toString();
	}

	@Test
	public void infosInstructionsForwardingsAndStatusServerAlarmsTakeTheirOwnWays() throws Exception {
		main m = start();
		// 33 fields (the last four, optional, left out): the optional ones stay empty
		push(fields(0, "1", 1, "0", 2, "2024123", 26, "Wache anrufen", 32, " "), "ELS-42", "TS-7");
		// A type 1 info about a mission reuses notification id 123; types 2 and 3 use 501 and 502,
		// and status forwardings and alarms also show as 502.
		assertEquals("Info ELS zum Einsatz: 2024123", title(notification(123)));
		Cursor c = query("SELECT patient_tpzeit, stichwort2, patient_telefon FROM tab_einsatz WHERE was = 1");
		assertEquals(Arrays.asList("", "", ""), Arrays.asList(c.getString(0), c.getString(1), c.getString(2)));
		push(fields(0, "2", 1, "0", 2, "0", 3, "15:00", 26, "Übung morgen", 32, " "), "E", "");
		assertEquals("Allgemeine Info ELS", title(notification(501)));
		push(fields(0, "3", 1, "0", 2, "0", 26, "Fahrzeug tanken", 32, " "), "", "");
		assertEquals("Fernanweisung von der ELS", title(notification(502)));
		push(fields(0, "4", 1, "0", 2, "0", 6, "15:10", 7, "3", 15, "RTW 1", 32, " "), "", "");
		push(fields(0, "4", 1, "0", 2, "0", 6, "15:11", 15, "NEF 2", 32, " "), "", "");
		Notification n = notification(502);
		assertEquals(Arrays.asList("Statusweiterleitung", "von der ELS"), Arrays.asList(title(n), n.extras.getString(Notification.EXTRA_TEXT)));
		assertEquals(1, query("SELECT count(*) FROM tab_log WHERE inhalt = 'Fernanweisung' || char(10) || 'Fahrzeug tanken'").getInt(0));
		MediaPlayer mp = starter._mp.getObject();
		// Types 1 to 4 leave the player idle; only the type 5 alarm starts it.
		assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(mp).getState());
		push(fields(0, "5", 1, "1000001", 2, "0", 6, "Florian 1", 16, "48,1", 17, "9,2", 32, " "), "", "");
		assertEquals("vom TS", notification(502).extras.getString(Notification.EXTRA_TEXT));
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(starter._mp.getObject()).getState());

		c = query("SELECT sFrei1, sFrei2 FROM tab_settings WHERE id = 1");
		// After these pushes sFrei2 holds TS-7 from the first one, even though later pushes
		// carried an empty TET_ID.
		assertEquals(Arrays.asList("ELS-42", "TS-7"), Arrays.asList(c.getString(0), c.getString(1)));
		waitForPosts(4);
		host.pump();
		List<String> acks = new ArrayList<>();
		for (Map<String, String> p : server.posts)
			acks.add(p.get("freitext") + " " + p.get("ELS_ID"));
		// Posts arrive in no fixed order, so they are sorted before comparing.
		acks.sort(null);
		assertEquals(Arrays.asList("ALARM_AN ELS-42", "zugestellt ELS-42", "zugestellt ELS-42", "zugestellt ELS-42"), acks);

		ListView lv = m._listview1.getObject();
		List<String> lines = new ArrayList<>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			lines.add(String.join("|", row(lv, i)));
		assertEquals(4, lines.size());
		assertTrue(lines.containsAll(Arrays.asList("Zusatzinfo zum Einsatz 2024123|Wache anrufen",
				"Info -> 15:00|Übung morgen", "Fernanweisung von der ELS|Fahrzeug tanken")));
		// The alarm row comes last; the other three may be in any order.
		assertEquals("Statusserver Alarm (Florian 1, +GPS):|", lines.get(3));
		List<View> status = items(m._clv2);
		assertEquals(2, status.size());
		// The forwarding with field 7 set shows its status in label_status; the one without shows
		// an empty label_rm instead.
		View s = text(status.get(0), "label_status") != null ? status.get(0) : status.get(1);
		View t = status.get(s == status.get(0) ? 1 : 0);
		assertEquals(Arrays.asList("RTW 1", "15:10", "3"), Arrays.asList(text(s, "label_rufname"), text(s, "label_zeit"), text(s, "label_status")));
		assertEquals(Arrays.asList("NEF 2", "15:11", ""), Arrays.asList(text(t, "label_rufname"), text(t, "label_zeit"), text(t, "label_rm")));
	}

	@Test
	public void registrationRepliesForcesFirebaseAndShortMessages() throws Exception {
		start();
		push("REGISTRIERT", "ELS-42", "");
		// A bare REGISTRIERT message sets registriert_els and posts notification 910.
		assertEquals(1, query("SELECT registriert_els FROM tab_settings WHERE id = 1").getInt(0));
		assertEquals("App ist im Statusserver registriert", notification(910).extras.getString(Notification.EXTRA_TEXT));

		push("RUECKMELDUNG\t4711\tRTW 1\t15:20\tKomme", "ELS-42", "");
		// A RUECKMELDUNG's notification id is its mission number, here 4711.
		assertEquals("Rückmeldung:RTW 1", title(notification(4711)));
		push("TETRAWEITER\t4712\tNEF 2\t15:21\tKomme sp&#228;ter", "ELS-42", "");
		Cursor c = query("SELECT enr, name, zeit, meldung, (SELECT count(*) FROM tab_rm) FROM tab_rm");
		// tab_rm holds a single row, the one from TETRAWEITER, with the entity in the message
		// decoded.
		assertEquals(Arrays.asList("4712", "NEF 2", "15:21", "Komme später", "1"),
				Arrays.asList(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4)));
		assertEquals("Komme später", notification(4712).extras.getString(Notification.EXTRA_TEXT));

		// HIERKRAEFTE opens activity_kraefte with four fields per unit (name, status, two
		// coordinates); the second unit has empty coordinates, and its row shows "Status " with
		// the status.
		push("HIERKRAEFTE\tRTW 1\t3\t48,1\t9,2\tNEF 2\t4\t\t", "ELS-42", "");
		activity_kraefte k = host.top();
		ListView lv = k._lv_kraefte.getObject();
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals(Arrays.asList("NEF 2", "Status 4"), row(lv, 1));
		host.back();

		// A Firebase messaging event with a title and a body is shown as notification 4.
		host.app.startService(new Intent(anywheresoftware.b4a.objects.FirebaseNotificationsService.MESSAGING_EVENT)
				.setClass(host.app, firebasemessaging.class).putExtra("title", "Übung").putExtra("body", "Heute 19 Uhr"));
		host.pump();
		Notification n = notification(4);
		assertEquals(Arrays.asList("Übung", "Heute 19 Uhr"), Arrays.asList(title(n), n.extras.getString(Notification.EXTRA_TEXT)));
		host.pump();
		// a message intent without a message: nothing stored
		host.app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("solmevik.els")
				.setPackage("solmevik.els").putExtra("from", "4711"));
		host.pump();
		assertEquals(0, server.posts.size());
		assertEquals(0, query("SELECT count(*) FROM tab_einsatz").getInt(0));

		// Fewer fields than _save_data reads (trailing empty fields dropped): Application_Error, nothing stored
		try {
			push(fields(0, "2", 1, "0", 2, "0", 26, "Kurz"), "ELS-42", "");
			throw new AssertionError("no error");
		} catch (anywheresoftware.b4a.BA.B4AError e) {
			// The short message fails with an index error, which surfaces as a B4AError; nothing
			// is stored and notification 501 is not posted.
			assertTrue(e.getCause() instanceof ArrayIndexOutOfBoundsException);
		}
		assertEquals(0, query("SELECT count(*) FROM tab_einsatz").getInt(0));
		assertNull(notification(501));
	}
}
