/*
 * Runs an Android service that starts the shared B4A process runtime on creation and passes start
 * requests to the Service_Start sub. It also holds the process-wide notification, media player,
 * database and two HTTP jobs. Location fixes pass through accuracy, distance and time filters in
 * _locationchanged and reach _send_gps_koordinaten, which builds a key=value message and posts it
 * over HTTP (_send_job) or hands it to an SMS composer (_send_sms). Server replies return through
 * _jobdone, which updates tab_settings and the status labels. Every static sub goes through
 * processBA and mostCurrent, so onCreate must have run before any of them is called.
 */
package solmevik.els;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class starter extends Service{
	/**
	 * Wraps the received broadcast as the "b4a_internal_intent" extra on an intent aimed at this
	 * service, so the start path can recover it; a null broadcast intent still starts the service,
	 * just without that extra.
	 */
	public static class starter_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (starter) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, starter.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, true, BA.class);
		}

	}
    /**
     * Set to the newest instance in onCreate; the static subs reach module fields through it, so
     * calling them before onCreate throws NullPointerException.
     */
    static starter mostCurrent;
	/**
	 * Created once per process and never cleared here, so a recreated service reuses it and the
	 * setup block in onCreate runs only on the first creation.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    /**
     * Used as the event target when the HTTP jobs are initialized in _service_create, so their
     * completions are routed to this class.
     */
    public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
		// On the first creation only, this builds the runtime, calls initializeProcessGlobals on
		// the class named package + ".main" through reflection, and loads the sub table; any
		// reflection failure is rethrown unchecked, which aborts the creation.
		if (processBA == null) {
			processBA = new BA(this, null, null, "solmevik.els", "solmevik.els.starter");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").
					getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
			// Fills processBA.htSubs, which handleStart later searches for "service_start".
			processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
		}
        // A new helper is bound to each created instance; _service_create uses it for
        // StartForeground, so it must exist before service_create is raised.
        _service = new ServiceHelper(this);
        processBA.service = this;
        
		if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "solmevik.els.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        // Raises the service_create event, which runs _service_create; the hook and the queued
        // layout waits run only after it.
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        ServiceHelper.StarterHelper.runWaitForLayouts();
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy start callback forwards to onStartCommand with zero flags and start id.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When the helper returns false, the start is queued instead; the queued runnable raises
    	// service_create again before calling handleStart and then removes itself from the wait
    	// list.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			// layouts are not ready yet: create and start once they are
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        // The hook runs for every start, whether it was handled at once or deferred;
        // START_NOT_STICKY means Android does not recreate the service on its own after killing
        // it.
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
    }
    /**
     * Raises service_start only if that sub exists, and builds the IntentWrapper only when the sub
     * takes a parameter, as _service_start does; with no such sub, a start does nothing beyond
     * logging.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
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
	/**
	 * Only logs; this callback does not raise service_destroy, so _service_destroy is not reached
	 * from here.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
	}

	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Binding is not supported; clients can only start this service.
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * The static process globals below are created in _process_globals; the HTTP jobs are initialized
 * later, in _service_create.
 */
public static anywheresoftware.b4a.objects.NotificationWrapper _notification1 = null;
public static anywheresoftware.b4a.objects.MediaPlayerWrapper _mp = null;
public static anywheresoftware.b4a.sql.SQL _sql1 = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
public static anywheresoftware.b4a.samples.httputils2.httpjob _job_ping = null;
public static anywheresoftware.b4a.samples.httputils2.httpjob _job1 = null;
public solmevik.els.main _main = null;
public solmevik.els.activity_register _activity_register = null;
public solmevik.els.mod_allgemein _mod_allgemein = null;
public solmevik.els.activity_protokoll _activity_protokoll = null;
public solmevik.els.activity_kraefte _activity_kraefte = null;
public solmevik.els.mod_gps _mod_gps = null;
public solmevik.els.mod_sql _mod_sql = null;
public solmevik.els.mod_notify _mod_notify = null;
public solmevik.els.firebasemessaging _firebasemessaging = null;
public solmevik.els.locationmonitor _locationmonitor = null;
public solmevik.els.activity_rm _activity_rm = null;
public solmevik.els.recognitionservice _recognitionservice = null;
public static anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
/**
 * Logs every uncaught error with a timestamp and returns true for all of them.
 */
