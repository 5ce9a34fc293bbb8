/*
 * Scales every view of this layout with a rate of 0.3 before anything else runs.
 */
package solmevik.els.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_cellitem_s {

    public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		// The rate must be set before scaleAll, which applies it to every view in the map.
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(views);
		if (BA.ObjectToBoolean(String.valueOf(LayoutBuilder.isPortrait())))
		{
		}
    }
}
