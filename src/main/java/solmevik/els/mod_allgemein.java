/*
 * Holds the app's process-wide state as public static fields and fills two groups of them from
 * SQLite tables through mod_sql: the settings from row 1 of tab_settings, and the fields of one
 * incident from tab_einsatz. _process_globals sets the state fields back to empty or zero start
 * values. The loaders then overwrite them, and other modules read them directly, as mod_gps does
 * with the incident coordinates and addresses. Small helpers read the device identifier, format
 * the current date and time, and forward label texts to the main activity only while
 * _main_ist_aktiv is 1.
 */
package solmevik.els;

import anywheresoftware.b4a.BA;

public class mod_allgemein
{

//Variables declaration
static private mod_allgemein mostCurrent = new mod_allgemein();

/**
 * Flags in this module hold 0 or 1 as int; _main_ist_aktiv, for example, is compared against 1
 * before any call into main.
 */
public static int _restore_edit_option_direkt_init = 0;
public static String _restore_edit_email_init = "";
public static String _restore_edit_rufname_init = "";
public static String _last_bewegungs_mode = "";
public static long _hat_sich_nicht_bewegt_counter = 0L;
public static int _ist_loc_init = 0;
public static long _last_time = 0L;
public static anywheresoftware.b4a.gps.LocationWrapper _location_alt = null;
public static int _war_beendet = 0;
public static String _last_status = "";
public static String _last_status_ok = "";
public static String _mainserver = "";
public static int _is_online = 0;
public static int _akt_status = 0;
public static int _anz_einsätze = 0;
public static int _status_einsatzauswahl_aktiv = 0;
public static int _main_ist_aktiv = 0;
/**
 * Set by _get_android_id and also returned from it.
 */
public static String _myandroid_id = "";
public static int _bin_in_logbuch = 0;
public static int _bin_in_rm = 0;
public static String _last_fms_status = "";
public static long _last_enr = 0L;
public static String _akt_log_date = "";
public static String _set_rufname = "";
public static String _set_hostname = "";
public static int _set_send_direkt = 0;
public static int _set_send_direkt_init = 0;
public static int _set_send_pos_periodisch = 0;
/**
 * Interval in seconds; _hole_settings_aus_db keeps a loaded value between 60 and 86400.
 */
public static int _set_send_pos_periodisch_intervall = 0;
public static String _set_els_sms = "";
public static int _set_send_location_with_status = 0;
public static String _set_email = "";
public static int _set_ts = 0;
public static int _set_soundart = 0;
public static String _set_externe_sounddatei = "";
public static String _set_last_status_zeit = "";
public static String _set_last_position_zeit = "";
public static int _set_soll_fremd_php = 0;
public static String _set_fremd_php = "";
public static int _set_darf_spur = 0;
public static int _set_bewegungsueberwachung = 0;
public static int _register_per_email = 0;
public static int _register_google_erfolgt = 0;
public static int _register_els_erfolgt = 0;
public static String _register_name = "";
public static String _register_projekt_id = "";
/**
 * Device id chosen by _getdeviceid, or read back from the settings row.
 */
public static String _register_unique_geraete_id = "";
public static String _register_google_key = "";
public static int _fertig_fuer_an_els_senden = 0;
/**
 * Incident fields start here. They are filled from one tab_einsatz row by _set_akt_einsatz_vars
 * and read by mod_gps for navigation. Coordinates are kept as text and may use a comma as the
 * decimal sign.
 */
public static int _e_was = 0;
public static String _e_enr = "";
public static String _e_enrj = "";
public static String _e_einsatzzeit = "";
public static String _e_plz = "";
public static String _e_ort = "";
public static String _e_strasse = "";
public static String _e_hnr = "";
public static String _e_strasse2 = "";
public static String _e_objekt = "";
public static String _e_stadtteil = "";
public static String _e_ago = "";
public static String _e_nord = "";
public static String _e_ost = "";
public static String _e_stichwort = "";
public static String _e_stichwort2 = "";
public static String _e_stichwort3 = "";
public static String _e_meldebild = "";
public static String _e_freitext = "";
public static String _e_mitteiler = "";
public static String _e_mitteiler_telefon = "";
public static String _e_patient_name = "";
public static String _e_patient_plz = "";
public static String _e_patient_ort = "";
public static String _e_patient_strasse = "";
public static String _e_patient_hnr = "";
public static String _e_patient_tpart = "";
public static String _e_patient_tpzeit = "";
public static String _e_ziel = "";
public static String _e_ziel_abteilung = "";
public static String _e_ziel_plz = "";
public static String _e_ziel_ort = "";
public static String _e_ziel_strasse = "";
public static String _e_ziel_hnr = "";
public static String _e_ziel_nord = "";
public static String _e_ziel_ost = "";
public static String _e_patient_telefon = "";
/**
 * Loaded from the free text columns sFrei1 and sFrei2 of the settings row.
 */
public static String _set_els_server_id = "";
public static String _set_tet_server_id = "";
public static int _anz_col_einsatz = 0;
public static int _key_wegen_update_angefordert = 0;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
public solmevik.els.main _main = null;
public solmevik.els.activity_register _activity_register = null;
public solmevik.els.activity_protokoll _activity_protokoll = null;
public solmevik.els.activity_kraefte _activity_kraefte = null;
public solmevik.els.mod_gps _mod_gps = null;
public solmevik.els.mod_sql _mod_sql = null;
public solmevik.els.mod_notify _mod_notify = null;
public solmevik.els.firebasemessaging _firebasemessaging = null;
public solmevik.els.starter _starter = null;
public solmevik.els.locationmonitor _locationmonitor = null;
public solmevik.els.activity_rm _activity_rm = null;
public solmevik.els.recognitionservice _recognitionservice = null;
/**
 * A code module has no object, so this always throws.
 */
public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}
/**
 * Queues a call to main's zeige_last_position with the text. When main is not marked active,
 * nothing is queued and the text is dropped. The process BA is used when one exists, otherwise the
 * given BA. The return value is always an empty string.
 */
