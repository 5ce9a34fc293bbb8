/*
 * Opens the log, forces and replies screens from main's tabs. It checks what they list, what their
 * clicks do and how entries that arrive while a screen is shown appear. open() launches the app
 * and backs out of the first run's registration screen, which leaves main on top. List items are
 * read back by building their row views through the adapter. Dialog items are picked by posting
 * the click ahead of the call that opens the dialog. The last test calls module subs directly and
 * checks the notification and values they produce.
 */
package solmevik.els;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The log, forces and replies screens and the module subs that no screen calls. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	Host host;

	void open() throws Exception {
		host = new Host().launch();
		host.back(); // the registration screen of a first run
	}

	/** The user clicks the view of this tag on the screen on top. */
	void click(String tag) {
		// The pump after the click means a screen the click opens is already on top when the
		// caller calls host.top().
		host.top().getWindow().getDecorView().findViewWithTag(tag).performClick();
		host.pump();
	}

	/** The user picks an item of the dialog that the next call opens. */
	void pick(int item) {
		// The click is posted to B4A's handler instead of running now, so it runs only after the
		// caller's next action has shown the dialog. That is why pick must be called before that
		// action.
		BA.handler.post(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item));
	}

	/**
	 * Builds a fresh row view for the position, with no view to reuse, and reads the text of its
	 * second child.
	 */
	static String line(ListView lv, int position) {
		return ((TextView) ((ViewGroup) lv.getAdapter().getView(position, null, lv)).getChildAt(1)).getText().toString();
	}

	@Test
	public void theLogShowsADayPickedAndNewEntriesAndAnEntryOnLongPress() throws Exception {
		open();
		// An entry for an older day, so the day picker offers two days.
		starter._sql1.ExecNonQuery("INSERT INTO tab_log VALUES('24.12.23', '18:05', 1, 'Status 2 gesendet')");
		mod_sql._logbuch(main.processBA, "vor dem Öffnen", 1);
		// Tab 4 holds the button that opens the log.
		main.mostCurrent._tabhost1.setCurrentTab(4);
		click("cmd_protokoll");
		activity_protokoll p = host.top();
		ListView lv = p._listview_log.getObject();
		String today = mod_allgemein._getdate(null);
		assertEquals("Protokoll vom " + today, p._button_datum.getText());
		assertEquals("vor dem Öffnen", line(lv, 0));

		// An entry logged while the screen is open shows at position 0 after a pump. The list
		// therefore shows the newest entry first and refreshes without being reopened.
		mod_sql._logbuch(main.processBA, "neu, während es zu sehen ist", 1);
		host.pump();
		assertEquals("neu, während es zu sehen ist", line(lv, 0));

		pick(1); // the days newest first: today, 24.12.23
		click("button_datum");
		assertEquals("Protokoll vom 24.12.23", p._button_datum.getText());
		// The older day holds only the inserted entry. Its time and text reappear joined as 18:05
		// plus the text in the long-press dialog.
		assertEquals(1, lv.getCount());
		assertEquals("Status 2 gesendet", line(lv, 0));

		// The answer is set before the long press, so the dialog that the press opens is closed
		// with the positive button.
		Host.answer(AlertDialog.BUTTON_POSITIVE);
		// The listener is called directly with a null view, so the code under test must not need
		// the clicked view.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
		host.pump();
		assertEquals("18:05 Status 2 gesendet",
				Host.dialogText());

		host.back();
		// Logging after the log screen is closed must not bring the screen back; main stays on
		// top.
		mod_sql._logbuch(main.processBA, "nach dem Schließen", 1);
		host.pump();
		assertSame(main.class, host.top().getClass());
	}

	@Test
	public void pushedForcesAreListedAndAUnitWithAPositionOpensTheMap() throws Exception {
		open();
		// The message is tab-separated: the type first, then four fields per unit, namely name,
		// status, latitude and longitude with decimal commas. Of the three units, the first has
		// both coordinates, the second has none and the third has only a latitude.
		String msg = "HIERKRAEFTE\tRTW 4/83-1\t3\t52,5163\t13,3777\tNEF 4/82-1\t2\t\t\tKTW 4/85-1\t1\t52,5\t";
		// as firebasemessaging hands a pushed HIERKRAEFTE message on
		Common.CallSubDelayed2(firebasemessaging.processBA, activity_kraefte.getObject(), "fill_lv", msg);
		host.pump();
		activity_kraefte k = host.top();
		ListView lv = k._lv_kraefte.getObject();
		assertEquals(3, lv.getCount());
		// The first unit's status 3 shows as Status 3 on the second child of its row.
		assertEquals("Status 3", line(lv, 0));

		// External intents are counted first, so the test can show that clicks on units without a
		// full position start nothing.
		int before = host.external.size();
		shadowOf(lv).performItemClick(1); // no position
		shadowOf(lv).performItemClick(2); // a latitude only
		host.pump();
		assertEquals(before, host.external.size());
		shadowOf(lv).performItemClick(0);
		host.pump();
		Intent map = host.external.get(before);
		assertEquals(Intent.ACTION_VIEW, map.getAction());
		// The commas of 52,5163 and 13,3777 become dots, and the pair serves both as the geo point
		// and as the query.
		assertEquals("geo:52.5163,13.3777?q=52.5163,13.3777", map.getDataString());

		host.back();
		main.mostCurrent._tabhost1.setCurrentTab(1);
		// Reopened from tab 1, the screen still lists the three units without a new message.
		click("button_kraefte");
		assertEquals(3, ((activity_kraefte) host.top())._lv_kraefte.getObject().getCount());
	}

	@Test
	public void repliesAreListedAndANewReplyShowsAtOnce() throws Exception {
		open();
		// One reply is stored before the screen opens, so the list starts with it.
		starter._sql1.ExecNonQuery("INSERT INTO tab_rm VALUES(4711, 'RTW 4/83-1', 'Meier', 'Komme')");
		main.mostCurrent._tabhost1.setCurrentTab(3);
		click("cmd_rueckmeldungen");
		activity_rm r = host.top();
		assertEquals(1, r._clv3._getsize());

		// the sub that firebasemessaging hands a pushed RUECKMELDUNG to
		firebasemessaging._zeige_rm("RUECKMELDUNG\t4711\tNEF 4/82-1\tSchulz\tKomme später");
		host.pump();
		assertEquals(2, r._clv3._getsize());
		// The custom list's root view holds a scroll view whose first child holds one view per
		// reply. Index 1 is the pushed reply, which comes after the stored one.
		ViewGroup scroll = (ViewGroup) ((ViewGroup) r._clv3._asview().getObject()).getChildAt(0);
		View second = ((ViewGroup) scroll.getChildAt(0)).getChildAt(1);
		assertEquals("Komme später", ((TextView) second.findViewWithTag("label_rm")).getText().toString());
		assertEquals("NEF 4/82-1", ((TextView) second.findViewWithTag("label_rufname")).getText().toString());
	}

	@Test
	public void moduleSubsThatNoScreenCalls() throws Exception {
		open();
		// The arguments are title, text and number. The value 7 is both the notification id looked
		// up below and the notification's number field.
		mod_notify._alt_notify(main.processBA, "Mein Status", "Einsatz 4711", 7);
		Notification n = shadowOf(host.app.getSystemService(NotificationManager.class)).getNotification(7);
		assertEquals("Einsatz 4711", n.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(7, n.number);
		assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		// Tapping the notification opens main.
		assertEquals(main.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

		assertEquals(35, mod_sql._anz_col_cursor(main.processBA));
		assertEquals("5e3c9a01f2b47d86", mod_allgemein._get_android_id(main.processBA));
	}
}
