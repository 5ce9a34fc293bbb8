package solmevik.els;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.Priority;

public class locationmonitor extends  android.app.Service{
	/**
	 * Forwards any broadcast to this service, wrapping the original intent under
	 * "b4a_internal_intent" so it can reach Service_Start. A null intent starts the service
	 * without the extra.
	 */
	public static class locationmonitor_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (locationmonitor) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, locationmonitor.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy. The static handlers reach module fields through
     * it, so they expect a live instance.
     */
    static locationmonitor mostCurrent;
	public static BA processBA;
    private anywheresoftware.b4a.objects.ServiceHelper _service;
	public static Class<?> getObject() {
		return locationmonitor.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // processBA is static, so this block runs once per process and later instances reuse it.
        // Process globals are initialized through Main by reflection before any event is raised,
        // and a failure there aborts creation.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "solmevik.els", "solmevik.els.locationmonitor");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
        }
        _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
   			processBA.raiseEvent2(null, true, "CREATE", true, "solmevik.els.locationmonitor", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // If the start helper is not ready, service_create is not raised here; onStartCommand
        // raises it later together with the start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (locationmonitor) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);

	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy onStart entry goes through onStartCommand with zero flags and startId, so
		// both paths behave the same.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When the start cannot run yet, create and start are queued together, so service_create
    	// always comes before service_start.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (locationmonitor) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// The system does not recreate this service by itself after killing it; restarts come from
		// the alarm set in Service_Start.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (locationmonitor) Start **");
    	// Service_Start may be declared with or without the intent parameter; the wrapper is built
    	// only when the sub takes one.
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
        // service_destroy is raised before mostCurrent and processBA.service are cleared, so its
        // handler can still reach this instance.
        super.onDestroy();
        BA.LogInfo("** Service (locationmonitor) Destroy **");
    	processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}public anywheresoftware.b4a.keywords.Common __c = null;
public static uk.co.martinpearman.b4a.fusedlocationprovider.FusedLocationProviderWrapper _fusedlocationprovider1 = null;
/**
 * Location update interval in ms, 0 until Service_Create computes it.
 */
public static long _myintervall = 0L;
/**
 * Value of hat_sich_nicht_bewegt_counter at the last five-minute check, narrowed from long to int.
 */
public static int _last_bew_counter = 0;
/**
 * Time in ms of the last movement check, where 0 means no check has run yet.
 */
public static long _last_pruef_zeit = 0L;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
public solmevik.els.main _main = null;
public solmevik.els.activity_register _activity_register = null;
public solmevik.els.mod_allgemein _mod_allgemein = null;
public solmevik.els.activity_protokoll _activity_protokoll = null;
public solmevik.els.activity_kraefte _activity_kraefte = null;
public solmevik.els.mod_gps _mod_gps = null;
public solmevik.els.mod_sql _mod_sql = null;
public solmevik.els.mod_notify _mod_notify = null;
public solmevik.els.firebasemessaging _firebasemessaging = null;
public solmevik.els.starter _starter = null;
public solmevik.els.activity_rm _activity_rm = null;
public solmevik.els.recognitionservice _recognitionservice = null;
/**
 * Only NETWORK_ERROR triggers a reconnect. Every other code leaves the provider disconnected
 * until StartGPS runs again.
 */
public static String  _fusedlocationprovider1_connectionfailed(int _errorcode) throws Exception{
 //BA.debugLineNum = 49;BA.debugLine="Sub FusedLocationProvider1_ConnectionFailed (ErrorCode As Int)";
Common.LogImpl("111010049","FusedLocationProvider1_ConnectionFailed",0);
 //BA.debugLineNum = 50;BA.debugLine="Select ErrorCode";
switch (BA.switchObjectToInt(_errorcode,ConnectionResult.NETWORK_ERROR)) {
case 0: {
 //BA.debugLineNum = 54;BA.debugLine="FusedLocationProvider1.Connect";
_fusedlocationprovider1.Connect();
 break; }
default: {
 break; }
}
;
 //BA.debugLineNum = 58;BA.debugLine="End Sub";
return "";
}
/**
 * Updates are requested only here, after the connection completes, so StartGPS yields no locations
 * until this event fires. Interval and fastest interval both use MyIntervall, which is 0 until
 * Service_Create sets it. A smallest displacement of 0 delivers updates even without movement. The
 * settings check does not block the update request; its outcome arrives in
 * LocationSettingsChecked.
 */
public static String  _fusedlocationprovider1_connectionsuccess() throws Exception{
uk.co.martinpearman.b4a.fusedlocationprovider.LocationRequest _locationrequest1 = null;
uk.co.martinpearman.b4a.fusedlocationprovider.LocationSettingsRequestBuilder _locationsettingsrequestbuilder1 = null;
 //BA.debugLineNum = 60;BA.debugLine="Sub FusedLocationProvider1_ConnectionSuccess";
Common.LogImpl("111075588","FusedLocationProvider1_ConnectionSuccess",0);
 //BA.debugLineNum = 61;BA.debugLine="Dim LocationRequest1 As LocationRequest";
_locationrequest1 = new uk.co.martinpearman.b4a.fusedlocationprovider.LocationRequest();
 //BA.debugLineNum = 62;BA.debugLine="Dim LocationSettingsRequestBuilder1 As LocationSe";
_locationsettingsrequestbuilder1 = new uk.co.martinpearman.b4a.fusedlocationprovider.LocationSettingsRequestBuilder();
 //BA.debugLineNum = 64;BA.debugLine="LocationRequest1.Initialize";
_locationrequest1.Initialize();
 //BA.debugLineNum = 65;BA.debugLine="LocationRequest1.SetInterval(MyIntervall)";
_locationrequest1.SetInterval(_myintervall);
 //BA.debugLineNum = 66;BA.debugLine="LocationRequest1.SetPriority(LocationRequest.Prio";
_locationrequest1.SetPriority(Priority.PRIORITY_HIGH_ACCURACY);
 //BA.debugLineNum = 67;BA.debugLine="LocationRequest1.SetFastestInterval(MyIntervall)";
_locationrequest1.SetFastestInterval(_myintervall);
 //BA.debugLineNum = 68;BA.debugLine="LocationRequest1.SetSmallestDisplacement(0)";
_locationrequest1.SetSmallestDisplacement((float) (0));
 //BA.debugLineNum = 69;BA.debugLine="LocationSettingsRequestBuilder1.Initialize";
_locationsettingsrequestbuilder1.Initialize();
 //BA.debugLineNum = 70;BA.debugLine="LocationSettingsRequestBuilder1.AddLocationReques";
_locationsettingsrequestbuilder1.AddLocationRequest((com.google.android.gms.location.LocationRequest)(_locationrequest1.getObject()));
 //BA.debugLineNum = 71;BA.debugLine="FusedLocationProvider1.CheckLocationSettings(Loca";
_fusedlocationprovider1.CheckLocationSettings(_locationsettingsrequestbuilder1.Build());
 //BA.debugLineNum = 72;BA.debugLine="FusedLocationProvider1.RequestLocationUpdates(Loc";
_fusedlocationprovider1.RequestLocationUpdates((com.google.android.gms.location.LocationRequest)(_locationrequest1.getObject()));
 //BA.debugLineNum = 74;BA.debugLine="End Sub";
return "";
}
/**
 * Cause 2 maps to case 0 and cause 1 to case 1. Both are only logged; no reconnect is attempted
 * here.
 */
public static String  _fusedlocationprovider1_connectionsuspended(int _cause) throws Exception{
 //BA.debugLineNum = 76;BA.debugLine="Sub FusedLocationProvider1_ConnectionSuspended (Ca";
Common.LogImpl("111141121","FusedLocationProvider1_ConnectionSuspended",0);
 //BA.debugLineNum = 78;BA.debugLine="Select Cause";
switch (BA.switchObjectToInt(_cause,2,1)) {
case 0: {
 //BA.debugLineNum = 80;BA.debugLine="Log(\"GPS Verbindung: Network lost\")";
Common.LogImpl("111141127","GPS Verbindung: Network lost",0);
 break; }
case 1: {
 //BA.debugLineNum = 82;BA.debugLine="Log(\"GPS Verbindung: Service disconnected\")";
Common.LogImpl("111141130","GPS Verbindung: Service disconnected",0);
 break; }
}
;
 //BA.debugLineNum = 86;BA.debugLine="End Sub";
return "";
}
/**
 * Fixes less accurate than 400 m are only logged, never forwarded. For example, accuracy 350 goes
 * to Starter and 450 does not.
 */
public static String  _fusedlocationprovider1_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _loc) throws Exception{
 //BA.debugLineNum = 88;BA.debugLine="Sub FusedLocationProvider1_LocationChanged (Loc As";
Common.LogImpl("111206657","FusedLocationProvider1_LocationChanged",0);
 //BA.debugLineNum = 90;BA.debugLine="If Loc.Accuracy <= 400 Then";
if (_loc.getAccuracy()<=400) { 
 //BA.debugLineNum = 92;BA.debugLine="CallSubNew2(Starter, \"LocationChanged\", Loc)";
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(solmevik.els.starter.getObject()),"LocationChanged",(Object)(_loc));
 }else {
 //BA.debugLineNum = 94;BA.debugLine="Logbuch(\"LocationChanged: Genauigkeit zu gering:";
mostCurrent._mod_sql._logbuch /*String*/ (processBA,"LocationChanged: Genauigkeit zu gering: "+BA.NumberToString(_loc.getAccuracy()),(int)(5));
 };
 //BA.debugLineNum = 98;BA.debugLine="End Sub";
