/*
 * Empty shadows for TabHost and TabHost.TabSpec, with no @Implementation methods, so every call on
 * either runs the framework's own code.
 */
package com.zentatia.cars.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets Android's own TabHost and TabSpec run under Robolectric, in place of Robolectric's simplified
 * ones, which put the tab indicators over the content instead of into the TabWidget.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