public static String  _akt_label_pos(anywheresoftware.b4a.BA _ba,String _text) throws Exception{
if (_main_ist_aktiv==1) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2((_ba.processBA == null ? _ba : _ba.processBA),(Object)(solmevik.els.main.getObject()),"zeige_last_position",(Object)(_text));
 };
return "";
}
/**
 * Same pattern as _akt_label_pos, but targets main's zeige_last_position_Status.
 */
public static String  _akt_label_pos_status(anywheresoftware.b4a.BA _ba,String _text) throws Exception{
if (_main_ist_aktiv==1) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2((_ba.processBA == null ? _ba : _ba.processBA),(Object)(solmevik.els.main.getObject()),"zeige_last_position_Status",(Object)(_text));
 };
return "";
}
/**
 * Same pattern as _akt_label_pos, but targets main's zeige_last_status.
 */
public static String  _akt_label_status(anywheresoftware.b4a.BA _ba,String _text) throws Exception{
if (_main_ist_aktiv==1) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2((_ba.processBA == null ? _ba : _ba.processBA),(Object)(solmevik.els.main.getObject()),"zeige_last_status",(Object)(_text));
 };
return "";
}
/**
 * Reads the android_id secure setting, stores it in _myandroid_id, logs it and returns it.
 */
public static String  _get_android_id(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.phone.Phone _p = null;
_p = new anywheresoftware.b4a.phone.Phone();
_myandroid_id = _p.GetSettings("android_id");
anywheresoftware.b4a.keywords.Common.LogImpl("15439492","MAD=<"+_myandroid_id+">",0);
return _myandroid_id;
}
public static String  _getdate(anywheresoftware.b4a.BA _ba) throws Exception{
// DateTime.DateFormat is a shared setting, so later DateTime.Date calls anywhere also use this
// dotted two-digit day, month and year form.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd.MM.yy");
return anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
}
/**
 * Picks a device id, stores it in _register_unique_geraete_id and in row 1 of tab_settings, and
 * returns an empty string rather than the id.
 */
