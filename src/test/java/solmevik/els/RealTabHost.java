/*
 * Registers Robolectric shadows for TabHost and TabSpec that add no behaviour of their own, so
 * that Android's real tab code runs.
 */
package solmevik.els;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps the tabs to itself (no tab bar, no pages); these let
 * Android's TabHost and TabSpec do their real work, as on a phone.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
