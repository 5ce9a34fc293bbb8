/*
 * Manages the app's SQLite database, held in starter._sql1 as file els.db in internal storage. It
 * creates four tables, runs statements and queries, and appends log rows. _exec_nonquery and
 * _init_sql open the database lazily if it is not yet initialized. _hole_feld and _anz_col_cursor
 * do not, so they need a prior call to _init_sql or _exec_nonquery, for example through
 * _createtables. _logbuch writes a dated row to tab_log and, while the log view is active, queues
 * a refresh of Activity_Protokoll's list.
 */
package solmevik.els;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.samples.httputils2.httputils2service;

public class mod_sql {
/**
 * Shared static instance giving the static methods access to _starter and _mod_allgemein.
 */
private static mod_sql mostCurrent = new mod_sql();
public static Object getObject() {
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
public mod_notify _mod_notify = null;
public firebasemessaging _firebasemessaging = null;
public starter _starter = null;
public locationmonitor _locationmonitor = null;
public activity_rm _activity_rm = null;
public recognitionservice _recognitionservice = null;
/**
 * Returns the real column count of tab_einsatz as stored in the database. A table created by
 * _createtables gives 35.
 */
public static int  _anz_col_cursor(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr = null;
int _anz = 0;
_cr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The query matches no rows; only the column count of tab_einsatz is needed
_cr.setObject(mostCurrent._starter._sql1.ExecQuery("SELECT * FROM tab_einsatz WHERE was = -1"));
_anz = _cr.getColumnCount();
// Only the count is kept, so the cursor is closed before returning.
_cr.Close();
return _anz;
}
/**
 * With IF NOT EXISTS it is safe to call repeatedly. An existing table keeps its own columns even
 * when this statement lists different ones.
 */
public static String  _createtables(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sql = null;
_sql = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sql.Initialize();
_sql.Append("CREATE TABLE IF NOT EXISTS tab_einsatz ");
_sql.Append("(was INTEGER, enr INTEGER, enrj INTEGER, freitext TEXT, ");
_sql.Append("einsatzzeit TEXT, plz TEXT, ort TEXT, ");
// Objekt has no declared type, which SQLite accepts.
_sql.Append("strasse TEXT, hnr TEXT, strasse2 TEXT, Objekt, stadtteil TEXT, ago TEXT, ");
_sql.Append("stichwort TEXT, stichwort2 TEXT, stichwort3 TEXT, meldebild TEXT, ");
_sql.Append("patient_name TEXT, patient_tpart TEXT, patient_tpzeit TEXT, ");
_sql.Append("patient_plz TEXT, patient_ort TEXT, patient_strasse TEXT,  patient_hnr TEXT, ");
_sql.Append("ziel_plz TEXT, ziel_ort TEXT, ziel_strasse TEXT,  ziel_hnr TEXT, ");
_sql.Append("ziel TEXT, ziel_abteilung TEXT, ");
_sql.Append("ziel_lat TEXT, ziel_lon TEXT, ");
_sql.Append("lat TEXT, lon TEXT, patient_telefon TEXT)");
_exec_nonquery(_ba,BA.ObjectToString(_sql));
// Re-initializing empties the builder so each table's statement starts fresh.
_sql.Initialize();
_sql.Append("CREATE TABLE IF NOT EXISTS tab_settings ");
_sql.Append("(");
_sql.Append("id INTEGER, rufname TEXT, ");
_sql.Append("leitstelle TEXT, hostname TEXT, direkt INTEGER, gps_senden INTEGER, ");
_sql.Append("intervall INTEGER, ");
_sql.Append("registriert_google INTEGER, registriert_els INTEGER,");
_sql.Append("Register_Name TEXT, Register_google_id TEXT, Register_unique_geraete_id TEXT, ");
_sql.Append("Els_SMS TEXT, send_location_with_Status INTEGER, Email TEXT, ");
_sql.Append("PHP_soll_fremd, PHP_fremd TEXT, last_status TEXT, last_status_zeit TEXT, ");
_sql.Append("last_position TEXT, last_position_zeit TEXT, last_verfuegbar_status TEXT, ");
_sql.Append("last_verfuegbar_zeit TEXT, ");
_sql.Append("iFrei1 INTEGER, iFrei2 INTEGER, iFrei3 INTEGER, iFrei4 INTEGER, iFrei5 INTEGER, ");
_sql.Append("sFrei1 TEXT, sFrei2 TEXT, sFrei3 TEXT, sFrei4 TEXT, sFrei5 TEXT, ");
_sql.Append("sFrei6 TEXT, sFrei7 TEXT, sFrei8 TEXT, sFrei9 TEXT, sFrei10 TEXT ");
_sql.Append(")");
_exec_nonquery(_ba,BA.ObjectToString(_sql));
_sql.Initialize();
_sql.Append("CREATE TABLE IF NOT EXISTS tab_log ");
_sql.Append("(");
_sql.Append("Datum TEXT, Uhrzeit TEXT, ");
_sql.Append("was INTEGER, inhalt TEXT");
_sql.Append(")");
_exec_nonquery(_ba,BA.ObjectToString(_sql));
_sql.Initialize();
_sql.Append("CREATE TABLE IF NOT EXISTS tab_rm ");
_sql.Append("(");
_sql.Append("enr INTEGER, ");
_sql.Append("name TEXT, zeit TEXT, meldung TEXT");
_sql.Append(")");
_exec_nonquery(_ba,BA.ObjectToString(_sql));
return "";
}
public static String  _exec_nonquery(anywheresoftware.b4a.BA _ba,String _sql) throws Exception{
// On first use this opens els.db in internal storage; True creates the file if it is absent.
if (mostCurrent._starter._sql1.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._starter._sql1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"els.db",anywheresoftware.b4a.keywords.Common.True);
 };
mostCurrent._starter._sql1.ExecNonQuery(_sql);
return "";
}
/**
 * Runs a query without the lazy open. The caller receives the open cursor and must close it.
 */
public static anywheresoftware.b4a.sql.SQL.CursorWrapper  _hole_feld(anywheresoftware.b4a.BA _ba,String _sql) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr = null;
_cr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
return (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_cr, mostCurrent._starter._sql1.ExecQuery(_sql));
}
/**
 * Has the same lazy open as _exec_nonquery but runs no statement; later calls do nothing.
 */
public static String  _init_sql(anywheresoftware.b4a.BA _ba) throws Exception{
if (mostCurrent._starter._sql1.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._starter._sql1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"els.db",anywheresoftware.b4a.keywords.Common.True);
};
return "";
}
public static String  _logbuch(anywheresoftware.b4a.BA _ba,String _inhalt,int _was) throws Exception{
// Single quotes are doubled so the text stays inside the SQL string literal
String _inhalt_sql = (_inhalt == null) ? null : _inhalt.replace("'", "''");
// Values are positional, in tab_log's column order Datum, Uhrzeit, was, inhalt. For example, the
// text it's is stored through the literal 'it''s'.
_exec_nonquery(_ba,"INSERT INTO tab_log VALUES('"+mostCurrent._mod_allgemein._getdate(_ba)+"', '"+mostCurrent._mod_allgemein._gettime(_ba)+"', "+BA.NumberToString(_was)+", '"+_inhalt_sql+"')");
// Refresh the log list when the protocol view is showing the log
if (mostCurrent._mod_allgemein._bin_in_logbuch==1) { 
// Passes the date currently shown, so the log list reloads for that same day.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(_ba.processBA!= null ? _ba.processBA:_ba,"Activity_Protokoll","fill_lv_Log",(Object)(mostCurrent._mod_allgemein._akt_log_date));
 };
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
