/*
 * Scales all views, then pins clv3 to the top-left corner and stretches it over the full given
 * width and height, replacing its scaled bounds.
 */
package solmevik.els.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_page_rm {

    public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(views);
		views.get("clv3").vw.setLeft((int)(0));
views.get("clv3").vw.setTop((int)(0));
views.get("clv3").vw.setHeight((int)((1) * height));
views.get("clv3").vw.setWidth((int)((1) * width));
    }
}
