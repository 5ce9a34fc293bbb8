// Stand-in for the Reflection library: calls methods and reads fields of Target by name.
package anywheresoftware.b4a.agraham.reflection;

import anywheresoftware.b4a.BA;

public class Reflection {
	public Object Target;

	static Class<?> type(String name) throws ClassNotFoundException {
		// Only java.lang.int maps to a primitive here; the Reflection library also maps the other
		// primitive names, such as java.lang.boolean.
		return name.equals("java.lang.int") ? int.class : Class.forName(name);
	}

	public Object GetContext(BA ba) {
		return ba.context;
	}

	public Object RunMethod(String method) throws Exception {
		return Target.getClass().getMethod(method).invoke(Target);
	}

	public Object RunMethod2(String method, String arg, String argType) throws Exception {
		// The argument goes in as the String it is; the Reflection library first converts it to
		// argType.
		return Target.getClass().getMethod(method, type(argType)).invoke(Target, arg);
	}

	public Object GetStaticField(String className, String field) throws Exception {
		return Class.forName(className).getField(field).get(null);
	}

	public Object CreateObject(String className) throws Exception {
		return Class.forName(className).getConstructor().newInstance();
	}

	public Object RunStaticMethod(String className, String method, Object[] args, String[] types) throws Exception {
		Class<?>[] classes = new Class<?>[types.length];
		for (int i = 0; i < types.length; i++)
			classes[i] = type(types[i]);
		return Class.forName(className).getMethod(method, classes).invoke(null, args);
	}
}
