package com.zentatia.cars;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import com.zentatia.cars.activity.detailActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class SearchTest extends AppTest {

	static void search(IndexActivity index, String text) throws InterruptedException {
		final View searchBar = index.findViewById(R.id.searchLayout);
		if (searchBar.getVisibility() != View.VISIBLE) {
			index.findViewById(R.id.iSearch).performClick();
		}
		EditText input = (EditText) index.findViewById(R.id.editSearch);
		input.requestFocus();
		input.setText(text);
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> index.findViewById(R.id.allProgressBar).getVisibility() == View.GONE);
	}

	@Test
	public void showsResultsWithCountAndBackLeavesTheSearch() throws Exception {
		IndexActivity index = launch();
		search(index, "CLASSIC");
		GridView results = (GridView) index.findViewById(R.id.searchGrid);
		assertEquals(View.VISIBLE, results.getVisibility());
		assertEquals("Search: CLASSIC", text(index, R.id.searchTextTitle));
		assertEquals("Pictures: 3", text(index, R.id.searchCount));
		assertEquals("Ford Model T 1925", BrowseTest.text(results.getChildAt(0), R.id.title));
		GridView all = (GridView) index.findViewById(R.id.allGrid);
		assertEquals(View.GONE, all.getVisibility());
		assertEquals("the main grid keeps its own list", 9, all.getAdapter().getCount());

		index.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.VISIBLE, all.getVisibility());
		assertEquals(View.GONE, results.getVisibility());
		assertEquals(View.GONE, index.findViewById(R.id.searchTitle).getVisibility());
		assertEquals(View.GONE, index.findViewById(R.id.searchLayout).getVisibility());
		assertEquals("no quit dialog", null, dialog());
	}

	@Test
	public void noMatchAfterResultsShowsOnlyTheEmptyResult() throws Exception {
		IndexActivity index = launch();
		search(index, "CLASSIC");
		search(index, "tractor");
		assertEquals(View.VISIBLE, index.findViewById(R.id.searchResult).getVisibility());
		assertEquals(View.GONE, index.findViewById(R.id.searchGrid).getVisibility());
		assertEquals("Pictures: 0", text(index, R.id.searchCount));
		search(index, "CLASSIC");
		assertEquals(View.GONE, index.findViewById(R.id.searchResult).getVisibility());
		assertEquals(View.VISIBLE, index.findViewById(R.id.searchGrid).getVisibility());
	}

	@Test
	public void shownResultsStayOpenableWhileTheNextSearchLoads() throws Exception {
		IndexActivity index = launch();
		search(index, "CLASSIC");
		GridView results = (GridView) index.findViewById(R.id.searchGrid);
		EditText input = (EditText) index.findViewById(R.id.editSearch);
		input.setText("tractor");
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		backgroundDone();
		assertEquals(3, results.getAdapter().getCount());
		results.performItemClick(results.getChildAt(2), 2, 0);
		assertEquals("108", shadowOf(index).getNextStartedActivity().getStringExtra("id"));
	}

	@Test
	public void tagTappedOnTheDetailIsSearchedOnReturn() throws Exception {
		ActivityController<IndexActivity> controller = index();
		IndexActivity index = controller.get();
		controller.pause();
		detailActivity detail = detail("111");
		android.widget.LinearLayout tags = (android.widget.LinearLayout) detail.findViewById(R.id.nameLinearTags1);
		tags.getChildAt(1).performClick();
		assertEquals(true, detail.isFinishing());
		controller.resume();
		waitFor(() -> index.findViewById(R.id.searchGrid).getVisibility() == View.VISIBLE);
		assertEquals("Search: racing", text(index, R.id.searchTextTitle));
		assertEquals("Pictures: 2", text(index, R.id.searchCount));
	}
}
