/*
 * Browses the main grid, first against the shipped catalogue and then against a generated one. The
 * tests check what the grid shows and which detail screen a click opens. They check the cached
 * list and the alert shown when the server is gone or the network is off. They also check that
 * scrolling loads the next page. Each test builds its activities through AppTest's helpers.
 */
package com.zentatia.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View.MeasureSpec;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.zentatia.cars.activity.detailActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class BrowseTest extends AppTest {

	/**
	 * Reads a label inside a grid cell, where AppTest's overloads take an activity or a dialog.
	 */
	static String text(View cell, int id) {
		return ((TextView) cell.findViewById(id)).getText().toString();
	}

	@Test
	public void gridShowsTheCategoryButPicturesTooWideAndOpensOne() throws Exception {
		IndexActivity index = launch();
		GridView grid = (GridView) index.findViewById(R.id.allGrid);
		// The header counts 10 pictures in the category while the grid holds 9; by the test's
		// name, the missing one is too wide.
		assertEquals("Pictures: 10", text(index, R.id.countTitlePage));
		assertEquals(9, grid.getAdapter().getCount());
		assertEquals("Ford Model T 1925", text(grid.getChildAt(0), R.id.title));
		assertEquals("Chevrolet Bel Air 1957", text(grid.getChildAt(1), R.id.title));

		// Clicking position 1 starts the detail screen for that cell's picture, id 102.
		grid.performItemClick(grid.getChildAt(1), 1, 0);
		detailActivity detail = next(index, detailActivity.class);
		assertEquals("102", detail.getIntent().getStringExtra("id"));
	}

	@Test
	public void failedRequestShowsTheCachedListAndTheAlert() throws Exception {
		// The first launch fills the list cache, which the second launch shows once the server is
		// stopped.
		launch();
		server.stop();
		IndexActivity offline = launch();
		assertEquals(9, ((GridView) offline.findViewById(R.id.allGrid)).getAdapter().getCount());
		assertEquals("Connection error", text(dialog(), R.id.tTitle));
	}

	@Test
	public void offlineAtStartShowsTheCachedListTheNoNetworkAlertAndNoAdRow() throws Exception {
		launch();
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes Utils.getNetState report no connection, so the app takes its
		// offline path.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		IndexActivity offline = launch();
		assertEquals(9, ((GridView) offline.findViewById(R.id.allGrid)).getAdapter().getCount());
		assertEquals("No connection", text(dialog(), R.id.tTitle));
		// With no network the ad row is hidden.
		assertEquals(View.GONE, offline.findViewById(R.id.reklLayout).getVisibility());
	}

	/** Scrolls the grid to the position and lays it out, as the next frame would, with the main looper still. */
	static void scroll(GridView grid, int position) {
		// setSelection alone only requests a layout. Measuring and laying out here at the grid's
		// current bounds binds the cells around the position, as the next frame would, without
		// running the looper.
		grid.setSelection(position);
		grid.measure(MeasureSpec.makeMeasureSpec(grid.getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(grid.getHeight(), MeasureSpec.EXACTLY));
		grid.layout(grid.getLeft(), grid.getTop(), grid.getRight(), grid.getBottom());
	}

	@Test
	public void scrollingLoadsTheNextPageAndAPageFailingAfterLeavingShowsNoAlert() throws Exception {
		List<String> rows = new ArrayList<String>();
		// 250 rows in category 36 make two full pages of 100 and a third of 50, so the grid first
		// holds 100.
		for (int i = 1; i <= 250; i++) {
			rows.add(i + "\t36\tCar " + i + "\tmany\tcar" + i + "\t800:600\tcar\t" + i + "\t1\t3");
		}
		useCatalogue(rows);

		ActivityController<IndexActivity> controller = index();
		final GridView grid = (GridView) controller.get().findViewById(R.id.allGrid);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 100);
		scroll(grid, 99);
		// The next page is fetched in the background, but with the looper still its result has not
		// reached the grid, which keeps 100.
		backgroundDone();
		assertEquals("the grid reads the shown page until the next is handed over", 100, grid.getAdapter().getCount());
		waitFor(() -> grid.getAdapter().getCount() == 200);
		// Position 100 is the first row of the second page, "Car 101".
		assertEquals("Car 101", text(grid.getAdapter().getView(100, null, grid), R.id.title));

		// With the server gone the third page fails to load. The activity is destroyed before the
		// looper delivers that failure, and no alert may appear for a screen already left.
		server.stop();
		scroll(grid, 199);
		backgroundDone();
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(dialog());
	}
}