public static String  _getdeviceid(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.phone.Phone _p = null;
anywheresoftware.b4a.agraham.reflection.Reflection _reflection = null;
String _myid = "";
String _sql1 = "";
_p = new anywheresoftware.b4a.phone.Phone();
_reflection = new anywheresoftware.b4a.agraham.reflection.Reflection();
_myid = "";
// Build.SERIAL is only read from API level 9 on
if ((int) (BA.ObjectToNumber(_reflection.GetStaticField("android.os.Build$VERSION","SDK_INT")))<9) { 
_myid = _p.GetSettings("android_id");
 }else {
_myid = BA.ObjectToString(_reflection.GetStaticField("android.os.Build","SERIAL"));
// A serial reported as unknown, in any letter case, also falls back to the android_id setting.
if ((_myid.toLowerCase()).equals("unknown")) { 
_myid = _p.GetSettings("android_id");
 };
 };
anywheresoftware.b4a.keywords.Common.LogImpl("15242897","ID="+_myid,0);
// generic placeholder serial: use a time based id instead
if ((_myid.toUpperCase()).equals("0123456789ABCDEF")) { 
// The fallback is "t" followed by the current time in milliseconds, so each call yields a
// different id.
_myid = "t"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
 };
_register_unique_geraete_id = _myid;
_sql1 = "";
// This only updates row 1, so it relies on the settings row already existing, as
// _hole_settings_aus_db ensures.
_sql1 = "UPDATE tab_settings SET ";
_sql1 = _sql1+"Register_unique_geraete_id = '"+_myid+"' ";
_sql1 = _sql1+" WHERE id = 1";
mostCurrent._mod_sql._exec_nonquery /*String*/ (_ba,_sql1);
anywheresoftware.b4a.keywords.Common.LogImpl("15242909","Query="+_sql1,0);
return "";
}
public static String  _gettime(anywheresoftware.b4a.BA _ba) throws Exception{
// Like _getdate, this changes the shared time format to 24-hour hours and minutes for all later
// DateTime.Time calls.
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm");
return anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
}
/**
 * Loads row 1 of tab_settings into the set_, register_ and status fields, creating the row first
 * if it is missing. Numeric columns are stored as text and parsed with Double.parseDouble, so an
 * empty or non-numeric value in those columns throws and stops the load.
 */
public static String  _hole_settings_aus_db(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_rs = mostCurrent._mod_sql._hole_feld /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ (_ba,"SELECT * FROM tab_settings WHERE id = 1");
// no settings row yet: create one and use defaults
if (_rs.getRowCount()==0) { 
// On this path only the fields below are set. The register, sound, server id and status time
// fields keep whatever values they held before.
mostCurrent._mod_sql._exec_nonquery /*String*/ (_ba,"INSERT INTO tab_settings VALUES(1,'','','',0,0,120,0,0,'','','','',0,'',0,'','','','','',0,'',0,0,0,0,0,'','','','','','','','','','')");
_set_rufname = "unbekannt";
_set_hostname = "unbekannt";
_set_send_direkt = (int) (0);
_set_send_direkt_init = (int) (0);
_set_send_pos_periodisch = (int) (0);
// 120 matches the interval value written into the new row above.
_set_send_pos_periodisch_intervall = (int) (120);
_set_send_location_with_status = (int) (0);
_set_email = "";
_set_bewegungsueberwachung = (int) (0);
 }else {
_rs.setPosition((int) (0));
_set_rufname = _rs.GetString("rufname");
_set_hostname = _rs.GetString("hostname");
_set_send_direkt = (int) (Double.parseDouble(_rs.GetString("direkt")));
_set_send_pos_periodisch = (int) (Double.parseDouble(_rs.GetString("gps_senden")));
_set_send_pos_periodisch_intervall = (int) (Double.parseDouble(_rs.GetString("intervall")));
_set_els_sms = _rs.GetString("Els_SMS");
_set_send_location_with_status = (int) (Double.parseDouble(_rs.GetString("send_location_with_Status")));
_set_email = _rs.GetString("Email");
_set_last_status_zeit = _rs.GetString("last_status_zeit");
_set_last_position_zeit = _rs.GetString("last_position_zeit");
_set_fremd_php = _rs.GetString("PHP_fremd");
_set_soll_fremd_php = (int) (Double.parseDouble(_rs.GetString("PHP_soll_fremd")));
_register_google_erfolgt = (int) (Double.parseDouble(_rs.GetString("registriert_google")));
_register_els_erfolgt = (int) (Double.parseDouble(_rs.GetString("registriert_els")));
_register_name = _rs.GetString("Register_Name");
_register_unique_geraete_id = _rs.GetString("Register_unique_geraete_id");
_register_google_key = _rs.GetString("Register_google_id");
// The numbered free columns sFrei and iFrei below carry server ids, sound options, the last
// incident number and more.
_last_fms_status = _rs.GetString("last_status");
// derive the last status from the stored status time text if it is missing
if (_last_fms_status.length()==0 && _set_last_status_zeit.length()>0) { 
// The stored time is split on " - ". For example, "12:30 - 3" gives ["12:30", "3"], so the status
// becomes "3". Text without that separator gets the fixed status "6" instead.
if (_set_last_status_zeit.contains(" - ")) { 
String[] _feld = anywheresoftware.b4a.keywords.Common.Regex.Split(" - ",_set_last_status_zeit);
if (_feld.length>1) { 
_last_fms_status = _feld[(int) (1)];};
 }else {
_last_fms_status = "6";
 };
 };
_set_els_server_id = _rs.GetString("sFrei1");
_set_tet_server_id = _rs.GetString("sFrei2");
_set_externe_sounddatei = _rs.GetString("sFrei3");
// Parsed as a double first, so a stored value like "1234.0" still becomes 1234.
_last_enr = (long) (Double.parseDouble(_rs.GetString("iFrei1")));
_set_ts = (int) (Double.parseDouble(_rs.GetString("iFrei2")));
_set_soundart = (int) (Double.parseDouble(_rs.GetString("iFrei3")));
_set_darf_spur = (int) (Double.parseDouble(_rs.GetString("iFrei4")));
_set_send_direkt_init = (int) (Double.parseDouble(_rs.GetString("iFrei5")));
// sFrei4 is a text column, so it is checked with IsNumber first; anything non-numeric turns
// movement monitoring off.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_rs.GetString("sFrei4"))) { 
_set_bewegungsueberwachung = (int) (Double.parseDouble(_rs.GetString("sFrei4")));
 }else {
_set_bewegungsueberwachung = (int) (0);
 };
// keep the interval between one minute and one day
if (_set_send_pos_periodisch_intervall<60) { 
// For example, a stored 30 is raised to 60, and 100000 is lowered to 86400. The limits are applied
// only on this load path and only to the field, not written back to the table.
_set_send_pos_periodisch_intervall = (int) (60);
 };
if (_set_send_pos_periodisch_intervall>60*60*24) { 
_set_send_pos_periodisch_intervall = (int) (60*60*24);
 };
 };