return "";
}
/**
 * Both non-success cases pass the status to Main's HandleLocationSettingsStatus. Any other code is
 * ignored.
 */
public static String  _fusedlocationprovider1_locationsettingschecked(uk.co.martinpearman.b4a.fusedlocationprovider.LocationSettingsResult _locationresult) throws Exception{
uk.co.martinpearman.b4a.fusedlocationprovider.LocationSettingsStatus _locationsettingsstatus1 = null;
 //BA.debugLineNum = 100;BA.debugLine="Sub FusedLocationProvider1_LocationSettingsChecked";
Common.LogImpl("111337729","FusedLocationProvider1_LocationSettingsChecked",0);
 //BA.debugLineNum = 101;BA.debugLine="Dim LocationSettingsStatus1 As LocationSettingsSt";
_locationsettingsstatus1 = new uk.co.martinpearman.b4a.fusedlocationprovider.LocationSettingsStatus();
 //BA.debugLineNum = 102;BA.debugLine="LocationSettingsStatus1 = LocationResult.GetLocat";
_locationsettingsstatus1 = _locationresult.GetLocationSettingsStatus();
 //BA.debugLineNum = 104;BA.debugLine="Select LocationSettingsStatus1.GetStatusCode";
switch (BA.switchObjectToInt(_locationsettingsstatus1.GetStatusCode(),LocationSettingsStatusCodes.RESOLUTION_REQUIRED,LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE,LocationSettingsStatusCodes.SUCCESS)) {
case 0: {
 //BA.debugLineNum = 106;BA.debugLine="Log(\"RESOLUTION_REQUIRED\")";
Common.LogImpl("111337733","RESOLUTION_REQUIRED",0);
 //BA.debugLineNum = 110;BA.debugLine="CallSubDelayed2(Main,\"HandleLocationSettingsStatu";
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._main.getObject()),"HandleLocationSettingsStatus",(Object)(_locationsettingsstatus1));
 break; }
