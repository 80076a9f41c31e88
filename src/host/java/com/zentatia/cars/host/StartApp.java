/*
 * Boots the app the way a device launcher would and reports its first screen. startStandIn brings
 * up a StandInServer on the port named by the http.proxyPort system property. start resolves the
 * launcher activity from the package manager, drives it with waitFor until the main grid has
 * items, and prints the tab titles, page title and visible cells. It then renders the decor view
 * into a PNG. The server is stopped in a finally block, so a failing step never leaves it running.
 * AppTest reuses startStandIn and waitFor.
 */
package com.zentatia.cars.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.zentatia.cars.R;
import com.zentatia.server.StandInServer;

import java.io.FileOutputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: Robolectric is the app's host. It starts the server stand-in, launches the manifest's
 * launcher activity, lets the first screen load, saves a screenshot to target/start-screen.png and
 * prints what the screen shows. Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	/** The server stand-in on the port that http.proxyPort names, with the shipped catalogue. */
	public static StandInServer startStandIn() throws Exception {
		// The relative path resolves against the working directory, so this must run from the
		// project root.
		return startStandIn(Paths.get("stubs/server/catalogue.tsv"));
	}

	public static StandInServer startStandIn(Path catalogue) throws Exception {
		return StandInServer.start(Integer.getInteger("http.proxyPort"), catalogue);
	}

	/** Lets time pass on the main looper, as on a device, until the condition holds; fails after 20 s. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// The deadline is wall-clock time, so time spent in background threads counts against the
		// 20 s.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			// Advances the paused main looper's clock by 20 ms, running whatever posted work has
			// come due.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.getAsBoolean()) {
				return;
			}
			// The condition is checked before the deadline, so one that holds on the last pass
			// still succeeds.
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("the screen did not get there in 20 s");
			}
			// Real sleep gives background threads time to deliver results for the next pass to
			// run.
			Thread.sleep(20);
		}
	}

	@Test
	public void start() throws Exception {
		StandInServer server = startStandIn();
		try {
			Context context = RuntimeEnvironment.getApplication();
			// Taken from the manifest's MAIN/LAUNCHER entry, so this starts whichever activity the
			// manifest names.
			Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
					.asSubclass(Activity.class);
			// setup runs create, start, postCreate, resume and visible, so the views are attached
			// and laid out before they are read.
			Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

			final GridView grid = (GridView) activity.findViewById(R.id.allGrid);
			// The adapter arrives only after the catalogue request returns, so both a null and an
			// empty adapter are waited out.
			waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
			Thread.sleep(1500); // the thumbnails
			// Runs what was posted to the main looper during the sleep, so it is drawn in the
			// screenshot.
			shadowOf(Looper.getMainLooper()).idle();

			TabWidget tabs = (TabWidget) activity.findViewById(android.R.id.tabs);
			for (int i = 0; i < tabs.getTabCount(); i++) {
				// Each tab indicator carries its own tabsText label, which sits inside the
				// TabWidget because of RealTabHost.
				TextView title = (TextView) tabs.getChildTabViewAt(i).findViewById(R.id.tabsText);
				System.out.println("tab " + (i + 1) + ": " + title.getText());
			}
			System.out.println(((TextView) activity.findViewById(R.id.secTitlePage)).getText() + ", "
					+ ((TextView) activity.findViewById(R.id.countTitlePage)).getText());
			System.out.println("the grid holds " + grid.getAdapter().getCount() + " pictures:");
			// Only cells laid out on screen are children of the grid, so this can print fewer
			// titles than the count above.
			for (int i = 0; i < grid.getChildCount(); i++) {
				System.out.println("  " + ((TextView) grid.getChildAt(i).findViewById(R.id.title)).getText());
			}

			View screen = activity.getWindow().getDecorView();
			// The decor view has the size of the screen Robolectric emulates, so the PNG matches
			// that display.
			Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(shot));
			FileOutputStream out = new FileOutputStream("target/start-screen.png");
			// PNG is lossless, so the quality argument has no effect.
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("screenshot: target/start-screen.png");
		} finally {
			server.stop();
		}
	}
}
