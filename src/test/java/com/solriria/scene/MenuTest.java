/*
 * Drives the logo and the title menu by taps on the 800 x 480 test window. It checks the handover
 * timing, which scene a restart shows, the sound toggle, the page-link reward, and the route into
 * the game screen and back.
 */
package com.solriria.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solriria.logic.UserOptions;
import com.solriria.xmasslotchamp2015.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MenuTest extends GameTest {

	@Test
	public void logoRunsIntoMenuAndRestartsOpenMenuOrShop() {
		controller.pause().stop().destroy();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(layer() instanceof SceneLogo);
		// The logo waits 2 s, so it still shows at 1.9 s and the menu has replaced it by 2.1 s.
		run(1900);
		assertTrue(layer() instanceof SceneLogo);
		run(200);
		assertTrue(layer() instanceof SceneMenu);

		// A restart keeps the menu unless the in-shop flag is set, in which case the shop is
		// shown.
		controller.pause().stop().restart().resume();
		assertTrue(layer() instanceof SceneMenu);
		UserOptions.getInstance().setInShop(true);
		controller.pause().stop().restart().resume();
		assertTrue(layer() instanceof SceneShop);
	}

	@Test
	public void soundPairTogglesAndSavesTheOption() {
		SceneMenu menu = layer();
		// The sound pair sits at design (917, 599); each tap flips the option and saves it at
		// once.
		tap(917, 599);
		assertFalse(UserOptions.getInstance().GetSound());
		assertTrue(activity.loadBoolean("SoundOff"));
		assertFalse(menu.menuSound[0].getVisible());
		assertTrue(menu.menuSound[1].getVisible());
		tap(917, 599);
		assertTrue(UserOptions.getInstance().GetSound());
		assertFalse(activity.loadBoolean("SoundOff"));
		assertTrue(menu.menuSound[0].getVisible());
		assertTrue(layer() instanceof SceneMenu);
	}

	@Test
	public void pageLinkOpensThePageAndPaysOnce() {
		tap(845, 599);
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		// The link pays 1000 points on the first tap only; the second tap opens no page and pays
		// nothing.
		assertEquals(1000, savedPoints());
		tap(845, 599);
		assertEquals(1000, savedPoints());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void tapOnEmptySpaceOpensTheGameScreen() {
		tap(480, 320);
		assertTrue(layer() instanceof SceneGameUI);
	}

	@Test
	public void gameScreenShowsSavedCountsAndLinksShopAndMenu() {
		UserOptions.getInstance().SetPoint(1234);
		UserOptions.getInstance().SetGoldKey(56);
		tap(480, 320);
		SceneGameUI game = layer();
		assertEquals("1234", game.m_labelCoin.getString());
		assertEquals("56", game.m_labelGoldKey.getString());
		// Design y 41 hits the game screen's shop button, and then y 29 at the same x hits the
		// shop's back button.
		tap(863, 41);
		assertTrue(layer() instanceof SceneShop);
		tap(863, 29);
		assertTrue(layer() instanceof SceneGameUI);
		tap(97, 41);
		assertTrue(layer() instanceof SceneMenu);
	}
}