case 1: {
 //BA.debugLineNum = 113;BA.debugLine="Log(\"SETTINGS_CHANGE_UNAVAILABLE\")";
Common.LogImpl("111337740","SETTINGS_CHANGE_UNAVAILABLE",0);
 //BA.debugLineNum = 114;BA.debugLine="CallSubDelayed2(Main,\"HandleLocationSettingsStatu";
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._main.getObject()),"HandleLocationSettingsStatus",(Object)(_locationsettingsstatus1));
 break; }
case 2: {
 //BA.debugLineNum = 117;BA.debugLine="Log(\"SUCCESS\")";
Common.LogImpl("111337746","SUCCESS",0);
 break; }
}
;
 //BA.debugLineNum = 121;BA.debugLine="End Sub";
return "";
}
/**
 * Unlike the fused path, this forwards every fix whatever its accuracy.
 */
public static String  _gps_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _loc) throws Exception{
 //BA.debugLineNum = 278;BA.debugLine="Sub GPS_LocationChanged (Loc As Location)";
Common.LogImpl("111272193","GPS-DEVICE: Genauigkeit = "+BA.NumberToString(_loc.getAccuracy()),0);
 //BA.debugLineNum = 280;BA.debugLine="Logbuch(\"GPS-Device verwendet! \" & Loc.Accuracy &";
mostCurrent._mod_sql._logbuch /*String*/ (processBA,"GPS-Device verwendet! "+BA.NumberToString(_loc.getAccuracy())+" Meter",(int)(5));
 //BA.debugLineNum = 281;BA.debugLine="CallSubNew2(Starter, \"LocationChanged\", Loc)";
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(solmevik.els.starter.getObject()),"LocationChanged",(Object)(_loc));
 //BA.debugLineNum = 283;BA.debugLine="End Sub";
