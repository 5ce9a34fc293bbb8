/*
 * Shows a list of units parsed from a tab-separated message and hands the position of a tapped
 * unit to mod_gps. The Android lifecycle methods drive a process-wide BA. onCreate waits for the
 * first layout, then afterFirstLayout raises the globals, activity_create and activity_resume
 * events, which reach the underscore methods below by name. _kraefte keeps the last message across
 * instances, so every resume rebuilds the list from it through _fill_lv.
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
 * The forces near the mission, from the last pushed HIERKRAEFTE message: after the marker field,
 * four tab-separated fields a unit (name, status, latitude, longitude). A unit with a position
 * opens the map.
 */
public class activity_kraefte extends Activity{
	/**
	 * The instance the static event methods work on; null from onPause until the next onResume or
	 * onCreate.
	 */
	public static activity_kraefte mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    public static WeakReference<Activity> previousOne;

public anywheresoftware.b4a.objects.ListViewWrapper _lv_kraefte = null;
public static String _kraefte = "";
public mod_gps _mod_gps = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// processBA is built once per process; a later onCreate instead finishes an instance left
		// over from the last pause, so only the new one stays alive.
		if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "solmevik.els", "solmevik.els.activity_kraefte");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (activity_kraefte).");
				p.finish();
			}
		}
        processBA.setActivityPaused(true);
        // requestFeature has to run before setContentView, or Android throws.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is handed to startFromActivity and is posted here after 5 ms only when that call
        // returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
			// The width stays 0 until Android has measured the layout, so this polls every 5 ms;
			// it stops once afterFirstLayout is set or no instance is current.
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
		activityBA = new BA(this, layout, processBA, "solmevik.els", "solmevik.els.activity_kraefte");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        main.initializeProcessGlobals();
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
        BA.LogInfo("** Activity (activity_kraefte) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can lead to a pause or a newer instance, so resume is raised only if
		// this one is still current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (activity_kraefte) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }
    public static Class<?> getObject() {
		return activity_kraefte.class;
	}
    @Override
	public void onPause() {
		super.onPause();
        if (_activity == null || this != mostCurrent)
            return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (activity_kraefte) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Only a pause that doesn't finish keeps a weak reference, which the next onCreate uses to
        // finish this instance.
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
        // activityBA is null until the first layout, and afterFirstLayout raises that first resume
        // itself, so it isn't raised twice.
        if (activityBA != null)
        	BA.handler.post(new ResumeMessage(mostCurrent));
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            activity_kraefte mc = mostCurrent;
			// Dropped when the activity paused again or another instance took over before the post
			// ran.
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (activity_kraefte) Resume **");
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("Page_Kraefte",mostCurrent.activityBA);
return "";
}
public static String  _activity_resume() throws Exception{
// Redraws from the last stored message; after _process_globals that is "" and the list stays
// empty.
_fill_lv(_kraefte);
return "";
}
public static String  _fill_lv(String _msg) throws Exception{
String[] _feld = null;
int _i = 0;
// Stored first so the next resume redraws the same units; needs a current instance whose
// _lv_kraefte was set up by _globals and the layout.
_kraefte = _msg;
mostCurrent._lv_kraefte.Clear();
_feld = anywheresoftware.b4a.keywords.Common.Regex.Split(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9))),_msg+anywheresoftware.b4a.keywords.Common.Chr((int) (9))+"#");
// Field 0 is the marker and each step reads four fields; i <= length-5 keeps i+3 before the
// appended "#" field. Example: "HIERKRAEFTE\tA\t2\t48.1\t11.5" plus "\t#" splits into 6 fields,
// the limit is 1, so one row for A is added; an empty message gives 2 fields and no rows, and a
// trailing partial unit is skipped.
for (_i = 1; _i <= _feld.length-5; _i = _i + 4) {
// The row's value is latitude and longitude joined by a tab, which _lv_kraefte_itemclick passes on
// unchanged.
mostCurrent._lv_kraefte.AddTwoLines2(BA.ObjectToCharSequence(_feld[_i]),BA.ObjectToCharSequence("Status "+_feld[_i+1]),(Object)(_feld[_i+2]+anywheresoftware.b4a.keywords.Common.Chr((int) (9))+_feld[_i+3]));
}
return "";
}
public static String  _globals() throws Exception{
// Created by the globals event, which afterFirstLayout raises before activity_create loads
// Page_Kraefte.
mostCurrent._lv_kraefte = new anywheresoftware.b4a.objects.ListViewWrapper();
return "";
}
public static String  _lv_kraefte_itemclick(int _position,Object _value) throws Exception{
// Passes the stored "latitude<tab>longitude" string of the tapped row.
mostCurrent._mod_gps._navi_kraft(mostCurrent.activityBA,BA.ObjectToString(_value));
return "";
}
public static String  _process_globals() throws Exception{
_kraefte = "";
return "";
}
}
