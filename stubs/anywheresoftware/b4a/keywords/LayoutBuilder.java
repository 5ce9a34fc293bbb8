// Stand-in for B4A's LayoutBuilder: loads a layout by name (res/layout, name lower-cased) into a
// panel, binds each view (named by its tag) to the module's field "_<name>" and its events to the
// module's subs, then runs the layout's designer script.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;

public class LayoutBuilder {
	private static double scaleRate;

	public static class ViewWrapperAndAnchor {
		public final ViewWrapper<?> vw;

		public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
			this.vw = vw;
		}
	}

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	private static DisplayMetrics display() {
		return BA.applicationContext.getResources().getDisplayMetrics();
	}

	/** Scales positions and sizes by the screen's size against the 320 x 480 dip design. */
	public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
		DisplayMetrics dm = display();
		double delta = (dm.widthPixels + dm.heightPixels) / ((320 + 480) * dm.density) - 1;
		double s = 1 + scaleRate * delta;
		// Only position and size are scaled here, while B4A's AutoScaleAll scales the text size
		// too.
		for (ViewWrapperAndAnchor v : views.values()) {
			ViewWrapper<?> w = v.vw;
			w.setLeft((int) (w.getLeft() * s));
			w.setTop((int) (w.getTop() * s));
			if (w.getWidth() > 0)
				w.setWidth((int) (w.getWidth() * s));
			if (w.getHeight() > 0)
				w.setHeight((int) (w.getHeight() * s));
		}
	}

	public static boolean isPortrait() {
		return display().heightPixels >= display().widthPixels;
	}

	public static void loadLayout(String name, BA ba, ViewGroup parent) throws Exception {
		Context c = parent.getContext();
		String file = name.toLowerCase(BA.cul);
		// Looks up an Android XML layout in res/layout, whereas B4A's LayoutBuilder reads the
		// designer's .bal file from the assets.
		int id = c.getResources().getIdentifier(file, "layout", c.getPackageName());
		if (id == 0)
			throw new RuntimeException("Layout not found: " + name);
		int before = parent.getChildCount();
		LayoutInflater.from(c).inflate(id, parent, true);
		LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
		for (int i = before; i < parent.getChildCount(); i++)
			bind(parent.getChildAt(i), ba, views);
		Class<?> script = Class.forName(BA.applicationContext.getPackageName() + ".designerscripts.LS_" + file);
		ViewGroup.LayoutParams lp = parent.getLayoutParams();
		int width = lp != null && lp.width > 0 ? lp.width : parent.getWidth() > 0 ? parent.getWidth() : display().widthPixels;
		int height = lp != null && lp.height > 0 ? lp.height : parent.getHeight() > 0 ? parent.getHeight() : display().heightPixels;
		script.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class).invoke(null, views,
				width, height, display().density);
	}

	private static void bind(View v, BA ba, LinkedHashMap<String, ViewWrapperAndAnchor> views) throws Exception {
		if (v.getTag() instanceof String) {
			String name = ((String) v.getTag()).toLowerCase(BA.cul);
			Field f = field(ba, name);
			Object target = f == null || Modifier.isStatic(f.getModifiers()) ? null : ba.activity;
			ViewWrapper<?> wrapper;
			if (f != null && !ViewWrapper.class.isAssignableFrom(f.getType())) {
				// a custom view (a class of B4A code): it builds itself in the placeholder
				Object custom = f.getType().getConstructor().newInstance();
				custom.getClass().getMethod("_initialize", BA.class, String.class).invoke(custom, ba, name);
				// B4A custom views get DesignerCreateView(Base, Lbl, Props), but here the method
				// is looked up with the view as its only argument.
				Method create = custom.getClass().getMethod("_designercreateview", View.class);
				wrapper = (ViewWrapper<?>) create.invoke(custom, v);
				f.set(target, custom);
			} else {
				wrapper = f != null ? (ViewWrapper<?>) f.getType().getConstructor().newInstance() : ViewWrapper.forView(v);
				wrapper.setObject(v);
				wrapper.innerInitialize(ba, name);
				if (f != null)
					f.set(target, wrapper);
			}
			views.put(name, new ViewWrapperAndAnchor(wrapper));
		}
		if (v instanceof ViewGroup && !(v instanceof android.widget.AdapterView))
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				bind(((ViewGroup) v).getChildAt(i), ba, views);
	}

	private static Field field(BA ba, String name) throws ClassNotFoundException {
		for (Field f : Class.forName(ba.process().className).getDeclaredFields())
			if (f.getName().equalsIgnoreCase("_" + name))
				return f;
		return null;
	}
}