return "";
}
/**
 * Resetting last_pruef_zeit to 0 makes the next movement check behave like a first start.
 */
public static String  _process_globals() throws Exception{
 //BA.debugLineNum = 7;BA.debugLine="Sub Process_Globals";
 //BA.debugLineNum = 8;BA.debugLine="Public  FusedLocationProvider1 As FusedLocationPr";
_fusedlocationprovider1 = new uk.co.martinpearman.b4a.fusedlocationprovider.FusedLocationProviderWrapper();
 //BA.debugLineNum = 9;BA.debugLine="Dim MyIntervall As Long";
_myintervall = 0L;
 //BA.debugLineNum = 10;BA.debugLine="Dim last_bew_counter As Int";
_last_bew_counter = 0;
 //BA.debugLineNum = 11;BA.debugLine="Dim last_pruef_zeit As Long";
_last_pruef_zeit = 0L;
 //BA.debugLineNum = 12;BA.debugLine="End Sub";
return "";
}
/**
 * ist_loc_init lives in mod_allgemein, so the provider is initialized once per process even if
 * this service is destroyed and created again. MyIntervall converts the setting from seconds to
 * ms, e.g. 30 becomes 30000. It is recomputed only here, so a changed setting reaches the location
 * request only after a new create and a new ConnectionSuccess.
 */
public static String  _service_create() throws Exception{
 //BA.debugLineNum = 31;BA.debugLine="Sub Service_Create";
Common.LogImpl("110616833","LOC Service Create",0);
 //BA.debugLineNum = 33;BA.debugLine="If ist_loc_init=0 Then";
if (mostCurrent._mod_allgemein._ist_loc_init /*int*/ ==0) { 
 //BA.debugLineNum = 34;BA.debugLine="ist_loc_init=1";
mostCurrent._mod_allgemein._ist_loc_init /*int*/  = (int) (1);
 //BA.debugLineNum = 35;BA.debugLine="FusedLocationProvider1.Initialize(\"FusedLocation";
_fusedlocationprovider1.Initialize(processBA,"FusedLocationProvider1");
 };
 //BA.debugLineNum = 46;BA.debugLine="MyIntervall = set_send_pos_periodisch_intervall *";
_myintervall = (long) (mostCurrent._mod_allgemein._set_send_pos_periodisch_intervall /*long*/ *1000);
 //BA.debugLineNum = 47;BA.debugLine="End Sub";
return "";
}
/**
 * Only the provider is disconnected here; the alarm set in Service_Start stays scheduled and can
 * start the service again.
 */
public static String  _service_destroy() throws Exception{
 //BA.debugLineNum = 228;BA.debugLine="Sub Service_Destroy";
 //BA.debugLineNum = 229;BA.debugLine="FusedLocationProvider1.Disconnect";
_fusedlocationprovider1.Disconnect();
 //BA.debugLineNum = 231;BA.debugLine="End Sub";
return "";
}
/**
 * Each start sets foreground mode and re-arms the alarm 60 000 ms ahead, so the service starts
 * itself about once a minute; then it decides on GPS. With movement monitoring off, GPS starts
 * only when periodic sending is 1. With it on and periodic sending 1, once the no-movement counter
 * exceeds 3, the counter is compared with the value stored at the previous check after more than
 * 300 000 ms (5 min). If it is unchanged, the movement sensor is taken as silent and GPS is forced
 * on. The first comparison waits the full five minutes, because last_pruef_zeit is only set then.
 * If the counter did change, last_pruef_zeit keeps its old value, so the next start compares again
 * at once. After that, mode "still" with a counter above 30 stops GPS if connected, and any other
 * mode starts it.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
 //BA.debugLineNum = 124;BA.debugLine="Sub Service_Start (StartingIntent As Intent)";
Common.LogImpl("110682369","",0);
 //BA.debugLineNum = 125;BA.debugLine="Log(\"LOC Service Start, Connectstatus=\"&FusedLoca";
Common.LogImpl("110682370","LOC Service Start, Connectstatus="+BA.ObjectToString(_fusedlocationprovider1.IsConnected()),0);
 //BA.debugLineNum = 127;BA.debugLine="Service.AutomaticForegroundMode = Service.AUTOMA";
mostCurrent._service.AutomaticForegroundMode = ServiceHelper.AUTOMATIC_FOREGROUND_WHEN_NEEDED;
 //BA.debugLineNum = 131;BA.debugLine="SetExactAndAllowWhileIdle(DateTime.Now+60*1000,\"L";
_setexactandallowwhileidle /*String*/ (anywheresoftware.b4a.keywords.Common.DateTime.getNow()+60*1000,"LocationMonitor");
 //BA.debugLineNum = 175;BA.debugLine="If set_bewegungsueberwachung = 0 Then";
