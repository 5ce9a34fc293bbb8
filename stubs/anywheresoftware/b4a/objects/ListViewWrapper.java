// Stand-in for B4A's ListView: items of one or two lines with an optional bitmap, drawn after the
// template views of TwoLinesAndBitmap; <name>_ItemClick and _ItemLongClick get (position, value).
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class ListViewWrapper extends ViewWrapper<ListView> {
	private final ArrayList<Object[]> items = new ArrayList<Object[]>();
	private TwoLinesAndBitmapLayout twoLines;
	private final Adapter adapter = new Adapter();

	/** The look of the items: the item height and two template labels with the bitmap beside them. */
	public static class TwoLinesAndBitmapLayout {
		public final LabelWrapper Label = new LabelWrapper();
		public final LabelWrapper SecondLabel = new LabelWrapper();
		public final ImageViewWrapper ImageView = new ImageViewWrapper();
		int itemHeight;

		TwoLinesAndBitmapLayout(android.content.Context c) {
			Label.setObject(new TextView(c));
			SecondLabel.setObject(new TextView(c));
			ImageView.setObject(new ImageView(c));
			itemHeight = Common.DipToCurrent(60);
			place(Label, Common.DipToCurrent(50), 0, Common.DipToCurrent(260), Common.DipToCurrent(25));
			place(SecondLabel, Common.DipToCurrent(50), Common.DipToCurrent(25), Common.DipToCurrent(260),
					Common.DipToCurrent(35));
			place(ImageView, Common.DipToCurrent(5), Common.DipToCurrent(5), Common.DipToCurrent(40),
					Common.DipToCurrent(40));
		}

		private static void place(ViewWrapper<?> w, int left, int top, int width, int height) {
			w.getObject().setLayoutParams(new AbsoluteLayout.LayoutParams(width, height, left, top));
		}

		public void setItemHeight(int height) {
			itemHeight = height;
		}
	}

	@Override
	public void innerInitialize(final BA ba, String eventName) {
		super.innerInitialize(ba, eventName);
		twoLines = new TwoLinesAndBitmapLayout(ba.context);
		getObject().setAdapter(adapter);
		final String ev = this.eventName;
		getObject().setOnItemClickListener((parent, view, position, id) -> ba.raiseEventFromUI(getObject(),
				ev + "_itemclick", position, items.get(position)[3]));
		getObject().setOnItemLongClickListener((parent, view, position, id) -> {
			ba.raiseEventFromUI(getObject(), ev + "_itemlongclick", position, items.get(position)[3]);
			return true;
		});
	}

	public TwoLinesAndBitmapLayout getTwoLinesAndBitmap() {
		return twoLines;
	}

	public void AddTwoLines2(CharSequence text1, CharSequence text2, Object value) {
		add(text1, text2, null, value);
	}

	public void AddTwoLinesAndBitmap(CharSequence text1, CharSequence text2, Bitmap bitmap) {
		add(text1, text2, bitmap, text1.toString());
	}

	private void add(CharSequence text1, CharSequence text2, Bitmap bitmap, Object value) {
		items.add(new Object[] { text1, text2, bitmap, value });
		adapter.notifyDataSetChanged();
	}

	public void Clear() {
		items.clear();
		adapter.notifyDataSetChanged();
	}

	public int getSize() {
		return items.size();
	}

	public void setScrollingBackgroundColor(int color) {
		getObject().setCacheColorHint(color);
	}

	public void setFastScrollEnabled(boolean enabled) {
		getObject().setFastScrollEnabled(enabled);
	}

	private class Adapter extends BaseAdapter {
		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position)[3];
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			Object[] item = items.get(position);
			BALayout row = new BALayout(parent.getContext());
			row.setLayoutParams(new android.widget.AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, twoLines.itemHeight));
			AbsoluteLayout.LayoutParams image = copy(twoLines.ImageView.getObject(), 0);
			// without a bitmap the labels take the bitmap's place
			int shift = item[2] == null ? image.x + image.width : 0;
			row.addView(copy(twoLines.Label.getObject(), (CharSequence) item[0], shift));
			row.addView(copy(twoLines.SecondLabel.getObject(), (CharSequence) item[1], shift));
			if (item[2] != null) {
				ImageView iv = new ImageView(parent.getContext());
				iv.setImageBitmap((Bitmap) item[2]);
				iv.setLayoutParams(image);
				row.addView(iv);
			}
			return row;
		}

		private TextView copy(TextView template, CharSequence text, int shift) {
			TextView t = new TextView(template.getContext());
			t.setText(text);
			t.setTextColor(template.getTextColors());
			t.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, template.getTextSize());
			t.setGravity(template.getGravity());
			t.setLayoutParams(copy(template, shift));
			return t;
		}

		private AbsoluteLayout.LayoutParams copy(View template, int shift) {
			AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) template.getLayoutParams();
			return new AbsoluteLayout.LayoutParams(lp.width, lp.height, lp.x - shift, lp.y);
		}
	}
}