public static boolean _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("1589825",mod_allgemein._gettime(processBA)+" Starter-Service ERROR",0);
return true;
}
public static boolean  _checkconnection() throws Exception{
boolean _con = false;
anywheresoftware.b4a.phone.Phone _ph2 = null;
anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper _s = null;
String _airplane_setting = "";
int _airplane_mode = 0;
String _network_type = "";
String _ip = "";
_con = anywheresoftware.b4a.keywords.Common.False;
_ph2 = new anywheresoftware.b4a.phone.Phone();
_s = new anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper();
anywheresoftware.b4a.keywords.Common.LogImpl("110485769",mod_allgemein._gettime(processBA)+" > Check_con A",0);
_airplane_setting = _ph2.GetSettings("airplane_mode_on");
_airplane_mode = (int) (Double.parseDouble(_airplane_setting));
anywheresoftware.b4a.keywords.Common.LogImpl("110485775",BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.getNow())+" > Check_con B",0);
// only check the network when not in airplane mode
if (_airplane_mode!=1) { 
anywheresoftware.b4a.keywords.Common.LogImpl("110485780",BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.getNow())+" > Check_con C",0);
_network_type = _ph2.GetNetworkType();
anywheresoftware.b4a.keywords.Common.LogImpl("110485784",BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.getNow())+" > Check_con D",0);
_ip = _s.GetMyIP();
if ((_ip).equals("127.0.0.1") == false) { 
if (_ip.length()>7 && _ip.length()<16) { 
anywheresoftware.b4a.keywords.Common.LogImpl("110485790",BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.getNow())+"CONNTest1+: IP:"+_ip+" type="+_network_type,0);
_con = anywheresoftware.b4a.keywords.Common.True;
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("110485794",BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.getNow())+"CONNTest1-: IP:"+_ip+" type="+_network_type,0);
 };
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("110485798",BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.getNow())+"CONNTest2-: IP:"+_ip+" type="+_network_type,0);
 };
 };
return _con;
}
/**
 * Handles completed HTTP jobs by their name: "Ping" marks the app online, and "Job1" parses a
 * server reply of the form result, tab, time; a job with any other name is only logged and
 * released. On failure, the toast and logbook entry appear only when set_send_direkt is 1.
 */
public static String  _jobdone(anywheresoftware.b4a.samples.httputils2.httpjob _job) throws Exception{
String[] _sl = null;
String _result = "";
String _time = "";
String _s = "";
// Starts as an empty array; fill has nothing to change until Split replaces it.
_sl = new String[(int) (0)];
java.util.Arrays.fill(_sl,"");
anywheresoftware.b4a.keywords.Common.LogImpl("110223622","JobName = "+_job._jobname+", Success = "+BA.ObjectToString(_job._success),0);
if (_job._success) { 
switch (BA.switchObjectToInt(_job._jobname,"Ping","Job1")) {
case 0: {
mod_allgemein._is_online = (int) (1);
 break; }
case 1: {
if (_job._getstring().length()>0) { 
anywheresoftware.b4a.keywords.Common.LogImpl("110223632",_job._getstring(),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_job._getstring()),anywheresoftware.b4a.keywords.Common.False);
 };
// the answer is "<result>\t<time>"
if (_job._getstring().contains(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9))))) { 
// Example: the reply "OK GPS" + tab + "12:30:05" gives result "OK GPS" and time "12:30:05", which
// updates last_position_zeit and the position label and sends 2 to Main's send_erfolg_anzeigen.
_sl = anywheresoftware.b4a.keywords.Common.Regex.Split(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9))),_job._getstring());
_result = _sl[(int) (0)];
_time = _sl[(int) (1)];
anywheresoftware.b4a.keywords.Common.LogImpl("110223641","S1="+_result,0);
anywheresoftware.b4a.keywords.Common.LogImpl("110223642","S2="+_time,0);
// The results are compared exactly and more than one block can never match; a result that matches
// none of them changes nothing beyond the toast above.
if ((_result).equals("OK GPS/Status")) { 
// Single quotes in the time are doubled so that it stays one SQL string literal; last_status is
// bound as a parameter through _sql1 in the next statement.
_s = "UPDATE tab_settings SET last_status_zeit = '"+_time.replace("'","''")+"',last_position_zeit = '"+_time.replace("'","''")+"' WHERE id = 1";
mostCurrent._mod_sql._exec_nonquery(processBA,_s);
_sql1.ExecNonQuery2("UPDATE tab_settings SET last_status = ? WHERE id = 1",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(mostCurrent._mod_allgemein._last_status)}));
mostCurrent._mod_allgemein._akt_label_pos(processBA,_sl[(int) (1)]);
mostCurrent._mod_allgemein._akt_label_status(processBA,_sl[(int) (1)]);
// Copies the status now confirmed by the server, so last_status_ok always shows the last
// acknowledged status.
mostCurrent._mod_allgemein._last_status_ok = mostCurrent._mod_allgemein._last_status;
if (mostCurrent._mod_allgemein._main_ist_aktiv==1) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._main.getObject(),"send_erfolg_anzeigen",(Object)(1));
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._main.getObject(),"send_erfolg_anzeigen",(Object)(2));
 };
