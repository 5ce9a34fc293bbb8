/*
 * Launches the app as a first start and checks the start order of activities and services, the
 * database file, its tables and its single settings row, and main's tabs and views. It ends by
 * drawing main's decor view into a bitmap and writing it as target/main-screen.png, which is a
 * real drawing because the test runs in native graphics mode.
 */
package solmevik.els;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/** The app as Android starts it; also the README's start: it saves target/main-screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	@Test
	public void firstStartCreatesTheDatabaseShowsTheTabsAndOpensRegistration() throws Exception {
		Host host = new Host().launch();
		// main.mostCurrent may still be null, in which case the stack's first activity is used.
		main m = main.mostCurrent != null ? main.mostCurrent : (main) host.stack.get(0).get();

		// main starts first, then starter. The two other services start at some point after them,
		// and the registration screen is the fifth start.
		assertEquals(Arrays.asList(main.class, starter.class), host.started.subList(0, 2));
		assertTrue(host.started.containsAll(Arrays.asList(firebasemessaging.class, locationmonitor.class)));
		assertEquals(activity_register.class, host.started.get(4));
		assertTrue(host.top() instanceof activity_register);

		SQLiteDatabase db = starter._sql1.getObject();
		assertTrue(new File(host.app.getFilesDir(), "els.db").exists());
		// Each query throws if its table is missing; the cursors are closed at once.
		for (String table : new String[] { "tab_settings", "tab_einsatz", "tab_log", "tab_rm" })
			db.rawQuery("SELECT * FROM " + table, null).close();
		Cursor c = db.rawQuery("SELECT id, intervall, Register_unique_geraete_id FROM tab_settings", null);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		// Exactly one settings row exists, with interval 120 and the id that _get_android_id also
		// returns.
		assertEquals(120, c.getInt(1));
		assertEquals("5e3c9a01f2b47d86", c.getString(2));

		TabHost tabs = m._tabhost1.getObject();
		assertEquals(5, tabs.getTabWidget().getTabCount());
		assertTrue(m._listview1.IsInitialized() && m._clv2._asview().IsInitialized());
		assertTrue(m._label_version.getText().startsWith("Mein Status - V. 1.0 (Build 1)"));
		assertTrue(m._txtrufname.IsInitialized() && m._label_b_enr.IsInitialized() && m._img_erfolg3.IsInitialized());

		View screen = m.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(b));
		// The path is relative to the working directory, and FileOutputStream throws if the target
		// folder does not exist there.
		try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
