/*
 * Runs the app's main Android screen. The screen has five tabs: an alarm list, mission details,
 * status buttons, feedback and settings. Android lifecycle, menu, key and permission callbacks are
 * forwarded as named events through processBA to the static underscore methods, which reach the
 * widgets through mostCurrent. On start, onCreate builds the process-wide BA once, WaitForLayout
 * polls until the root layout has a size, and afterFirstLayout then runs process globals, globals,
 * activity_create and activity_resume in that order. _activity_pause copies widget values into the
 * static _restore_* fields and _activity_resume writes them back over the values loaded from the
 * settings table. Status, feedback and coordinate sends are handed to the starter service, and the
 * mission list is rebuilt from tab_einsatz by _fill_lv.
 */
package solmevik.els;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ActivityRecognition;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.TabHostWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.samples.httputils2.httputils2service;

import com.google.android.gms.location.LocationSettingsStatusCodes;

import de.donmanfred.FilePickerDialogWrapper;

import java.lang.ref.WeakReference;

import uk.co.martinpearman.b4a.fusedlocationprovider.LocationSettingsStatus;
import uk.co.martinpearman.b4a.tabhostextras.TabHostExtras;

/**
 * One class serves two roles: it is the framework's activity, and it holds all static event
 * handlers. Instance fields hold only widget wrappers and per-instance framework objects, so
 * handler code always goes through mostCurrent rather than this.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * Foreground instance: set in onCreate and onResume, and set to null in onPause. Every static
	 * handler reads its widgets through this field, so handlers assume a created, non-paused
	 * instance.
	 */
	public static main mostCurrent;
	/**
	 * False from each onCreate until WaitForLayout first sees a measured width. Once true, further
	 * queued WaitForLayout runs return at once, so afterFirstLayout runs only once per creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its first-run flag and set to false right after the first
	 * raise, so the one-time setup in _activity_create runs once per process, not on every
	 * rotation or recreation.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so the _process_globals of all modules run once per process,
     * even though afterFirstLayout calls it on every creation.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide framework object. It is built on the first onCreate from the application
	 * context, so it outlives individual activity instances; lifecycle hooks and events all go
	 * through it.
	 */
	public static BA processBA;
	/**
	 * Per-instance framework object tied to this activity's layout. It is null until
	 * afterFirstLayout, and onResume uses that null to tell a first start from a real resume.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created lazily by addMenuItem and turned into real menu entries in onCreateOptionsMenu; null
     * means the menu stays empty.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that was paused without finishing. The next onCreate finishes
     * it, so at most one main instance stays alive after a recreation.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Cached answer to whether an activity_keypress handler exists; null means not yet looked up.
     * The lookup runs at most once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

/**
 * Activity-recognition client: created in _process_globals, then initialised and connected only on
 * the first run in _activity_create. Its events use the "ar" prefix, so the connect result arrives
 * in _ar_connected.
 */
public static ActivityRecognition _ar = null;
/**
 * One "lat<TAB>lon" string per row of _listview1, at the same index as the row. It is rebuilt by
 * _fill_lv and read on item click to start navigation.
 */
public static String[] _feld_gps = null;
/**
 * Tab index saved on pause and restored at the end of every _activity_resume. It starts at 0, so a
 * fresh process opens on the first tab.
 */
public static int _restore_active_tab = 0;
/**
 * The _restore_* fields form a snapshot of the settings form and status labels. _activity_pause
 * writes it, and _activity_resume copies it back after _hole_settings has loaded the database
 * values, so unsaved edits survive a pause.
 */
public static String _restore_edit_rufname = "";
public static String _restore_edit_ip = "";
public static String _restore_edit_sms_rufnummer = "";
public static String _restore_edit_periode = "";
/**
 * Send-option encoding shared with the settings code: 0 for _radisend_sms, 1 for _radiosenddirekt,
 * 2 for _radiosend_webdb.
 */
public static int _restore_edit_option_direkt = 0;
public static int _restore_edit_ts = 0;
public static int _restore_edit_check_send_with_status = 0;
public static int _restore_edit_check_send_status_periodisch = 0;
/**
 * Sound choice 0 to 4, matching _radiosound to _radiosound4. The same encoding is stored in
 * mod_allgemein._set_soundart.
 */
public static int _restore_edit_soundart = 0;
public static int _restore_edit_check_darf_spur = 0;
public static String _restore_edit_sounddatei = "";
public static int _restore_edit_bewegungungsueberwachung = 0;
public static String _restore_fremd_php = "";
public static int _restore_soll_fremd_php = 0;
public static String _restore_last_position = "";
public static String _restore_last_position_status = "";
public static String _restore_last_status = "";
public static String _restore_version = "";
/**
 * Set to 1 by _activity_pause and cleared after the restore in _activity_resume. It makes the
 * restore run even when the saved call name is empty.
 */
public static int _soll_restore = 0;
/**
 * Enr text and free text per _listview1 row. These two arrays are index-aligned with _feld_gps and
 * with the list positions passed to the item-click handlers.
 */
public static String[] _list_enr = null;
public static String[] _list_freitext = null;
/**
 * File-picker dialog. Its events use the "FilePicker" prefix, so selections arrive in
 * _filepicker_onselectedfilepaths.
 */
public FilePickerDialogWrapper _fp = null;
public ImageViewWrapper _img_play = null;
public CompoundButtonWrapper.RadioButtonWrapper _radiosound = null;
public CompoundButtonWrapper.RadioButtonWrapper _radiosound1 = null;
public CompoundButtonWrapper.RadioButtonWrapper _radiosound2 = null;
public CompoundButtonWrapper.RadioButtonWrapper _radiosound3 = null;
public CompoundButtonWrapper.RadioButtonWrapper _radiosound4 = null;
/**
 * Custom list that shows only the rows of type 4 from tab_einsatz (feedback entries). It is filled
 * by _fill_lv with panels from _createlistitem_s and _createlistitem_t.
 */
public anywheresoftware.b4a.samples.customlistview.customlistview _clv2 = null;
public ImageViewWrapper _img_was = null;
/**
 * These four labels belong to the CellItem layouts. They are reassigned each time a cell panel
 * loads its layout, so right after the load they point at that new cell's labels.
 */
public LabelWrapper _label_rm = null;
public LabelWrapper _label_zeit = null;
public LabelWrapper _label_status = null;
public LabelWrapper _label_rufname = null;
/**
 * Used for short haptic feedback on button presses; the durations passed are 80 or 100.
 */
public Phone.PhoneVibrate _vibrate = null;
public TabHostWrapper _tabhost1 = null;
public ListViewWrapper _listview1 = null;
public CompoundButtonWrapper.CheckBoxWrapper _check_ts = null;
public CompoundButtonWrapper.RadioButtonWrapper _radiosenddirekt = null;
public CompoundButtonWrapper.RadioButtonWrapper _radisend_sms = null;
public CompoundButtonWrapper.RadioButtonWrapper _radiosend_webdb = null;
public CompoundButtonWrapper.CheckBoxWrapper _check_bewegungungsueberwachung = null;
public EditTextWrapper _txtip = null;
public EditTextWrapper _txtrufname = null;
public CompoundButtonWrapper.CheckBoxWrapper _checksendpos_periodisch = null;
public EditTextWrapper _txtabstand = null;
public ScrollViewWrapper _scrollview1 = null;
public ScrollViewWrapper _scrollview_label = null;
public PanelWrapper _panel1 = null;
public EditTextWrapper _txt_sms_rufnummer = null;
public CompoundButtonWrapper.CheckBoxWrapper _checksend_pos_status = null;
public CompoundButtonWrapper.CheckBoxWrapper _check_darf_spur = null;
public CompoundButtonWrapper.CheckBoxWrapper _check_ziel = null;
public CompoundButtonWrapper.RadioButtonWrapper _radiobutton1 = null;
public CompoundButtonWrapper.RadioButtonWrapper _radiobutton2 = null;
public EditTextWrapper _txt_freitext = null;
public CompoundButtonWrapper.RadioButtonWrapper _radiobutton3 = null;
public CompoundButtonWrapper.RadioButtonWrapper _radiobutton4 = null;
public CompoundButtonWrapper.RadioButtonWrapper _radiobutton5 = null;
public LabelWrapper _label_version = null;
public LabelWrapper _label_letzte_position = null;
public LabelWrapper _label_last_post_status = null;
public LabelWrapper _label_letzter_status = null;
public CompoundButtonWrapper.CheckBoxWrapper _check_soll_fremd_php = null;
public EditTextWrapper _txt_php = null;
public LabelWrapper _label_els_id = null;
public LabelWrapper _label_tet_id = null;
public PanelWrapper _panel_einsatz = null;
public LabelWrapper _label_b_ago = null;
public LabelWrapper _label_b_enr = null;
public LabelWrapper _label_b_meldebild = null;
public LabelWrapper _label_b_objekt = null;
public LabelWrapper _label_b_plz_ort = null;
public LabelWrapper _label_b_stadtteil = null;
public LabelWrapper _label_b_stichwort = null;
public LabelWrapper _label_b_str_hnr = null;
public LabelWrapper _label_b_zeit = null;
public LabelWrapper _label_b_str2 = null;
public LabelWrapper _label_b_vermerk = null;
public LabelWrapper _label_b_abteilung = null;
public LabelWrapper _label_b_mitteiler = null;
public LabelWrapper _label_b_ziel = null;
public LabelWrapper _label_b_zielort = null;
public LabelWrapper _label_b_zielstr = null;
public LabelWrapper _label_b_pname = null;
public LabelWrapper _label_b_pstr = null;
public LabelWrapper _label_b_ptelefon = null;
public LabelWrapper _label_b_ptpart = null;
public LabelWrapper _label_b_ptpzeit = null;
public LabelWrapper _label_b_port = null;
public LabelWrapper _label_b_mitteiler_telefon = null;
public ButtonWrapper _but_telefon = null;
public ImageViewWrapper _img_laststatus = null;
public ImageViewWrapper _img_erfolg1 = null;
public ImageViewWrapper _img_erfolg2 = null;
public ImageViewWrapper _img_erfolg3 = null;
public LabelWrapper _label_but_rueckmeld = null;
public LabelWrapper _label_sounddatei = null;
/**
 * References to the other modules of the app. Their static fields, such as mod_allgemein's
 * settings and mod_gps's current position, are the state this activity reads and writes.
 */
