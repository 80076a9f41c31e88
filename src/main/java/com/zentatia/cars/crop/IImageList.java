/*
 * Contract for a parcelable collection of images that is read through a ContentResolver. Images
 * can be looked up by index or by Uri, removed, and grouped by bucket id. Implementations are
 * opened before use and deactivated or closed afterwards.
 */
package com.zentatia.cars.crop;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Parcelable;

import java.io.IOException;
import java.util.HashMap;

public interface IImageList extends Parcelable {
	public void open (ContentResolver cr);
	
	public int getCount();
	public boolean isEmpty();
	public IImage getImageAt(int i);
	public int getImageIndex(IImage image);
	public boolean removeImageAt (int i);
	public boolean removeImage(IImage image);
	public void checkThumbnail (int i) throws IOException;
	public IImage getImageForUri (Uri uri);
	public HashMap<String, String> getBucketIds();
	public void deactivate ();
	public void close();

}
