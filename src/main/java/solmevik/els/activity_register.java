/*
 * Edits the registration data, stores it in tab_settings and starts the push registration. Values
 * flow from mod_allgemein into the fields in activity_create, then back into mod_allgemein and the
 * database when the register button is pressed. The key comes back in through _zeige_google_key.
 * The three radio buttons map to an option number 0, 1 or 2 through _zeige_option and
 * _gewaehlte_option. Unsaved edits of call name, e-mail and option are stashed on pause and put
 * back on the next resume, which relies on afterFirstLayout raising create before resume.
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
 * Registration: the name, call name and e-mail of the crew and the way to register (direct, web DB
 * or e-mail) go to row 1 of tab_settings, then the device registers for push messages. The key
 * that comes back is shown, and main sends it to the server on its next resume.
 */
public class activity_register extends Activity{
	/**
	 * The instance all static methods act on; null while paused.
	 */
	public static activity_register mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    public static WeakReference<Activity> previousOne;

public anywheresoftware.b4a.objects.ScrollViewWrapper _scrollview_register = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_register_name = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_rufname = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_email = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _radio_direkt = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _radio_webdb = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _radio_email = null;
public anywheresoftware.b4a.objects.LabelWrapper _label_google_key = null;
/**
 * Set to 1 on pause; _activity_resume then writes the mod_allgemein._restore_edit_*_init fields
 * back.
 */
public static int _soll_restore = 0;
public mod_allgemein _mod_allgemein = null;
public firebasemessaging _firebasemessaging = null;
public starter _starter = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// processBA is created once per process; once it exists, a paused instance left in
		// previousOne is finished so only the new screen stays open.
		if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "solmevik.els", "solmevik.els.activity_register");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (activity_register).");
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
        // wl runs here after 5 ms only when startFromActivity returns true; the call receives wl
        // either way.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
			// A width of 0 means no layout pass has happened yet, so the runnable reposts itself
			// every 5 ms until one has.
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
		activityBA = new BA(this, layout, processBA, "solmevik.els", "solmevik.els.activity_register");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        main.initializeProcessGlobals();
        // globals creates the wrappers that LoadLayout in activity_create fills; activity_create
        // runs before activity_resume, so stashed edits overwrite the stored values.
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
        BA.LogInfo("** Activity (activity_register) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have ended this instance's turn as current, and then no resume is
		// raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (activity_register) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }
    public static Class<?> getObject() {
		return activity_register.class;
	}
    @Override
	public void onPause() {
		super.onPause();
        if (_activity == null || this != mostCurrent)
            return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (activity_register) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // The UserClosed argument is isFinishing(), and _activity_pause stashes the edits even
        // when the screen is being closed.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Kept only while not finishing, so the next onCreate can finish it.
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
        // Null before the first layout, when afterFirstLayout raises the first resume itself.
        if (activityBA != null)
        	BA.handler.post(new ResumeMessage(mostCurrent));
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            activity_register mc = mostCurrent;
			// Runs only if the instance that posted it is still current.
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (activity_register) Resume **");
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("Page_ScrollView_Register",mostCurrent.activityBA);
// The inner layout goes into the scroll view's panel, and that panel's height is then set to
// _panel1's height so the whole form can scroll.
mostCurrent._scrollview_register.getPanel().LoadLayout("Page_InputName",mostCurrent.activityBA);
mostCurrent._scrollview_register.getPanel().setHeight(mostCurrent._panel1.getHeight());
mostCurrent._txt_register_name.setText(BA.ObjectToCharSequence(mostCurrent._mod_allgemein._register_name));
mostCurrent._txt_rufname.setText(BA.ObjectToCharSequence(mostCurrent._mod_allgemein._set_rufname));
mostCurrent._txt_email.setText(BA.ObjectToCharSequence(mostCurrent._mod_allgemein._set_email));
// 0 e-mail, 1 direct, 2 web DB, as in _restore_edit_option_direkt_init
if (mostCurrent._mod_allgemein._register_per_email==1) { 
_zeige_option((int) (0));
 }else if (mostCurrent._mod_allgemein._set_send_direkt_init==2) { 
_zeige_option((int) (2));
 }else {
_zeige_option((int) (1));
 };
// Shows the key held from an earlier registration; _zeige_google_key replaces it.
mostCurrent._label_google_key.setText(BA.ObjectToCharSequence(mostCurrent._mod_allgemein._register_google_key));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// The name field isn't stashed, so after a re-create it shows _register_name again while call
// name, e-mail and option keep the edits.
mostCurrent._mod_allgemein._restore_edit_rufname_init = mostCurrent._txt_rufname.getText();
mostCurrent._mod_allgemein._restore_edit_email_init = mostCurrent._txt_email.getText();
mostCurrent._mod_allgemein._restore_edit_option_direkt_init = _gewaehlte_option();
_soll_restore = (int) (1);
return "";
}
public static String  _activity_resume() throws Exception{
// Restores only after a pause; the flag is reset so the restore runs once per pause.
if (_soll_restore==1) { 
mostCurrent._txt_rufname.setText(BA.ObjectToCharSequence(mostCurrent._mod_allgemein._restore_edit_rufname_init));
mostCurrent._txt_email.setText(BA.ObjectToCharSequence(mostCurrent._mod_allgemein._restore_edit_email_init));
_zeige_option(mostCurrent._mod_allgemein._restore_edit_option_direkt_init);
_soll_restore = (int) (0);
 };
return "";
}
public static String  _button_register_click() throws Exception{
anywheresoftware.b4a.objects.collections.List _werte = null;
// The fields go to mod_allgemein first, so activity_create shows them after a re-create.
mostCurrent._mod_allgemein._register_name = mostCurrent._txt_register_name.getText();
mostCurrent._mod_allgemein._set_rufname = mostCurrent._txt_rufname.getText();
mostCurrent._mod_allgemein._set_email = mostCurrent._txt_email.getText();
mostCurrent._mod_allgemein._set_send_direkt_init = _gewaehlte_option();
// Option 0 (e-mail) is the only one that sets _register_per_email to 1; options 1 and 2 clear it.
if (mostCurrent._mod_allgemein._set_send_direkt_init==0) { 
mostCurrent._mod_allgemein._register_per_email = (int) (1);
 }else {
mostCurrent._mod_allgemein._register_per_email = (int) (0);
 };
// The list order matches the four placeholders: name, call name, e-mail, and the option into
// iFrei5.
_werte = new anywheresoftware.b4a.objects.collections.List();
_werte.Initialize();
_werte.Add((Object)(mostCurrent._mod_allgemein._register_name));
_werte.Add((Object)(mostCurrent._mod_allgemein._set_rufname));
_werte.Add((Object)(mostCurrent._mod_allgemein._set_email));
_werte.Add((Object)(mostCurrent._mod_allgemein._set_send_direkt_init));
// Only the row with id 1 is updated; if that row doesn't exist, nothing is written.
mostCurrent._starter._sql1.ExecNonQuery2("UPDATE tab_settings SET Register_Name = ?, rufname = ?, Email = ?, iFrei5 = ? WHERE id = 1",_werte);
mostCurrent._firebasemessaging._registerdevice(anywheresoftware.b4a.keywords.Common.False);
// The toast only confirms the save; the key label changes when _zeige_google_key is called.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Gespeichert, Registrierung l\u00e4uft..."),anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _globals() throws Exception{
mostCurrent._scrollview_register = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._txt_register_name = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txt_rufname = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txt_email = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._radio_direkt = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._radio_webdb = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._radio_email = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._label_google_key = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Web DB is tested before direct, and with no button checked the result is 0, the e-mail option.
 */
public static int  _gewaehlte_option() throws Exception{
if (mostCurrent._radio_webdb.getChecked()) { 
return (int) (2);};
if (mostCurrent._radio_direkt.getChecked()) { 
return (int) (1);};
return (int) (0);
}
public static String  _process_globals() throws Exception{
// Starts at 0, so a fresh process skips the restore on its first resume.
_soll_restore = 0;
return "";
}
/**
 * Needs a current instance; besides showing the key, it sets _fertig_fuer_an_els_senden to 1.
 */
public static String  _zeige_google_key(String _key) throws Exception{
mostCurrent._label_google_key.setText(BA.ObjectToCharSequence(_key));
mostCurrent._mod_allgemein._fertig_fuer_an_els_senden = (int) (1);
return "";
}
/**
 * Checks exactly one button for 0, 1 or 2; any other value unchecks all three, and
 * _gewaehlte_option then reads 0.
 */
public static String  _zeige_option(int _option) throws Exception{
mostCurrent._radio_email.setChecked(_option==0);
mostCurrent._radio_direkt.setChecked(_option==1);
mostCurrent._radio_webdb.setChecked(_option==2);
return "";
}
}