public httputils2service _httputils2service = null;
public activity_register _activity_register = null;
public mod_allgemein _mod_allgemein = null;
public activity_protokoll _activity_protokoll = null;
public activity_kraefte _activity_kraefte = null;
public mod_gps _mod_gps = null;
public mod_sql _mod_sql = null;
public mod_notify _mod_notify = null;
public firebasemessaging _firebasemessaging = null;
public starter _starter = null;
public locationmonitor _locationmonitor = null;
public activity_rm _activity_rm = null;
public recognitionservice _recognitionservice = null;

	/**
	 * Collects menu entries before the options menu is built. Items added after
	 * onCreateOptionsMenu has run appear only when the menu is rebuilt, for example through
	 * invalidateOptionsMenu in afterFirstLayout.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else so that framework code and WaitForLayout can already find this
        // instance.
        mostCurrent = this; 
		// Only the first creation in a process builds processBA, loads the handler methods by
		// reflection and records the display density for layout scaling; later creations reuse all
		// three.
		if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "solmevik.els", "solmevik.els.main");
             processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
            
		}
        // Events are treated as paused until afterFirstLayout has built activityBA and raised
        // activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Android requires window features to be requested before setContentView, which is why
		// this step comes before the layout is set.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        // Drops the link to the previous instance's activityBA; afterFirstLayout sets a new weak
        // reference once this instance's BA exists.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset on every creation, so WaitForLayout does real work again for this new instance.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is scheduled here only when startFromActivity returns true; it runs 5 ms
        // later on the main handler.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a nonzero width, then pins that size into the
	 * layout params and runs afterFirstLayout once. It returns early if the flag is already set or
	 * no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means Android has not measured the layout yet, so the same runnable
			// re-posts itself.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// The measured height and width are written into the layout params, so later layout
			// loads see fixed pixel sizes, not wrap or match rules.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Second half of creation. It runs only after the layout is measured, builds activityBA and
	 * the activity wrapper, initialises globals, then raises activity_create followed by
	 * activity_resume. Calls for an instance that is no longer current are ignored.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "solmevik.els", "solmevik.els.main");
        
        // Shared as a weak reference, so the process-wide BA does not keep a finished activity
        // alive.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the counter used for view ids before the layouts are loaded into this new
        // instance.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Only in shell mode: SHELL is raised on the very first creation and CREATE on each one,
        // and then the activity wrapper is re-initialised for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "solmevik.els.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Order matters: process globals must exist before the instance globals, and both before
        // activity_create, which loads layouts into the freshly created widget wrappers.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        // isFirst is passed as the first-run flag; it becomes _firstrun in _activity_create.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can pause or replace this instance, for example by starting another
		// activity, so the resume is skipped if it is no longer current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists from API 11. It is called by reflection so the menu is
        // rebuilt from the items added during activity_create; errors are only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action-bar home button is enabled by reflection, and only when an
            // activity_actionbarhomeclick handler exists; any failure is printed and menu building
            // continues.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A registered hook may build the menu itself; when it returns true the framework's own
        // items are not added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		// Each B4AMenuItem becomes a real menu entry with its optional icon. Items flagged
		// addToBar are shown in the action bar when there is room (API 11 and up, via reflection).
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased with the framework's locale so the click raises, for
			// example, "name_click" to match a lower-case handler.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home or up button is reported as activity_actionbarhomeclick and consumed; other items
    // go to the default handling.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // Hooks may change the menu before each display; true is always returned, so the menu is
    // always shown.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus change is forwarded only when a handler exists, which avoids raising an event
       // nobody handles.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Turns a menu click into the "<eventName>_click" event, passing the item title as the sender.
	 * Every click counts as handled.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return main.class;
	}
    /**
     * Three-way result: true or false means the key was handled here, and null tells onKeyDown to
     * fall back to the default Android handling. A hook can take the key first; otherwise the
     * activity_keypress handler decides.
     */
    private Boolean onKeyDownRetHandled(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// From API 18, the Back key is answered with true right away and the handler runs
			// later on the main handler, so the key event returns before any dialog the handler
			// may open.
			if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return null;
	}
	/**
	 * Raises activity_keypress for one key code. It is used directly for most keys and posted as a
	 * runnable for Back.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result from the handler means consumed. A false result for Back
			// finishes the activity, like the default Back behaviour; any other key falls through
			// as unhandled.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // null from the helper means neither hook nor handler took the key, so Android's own
        // onKeyDown runs.
        Boolean res = onKeyDownRetHandled(keyCode, event);
		if (res == null)
			return super.onKeyDown(keyCode, event);
		else
			return res;
    }
    /**
     * Same pattern as key down, but for activity_keyup and with no special case for Back: null
     * means let Android handle it.
     */
    private Boolean onKeyUpRetHandled(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return null;
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		Boolean res = onKeyUpRetHandled(keyCode, event);
		if (res == null)
			return super.onKeyUp(keyCode, event);
		else
			return res;
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this new intent, not the one that first
		// created the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Pauses that come before afterFirstLayout, or for an instance that is no longer current,
        // are ignored, so activity_pause is raised only for a fully created current instance.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event so a dialog does not outlive its
		// window.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Clearing mostCurrent signals "not visible" to isAnyActivityVisible and to ResumeMessage.
        // An instance that is not finishing is kept as previousOne so the next onCreate can finish
        // it.
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// A destroyed instance must not be finished again by the next onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // Reclaims mostCurrent before anything else, since onPause set it to null.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Only a real resume (activityBA already built) posts ResumeMessage. On first start,
        // afterFirstLayout raises activity_resume itself.
        if (activityBA != null) {
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Deferred resume. It holds the activity weakly and raises activity_resume only if that same
     * instance is still current when the message runs, so a queued message for a replaced instance
     * does nothing.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            main mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            // Re-checked because the log call above runs between the two reads of mostCurrent.
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The framework routes the result to whoever started the activity for a result; hooks then
		// see the request and result codes without the data.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the "globals" event, which _globals handles by creating a fresh wrapper for every
	 * widget field of this instance.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * One event per permission. The loop expects both arrays to have the same length.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Each result is raised as activity_permissionresult with the permission name and a
        // granted flag, from a thread-safe entry point.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * True when any of the five activities has a non-null mostCurrent, that is, one of them has been
 * resumed and not yet paused.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (activity_register.mostCurrent != null);
vis = vis | (activity_protokoll.mostCurrent != null);
vis = vis | (activity_kraefte.mostCurrent != null);
vis = vis | (activity_rm.mostCurrent != null);
return vis;}

/**
 * Runs every module's _process_globals once per process, in a fixed order with the HTTP service
 * first. Any checked exception is rethrown unchecked, and processGlobalsRun is set beforehand, so
 * a failed run is not retried.
 */
public static void initializeProcessGlobals() {
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		        httputils2service._process_globals();
main._process_globals();
activity_register._process_globals();
mod_allgemein._process_globals();
activity_protokoll._process_globals();
activity_kraefte._process_globals();
mod_gps._process_globals();
mod_sql._process_globals();
mod_notify._process_globals();
firebasemessaging._process_globals();
starter._process_globals();
locationmonitor._process_globals();
activity_rm._process_globals();
recognitionservice._process_globals();
		
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Handles activity_create. It loads the main layout, builds the five icon tabs, and loads the
 * settings and mission-detail layouts into their scroll views. Only when _firstrun is true does it
 * read settings, decide whether to open registration, and start the location and recognition
 * machinery. The version label and title are set on every creation.
 */
public static String  _activity_create(boolean _firstrun) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _sirene_rot = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _sirene_bw = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _setstatus_rot = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _setstatus_bw = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _settings_rot = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _settings_bw = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _rueckmeld_rot = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _rueckmeld_bw = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _einsatz_rot = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _einsatz_bw = null;
anywheresoftware.b4a.phone.PackageManagerWrapper _pm = null;
_pm = new anywheresoftware.b4a.phone.PackageManagerWrapper();
// Every widget field used below (_tabhost1, _scrollview1, the labels) is referenced right after,
// so this layout load must come first.
mostCurrent._activity.LoadLayout("main",mostCurrent.activityBA);
_sirene_rot = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// Each tab takes its *_bw bitmap first and its *_rot bitmap second.
_sirene_rot = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sirene_rot.ico");
_sirene_bw = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_sirene_bw = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sirene_bw.ico");
_setstatus_rot = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_setstatus_rot = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"setstatus_rot.ico");
_setstatus_bw = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_setstatus_bw = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"setstatus_bw.ico");
_settings_rot = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_settings_rot = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"settings_rot.ico");
_settings_bw = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_settings_bw = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"settings_bw.ico");
_rueckmeld_rot = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_rueckmeld_rot = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"rueckmeld_rot.ico");
_rueckmeld_bw = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_rueckmeld_bw = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"rueckmeld_bw.ico");
_einsatz_rot = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_einsatz_rot = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"einsatz_rot.ico");
_einsatz_bw = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_einsatz_bw = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"einsatz_bw.ico");
// The tab host colour and the gradient start colour passed below are the same value.
mostCurrent._tabhost1.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (200),(int) (210),(int) (211)));
// Tab order gives the indices used elsewhere: 0 is page1 (the alarm list), 1 is page4 (the mission
// details), 2 is the status page, 3 is the feedback page and 4 is the settings page (page3).
mostCurrent._tabhost1.AddTabWithIcon(mostCurrent.activityBA,"",(android.graphics.Bitmap)(_sirene_bw.getObject()),(android.graphics.Bitmap)(_sirene_rot.getObject()),"page1");
mostCurrent._tabhost1.AddTabWithIcon(mostCurrent.activityBA,"",(android.graphics.Bitmap)(_einsatz_bw.getObject()),(android.graphics.Bitmap)(_einsatz_rot.getObject()),"page4");
mostCurrent._tabhost1.AddTabWithIcon(mostCurrent.activityBA,"",(android.graphics.Bitmap)(_setstatus_bw.getObject()),(android.graphics.Bitmap)(_setstatus_rot.getObject()),"Page_Status_Senden");
mostCurrent._tabhost1.AddTabWithIcon(mostCurrent.activityBA,"",(android.graphics.Bitmap)(_rueckmeld_bw.getObject()),(android.graphics.Bitmap)(_rueckmeld_rot.getObject()),"Page_Rueckmeldung");
mostCurrent._tabhost1.AddTabWithIcon(mostCurrent.activityBA,"",(android.graphics.Bitmap)(_settings_bw.getObject()),(android.graphics.Bitmap)(_settings_rot.getObject()),"page3");
final float[] _arr = new float[]{(float) (3),(float) (0)};
TabHostExtras.setTabGradientDrawable2((android.widget.TabHost)(mostCurrent._tabhost1.getObject()),"TOP_BOTTOM",anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (200),(int) (210),(int) (211)),anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (220),(int) (230),(int) (231)),_arr);
TabHostExtras.setTabTextColor((android.widget.TabHost)(mostCurrent._tabhost1.getObject()),anywheresoftware.b4a.keywords.Common.Colors.Black);
TabHostExtras.setTabTextSize((android.widget.TabHost)(mostCurrent._tabhost1.getObject()),(float) (10));
// The settings form scrolls. Its inner panel is sized to _panel1's height so the scroll range
// covers the whole form, which means _panel1 must be part of the layout just loaded.
mostCurrent._scrollview1.getPanel().LoadLayout("Page_Settings",mostCurrent.activityBA);
mostCurrent._scrollview1.getPanel().setHeight(mostCurrent._panel1.getHeight());
// Same technique for the mission-detail labels: the scroll panel takes the height of
// _panel_einsatz from the Page_Label_Einsatz layout.
mostCurrent._scrollview_label.getPanel().LoadLayout("Page_Label_Einsatz",mostCurrent.activityBA);
mostCurrent._scrollview_label.getPanel().setHeight(mostCurrent._panel_einsatz.getHeight());
// One-time setup per process. It initialises the saved location, loads settings into the form, and
// resets the last-status marker.
if (_firstrun==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.LogImpl("1131129","Software Main gestartet",0);
mostCurrent._mod_allgemein._location_alt.Initialize();
_hole_settings();
// "-1" means no status yet; _activity_resume shows a status image only when this value parses to
// more than -1.
mostCurrent._mod_allgemein._last_status_ok = "-1";
mostCurrent._label_version.setText(BA.ObjectToCharSequence("Mein Status - V. "+_pm.GetVersionName("solmevik.els")+" (Build "+BA.NumberToString(_pm.GetVersionCode("solmevik.els"))+") by Acmesoft"));
mostCurrent._mod_allgemein._akt_log_date = mostCurrent._mod_allgemein._getdate(mostCurrent.activityBA);
// Registration check. If Google registration has happened, the register activity opens only when
// both the ELS id and the Tetra server id are still empty. If it has not happened, the register
// activity always opens.
if (mostCurrent._mod_allgemein._register_google_erfolgt!=0) { 
if ((mostCurrent._mod_allgemein._set_els_server_id.length()==0)) { 
if ((mostCurrent._mod_allgemein._set_tet_server_id.length()==0)) { 
anywheresoftware.b4a.keywords.Common.LogImpl("1131141","STARTE mit dem Fenster Register",0);
anywheresoftware.b4a.keywords.Common.StartActivity(main.processBA,(Object)("Activity_Register"));
 };
 };
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("1131141","STARTE mit dem Fenster Register",0);
anywheresoftware.b4a.keywords.Common.StartActivity(main.processBA,(Object)("Activity_Register"));
 };
// The main server address is fixed here on first run, after any settings load, so it replaces
// whatever value was present before.
mostCurrent._mod_allgemein._mainserver = "http://www.acmesoft.example";
// On first run, online state is tested, fine-location permission is requested through the
// starter's permission object, the location service starts, and recognition connects. The connect
// result arrives as ar_Connected.
anywheresoftware.b4a.keywords.Common.CallSubNew(main.processBA,(Object)(starter.getObject()),"test_online");
starter._rp.CheckAndRequest(processBA,"android.permission.ACCESS_FINE_LOCATION");
anywheresoftware.b4a.keywords.Common.StartService(main.processBA,(Object)(locationmonitor.getObject()));
_ar.Initialize("ar",processBA);
_ar.Connect(1000);
 };
