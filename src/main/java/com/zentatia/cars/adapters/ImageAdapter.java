/*
 * Backs a GridView of picture tiles from a list of string maps, each holding a picture URI, a
 * title and a numeric id. The constructor configures and initialises the shared ImageLoader
 * singleton, with caches sized to the tile width and height, and pauses loading while the grid
 * scrolls. getView inflates or reuses a tile, binds the title, starts an asynchronous image load
 * and sets the view id. The list lives in a static field, so every adapter instance reads
 * whichever list was set last.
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

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.zentatia.cars.R;
import com.zentatia.cars.addons.OldtimeOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ImageAdapter extends BaseAdapter {
    
    Context activity;
    
    private static ArrayList<HashMap<String, String>> arrayPhotos;
    private static LayoutInflater inflater=null;
    
    ViewHolder holder;
    
    public int width;
    public int height;
    
    int state=0;
    
    DisplayImageOptions options;
    	
    ImageLoaderConfiguration config;
    
    ImageLoader imageLoader;
    
    String pic;
    ImageView view;
 
    public ImageAdapter(Context context, ArrayList<HashMap<String, String>> arrPhotos, int w, int h, GridView gv) {
    	
    	this.width = w;
    	this.height = h;
    	
    	this.activity = context;
        arrayPhotos = arrPhotos;
        
        this.inflater = (LayoutInflater)this.activity.
                                        getSystemService(Context.LAYOUT_INFLATER_SERVICE);
 
        imageLoader = ImageLoader.getInstance();
        
        // The disc cache folder comes from a relative path that the OldtimeOptions constructor
        // fills, so that constructor must have run before this adapter is built.
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, OldtimeOptions.CACHE_PIC_DIR);
                
		// Bitmaps are held at most w by h in memory and written to disc as PNG with quality 40 at
		// that size. Two low-priority threads decode them, only one size per image is kept in
		// memory, and the memory cache holds weak references.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
			.memoryCacheExtraOptions(w, h)
			.discCacheExtraOptions(w, h, Bitmap.CompressFormat.PNG, 40, null)
			.threadPoolSize(2)
			.threadPriority(Thread.NORM_PRIORITY - 1)
			.denyCacheImageMultipleSizesInMemory()
			.memoryCache(new WeakMemoryCache())
			.discCache(new UnlimitedDiscCache(cacheDir))
			.build();
		
		ImageLoader.getInstance().init(config);
        
        // The two true flags pause loading during both touch scrolling and fling, and loading
        // resumes when the grid settles.
        gv.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));

    }
    
	/**
	 * Replaces the static list that all instances share. getCount and getView read the new list
	 * from their next call.
	 */
	public void setArray(ArrayList<HashMap<String, String>> arrPhotos){
		this.arrayPhotos = arrPhotos;
	}
 
    public int getCount() {
        return this.arrayPhotos.size();
    }
 
    public Object getItem(int position) {
        return position;
    }
 
    /**
     * Every item reports id 0. The row's own id is put on the view with setId in getView.
     */
    public long getItemId(int position) {
        return 0;
    }
    
	public static class ViewHolder {
		public ImageView imgViewFlag;
		public TextView txtViewTitle;
		int position;
	}
 
    /**
     * Tiles are inflated once and then recycled through the ViewHolder tag. The holder field is
     * reassigned on every call, so it only refers to the tile being bound at that moment.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
    	
        View vi = convertView;
        if (convertView == null) {
        	holder = new ViewHolder();
            
        	vi = inflater.inflate(R.layout.element_grid, null);
            
        	vi.setLayoutParams(new GridView.LayoutParams(width, height));
            vi.setPadding(0, 0, 0, 0);            
        	
            holder.imgViewFlag = (ImageView)vi.findViewById(R.id.imageView1);
            holder.imgViewFlag.setScaleType(ImageView.ScaleType.CENTER_CROP);
            
            holder.txtViewTitle = (TextView)vi.findViewById(R.id.title);
            
            vi.setTag(holder);
        }
        else{
        	holder = (ViewHolder)vi.getTag();
        }
        
    
        // Any exception here is swallowed, such as a position outside the list or a non-numeric
        // id. The tile is then returned with whatever was already bound.
        try {
            HashMap<String, String> song = new HashMap<String, String>();
            song = arrayPhotos.get(position);
 
            pic = song.get(OldtimeOptions.TAG_PIC);
            
            holder.txtViewTitle.setText(song.get(OldtimeOptions.TAG_TITLE));
            
            // Shows the loader drawable while loading and for an empty URI. Images are cached in
            // memory and on disc, decoded as RGB_565 (two bytes per pixel) and scaled exactly to
            // the view.
            options = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.loader)	
			.showImageForEmptyUri(R.drawable.loader)    
			.delayBeforeLoading(0)	
			.cacheOnDisc(true)
			.cacheInMemory(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
			
            holder.imgViewFlag.setTag(pic);
			
            imageLoader.displayImage(pic, holder.imgViewFlag, options, new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {
									
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
	
				}
			});
            
            // The view id comes from the row's id string, so "12" gives id 12. This runs after the
            // title and image are bound, so a failed parse still leaves them shown.
            vi.setId(Integer.parseInt(song.get(OldtimeOptions.TAG_PID)));

        } catch(Exception e){}
        
        return vi;
    }
    
}
