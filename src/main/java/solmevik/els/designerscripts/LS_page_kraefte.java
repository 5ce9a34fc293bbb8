/*
 * Scales all views, then sizes the lv_kraefte list to the full given width and height while
 * keeping its scaled position.
 */
package solmevik.els.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_page_kraefte {

    public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(views);
		views.get("lv_kraefte").vw.setWidth((int)((1) * width));
views.get("lv_kraefte").vw.setHeight((int)((1) * height));
    }
}
