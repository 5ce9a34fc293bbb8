/*
 * Receives push messages for the app as an Android service and turns them into stored missions,
 * replies, settings updates and alerts. The nested receiver forwards any broadcast to the service.
 * onCreate builds the shared processBA once per process, and onStartCommand runs handleStart,
 * which raises Service_Start. Service_Start hands the intent to the Firebase wrapper and then
 * dispatches on its action to _handleregistrationresult or _messagearrived, which decodes the text
 * and routes it to _zeige_rm, _save_data or a settings update. All handlers are static and reach
 * the other modules through mostCurrent, so they need a live service instance.
 */
package solmevik.els;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.objects.FirebaseNotificationsService;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.samples.httputils2.httputils2service;

public class firebasemessaging extends  Service {
    /**
     * Set in onCreate and cleared in onDestroy. Every static handler below reads module state
     * through it, so calling one while no service instance is alive fails on a null reference.
     */
    static firebasemessaging mostCurrent;
	/**
	 * Broadcast entry point that does no work itself but starts the service, so all handling runs
	 * in the service's processBA context.
	 */
	public static class firebasemessaging_BR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (firebasemessaging) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, firebasemessaging.class);
			// The received intent travels as the extra "b4a_internal_intent" so the start path can
			// recover it. With a null intent the service is started with the bare intent only.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
	private ServiceHelper _service;
/**
 * Firebase wrapper shared across the process. It is created in _process_globals and bound to the
 * event prefix "fm" in _service_create, which is how incoming Firebase messages reach
 * _fm_messagearrived.
 */
public static FirebaseNotificationsService.FirebaseMessageWrapper _fm = null;
/**
 * Source and target alphabets for _encrypt64, both filled by _process_globals. They must have
 * equal length, since a match at position k in _my_base64 takes the character at position k in
 * _my_codeb.
 */
public static String _my_base64 = "";
public static String _my_codeb = "";
	/**
	 * One BA per process, shared by all static members. It is created only the first time onCreate
	 * runs, and later service instances reuse it.
	 */
	public static BA processBA;
