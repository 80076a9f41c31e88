/*
 * Hands its grid to ImageSearchAdapter, which pauses thumbnail loading while that grid scrolls or
 * flings.
 */
package com.zentatia.cars.adapters;

import android.content.Context;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.HashMap;

/** The popular tab's grid. */
public class ImagePopularAdapter extends ImageSearchAdapter {

	public ImagePopularAdapter(Context context, ArrayList<HashMap<String, String>> arrPhotos, int w, int h, GridView gv) {
		super(context, arrPhotos, w, h, gv);
	}
}
