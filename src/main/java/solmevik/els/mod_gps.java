/*
 * Keeps the current position and radio cell values in static fields, reads the cell id and area
 * code through reflection, and starts the maps app with view intents. The navigation methods read
 * incident coordinates and addresses from mod_allgemein's e_ fields, so those must be loaded
 * before a call. _navi_kraft instead parses a tab-separated coordinate string passed in by the
 * caller.
 */
package solmevik.els;

import anywheresoftware.b4a.BA;

import com.BennyG.BGCellLocation.BGCellLocation;

public class mod_gps
{

//Variables declaration
static private mod_gps mostCurrent = new mod_gps();

/**
 * Current position values, stored as text apart from the accuracy.
 */
public static String _akt_lat = "";
public static String _akt_lon = "";
public static String _akt_speed = "";
public static float _akt_genauigkeit = 0f;
/**
 * Cell id and location area code from the last successful _get_cell_id call; _cell_location holds
 * the text built from them.
 */
public static int _akt_cell_id = 0;
public static int _akt_cell_loc = 0;
public static String _cell_location = "";
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
public solmevik.els.main _main = null;
public solmevik.els.activity_register _activity_register = null;
public solmevik.els.mod_allgemein _mod_allgemein = null;
public solmevik.els.activity_protokoll _activity_protokoll = null;
public solmevik.els.activity_kraefte _activity_kraefte = null;
public solmevik.els.mod_sql _mod_sql = null;
public solmevik.els.mod_notify _mod_notify = null;
public solmevik.els.firebasemessaging _firebasemessaging = null;
public solmevik.els.starter _starter = null;
public solmevik.els.locationmonitor _locationmonitor = null;
public solmevik.els.activity_rm _activity_rm = null;
public solmevik.els.recognitionservice _recognitionservice = null;
public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}
/**
 * Updates the cell fields only for the listed network types. For any other type, switchObjectToInt
 * matches no case and the fields keep their previous values.
 */
public static String  _get_cell_id(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _reflection = null;
BGCellLocation _cl = null;
anywheresoftware.b4a.phone.Phone _p = null;
_reflection = new anywheresoftware.b4a.agraham.reflection.Reflection();
_cl = new BGCellLocation();
_p = new anywheresoftware.b4a.phone.Phone();
// cell id and area code are only read on these network types
switch (BA.switchObjectToInt(_p.GetNetworkType(),"EDGE","GPRS","HSDPA","HSPA","HSUPA","UMTS")) {
case 0: 
case 1: 
case 2: 
case 3: 
case 4: 
case 5: {
// The reflection chain goes from the context to the "phone" system service and then to its current
// cell location. getCid and getLac are then called on that cell location object.
_reflection.Target = _reflection.GetContext(_ba.processBA == null ? _ba : _ba.processBA);
_reflection.Target = _reflection.RunMethod2("getSystemService","phone","java.lang.String");
_reflection.Target = _reflection.RunMethod("getCellLocation");
_akt_cell_id = (int) (BA.ObjectToNumber(_reflection.RunMethod("getCid")));
_akt_cell_loc = (int) (BA.ObjectToNumber(_reflection.RunMethod("getLac")));
_cell_location = _cl.getCellLocation(_ba.processBA == null ? _ba : _ba.processBA,_akt_cell_id,_akt_cell_loc);
 break; }
}
;
return "";
}
/**
 * Opens navigation to the incident site when the last argument is 0, or to the incident target for
 * any other value. An _intent_nummer of 1 sends a geo: view URI; any other value sends a
 * google.navigation: URI.
 */
public static String  _navi_einsatzort(anywheresoftware.b4a.BA _ba,int _intent_nummer,int _ziel_oder_zwischenziel) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
String _n = "";
String _o = "";
String _a = "";
String _b = "";
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_n = "";
_o = "";
_a = "";
_b = "";
if (_ziel_oder_zwischenziel==0) { 
// Commas are turned into dots so that coordinates like "51,5" become "51.5" in the URI.
_n = mostCurrent._mod_allgemein._e_nord /*String*/ .replace(",",".");
_o = mostCurrent._mod_allgemein._e_ost /*String*/ .replace(",",".");
_a = mostCurrent._mod_allgemein._e_strasse /*String*/ +" "+mostCurrent._mod_allgemein._e_hnr /*String*/ +","+mostCurrent._mod_allgemein._e_ort /*String*/ +","+mostCurrent._mod_allgemein._e_plz /*String*/ ;
 }else {
_n = mostCurrent._mod_allgemein._e_ziel_nord /*String*/ .replace(",",".");
_o = mostCurrent._mod_allgemein._e_ziel_ost /*String*/ .replace(",",".");
_a = mostCurrent._mod_allgemein._e_ziel_strasse /*String*/ +" "+mostCurrent._mod_allgemein._e_ziel_hnr /*String*/ +","+mostCurrent._mod_allgemein._e_ziel_ort /*String*/ +","+mostCurrent._mod_allgemein._e_ziel_plz /*String*/ ;
 };
// use the coordinates if present, otherwise the address
if (_n.length()>2 && _o.length()>2) { 
// For example, n "51.5" and o "7.4" give geo:51.5,7.4?q=51.5,7.4 and google.navigation:q=51.5,7.4.
_a = "geo:"+_n+","+_o+"?q="+_n+","+_o;
_b = "google.navigation:q="+_n+","+_o;
 }else {
// _b is built before _a is reassigned, because _b needs the plain address still held in _a. With
// empty coordinates, _a becomes "geo:,?q=" followed by street, number, town and postcode.
_b = "google.navigation:q="+_a;
_a = "geo:"+_n+","+_o+"?q="+_a;
 };
if (_intent_nummer==1) { 
_i.Initialize("android.intent.action.VIEW",_a);
 }else {
_i.Initialize("android.intent.action.VIEW",_b);
 };
// The intent is sent to the maps component, so the activity start depends on that app being
// present.
_i.SetComponent("googlemaps");
anywheresoftware.b4a.keywords.Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,(Object)(_i.getObject()));
return "";
}
/**
 * Expects the coordinates as "north<TAB>east". For example, "51,5\t7,4" opens
 * geo:51.5,7.4?q=51.5,7.4. With fewer than two parts, or a value of two characters or fewer, no
 * activity is started.
 */
public static String  _navi_kraft(anywheresoftware.b4a.BA _ba,String _kraft) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
String[] _pos = null;
String _n = "";
String _o = "";
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_pos = new String[(int) (0)];
java.util.Arrays.fill(_pos,"");
_n = "";
_o = "";
// Chr(9) is the tab character, so the text is split on tabs.
_pos = anywheresoftware.b4a.keywords.Common.Regex.Split(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9))),_kraft);
if (_pos.length>1) { 
_n = _pos[(int) (0)].replace(",",".");
_o = _pos[(int) (1)].replace(",",".");};
if (_n.length()>2 && _o.length()>2) { 
_i.Initialize("android.intent.action.VIEW","geo:"+_n+","+_o+"?q="+_n+","+_o);
_i.SetComponent("googlemaps");
anywheresoftware.b4a.keywords.Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,(Object)(_i.getObject()));
 };
return "";
}
/**
 * Sets the position and cell fields back to empty or zero.
 */
public static String  _process_globals() throws Exception{
_akt_lat = "";
_akt_lon = "";
_akt_speed = "";
_akt_genauigkeit = (float) (0);
_akt_cell_id = (int) (0);
_akt_cell_loc = (int) (0);
_cell_location = "";
return "";
}
}
