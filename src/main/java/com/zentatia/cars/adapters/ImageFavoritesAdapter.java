/*
 * The favourites grid is built with no GridView, so scrolling it never pauses thumbnail loading.
 */
package com.zentatia.cars.adapters;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/** The favourites tab's grid. */
public class ImageFavoritesAdapter extends ImageSearchAdapter {

	public ImageFavoritesAdapter(Context context, ArrayList<HashMap<String, String>> arrPhotos, int w, int h) {
		super(context, arrPhotos, w, h, null);
	}
}
