/*
 * Shows the rows of tab_rm as custom list items and keeps _bin_in_rm at 1 while visible. Each
 * resume rebuilds the whole list through _fill_rm, so the list reflects the table at that moment.
 * Android lifecycle calls go through a process-wide BA that raises globals, activity_create,
 * activity_resume and activity_pause to the underscore methods by name, in that order on the first
 * start. _fill_rm relies on LoadLayout binding the label fields to each new row panel.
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
 * The replies of other crews to the mission (tab_rm). While it shows (_bin_in_rm 1), a reply that
 * arrives is listed at once.
 */
public class activity_rm extends Activity{
	/**
	 * The current instance for the static methods; null from onPause until the next onResume.
	 */
	public static activity_rm mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    public static WeakReference<Activity> previousOne;

public anywheresoftware.b4a.samples.customlistview.customlistview _clv3 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label_rufname = null;
public anywheresoftware.b4a.objects.LabelWrapper _label_zeit = null;
public anywheresoftware.b4a.objects.LabelWrapper _label_rm = null;
public mod_allgemein _mod_allgemein = null;
public mod_sql _mod_sql = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// There is one processBA per process; a later onCreate finishes the paused instance held
		// in previousOne.
		if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "solmevik.els", "solmevik.els.activity_rm");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (activity_rm).");
				p.finish();
			}
		}
        processBA.setActivityPaused(true);
        // Must come before setContentView.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // Posted after 5 ms only if startFromActivity returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
			// Retries every 5 ms until Android has laid out the view.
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
		activityBA = new BA(this, layout, processBA, "solmevik.els", "solmevik.els.activity_rm");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts view id numbering for the layouts this instance loads.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        main.initializeProcessGlobals();
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
        BA.LogInfo("** Activity (activity_rm) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again because activity_create may have let another instance become current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (activity_rm) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }
    public static Class<?> getObject() {
		return activity_rm.class;
	}
    @Override
	public void onPause() {
		super.onPause();
        if (_activity == null || this != mostCurrent)
            return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (activity_rm) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // A finishing activity isn't remembered for the next onCreate.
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
        // Before the first layout, afterFirstLayout raises resume instead.
        if (activityBA != null)
        	BA.handler.post(new ResumeMessage(mostCurrent));
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            activity_rm mc = mostCurrent;
			// Dropped when a newer instance or a pause came first.
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (activity_rm) Resume **");
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("Page_RM",mostCurrent.activityBA);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Runs on every pause, so the flag is 0 whenever the list isn't in front.
mostCurrent._mod_allgemein._bin_in_rm = (int) (0);
return "";
}
public static String  _activity_resume() throws Exception{
// Set before the rebuild, so the flag is already 1 while _fill_rm runs.
mostCurrent._mod_allgemein._bin_in_rm = (int) (1);
_fill_rm();
return "";
}
// Each reply is a CellItem_T panel: the unit, the sender and the text
public static String  _fill_rm() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
int _i = 0;
int _hoehe = 0;
// There is no ORDER BY, so rows come in the table's own order.
_c = mostCurrent._mod_sql._hole_feld(mostCurrent.activityBA,"SELECT * FROM tab_rm");
// 50 dip converted to pixels for this screen; every item gets the same height.
_hoehe = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
// Cleared first so each call replaces the list instead of appending to it.
mostCurrent._clv3._clear();
for (_i = 0; _i <= _c.getRowCount()-1; _i++) {
_c.setPosition(_i);
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(mostCurrent.activityBA,"");
// Added to the activity with the list's width and the item height, so CellItem_T is laid out at
// its final size.
mostCurrent._activity.AddView((android.view.View)(_p.getObject()),(int) (0),(int) (0),mostCurrent._clv3._asview().getWidth(),_hoehe);
_p.LoadLayout("CellItem_T",mostCurrent.activityBA);
// Detached again because an Android view can have only one parent, and clv3 has to take it.
_p.RemoveView();
// LoadLayout has just bound these label fields to the new panel's labels, so only this row
// changes.
mostCurrent._label_rufname.setText(BA.ObjectToCharSequence(_c.GetString("name")));
mostCurrent._label_zeit.setText(BA.ObjectToCharSequence(_c.GetString("zeit")));
mostCurrent._label_rm.setText(BA.ObjectToCharSequence(_c.GetString("meldung")));
// The enr column is kept as the item's value.
mostCurrent._clv3._add((Object)(_p),_hoehe,(Object)(_c.GetString("enr")));
}
// Closed after the loop; with no rows the list simply stays empty.
_c.Close();
return "";
}
public static String  _globals() throws Exception{
mostCurrent._clv3 = new anywheresoftware.b4a.samples.customlistview.customlistview();
mostCurrent._label_rufname = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label_zeit = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label_rm = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