mostCurrent._mod_allgemein._akt_label_pos_status(processBA,"");
 };
if ((_result).equals("OK GPS")) { 
_s = "UPDATE tab_settings SET last_position_zeit = '"+_time.replace("'","''")+"' WHERE id = 1";
mostCurrent._mod_sql._exec_nonquery(processBA,_s);
mostCurrent._mod_allgemein._akt_label_pos(processBA,_sl[(int) (1)]);
mostCurrent._mod_allgemein._akt_label_pos_status(processBA,"");
if (mostCurrent._mod_allgemein._main_ist_aktiv==1) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._main.getObject(),"send_erfolg_anzeigen",(Object)(2));
 };
 };
if ((_result).equals("OK Status")) { 
_s = "UPDATE tab_settings SET last_status_zeit = '"+_time.replace("'","''")+"', last_status = '"+mostCurrent._mod_allgemein._last_status+"' WHERE id = 1";
mostCurrent._mod_sql._exec_nonquery(processBA,_s);
mostCurrent._mod_allgemein._akt_label_status(processBA,_sl[(int) (1)]);
if (mostCurrent._mod_allgemein._main_ist_aktiv==1) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._main.getObject(),"send_erfolg_anzeigen",(Object)(1));
 };
mostCurrent._mod_allgemein._last_status_ok = mostCurrent._mod_allgemein._last_status;
 };
if ((_result).equals("OK Email")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("110223697","x11",0);
// A registration reply sets registriert_els in the database and the in-memory flag, so both agree.
mostCurrent._mod_sql._exec_nonquery(processBA,"UPDATE tab_settings SET registriert_els = 1 WHERE id = 1");
anywheresoftware.b4a.keywords.Common.LogImpl("110223699","x12",0);
mostCurrent._mod_allgemein._register_els_erfolgt = (int) (1);
 };
