/*
 * Lists the tab_log entries for one date, newest first, and lets the user switch to another date
 * that has entries. The Android lifecycle feeds a process-wide BA that raises the globals,
 * activity_create, activity_resume and activity_pause events to the underscore methods by name.
 * The chosen date lives in mod_allgemein._akt_log_date, so it survives pause and re-creation.
 * _fill_lv_log is the one place that rebuilds the list and the date button. A long press shows an
 * entry's full text in a dialog.
 */
package solmevik.els;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

/**
 * The log: the tab_log entries of one day. While it shows (_bin_in_logbuch 1), mod_sql._logbuch
 * refreshes it through fill_lv_Log.
 */
public class activity_protokoll extends Activity{
	/**
	 * Set in onCreate and onResume and cleared in onPause; the static methods below reach the
	 * views and modules through it.
	 */
	public static activity_protokoll mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    public static WeakReference<Activity> previousOne;

public anywheresoftware.b4a.objects.ListViewWrapper _listview_log = null;
public anywheresoftware.b4a.objects.ButtonWrapper _button_datum = null;
public anywheresoftware.b4a.phone.Phone.PhoneVibrate _vibrate = null;
public main _main = null;
public mod_allgemein _mod_allgemein = null;
public mod_sql _mod_sql = null;
public starter _starter = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first instance in a process builds processBA; later ones finish a paused instance
		// still held in previousOne.
		if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "solmevik.els", "solmevik.els.activity_protokoll");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (activity_protokoll).");
				p.finish();
			}
		}
        processBA.setActivityPaused(true);
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // Posted here only when startFromActivity returns true; wl is passed to that call as well.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
			// Polls every 5 ms until the layout has a width, then pins its layout params to the
			// measured size.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "solmevik.els", "solmevik.els.activity_protokoll");
        // Kept as a weak reference so the shared BA doesn't keep this activity alive.
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        // globals runs before activity_create, so the view wrappers exist when LoadLayout fills
        // them.
        main.initializeProcessGlobals();
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
        BA.LogInfo("** Activity (activity_protokoll) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have cost this instance its place as current, for example to a new
		// instance; resume is raised only for the current one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (activity_protokoll) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }
    public static Class<?> getObject() {
		return activity_protokoll.class;
	}
    @Override
	public void onPause() {
		super.onPause();
        // Nothing is paused before the first layout or for an instance that is no longer current.
        if (_activity == null || this != mostCurrent)
            return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (activity_protokoll) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // A finishing activity isn't kept; otherwise the next onCreate finishes it through
        // previousOne.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
	}
    @Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // On the first start activityBA is still null and afterFirstLayout raises resume itself,
        // so it isn't raised twice.
        if (activityBA != null)
        	BA.handler.post(new ResumeMessage(mostCurrent));
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            activity_protokoll mc = mostCurrent;
			// Skipped if the activity paused again or was replaced before the post ran.
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (activity_protokoll) Resume **");
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("Page_Logbuch",mostCurrent.activityBA);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Cleared on every pause, including a finishing one, so the flag is 1 only between a resume and
// the next pause.
mostCurrent._mod_allgemein._bin_in_logbuch = (int) (0);
return "";
}
public static String  _activity_resume() throws Exception{
mostCurrent._mod_allgemein._bin_in_logbuch = (int) (1);
// An empty date means none has been picked in this process yet, and _getdate supplies the first
// one.
if (mostCurrent._mod_allgemein._akt_log_date.length()==0) { 
mostCurrent._mod_allgemein._akt_log_date = mostCurrent._mod_allgemein._getdate(mostCurrent.activityBA);};
_fill_lv_log(mostCurrent._mod_allgemein._akt_log_date);
return "";
}
// Offers the days that have entries, newest first
public static String  _button_datum_click() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
anywheresoftware.b4a.objects.collections.List _tage = null;
int _i = 0;
int _wahl = 0;
// Each date appears once and is ordered by its latest rowid, which means by insertion order and
// not by the date text.
_c = mostCurrent._mod_sql._hole_feld(mostCurrent.activityBA,"SELECT Datum FROM tab_log GROUP BY Datum ORDER BY MAX(rowid) DESC");
_tage = new anywheresoftware.b4a.objects.collections.List();
_tage.Initialize();
for (_i = 0; _i <= _c.getRowCount()-1; _i++) {
_c.setPosition(_i);
_tage.Add((Object)(_c.GetString("Datum")));
}
// The cursor is read into _tage and closed before the modal list opens.
_c.Close();
// -1 preselects no item; cancelling returns a negative value, which the check below ignores.
_wahl = anywheresoftware.b4a.keywords.Common.InputList(_tage,BA.ObjectToCharSequence("Datum w\u00e4hlen"),(int) (-1),mostCurrent.activityBA);
if (_wahl>=0) { 
// Stored in mod_allgemein so later resumes and refreshes show the same date.
mostCurrent._mod_allgemein._akt_log_date = BA.ObjectToString(_tage.Get(_wahl));
_fill_lv_log(mostCurrent._mod_allgemein._akt_log_date);
 };
return "";
}
public static String  _fill_lv_log(String _datum) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
int _i = 0;
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The date is bound as a parameter, and rowid DESC puts the latest entry first.
_c.setObject(mostCurrent._starter._sql1.ExecQuery2("SELECT Uhrzeit, inhalt FROM tab_log WHERE Datum = ? ORDER BY rowid DESC",new String[]{_datum}));
// The button shows the date even when no rows match and the list stays empty.
mostCurrent._button_datum.setText(BA.ObjectToCharSequence("Protokoll vom "+_datum));
mostCurrent._listview_log.Clear();
for (_i = 0; _i <= _c.getRowCount()-1; _i++) {
_c.setPosition(_i);
// The value is the time and the text joined by a space, and the long-click dialog shows it.
mostCurrent._listview_log.AddTwoLines2(BA.ObjectToCharSequence(_c.GetString("Uhrzeit")),BA.ObjectToCharSequence(_c.GetString("inhalt")),(Object)(_c.GetString("Uhrzeit")+" "+_c.GetString("inhalt")));
}
_c.Close();
return "";
}
public static String  _globals() throws Exception{
mostCurrent._listview_log = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._button_datum = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._vibrate = new anywheresoftware.b4a.phone.Phone.PhoneVibrate();
return "";
}
public static String  _listview_log_itemlongclick(int _index,Object _value) throws Exception{
// A 100 ms vibration confirms the long press before the dialog opens.
mostCurrent._vibrate.Vibrate(processBA,(long) (100));
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(_value),BA.ObjectToCharSequence("Info"),mostCurrent.activityBA);
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
