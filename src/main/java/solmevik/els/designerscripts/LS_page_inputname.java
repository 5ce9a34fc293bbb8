/*
 * Scales all views, then widens panel1 to the full given width, leaving its height and position as
 * scaled.
 */
package solmevik.els.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_page_inputname {

    public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(views);
		views.get("panel1").vw.setWidth((int)((1) * width));
    }
}
