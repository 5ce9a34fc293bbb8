/*
 * Checks the mission list and detail tab of main after missions are pushed through PushTest's
 * helpers to a local ElsServer. start builds a host with saved settings. The helpers find a list
 * row by its first text line, click or long-click it, and pump afterwards so that whatever the app
 * starts is built. A dialog answer is queued with answer before the action that shows the dialog,
 * and the returned list records which question was asked. opened reads the last intent handed to
 * another app.
 */
package solmevik.els;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static solmevik.els.PushTest.fields;
import static solmevik.els.PushTest.query;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import anywheresoftware.b4a.BA;
import standin.ElsServer;

/** The mission list and the mission details, after missions were pushed. */
@RunWith(RobolectricTestRunner.class)
public class MissionTest {
	ElsServer server;
	Host host;
	main m;
	ListView lv;

	void start() throws Exception {
		server = new ElsServer(0);
		host = PushTest.start(server);
		m = host.top();
		lv = m._listview1.getObject();
	}

	@After
	public void stop() {
		if (server != null)
			server.stop();
	}

	/**
	 * -1 when no row matches; click and longClick pass it on without a check.
	 */
	int position(String firstLine) {
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			if (lv.getAdapter().getItem(i).equals(firstLine))
				return i;
		return -1;
	}

	void click(String firstLine) {
		int p = position(firstLine);
		lv.performItemClick(null, p, p);
		host.pump();
	}

	void longClick(String firstLine) {
		int p = position(firstLine);
		// The listener is called directly, with a null view.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, p, p);
		host.pump();
	}

