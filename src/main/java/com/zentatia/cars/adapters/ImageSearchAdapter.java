/*
 * Binds a list of picture maps to grid cells. Each cell's title comes from the map's TAG_TITLE
 * entry, and its thumbnail is loaded from the TAG_PIC URL through the process-wide ImageLoader
 * singleton. The constructor configures that singleton on first use. When given a grid, the
 * constructor also attaches a PauseOnScrollListener so loading pauses while the grid moves.
 * getView reuses recycled cells and gives new ones the fixed width and height passed in.
 */
package com.zentatia.cars.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.zentatia.cars.R;
import com.zentatia.cars.addons.OldtimeOptions;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Grid adapter like ImageAdapter, a title and a thumbnail a cell, over a list of its own: it never
 * writes ImageAdapter's shared list, which the main grid shows. ImagePopularAdapter and
 * ImageFavoritesAdapter are the same grid for their tabs.
 */
public class ImageSearchAdapter extends BaseAdapter {

	private ArrayList<HashMap<String, String>> arrayPhotos;
	private LayoutInflater inflater;
	private int width;
	private int height;
	/**
	 * One loader for the whole process: its configuration is set once, while these options go with
	 * each display call.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Both the placeholder and an empty URI show the loader drawable. RGB_565 uses 2 bytes a pixel
	 * instead of ARGB_8888's 4, and pictures are cached both in memory and on disk.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.loader)
			.showImageForEmptyUri(R.drawable.loader)
			.cacheOnDisc(true)
			.cacheInMemory(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	public ImageSearchAdapter(Context context, ArrayList<HashMap<String, String>> arrPhotos, int w, int h, GridView gv) {
		this.arrayPhotos = arrPhotos;
		this.width = w;
		this.height = h;
		this.inflater = LayoutInflater.from(context);
		// Only the first adapter created in the process configures the loader, using the library's
		// defaults for this context.
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		}
		if (gv != null) {
			// The two true flags pause loading both while scrolling and while flinging.
			gv.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
		}
	}

	public int getCount() {
		return arrayPhotos.size();
	}

	public Object getItem(int position) {
		return arrayPhotos.get(position);
	}

	/**
	 * The position doubles as the id, so ids change when the list changes.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// Only new cells get the fixed width x height; a recycled convertView already has them, so
		// just its title and picture are rebound.
		if (vi == null) {
			vi = inflater.inflate(R.layout.element_grid, null);
			vi.setLayoutParams(new GridView.LayoutParams(width, height));
		}
		HashMap<String, String> picture = arrayPhotos.get(position);
		((TextView) vi.findViewById(R.id.title)).setText(picture.get(OldtimeOptions.TAG_TITLE));
		// A null or empty TAG_PIC shows the loader drawable, as set by showImageForEmptyUri.
		imageLoader.displayImage(picture.get(OldtimeOptions.TAG_PIC), (ImageView) vi.findViewById(R.id.imageView1), options);
		return vi;
	}
}
