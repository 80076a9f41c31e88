package com.zentatia.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import com.zentatia.cars.activity.splashActivity;
import com.zentatia.cars.addons.OldtimeOptions;
import com.zentatia.cars.sqllite.options;
import com.zentatia.cars.sqllite.optionsDbHandler;
import com.zentatia.cars.sqllite.warningDbHandler;

import org.junit.Test;

public class StartTest extends AppTest {

	@Test
	public void opensWithTabsFollowingThePagerTheSplashOnceAndNoAdRow() throws Exception {
		IndexActivity index = launch();
		assertEquals(splashActivity.class.getName(),
				shadowOf(index).getNextStartedActivity().getComponent().getClassName());

		TabWidget tabs = (TabWidget) index.findViewById(android.R.id.tabs);
		String[] titles = { "Pictures", "Popular", "Favourites" };
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], ((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.tabsText)).getText());
		}
		ViewPager pager = (ViewPager) index.findViewById(R.id.tabviewpager);
		tabs.getChildTabViewAt(2).performClick();
		assertEquals(2, pager.getCurrentItem());
		pager.setCurrentItem(1);
		assertTrue(tabs.getChildTabViewAt(1).isSelected());

		waitFor(() -> index.findViewById(R.id.reklLayout).getVisibility() == View.GONE);
		OldtimeOptions.open_options();
		OldtimeOptions.open_warnings();
		assertEquals(1, OldtimeOptions.pics.size());
		assertEquals(1, OldtimeOptions.warnings.size());

		assertNull("the splash shows once a process", shadowOf(index().get()).getNextStartedActivity());
	}

	@Test
	public void settingsDatabasesOpenAgainAndTakeWholeRows() throws Exception {
		IndexActivity index = index().get();
		optionsDbHandler settings = new optionsDbHandler(index).open().open();
		assertEquals(1, settings.getOptionsCount());
		settings.addPic(new options(0, 1, 1, 0));
		assertEquals(2, settings.getOptionsCount());
		assertNull(settings.getID(7));
		assertEquals(1, new warningDbHandler(index).open().open().getOptionsCount());
	}

	@Test
	public void splashClosesByItself() throws Exception {
		splashActivity splash = org.robolectric.Robolectric.buildActivity(splashActivity.class).setup().get();
		waitFor(splash::isFinishing);
	}
}