if ((_result).equals("OK Freitext")) { 
if (mostCurrent._mod_allgemein._main_ist_aktiv==1) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._main.getObject(),"send_erfolg_anzeigen",(Object)(3));
 };
 };
 };
 break; }
}
;
 }else {
if ((mostCurrent._mod_allgemein._set_send_direkt)==1) { 
anywheresoftware.b4a.keywords.Common.LogImpl("110223716","Error: "+_job._errormessage,0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Fehler: ELS-Professional oder PC nicht erreichbar (Port 4750 in der Firewall frei gegeben und Weiterleitung im Router eingestellt?): "+_job._errormessage),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._mod_sql._logbuch(processBA,"ELS-Professional oder PC nicht erreichbar",(int) (5));
 };
 };
// Every job is released on success and on failure alike.
_job._release();
return "";
}
public static String  _locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location1) throws Exception{
long _genauigkeit = 0L;
float _dist = 0f;
// The accuracy radius is truncated to whole metres; for example 23.8 becomes 23.
_genauigkeit = (long) (_location1.getAccuracy());
// 1000 m is the default distance used when there is no stored position, so the first fix always
// clears the 70 m threshold below.
_dist = (float) (1000);
// A stored position counts as present only when its latitude is positive; otherwise the default
// distance is kept.
if (mostCurrent._mod_allgemein._location_alt.getLatitude()>0) { 
_dist = (float) (_location1.DistanceTo((android.location.Location)(mostCurrent._mod_allgemein._location_alt.getObject())));
 };
mostCurrent._mod_sql._logbuch(processBA,"LocationChanged: "+BA.NumberToString(_location1.getLatitude())+" # "+BA.NumberToString(_location1.getLongitude())+" Speed="+anywheresoftware.b4a.keywords.Common.NumberFormat(_location1.getSpeed(),(int) (0),(int) (0))+" Diff(m)="+anywheresoftware.b4a.keywords.Common.NumberFormat(_dist,(int) (0),(int) (0))+" Genau="+anywheresoftware.b4a.keywords.Common.NumberFormat((double) (0 + _genauigkeit),(int) (0),(int) (0)),(int) (5));
anywheresoftware.b4a.keywords.Common.LogImpl("110027022",mod_allgemein._gettime(processBA)+" Neue Position_B, Accuracy="+BA.NumberToString(_genauigkeit),0);
anywheresoftware.b4a.keywords.Common.LogImpl("110027026","mod_allgemein.location_ALT.Latitude="+BA.NumberToString(mostCurrent._mod_allgemein._location_alt.getLatitude()),0);
anywheresoftware.b4a.keywords.Common.LogImpl("110027027","LocationMonitor.location_NEU.Latitude="+BA.NumberToString(_location1.getLatitude()),0);
// only positions with an accuracy radius up to 400 m are used
if (_genauigkeit<=400) { 
anywheresoftware.b4a.keywords.Common.LogImpl("110027030","NEUE POS, Entfernung="+BA.NumberToString(_dist),0);
anywheresoftware.b4a.keywords.Common.LogImpl("110027036","mod_allgemein.location_ALT.Latitude (Neuer wert="+BA.NumberToString(mostCurrent._mod_allgemein._location_alt.getLatitude()),0);
// The new fix must be more than 70 m from the last sent position; for example 85 m with 20 m
// accuracy passes, while 50 m only updates the status label.
if (_dist>70) { 
mostCurrent._mod_gps._akt_lat = BA.NumberToString(_location1.getLatitude());
mostCurrent._mod_gps._akt_lon = BA.NumberToString(_location1.getLongitude());
mostCurrent._mod_gps._akt_speed = BA.NumberToString(_location1.getSpeed());
mostCurrent._mod_gps._akt_genauigkeit = _location1.getAccuracy();
if (mostCurrent._mod_allgemein._set_send_pos_periodisch==1) { 
// When no send has happened yet, last_time is set to 12 s in the past, so the 10 s check (now >
// now - 12000 + 10000) passes at once.
if (mostCurrent._mod_allgemein._last_time==0) { 
mostCurrent._mod_allgemein._last_time = (long) (anywheresoftware.b4a.keywords.DateTime.getNow()-(1000*12));
 };
// send at most every 10 seconds
if (anywheresoftware.b4a.keywords.DateTime.getNow()>(mostCurrent._mod_allgemein._last_time+(1000*10))) { 
// location_alt moves only when a position is actually sent, so distances are always measured from
// the last sent fix, not from the last one received.
mostCurrent._mod_allgemein._location_alt = _location1;
mostCurrent._mod_allgemein._last_time = (long) (anywheresoftware.b4a.keywords.DateTime.getNow());
anywheresoftware.b4a.keywords.Common.LogImpl("110027061",mod_allgemein._gettime(processBA)+" Sende Position",0);
_send_gps_koordinaten("automatisch");
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("110027065","noch zu früh",0);
 };
 }else {
mostCurrent._mod_sql._logbuch(processBA,"soll nicht periodisch",(int) (5));
anywheresoftware.b4a.keywords.Common.LogImpl("110027070","Nicht periodisch",0);
 };
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("110027073","Standort nicht gesendet, Abweichung vom alten Wert nur: "+anywheresoftware.b4a.keywords.Common.NumberFormat(_dist,(int) (0),(int) (0))+" Meter",0);
mostCurrent._mod_allgemein._akt_label_pos_status(processBA,mostCurrent._mod_allgemein._gettime(processBA)+"- Standort nicht gesendet, Abweichung vom alten Wert nur: "+anywheresoftware.b4a.keywords.Common.NumberFormat(_dist,(int) (0),(int) (0))+" Meter");
 };
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("110027078","Standort nicht gesendet, Radius zu ungenau: "+anywheresoftware.b4a.keywords.Common.NumberFormat((double) (0 + _genauigkeit),(int) (0),(int) (0))+" Meter",0);
mostCurrent._mod_sql._logbuch(processBA,"Nicht gesendet, Radius zu ungenau: "+anywheresoftware.b4a.keywords.Common.NumberFormat((double) (0 + _genauigkeit),(int) (0),(int) (0))+" Meter",(int) (5));
mostCurrent._mod_allgemein._akt_label_pos_status(processBA,mostCurrent._mod_allgemein._gettime(processBA)+" - Standort nicht gesendet, Genauigkeit zu gering: "+anywheresoftware.b4a.keywords.Common.NumberFormat((double) (0 + _genauigkeit),(int) (0),(int) (0))+" Meter");
 };
return "";
}
public static String  _process_globals() throws Exception{
_notification1 = new anywheresoftware.b4a.objects.NotificationWrapper();
_mp = new anywheresoftware.b4a.objects.MediaPlayerWrapper();
_sql1 = new anywheresoftware.b4a.sql.SQL();
_job_ping = new anywheresoftware.b4a.samples.httputils2.httpjob();
_job1 = new anywheresoftware.b4a.samples.httputils2.httpjob();
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
return "";
}
/**
 * Stops early when there is neither a latitude longer than 3 characters nor a positive cell id.
 * Otherwise it clears the cell fields and, when the latitude has fewer than 3 characters, asks
 * mod_gps for the cell instead. The message is then sent by HTTP or SMS depending on
 * set_send_direkt.
 */
