/*
 * Restarts the game to check that saved state is read back on a fresh start, and that the
 * interstitial ad shows once it has loaded.
 */
package com.solriria.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.InterstitialAd;
import com.solriria.logic.UserOptions;
import com.solriria.xmasslotchamp2015.MainActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppTest extends GameTest {

	@Test
	public void interstitialIsShownOnceLoaded() throws Exception {
		// The field is private in MainActivity, so it is read through reflection.
		Field f = MainActivity.class.getDeclaredField("interstitial");
		f.setAccessible(true);
		assertTrue(((InterstitialAd) f.get(activity)).isShowing());
	}

	@Test
	public void savedStateSurvivesAFreshStartAndStopSaves() {
		UserOptions o = UserOptions.getInstance();
		o.SetPoint(4321);
		o.SetGoldKey(12);
		o.SetSound(false);
		o.SetOpenShopShopThemeOpen(5);
		o.SetShopShopThemeEquiped(5);
		o.SetOpenShopPaylineOpen(8);
		o.SetRemainTime(99.5f);
		// Stopping the activity must save the options. The in-memory values are then reset, so the
		// asserts pass only if the new start's logo scene reloads them from preferences; the theme
		// bit is left alone because bits can only be set.
		controller.pause().stop().destroy();

		o.SetPoint(0);
		o.SetGoldKey(0);
		o.SetSound(true);
		o.SetShopShopThemeEquiped(0);
		o.SetRemainTime(0);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		run(2500);
		assertEquals(4321, o.GetPoint());
		assertEquals(12, o.GetGoldKey());
		assertFalse(o.GetSound());
		assertEquals(1, o.GetOpenShopShopThemeOpen(5));
		assertEquals(0, o.GetOpenShopShopThemeOpen(4));
		assertEquals(5, o.GetShopShopThemeEquiped());
		assertEquals(1, o.GetOpenShopPaylineOpen(8));
		assertEquals(99.5f, o.GetRemainTime(), 0);
		// The title menu hides the sound-on button, so it built itself from the loaded option.
		assertFalse(((SceneMenu) layer()).menuSound[0].getVisible());
	}
}
