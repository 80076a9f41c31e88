package com.zentatia.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import com.zentatia.cars.activity.detailActivity;
import com.zentatia.cars.crop.CropImage;
import com.zentatia.cars.host.StandInWallpaperManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class WallpaperTest extends AppTest {

	static Bitmap set(CropImage crop, int mode) throws InterruptedException {
		ShadowToast.reset();
		crop.findViewById(mode).performClick();
		crop.findViewById(R.id.btnSetWallPaper).performClick();
		waitFor(() -> "The wallpaper has been set".equals(toast()));
		return StandInWallpaperManager.wallpaper();
	}

	@Test
	public void picturePickedOnTheDetailIsSetInEachMode() throws Exception {
		detailActivity detail = detail("101");
		WallpaperManager.getInstance(detail).suggestDesiredDimensions(640, 400);
		detail.findViewById(R.id.btnSetValpPic).performClick();
		CropImage crop = next(detail, CropImage.class);
		waitFor(() -> crop.findViewById(R.id.btnSetWallPaper).isEnabled());
		int w = crop.getResources().getDisplayMetrics().widthPixels;
		int h = crop.getResources().getDisplayMetrics().heightPixels;

		Bitmap standard = set(crop, R.id.standard);
		assertEquals(640, standard.getWidth());
		assertEquals(Math.max(400, h), standard.getHeight());

		Bitmap fixed = set(crop, R.id.fixed);
		assertEquals(w, fixed.getWidth());
		assertEquals(h, fixed.getHeight());
		assertNotEquals("cut to fill the screen", 0, fixed.getPixel(w / 2, 2));

		Bitmap entire = set(crop, R.id.entire);
		assertEquals(w, entire.getWidth());
		assertEquals(h, entire.getHeight());
		assertEquals("the whole picture, with room above it", 0, entire.getPixel(w / 2, 2));
		assertEquals(fixed.getPixel(w / 2, h / 2), entire.getPixel(w / 2, h / 2));
	}
}