public static String  _send_gps_koordinaten(String _txt) throws Exception{
String _message = "";
adr.stringfunctions.stringfunctions _stringfunctions1 = null;
String _els_id = "";
String _date = "";
String _s = "";
_message = "";
_stringfunctions1 = new adr.stringfunctions.stringfunctions();
_stringfunctions1._initialize(processBA);
if (mostCurrent._mod_gps._akt_lat.length()<=3 && mostCurrent._mod_gps._akt_cell_id<=0) { 
mostCurrent._mod_sql._logbuch(processBA,"Standort nicht gesendet, keine Koordinaten",(int) (5));
return "";
 };
mostCurrent._mod_gps._akt_cell_id = (int) (0);
mostCurrent._mod_gps._akt_cell_loc = (int) (0);
mostCurrent._mod_gps._cell_location = "";
// no usable coordinates: fall back to the cell information
if (mostCurrent._mod_gps._akt_lat.length()<3) { 
mostCurrent._mod_gps._get_cell_id(processBA);
 };
_els_id = "";
// set_ts chooses which configured server id goes into ELS_ID: 0 chooses set_els_server_id, and any
// other value chooses set_tet_server_id.
if (mostCurrent._mod_allgemein._set_ts==0) { 
_els_id = mostCurrent._mod_allgemein._set_els_server_id;
 }else {
_els_id = mostCurrent._mod_allgemein._set_tet_server_id;
 };
// Values are joined with & as they are, without URL encoding; Status=-1 marks a message that
// carries only a position.
_message = "id="+mostCurrent._mod_allgemein._set_rufname;
_message = _message+"&Server="+mostCurrent._mod_allgemein._set_hostname;
_message = _message+"&Status=-1";
_message = _message+"&lat="+mostCurrent._mod_gps._akt_lat;
_message = _message+"&lon="+mostCurrent._mod_gps._akt_lon;
_message = _message+"&Speed="+mostCurrent._mod_gps._akt_speed;
_message = _message+"&Radius="+BA.NumberToString(mostCurrent._mod_gps._akt_genauigkeit);
_message = _message+"&Cell_ID="+BA.NumberToString(mostCurrent._mod_gps._akt_cell_id);
_message = _message+"&Cell_LOC="+BA.NumberToString(mostCurrent._mod_gps._akt_cell_loc);
_message = _message+"&Cell_Location="+mostCurrent._mod_gps._cell_location;
_message = _message+"&uid="+mostCurrent._mod_allgemein._register_unique_geraete_id;
_message = _message+"&ELS_ID="+_els_id;
_message = _message+"&uebertragung="+BA.NumberToString(mostCurrent._mod_allgemein._set_send_direkt);
_message = _message+"&ts="+BA.NumberToString(mostCurrent._mod_allgemein._set_ts);
_message = _message+"&darf_spur="+BA.NumberToString(mostCurrent._mod_allgemein._set_darf_spur);
// Modes 1 and 2 post over HTTP, and success is recorded later in _jobdone; any other mode uses
// SMS, where the time is recorded right away.
if ((mostCurrent._mod_allgemein._set_send_direkt)==1 || (mostCurrent._mod_allgemein._set_send_direkt)==2) { 
anywheresoftware.b4a.keywords.Common.LogImpl("110092589","Sende Koordinaten per TCP/IP: "+_txt,0);
_send_job(_message);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("110092592","Sende Koordinaten per SMS: "+_txt,0);
_send_sms(_message);
// send_SMS sends nothing over 140 characters
if (mostCurrent._mod_allgemein._set_els_sms.length()>0 && _message.length()<=140) { 
_date = mostCurrent._mod_allgemein._getdate(processBA)+" "+mostCurrent._mod_allgemein._gettime(processBA);
_s = "UPDATE tab_settings SET last_position_zeit = '"+_date+"' WHERE id = 1";
mostCurrent._mod_sql._exec_nonquery(processBA,_s);
mostCurrent._mod_allgemein._akt_label_pos(processBA,_date);
if (mostCurrent._mod_allgemein._main_ist_aktiv==1) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._main.getObject(),"send_erfolg_anzeigen",(Object)(2));
 };
 };
 };