public httputils2service _httputils2service = null;
public main _main = null;
public activity_register _activity_register = null;
public mod_allgemein _mod_allgemein = null;
public activity_protokoll _activity_protokoll = null;
public activity_kraefte _activity_kraefte = null;
public mod_gps _mod_gps = null;
public mod_sql _mod_sql = null;
public mod_notify _mod_notify = null;
public starter _starter = null;
public locationmonitor _locationmonitor = null;
public activity_rm _activity_rm = null;
public recognitionservice _recognitionservice = null;


    public static Class<?> getObject() {
		return firebasemessaging.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
		// Because of this guard, a second onCreate after onDestroy keeps the existing processBA
		// and its loaded subs instead of setting them up again.
		if (processBA == null) {
            processBA = new BA(this, null, null, "solmevik.els", "solmevik.els.firebasemessaging");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Every module's process globals are initialised through the main class by
                // reflection before any sub can run. A failure here aborts service creation with a
                // RuntimeException.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Builds the htSubs table from this class's methods. handleStart looks up
            // "service_start" in it, so a renamed sub would no longer be raised.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        // Attaching the service on every create lets code using processBA.service find the current
        // instance; onDestroy clears it again.
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "solmevik.els.firebasemessaging", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
        // When the starter allows it, Service_Create is raised immediately. Otherwise
        // onStartCommand queues creation and start together until layout is ready.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
		    processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (firebasemessaging) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}
        @Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy start callback delegates with zero flags and start id, so both entry points
		// share one path.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If StarterHelper accepts the runnable, handleStart runs through it. The empty statement
    	// after the condition means nothing else happens on that branch.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            @Override
            public void run() {
                handleStart(intent);
            }}))
        ;
        else {
            // The deferred path raises Service_Create before handleStart, so _fm is initialised
            // before Service_Start touches it, and then releases the wait.
            ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
                @Override
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (firebasemessaging) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY tells Android not to recreate the service after it is killed unless new
		// start intents are pending.
		return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    /**
     * Raises Service_Start only if that sub exists. When it takes a parameter, StarterHelper first
     * turns the start intent into an IntentWrapper; otherwise it is raised with no arguments.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (firebasemessaging) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
                anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
                processBA.raiseEvent(null, "service_start", iw);
            }
            else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
		BA.LogInfo("** Service (firebasemessaging) Destroy **");
		// Service_Destroy is raised before processBA.service and mostCurrent are cleared, so the
		// handler can still use them.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
// Replaces every character found in my_base64 by the character at the same position in my_codeb.
public static String  _encrypt64(String _msg) throws Exception{
// Each character is found by a linear scan of _my_base64 that stops at the first match, so the
// cost is the message length times up to 64 comparisons. _process_globals must have run first so
// both alphabets are filled.
adr.stringfunctions.stringfunctions _s1 = null;
String _result = "";
int _i = 0;
String _m = "";
int _k = 0;
boolean _ok = false;
_s1 = new adr.stringfunctions.stringfunctions();
_s1._initialize(processBA);
_result = "";
{
final int step6 = 1;
final int limit6 = _msg.length();
_i = (int) (1) ;
// Positions run from 1 through the length inclusive, so _mid is called here with 1-based
// positions.
for (;_i <= limit6 ;_i = _i + step6 ) {
_m = "";
_m = _s1._mid(_msg,_i,(int) (1));
_k = 0;
_ok = false;
_ok = anywheresoftware.b4a.keywords.Common.False;
{
final int step13 = 1;
final int limit13 = _my_base64.length();
_k = (int) (1) ;
for (;_k <= limit13 ;_k = _k + step13 ) {
// Characters are compared by code, so matching is case sensitive: 'a' and 'A' hit different
// positions in the alphabet.
if (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(_m))==anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(_s1._mid(_my_base64,_k,(int) (1)))) ) { 
_result = _result+_s1._mid(_my_codeb,_k,(int) (1));
_ok = anywheresoftware.b4a.keywords.Common.True;
break;
 };
 }
};
// Characters outside the alphabet are copied unchanged
if (_ok==anywheresoftware.b4a.keywords.Common.False) { 
_result = _result+_m;
 };
 }
};
return _result;
}
public static String  _fm_messagearrived(anywheresoftware.b4a.objects.FirebaseNotificationsService.RemoteMessageWrapper _message) throws Exception{
// Reads only the "title" and "body" keys of the data payload and shows them as a local
// notification; any other keys are ignored.
_simple_notification(BA.ObjectToString(_message.GetData().Get((Object)("title"))),BA.ObjectToString(_message.GetData().Get((Object)("body"))));
return "";
}
public static String  _handleregistrationresult(anywheresoftware.b4a.objects.IntentWrapper _intent) throws Exception{
String _registration_id = "";
int _wert = 0;
String _sql = "";
_registration_id = "";
// _wert becomes 1 only when a registration id arrives. The UPDATE below always runs, so an error
// or unregister reply writes 0 and an empty id into tab_settings.
_wert = (int) (0);
// Extras are tested in the order error, unregistered, registration_id, so a reply carrying several
// of them is handled by the first match only.
if (_intent.HasExtra("error")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("19633800","Error: "+BA.ObjectToString(_intent.GetExtra("error")),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Error: "+BA.ObjectToString(_intent.GetExtra("error"))),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._mod_notify._notify(processBA,"Mein Status","Registrierung fehlgeschlagen: "+BA.ObjectToString(_intent.GetExtra("error")),(int) (900));
 } else 
if (_intent.HasExtra("unregistered")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Gerät De-Registriert"),anywheresoftware.b4a.keywords.Common.False);
 } else 
if (_intent.HasExtra("registration_id")) { 
_wert = (int) (1);
mostCurrent._mod_allgemein._register_google_erfolgt = (int) (1);
_registration_id = BA.ObjectToString(_intent.GetExtra("registration_id"));
anywheresoftware.b4a.keywords.Common.LogImpl("19633811","Google KEy="+_registration_id,0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Google Key erhalten = "+_registration_id),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._mod_notify._notify(processBA,"Mein Status","erfolgreich bei Google registriert.",(int) (900));
mostCurrent._mod_allgemein._register_google_key = _registration_id;
// CallSubDelayed2 queues zeige_google_Key on activity_register instead of calling it now, so the
// key is shown once that activity can run it.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._activity_register.getObject(),"zeige_google_Key",(Object)(mostCurrent._mod_allgemein._register_google_key));
 };
_sql = "";
_sql = _sql+"UPDATE\ttab_settings SET registriert_google = "+BA.NumberToString(_wert)+", ";
// sqlEscapeString wraps the value in single quotes and doubles any embedded quotes, so the id
// enters the statement as one string literal.
_sql = _sql+"Register_google_id = "+DatabaseUtils.sqlEscapeString(_registration_id)+" ";
_sql = _sql+" WHERE id = 1";
mostCurrent._mod_sql._exec_nonquery(processBA,_sql);
return "";
}
public static String  _messagearrived(anywheresoftware.b4a.objects.IntentWrapper _intent) throws Exception{
ByteConverter _a = null;
anywheresoftware.b4a.objects.StringUtils _s = null;
String _msg = "";
String _elsid = "";
String _tetid = "";
int _antwort = 0;
String _sql = "";
_a = new ByteConverter();
_s = new anywheresoftware.b4a.objects.StringUtils();
_msg = "";
// Without a "message" extra, _msg stays empty here and the ELS_ID/TET_ID block further down is
// skipped.
if (_intent.HasExtra("message")) { 
_msg = BA.ObjectToString(_intent.GetExtra("message"));
 };
anywheresoftware.b4a.keywords.Common.LogImpl("19699343",_intent.ExtrasToString(),0);
// Order matters here. The payload is Base64-decoded into ISO-8859-15 text, _encrypt64 then applies
// its character substitution, and _replaceraros turns entity codes into characters. The keyword
// checks below see only the final string.
_msg = _a.StringFromBytes(_s.DecodeBase64(_msg),"ISO-8859-15");
_msg = _encrypt64(_msg);
anywheresoftware.b4a.keywords.Common.LogImpl("19699354","MSG="+_msg,0);
_msg = _replaceraros(_msg);
anywheresoftware.b4a.keywords.Common.LogImpl("19699357","New message arrived: "+_msg,0);
if (_intent.HasExtra("message")) { 
_elsid = BA.ObjectToString(_intent.GetExtra("ELS_ID"));
// IDs shorter than 2 characters are cleared, and only IDs longer than 2 are stored. For example,
// "AB" stays in the local variable but is written neither to mod_allgemein nor to the database.
if (_elsid.length()<2) { 
_elsid = "";};
_tetid = BA.ObjectToString(_intent.GetExtra("TET_ID"));
if (_tetid.length()<2) { 
_tetid = "";};
// An ELS ID is kept both in mod_allgemein and in column sFrei1 of the settings row with id 1; TET
// IDs go to sFrei2 the same way.
if (_elsid.length()>2) { 
mostCurrent._mod_allgemein._set_els_server_id = _elsid;
_sql = "UPDATE tab_settings SET sFrei1 = "+DatabaseUtils.sqlEscapeString(_elsid)+" WHERE id = 1";
mostCurrent._mod_sql._exec_nonquery(processBA,_sql);
 };
if (_tetid.length()>2) { 
mostCurrent._mod_allgemein._set_tet_server_id = _tetid;
_sql = "UPDATE tab_settings SET sFrei2 = "+DatabaseUtils.sqlEscapeString(_tetid)+" WHERE id = 1";
mostCurrent._mod_sql._exec_nonquery(processBA,_sql);
 };
 };
anywheresoftware.b4a.keywords.Common.LogImpl("19699395","ELS-ID="+mostCurrent._mod_allgemein._set_els_server_id,0);
anywheresoftware.b4a.keywords.Common.LogImpl("19699396","TET-ID="+mostCurrent._mod_allgemein._set_tet_server_id,0);
// Keywords are tested with contains in this order, so a message holding both REGISTRIERT and
// RUECKMELDUNG is treated as a registration. Only the final branch stores a mission and may play a
// sound.
if (_msg.contains("REGISTRIERT")) { 
mostCurrent._mod_allgemein._register_els_erfolgt = (int) (1);
mostCurrent._mod_sql._exec_nonquery(processBA,"UPDATE tab_settings SET registriert_els = 1 WHERE id = 1");
mostCurrent._mod_notify._notify(processBA,"Mein Status","App ist im Statusserver registriert",(int) (910));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("APP ist im Statusserver registriert!"),anywheresoftware.b4a.keywords.Common.True);
 } else 
if (_msg.contains("HIERKRAEFTE")) { 
// The fill is queued on activity_kraefte with the whole message text, leaving the parsing to that
// activity.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._activity_kraefte.getObject(),"fill_lv",(Object)(_msg));
 } else 
if (_msg.contains("RUECKMELDUNG")) { 
_zeige_rm(_msg);
if (true) return "";
 } else 
if (_msg.contains("TETRAWEITER")) { 
_zeige_rm(_msg);
if (true) return "";
 } else 
if (_msg.length()>0) { 
// _save_data sets mod_allgemein._e_was as a side effect, and the sound switch below reads it. Its
// return code picks the reply: 1 sends "zugestellt", 2 sends "ALARM_AN", 0 sends nothing.
_antwort = _save_data(_msg);
anywheresoftware.b4a.keywords.Common.LogImpl("19699426","mit Antwort="+BA.NumberToString(_antwort),0);
// Main's fill_lv is called directly here rather than queued with CallSubDelayed.
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,"Main","fill_lv");
switch (_antwort) {
case 1:
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._starter.getObject(),"Send_Rueckmeldung",(Object)("zugestellt"));
 break;
case 2:
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._starter.getObject(),"Send_Rueckmeldung",(Object)("ALARM_AN"));
 break;
}
;
// Alarm sound only for e_was 0 or 5
switch (BA.switchObjectToInt(mostCurrent._mod_allgemein._e_was,(int) (0),(int) (5))) {
case 0:
case 1:
// set_soundart values 1 to 3 land on indexes 0 to 2 and play the bundled ton1 to ton3 assets.
// Value 4 selects the user's file in the Music folder of external storage, and any other value
// stays silent.
switch (BA.switchObjectToInt(mostCurrent._mod_allgemein._set_soundart,(int) (1),(int) (2),(int) (3),(int) (4))) {
case 0:
// The shared player in starter is re-initialised with the event prefix "MP" before each load.
mostCurrent._starter._mp.Initialize2(processBA,"MP");
mostCurrent._starter._mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ton1.mp3");
mostCurrent._starter._mp.Play();
 break;
case 1:
mostCurrent._starter._mp.Initialize2(processBA,"MP");
mostCurrent._starter._mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ton2.mp3");
mostCurrent._starter._mp.Play();
 break;
case 2:
mostCurrent._starter._mp.Initialize2(processBA,"MP");
mostCurrent._starter._mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ton3.mp3");
mostCurrent._starter._mp.Play();
 break;
case 3:
// The external file is played only if it exists; there is no fallback to a bundled tone.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/Music",mostCurrent._mod_allgemein._set_externe_sounddatei)) { 
mostCurrent._starter._mp.Initialize2(processBA,"MP");
mostCurrent._starter._mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/Music",mostCurrent._mod_allgemein._set_externe_sounddatei);
mostCurrent._starter._mp.Play();
 };
 break;
}
;
 break;
default:
 };
 };
return "";
}
public static String  _process_globals() throws Exception{
_fm = new anywheresoftware.b4a.objects.FirebaseNotificationsService.FirebaseMessageWrapper();
// Both strings are 64 characters long and aligned position by position, which _encrypt64 relies
// on.
_my_base64 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
_my_codeb = "1ABwCDeEoFuGyHs8ItJKL3M57NgOzPnQxRS0iTU+V9WXvYZabcdfhjkl6mp2q4r/";
return "";
}
public static String  _registerdevice(boolean _seo) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _intent1 = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
Object _intent2 = null;
_intent1 = new anywheresoftware.b4a.objects.IntentWrapper();
// With _seo true an unregister request is sent. With false it registers, using the project id from
// mod_allgemein as the sender.
if (_seo) { 
_intent1.Initialize("com.google.android.c2dm.intent.UNREGISTER","");
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("19568261","Register bei Google mit ID:"+mostCurrent._mod_allgemein._register_projekt_id,0);
_intent1.Initialize("com.google.android.c2dm.intent.REGISTER","");
_intent1.PutExtra("sender",(Object)(mostCurrent._mod_allgemein._register_projekt_id));
 };
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.setObject(_intent1.getObject());
// Restricting the intent to the Google Play services package makes only that package receive the
// request.
_jo.RunMethod("setPackage",new Object[]{(Object)("com.google.android.gms")});
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_intent2 = new Object();
_intent2 = _r.CreateObject("android.content.Intent");
// A broadcast PendingIntent over an empty Intent is attached as the "app" extra. REGISTRATION
// intents that reach Service_Start are routed to _handleregistrationresult.
_intent1.PutExtra("app",_r.RunStaticMethod("android.app.PendingIntent","getBroadcast",new Object[]{_r.GetContext(processBA),(Object)(0),_intent2,(Object)(0)},new String[]{"android.content.Context","java.lang.int","android.content.Intent","java.lang.int"}));
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(_intent1.getObject()));
return "";
}
// Replaces numeric HTML entities (&#NNN;) of selected codes by their characters
public static String  _replaceraros(String _text) throws Exception{
int _i = 0;
// "#4711e" is replaced before the entity loop runs.
_text = _text.replace("#4711e","Euro");
{
final int step2 = 1;
final int limit2 = (int) (255);
_i = (int) (128) ;
// Only the codes listed in the cases are converted. For example, "&#252;" becomes the character
// with code 252, while "&#180;" and "&#250;" stay as text because those codes have no case.
for (;_i <= limit2 ;_i = _i + step2 ) {
switch (_i) {
case 128:
case 167:
case 168:
case 169:
case 170:
case 171:
case 172:
case 173:
case 174:
case 175:
case 176:
case 177:
case 178:
case 179:
case 181:
case 182:
case 183:
case 184:
case 185:
case 186:
case 187:
case 188:
case 189:
case 190:
case 191:
case 192:
case 193:
case 194:
case 195:
case 196:
case 197:
case 198:
case 199:
case 200:
case 201:
case 202:
case 203:
case 204:
case 205:
case 206:
case 207:
case 208:
case 209:
case 210:
case 211:
case 212:
case 213:
case 214:
case 215:
case 216:
case 217:
case 218:
case 219:
case 220:
case 221:
case 222:
case 223:
case 224:
case 225:
case 226:
case 227:
case 228:
case 229:
case 230:
case 231:
case 232:
case 233:
case 234:
case 235:
case 236:
case 237:
case 238:
case 239:
case 240:
case 241:
case 242:
case 243:
case 244:
case 245:
case 246:
case 252: {
// String.replace substitutes every occurrence of the literal entity text, not just the first.
_text = _text.replace("&#"+BA.NumberToString(_i)+";",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(_i)));
 break; }
}
;
 }
};
return _text;
}
/**
 * Parsing is only a check: the result is discarded and the original string is returned. A
 * non-numeric value throws NumberFormatException, so the INSERT is never executed.
 */
private static String _sqlnumber(String _v) {
Double.parseDouble(_v);
return _v;
}
// Stores a tab separated mission message; returns the reply code (1 = delivered, 2 = alarm, 0 = none)
public static int  _save_data(String _s) throws Exception{
String[] _feld = null;
String _sql = "";
int _lrc = 1;
_feld = new String[(int) (0)];
java.util.Arrays.fill(_feld,"");
// The empty array is replaced at once by the result of splitting on tab characters (code 9).
_feld = anywheresoftware.b4a.keywords.Common.Regex.Split(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9))),_s);
anywheresoftware.b4a.keywords.Common.LogImpl("19961482","feldlänge="+BA.NumberToString(_feld.length),0);
anywheresoftware.b4a.keywords.Common.LogImpl("19961483","MSG="+_s,0);
// Fields 0 to 32 are read without length checks, so a message with fewer than 33 tab-separated
// fields throws ArrayIndexOutOfBoundsException before anything is stored. Field 0 must also parse
// as a number.
mostCurrent._mod_allgemein._e_was = (int)(Double.parseDouble(_feld[(int) (0)]));
mostCurrent._mod_allgemein._e_enr = _feld[(int) (1)];
mostCurrent._mod_allgemein._e_enrj = _feld[(int) (2)];
mostCurrent._mod_allgemein._e_einsatzzeit = _feld[(int) (3)];
mostCurrent._mod_allgemein._e_plz = _feld[(int) (4)];
mostCurrent._mod_allgemein._e_ort = _feld[(int) (5)];
mostCurrent._mod_allgemein._e_strasse = _feld[(int) (6)];
mostCurrent._mod_allgemein._e_hnr = _feld[(int) (7)];
mostCurrent._mod_allgemein._e_strasse2 = _feld[(int) (8)];
mostCurrent._mod_allgemein._e_stadtteil = _feld[(int) (9)];
mostCurrent._mod_allgemein._e_objekt = _feld[(int) (10)];
mostCurrent._mod_allgemein._e_ago = _feld[(int) (11)];
mostCurrent._mod_allgemein._e_stichwort = _feld[(int) (12)];
mostCurrent._mod_allgemein._e_stichwort2 = _feld[(int) (13)];
// The second and third keywords are appended with " ## ". For example, "A", "B" and "" give "A ##
// B".
if (mostCurrent._mod_allgemein._e_stichwort2.length()>0) { 
mostCurrent._mod_allgemein._e_stichwort = mostCurrent._mod_allgemein._e_stichwort+" ## "+mostCurrent._mod_allgemein._e_stichwort2;
 };
