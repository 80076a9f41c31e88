/*
 * Base class for the app's Robolectric tests. Each test gets a fresh StandInServer and the same
 * process-wide flags in @Before, and the server is stopped in @After. The helpers drive the app as
 * a user would: launch and detail wait on the main looper until a screen has data, next builds the
 * activity an earlier one asked for, and text, dialog and toast read what is shown. useCatalogue
 * swaps the served catalogue in the middle of a test.
 */
package com.zentatia.cars;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.GridView;
import android.widget.TextView;

import com.zentatia.cars.activity.detailActivity;
import com.zentatia.cars.addons.OldtimeOptions;
import com.zentatia.cars.host.StandInWallpaperManager;
import com.zentatia.cars.host.StartApp;
import com.zentatia.server.StandInServer;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app as a user does, from its launcher activity, against the server stand-in. Each test
 * is a fresh process: the app's process-wide flags start as a new process has them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	StandInServer server;

	@Before
	public void startStandIn() throws Exception {
		// A new server for every test, on the port from http.proxyPort.
		server = StartApp.startStandIn();
		StandInWallpaperManager.reset(); // Robolectric resets only its own shadows
		// The flags every test starts from: no splash screen, search text "free", optimize off and
		// showdialog on. A test that needs other values changes them after this runs.
		IndexActivity.showSplashScreen = false;
		IndexActivity.searchText = "free";
		OldtimeOptions.optimize = false;
		OldtimeOptions.showdialog = true;
	}

	@After
	public void stopStandIn() {
		server.stop();
	}

	/** Restarts the stand-in with a catalogue of its own: the given rows under the usual header. */
	void useCatalogue(List<String> rows) throws Exception {
		// The old server stops first, since the new one takes the same port.
		server.stop();
		File catalogue = File.createTempFile("catalogue", ".tsv");
		// Inserted in place, so the list must be modifiable and the caller's list gains the header
		// row too.
		rows.add(0, "id\tcategory\ttitle\tfolder\tname\tresolution\ttags\tdownloads\tvotes\tsum");
		Files.write(catalogue.toPath(), rows);
		server = StartApp.startStandIn(catalogue.toPath());
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		StartApp.waitFor(condition);
	}

	/** Waits, with the main looper still, until the background tasks started so far have run. */
	static void backgroundDone() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		// SERIAL_EXECUTOR runs tasks one at a time in the order they were submitted, so countDown
		// runs only after every task queued before it. The main looper is not idled, so those
		// tasks' onPostExecute results stay queued.
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		if (!done.await(20, TimeUnit.SECONDS)) {
			throw new AssertionError("the background tasks did not finish in 20 s");
		}
	}

	static ActivityController<IndexActivity> index() {
		// A new activity on each call. The controller lets a test pause, stop and destroy it
		// later.
		return Robolectric.buildActivity(IndexActivity.class).setup();
	}

	/** The main screen once its grid has loaded. */
	static IndexActivity launch() throws InterruptedException {
		IndexActivity index = index().get();
		final GridView grid = (GridView) index.findViewById(R.id.allGrid);
		// Waits only for a non-empty grid, so thumbnails may still be loading.
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		return index;
	}

	/** Starts the activity that the given one asked for last, as Android would. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent from the shadow's queue, so each started
		// activity can be taken only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The detail screen of a picture, started as the grids start it; its picture may still be loading. */
	static ActivityController<detailActivity> detailScreen(String id) {
		// Only the "id" extra is passed, and setup runs the activity up to visible.
		return Robolectric.buildActivity(detailActivity.class, new Intent().putExtra("id", id)).setup();
	}

	/** The detail screen of a picture, once it has loaded. */
	static detailActivity detail(String id) throws InterruptedException {
		final detailActivity detail = detailScreen(id).get();
		// A toast also ends the wait, so a load that fails still returns; the caller checks which
		// outcome it got.
		waitFor(() -> text(detail, R.id.picTitle).length() > 0 || ShadowToast.getLatestToast() != null);
		return detail;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	static Dialog dialog() {
		// The latest dialog shown, or null when none has been.
		return ShadowDialog.getLatestDialog();
	}

	static String toast() {
		// The text of the latest toast, or null when none has been shown.
		return ShadowToast.getTextOfLatestToast();
	}
}