	/** The user's answer to the dialog that the next step opens: posted first, as the dialog waits. */
	static List<String> answer(int button) {
		// The list is filled on the handler only when the dialog is answered, so it stays empty
		// until the step that shows the dialog has run.
		List<String> asked = new ArrayList<>();
		BA.handler.post(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			asked.add(shadowOf(d).getMessage().toString());
			d.getButton(button).performClick();
		});
		return asked;
	}

	String opened() {
		// Throws when no intent has gone to another app yet.
		Intent i = host.external.get(host.external.size() - 1);
		return i.getAction() + " " + i.getDataString();
	}

	@Test
	public void clickShowsTheMissionWhoseButtonsOpenMapNavigationAndCall() throws Exception {
		start();
		PushTest.push(host, PushTest.mission("4711", "2024123"), "ELS-42", "");
		// The first line is "Einsatz ", the number from field 2, two spaces and the time from
		// field 3.
		click("Einsatz 2024123  14:05");
		// Tab 1 is the detail tab that the click switches to.
		assertEquals(1, m._tabhost1.getCurrentTab());
		assertEquals(Arrays.asList("2024123", "Königstraße 12", "70173 Stuttgart", "RD 2 ## Sturz", "Frau Muster",
				"0711 98765", "Klinikum", "Kriegsbergstr. 60", "70174 Stuttgart", "Max Muster", "sitzend", "14:30"),
				Arrays.asList(m._label_b_enr.getText(), m._label_b_str_hnr.getText(), m._label_b_plz_ort.getText(),
						m._label_b_stichwort.getText(), m._label_b_mitteiler.getText(),
						m._label_b_mitteiler_telefon.getText(), m._label_b_ziel.getText(), m._label_b_zielstr.getText(),
						m._label_b_zielort.getText(), m._label_b_pname.getText(), m._label_b_ptpart.getText(),
						m._label_b_ptpzeit.getText()));

		main._button13_click();
		host.pump();
		// The coordinates of fields 16 and 17 are stored with decimal commas and sent with dots:
		// 48,7784 and 9,1800 become 48.7784,9.1800.
		assertEquals("android.intent.action.VIEW geo:48.7784,9.1800?q=48.7784,9.1800", opened());
		main._button14_click();
		host.pump();
		assertEquals("android.intent.action.VIEW google.navigation:q=48.7784,9.1800", opened());
		m._check_ziel.setChecked(true);
		main._button13_click();
		host.pump();
		// With check_ziel the destination's fields 24 and 25 are used: 48.7840,9.1730.
		assertEquals("android.intent.action.VIEW geo:48.7840,9.1730?q=48.7840,9.1730", opened());
		m._but_telefon.getObject().performClick();
		host.pump();
		// The CALL data is "tel: " with a space and then field 36 as it stands.
		assertEquals("android.intent.action.CALL tel: 0711 98765", opened());
	}

	@Test
	public void withoutCoordinatesTheAddressIsUsedAndAShortNumberIsNoNumber() throws Exception {
		start();
		PushTest.push(host, fields(0, "0", 1, "4712", 2, "2024124", 3, "16:00", 4, "73728", 5, "Esslingen", 6,
				"Hauptstr.", 7, "1", 20, "73730", 21, "Esslingen", 22, "Klinikweg", 23, "2", 32, " ", 36, "112"), "ELS-42", "");
		click("Einsatz 2024124  16:00");
		assertEquals("", m._label_b_ptpart.getText());
		main._button14_click();
		host.pump();
		// Without coordinates navigation gets street, house number, town and postcode from fields
		// 6, 7, 5 and 4: Hauptstr. 1,Esslingen,73728.
		assertEquals("android.intent.action.VIEW google.navigation:q=Hauptstr. 1,Esslingen,73728", opened());
		m._check_ziel.setChecked(true);
		main._button13_click();
		host.pump();
		// The geo URI keeps its empty coordinates in front of the address query.
		assertEquals("android.intent.action.VIEW geo:,?q=Klinikweg 2,Esslingen,73730", opened());
		int calls = host.external.size();
		// A number as short as 112 is refused: the dialog is shown and no CALL intent is added.
		List<String> asked = answer(AlertDialog.BUTTON_POSITIVE);
		m._but_telefon.getObject().performClick();
		host.pump();
		assertEquals(Arrays.asList("Keine gültige Telefonnummer"), asked);
		assertEquals(calls, host.external.size());
	}

	@Test
	public void longPressAsksAndDeletesStatusServerAlarmOpensTheMapStatusRowsGoAfterAsking() throws Exception {
		start();
		PushTest.push(host, PushTest.mission("4711", "2024123"), "ELS-42", "");
		// Field 0 "5" is a status-server alarm with the call sign in field 6 and coordinates in 16
		// and 17; "4" is a status forwarding that goes to clv2 rather than the list, which is why
		// the list holds two rows.
		PushTest.push(host, fields(0, "5", 1, "1000001", 2, "0", 6, "Florian 1", 16, "48,1", 17, "9,2", 26, "Brand", 32, " "), "", "");
		PushTest.push(host, fields(0, "4", 1, "0", 2, "0", 6, "15:10", 7, "3", 15, "RTW 1", 32, " "), "", "");
		assertEquals(2, lv.getAdapter().getCount());

		click("Statusserver Alarm (Florian 1, +GPS):");
		// A plain click on the alarm row opens the map at once, with the commas turned into dots.
		assertEquals("android.intent.action.VIEW geo:48.1,9.2?q=48.1,9.2", opened());

		// A negative answer keeps the row.
		List<String> asked = answer(AlertDialog.BUTTON_NEGATIVE);
		longClick("Einsatz 2024123  14:05");
		assertEquals(Arrays.asList("Einsatz jetzt aus Liste entfernen?"), asked);
		assertEquals(2, lv.getAdapter().getCount());
		asked = answer(AlertDialog.BUTTON_POSITIVE);
		longClick("Einsatz 2024123  14:05");
		assertEquals(1, lv.getAdapter().getCount());
		// Deleting removes the row from tab_einsatz as well and logs the deletion.
		assertEquals(0, query("SELECT count(*) FROM tab_einsatz WHERE enr = 4711").getInt(0));
		assertEquals(1, query("SELECT count(*) FROM tab_log WHERE inhalt = 'Einsatz 2024123 gelöscht'").getInt(0));
		asked = answer(AlertDialog.BUTTON_POSITIVE);
		longClick("Statusserver Alarm (Florian 1, +GPS):");
		assertEquals(Arrays.asList("Einsatz vom Tetraserver aus Liste entfernen?"), asked);
		assertEquals(0, lv.getAdapter().getCount());

		// clv2 holds the one forwarded status; clicking it asks, then removes every remaining row
		// of tab_einsatz, and the first panel afterwards shows a "Bereich" label.
		assertEquals(1, PushTest.items(m._clv2).size());
		asked = answer(AlertDialog.BUTTON_POSITIVE);
		PushTest.items(m._clv2).get(0).performClick();
		host.pump();
		assertEquals(Arrays.asList("Alle Hinweise entfernen?"), asked);
		assertEquals(0, query("SELECT count(*) FROM tab_einsatz").getInt(0));
		assertTrue(PushTest.text(PushTest.items(m._clv2).get(0), "label_rufname").startsWith("Bereich"));
	}
}