if (mostCurrent._mod_allgemein._set_bewegungsueberwachung /*int*/ ==0) { 
 //BA.debugLineNum = 177;BA.debugLine="Log(\"Locationmonitor: Bewegungsüberwachung aus\")";
Common.LogImpl("110682383","Locationmonitor: Bewegungsüberwachung aus",0);
 //BA.debugLineNum = 178;BA.debugLine="If set_send_pos_periodisch =1 Then";
if (mostCurrent._mod_allgemein._set_send_pos_periodisch /*int*/ ==1) { 
 //BA.debugLineNum = 179;BA.debugLine="StartGPS";
_start_gps();
 };
 }else {
 //BA.debugLineNum = 183;BA.debugLine="Log(\"Locationmonitor: Bewegungsüberwachung ein\")";
Common.LogImpl("110682389","Locationmonitor: Bewegungsüberwachung ein",0);
 //BA.debugLineNum = 184;BA.debugLine="If set_send_pos_periodisch =1 Then 'Wenn auf ME";
if (mostCurrent._mod_allgemein._set_send_pos_periodisch /*int*/ ==1) { 
 //BA.debugLineNum = 186;BA.debugLine="If hat_sich_nicht_bewegt_counter > 3 Then 'nur";
if (mostCurrent._mod_allgemein._hat_sich_nicht_bewegt_counter /*long*/ >3) { 
 //BA.debugLineNum = 190;BA.debugLine="If last_pruef_zeit = 0 Then 'Erststart, zeitst";
if (_last_pruef_zeit==0) { 
 //BA.debugLineNum = 191;BA.debugLine="last_pruef_zeit = DateTime.Now";
_last_pruef_zeit = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 };
 //BA.debugLineNum = 193;BA.debugLine="If DateTime.Now - last_pruef_zeit > 5*60*1000";
if (anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_last_pruef_zeit>5*60*1000) { 
 //BA.debugLineNum = 195;BA.debugLine="If last_bew_counter = hat_sich_nicht_bewegt_c";
if (_last_bew_counter==mostCurrent._mod_allgemein._hat_sich_nicht_bewegt_counter /*long*/ ) { 
 //BA.debugLineNum = 196;BA.debugLine="StartGPS 'wenn Wert sich nicht geändert hat,";
_start_gps();
 //BA.debugLineNum = 197;BA.debugLine="last_pruef_zeit = DateTime.Now";
_last_pruef_zeit = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 //BA.debugLineNum = 199;BA.debugLine="Logbuch(\"StartGPS manuell, weil B-Sensor aus";
mostCurrent._mod_sql._logbuch /*String*/ (processBA,"StartGPS manuell, weil B-Sensor aus ist nicht mehr reagiert="+mostCurrent._mod_allgemein._last_bewegungs_mode /*String*/ +" counter="+BA.NumberToString(mostCurrent._mod_allgemein._hat_sich_nicht_bewegt_counter /*long*/ ),(int)(5));
 //BA.debugLineNum = 200;BA.debugLine="Log(\"StartGPS manuell, weil B-Sensor aus ist";
Common.LogImpl("110682405","StartGPS manuell, weil B-Sensor aus ist nicht mehr reagiert="+mostCurrent._mod_allgemein._last_bewegungs_mode /*String*/ +" counter="+BA.NumberToString(mostCurrent._mod_allgemein._hat_sich_nicht_bewegt_counter /*long*/ ),0);
 };
 //BA.debugLineNum = 202;BA.debugLine="last_bew_counter=hat_sich_nicht_bewegt_counter";
_last_bew_counter = (int) (mostCurrent._mod_allgemein._hat_sich_nicht_bewegt_counter /*long*/ );
 };
 };
 //BA.debugLineNum = 208;BA.debugLine="If set_send_pos_periodisch =1 Then";
if (mostCurrent._mod_allgemein._set_send_pos_periodisch /*int*/ ==1) { 
 //BA.debugLineNum = 209;BA.debugLine="If last_bewegungs_mode=\"still\" Then";
if ((mostCurrent._mod_allgemein._last_bewegungs_mode /*String*/ ).compareTo("still")==0) { 
 //BA.debugLineNum = 218;BA.debugLine="If hat_sich_nicht_bewegt_counter>30 Then 'ab 5";
if (mostCurrent._mod_allgemein._hat_sich_nicht_bewegt_counter /*long*/ >30) { 
 //BA.debugLineNum = 220;BA.debugLine="Log(\"lange nicht bewegt, kann aus\") 'wenn lan";
Common.LogImpl("110682432","lange nicht bewegt, kann aus",0);
 //BA.debugLineNum = 221;BA.debugLine="If FusedLocationProvider1.IsConnected Then 'ne";
if (_fusedlocationprovider1.IsConnected()) { 
 //BA.debugLineNum = 222;BA.debugLine="Logbuch(\"Lange nicht bewegt: LOC aus, Beweg.-";
mostCurrent._mod_sql._logbuch /*String*/ (processBA,"Lange nicht bewegt: LOC aus, Beweg.-Modus="+mostCurrent._mod_allgemein._last_bewegungs_mode /*String*/ ,(int)(5));
 //BA.debugLineNum = 223;BA.debugLine="StopGps";
_stopp_gps();
 };
 };
 }else {
 //BA.debugLineNum = 213;BA.debugLine="StartGPS 'sonst muss GPS immer an sein";
_start_gps();
 };
 }else {
 //BA.debugLineNum = 205;BA.debugLine="Log(\"GPS: nichts machen, Send_Pos_Periodisch=0\"";
Common.LogImpl("110682442","GPS: nichts machen, Send_Pos_Periodisch=0",0);
 };
 };
 };
 //BA.debugLineNum = 226;BA.debugLine="End Sub";