// Closed on both branches; the insert branch closes the empty cursor from the first query.
_rs.Close();
return "";
}
/**
 * Called to set the process globals to their start values. _location_alt gets a new, uninitialized
 * LocationWrapper here, and the interval starts at 0 until settings are loaded.
 */
public static String  _process_globals() throws Exception{
_restore_edit_option_direkt_init = (int) (0);
_restore_edit_email_init = "";
_restore_edit_rufname_init = "";
_last_bewegungs_mode = "";
_hat_sich_nicht_bewegt_counter = (long) (0);
_ist_loc_init = (int) (0);
_last_time = (long) (0);
_location_alt = new anywheresoftware.b4a.gps.LocationWrapper();
_war_beendet = (int) (0);
_last_status = "";
_last_status_ok = "";
_mainserver = "";
_is_online = (int) (0);
_akt_status = (int) (0);
_anz_einsätze = 0;
_status_einsatzauswahl_aktiv = (int) (0);
_main_ist_aktiv = 0;
_myandroid_id = "";
_bin_in_logbuch = (int) (0);
_bin_in_rm = (int) (0);
_last_fms_status = "";
_last_enr = (long) (0);
_akt_log_date = "";
_set_rufname = "";
_set_hostname = "";
_set_send_direkt = (int) (0);
_set_send_direkt_init = (int) (0);
_set_send_pos_periodisch = (int) (0);
_set_send_pos_periodisch_intervall = 0;
_set_els_sms = "";
_set_send_location_with_status = (int) (0);
_set_email = "";
_set_ts = (int) (0);
_set_soundart = 0;
_set_externe_sounddatei = "";
_set_last_status_zeit = "";
_set_last_position_zeit = "";
_set_soll_fremd_php = (int) (0);
_set_fremd_php = "";
_set_darf_spur = (int) (0);
_set_bewegungsueberwachung = (int) (0);
_register_per_email = (int) (0);
_register_google_erfolgt = (int) (0);
_register_els_erfolgt = (int) (0);
_register_name = "";
_register_projekt_id = "";
_register_unique_geraete_id = "";
_register_google_key = "";
_fertig_fuer_an_els_senden = (int) (0);
_e_was = 0;
_e_enr = "";
_e_enrj = "";
_e_einsatzzeit = "";
_e_plz = "";
_e_ort = "";
_e_strasse = "";
_e_hnr = "";
_e_strasse2 = "";
_e_objekt = "";
_e_stadtteil = "";
_e_ago = "";
_e_nord = "";
_e_ost = "";
_e_stichwort = "";
_e_stichwort2 = "";
_e_stichwort3 = "";
_e_meldebild = "";
_e_freitext = "";
_e_mitteiler = "";
_e_mitteiler_telefon = "";
_e_patient_name = "";
_e_patient_plz = "";
_e_patient_ort = "";
_e_patient_strasse = "";
_e_patient_hnr = "";
_e_patient_tpart = "";
_e_patient_tpzeit = "";
_e_ziel = "";
_e_ziel_abteilung = "";
_e_ziel_plz = "";
_e_ziel_ort = "";
_e_ziel_strasse = "";
_e_ziel_hnr = "";
_e_ziel_nord = "";
_e_ziel_ost = "";
_e_patient_telefon = "";
_set_els_server_id = "";
_set_tet_server_id = "";
_anz_col_einsatz = (int) (0);
_key_wegen_update_angefordert = (int) (0);
return "";
}
/**
 * Copies the tab_einsatz row with the given incident number into the e_ fields. When no row
 * matches, every e_ field keeps its previous value, so callers may still see the last loaded
 * incident.
 */
