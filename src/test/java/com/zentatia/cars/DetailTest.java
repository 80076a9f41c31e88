package com.zentatia.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.zentatia.cars.activity.detailActivity;
import com.zentatia.cars.addons.OldtimeOptions;
import com.zentatia.cars.classes.ImageDetailLoader;
import com.zentatia.cars.classes.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

public class DetailTest extends AppTest {

	static Bitmap picture(detailActivity detail) {
		return ((BitmapDrawable) ((ImageView) detail.findViewById(R.id.scroll_image_view)).getDrawable()).getBitmap();
	}

	@Test
	public void showsThePictureWithItsDetailsAndTags() throws Exception {
		detailActivity detail = detail("101");
		assertEquals("Ford Model T 1925", text(detail, R.id.picTitle));
		assertEquals("Resolution: 1920:1200", text(detail, R.id.picRazr));
		assertEquals("Downloads: 520", text(detail, R.id.textDownloads));
		assertEquals("4 / 10", text(detail, R.id.txtRatingStatistic));
		assertEquals(4.2f, ((RatingBar) detail.findViewById(R.id.ratingBar1)).getRating(), 0.01f);
		LinearLayout tags = (LinearLayout) detail.findViewById(R.id.nameLinearTags1);
		assertEquals(3, tags.getChildCount());
		assertEquals("classic", ((Button) tags.getChildAt(1)).getText());
		assertEquals(View.GONE, detail.findViewById(R.id.nameLinearTags2).getVisibility());
		assertTrue(detail.findViewById(R.id.btnAddF).isEnabled());
		assertTrue(detail.findViewById(R.id.butNext).isEnabled());
		assertEquals(ImageView.ScaleType.MATRIX, ((ImageView) detail.findViewById(R.id.scroll_image_view)).getScaleType());
		assertTrue(picture(detail).getWidth() > 0);
	}

	@Test
	public void tagsFillThreeRowsOfFourFourAndTheRest() throws Exception {
		useCatalogue(new ArrayList<String>(Arrays.asList(
				"1\t36\tMany tags\tmany\tmany\t800:600\ta,b,c,d,e,f,g,h,i,j\t1\t1\t3")));
		detailActivity detail = detail("1");
		int[] rows = { R.id.nameLinearTags1, R.id.nameLinearTags2, R.id.nameLinearTags3 };
		int[] counts = { 4, 4, 2 };
		for (int i = 0; i < rows.length; i++) {
			assertEquals(counts[i], ((LinearLayout) detail.findViewById(rows[i])).getChildCount());
		}
		assertEquals("i", ((Button) ((LinearLayout) detail.findViewById(rows[2])).getChildAt(0)).getText());
	}

	@Test
	public void prevAndNextOpenTheNeighboursInTheCategory() throws Exception {
		detailActivity detail = detail("101");
		detail.findViewById(R.id.butNext).performClick();
		assertTrue(detail.isFinishing());
		assertEquals("102", shadowOf(detail).getNextStartedActivity().getStringExtra("id"));
		detail = detail("101");
		detail.findViewById(R.id.butPrew).performClick();
		assertEquals("110", shadowOf(detail).getNextStartedActivity().getStringExtra("id"));
	}

	@Test
	public void closingTheScreenBeforeNextLeavesTheNextPictureWhole() throws Exception {
		ActivityController<detailActivity> first = detailScreen("101");
		waitFor(() -> text(first.get(), R.id.picTitle).length() > 0);
		first.get().findViewById(R.id.butNext).performClick();
		detailActivity second = next(first.get(), detailActivity.class);
		waitFor(() -> text(second, R.id.picTitle).length() > 0);
		first.pause().stop().destroy();
		assertFalse(picture(second).isRecycled());
	}

	@Test
	public void oneLoaderScalesEachPictureByItsOwnSize() throws Exception {
		ImageDetailLoader loader = new ImageDetailLoader(index().get());
		String folder = "http://images.pictures.example/wallpapers/oldtimers/";
		assertEquals(1920, loader.downloadImage(folder + "porsche_356_1950.jpg", "3840:2160").getWidth());
		assertEquals(1024, loader.downloadImage(folder + "austin_mini_1959.jpg", "1024:768").getWidth());
	}

	@Test
	public void unknownPictureGivesTheErrorToast() throws Exception {
		detail("999");
		assertEquals("The picture could not be loaded", toast());
	}

	@Test
	public void secondOpeningTakesThePictureFromTheDiskCache() throws Exception {
		detail("104");
		File cached = new File(Utils.getDiskCacheDir(detailActivity.context, OldtimeOptions.CACHE_WALLP_DIR),
				Utils.hashKeyForDisk(detailActivity.picUrl));
		assertTrue(cached.exists());
		FileOutputStream out = new FileOutputStream(cached);
		Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		assertEquals(7, picture(detail("104")).getWidth());
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeSidePanelOpensAndCloses() throws Exception {
		detailActivity detail = detail("101");
		View panel = detail.findViewById(R.id.l_panel);
		assertEquals(View.GONE, panel.getVisibility());
		detail.findViewById(R.id.img_options).performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals("Ford Model T 1925", text(detail, R.id.picTitle));
		detail.findViewById(R.id.img_opt_close).performClick();
		assertEquals(View.GONE, panel.getVisibility());
	}
}
