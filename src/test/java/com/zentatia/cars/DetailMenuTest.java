/*
 * Exercises the detail screen's settings menu for picture 101. Save writes a JPEG to APP_DIR,
 * registers it with the media scanner and has the server count the download. Share and set-as hand
 * a JPEG to a chooser. Without a loaded picture the menu starts nothing, and with the server
 * stopped it reports a failure.
 */
package com.zentatia.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.zentatia.cars.activity.detailActivity;
import com.zentatia.cars.addons.OldtimeOptions;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaScannerConnection;

public class DetailMenuTest extends AppTest {

	static Intent choose(detailActivity detail, int entry) throws InterruptedException {
		detail.findViewById(R.id.settings).performClick();
		dialog().findViewById(entry).performClick();
		// The file is written in the background, so the chooser starts later. peek leaves the
		// intent queued for getNextStartedActivity below.
		waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	static void assertJpeg(Uri uri) {
		File file = new File(uri.getPath());
		assertTrue(file.getName().endsWith(".jpg"));
		// A file that does not decode gives null and fails here, so this checks that the file
		// holds a real image, not only its name.
		assertEquals(1920, BitmapFactory.decodeFile(file.getPath()).getWidth());
	}

	@Test
	public void saveWritesTheJpegRegistersItAndCountsTheDownload() throws Exception {
		detailActivity detail = detail("101");
		detail.findViewById(R.id.settings).performClick();
		dialog().findViewById(R.id.btnSave).performClick();
		waitFor(() -> "The picture has been saved".equals(toast()));
		File[] saved = new File(OldtimeOptions.APP_DIR).listFiles();
		assertEquals(1, saved.length);
		assertJpeg(Uri.fromFile(saved[0]));
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));
		// The server's row reaches 521 downloads only once the app's count request arrives, hence
		// the wait.
		waitFor(() -> server.row("101").get("downloads").equals("521"));
	}

	@Test
	public void menuWaitsForThePicture() throws Exception {
		// With the server down the picture never loads, so save has nothing to write.
		server.stop();
		detailActivity detail = detailScreen("101").get();
		detail.findViewById(R.id.settings).performClick();
		dialog().findViewById(R.id.btnSave).performClick();
		// The latest dialog is still the menu, now closed. A progress dialog would be the latest
		// dialog and would be showing.
		assertFalse("no progress for a picture not loaded", dialog().isShowing());
	}

	@Test
	public void shareAndSetAsHandAJpegToTheChooser() throws Exception {
		detailActivity detail = detail("101");
		Intent share = choose(detail, R.id.btnShare);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertJpeg((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM));

		Intent setAs = choose(detail, R.id.btnContact);
		assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
		assertJpeg(setAs.getData());

		// With the server stopped, set-as ends in the could-not-be-saved toast and its progress
		// dialog is dismissed.
		server.stop();
		detail.findViewById(R.id.settings).performClick();
		dialog().findViewById(R.id.btnContact).performClick();
		waitFor(() -> "The picture could not be saved".equals(toast()));
		assertFalse("the progress is gone", dialog().isShowing());
	}
}
