package com.zentatia.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.zentatia.cars.activity.detailActivity;
import com.zentatia.cars.sqllite.favoritesDbHandler;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class FavouritesTest extends AppTest {

	@Test
	public void addedPictureIsListedOpenedAndRemoved() throws Exception {
		ActivityController<IndexActivity> controller = index();
		IndexActivity index = controller.get();
		waitFor(() -> index.findViewById(R.id.l_free).getVisibility() == View.VISIBLE);

		detailActivity detail = detail("105");
		Button button = (Button) detail.findViewById(R.id.btnAddF);
		button.performClick();
		assertEquals("Added to favourites", toast());
		assertEquals("Remove from favourites", button.getText());

		controller.pause().resume();
		GridView favourites = (GridView) index.findViewById(R.id.grid_view);
		waitFor(() -> favourites.getAdapter().getCount() == 1);
		assertEquals(View.GONE, index.findViewById(R.id.l_free).getVisibility());
		favourites.performItemClick(favourites.getChildAt(0), 0, 0);
		detailActivity opened = next(index, detailActivity.class);
		assertEquals("105", opened.getIntent().getStringExtra("id"));
		waitFor(() -> text(opened, R.id.picTitle).length() > 0);

		button = (Button) opened.findViewById(R.id.btnAddF);
		assertEquals("Remove from favourites", button.getText());
		button.performClick();
		assertEquals("Removed from favourites", toast());
		assertEquals("Add to favourites", button.getText());
		controller.pause().resume();
		backgroundDone();
		favourites.performItemClick(favourites.getChildAt(0), 0, 0);
		assertEquals("shown until the reload", "105", shadowOf(index).getNextStartedActivity().getStringExtra("id"));
		waitFor(() -> favourites.getAdapter().getCount() == 0);
		assertEquals(View.VISIBLE, index.findViewById(R.id.l_free).getVisibility());
		assertNull("the removed row is gone", new favoritesDbHandler(index).open().getID(1));
	}
}
