// Stand-in for B4A's Exception type, as handed to Application_Error.
package anywheresoftware.b4a.objects;

public class B4AException extends anywheresoftware.b4a.AbsObjectWrapper<Exception> {
	public String getMessage() {
		return getObject().getMessage();
	}
}