// The version text is logged and set on every creation, not only the first, so it is shown after a
// recreation as well.
anywheresoftware.b4a.keywords.Common.LogImpl("1131162","3=Mein Status - V. "+_pm.GetVersionName("solmevik.els")+" (Build "+BA.NumberToString(_pm.GetVersionCode("solmevik.els"))+") by Acmesoft",0);
mostCurrent._label_version.setText(BA.ObjectToCharSequence("Mein Status - V. "+_pm.GetVersionName("solmevik.els")+" (Build "+BA.NumberToString(_pm.GetVersionCode("solmevik.els"))+") by Acmesoft"));
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Mein Status"));
// Resets the exit marker that _cmd_exit_click sets to 1.
mostCurrent._mod_allgemein._war_beendet = (int) (0);
return "";
}
/**
 * Snapshots the tab, every settings widget and the status labels into the static _restore_*
 * fields, then marks main as inactive. The snapshot is written on every pause, whether or not the
 * user closed the activity.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("1262150",mostCurrent._mod_allgemein._gettime(mostCurrent.activityBA),0);
_restore_active_tab = mostCurrent._tabhost1.getCurrentTab();
_soll_restore = (int) (1);
_restore_edit_rufname = mostCurrent._txtrufname.getText();
_restore_edit_ip = mostCurrent._txtip.getText();
_restore_edit_sms_rufnummer = mostCurrent._txt_sms_rufnummer.getText();
_restore_edit_periode = mostCurrent._txtabstand.getText();
// These checks run in order and the last one that is checked wins, so SMS (0) overrides direct
// (1), which overrides web DB (2). If no radio is checked, the previous value is kept.
if (mostCurrent._radiosend_webdb.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
_restore_edit_option_direkt = (int) (2);};
if (mostCurrent._radiosenddirekt.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
_restore_edit_option_direkt = (int) (1);};
if (mostCurrent._radisend_sms.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
_restore_edit_option_direkt = (int) (0);};
if (mostCurrent._check_ts.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
_restore_edit_ts = (int) (1);
 }else {
_restore_edit_ts = (int) (0);
 };
if (mostCurrent._check_soll_fremd_php.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
_restore_soll_fremd_php = (int) (1);
 }else {
_restore_soll_fremd_php = (int) (0);
 };
_restore_fremd_php = mostCurrent._txt_php.getText();
_restore_last_status = mostCurrent._label_letzter_status.getText();
_restore_last_position = mostCurrent._label_letzte_position.getText();
_restore_last_position_status = mostCurrent._label_last_post_status.getText();
_restore_version = mostCurrent._label_version.getText();
if (mostCurrent._checksendpos_periodisch.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
_restore_edit_check_send_status_periodisch = (int) (1);
 }else {
_restore_edit_check_send_status_periodisch = (int) (0);
 };
if (mostCurrent._check_bewegungungsueberwachung.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
_restore_edit_bewegungungsueberwachung = (int) (1);
 }else {
_restore_edit_bewegungungsueberwachung = (int) (0);
 };
if (mostCurrent._checksend_pos_status.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
_restore_edit_check_send_with_status = (int) (1);
 }else {
_restore_edit_check_send_with_status = (int) (0);
 };
if (mostCurrent._check_darf_spur.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
_restore_edit_check_darf_spur = (int) (1);
 }else {
_restore_edit_check_darf_spur = (int) (0);
 };
// The sound checks also run in order and the last checked one wins. With none checked, the old
// _restore_edit_soundart stays.
if (mostCurrent._radiosound.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
_restore_edit_soundart = (int) (0);
 };
if (mostCurrent._radiosound1.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
_restore_edit_soundart = (int) (1);
 };
if (mostCurrent._radiosound2.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
_restore_edit_soundart = (int) (2);
 };
if (mostCurrent._radiosound3.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
_restore_edit_soundart = (int) (3);
 };
if (mostCurrent._radiosound4.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
_restore_edit_soundart = (int) (4);
 };
_restore_edit_sounddatei = mostCurrent._label_sounddatei.getText();
anywheresoftware.b4a.keywords.Common.LogImpl("1262219","Finisching="+BA.ObjectToString(_userclosed),0);
anywheresoftware.b4a.keywords.Common.LogImpl("1262220","weite="+BA.NumberToString(mostCurrent._activity.getWidth()),0);
// 0 marks main as not in the foreground; _send_statubutton_jetzt reads this flag before touching
// the success image.
mostCurrent._mod_allgemein._main_ist_aktiv = (int) (0);
return "";
}
public static String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
if ((_permission).equals("android.permission.ACCESS_FINE_LOCATION")) { 
 };
return "";
}
/**
 * Handles activity_resume. It loads settings into the form, overwrites them with the pause
 * snapshot when one exists, rebuilds both lists and the mission view, restores the tab, and may
 * report the registration key. The last-status and last-position labels are taken from
 * mod_allgemein at the very end.
 */
public static String  _activity_resume() throws Exception{
mostCurrent._mod_allgemein._main_ist_aktiv = (int) (1);
anywheresoftware.b4a.keywords.Common.LogImpl("1196612","Main Resume:  "+mostCurrent._mod_allgemein._gettime(mostCurrent.activityBA),0);
// Database values are loaded first; the snapshot below then replaces them, so unsaved edits made
// before the pause win over stored settings.
_hole_settings();
// The restore runs when a call name was snapshotted or when a pause has happened since the last
// restore. After a fresh process start both are false, so only the database values are shown.
if ((_restore_edit_rufname.length()>0) || (_soll_restore==1)) { 
mostCurrent._txtrufname.setText(BA.ObjectToCharSequence(_restore_edit_rufname));
mostCurrent._txtip.setText(BA.ObjectToCharSequence(_restore_edit_ip));
mostCurrent._txt_sms_rufnummer.setText(BA.ObjectToCharSequence(_restore_edit_sms_rufnummer));
mostCurrent._txtabstand.setText(BA.ObjectToCharSequence(_restore_edit_periode));
if (_restore_edit_option_direkt==2) { 
mostCurrent._radiosend_webdb.setChecked(anywheresoftware.b4a.keywords.Common.True);};
if (_restore_edit_option_direkt==1) { 
mostCurrent._radiosenddirekt.setChecked(anywheresoftware.b4a.keywords.Common.True);};
if (_restore_edit_option_direkt==0) { 
mostCurrent._radisend_sms.setChecked(anywheresoftware.b4a.keywords.Common.True);};
// The sound radios below are only ever set: checking one clears the others of its group.
if (_restore_edit_ts==1) { 
mostCurrent._check_ts.setChecked(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._check_ts.setChecked(anywheresoftware.b4a.keywords.Common.False);
 };
if (_restore_soll_fremd_php==1) { 
mostCurrent._check_soll_fremd_php.setChecked(anywheresoftware.b4a.keywords.Common.True);}
else {
mostCurrent._check_soll_fremd_php.setChecked(anywheresoftware.b4a.keywords.Common.False);};
mostCurrent._txt_php.setText(BA.ObjectToCharSequence(_restore_fremd_php));
if (_restore_edit_check_send_status_periodisch==1) { 
mostCurrent._checksendpos_periodisch.setChecked(anywheresoftware.b4a.keywords.Common.True);}
else {
mostCurrent._checksendpos_periodisch.setChecked(anywheresoftware.b4a.keywords.Common.False);};
if (_restore_edit_bewegungungsueberwachung==1) { 
mostCurrent._check_bewegungungsueberwachung.setChecked(anywheresoftware.b4a.keywords.Common.True);}
else {
mostCurrent._check_bewegungungsueberwachung.setChecked(anywheresoftware.b4a.keywords.Common.False);};
if (_restore_edit_check_send_with_status==1) { 
mostCurrent._checksend_pos_status.setChecked(anywheresoftware.b4a.keywords.Common.True);}
else {
mostCurrent._checksend_pos_status.setChecked(anywheresoftware.b4a.keywords.Common.False);};
if (_restore_edit_check_darf_spur==1) { 
mostCurrent._check_darf_spur.setChecked(anywheresoftware.b4a.keywords.Common.True);}
else {
mostCurrent._check_darf_spur.setChecked(anywheresoftware.b4a.keywords.Common.False);};
if (_restore_edit_soundart==0) { 
mostCurrent._radiosound.setChecked(anywheresoftware.b4a.keywords.Common.True);};
if (_restore_edit_soundart==1) { 
mostCurrent._radiosound1.setChecked(anywheresoftware.b4a.keywords.Common.True);};
if (_restore_edit_soundart==2) { 
mostCurrent._radiosound2.setChecked(anywheresoftware.b4a.keywords.Common.True);};
if (_restore_edit_soundart==3) { 
mostCurrent._radiosound3.setChecked(anywheresoftware.b4a.keywords.Common.True);};
if (_restore_edit_soundart==4) { 
mostCurrent._radiosound4.setChecked(anywheresoftware.b4a.keywords.Common.True);};
mostCurrent._label_sounddatei.setText(BA.ObjectToCharSequence(_restore_edit_sounddatei));
mostCurrent._label_letzter_status.setText(BA.ObjectToCharSequence(_restore_last_status));
mostCurrent._label_letzte_position.setText(BA.ObjectToCharSequence(_restore_last_position));
mostCurrent._label_last_post_status.setText(BA.ObjectToCharSequence(_restore_last_position_status));
mostCurrent._label_version.setText(BA.ObjectToCharSequence(_restore_version));
mostCurrent._label_els_id.setText(BA.ObjectToCharSequence("ELS: "+mostCurrent._mod_allgemein._set_els_server_id));
mostCurrent._label_tet_id.setText(BA.ObjectToCharSequence("TS:   "+mostCurrent._mod_allgemein._set_tet_server_id));
// Empty text would make parseDouble throw, so it is normalised to "-1" first. For example, "3"
// passes the test and loads status3.png if that asset exists.
if (mostCurrent._mod_allgemein._last_status_ok.length()==0) { 
mostCurrent._mod_allgemein._last_status_ok = "-1";};
if (Double.parseDouble(mostCurrent._mod_allgemein._last_status_ok)>-1) { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"status"+mostCurrent._mod_allgemein._last_status_ok+".png")) { 
mostCurrent._img_laststatus.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"status"+mostCurrent._mod_allgemein._last_status_ok+".png").getObject());
 };
 };
if (mostCurrent._tabhost1.getCurrentTab()==0) { 
if (mostCurrent._mod_allgemein._set_ts==1 && mostCurrent._activity.getHeight()>mostCurrent._activity.getWidth()) { 
 };
 };
// Cleared so a later resume without an intervening pause does not restore again.
_soll_restore = (int) (0);
 };
// The list view is styled, then refilled from the database, and the mission-detail labels are
// refreshed from the current mission fields.
_init_lv();
_fill_lv();
_zeige_einsatz();
mostCurrent._tabhost1.setCurrentTab(_restore_active_tab);
// A pending "ready to send to ELS" flag is consumed and triggers one key report. Otherwise, with
// no ELS id yet, the key is reported at most once, because _key_wegen_update_angefordert is set to
// 1 afterwards.
if (mostCurrent._mod_allgemein._fertig_fuer_an_els_senden==1) { 
mostCurrent._mod_allgemein._fertig_fuer_an_els_senden = (int) (0);
_melde_els_den_key();
 }else {
if ((mostCurrent._mod_allgemein._set_els_server_id.length()==0)) { 
if (mostCurrent._mod_allgemein._key_wegen_update_angefordert==0) { 
_melde_els_den_key();
mostCurrent._mod_allgemein._key_wegen_update_angefordert = (int) (1);
 };
 };
 };
// These two labels end up with the stored times even if the snapshot restored other text above.
mostCurrent._label_letzter_status.setText(BA.ObjectToCharSequence(mostCurrent._mod_allgemein._set_last_status_zeit));
mostCurrent._label_letzte_position.setText(BA.ObjectToCharSequence(mostCurrent._mod_allgemein._set_last_position_zeit));
return "";
}
public static String  _ar_connected(boolean _success) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("14128769","Bewegungserkennung: Connected: "+BA.ObjectToString(_success),0);
return "";
}
/**
 * Save button. It copies the form into mod_allgemein, writes everything as one UPDATE of the
 * settings row, and reloads it so the interval limits apply. It then restarts the location service
 * to match the periodic-send choice.
 */