return "";
}
/**
 * When is an absolute time in ms based on DateTime.Now. ziel is lower-cased to form the component,
 * e.g. "LocationMonitor" becomes "<package>/.locationmonitor", so it must name a service class in
 * this package.
 */
public static String  _setexactandallowwhileidle(long _when,String _ziel) throws Exception{
anywheresoftware.b4a.phone.Phone _p = null;
anywheresoftware.b4a.objects.IntentWrapper _i = null;
anywheresoftware.b4j.object.JavaObject _intentobject = null;
anywheresoftware.b4j.object.JavaObject _context = null;
anywheresoftware.b4j.object.JavaObject _alarmmanager = null;
anywheresoftware.b4j.object.JavaObject _pendingintent = null;
 //BA.debugLineNum = 68;BA.debugLine="Sub SetExactAndAllowWhileIdle(When As Long, ziel A";
 //BA.debugLineNum = 70;BA.debugLine="Log(gettime & \" Timer gesteuert Service starten\")";
Common.LogImpl("110747905",mostCurrent._mod_allgemein._gettime /*String*/ (processBA)+" Timer gesteuert Service starten",0);
_p = new anywheresoftware.b4a.phone.Phone();
if (_fusedlocationprovider1.IsConnected()) { 
 };
if (_p.getSdkVersion()<23) { 
 //BA.debugLineNum = 73;BA.debugLine="StartServiceAtExact(ziel,When, True) 'wenn vor";
anywheresoftware.b4a.keywords.Common.StartServiceAtExact(processBA,_ziel,_when,anywheresoftware.b4a.keywords.Common.True);
 }else {
 //BA.debugLineNum = 78;BA.debugLine="Dim i As Intent";
_i = new anywheresoftware.b4a.objects.IntentWrapper();
 //BA.debugLineNum = 79;BA.debugLine="i.Initialize(\"\", \"\") 'Action / Type egal";
_i.Initialize("","");
 //BA.debugLineNum = 80;BA.debugLine="i.SetComponent(Application.PackageName & \"/.\" &";
_i.SetComponent(anywheresoftware.b4a.keywords.Common.Application.getPackageName()+"/."+_ziel.toLowerCase());
// clear the action so the intent only addresses the service component
_intentobject = new anywheresoftware.b4j.object.JavaObject();
_intentobject.setObject(_i.getObject());
_intentobject.RunMethod("setAction",new Object[]{anywheresoftware.b4a.keywords.Common.Null});
_context = new anywheresoftware.b4j.object.JavaObject();
_context.InitializeContext(processBA);
_alarmmanager = new anywheresoftware.b4j.object.JavaObject();
_alarmmanager.setObject(_context.RunMethod("getSystemService",new Object[]{(Object)("alarm")}));
// PendingIntent for the service, scheduled via AlarmManager even in Doze mode
_pendingintent = new anywheresoftware.b4j.object.JavaObject();
// Request code 1 with this explicit component yields the same PendingIntent on every call, so
// AlarmManager replaces the pending alarm instead of adding another one on each start.
_pendingintent.setObject(_pendingintent.InitializeStatic("android.app.PendingIntent").RunMethod("getService",new Object[]{_context.getObject(),(Object)(1),_i.getObject(),(Object)(PendingIntent.FLAG_UPDATE_CURRENT)}));
// setExactAndAllowWhileIdle exists from API 23 on, which is why the SDK check guards this branch.
_alarmmanager.RunMethod("setExactAndAllowWhileIdle",new Object[]{(Object)(AlarmManager.RTC_WAKEUP),(Object)(_when),_pendingintent.getObject()});
 };
 //BA.debugLineNum = 103;BA.debugLine="End Sub";
return "";
}
/**
 * The connection result arrives later via ConnectionSuccess or ConnectionFailed, so the
 * "verbunden" entry is logged before the connection actually exists.
 */
