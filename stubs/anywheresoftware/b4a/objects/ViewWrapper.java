// Stand-in for B4A's ViewWrapper: a view with its position and size (the layout parameters, in
// pixels) and its events: <name>_Click and <name>_LongClick go to the module's subs.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

@SuppressWarnings("deprecation")
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;
	protected BA ba;
	protected String eventName;

	/** The wrapper that handles this kind of view's events. */
	public static ViewWrapper<?> forView(View v) {
		if (v instanceof android.widget.ListView)
			return new ListViewWrapper();
		if (v instanceof android.widget.ScrollView)
			return new ScrollViewWrapper();
		if (v instanceof android.widget.RadioButton)
			return new CompoundButtonWrapper.RadioButtonWrapper();
		if (v instanceof android.widget.TabHost)
			return new TabHostWrapper();
		return new ViewWrapper<View>();
	}

	/** Connects the view's events to the subs of the module that loaded it. */
	public void innerInitialize(final BA ba, final String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		final View v = getObject();
		if (ba.subExists(this.eventName + "_click"))
			v.setOnClickListener(view -> ba.raiseEventFromUI(v, ViewWrapper.this.eventName + "_click"));
		if (ba.subExists(this.eventName + "_longclick"))
			v.setOnLongClickListener(view -> {
				ba.raiseEventFromUI(v, ViewWrapper.this.eventName + "_longclick");
				return true;
			});
	}

	private ViewGroup.LayoutParams params() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		if (lp == null) {
			lp = new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0);
			getObject().setLayoutParams(lp);
		}
		return lp;
	}

	private void update(ViewGroup.LayoutParams lp) {
		getObject().setLayoutParams(lp);
	}

	public int getLeft() {
		ViewGroup.LayoutParams lp = params();
		return lp instanceof AbsoluteLayout.LayoutParams ? ((AbsoluteLayout.LayoutParams) lp).x : getObject().getLeft();
	}

	public void setLeft(int left) {
		ViewGroup.LayoutParams lp = params();
		if (lp instanceof AbsoluteLayout.LayoutParams)
			((AbsoluteLayout.LayoutParams) lp).x = left;
		update(lp);
	}

	public int getTop() {
		ViewGroup.LayoutParams lp = params();
		return lp instanceof AbsoluteLayout.LayoutParams ? ((AbsoluteLayout.LayoutParams) lp).y : getObject().getTop();
	}

	public void setTop(int top) {
		ViewGroup.LayoutParams lp = params();
		if (lp instanceof AbsoluteLayout.LayoutParams)
			((AbsoluteLayout.LayoutParams) lp).y = top;
		update(lp);
	}

	public int getWidth() {
		int w = params().width;
		return w >= 0 ? w : getObject().getWidth();
	}

	public void setWidth(int width) {
		ViewGroup.LayoutParams lp = params();
		lp.width = width;
		update(lp);
	}

	public int getHeight() {
		int h = params().height;
		return h >= 0 ? h : getObject().getHeight();
	}

	public void setHeight(int height) {
		ViewGroup.LayoutParams lp = params();
		lp.height = height;
		update(lp);
	}

	public void RemoveView() {
		ViewGroup parent = (ViewGroup) getObject().getParent();
		if (parent != null)
			parent.removeView(getObject());
	}
}