public static String  _btndone_click() throws Exception{
String _lsql1 = "";
if (mostCurrent._checksendpos_periodisch.getChecked()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._mod_allgemein._set_send_pos_periodisch = (int) (0);
 }else {
mostCurrent._mod_allgemein._set_send_pos_periodisch = (int) (1);
 };
// In this order the later checks win: web DB (2) over direct (1) over SMS (0). This is the reverse
// of the order in _activity_pause.
if (mostCurrent._radisend_sms.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._mod_allgemein._set_send_direkt = (int) (0);};
if (mostCurrent._radiosenddirekt.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._mod_allgemein._set_send_direkt = (int) (1);};
if (mostCurrent._radiosend_webdb.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._mod_allgemein._set_send_direkt = (int) (2);};
if (mostCurrent._check_ts.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._mod_allgemein._set_ts = (int) (1);}
else {
mostCurrent._mod_allgemein._set_ts = (int) (0);};
if (mostCurrent._checksend_pos_status.getChecked()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._mod_allgemein._set_send_location_with_status = (int) (0);
 }else {
mostCurrent._mod_allgemein._set_send_location_with_status = (int) (1);
 };
if (mostCurrent._check_darf_spur.getChecked()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._mod_allgemein._set_darf_spur = (int) (0);
 }else {
mostCurrent._mod_allgemein._set_darf_spur = (int) (1);
 };
if (mostCurrent._check_soll_fremd_php.getChecked()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._mod_allgemein._set_soll_fremd_php = (int) (0);
 }else {
mostCurrent._mod_allgemein._set_soll_fremd_php = (int) (1);
 };
if (mostCurrent._radiosound.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._mod_allgemein._set_soundart = (int) (0);
 };
if (mostCurrent._radiosound1.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._mod_allgemein._set_soundart = (int) (1);
 };
if (mostCurrent._radiosound2.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._mod_allgemein._set_soundart = (int) (2);
 };
if (mostCurrent._radiosound3.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._mod_allgemein._set_soundart = (int) (3);
 };
if (mostCurrent._radiosound4.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._mod_allgemein._set_soundart = (int) (4);
 };
mostCurrent._mod_allgemein._set_externe_sounddatei = mostCurrent._label_sounddatei.getText();
if (mostCurrent._check_bewegungungsueberwachung.getChecked()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._mod_allgemein._set_bewegungsueberwachung = (int) (0);
 }else {
mostCurrent._mod_allgemein._set_bewegungsueberwachung = (int) (1);
 };
// Text values are quoted SQL literals, so single quotes are doubled
_lsql1 = "";
_lsql1 = "UPDATE tab_settings SET ";
// Each text field is wrapped in single quotes; numeric settings are written unquoted with
// BA.NumberToString.
_lsql1 = _lsql1+"rufname = '"+mostCurrent._txtrufname.getText().replace("'","''")+"', ";
_lsql1 = _lsql1+"leitstelle = '"+""+"', ";
_lsql1 = _lsql1+"hostname = '"+mostCurrent._txtip.getText().replace("'","''")+"', ";
_lsql1 = _lsql1+"direkt = "+BA.NumberToString(mostCurrent._mod_allgemein._set_send_direkt)+", ";
_lsql1 = _lsql1+"gps_senden = "+BA.NumberToString(mostCurrent._mod_allgemein._set_send_pos_periodisch)+", ";
// The interval text goes through parseDouble, so non-numeric text throws here, before any SQL
// runs, and nothing is saved.
_lsql1 = _lsql1+"intervall = "+BA.NumberToString(Double.parseDouble(mostCurrent._txtabstand.getText()))+", ";
_lsql1 = _lsql1+"Els_SMS = '"+mostCurrent._txt_sms_rufnummer.getText().replace("'","''")+"', ";
_lsql1 = _lsql1+"PHP_soll_fremd = "+BA.NumberToString(mostCurrent._mod_allgemein._set_soll_fremd_php)+", ";
_lsql1 = _lsql1+"PHP_fremd = '"+mostCurrent._txt_php.getText().replace("'","''")+"', ";
// Spare columns hold settings: iFrei2 is the Tetra-server flag, iFrei3 the sound choice, iFrei4
// the track permission and iFrei5 the initial send mode. sFrei3 holds the external sound file, and
// sFrei4 holds the motion-monitoring flag as quoted text.
_lsql1 = _lsql1+"iFrei2 = "+BA.NumberToString(mostCurrent._mod_allgemein._set_ts)+", ";
_lsql1 = _lsql1+"iFrei3 = "+BA.NumberToString(mostCurrent._mod_allgemein._set_soundart)+", ";
_lsql1 = _lsql1+"iFrei4 = "+BA.NumberToString(mostCurrent._mod_allgemein._set_darf_spur)+", ";
_lsql1 = _lsql1+"sFrei3 = '"+mostCurrent._mod_allgemein._set_externe_sounddatei.replace("'","''")+"', ";
// The initial send mode is written back from mod_allgemein unchanged; no widget on this form sets
// it.
_lsql1 = _lsql1+"iFrei5 = "+BA.NumberToString(mostCurrent._mod_allgemein._set_send_direkt_init)+", ";
_lsql1 = _lsql1+"sFrei4 = '"+BA.NumberToString(mostCurrent._mod_allgemein._set_bewegungsueberwachung)+"', ";
_lsql1 = _lsql1+"send_location_with_Status = "+BA.NumberToString(mostCurrent._mod_allgemein._set_send_location_with_status)+" ";
// All settings live in the single row with id 1.
_lsql1 = _lsql1+" WHERE id = 1";
mostCurrent._mod_sql._exec_nonquery(mostCurrent.activityBA,_lsql1);
// Reloading puts the stored values back into the form, including the interval limited to 30 to
// 86400.
_hole_settings();
// The location service is always stopped first. It is started again only when periodic position
// sending is on; otherwise its Stopp_GPS sub is called.
anywheresoftware.b4a.keywords.Common.StopService(main.processBA,(Object)(locationmonitor.getObject()));
if ((mostCurrent._mod_allgemein._set_send_pos_periodisch==1)) { 
anywheresoftware.b4a.keywords.Common.StartService(main.processBA,(Object)(locationmonitor.getObject()));}
else {
anywheresoftware.b4a.keywords.Common.CallSubNew(main.processBA,(Object)(locationmonitor.getObject()),"Stopp_GPS");};
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Gespeichert"),anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Opens the file picker rooted at the external storage's Music folder, offering only .mp3 and .wav
 * files. The chosen path comes back through _filepicker_onselectedfilepaths.
 */
public static String  _but_fileselect_click() throws Exception{
de.donmanfred.DialogPropertiesWrapper _properties = null;
_properties = new de.donmanfred.DialogPropertiesWrapper();
_properties.Initialize(processBA,"",anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/Music",0,0,new String[]{".mp3",".wav"});
mostCurrent._fp.Initialize(mostCurrent.activityBA,"FilePicker");
mostCurrent._fp.setProperties(_properties.getObject());
mostCurrent._fp.show();
return "";
}
public static String  _but_telefon_click() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
_i = new anywheresoftware.b4a.objects.IntentWrapper();
mostCurrent._vibrate.Vibrate(processBA,(long) (80));
// Text of more than three characters is treated as a number and dialled with an ACTION_CALL intent
// built as "tel: " plus the label text; shorter text only shows a message.
if (mostCurrent._label_b_mitteiler_telefon.getText().length()>3) { 
_i.Initialize("android.intent.action.CALL","tel: "+mostCurrent._label_b_mitteiler_telefon.getText());
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_i.getObject()));
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Keine g\u00fcltige Telefonnummer"),BA.ObjectToCharSequence("W\u00e4hlen"),mostCurrent.activityBA);
 };
return "";
}
public static String  _button_info_click() throws Exception{
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("IP-Adresse (kann Mitternacht durch Provider ge\u00e4ndert werden) oder DynDns-Adresse. Im Router muss ein Portforwarding des Ports 4750 auf die lokale IP-Adresse des ELS-Rechners eingestellt sein."),BA.ObjectToCharSequence("Hinweis"),mostCurrent.activityBA);
return "";
}
public static String  _button_kraefte_click() throws Exception{
mostCurrent._vibrate.Vibrate(processBA,(long) (100));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("Activity_Kraefte"));
return "";
}
public static String  _button_rueckmeldung_click() throws Exception{
return "";
}
/**
 * Sends a feedback reply for the current mission. The target id comes from the ELS or the Tetra
 * server depending on _set_ts, and the text comes from the checked reply radio. The starter's
 * Send_Rueckmeldung sub sends it, and a clock icon marks it as pending.
 */
public static String  _button_rueckmeldung_longclick() throws Exception{
String _zielserver = "";
String _ziel = "";
String _tmessage = "";
mostCurrent._vibrate.Vibrate(main.processBA,(long) (100));
_zielserver = "";
_ziel = "";
if ((mostCurrent._mod_allgemein._set_ts==0)) { 
_zielserver = mostCurrent._mod_allgemein._set_els_server_id;
_ziel = "ELS";
 }else {
_zielserver = mostCurrent._mod_allgemein._set_tet_server_id;
_ziel = "Tetraserver";
 };
// An empty target id means that server has not confirmed registration, so nothing is sent and a
// message names the missing server.
if ((_zielserver.length()>0)) { 
_tmessage = "";
// Later checks override earlier ones. Radio 4 uses the free text, so an empty free text leaves the
// message empty and the error branch below runs.
if (mostCurrent._radiobutton1.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
_tmessage = "Komme";
 };
if (mostCurrent._radiobutton2.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
_tmessage = "Komme nicht";
 };
if ((mostCurrent._radiobutton3.getChecked()==anywheresoftware.b4a.keywords.Common.True)) { 
_tmessage = "Komme sp\u00e4ter";
 };
if ((mostCurrent._radiobutton4.getChecked()==anywheresoftware.b4a.keywords.Common.True)) { 
_tmessage = mostCurrent._txt_freitext.getText();
 };
if ((mostCurrent._radiobutton5.getChecked()==anywheresoftware.b4a.keywords.Common.True)) { 
_tmessage = "Fahre selbst";
 };
if ((_tmessage.length()>0)) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(starter.getObject()),"Send_Rueckmeldung",(Object)(_tmessage));
mostCurrent._txt_freitext.setText(BA.ObjectToCharSequence(""));
// _img_erfolg3 is the slot that _send_erfolg_anzeigen(3) later sets to the green tick.
mostCurrent._img_erfolg3.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"uhr.ico").getObject());
 }else {
mostCurrent._vibrate.Vibrate(main.processBA,(long) (100));
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Keine g\u00fcltige Auswahl (Freitext fehlt)"),BA.ObjectToCharSequence("R\u00fcckmeldung senden"),mostCurrent.activityBA);
 };
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(_ziel+" hat noch keine Registrierbest\u00e4tigung gesendet!"),BA.ObjectToCharSequence("Koordinaten senden"),mostCurrent.activityBA);
 };
return "";
}
public static String  _button1_longclick() throws Exception{
// Long presses on buttons 1 to 9 send the status digit with the same number; _button10 sends "0"
// and adds its own vibration.
_send_statubutton("1");
return "";
}
public static String  _button10_longclick() throws Exception{
mostCurrent._vibrate.Vibrate(processBA,(long) (80));
_send_statubutton("0");
return "";
}
/**
 * Starts the coordinate-send coroutine. The null parent is never read, because the coroutine uses
 * only static state.
 */
public static void  _button11_longclick() throws Exception{
ResumableSub_Button11_LongClick rsub = new ResumableSub_Button11_LongClick(null);
rsub.resume(processBA, null);
}
// Without periodic tracking, starts GPS and waits up to 10 seconds for a fix before sending the coordinates
public static class ResumableSub_Button11_LongClick extends BA.ResumableSub {
public ResumableSub_Button11_LongClick(main parent) {
this.parent = parent;
}
main parent;
String _id = "";
String _wer = "";
long _akt_zeit = 0L;

@Override
public void resume(final BA ba, final Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;

            // Initialises locals and vibrates; state 1 then chooses the server id from _set_ts.
            case 0:
                this.state = 1;
                _id = "";
                _wer = "";
                _akt_zeit = 0L;
mostCurrent._vibrate.Vibrate(processBA,(long) (100));
if (true) break;

case 1:
this.state = 6;
if (mostCurrent._mod_allgemein._set_ts==0) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
_id = mostCurrent._mod_allgemein._set_els_server_id;
_wer = "ELS";
 if (true) break;

case 5:
this.state = 6;
_id = mostCurrent._mod_allgemein._set_tet_server_id;
_wer = "Tetraserver";
 if (true) break;

// An empty server id jumps to state 23, which only shows the "no registration confirmation"
// message.
case 6:
this.state = 24;
if (_id.length()>0) { 
this.state = 8;
}else {
this.state = 23;
}if (true) break;

case 8:
this.state = 9;
anywheresoftware.b4a.keywords.Common.LogImpl("11507344","Akt_POS="+mostCurrent._mod_gps._akt_lat,0);
if (true) break;

// With periodic sending on, the current position is used as it stands and the 10-second wait
// (states 11 to 15) is skipped.
case 9:
this.state = 16;
if (mostCurrent._mod_allgemein._set_send_pos_periodisch==0) { 
this.state = 11;
}if (true) break;

case 11:
this.state = 12;
anywheresoftware.b4a.keywords.Common.LogImpl("11507349","Verbinde und warte 10 Sek... Pos alt="+mostCurrent._mod_gps._akt_lat+" # "+mostCurrent._mod_gps._akt_lon,0);
// The position is reset to "0", so the length test below can tell a new fix from the old one. A
// fix longer than three characters ends the wait.
mostCurrent._mod_gps._akt_lat = "0";
mostCurrent._mod_gps._akt_lon = "0";
// start_GPS is called delayed, so it runs after this handler returns; _akt_zeit records the start
// of the wait.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(locationmonitor.getObject()),"start_GPS");
_akt_zeit = DateTime.getNow();
if (true) break;

case 12:
this.state = 15;
// Keeps waiting while no more than 10,000 ms have passed and lat is still at most three
// characters. For example, a fix at start plus 4,000 ms turns lat from "0" into a longer value and
// the loop exits on the next check.
if (DateTime.getNow()<=_akt_zeit+10*1000 && mostCurrent._mod_gps._akt_lat.length()<=3) { 
this.state = 14;
}if (true) break;

case 14:
this.state = 12;
// Sleep suspends this coroutine for 1,000 ms; on resume, state 25 loops back to the test in state
// 12.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (1000));
this.state = 25;
return;
case 25:
this.state = 12;
 if (true) break;

case 15:
this.state = 16;
anywheresoftware.b4a.keywords.Common.LogImpl("11507361","Fertig!    Pos neu="+mostCurrent._mod_gps._akt_lat+" # "+mostCurrent._mod_gps._akt_lon,0);
// GPS is stopped after the wait whether or not a fix arrived, because it was started only for this
// send.
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(locationmonitor.getObject()),"Stopp_GPS");
 if (true) break;

case 16:
this.state = 21;
// A position counts as found when lat has more than three characters or a cell id above 0 is
// known; otherwise the user is asked to try again.
if (mostCurrent._mod_gps._akt_lat.length()>3 || mostCurrent._mod_gps._akt_cell_id>0) { 
this.state = 18;
}else {
this.state = 20;
}if (true) break;

case 18:
this.state = 21;
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(starter.getObject()),"send_GPS_Koordinaten",(Object)("manuell"));
// _img_erfolg2 shows a clock until _send_erfolg_anzeigen(2) replaces it with the tick.
mostCurrent._img_erfolg2.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"uhr.ico").getObject());
 if (true) break;

case 20:
this.state = 21;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Keine Koordinaten gefunden, bitte nocheinmal versuchen"),BA.ObjectToCharSequence("Koordinaten senden"),mostCurrent.activityBA);
 if (true) break;

case 21:
this.state = 24;
 if (true) break;

case 23:
this.state = 24;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(_wer+" hat noch keine Registrierbest\u00e4tigung gesendet!"),BA.ObjectToCharSequence("Koordinaten senden"),mostCurrent.activityBA);
 if (true) break;

case 24:
this.state = -1;
if (true) break;

            }
        }
        
    }
}
/**
 * Both navigation buttons call _navi_einsatzort: this one passes 1 as the second argument and
 * _button14 passes 0. The third argument is 1 when _check_ziel is ticked, otherwise 0.
 */