// The log text shows the first 8 characters of latitude and longitude and the accuracy with at
// most one decimal; it is written even when the SMS branch sent nothing.
_txt = "Standort gesendet:  "+_txt+" "+_stringfunctions1._mid(mostCurrent._mod_gps._akt_lat,(int) (1),(int) (8))+" # "+_stringfunctions1._mid(mostCurrent._mod_gps._akt_lon,(int) (1),(int) (8))+" - "+anywheresoftware.b4a.keywords.Common.NumberFormat(mostCurrent._mod_gps._akt_genauigkeit,(int) (0),(int) (1))+" Meter";
mostCurrent._mod_sql._logbuch(processBA,_txt,(int) (5));
return "";
}
/**
 * Posts through _job1, so the reply comes back to _jobdone under the name "Job1". The target is a
 * fixed default URL when set_soll_fremd_php is 0, otherwise the configured set_fremd_php address.
 */
public static String  _send_job(String _txt) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("110158081","OUT an ELS="+_txt,0);
if (mostCurrent._mod_allgemein._set_soll_fremd_php==0) { 
_job1._poststring("http://www.vendor.example/els/mobile.php5",_txt);
 }else {
_job1._poststring(mostCurrent._mod_allgemein._set_fremd_php,_txt);
 };
return "";
}
/**
 * Sends free text with ist_freitext=1 over the same HTTP or SMS route as positions; an HTTP
 * success returns as "OK Freitext" in _jobdone. The logbook entry at level 4 is written at once,
 * whatever the outcome.
 */
public static String  _send_rueckmeldung(String _nachricht) throws Exception{
String _els_id = "";
String _message = "";
_els_id = "";
_message = "";
if (mostCurrent._mod_allgemein._set_ts==0) { 
_els_id = mostCurrent._mod_allgemein._set_els_server_id;
 }else {
_els_id = mostCurrent._mod_allgemein._set_tet_server_id;
 };
_message = "Server="+mostCurrent._mod_allgemein._set_hostname;
_message = _message+"&ist_freitext=1";
_message = _message+"&freitext="+_nachricht;
_message = _message+"&uid="+mostCurrent._mod_allgemein._register_unique_geraete_id;
_message = _message+"&ELS_ID="+_els_id;
_message = _message+"&uebertragung="+BA.NumberToString(mostCurrent._mod_allgemein._set_send_direkt);
_message = _message+"&ts="+BA.NumberToString(mostCurrent._mod_allgemein._set_ts);
if ((mostCurrent._mod_allgemein._set_send_direkt)==1 || (mostCurrent._mod_allgemein._set_send_direkt)==2) { 
_send_job(_message);
 }else {
_send_sms(_message);
 };
mostCurrent._mod_sql._logbuch(processBA,"Freitext <"+_nachricht+"> gesendet",(int) (4));
return "";
}
/**
 * Opens the messaging app on an sms: URI with the text as sms_body; the text is only prefilled and
 * not transmitted by this code. Nothing happens, apart from a toast, when the text is over 140
 * characters, and nothing at all when no SMS number is set.
 */
