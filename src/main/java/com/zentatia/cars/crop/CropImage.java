/*
 * Loads one picture in the background through ImageDetailLoader, lets the user preview it cut
 * three ways, and sets the chosen cut as the wallpaper. LoadPicture stores the picture and shows
 * the standard cut, or finishes the screen with a toast on failure. Each mode button calls
 * showMode, which redraws the wallpaper field from the picture. SetWallpaper hands the wallpaper
 * to WallpaperManager off the main thread. showMode reads the picture, so it must not run before
 * LoadPicture has set it.
 */
package com.zentatia.cars.crop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentatia.cars.R;
import com.zentatia.cars.classes.ImageDetailLoader;

import java.io.IOException;

/**
 * Sets a picture as the wallpaper. The extras are "id", the picture's URL, and "razr", its
 * "width:height". The picture is cut in the mode the user picks: standard scrolls across the home
 * screens at the size the WallpaperManager asks for, fixed fills one screen, and entire shows the
 * whole picture fitted into the screen.
 */
public class CropImage extends Activity {

	/**
	 * Mode numbers double as indexes into modes and DESCRIPTIONS, so the three orders must match.
	 */
	static final int STANDARD = 0, FIXED = 1, ENTIRE = 2;
	static final int[] DESCRIPTIONS = { R.string.cropimage_image_scrollable,
			R.string.cropimage_image_fixed, R.string.cropimage_image_all };

	Bitmap picture;
	Bitmap wallpaper;
	ImageView image;
	TextView description;
	Button[] modes;
	Button setButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop_wallpaper);
		image = (ImageView) findViewById(R.id.ivImage);
		description = (TextView) findViewById(R.id.textView1);
		setButton = (Button) findViewById(R.id.btnSetWallPaper);
		modes = new Button[] { (Button) findViewById(R.id.standard), (Button) findViewById(R.id.fixed),
				(Button) findViewById(R.id.entire) };

		OnClickListener modeClick = new OnClickListener() {
			public void onClick(View v) {
				// The pressed button's index in modes is its mode number.
				for (int mode = 0; mode < modes.length; mode++) {
					if (modes[mode] == v) {
						showMode(mode);
					}
				}
			}
		};
		for (Button mode : modes) {
			mode.setOnClickListener(modeClick);
		}
		setButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				new SetWallpaper().execute();
			}
		});
		findViewById(R.id.btnCancel).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		description.setText(R.string.cropimage_waiting);
		// The URL and the "width:height" string are passed to ImageDetailLoader unchanged.
		new LoadPicture().execute(getIntent().getStringExtra("id"), getIntent().getStringExtra("razr"));
	}

	/** Cuts the picture for the mode and shows the result. */
	void showMode(int mode) {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		WallpaperManager wpm = WallpaperManager.getInstance(this);
		if (mode == STANDARD) {
			// Standard is at least the screen size and at least what the wallpaper service asks
			// for. With a 1080x1920 screen and a desired 2160x1920, the cut is 2160x1920, wide
			// enough to scroll across home screens.
			wallpaper = draw(picture, Math.max(wpm.getDesiredMinimumWidth(), dm.widthPixels),
					Math.max(wpm.getDesiredMinimumHeight(), dm.heightPixels), true);
		} else {
			// Fixed covers the screen and cuts off the overflow. Entire fits the whole picture,
			// leaving transparent bands on the short sides.
			wallpaper = draw(picture, dm.widthPixels, dm.heightPixels, mode == FIXED);
		}
		for (int i = 0; i < modes.length; i++) {
			// All three buttons are enabled and only the current one is marked selected, so the
			// highlight follows the mode.
			modes[i].setEnabled(true);
			modes[i].setSelected(i == mode);
		}
		description.setText(DESCRIPTIONS[mode]);
		image.setImageBitmap(wallpaper);
		setButton.setEnabled(true);
	}

	/**
	 * The picture scaled into a w x h bitmap, centred: cut scales it to cover the whole bitmap and
	 * cuts off what is left over, else it is fitted in whole.
	 */
	static Bitmap draw(Bitmap src, int w, int h, boolean cut) {
		float scaleW = (float) w / src.getWidth();
		float scaleH = (float) h / src.getHeight();
		// For an 800x600 picture into 1080x1920, scaleW is 1.35 and scaleH is 3.2. Cut takes 3.2,
		// giving 2560x1920 with 740 px cut off each side. Fit takes 1.35, giving 1080x810 with 555
		// px left empty above and below.
		float scale = cut ? Math.max(scaleW, scaleH) : Math.min(scaleW, scaleH);
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		// The translation is applied after scaling, so it centres the scaled size; a negative
		// offset is the part cut off.
		matrix.postTranslate((w - src.getWidth() * scale) / 2, (h - src.getHeight() * scale) / 2);
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		// FILTER_BITMAP_FLAG smooths the scaled pixels instead of picking the nearest ones.
		new Canvas(out).drawBitmap(src, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
		return out;
	}

	class LoadPicture extends AsyncTask<String, String, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... args) {
			// Runs off the main thread; a null result stands for any load failure.
			return new ImageDetailLoader(CropImage.this).getBitmap(args[0], args[1]);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// Without a picture there is nothing to cut, so the screen closes after the toast.
			if (result == null) {
				Toast.makeText(CropImage.this, R.string.error_pic_reload, Toast.LENGTH_SHORT).show();
				finish();
			} else {
				picture = result;
				showMode(STANDARD);
			}
		}
	}

	class SetWallpaper extends AsyncTask<String, String, Boolean> {

		private ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = ProgressDialog.show(CropImage.this, null, getString(R.string.cropimage_wallpaper_is_setting));
		}

		@Override
		protected Boolean doInBackground(String... args) {
			try {
				// setBitmap can block, hence the background thread. It writes the wallpaper field
				// as the last showMode left it.
				WallpaperManager.getInstance(CropImage.this).setBitmap(wallpaper);
				return true;
			} catch (IOException e) {
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean ok) {
			pd.dismiss();
			Toast.makeText(CropImage.this, ok ? R.string.cropimage_wallpaper_success
					: R.string.cropimage_wallpaper_failed, Toast.LENGTH_SHORT).show();
			// On failure the screen stays open, so the user can try again or pick another mode.
			if (ok) {
				finish();
			}
		}
	}
}