public static String  _button13_click() throws Exception{
mostCurrent._vibrate.Vibrate(processBA,(long) (80));
if (mostCurrent._check_ziel.getChecked()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._mod_gps._navi_einsatzort(mostCurrent.activityBA,1,0);
 }else {
mostCurrent._mod_gps._navi_einsatzort(mostCurrent.activityBA,1,1);
 };
return "";
}
public static String  _button14_click() throws Exception{
if (mostCurrent._check_ziel.getChecked()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._mod_gps._navi_einsatzort(mostCurrent.activityBA,0,0);
 }else {
mostCurrent._mod_gps._navi_einsatzort(mostCurrent.activityBA,0,1);
 };
return "";
}
public static String  _button2_longclick() throws Exception{
_send_statubutton("2");
return "";
}
public static String  _button3_longclick() throws Exception{
_send_statubutton("3");
return "";
}
public static String  _button4_longclick() throws Exception{
_send_statubutton("4");
return "";
}
public static String  _button5_longclick() throws Exception{
_send_statubutton("5");
return "";
}
public static String  _button6_longclick() throws Exception{
_send_statubutton("6");
return "";
}
public static String  _button7_longclick() throws Exception{
_send_statubutton("7");
return "";
}
public static String  _button8_longclick() throws Exception{
_send_statubutton("8");
return "";
}
public static String  _button9_longclick() throws Exception{
_send_statubutton("9");
return "";
}
/**
 * A tap on any feedback entry offers to delete all feedback entries, not just the one tapped.
 */
public static String  _clv2_itemclick(int _index,Object _value) throws Exception{
_rueckmeldungen_entfernen();
return "";
}
/**
 * Shows step-by-step hints, then opens the system settings page for this app's details. On SDK
 * above 8 it uses the application-details action with a package URI; otherwise it targets the
 * older InstalledAppDetails component with a "pkg" extra.
 */
public static String  _cmd_energie_click() throws Exception{
anywheresoftware.b4a.phone.Phone _phone1 = null;
anywheresoftware.b4a.objects.IntentWrapper _intent = null;
String _mytext = "";
_phone1 = new anywheresoftware.b4a.phone.Phone();
_intent = new anywheresoftware.b4a.objects.IntentWrapper();
_mytext = "";
_mytext = "Falls das System diese App im Ruhemodus zwangsbeendet\n";
_mytext = _mytext+"kann das im gleich nachfolgenden Men\u00fc verhindert werden:"+Common.CRLF+Common.CRLF;
_mytext = _mytext+"1. Men\u00fcpunkt: Akku\n\n";
_mytext = _mytext+"2. Untermen\u00fc: App-Start\n\n";
_mytext = _mytext+"3. <manuell verwalten> aktivieren\n\n";
_mytext = _mytext+"4. <im Hintergrund ausf\u00fchren> aktiveren\n";
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(_mytext),BA.ObjectToCharSequence("Zwangsbeenden durch das System verhindern"),mostCurrent.activityBA);
if (_phone1.getSdkVersion()>8) { 
_intent.Initialize("android.settings.APPLICATION_DETAILS_SETTINGS","package:"+"solmevik.els");
 }else {
_intent.Initialize("","");
_intent.SetComponent("com.android.settings/.InstalledAppDetails");
_intent.PutExtra("pkg","solmevik.els");
 };
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_intent.getObject()));
return "";
}
/**
 * Exit button. It flags the exit, closes the shared database, stops GPS and Firebase, stops the
 * Firebase and starter services, and finally finishes the activity.
 */
public static String  _cmd_exit_click() throws Exception{
mostCurrent._mod_allgemein._war_beendet = (int) (1);
mostCurrent._vibrate.Vibrate(main.processBA,(long) (80));
starter._sql1.Close();
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(locationmonitor.getObject()),"Stopp_GPS");
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(firebasemessaging.getObject()),"Stopp_Firebase");
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(firebasemessaging.getObject()));
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(starter.getObject()));
mostCurrent._activity.Finish();
return "";
}
public static String  _cmd_protokoll_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("Activity_Protokoll"));
return "";
}
public static String  _cmd_protokoll_longclick() throws Exception{
return "";
}
public static String  _cmd_register_erneut_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("Activity_Register"));
return "";
}
public static String  _cmd_rueckmeldungen_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("Activity_RM"));
return "";
}
public static String  _cmd_rueckmeldungen_longclick() throws Exception{
return "";
}
/**
 * Builds one feedback cell. The panel is briefly added to the activity at the requested size, so
 * the CellItem_S layout loads with real dimensions, then removed. The label fields now refer to
 * this cell's labels and are filled in. The caller adds the returned panel to _clv2.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createlistitem_s(String _text,String _subtext,String _subtext2,int _width,int _height) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(mostCurrent.activityBA,"");
mostCurrent._activity.AddView((android.view.View)(_p.getObject()),(int) (0),(int) (0),_width,_height);
_p.LoadLayout("CellItem_S",mostCurrent.activityBA);
_p.RemoveView();
mostCurrent._label_rufname.setText(BA.ObjectToCharSequence(_subtext2));
mostCurrent._label_zeit.setText(BA.ObjectToCharSequence(_subtext));
mostCurrent._label_status.setText(BA.ObjectToCharSequence(_text));
if (true) return _p;
return null;
}
/**
 * Same technique as _createlistitem_s but with the CellItem_T layout, whose _label_rm holds the
 * free text of an entry that has no house number.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createlistitem_t(String _text,String _subtext,String _subtext2,int _width,int _height) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(mostCurrent.activityBA,"");
mostCurrent._activity.AddView((android.view.View)(_p.getObject()),(int) (0),(int) (0),_width,_height);
_p.LoadLayout("CellItem_T",mostCurrent.activityBA);
_p.RemoveView();
mostCurrent._label_rufname.setText(BA.ObjectToCharSequence(_subtext2));
mostCurrent._label_rm.setText(BA.ObjectToCharSequence(_text));
mostCurrent._label_zeit.setText(BA.ObjectToCharSequence(_subtext));
if (true) return _p;
return null;
}
/**
 * Asks for confirmation and deletes rows from tab_einsatz. An enr between 1 and 999998 deletes
 * that mission. An enr of 999999 or more deletes by free text when one is given, or otherwise by
 * that enr. An enr of 0 or less deletes all rows of types 1, 2 and 3. The list is refilled
 * afterwards.
 */
public static String  _einsatz_entfernen(long _enr,String _freitext) throws Exception{
String _text1 = "";
int _antwort = 0;
String _lsql1 = "";
_text1 = "";
_antwort = 0;
_lsql1 = "";
anywheresoftware.b4a.keywords.Common.LogImpl("11310724","enr="+BA.NumberToString(_enr)+" Text="+_freitext,0);
if ((_enr>0)) { 
if ((_enr<999999)) { 
_text1 = "Einsatz jetzt aus Liste entfernen?";
// Msgbox2 blocks until the user answers; only a POSITIVE answer ("Ja") leads to the delete below.
// For example, enr 1234 builds "DELETE FROM tab_einsatz WHERE enr = 1234".
_antwort = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence(_text1),BA.ObjectToCharSequence("Entfernen"),"Ja","","Nein",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
_lsql1 = "DELETE FROM tab_einsatz WHERE enr = "+BA.NumberToString(_enr);
 }else {
if (_freitext.length()>0) { 
_text1 = "Einsatz vom Tetraserver aus Liste entfernen?";
_antwort = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence(_text1),BA.ObjectToCharSequence("Entfernen"),"Ja","","Nein",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
// The free text is used as a LIKE pattern after doubling quotes, so any % or _ in it act as SQL
// wildcards.
_lsql1 = "DELETE FROM tab_einsatz WHERE Freitext LIKE '"+_freitext.replace("'","''")+"'";
 }else {
_text1 = "Alle Eins\u00e4tze vom Tetraserver aus Liste entfernen?";
_antwort = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence(_text1),BA.ObjectToCharSequence("Entfernen"),"Ja","","Nein",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
_lsql1 = "DELETE FROM tab_einsatz WHERE enr = "+BA.NumberToString(_enr);
 };
 };
 }else {
_text1 = "Fernanweisungen und Infos jetzt aus Liste entfernen?";
_antwort = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence(_text1),BA.ObjectToCharSequence("Entfernen"),"Ja","","Nein",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
_lsql1 = "DELETE FROM tab_einsatz WHERE was =3 or was=1 or was = 2 ";
 };
if (_antwort==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
if ((_enr>0)) { 
// Loading the mission variables first gives the log entry the mission's _e_enrj; the enr is
// narrowed to int for that call.
mostCurrent._mod_allgemein._set_akt_einsatz_vars(mostCurrent.activityBA,(int) (_enr));
mostCurrent._mod_sql._logbuch(mostCurrent.activityBA,"Einsatz "+mostCurrent._mod_allgemein._e_enrj+" gel\u00f6scht",1);
 };
mostCurrent._mod_sql._exec_nonquery(mostCurrent.activityBA,_lsql1);
_fill_lv();
 };
return "";
}
/**
 * Keeps only the first selected file, as a path relative to the Music folder. For example, with
 * the root "/storage/emulated/0" the prefix is 25 characters long, so
 * "/storage/emulated/0/Music/alarm.mp3" becomes "alarm.mp3". The dialog is dismissed either way.
 */
public static String  _filepicker_onselectedfilepaths(String[] _selectedfiles) throws Exception{
String _sounddatei = "";
int _len = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("13932164","FilePicker_onSelectedFilePaths("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_selectedfiles.length))+")",0);
if (_selectedfiles.length>0) { 
_sounddatei = "";
_len = 0;
_len = (anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/Music").length();
_sounddatei = _selectedfiles[(int) (0)].substring((int) (_len+1));
mostCurrent._label_sounddatei.setText(BA.ObjectToCharSequence(_sounddatei));
}
mostCurrent._fp.dismiss();
return "";
}
/**
 * Rebuilds both lists from tab_einsatz. Rows of type 4 (feedback) go to _clv2, capped at 100. All
 * other rows go to _listview1, with their coordinates, enr and free text stored at the same index
 * as the list position. It also counts the type-0 rows for _send_statubutton.
 */
public static String  _fill_lv() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
int _anz = 0;
int _anz_einsaetze = 0;
int _j = 0;
int _was = 0;
String _subzeile = "";
String _ort = "";
String _str = "";
String _hnr = "";
String _stichwort = "";
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _ico_s = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _ico_list_info = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _ico_list_fern = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _ico_list_rueckmeld = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _ico_list_alarm = null;
int _anz_rm_eintraege = 0;
String _freitext = "";
String _mitteiler = "";
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_anz = 0;
_j = 0;
_was = 0;
_subzeile = "";
_ort = "";
_str = "";
_hnr = "";
_stichwort = "";
_ico_s = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_ico_list_info = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_ico_list_fern = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_ico_list_rueckmeld = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_ico_list_alarm = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_anz_rm_eintraege = 0;
_ico_s.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sirene_els.ico");
_ico_list_info.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"list_info.ico");
_ico_list_fern.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"list_fernanweisung.ico");
_ico_list_rueckmeld.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"list_rueckmeld2.ico");
_ico_list_alarm.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"list_alarm.ico");
// The rows come back highest enr first; the second pass walks them backwards, so list entries
// appear in ascending enr order.
_c = mostCurrent._mod_sql._hole_feld(mostCurrent.activityBA,"SELECT * FROM tab_einsatz ORDER BY enr desc");
mostCurrent._listview1.Clear();
mostCurrent._clv2._clear();
// A placeholder header fills _clv2 while there is no feedback; the first type-4 row clears it.
mostCurrent._clv2._add((java.lang.Object)(_createlistitem_s("6","Zeit","Bereich f\u00fcr Statusmeldungen",mostCurrent._clv2._asview().getWidth(),mostCurrent._clv2._asview().getHeight())),mostCurrent._clv2._asview().getHeight(),"");
_anz = (int) (0);
_anz_einsaetze = (int) (0);
// First pass: count list entries (all except feedback) and missions
{
final int step38 = 1;
final int limit38 = (int) (_c.getRowCount()-1);
for (_j = (int) (0); (step38 > 0 && _j <= limit38) || (step38 < 0 && _j >= limit38); _j = ((int)(0 + _j + step38))  ) {
_c.setPosition(_j);
_was = (int)(Double.parseDouble(_c.GetString("was")));
if (_was!=4) { 
_anz = (int) (_anz+1);};
if (_was==0) { 
_anz_einsaetze = (int) (_anz_einsaetze+1);};
 }
};
// The arrays are sized to the number of non-feedback rows. For example, 7 rows with 2 feedback
// entries give arrays of 5 entries, matching the 5 _listview1 rows added below.
_feld_gps = new String[_anz];
java.util.Arrays.fill(_feld_gps,"");
_list_enr = new String[_anz];
java.util.Arrays.fill(_list_enr,"");
_list_freitext = new String[_anz];
java.util.Arrays.fill(_list_freitext,"");
_anz = (int) (0);
anywheresoftware.b4a.keywords.Common.LogImpl("1852017","Anz DBeintr\u00e4ge="+BA.NumberToString(_c.getRowCount()),0);
// _send_statubutton reads this count: with more than one mission in ELS mode, the user must pick
// the mission before a status is sent.
mostCurrent._mod_allgemein._anz_einsätze = _anz_einsaetze;
{
final int step50 = -1;
final int limit50 = (int) (0);
for (_j = (int) (_c.getRowCount()-1); (step50 > 0 && _j <= limit50) || (step50 < 0 && _j >= limit50); _j = ((int)(0 + _j + step50))  ) {
_c.setPosition(_j);
_was = (int)(Double.parseDouble(_c.GetString("was")));
if (_was!=4) { 
_anz = (int) (_anz+1);
// _anz is incremented first, so index _anz-1 is the position this row's _listview1 entry will get.
_feld_gps[_anz-1] = _c.GetString("lat")+"\t"+_c.GetString("lon");
_list_enr[_anz-1] = _c.GetString("enr");
_list_freitext[_anz-1] = _c.GetString("freitext");
 };
// Each row type gets its own icon and text. Type 0 shows the mission number, time, address and
// keyword. Types 1 and 2 show free text. Type 3 shows a remote instruction, type 4 fills _clv2,
// and type 5 shows a status-server alarm.
switch (_was) {
case 0:
_subzeile = "Einsatz "+_c.GetString("enrj")+"  "+_c.GetString("einsatzzeit");
_ort = _c.GetString("plz")+" "+_c.GetString("ort")+"\n";
_str = _c.GetString("strasse")+" "+_c.GetString("hnr")+"\n";
_stichwort = _c.GetString("stichwort")+"\n"+_c.GetString("meldebild");
mostCurrent._listview1.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(_subzeile),BA.ObjectToCharSequence(_ort+_str+_stichwort),(android.graphics.Bitmap)(_ico_s.getObject()));
break;
case 1:
_subzeile = "Zusatzinfo zum Einsatz "+_c.GetString("enrj");
_ort = _c.GetString("freitext");
mostCurrent._listview1.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(_subzeile),BA.ObjectToCharSequence(_ort),(android.graphics.Bitmap)(_ico_list_info.getObject()));
break;
case 2:
_subzeile = "Info -> "+_c.GetString("einsatzzeit");
_ort = _c.GetString("freitext");
mostCurrent._listview1.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(_subzeile),BA.ObjectToCharSequence(_ort),(android.graphics.Bitmap)(_ico_list_info.getObject()));
break;
case 3:
_ort = _c.GetString("freitext");
mostCurrent._listview1.AddTwoLinesAndBitmap(BA.ObjectToCharSequence("Fernanweisung von der ELS"),BA.ObjectToCharSequence(_ort),(android.graphics.Bitmap)(_ico_list_fern.getObject()));
break;
case 4:
_freitext = _c.GetString("freitext");
_mitteiler = _c.GetString("meldebild");
_str = _c.GetString("strasse");
_hnr = _c.GetString("hnr");
// Entries beyond the 100th are not added, but the counter still increases, so the header is
// cleared only once.
if (_anz_rm_eintraege<100) { 
if (_anz_rm_eintraege==0) { 
mostCurrent._clv2._clear();
 };
// A non-empty house number selects the compact 35 dip cell; otherwise the 50 dip free-text cell is
// used.
if (_hnr.length()>0) { 
mostCurrent._clv2._add((java.lang.Object)(_createlistitem_s(_hnr,_str,_mitteiler,mostCurrent._clv2._asview().getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35)))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35)),"Item #"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_anz_rm_eintraege)));
 }else {
mostCurrent._clv2._add((java.lang.Object)(_createlistitem_t(_freitext,_str,_mitteiler,mostCurrent._clv2._asview().getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),"Item #"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_anz_rm_eintraege)));
 };
 };
