/*
 * Scales all views, then places two lists by orientation: stacked one above the other in portrait,
 * side by side in landscape.
 */
package solmevik.els.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_page1 {

    public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(views);
		// The orientation check runs after scaling, so both branches overwrite the positions and
		// sizes that scaleAll produced.
		if (BA.ObjectToBoolean(String.valueOf(LayoutBuilder.isPortrait())))
		{
			views.get("listview1").vw.setTop((int)(0));
views.get("listview1").vw.setLeft((int)(0));
views.get("listview1").vw.setWidth((int)((1) * width));
views.get("listview1").vw.setTop((int)(0));
// The list height is a fixed amount times scale: with scale 2, 285 becomes 570 pixels.
views.get("listview1").vw.setHeight((int)(((285d) * scale) - 0));
// With scale 2, clv2 starts at 572 and takes the full height minus 572.
views.get("clv2").vw.setTop((int)((286d) * scale));
views.get("clv2").vw.setHeight((int)(((1) * height) - (286d) * scale));
views.get("clv2").vw.setWidth((int)((1) * width));
views.get("clv2").vw.setLeft((int)(0));
		}
		else
		{
			views.get("listview1").vw.setLeft((int)(0));
views.get("listview1").vw.setTop((int)(0));
views.get("clv2").vw.setTop((int)(0));
views.get("clv2").vw.setHeight((int)((1) * height));
views.get("listview1").vw.setHeight((int)((1) * height));
views.get("listview1").vw.setLeft((int)(0));
// With width 1000, listview1 gets 450 and clv2 starts at 450 with the remaining 550.
views.get("listview1").vw.setWidth((int)((0.45) * width - (0)));
views.get("clv2").vw.setLeft((int)((0.45) * width));
views.get("clv2").vw.setWidth((int)((1) * width - (0.45) * width));
		}
    }
}
