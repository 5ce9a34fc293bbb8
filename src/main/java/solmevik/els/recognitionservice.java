/*
 * Runs as an Android service whose start intents carry motion-recognition results. The nested
 * receiver forwards any broadcast it gets to the service. onCreate builds the shared process BA
 * once and raises service_create, and each start then raises service_start with the wrapped
 * intent. _service_start asks main._ar for the kind of motion, stores a non-empty one in
 * mod_allgemein and keeps the count of consecutive "still" reports there. processBA and
 * mostCurrent are static and shared with the static event subs, so those subs only have a service
 * to use between onCreate and onDestroy.
 */
package solmevik.els;

import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

/**
 * Receives the reports of the motion recognition (main._ar). It keeps the last kind of motion in
 * mod_allgemein._last_bewegungs_mode and counts consecutive "still" reports in
 * _hat_sich_nicht_bewegt_counter (0 again on movement); locationmonitor reads both.
 */
public class recognitionservice extends android.app.Service{
	public static class recognitionservice_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (recognitionservice) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, recognitionservice.class);
			// The received broadcast is kept as the b4a_internal_intent extra of the start intent;
			// a null broadcast starts the service without that extra.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		}

	}
    static recognitionservice mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
	public static Class<?> getObject() {
		return recognitionservice.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // processBA is built only on the first create in the process; a later create reuses it and
        // skips the globals, the sub loading and ServiceHelper.init.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "solmevik.els", "solmevik.els.recognitionservice");
            main.initializeProcessGlobals();
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        // When StarterHelper does not allow the create yet, service_create is not raised here;
        // onStartCommand queues it together with the start instead.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (recognitionservice) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
	}
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If StarterHelper does not run the start now, create and start go into one queued
    	// Runnable, so service_create still comes before service_start.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (recognitionservice) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		// START_NOT_STICKY: after the process is killed, the system does not restart the service
		// with a null intent.
		return android.app.Service.START_NOT_STICKY;
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (recognitionservice) Start **");
    	processBA.raiseEvent(null, "service_start", ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA));
    }
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (recognitionservice) Destroy **");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
	}
	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public main _main = null;
public mod_allgemein _mod_allgemein = null;
public static String  _process_globals() throws Exception{
return "";
}
public static String  _service_create() throws Exception{
// This mode is ended at the end of every _service_start by StopAutomaticForeground.
mostCurrent._service.AutomaticForegroundMode = ServiceHelper.AUTOMATIC_FOREGROUND_WHEN_NEEDED;
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
String _modus = "";
_modus = mostCurrent._main._ar.GetActivity(_startingintent);
// An empty result from GetActivity leaves both values in mod_allgemein unchanged.
if (_modus.length()>0) { 
anywheresoftware.b4a.keywords.Common.LogImpl("1","Bewegung: "+_modus,0);
mostCurrent._mod_allgemein._last_bewegungs_mode = _modus;
// Example: still, still, still gives a counter of 3; a following in_vehicle sets it to 0, and the
// next still gives 1.
if ((_modus).equals("still")) { 
mostCurrent._mod_allgemein._hat_sich_nicht_bewegt_counter = (long) (mostCurrent._mod_allgemein._hat_sich_nicht_bewegt_counter+1);
 }else {
mostCurrent._mod_allgemein._hat_sich_nicht_bewegt_counter = (long) (0);
 };
 };
// Runs for empty results too, so every report ends the automatic foreground mode.
mostCurrent._service.StopAutomaticForeground();
return "";
}
}