_anz_rm_eintraege = (int) (_anz_rm_eintraege+1);
break;
case 5:
_str = _c.GetString("strasse");
// A type-5 row is never type 4, so _anz-1 is this row's own entry. Text shorter than 4 characters,
// such as "0<TAB>0" (3 characters), counts as no position, and no "+GPS" is shown.
if ((_feld_gps[_anz-1].length()<4)) { 
_subzeile = "Statusserver Alarm ("+_str+"):";
 }else {
_subzeile = "Statusserver Alarm ("+_str+", +GPS):";
 };
_ort = _c.GetString("freitext");
mostCurrent._listview1.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(_subzeile),BA.ObjectToCharSequence(_ort),(android.graphics.Bitmap)(_ico_list_alarm.getObject()));
break;
 };
 }
};
_c.Close();
return "";
}
/**
 * Handles the "globals" event. It creates a fresh wrapper object for every widget field of the
 * current instance before activity_create loads layouts into them, and resets the enr and
 * free-text arrays to empty.
 */
public static String  _globals() throws Exception{
mostCurrent._fp = new de.donmanfred.FilePickerDialogWrapper();
mostCurrent._img_play = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._radiosound = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._radiosound1 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._radiosound2 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._radiosound3 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._radiosound4 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._clv2 = new anywheresoftware.b4a.samples.customlistview.customlistview();
mostCurrent._img_was = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._label_rm = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label_zeit = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label_status = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label_rufname = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._vibrate = new anywheresoftware.b4a.phone.Phone.PhoneVibrate();
mostCurrent._tabhost1 = new anywheresoftware.b4a.objects.TabHostWrapper();
mostCurrent._listview1 = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._check_ts = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._radiosenddirekt = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._radisend_sms = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._radiosend_webdb = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._check_bewegungungsueberwachung = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._txtip = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtrufname = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._checksendpos_periodisch = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._txtabstand = new anywheresoftware.b4a.objects.EditTextWrapper();
_list_enr = new String[(int) (0)];
java.util.Arrays.fill(_list_enr,"");
_list_freitext = new String[(int) (0)];
java.util.Arrays.fill(_list_freitext,"");
mostCurrent._scrollview1 = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._scrollview_label = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._txt_sms_rufnummer = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._checksend_pos_status = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._check_darf_spur = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._check_ziel = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._radiobutton1 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._radiobutton2 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._txt_freitext = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._radiobutton3 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._radiobutton4 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._radiobutton5 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._label_version = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label_letzte_position = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label_last_post_status = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label_letzter_status = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._check_soll_fremd_php = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._txt_php = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._label_els_id = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label_tet_id = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._panel_einsatz = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._label_b_ago = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label_b_enr = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label_b_meldebild = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label_b_objekt = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label_b_plz_ort = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label_b_stadtteil = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label_b_stichwort = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label_b_str_hnr = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label_b_zeit = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label_b_str2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label_b_vermerk = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label_b_abteilung = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label_b_mitteiler = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label_b_ziel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label_b_zielort = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label_b_zielstr = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label_b_pname = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label_b_pstr = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label_b_ptelefon = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label_b_ptpart = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label_b_ptpzeit = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label_b_port = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label_b_mitteiler_telefon = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._but_telefon = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._img_laststatus = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._img_erfolg1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._img_erfolg2 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._img_erfolg3 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._label_but_rueckmeld = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label_sounddatei = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * RESOLUTION_REQUIRED asks for the resolution, SETTINGS_CHANGE_UNAVAILABLE shows a message; any
 * other code does nothing.
 */
public static String  _handlelocationsettingsstatus(LocationSettingsStatus _status) throws Exception{
// The status code is mapped to index 0 for RESOLUTION_REQUIRED and 1 for
// SETTINGS_CHANGE_UNAVAILABLE. The resolution dialog reports back through
// _locationsettingsresult1_resolutiondialogdismissed, matching the "LocationSettingsResult1"
// prefix.
switch (BA.switchObjectToInt(_status.GetStatusCode(),LocationSettingsStatusCodes.RESOLUTION_REQUIRED,LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE)) {
case 0:
anywheresoftware.b4a.keywords.Common.LogImpl("13997699","RESOLUTION_REQUIRED",0);
_status.StartResolutionDialog(mostCurrent.activityBA,"LocationSettingsResult1");
 break;
case 1:
anywheresoftware.b4a.keywords.Common.LogImpl("13997704","SETTINGS_CHANGE_UNAVAILABLE",0);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Unable to listen for location updates, device does not meet the requirements."),BA.ObjectToCharSequence("Problem"),mostCurrent.activityBA);
 break;
}
;
return "";
}
/**
 * Reads the settings row into mod_allgemein, then mirrors every value into the settings form and
 * the status labels. It is called on create, on resume and after saving, so the form always starts
 * from the stored values.
 */
public static String  _hole_settings() throws Exception{
mostCurrent._mod_allgemein._hole_settings_aus_db(mostCurrent.activityBA);
mostCurrent._txtrufname.setText(BA.ObjectToCharSequence(mostCurrent._mod_allgemein._set_rufname));
mostCurrent._txtip.setText(BA.ObjectToCharSequence(mostCurrent._mod_allgemein._set_hostname));
if (mostCurrent._mod_allgemein._set_send_pos_periodisch==0) { 
mostCurrent._checksendpos_periodisch.setChecked(anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._checksendpos_periodisch.setChecked(anywheresoftware.b4a.keywords.Common.True);
 };
// A send mode outside 0 to 2 matches none of these blocks and leaves all three radios as they are.
if (mostCurrent._mod_allgemein._set_send_direkt==0) { 
mostCurrent._radiosenddirekt.setChecked(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._radisend_sms.setChecked(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._radiosend_webdb.setChecked(anywheresoftware.b4a.keywords.Common.False);
 };
if (mostCurrent._mod_allgemein._set_send_direkt==1) { 
mostCurrent._radiosenddirekt.setChecked(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._radisend_sms.setChecked(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._radiosend_webdb.setChecked(anywheresoftware.b4a.keywords.Common.False);
 };
if (mostCurrent._mod_allgemein._set_send_direkt==2) { 
mostCurrent._radiosenddirekt.setChecked(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._radisend_sms.setChecked(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._radiosend_webdb.setChecked(anywheresoftware.b4a.keywords.Common.True);
 };
if (mostCurrent._mod_allgemein._set_bewegungsueberwachung==1) { 
mostCurrent._check_bewegungungsueberwachung.setChecked(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._check_bewegungungsueberwachung.setChecked(anywheresoftware.b4a.keywords.Common.False);
 };
if (mostCurrent._mod_allgemein._set_soll_fremd_php==1) { 
mostCurrent._check_soll_fremd_php.setChecked(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._check_soll_fremd_php.setChecked(anywheresoftware.b4a.keywords.Common.False);
 };
mostCurrent._txt_php.setText(BA.ObjectToCharSequence(mostCurrent._mod_allgemein._set_fremd_php));
// The interval is limited to 30 through 86400. For example, 10 becomes 30 and 100000 becomes
// 86400. Only the value in memory changes; the database keeps the old value until the next save.
if ((mostCurrent._mod_allgemein._set_send_pos_periodisch_intervall<30)) { 
mostCurrent._mod_allgemein._set_send_pos_periodisch_intervall = (int) (30);};
if ((mostCurrent._mod_allgemein._set_send_pos_periodisch_intervall>86400)) { 
mostCurrent._mod_allgemein._set_send_pos_periodisch_intervall = (int) (86400);};
mostCurrent._txtabstand.setText(BA.ObjectToCharSequence(mostCurrent._mod_allgemein._set_send_pos_periodisch_intervall));
mostCurrent._txt_sms_rufnummer.setText(BA.ObjectToCharSequence(mostCurrent._mod_allgemein._set_els_sms));
if (mostCurrent._mod_allgemein._set_send_location_with_status==1) { 
mostCurrent._checksend_pos_status.setChecked(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._checksend_pos_status.setChecked(anywheresoftware.b4a.keywords.Common.False);
 };
if (mostCurrent._mod_allgemein._set_darf_spur==1) { 
mostCurrent._check_darf_spur.setChecked(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._check_darf_spur.setChecked(anywheresoftware.b4a.keywords.Common.False);
 };
mostCurrent._label_letzter_status.setText(BA.ObjectToCharSequence(mostCurrent._mod_allgemein._set_last_status_zeit));
mostCurrent._label_letzte_position.setText(BA.ObjectToCharSequence(mostCurrent._mod_allgemein._set_last_position_zeit));
mostCurrent._label_els_id.setText(BA.ObjectToCharSequence("ELS: "+mostCurrent._mod_allgemein._set_els_server_id));
mostCurrent._label_tet_id.setText(BA.ObjectToCharSequence("TS:   "+mostCurrent._mod_allgemein._set_tet_server_id));
if (mostCurrent._mod_allgemein._set_ts==1) { 
mostCurrent._check_ts.setChecked(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._check_ts.setChecked(anywheresoftware.b4a.keywords.Common.False);
 };
// Unlike the send mode, only the matching sound radio is set; the radio group clears the others,
// and a value outside 0 to 4 changes nothing.
if (mostCurrent._mod_allgemein._set_soundart==0) { 
mostCurrent._radiosound.setChecked(anywheresoftware.b4a.keywords.Common.True);};
if (mostCurrent._mod_allgemein._set_soundart==1) { 
mostCurrent._radiosound1.setChecked(anywheresoftware.b4a.keywords.Common.True);};
if (mostCurrent._mod_allgemein._set_soundart==2) { 
mostCurrent._radiosound2.setChecked(anywheresoftware.b4a.keywords.Common.True);};
if (mostCurrent._mod_allgemein._set_soundart==3) { 
mostCurrent._radiosound3.setChecked(anywheresoftware.b4a.keywords.Common.True);};
if (mostCurrent._mod_allgemein._set_soundart==4) { 
mostCurrent._radiosound4.setChecked(anywheresoftware.b4a.keywords.Common.True);};
mostCurrent._label_sounddatei.setText(BA.ObjectToCharSequence(mostCurrent._mod_allgemein._set_externe_sounddatei));
// Only a one-character status, such as "3", selects an image; that asset must exist for the image
// to change.
if (mostCurrent._mod_allgemein._last_fms_status.length()==1) { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"status"+mostCurrent._mod_allgemein._last_fms_status+".png")) { 
mostCurrent._img_laststatus.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"status"+mostCurrent._mod_allgemein._last_fms_status+".png").getObject());
 };
 };
return "";
}
public static String  _image_stop_click() throws Exception{
starter._mp.Stop();
return "";
}
public static String  _img_play_click() throws Exception{
// The sound choice is matched against 1, 2, 3 and 4, giving cases 0 to 3. Choice 1 plays ton1.mp3,
// 2 plays ton2.mp3, 3 plays ton3.mp3, and 4 plays the chosen file from the Music folder. Choice 0
// matches no case and plays nothing.
switch (BA.switchObjectToInt(mostCurrent._mod_allgemein._set_soundart,(int) (1),(int) (2),(int) (3),(int) (4))) {
case 0:
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ton1.mp3")) { 
starter._mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ton1.mp3");
starter._mp.Play();
 };
 break;
case 1:
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ton2.mp3")) { 
starter._mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ton2.mp3");
starter._mp.Play();
 };
 break;
case 2:
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ton3.mp3")) { 
starter._mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ton3.mp3");
starter._mp.Play();
 };
 break;
case 3:
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/Music",mostCurrent._mod_allgemein._set_externe_sounddatei)) { 
starter._mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/Music",mostCurrent._mod_allgemein._set_externe_sounddatei);
starter._mp.Play();
 };
 break;
}
;
return "";
}
/**
 * Styles the two-line list rows: 95 dip items, a top-aligned black title, and a 73 dip blue second
 * line starting 18 dip down. The second line's width is the list width minus 60 dip, measured at
 * call time.
 */
public static String  _init_lv() throws Exception{
mostCurrent._listview1.setScrollingBackgroundColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._listview1.getTwoLinesAndBitmap().setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (95)));
mostCurrent._listview1.getTwoLinesAndBitmap().Label.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.TOP);
mostCurrent._listview1.getTwoLinesAndBitmap().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._listview1.getTwoLinesAndBitmap().Label.setTextSize((float) (15));
mostCurrent._listview1.getTwoLinesAndBitmap().Label.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (17)));
mostCurrent._listview1.getTwoLinesAndBitmap().SecondLabel.setTextSize((float) (15));
mostCurrent._listview1.getTwoLinesAndBitmap().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._listview1.getTwoLinesAndBitmap().SecondLabel.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (73)));
mostCurrent._listview1.getTwoLinesAndBitmap().SecondLabel.setWidth((int) (mostCurrent._listview1.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))));
mostCurrent._listview1.getTwoLinesAndBitmap().SecondLabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
mostCurrent._listview1.getTwoLinesAndBitmap().SecondLabel.setTop(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (18)));
mostCurrent._listview1.setFastScrollEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Tap on a list row. _position indexes the arrays filled by _fill_lv. For an enr below 999999 the
 * tap either completes a pending status send (selection mode) or opens that mission on tab 1. For
 * an enr of 999999 or more it starts navigation to the stored coordinates. The selection mode ends
 * only after a successful choice.
 */