public static String  _start_gps() throws Exception{
 //BA.debugLineNum = 236;BA.debugLine="Sub StartGPS";
 //BA.debugLineNum = 238;BA.debugLine="If FusedLocationProvider1.IsConnected=False Then";
if (_fusedlocationprovider1.IsConnected()==anywheresoftware.b4a.keywords.Common.False) { 
 //BA.debugLineNum = 239;BA.debugLine="Log(\"Connect GPSFusedLocationProvider...\")";
Common.LogImpl("110878978","Connect GPSFusedLocationProvider...",0);
 //BA.debugLineNum = 240;BA.debugLine="FusedLocationProvider1.Connect";
_fusedlocationprovider1.Connect();
 //BA.debugLineNum = 241;BA.debugLine="Logbuch(\"GPS Provider verbunden\")";
mostCurrent._mod_sql._logbuch /*String*/ (processBA,"GPS Provider verbunden",(int)(5));
 }else {
 //BA.debugLineNum = 243;BA.debugLine="Log(\"war schon connected...\")";
Common.LogImpl("110878982","war schon connected...",0);
 };
 //BA.debugLineNum = 247;BA.debugLine="End Sub";
return "";
}
/**
 * The toast shows on every call, even when the provider was already disconnected.
 */
public static String  _stopp_gps() throws Exception{
 //BA.debugLineNum = 249;BA.debugLine="Sub StopGps";
 //BA.debugLineNum = 251;BA.debugLine="Log(\"Stoppe GPS...\")";
Common.LogImpl("110944513","Stoppe GPS...",0);
 //BA.debugLineNum = 252;BA.debugLine="ToastMessageShow(\"GPS getrennt\",False)";
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("GPS getrennt"),anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 254;BA.debugLine="If FusedLocationProvider1.IsConnected Then 'neu ma";
if (_fusedlocationprovider1.IsConnected()) { 
 //BA.debugLineNum = 255;BA.debugLine="FusedLocationProvider1.Disconnect";
_fusedlocationprovider1.Disconnect();
 };
 //BA.debugLineNum = 257;BA.debugLine="Logbuch(\"GPS gestoppt\")";
mostCurrent._mod_sql._logbuch /*String*/ (processBA,"GPS gestoppt",(int)(5));
 //BA.debugLineNum = 258;BA.debugLine="End Sub";
return "";
}
}