mostCurrent._mod_allgemein._e_stichwort3 = _feld[(int) (14)];
if (mostCurrent._mod_allgemein._e_stichwort3.length()>0) { 
mostCurrent._mod_allgemein._e_stichwort = mostCurrent._mod_allgemein._e_stichwort+" ## "+mostCurrent._mod_allgemein._e_stichwort3;
 };
mostCurrent._mod_allgemein._e_meldebild = _feld[(int) (15)];
mostCurrent._mod_allgemein._e_nord = _feld[(int) (16)];
mostCurrent._mod_allgemein._e_ost = _feld[(int) (17)];
mostCurrent._mod_allgemein._e_ziel = _feld[(int) (18)];
mostCurrent._mod_allgemein._e_ziel_abteilung = _feld[(int) (19)];
mostCurrent._mod_allgemein._e_ziel_plz = _feld[(int) (20)];
mostCurrent._mod_allgemein._e_ziel_ort = _feld[(int) (21)];
mostCurrent._mod_allgemein._e_ziel_strasse = _feld[(int) (22)];
mostCurrent._mod_allgemein._e_ziel_hnr = _feld[(int) (23)];
mostCurrent._mod_allgemein._e_ziel_nord = _feld[(int) (24)];
mostCurrent._mod_allgemein._e_ziel_ost = _feld[(int) (25)];
mostCurrent._mod_allgemein._e_freitext = _feld[(int) (26)];
mostCurrent._mod_allgemein._e_patient_name = _feld[(int) (27)];
mostCurrent._mod_allgemein._e_patient_plz = _feld[(int) (28)];
mostCurrent._mod_allgemein._e_patient_ort = _feld[(int) (29)];
mostCurrent._mod_allgemein._e_patient_strasse = _feld[(int) (30)];
mostCurrent._mod_allgemein._e_patient_hnr = _feld[(int) (31)];
mostCurrent._mod_allgemein._e_patient_tpart = _feld[(int) (32)];
// The four trailing values are reset first, so a shorter message does not keep those values from
// the previous mission.
mostCurrent._mod_allgemein._e_patient_tpzeit = "";
mostCurrent._mod_allgemein._e_patient_telefon = "";
mostCurrent._mod_allgemein._e_mitteiler = "";
mostCurrent._mod_allgemein._e_mitteiler_telefon = "";
// Optional trailing fields
if (_feld.length>=34) { 
mostCurrent._mod_allgemein._e_patient_tpzeit = _feld[(int) (33)];};
if (_feld.length>=35) { 
mostCurrent._mod_allgemein._e_patient_telefon = _feld[(int) (34)];};
if (_feld.length>=36) { 
mostCurrent._mod_allgemein._e_mitteiler = _feld[(int) (35)];};
if (_feld.length>=37) { 
mostCurrent._mod_allgemein._e_mitteiler_telefon = _feld[(int) (36)];};
// A mission number strictly between 0 and 999999 first removes any existing row with that number,
// so a resent mission replaces its earlier entry.
if ((double) (Double.parseDouble(mostCurrent._mod_allgemein._e_enr))>0 && Double.parseDouble(mostCurrent._mod_allgemein._e_enr)<999999) { 
mostCurrent._mod_sql._exec_nonquery(processBA,"DELETE FROM tab_einsatz WHERE enr = "+mostCurrent._mod_allgemein._e_enr);
 };