public static String  _listview1_itemclick(int _position,Object _value) throws Exception{
long _enr = 0L;
int _ergebnis = 0;
String _gps = "";
_enr = 0L;
_ergebnis = 0;
_gps = "";
// The stored enr text must be numeric; for example "1234.0" or "1234" both give 1234.
_enr = (long)(Double.parseDouble(_list_enr[_position]));
anywheresoftware.b4a.keywords.Common.LogImpl("11441798","Enr="+BA.NumberToString(_enr),0);
starter._mp.Stop();
if ((_enr<999999)) { 
if (mostCurrent._mod_allgemein._status_einsatzauswahl_aktiv==1) { 
if ((_enr>0)) { 
// The status chosen in _send_statubutton is sent with this mission's enr. Statuses below 3 also
// offer to remove the mission from the list.
_send_statubutton_jetzt(BA.NumberToString(mostCurrent._mod_allgemein._akt_status),_enr);
if (mostCurrent._mod_allgemein._akt_status<3) { 
_einsatz_entfernen(_enr,"");
 };
_ergebnis = (int) (1);
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Das ist keine Einsatz"),BA.ObjectToCharSequence("Status senden"),mostCurrent.activityBA);
_ergebnis = (int) (0);
 };
 }else {
mostCurrent._vibrate.Vibrate(processBA,(long) (100));
if ((_enr>0)) { 
mostCurrent._mod_allgemein._set_akt_einsatz_vars(mostCurrent.activityBA,(int) (_enr));
// Only missions of type 0 refresh the detail labels, but the view always switches to tab 1.
switch (BA.switchObjectToInt(mostCurrent._mod_allgemein._e_was,(int) (0))) {
case 0:
_zeige_einsatz();
break;
}
;
mostCurrent._tabhost1.setCurrentTab((int) (1));
 };
_ergebnis = (int) (1);
 };
if (_ergebnis==1) { 
mostCurrent._mod_allgemein._status_einsatzauswahl_aktiv = (int) (0);
 };
 }else {
_gps = _feld_gps[_position];
// Coordinates are stored as "lat<TAB>lon". Text of three characters or fewer counts as no
// position, and nothing happens.
if (_gps.length()>3) { 
mostCurrent._vibrate.Vibrate(processBA,(long) (100));
mostCurrent._mod_gps._navi_kraft(mostCurrent.activityBA,_gps);
 };
 };
return "";
}
/**
 * Long press on a list row. In selection mode it behaves like a tap and sends the pending status.
 * Otherwise it offers to delete the row via _einsatz_entfernen, passing the row's free text for
 * rows from the status server.
 */
public static String  _listview1_itemlongclick(int _position,Object _value) throws Exception{
int _ergebnis = 0;
long _enr = 0L;
String _freitext = "";
_ergebnis = 0;
_enr = 0L;
_freitext = "";
starter._mp.Stop();
_enr = (long)(Double.parseDouble(_list_enr[_position]));
_freitext = _list_freitext[_position];
if (mostCurrent._mod_allgemein._status_einsatzauswahl_aktiv==1) { 
if ((_enr>0)) { 
_send_statubutton_jetzt(BA.NumberToString(mostCurrent._mod_allgemein._akt_status),_enr);
if (mostCurrent._mod_allgemein._akt_status<3) { 
_einsatz_entfernen(_enr,"");
 };
_ergebnis = (int) (1);
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Das ist keine Einsatz"),BA.ObjectToCharSequence("Status senden"),mostCurrent.activityBA);
_ergebnis = (int) (0);
 };
 }else {
_einsatz_entfernen(_enr,_freitext);
_ergebnis = (int) (1);
 };
if (_ergebnis==1) { 
mostCurrent._mod_allgemein._status_einsatzauswahl_aktiv = (int) (0);
 };
return "";
}
public static String  _locationsettingsresult1_resolutiondialogdismissed(boolean _success) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("14063233","LocationSettingsResult1_ResolutionDialogDismissed",0);
// Only a failed or cancelled resolution shows a message; success is only logged.
if (anywheresoftware.b4a.keywords.Common.Not(_success)) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Unable to listen for location updates, you failed to enable the required device settings."),BA.ObjectToCharSequence("Problem"),mostCurrent.activityBA);
 };
return "";
}
/**
 * Reports the registration key and device data to the server through the starter's send_Job sub.
 * It needs a Google key and a registration name, and shows a toast for whichever is missing. The
 * direct variant runs only for an initial send mode of 1 or 2; the e-mail variant runs when
 * registration is by e-mail.
 */
public static String  _melde_els_den_key() throws Exception{
String _id = "";
String _out = "";
_id = "";
_out = "";
if (mostCurrent._mod_allgemein._set_ts==0) { 
_id = mostCurrent._mod_allgemein._set_els_server_id;
 }else {
_id = mostCurrent._mod_allgemein._set_tet_server_id;
 };
anywheresoftware.b4a.keywords.Common.LogImpl("12490381","Hole ID...",0);
// An empty device id is fetched first, so the uid field below is filled.
if (mostCurrent._mod_allgemein._register_unique_geraete_id.length()==0) { 
mostCurrent._mod_allgemein._getdeviceid(mostCurrent.activityBA);};
anywheresoftware.b4a.keywords.Common.LogImpl("12490388","Register an ELS NAME="+mostCurrent._mod_allgemein._register_name,0);
if ((mostCurrent._mod_allgemein._register_google_key.length()>0)) { 
if ((mostCurrent._mod_allgemein._register_name.length()>0)) { 
if (mostCurrent._mod_allgemein._register_per_email==0) { 
if ((mostCurrent._mod_allgemein._set_send_direkt_init==1) || (mostCurrent._mod_allgemein._set_send_direkt_init==2)) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Sende an ELS direkt, Hostname = "+mostCurrent._mod_allgemein._set_hostname),anywheresoftware.b4a.keywords.Common.False);
_out = "";
// The payload is a query string. For example, it begins "key=<key>&name=<name>&uid=<id>" and ends
// "&uebertragung=1&ts=0" for direct mode in ELS mode.
_out = "key="+mostCurrent._mod_allgemein._register_google_key;
_out = _out+"&name="+mostCurrent._mod_allgemein._register_name;
_out = _out+"&uid="+mostCurrent._mod_allgemein._register_unique_geraete_id;
_out = _out+"&rufname="+mostCurrent._mod_allgemein._set_rufname;
_out = _out+"&Server="+mostCurrent._mod_allgemein._set_hostname;
_out = _out+"&ELS_ID="+_id;
_out = _out+"&uebertragung="+BA.NumberToString(mostCurrent._mod_allgemein._set_send_direkt_init);
_out = _out+"&ts="+BA.NumberToString(mostCurrent._mod_allgemein._set_ts);
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(starter.getObject()),"send_Job",(Object)(_out));
 };
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("12490429","Sende per Email an:"+mostCurrent._mod_allgemein._set_email,0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Sende Email an ELS, Emailadresse = "+mostCurrent._mod_allgemein._set_email),anywheresoftware.b4a.keywords.Common.False);
_out = "";
_out = "key="+mostCurrent._mod_allgemein._register_google_key;
_out = _out+"&name="+mostCurrent._mod_allgemein._register_name;
_out = _out+"&rufname="+mostCurrent._mod_allgemein._set_rufname;
_out = _out+"&email="+mostCurrent._mod_allgemein._set_email;
_out = _out+"&ist_email=1";
_out = _out+"&uid="+mostCurrent._mod_allgemein._register_unique_geraete_id;
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(starter.getObject()),"send_Job",(Object)(_out));
 };
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Noch kein Registriername vorhanden"),anywheresoftware.b4a.keywords.Common.False);
 };
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Noch kein API-Key vorhanden"),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Resets every process-level field to its initial value. It runs once per process through
 * initializeProcessGlobals, so the restore snapshot survives activity recreation.
 */
public static String  _process_globals() throws Exception{
_ar = new anywheresoftware.b4a.objects.ActivityRecognition();
_feld_gps = new String[(int) (0)];
java.util.Arrays.fill(_feld_gps,"");
_restore_active_tab = 0;
_restore_edit_rufname = "";
_restore_edit_ip = "";
_restore_edit_sms_rufnummer = "";
_restore_edit_periode = "";
_restore_edit_option_direkt = 0;
_restore_edit_ts = 0;
_restore_edit_check_send_with_status = 0;
_restore_edit_check_send_status_periodisch = 0;
_restore_edit_soundart = 0;
_restore_edit_check_darf_spur = 0;
_restore_edit_sounddatei = "";
_restore_edit_bewegungungsueberwachung = 0;
_restore_fremd_php = "";
_restore_soll_fremd_php = 0;
_restore_last_position = "";
_restore_last_position_status = "";
_restore_last_status = "";
_restore_version = "";
_soll_restore = 0;
return "";
}
/**
 * Deletes every feedback row (type 4) after confirmation, refills both lists and writes a log
 * entry.
 */
public static String  _rueckmeldungen_entfernen() throws Exception{
int _antwort = 0;
_antwort = 0;
_antwort = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Alle Hinweise entfernen?"),BA.ObjectToCharSequence("Entfernen"),"Ja, alle","","Nein",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_antwort==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
mostCurrent._mod_sql._exec_nonquery(mostCurrent.activityBA,"DELETE FROM tab_einsatz WHERE was = 4");
_fill_lv();
mostCurrent._mod_sql._logbuch(mostCurrent.activityBA,"Alle R\u00fcckmeldungen gel\u00f6scht",1);
 };
return "";
}
/**
 * Replaces a pending clock icon with the green tick: 1 is the status slot, 2 the coordinate slot
 * and 3 the feedback slot. Other values, or a missing asset, change nothing.
 */
public static String  _send_erfolg_anzeigen(int _wie) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("13604483","Zeige Erfolg! wie="+BA.NumberToString(_wie),0);
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"gruener_haken.ico")) { 
switch (_wie) {
case 1:
mostCurrent._img_erfolg1.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"gruener_haken.ico").getObject());
break;
case 2:
mostCurrent._img_erfolg2.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"gruener_haken.ico").getObject());
break;
case 3:
mostCurrent._img_erfolg3.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"gruener_haken.ico").getObject());
break;
}
;
 };
