package com.zentatia.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.zentatia.cars.activity.detailActivity;
import com.zentatia.cars.activity.infoActivity;
import com.zentatia.cars.addons.OldtimeOptions;
import com.zentatia.cars.classes.Utils;

import java.io.File;
import java.util.Locale;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SettingsTest extends AppTest {

	static Dialog menu(IndexActivity index) {
		index.findViewById(R.id.settings).performClick();
		return dialog();
	}

	@Test
	public void iconAndMenuKeyOpenTheMenuWithTheVersion() throws Exception {
		IndexActivity index = launch();
		Dialog menu = menu(index);
		assertEquals("1.0", text(menu, R.id.tVersion));
		menu.dismiss();
		index.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertTrue(dialog() != menu && dialog().isShowing());
		assertEquals("1.0", text(dialog(), R.id.tVersion));
	}

	@Test
	public void optimizeTogglesIsStoredAndTheInfoBoxStopsItsDialog() throws Exception {
		IndexActivity index = launch();
		menu(index).findViewById(R.id.lOptimize).performClick();
		assertTrue(OldtimeOptions.optimize);
		Dialog info = dialog();
		((CheckBox) info.findViewById(R.id.hideAlert)).setChecked(true);
		info.findViewById(R.id.rank_dialog_button).performClick();
		OldtimeOptions.open_options();
		assertEquals(1, OldtimeOptions.pics.get(0).getOptimize());
		assertEquals(1, OldtimeOptions.pics.get(0).getShowDialog());

		Dialog menu = menu(index);
		CheckBox box = (CheckBox) menu.findViewById(R.id.optimize);
		assertTrue(box.isChecked());
		int shown = ShadowDialog.getShownDialogs().size();
		box.performClick();
		assertFalse(OldtimeOptions.optimize);
		assertFalse(box.isChecked());
		assertEquals("no info dialog again", shown, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void checkForUpdatesComparesTheStandInsVersionWithTheAppsOwn() throws Exception {
		IndexActivity index = launch();
		server.setAppVersion(1);
		menu(index).findViewById(R.id.lCUpdates).performClick();
		waitFor(() -> dialog().findViewById(R.id.text_false) != null);
		assertEquals(View.VISIBLE, dialog().findViewById(R.id.layout_false).getVisibility());
		assertEquals(View.GONE, dialog().findViewById(R.id.layout_ok).getVisibility());
		assertEquals("You have the latest version.", text(dialog(), R.id.text_false));
		dialog().findViewById(R.id.ButtonOk_False).performClick();
		assertFalse(dialog().isShowing());

		server.setAppVersion(2);
		menu(index).findViewById(R.id.lCUpdates).performClick();
		waitFor(() -> dialog().findViewById(R.id.text_ok) != null);
		assertEquals(View.VISIBLE, dialog().findViewById(R.id.layout_ok).getVisibility());
		assertEquals(View.GONE, dialog().findViewById(R.id.layout_false).getVisibility());
		assertEquals("A new version is available.", text(dialog(), R.id.text_ok));
		dialog().findViewById(R.id.button_cancel).performClick();
		assertFalse(dialog().isShowing());
	}

	@Test
	public void aboutOpensThePageOfTheLanguage() throws Exception {
		IndexActivity index = launch();
		menu(index).findViewById(R.id.lAbout).performClick();
		infoActivity info = next(index, infoActivity.class);
		assertEquals("file:///android_asset/about-en.html", shadowOf((WebView) info.findViewById(R.id.webView1)).getLastLoadedUrl());
		for (String language : new String[] { "ru", "uk" }) {
			Locale.setDefault(new Locale(language));
			info = org.robolectric.Robolectric.buildActivity(infoActivity.class).setup().get();
			assertEquals("file:///android_asset/about-ru.html", shadowOf((WebView) info.findViewById(R.id.webView1)).getLastLoadedUrl());
		}
		assertTrue(new Scanner(info.getAssets().open("about-ru.html"), "UTF-8").useDelimiter("\\A").next().contains("<html"));
		info.findViewById(R.id.iBtnBack).performClick();
		assertTrue(info.isFinishing());
	}

	@Test
	public void clearCacheEmptiesThePictureCache() throws Exception {
		detail("101");
		File cache = Utils.getDiskCacheDir(detailActivity.context, OldtimeOptions.CACHE_WALLP_DIR);
		assertEquals(1, cache.list().length);
		menu(launch()).findViewById(R.id.lCache).performClick();
		waitFor(() -> "Ok!".equals(toast()));
		assertEquals(0, cache.list().length);
	}

	@Test
	public void recommendStartsTheShareChooser() throws Exception {
		IndexActivity index = launch();
		menu(index).findViewById(R.id.lRecommend).performClick();
		Intent chooser = shadowOf(index).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://www.vintage-gallery.example/"));
	}
}