// Values are positional, so their order must match the column order of tab_einsatz. That order
// differs from the field order in the message: freitext comes right after enrj.
_sql = "INSERT INTO tab_einsatz VALUES("+BA.NumberToString(mostCurrent._mod_allgemein._e_was)+", ";
_sql = _sql+_sqlnumber(mostCurrent._mod_allgemein._e_enr)+", ";
_sql = _sql+_sqlnumber(mostCurrent._mod_allgemein._e_enrj)+", ";
_sql = _sql+DatabaseUtils.sqlEscapeString(mostCurrent._mod_allgemein._e_freitext)+", ";
_sql = _sql+DatabaseUtils.sqlEscapeString(mostCurrent._mod_allgemein._e_einsatzzeit)+", ";
_sql = _sql+DatabaseUtils.sqlEscapeString(mostCurrent._mod_allgemein._e_plz)+", ";
_sql = _sql+DatabaseUtils.sqlEscapeString(mostCurrent._mod_allgemein._e_ort)+", ";
_sql = _sql+DatabaseUtils.sqlEscapeString(mostCurrent._mod_allgemein._e_strasse)+", ";
_sql = _sql+DatabaseUtils.sqlEscapeString(mostCurrent._mod_allgemein._e_hnr)+", ";
_sql = _sql+DatabaseUtils.sqlEscapeString(mostCurrent._mod_allgemein._e_strasse2)+", ";
_sql = _sql+DatabaseUtils.sqlEscapeString(mostCurrent._mod_allgemein._e_objekt)+", ";
_sql = _sql+DatabaseUtils.sqlEscapeString(mostCurrent._mod_allgemein._e_stadtteil)+", ";
_sql = _sql+DatabaseUtils.sqlEscapeString(mostCurrent._mod_allgemein._e_ago)+", ";
_sql = _sql+DatabaseUtils.sqlEscapeString(mostCurrent._mod_allgemein._e_stichwort)+", ";
_sql = _sql+DatabaseUtils.sqlEscapeString(mostCurrent._mod_allgemein._e_mitteiler)+", ";
_sql = _sql+DatabaseUtils.sqlEscapeString(mostCurrent._mod_allgemein._e_mitteiler_telefon)+", ";
_sql = _sql+DatabaseUtils.sqlEscapeString(mostCurrent._mod_allgemein._e_meldebild)+", ";
_sql = _sql+DatabaseUtils.sqlEscapeString(mostCurrent._mod_allgemein._e_patient_name)+", ";
_sql = _sql+DatabaseUtils.sqlEscapeString(mostCurrent._mod_allgemein._e_patient_tpart)+", ";
_sql = _sql+DatabaseUtils.sqlEscapeString(mostCurrent._mod_allgemein._e_patient_tpzeit)+", ";
_sql = _sql+DatabaseUtils.sqlEscapeString(mostCurrent._mod_allgemein._e_patient_plz)+", ";
_sql = _sql+DatabaseUtils.sqlEscapeString(mostCurrent._mod_allgemein._e_patient_ort)+", ";
_sql = _sql+DatabaseUtils.sqlEscapeString(mostCurrent._mod_allgemein._e_patient_strasse)+", ";
_sql = _sql+DatabaseUtils.sqlEscapeString(mostCurrent._mod_allgemein._e_patient_hnr)+", ";
_sql = _sql+DatabaseUtils.sqlEscapeString(mostCurrent._mod_allgemein._e_ziel_plz)+", ";
_sql = _sql+DatabaseUtils.sqlEscapeString(mostCurrent._mod_allgemein._e_ziel_ort)+", ";
_sql = _sql+DatabaseUtils.sqlEscapeString(mostCurrent._mod_allgemein._e_ziel_strasse)+", ";
_sql = _sql+DatabaseUtils.sqlEscapeString(mostCurrent._mod_allgemein._e_ziel_hnr)+", ";
_sql = _sql+DatabaseUtils.sqlEscapeString(mostCurrent._mod_allgemein._e_ziel)+", ";
_sql = _sql+DatabaseUtils.sqlEscapeString(mostCurrent._mod_allgemein._e_ziel_abteilung)+", ";
_sql = _sql+DatabaseUtils.sqlEscapeString(mostCurrent._mod_allgemein._e_ziel_nord)+", ";
_sql = _sql+DatabaseUtils.sqlEscapeString(mostCurrent._mod_allgemein._e_ziel_ost)+", ";
_sql = _sql+DatabaseUtils.sqlEscapeString(mostCurrent._mod_allgemein._e_nord)+", ";
_sql = _sql+DatabaseUtils.sqlEscapeString(mostCurrent._mod_allgemein._e_ost)+", ";
_sql = _sql+DatabaseUtils.sqlEscapeString(mostCurrent._mod_allgemein._e_patient_telefon)+") ";
anywheresoftware.b4a.keywords.Common.LogImpl("19961593","SQL="+_sql,0);
anywheresoftware.b4a.keywords.Common.LogImpl("19961594","Freitext="+mostCurrent._mod_allgemein._e_freitext,0);
mostCurrent._mod_sql._exec_nonquery(processBA,_sql);
switch (BA.switchObjectToInt(mostCurrent._mod_allgemein._e_was,(int) (0),(int) (1),(int) (2),(int) (3),(int) (4),(int) (5))) {
case 0:
_s = "Einsatz ELS:"+mostCurrent._mod_allgemein._e_enrj+": "+mostCurrent._mod_allgemein._e_stichwort+" # "+mostCurrent._mod_allgemein._e_meldebild;
_s = _s+mostCurrent._mod_allgemein._e_plz+" "+mostCurrent._mod_allgemein._e_ort+"\n";
_s = _s+mostCurrent._mod_allgemein._e_strasse+" "+mostCurrent._mod_allgemein._e_hnr+"\n";
_s = _s+mostCurrent._mod_allgemein._e_objekt;
mostCurrent._mod_sql._logbuch(processBA,"Einsatz "+mostCurrent._mod_allgemein._e_enrj+" Neu",(int) (1));
// The notification id is enrj modulo 1000. For example, 12345 gives 345, so missions whose numbers
// differ by a multiple of 1000 share an id.
mostCurrent._mod_notify._notify(processBA,"Einsatz ELS: "+mostCurrent._mod_allgemein._e_enrj,_s,(int) ((Double.parseDouble(mostCurrent._mod_allgemein._e_enrj)%1000)));
// The latest new mission is recorded both in last_enr in memory and in iFrei1 of the settings row.
mostCurrent._mod_allgemein._last_enr = (long) (Double.parseDouble(mostCurrent._mod_allgemein._e_enr));
mostCurrent._mod_sql._exec_nonquery(processBA,"UPDATE tab_settings SET iFrei1 = "+DatabaseUtils.sqlEscapeString(mostCurrent._mod_allgemein._e_enr)+" WHERE id = 1");
 break;
case 1:
mostCurrent._mod_sql._logbuch(processBA,"Info zum Einsatz: "+mostCurrent._mod_allgemein._e_enrj+"\n"+mostCurrent._mod_allgemein._e_freitext,(int) (6));
mostCurrent._mod_notify._notify(processBA,"Info ELS zum Einsatz: "+mostCurrent._mod_allgemein._e_enrj,mostCurrent._mod_allgemein._e_freitext,(int) ((Double.parseDouble(mostCurrent._mod_allgemein._e_enrj)%1000)));
 break;
case 2:
mostCurrent._mod_sql._logbuch(processBA,"Allgemeine Info"+anywheresoftware.b4a.keywords.Common.CRLF+mostCurrent._mod_allgemein._e_freitext,(int) (6));
mostCurrent._mod_notify._notify(processBA,"Allgemeine Info ELS",mostCurrent._mod_allgemein._e_freitext,(int) (501));
 break;
case 3:
mostCurrent._mod_sql._logbuch(processBA,"Fernanweisung"+anywheresoftware.b4a.keywords.Common.CRLF+mostCurrent._mod_allgemein._e_freitext,(int) (6));
mostCurrent._mod_notify._notify(processBA,"Fernanweisung von der ELS",mostCurrent._mod_allgemein._e_freitext,(int) (502));
 break;
case 4:
if (mostCurrent._mod_allgemein._e_freitext.length()==0) { 
mostCurrent._mod_allgemein._e_freitext = "von der ELS";};
mostCurrent._mod_sql._logbuch(processBA,"Statusweiterleitung"+anywheresoftware.b4a.keywords.Common.CRLF+mostCurrent._mod_allgemein._e_freitext,(int) (6));
mostCurrent._mod_notify._notify(processBA,"Statusweiterleitung",mostCurrent._mod_allgemein._e_freitext,(int) (502));
 break;
case 5:
if (mostCurrent._mod_allgemein._e_freitext.length()==0) { 
mostCurrent._mod_allgemein._e_freitext = "vom TS";};
mostCurrent._mod_sql._logbuch(processBA,"Alarm Statusserver"+anywheresoftware.b4a.keywords.Common.CRLF+mostCurrent._mod_allgemein._e_freitext,(int) (6));
mostCurrent._mod_notify._notify(processBA,"Alarm Statusserver",mostCurrent._mod_allgemein._e_freitext,(int) (502));
 break;
}
;
// Return code: e_was 0 to 3 keep the initial 1, 5 gives 2, and 4 or any unknown value gives 0.
switch (BA.switchObjectToInt(mostCurrent._mod_allgemein._e_was,(int) (0),(int) (1),(int) (2),(int) (3),(int) (4),(int) (5))) {
case 0:
case 1:
case 2:
case 3:
break;
case 4:
_lrc = (int) (0);
 break;
case 5:
_lrc = (int) (2);
 break;
default:
_lrc = (int) (0);
 break;
}
;
return _lrc;
}
public static String  _service_create() throws Exception{
// Binding with the prefix "fm" routes the wrapper's message events to _fm_messagearrived. This
// must happen before Service_Start calls HandleIntent.
_fm.Initialize(processBA,"fm");
// With AUTOMATIC_FOREGROUND_WHEN_NEEDED the helper may put the service in the foreground while it
// handles a start; Service_Start ends that with StopAutomaticForeground.
mostCurrent._service.AutomaticForegroundMode = ServiceHelper.AUTOMATIC_FOREGROUND_WHEN_NEEDED;
return "";
}
public static String  _service_destroy() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("19502721","Firebase destroyed",0);
return "";
}
public static void  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// The parent argument is null, yet the state machine still works. It only reaches static members
// through parent (_fm, mostCurrent and the handlers), and Java resolves static access without an
// instance.
ResumableSub_Service_Start rsub = new ResumableSub_Service_Start(null,_startingintent);
rsub.resume(processBA, null);
}
/**
 * Resumable form of Service_Start. resume loops over state numbers, and each case sets the next
 * state; returning leaves the sub suspended until Sleep resumes it.
 */