return "";
}
/**
 * Entry point for the status buttons. It records the status and, in ELS mode with more than one
 * mission, asks the user to pick one: OK turns on selection mode and switches to tab 0, where a
 * list tap completes the send. Cancel sends nothing. Otherwise the status is sent at once with enr
 * 0.
 */
public static String  _send_statubutton(String _status) throws Exception{
int _antwort = 0;
mostCurrent._mod_allgemein._status_einsatzauswahl_aktiv = (int) (0);
// parseDouble accepts the digit strings passed by the buttons; for example, "3" stores 3 as the
// current status.
mostCurrent._mod_allgemein._akt_status = (int)(Double.parseDouble(_status));
if (mostCurrent._mod_allgemein._anz_einsätze>1 && mostCurrent._mod_allgemein._set_ts==0) { 
_antwort = 0;
_antwort = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Bitte jetzt den Einsatz ausw\u00e4hlen"),BA.ObjectToCharSequence("Status senden"),"OK","","abbrechen",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_antwort==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
mostCurrent._mod_allgemein._status_einsatzauswahl_aktiv = (int) (1);
mostCurrent._tabhost1.setCurrentTab((int) (0));
 };
 }else {
_send_statubutton_jetzt(_status,(long) (0));
 };
return "";
}
// Sends the status directly via the server, or by SMS when direct sending is off or the user chooses it while offline
public static String  _send_statubutton_jetzt(String _status,long _enr) throws Exception{
boolean _ok = false;
int _per_sms = 0;
int _gesendet = 0;
String _id = "";
String _out = "";
int _antwort = 0;
String _zeit = "";
_ok = false;
_out = "";
_antwort = 0;
_zeit = "";
mostCurrent._vibrate.Vibrate(main.processBA,(long) (100));
if (mostCurrent._mod_allgemein._set_ts==0) { 
_id = mostCurrent._mod_allgemein._set_els_server_id;
if ((_id.length()>0)) { 
_ok = anywheresoftware.b4a.keywords.Common.True;
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("ELS hat noch keine Registrierbest\u00e4tigung oder alternativ einen Einsatz gesendet!"),BA.ObjectToCharSequence("Koordinaten senden"),mostCurrent.activityBA);
_ok = anywheresoftware.b4a.keywords.Common.False;
 };
 }else {
_id = mostCurrent._mod_allgemein._set_tet_server_id;
if ((_id.length()>0)) { 
_ok = anywheresoftware.b4a.keywords.Common.True;
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Statusserver hat noch keine Registrierbest\u00e4tigung oder alternativ eine Nachricht gesendet!"),BA.ObjectToCharSequence("Koordinaten senden"),mostCurrent.activityBA);
_ok = anywheresoftware.b4a.keywords.Common.False;
 };
 };
if (_ok==anywheresoftware.b4a.keywords.Common.True) { 
_out = "id="+mostCurrent._mod_allgemein._set_rufname;
_out = _out+"&Server="+mostCurrent._mod_allgemein._set_hostname;
_out = _out+"&Status="+_status;
_out = _out+"&Enr="+BA.NumberToString(_enr);
_out = _out+"&uid="+mostCurrent._mod_allgemein._register_unique_geraete_id;
_out = _out+"&ELS_ID="+_id;
_out = _out+"&uebertragung="+BA.NumberToString(mostCurrent._mod_allgemein._set_send_direkt);
_out = _out+"&ts="+BA.NumberToString(mostCurrent._mod_allgemein._set_ts);
_out = _out+"&darf_spur="+BA.NumberToString(mostCurrent._mod_allgemein._set_darf_spur);
if (mostCurrent._mod_allgemein._set_send_location_with_status==1) { 
_out = _out+"&lat="+mostCurrent._mod_gps._akt_lat;
_out = _out+"&lon="+mostCurrent._mod_gps._akt_lon;
_out = _out+"&Speed="+mostCurrent._mod_gps._akt_speed;
_out = _out+"&Radius="+BA.NumberToString(mostCurrent._mod_gps._akt_genauigkeit);
_out = _out+"&Cell_ID="+BA.NumberToString(mostCurrent._mod_gps._akt_cell_id);
_out = _out+"&Cell_LOC="+BA.NumberToString(mostCurrent._mod_gps._akt_cell_loc);
_out = _out+"&Cell_Location="+mostCurrent._mod_gps._cell_location;
 }else {
_out = _out+"&lat=0";
_out = _out+"&lon=0";
 };
_antwort = 0;
// Send modes 1 and 2 use the network. _is_online is logged before and after the test_online call
// and read afterwards. Offline, the user may choose SMS; declining leaves _gesendet at 0, so no
// status image or last status is updated.
if ((mostCurrent._mod_allgemein._set_send_direkt==1) || (mostCurrent._mod_allgemein._set_send_direkt==2)) { 
anywheresoftware.b4a.keywords.Common.LogImpl("12424897","Online1="+BA.NumberToString(mostCurrent._mod_allgemein._is_online),0);
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(starter.getObject()),"test_online");
anywheresoftware.b4a.keywords.Common.LogImpl("12424899","Online2="+BA.NumberToString(mostCurrent._mod_allgemein._is_online),0);
if ((mostCurrent._mod_allgemein._is_online==1)) { 
anywheresoftware.b4a.keywords.Common.LogImpl("12424902","OUT="+_out,0);
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(starter.getObject()),"send_Job",(Object)(_out));
_gesendet = (int) (1);
 }else {
_antwort = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Keine Internetverbindung, Status per SMS senden?"),BA.ObjectToCharSequence(""),"ja","","nein",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_antwort==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_per_sms = (int) (1);
 };
 };
 }else {
// Send mode 0, or any value other than 1 and 2, always goes by SMS.
_per_sms = (int) (1);
 };
if (_per_sms==1) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(starter.getObject()),"send_SMS",(Object)(_out));
// send_SMS is called in any case, but the last status is recorded, stored and shown only when an
// SMS number is set and the text fits the SMS's 140 characters.
if ((mostCurrent._mod_allgemein._set_els_sms.length()>0) && _out.length()<=140) { 
// The stored time text is "<date> <time> - <status>"; it goes to the settings row and to the
// last-status label.
_zeit = mostCurrent._mod_allgemein._getdate(mostCurrent.activityBA)+" "+mostCurrent._mod_allgemein._gettime(mostCurrent.activityBA)+" - "+_status;
mostCurrent._mod_allgemein._last_fms_status = _status;
mostCurrent._mod_sql._exec_nonquery(mostCurrent.activityBA,"UPDATE tab_settings SET last_status_zeit = '"+_zeit+"', last_status = '"+_status+"' WHERE id = 1");
_zeige_last_status(_zeit);
// The tick is shown only while main is in the foreground, as marked by _activity_resume and
// _activity_pause.
if (mostCurrent._mod_allgemein._main_ist_aktiv==1) { 
_send_erfolg_anzeigen((int) (1));};
 };
_gesendet = (int) (1);
 };
mostCurrent._mod_sql._logbuch(mostCurrent.activityBA,"Status "+_status+" gesendet",4);
 };
if (_gesendet==1) { 
mostCurrent._mod_allgemein._last_status = _status;
// Only network sends show the clock in slot 1; SMS sends either got the tick above or show
// nothing.
if (_per_sms==0) { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"uhr.ico")) { 
mostCurrent._img_erfolg1.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"uhr.ico").getObject());
 };
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"status"+_status+".png")) { 
mostCurrent._img_laststatus.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"status"+_status+".png").getObject());
 };
 };
return "";
}
/**
 * Copies the current mission's fields from mod_allgemein, set by _set_akt_einsatz_vars, into the
 * detail labels. The transport type is shown by looking up its number in a fixed table.
 */
public static String  _zeige_einsatz() throws Exception{
String[] _ptpart = null;
int _zahl = 0;
// Lookup table for the transport type, indexed 0 to 30; index 0 is an empty label. For example,
// "2" shows "sitzend".
_ptpart = new String[]{"","liegend","sitzend","unter Aufsicht","Helikopter","isoliert","stehend","Bluttransport","Einschubtransport","Tragstuhl","gehf\u00e4hig","Rollstuhl","Ger\u00e4tetransport","Organtransport","Medikamententransport","\u00c4rzteteam","Belassung","nicht verrechenbar","\u00c4rzteteam","1x Sauerstoffset","2x Sauerstoffset oder mehr","hinuntertragen","hinauftragen","Weihnachtsfahrt","Organ","Organ + \u00c4rzte","Transplant Team","Materialtransport","Tagestastenkontrolle","Blutkonserven","Blutproben"};
mostCurrent._label_b_enr.setText(BA.ObjectToCharSequence(mostCurrent._mod_allgemein._e_enrj));
mostCurrent._label_b_zeit.setText(BA.ObjectToCharSequence(mostCurrent._mod_allgemein._e_einsatzzeit));
mostCurrent._label_b_str_hnr.setText(BA.ObjectToCharSequence(mostCurrent._mod_allgemein._e_strasse+" "+mostCurrent._mod_allgemein._e_hnr));
mostCurrent._label_b_str2.setText(BA.ObjectToCharSequence(mostCurrent._mod_allgemein._e_strasse2));
mostCurrent._label_b_plz_ort.setText(BA.ObjectToCharSequence(mostCurrent._mod_allgemein._e_plz+" "+mostCurrent._mod_allgemein._e_ort));
mostCurrent._label_b_stadtteil.setText(BA.ObjectToCharSequence(mostCurrent._mod_allgemein._e_stadtteil));
mostCurrent._label_b_ago.setText(BA.ObjectToCharSequence(mostCurrent._mod_allgemein._e_ago));
mostCurrent._label_b_objekt.setText(BA.ObjectToCharSequence(mostCurrent._mod_allgemein._e_objekt));
mostCurrent._label_b_meldebild.setText(BA.ObjectToCharSequence(mostCurrent._mod_allgemein._e_meldebild));
mostCurrent._label_b_stichwort.setText(BA.ObjectToCharSequence(mostCurrent._mod_allgemein._e_stichwort));
mostCurrent._label_b_mitteiler.setText(BA.ObjectToCharSequence(mostCurrent._mod_allgemein._e_mitteiler));
mostCurrent._label_b_mitteiler_telefon.setText(BA.ObjectToCharSequence(mostCurrent._mod_allgemein._e_mitteiler_telefon));
mostCurrent._label_b_vermerk.setText(BA.ObjectToCharSequence(mostCurrent._mod_allgemein._e_freitext));
mostCurrent._label_b_ziel.setText(BA.ObjectToCharSequence(mostCurrent._mod_allgemein._e_ziel));
mostCurrent._label_b_abteilung.setText(BA.ObjectToCharSequence(mostCurrent._mod_allgemein._e_ziel_abteilung));
mostCurrent._label_b_zielstr.setText(BA.ObjectToCharSequence(mostCurrent._mod_allgemein._e_ziel_strasse+" "+mostCurrent._mod_allgemein._e_ziel_hnr));
mostCurrent._label_b_zielort.setText(BA.ObjectToCharSequence(mostCurrent._mod_allgemein._e_ziel_plz+" "+mostCurrent._mod_allgemein._e_ziel_ort));
mostCurrent._label_b_pname.setText(BA.ObjectToCharSequence(mostCurrent._mod_allgemein._e_patient_name));
mostCurrent._label_b_pstr.setText(BA.ObjectToCharSequence(mostCurrent._mod_allgemein._e_patient_strasse+" "+mostCurrent._mod_allgemein._e_patient_hnr));
mostCurrent._label_b_port.setText(BA.ObjectToCharSequence(mostCurrent._mod_allgemein._e_patient_plz+" "+mostCurrent._mod_allgemein._e_patient_ort));
mostCurrent._label_b_ptpart.setText(BA.ObjectToCharSequence(""));
// Empty text and a single space are skipped, because parseDouble would throw on both; any other
// text must parse as a number.
if (mostCurrent._mod_allgemein._e_patient_tpart.length()>0) { 
if (mostCurrent._mod_allgemein._e_patient_tpart.compareTo(" ")!=0) { 
anywheresoftware.b4a.keywords.Common.LogImpl("12555942","TPART=<"+mostCurrent._mod_allgemein._e_patient_tpart+">",0);
_zahl = (int)(Double.parseDouble(mostCurrent._mod_allgemein._e_patient_tpart));
if (_zahl>-1) { 
mostCurrent._label_b_ptpart.setText(BA.ObjectToCharSequence(_ptpart[_zahl]));};
 };
 };
mostCurrent._label_b_ptpzeit.setText(BA.ObjectToCharSequence(mostCurrent._mod_allgemein._e_patient_tpzeit));
mostCurrent._label_b_ptelefon.setText(BA.ObjectToCharSequence(mostCurrent._mod_allgemein._e_patient_telefon));
return "";
}
/**
 * These three setters only put already formatted text into their labels; _zeige_last_status is
 * also called by _send_statubutton_jetzt after an SMS send.
 */
public static String  _zeige_last_position(String _last_position) throws Exception{
mostCurrent._label_letzte_position.setText(BA.ObjectToCharSequence(_last_position));
return "";
}
public static String  _zeige_last_position_status(String _last_position_status) throws Exception{
mostCurrent._label_last_post_status.setText(BA.ObjectToCharSequence(_last_position_status));
return "";
}
public static String  _zeige_last_status(String _last_status) throws Exception{
mostCurrent._label_letzter_status.setText(BA.ObjectToCharSequence(_last_status));
return "";
}
}
