package com.zentatia.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import com.zentatia.cars.addons.OldtimeOptions;

import org.junit.Test;

public class QuitTest extends AppTest {

	static Dialog back(IndexActivity index) {
		index.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		return dialog();
	}

	static boolean voted() {
		OldtimeOptions.open_options();
		return OldtimeOptions.db_prog_ocenka_open();
	}

	@Test
	public void backAsksForAVoteUntilOneIsStoredThenOnlyToQuit() throws Exception {
		IndexActivity index = launch();
		Dialog vote = back(index);
		vote.findViewById(R.id.btnNo).performClick();
		assertFalse(vote.isShowing());
		assertFalse(index.isFinishing());

		back(index).findViewById(R.id.btnOk).performClick();
		assertEquals("market://details?id=com.example.wallpapers", shadowOf(index).getNextStartedActivity().getDataString());
		assertTrue(index.isFinishing());
		assertTrue(voted());

		IndexActivity again = launch();
		Dialog quit = back(again);
		assertNull("the plain quit dialog", quit.findViewById(R.id.btnNo));
		quit.findViewById(R.id.btnExit).performClick();
		assertFalse(quit.isShowing());
		assertFalse(again.isFinishing());
		back(again).findViewById(R.id.btnOk).performClick();
		assertTrue(again.isFinishing());
	}

	@Test
	public void exitFromTheVoteDialogQuitsWithoutVoting() throws Exception {
		IndexActivity index = launch();
		back(index).findViewById(R.id.btnExit).performClick();
		assertTrue(index.isFinishing());
		assertFalse(voted());
	}

	@Test
	public void headerBackClosesTheSearchBarElseAsksToQuit() throws Exception {
		IndexActivity index = launch();
		index.findViewById(R.id.iSearch).performClick();
		assertEquals(View.VISIBLE, index.findViewById(R.id.searchLayout).getVisibility());
		index.findViewById(R.id.iBtnBack).performClick();
		assertEquals(View.GONE, index.findViewById(R.id.searchLayout).getVisibility());
		assertNull(dialog());
		index.findViewById(R.id.iBtnBack).performClick();
		assertTrue(dialog().isShowing());
	}
}