public static class ResumableSub_Service_Start extends BA.ResumableSub {
public ResumableSub_Service_Start(solmevik.els.firebasemessaging parent,anywheresoftware.b4a.objects.IntentWrapper _startingintent) {
this.parent = parent;
this._startingintent = _startingintent;
}
solmevik.els.firebasemessaging parent;
anywheresoftware.b4a.objects.IntentWrapper _startingintent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        // Path through the states: 0 logs, 1 checks the intent, 3 passes it to _fm.HandleIntent,
        // 11 logs the action, and 12 dispatches REGISTRATION to 14 and RECEIVE to 16. Then 18
        // sleeps, 19 ends the foreground phase and -1 exits.
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("19240578","Service Firebase starten...",0);
if (true) break;

case 1:
this.state = 6;
// An uninitialised wrapper skips HandleIntent but still continues to the action dispatch.
if (_startingintent.IsInitialized()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
parent._fm.HandleIntent((android.content.Intent)(_startingintent.getObject()));
 if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 11;
if (true) break;

case 9:
this.state = 18;
anywheresoftware.b4a.keywords.Common.LogImpl("19240583","Das hier ist in Flase Start Service",0);
 if (true) break;

case 11:
this.state = 12;
anywheresoftware.b4a.keywords.Common.LogImpl("19240585","ACTION=<"+_startingintent.getAction()+">",0);
if (true) break;

case 12:
this.state = 17;
// Actions other than the two listed go straight to state 17 and skip both handlers.
switch (BA.switchObjectToInt(_startingintent.getAction(),"com.google.android.c2dm.intent.REGISTRATION","com.google.android.c2dm.intent.RECEIVE")) {
case 0: {
this.state = 14;
if (true) break;
}
case 1: {
this.state = 16;
if (true) break;
}
}
;
 if (true) break;

case 14:
this.state = 17;
parent._handleregistrationresult(_startingintent);
 if (true) break;

case 16:
this.state = 17;
parent._messagearrived(_startingintent);
 if (true) break;

case 17:
this.state = 18;
 if (true) break;

case 18:
this.state = -1;
// Sleep(0) schedules this sub to resume later on the message queue. The state is set to 19 before
// returning, so the resumed call continues there.
anywheresoftware.b4a.keywords.Common.Sleep(firebasemessaging.processBA,this,(int) (0));
this.state = 19;
return;
case 19:
this.state = -1;
parent.mostCurrent._service.StopAutomaticForeground();
if (true) break;

            }
        }
    
}
}
public static String  _simple_notification(String _text2,String _text3) throws Exception{
nb6 _nob = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
_nob = new nb6();
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sirenen.ico");
_nob._initialize(processBA,"default",anywheresoftware.b4a.keywords.Common.Application.getLabelName(),"DEFAULT")._autocancel(anywheresoftware.b4a.keywords.Common.False)._smallicon(_bmp);
// Every call passes the tag "tag1", id 4 and this service class, so all messages shown through
// _fm_messagearrived use the same notification identity.
_nob._build(_text2,_text3,"tag1",getObject()).Notify((int) (4));
return "";
}
public static String  _stopp_firebase() throws Exception{
// Leaves the foreground state and also turns off the automatic foreground handling.
mostCurrent._service.StopForeground((int) (1));
mostCurrent._service.StopAutomaticForeground();
anywheresoftware.b4a.keywords.Common.LogImpl("19306115","Firebase Stopp-Routinen",0);
return "";
}
public static String  _zeige_rm(String _txt) throws Exception{
String[] _feld = null;
long _arg_nr = 0L;
String _arg_tet = "";
String _arg_user = "";
String _arg_text = "";
String _sql = "";
_feld = new String[(int) (0)];
java.util.Arrays.fill(_feld,"");
// Tab-split as in _save_data. Field 0 is not read, fields 1 to 4 must exist and field 1 must be
// numeric, or the call throws before any database change.
_feld = anywheresoftware.b4a.keywords.Common.Regex.Split(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9))),_txt);
anywheresoftware.b4a.keywords.Common.LogImpl("19895947","Rückmeldung eingetroffen",0);
_arg_nr = (long) (Double.parseDouble(_feld[(int) (1)]));
_arg_tet = _feld[(int) (2)];
_arg_user = _feld[(int) (3)];
_arg_text = _feld[(int) (4)];
// Rows for every other mission number are deleted first, so after this call tab_rm holds only
// replies for this mission number.
_sql = "DELETE FROM tab_rm WHERE NOT enr = "+BA.NumberToString(_arg_nr);
mostCurrent._mod_sql._exec_nonquery(processBA,_sql);
_sql = "INSERT INTO tab_rm VALUES("+BA.NumberToString(_arg_nr)+", ";
_sql = _sql+DatabaseUtils.sqlEscapeString(_arg_tet)+", ";
_sql = _sql+DatabaseUtils.sqlEscapeString(_arg_user)+", ";
_sql = _sql+DatabaseUtils.sqlEscapeString(_arg_text)+")";
mostCurrent._mod_sql._exec_nonquery(processBA,_sql);
// The mission number, cast from long to int, is passed as the notification id.
mostCurrent._mod_notify._notify(processBA,"Rückmeldung:"+_arg_tet,_arg_text,(int) (_arg_nr));
// activity_rm's fill_rm is called directly, and only when bin_in_rm is 1.
if (mostCurrent._mod_allgemein._bin_in_rm==1) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,mostCurrent._activity_rm.getObject(),"fill_rm");};
return "";
}
}