public static String  _set_akt_einsatz_vars(anywheresoftware.b4a.BA _ba,int _enr) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_rs = mostCurrent._mod_sql._hole_feld /*anywheresoftware.b4a.sql.SQL.CursorWrapper*/ (_ba,"SELECT * FROM tab_einsatz WHERE enr = "+BA.NumberToString(_enr));
if (_rs.getRowCount()>0) { 
_rs.setPosition((int) (0));
// was is parsed as a number, so an empty value here throws before any other field of this row is
// set.
_e_was = (int) (Double.parseDouble(_rs.GetString("was")));
_e_enr = _rs.GetString("enr");
_e_enrj = _rs.GetString("enrj");
_e_einsatzzeit = _rs.GetString("einsatzzeit");
_e_plz = _rs.GetString("plz");
_e_ort = _rs.GetString("ort");
_e_strasse = _rs.GetString("strasse");
_e_hnr = _rs.GetString("hnr");
_e_strasse2 = _rs.GetString("strasse2");
_e_stadtteil = _rs.GetString("stadtteil");
_e_objekt = _rs.GetString("Objekt");
_e_ago = _rs.GetString("ago");
_e_stichwort = _rs.GetString("stichwort");
// The mitteiler fields are filled from the columns stichwort2 and stichwort3, while _e_stichwort2
// and _e_stichwort3 are not assigned here.
_e_mitteiler = _rs.GetString("stichwort2");
_e_mitteiler_telefon = _rs.GetString("stichwort3");
_e_meldebild = _rs.GetString("meldebild");
// lat and lon go into _e_nord and _e_ost, which _navi_einsatzort reads after turning commas into
// dots.
_e_nord = _rs.GetString("lat");
_e_ost = _rs.GetString("lon");
_e_ziel = _rs.GetString("ziel");
_e_ziel_abteilung = _rs.GetString("ziel_abteilung");
_e_ziel_plz = _rs.GetString("ziel_plz");
_e_ziel_ort = _rs.GetString("ziel_ort");
_e_ziel_strasse = _rs.GetString("ziel_strasse");
_e_ziel_hnr = _rs.GetString("ziel_hnr");
_e_ziel_nord = _rs.GetString("ziel_lat");
_e_ziel_ost = _rs.GetString("ziel_lon");
_e_freitext = _rs.GetString("freitext");
_e_patient_name = _rs.GetString("patient_name");
_e_patient_plz = _rs.GetString("patient_plz");
_e_patient_ort = _rs.GetString("patient_ort");
_e_patient_strasse = _rs.GetString("patient_strasse");
_e_patient_hnr = _rs.GetString("patient_hnr");
_e_patient_tpart = _rs.GetString("patient_tpart");
_e_patient_tpzeit = _rs.GetString("patient_tpzeit");
_e_patient_telefon = _rs.GetString("patient_telefon");
 };
_rs.Close();
return "";
}
}
