/*
 * Scales all views, then sizes the log list to the full width and to the height not taken by
 * button_datum.
 */
package solmevik.els.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_page_logbuch {

    public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(views);
		views.get("listview_log").vw.setWidth((int)((1) * width));
// The button height is read after scaling: height 800 with a button 100 high leaves 700 for the
// list.
views.get("listview_log").vw.setHeight((int)(((1) * height) - (views.get("button_datum").vw.getHeight())));
    }
}
