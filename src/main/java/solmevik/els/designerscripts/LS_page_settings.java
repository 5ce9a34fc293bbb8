/*
 * Scales all views, then moves panel1 to the top-left corner and stretches both panel1 and
 * imageview2 to the full given width; heights stay scaled.
 */
package solmevik.els.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_page_settings {

    public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(views);
		views.get("panel1").vw.setTop((int)(0));
views.get("panel1").vw.setLeft((int)(0));
views.get("panel1").vw.setWidth((int)((1) * width));
views.get("imageview2").vw.setWidth((int)((1) * width));
    }
}
