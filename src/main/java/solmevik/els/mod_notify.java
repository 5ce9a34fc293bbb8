/*
 * Posts Android status-bar notifications in two ways. _alt_notify builds one with the
 * AdvancedNotification library, with badge number, ticker, the "notify" icon, auto-cancel,
 * vibration and sound. _notify uses the nb6 builder on channel "default", with a small icon loaded
 * from the assets. Both methods use the process BA when the caller's BA carries one, and both post
 * under the id _nr.
 */
package solmevik.els;

import anywheresoftware.b4a.samples.httputils2.httputils2service;

public class mod_notify {
/**
 * Shared static instance through which the static methods reach other modules' fields, as _notify
 * does when it reads _main.
 */
private static mod_notify mostCurrent = new mod_notify();
public static Object getObject() {
    // A code module has only static members, so there is no instance object to return.
    throw new RuntimeException("Code module does not support this method.");
}
public anywheresoftware.b4a.keywords.Common __c = null;
public httputils2service _httputils2service = null;
public main _main = null;
public activity_register _activity_register = null;
public mod_allgemein _mod_allgemein = null;
public activity_protokoll _activity_protokoll = null;
public activity_kraefte _activity_kraefte = null;
public mod_gps _mod_gps = null;
public mod_sql _mod_sql = null;
public firebasemessaging _firebasemessaging = null;
public starter _starter = null;
public locationmonitor _locationmonitor = null;
public activity_rm _activity_rm = null;
public recognitionservice _recognitionservice = null;
/**
 * _nr serves as both the badge number and the notification id, so posting again with the same _nr
 * replaces the earlier notification.
 */
public static String  _alt_notify(anywheresoftware.b4a.BA _ba,String _title,String _text,int _nr) throws Exception{
barxdroid.advancednotification.AdvancedNotification _an = null;
_an = new barxdroid.advancednotification.AdvancedNotification();
_an.Initialize();
_an.setNumber(_nr);
_an.setTickerText(_title);
_an.setIcon("notify");
_an.setAutoCancel(anywheresoftware.b4a.keywords.Common.True);
_an.setVibrate(anywheresoftware.b4a.keywords.Common.True);
_an.setSound(anywheresoftware.b4a.keywords.Common.True);
// The last argument names the activity the notification is bound to.
_an.SetInfo((_ba.processBA!= null) ? _ba.processBA :_ba ,_title,_text,"Main");
_an.Notify(_nr);
return "";
}
public static String  _notify(anywheresoftware.b4a.BA _ba,String _title,String _text,int _nr) throws Exception{
nb6 _nb = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b = null;
_nb = new nb6();
_b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// The small icon is loaded from the bundled assets on every call, not from the "notify" resource
// used by _alt_notify.
_b = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sirenen.ico");
// Creates a default-importance channel named after the app label, then chains auto-cancel and the
// small icon onto the same builder.
_nb._initialize((_ba.processBA!= null) ? _ba.processBA :_ba ,"default",anywheresoftware.b4a.keywords.Common.Application.getLabelName(),"DEFAULT")._autocancel(anywheresoftware.b4a.keywords.Common.True)._smallicon(_b);
// Tapping the notification opens the Main activity
_nb._build(_title,_text,(Object)("tag1"),(Object)(mostCurrent._main.getObject())).Notify(_nr);
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