public static String  _send_sms(String _txt) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _in = null;
_in = new anywheresoftware.b4a.objects.IntentWrapper();
// tabs are replaced since the SMS text uses them otherwise
_txt = _txt.replace(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9))),"#");
if (_txt.length()>140) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Text zu lang"),anywheresoftware.b4a.keywords.Common.False);
 }else {
if (mostCurrent._mod_allgemein._set_els_sms.length()>0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Sende SMS an: "+mostCurrent._mod_allgemein._set_els_sms),anywheresoftware.b4a.keywords.Common.False);
_in.Initialize("android.intent.action.VIEW","sms:"+mostCurrent._mod_allgemein._set_els_sms);
_in.PutExtra("sms_body",(Object)(_txt));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_in.getObject()));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("OK - SMS an: "+mostCurrent._mod_allgemein._set_els_sms),anywheresoftware.b4a.keywords.Common.False);
 };
 };
return "";
}
/**
 * The database and its tables are opened before Main's hole_Settings runs. A device id is fetched
 * only when none is stored. The notification is set up before StartForeground uses it with id 1.
 * The two jobs are given the names "Job1" and "Ping", which _jobdone switches on.
 */
public static String  _service_create() throws Exception{
mostCurrent._mod_sql._init_sql(processBA);
mostCurrent._mod_sql._createtables(processBA);
_mp.Initialize2(processBA,"MP");
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)("Main"),"hole_Settings");
mostCurrent._mod_allgemein._register_projekt_id = "YOUR_PROJECT_ID";
anywheresoftware.b4a.keywords.Common.LogImpl("1393225","mod_allgemein.Register_unique_geraete_id.Length="+BA.NumberToString(mostCurrent._mod_allgemein._register_unique_geraete_id.length()),0);
if (mostCurrent._mod_allgemein._register_unique_geraete_id.length()==0) { 
mostCurrent._mod_allgemein._getdeviceid(processBA);
 };
_notification1.Initialize();
_notification1.Initialize2(android.app.NotificationManager.IMPORTANCE_HIGH);
_notification1.setIcon("icon");
_notification1.setVibrate(anywheresoftware.b4a.keywords.Common.False);
_notification1.setSound(anywheresoftware.b4a.keywords.Common.False);
_notification1.setAutoCancel(anywheresoftware.b4a.keywords.Common.False);
_notification1.SetInfoNew(processBA,BA.ObjectToCharSequence("Mein Status"),BA.ObjectToCharSequence("Programm läuft"),"Main");
// keeps the service running in the foreground
mostCurrent._service.StartForeground((int) (1),(android.app.Notification)(_notification1.getObject()));
anywheresoftware.b4a.keywords.Common.LogImpl("1393242","Starter Service ist Created",0);
_job1._initialize(processBA,"Job1",starter.getObject());
_job_ping._initialize(processBA,"Ping",starter.getObject());
return "";
}
/**
 * Writes the destroy message to both the debug log and the logbook at level 1.
 */
public static String  _service_destroy() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("1655361",mod_allgemein._gettime(processBA)+" Starter-Service DESTROYED",0);
mostCurrent._mod_sql._logbuch(processBA,""+mod_allgemein._gettime(processBA)+" Starter-Service DESTROYED",(int) (1));
return "";
}
/**
 * Starts firebasemessaging on every start of this service; the starting intent itself is not read.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("1458753",mod_allgemein._gettime(processBA)+" Starter-Service STARTED",0);
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._firebasemessaging.getObject()));
return "";
}
public static String  _service_taskremoved() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("1524290","Starter Service removed",0);
return "";
}
/**
 * Sets is_online to 1 as soon as the local check passes, before the ping answers; a successful
 * ping sets it to 1 again in _jobdone, and a failed ping does not reset it.
 */
public static String  _test_online() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("110420228","in Test Online...",0);
if (_checkconnection()) { 
mostCurrent._mod_allgemein._is_online = (int) (1);
_job_ping._download(mostCurrent._mod_allgemein._mainserver+"/els/ping.dat");
 }else {
mostCurrent._mod_allgemein._is_online = (int) (0);
 };
return "";
}
}
