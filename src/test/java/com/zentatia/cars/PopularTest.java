package com.zentatia.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.GridView;

import com.zentatia.cars.fragments.popularFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PopularTest extends AppTest {

	static GridView popular(IndexActivity index) throws InterruptedException {
		final GridView grid = (GridView) index.findViewById(R.id.popular_grid_view);
		waitFor(() -> grid.getAdapter() != null);
		return grid;
	}

	@Test
	public void listsTheMostDownloadedFirstAndKeepsThemForOffline() throws Exception {
		GridView grid = popular(launch());
		String[] first = { "Volkswagen Beetle 1963", "Mercedes-Benz 300SL 1954", "Porsche 356 1950" };
		for (int i = 0; i < first.length; i++) {
			assertEquals(first[i], BrowseTest.text(grid.getAdapter().getView(i, null, grid), R.id.title));
		}
		assertEquals(9, grid.getAdapter().getCount());
		assertNull(ShadowToast.getLatestToast());

		server.stop();
		grid = popular(launch());
		assertEquals(9, grid.getAdapter().getCount());
		assertEquals(first[0], BrowseTest.text(grid.getAdapter().getView(0, null, grid), R.id.title));
	}

	@Test
	public void updateToastOnAnEmptyListAndOnUpdate() throws Exception {
		server.stop();
		IndexActivity index = index().get();
		assertEquals(0, popular(index).getAdapter().getCount());
		assertEquals("The list has been updated", toast());

		ShadowToast.reset();
		server = com.zentatia.cars.host.StartApp.startStandIn();
		popularFragment fragment = (popularFragment) index.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.tabviewpager + ":1");
		fragment.update();
		final GridView grid = (GridView) index.findViewById(R.id.popular_grid_view);
		waitFor(() -> grid.getAdapter().getCount() == 9);
		assertEquals("The list has been updated", toast());
	}
}
