// Stand-in for the JavaObject library: calls a method of the wrapped object (or, after
// InitializeStatic, a static method of the class) found by name and arguments.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class JavaObject extends AbsObjectWrapper<Object> {
	private boolean isStatic;

	public JavaObject InitializeContext(BA ba) {
		setObject(ba.context);
		return this;
	}

	public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
		setObject(Class.forName(className));
		isStatic = true;
		return this;
	}

	public Object RunMethod(String name, Object[] args) throws Exception {
		Class<?> cls = isStatic ? (Class<?>) getObject() : getObject().getClass();
		for (Method m : cls.getMethods())
			if (m.getName().equals(name) && isStatic == Modifier.isStatic(m.getModifiers()) && fits(m, args))
				return m.invoke(isStatic ? null : getObject(), args);
		throw new NoSuchMethodException(cls.getName() + "." + name);
	}

	private static boolean fits(Method m, Object[] args) {
		Class<?>[] types = m.getParameterTypes();
		if (types.length != args.length)
			return false;
		for (int i = 0; i < types.length; i++) {
			Class<?> t = types[i];
			if (args[i] == null ? t.isPrimitive() : !box(t).isInstance(args[i]))
				return false;
		}
		return true;
	}

	private static Class<?> box(Class<?> t) {
		// Only int and long parameters accept boxed values here, so other primitive parameters
		// never match a non-null argument, unlike the JavaObject library, which converts those
		// too.
		return t == int.class ? Integer.class : t == long.class ? Long.class : t;
	}
}
