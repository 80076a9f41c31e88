/*
 * Downloads or reads back from a disk cache the bitmaps for one image, shrinking each to roughly
 * wallpaper size while decoding. getBitmap and downloadImage first split the size string into
 * razr_, then call getBitmapFromURL, which opens the connection and hands the stream to
 * decodeBitmap. decodeBitmap reads razr_ and the wallpaper's desired minimum size to pick a
 * power-of-two sample size. Decode state lives in instance fields that every call overwrites, so a
 * call must be finished before the next one starts. getBitmap also checks and fills the cache
 * under a hashed URL key.
 */
package com.zentatia.cars.classes;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.zentatia.cars.addons.OldtimeOptions;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDetailLoader {

    private  ImageCache imageCache;
    Context activtiy;
    String[] razr_;
    Bitmap b;
    InputStream fis;
    Bitmap bitmap;
    int opt_display_width;
    int opt_display_height;
    int pic_width;
    int pic_height;
    int scale = 1;
    BitmapFactory.Options o2;

    public ImageDetailLoader(Context context) {
        super();
        this.activtiy =context;
        // The disk cache lives under the wallpaper cache directory, and getBitmap and clearCache
        // use it.
        imageCache = new ImageCache(context, OldtimeOptions.CACHE_WALLP_DIR);
    }

    /**
     * Returns null if any IOException occurs while connecting or reading. razr_ must already hold
     * the image size, because decodeBitmap parses it.
     */
    public Bitmap getBitmapFromURL(String src) {
        Bitmap downloaded = null;
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            // decodeBitmap closes the stream once it has decoded it, so only the connection is
            // closed here.
            downloaded =decodeBitmap(input);
            connection.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return downloaded;
    }

    private Bitmap decodeBitmap(InputStream f) {
    	b = null;
    	scale = 1;
    	fis =f;
    	// razr_ comes from a "width:height" string. For example, "1920:1080" gives pic_width 1920
    	// and pic_height 1080. A missing part or a non-number throws here, outside the try block.
    	pic_width = Integer.valueOf(razr_[0]);
    	pic_height= Integer.valueOf(razr_[1]);
    	WallpaperManager wpm = WallpaperManager.getInstance(activtiy);
    	   // In the other branch, the desired minimum size is doubled before being used as the
    	   // target.
    	   if (Utils.hasHoneycomb() || Utils.hasFroyo()) {
    	    	opt_display_width = wpm.getDesiredMinimumWidth();
    	    	opt_display_height = wpm.getDesiredMinimumHeight();
    	    } else {
    	    	opt_display_width = wpm.getDesiredMinimumWidth() *2;
    	    	opt_display_height = wpm.getDesiredMinimumHeight() *2;
    	    }
    	// The 1500×1200 fallback applies only when both desired dimensions are zero or negative.
    	if (opt_display_width <=0 && opt_display_height <=0) {
    		opt_display_width  =1500;
    		opt_display_height =1200;
    	}
    	try {
  
            // The sample size stays 1 unless the picture exceeds the target in some dimension.
            if (pic_height > opt_display_height  || pic_width > opt_display_width) {
                // The target width is divided by the picture's longer side. For example, a target
                // of 1080 and a longest side of 4320 give a ratio of 0.25, log(0.25)/log(0.5) = 2,
                // and a scale of 4.
                final double ratio = (double) opt_display_width/ Math.max(pic_height, pic_width);
                // nearest power-of-two downsampling factor
                scale = (int) Math.pow(2, (int) Math.round(Math.log(ratio) / Math.log(0.5)));
               }
    		
            o2 = new BitmapFactory.Options();
            o2.inDither = false;
            o2.inPurgeable = true;
            o2.inInputShareable = true;
            o2.inTempStorage = new byte[32 * 1024];
         // decode with inSampleSize
         o2.inSampleSize = scale;
         // RGB_565 uses two bytes per pixel, so decoding takes less memory.
         o2.inPreferredConfig= Bitmap.Config.RGB_565;

            b = BitmapFactory.decodeStream(fis, null, o2);
             fis.close();
             
        } catch (OutOfMemoryError e) {
        	System.gc();
        	b =null;
 
            
        } catch (IOException e) {
        	b =null; 
        }
        return b;
    }
 
    public Bitmap getBitmap(String url, String razr) {
    	razr_=TextUtils.split(razr, ":");
        // The key is derived from the URL, so the same URL hits the same cache entry whatever razr
        // is passed.
        bitmap = imageCache.getBitmapFromDiskCache(Utils.hashKeyForDisk(url));
        if (bitmap == null) {
        	bitmap =  getBitmapFromURL(url);
        	// The downloaded result is stored straight away, so the next call with this URL reads
        	// it from disk.
        	imageCache.addBitmapToCache(Utils.hashKeyForDisk(url), bitmap);
        }
        return bitmap;
    }

    /**
     * Same as getBitmap, but without reading or writing the cache.
     */
    public Bitmap downloadImage(String url, String razr) {
    	razr_=TextUtils.split(razr, ":");
        return getBitmapFromURL(url);
    }
    
    public void clearCache() {
    	imageCache.clearCaches();
    }

}
