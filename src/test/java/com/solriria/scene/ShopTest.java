/*
 * Walks the shop by taps: tab buttons along design y 518, carousel arrows at x 46 and 914, the buy
 * button at (480, 98), the collect button at (386, 28) and the back button at (863, 29). It checks
 * prices against LevelManager, what each tab charges and grants, the collect countdown saved
 * across visits, and a store purchase that pays only when the billing response arrives. Tests that
 * change the default time zone have it restored afterwards.
 */
package com.solriria.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import bayaba.test.billing.Consts.PurchaseState;
import bayaba.test.billing.ResponseHandler;

import com.solriria.engine.LevelManager;
import com.solriria.logic.UserOptions;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;

public class ShopTest extends GameTest {
	/**
	 * x of each tab's button, in design coordinates on the 960 width.
	 */
	static final float[] TAB_X = { 136, 369, 602, 835 };
	/**
	 * Captured for each test instance so that restoreTimeZone can undo the countdown test's
	 * change.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void restoreTimeZone() {
		TimeZone.setDefault(zone);
	}

	private SceneShop openShop(long points, int goldKeys) {
		UserOptions.getInstance().SetPoint(points);
		UserOptions.getInstance().SetGoldKey(goldKeys);
		tap(480, 320);
		tap(863, 41);
		return layer();
	}

	private void showItem(int tab, int item) {
		// Choosing a tab shows item 0, so item taps on the right arrow reach that item.
		tap(TAB_X[tab], 518);
		for (int i = 0; i < item; i++)
			tap(914, 320);
	}

	private void buy() {
		tap(480, 98);
	}

	@Test
	public void tabsAndCarouselWrapThroughEveryCard() {
		SceneShop shop = openShop(0, 0);
		int[] counts = { 14, 12, 10, 9 };
		for (int tab = 0; tab < 4; tab++) {
			tap(TAB_X[tab], 518);
			assertEquals(tab, shop.m_tabType);
			for (int t = 0; t < 4; t++)
				assertEquals(t != tab, shop.m_spTabGray[t].getVisible());
			// A left tap from item 0 wraps to the last card, and the right taps that follow wrap
			// to item 0 and then go through every card.
			tap(46, 320);
			assertEquals(counts[tab] - 1, shop.m_itemType);
			for (int i = 0; i < counts[tab]; i++) {
				tap(914, 320);
				assertEquals(i, shop.m_itemType);
				assertTrue(shop.m_spCardPrice.getVisible());
			}
		}
	}

	@Test
	public void goldKeysBuyPointsAndTooFewShowThePopup() {
		SceneShop shop = openShop(0, 100);
		// Item 3 of tab 0 takes 80 of the 100 keys and grants 90000 points. The second buy fails
		// with 20 keys left and adds one popup child, which is gone 1.5 s later.
		showItem(0, 3);
		buy();
		assertEquals(20, activity.loadInt("goldKey"));
		assertEquals(90000, savedPoints());
		assertEquals("20", shop.m_labelGoldKey.getString());
		assertEquals("90000", shop.m_labelCoinMain.getString());
		int children = shop.getChildren().size();
		buy();
		assertEquals(20, UserOptions.getInstance().GetGoldKey());
		assertEquals(children + 1, shop.getChildren().size());
		run(1500);
		assertEquals(children, shop.getChildren().size());
	}

	@Test
	public void shownPriceIsWhatGoldKeyItemsCharge() {
		SceneShop shop = openShop(0, 0);
		for (int tab : new int[] { 0, 2 }) {
			tap(TAB_X[tab], 518);
			// Only items 0 to 6 are bought, so on both tabs the charge comes from the gold-key
			// price row; the last right tap leaves tab 2 on item 7.
			for (int item = 0; item < 7; item++) {
				UserOptions.getInstance().SetGoldKey(1000);
				buy();
				assertEquals(1000 - LevelManager.getInstance().getPriceByType(tab, item), UserOptions.getInstance().GetGoldKey());
				tap(914, 320);
			}
		}
		assertEquals(7, shop.m_itemType);
	}

	@Test
	public void themesAreBoughtWithPointsThenEquipped() {
		SceneShop shop = openShop(30000, 0);
		showItem(1, 3);
		// Theme 3 costs 31000, more than the 30000 held, so nothing changes. Theme 2 costs 27000,
		// leaving 3000; it becomes owned and equipped and raises the bet choices to 13.
		buy();
		assertEquals(30000, UserOptions.getInstance().GetPoint());
		assertEquals(0, UserOptions.getInstance().GetOpenShopShopThemeOpen(3));
		tap(46, 320);
		buy();
		assertEquals(3000, savedPoints());
		assertEquals(1, UserOptions.getInstance().GetOpenShopShopThemeOpen(2));
		assertEquals(2, activity.loadInt("themeEquiped"));
		assertEquals(13, UserOptions.getInstance().GetCntCanSelectBetMoney());
		assertFalse(shop.m_spCardPrice.getVisible());
		tap(46, 320);
		// Two left taps from theme 2 reach theme 0, which costs nothing to equip; going back to
		// the owned theme 2 equips it again without a charge.
		tap(46, 320);
		buy();
		assertEquals(0, UserOptions.getInstance().GetShopShopThemeEquiped());
		tap(914, 320);
		tap(914, 320);
		buy();
		assertEquals(2, UserOptions.getInstance().GetShopShopThemeEquiped());
		assertEquals(3000, UserOptions.getInstance().GetPoint());
	}

	@Test
	public void symbolsCostGoldKeysAndPaylinesPoints() {
		SceneShop shop = openShop(60000, 60);
		showItem(2, 1);
		// Symbol 1 takes 50 of the 60 keys, and buying it again once owned leaves the keys alone.
		// Payline 4 costs 55000 of the 60000 points, leaving 5000, and a second buy charges
		// nothing.
		buy();
		assertEquals(10, activity.loadInt("goldKey"));
		assertEquals(1, UserOptions.getInstance().GetOpenShopSymbolOpen(1));
		assertEquals(14, UserOptions.getInstance().GetCntCanSelectBetMoney());
		assertFalse(shop.m_spCardPrice.getVisible());
		UserOptions.getInstance().SetGoldKey(60);
		buy();
		assertEquals(60, UserOptions.getInstance().GetGoldKey());
		showItem(3, 4);
		buy();
		assertEquals(5000, savedPoints());
		assertEquals(1, UserOptions.getInstance().GetOpenShopPaylineOpen(4));
		buy();
		assertEquals(5000, savedPoints());
	}

	@Test
	public void collectPaysThenCountsDownAcrossVisits() {
		SceneShop shop = openShop(0, 0);
		assertTrue(shop.menu[6].getVisible());
		// Collect pays 250 points once and hides itself. The countdown starts at 18000 s, so after
		// 2 s it reads 17998, which shows 59 in the minutes label.
		tap(386, 28);
		assertEquals(250, savedPoints());
		assertFalse(shop.menu[6].getVisible());
		run(2000);
		assertEquals(17998, shop.m_remainTime, 0.1);
		assertEquals("59", shop.m_labelSpecialCoinMin.getString());
		tap(386, 28);
		assertEquals(250, savedPoints());
		// Leaving the shop saves the remaining time and the current clock, with HH as the hour of
		// the day; the next visit subtracts the time spent away.
		tap(863, 29);
		assertTrue(layer() instanceof SceneGameUI);
		assertEquals(shop.m_remainTime, activity.loadFloat("remainTime"), 0);
		assertEquals(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), activity.loadInt("HH"));
		tap(863, 41);
		SceneShop again = layer();
		assertEquals(17998, again.m_remainTime, 2);
		assertFalse(again.menu[6].getVisible());
	}

	@Test
	public void countdownSubtractsTimeAwayAndEndsOnAnotherDay() {
		// At 15:00 local time the 12-hour clock reads 3, unlike the hour of the day.
		TimeZone.setDefault(new SimpleTimeZone((15 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)) * 3600000, "PM"));
		// The saved clock is set 30 s in the past, so the new shop opens at about 18000 − 30 =
		// 17970.
		Calendar away = Calendar.getInstance();
		away.add(Calendar.SECOND, -30);
		UserOptions o = UserOptions.getInstance();
		o.Setyyyy(away.get(Calendar.YEAR));
		o.SetMM(away.get(Calendar.MONTH) + 1);
		o.Setdd(away.get(Calendar.DAY_OF_MONTH));
		o.SetHH(away.get(Calendar.HOUR_OF_DAY));
		o.Setmm(away.get(Calendar.MINUTE));
		o.Setss(away.get(Calendar.SECOND));
		o.SetRemainTime(18000);
		assertEquals(17970, openShop(0, 0).m_remainTime, 2);
		tap(863, 29);
		// Moving the saved day back by one puts the visit on another day, which ends the countdown
		// at 0 and shows collect again.
		o.Setdd(away.get(Calendar.DAY_OF_MONTH) - 1);
		tap(863, 41);
		SceneShop shop = layer();
		assertEquals(0, shop.m_remainTime, 0);
		assertTrue(shop.menu[6].getVisible());
	}

	@Test
	public void storePurchaseIsUnpaidUntilTheStoreDeliversIt() {
		openShop(0, 3);
		// Item 8 is a store product that gives 25 gold keys. buy() only asks the store, so the
		// keys stay at 3 until the purchased response credits 3 + 25 = 28 and refreshes the label.
		showItem(0, 8);
		buy();
		run(100);
		assertEquals(3, UserOptions.getInstance().GetGoldKey());
		ResponseHandler.purchaseResponse(PurchaseState.PURCHASED, "kr.devstudio.xmasslotchamp2015.25goldkey", 1, 0, null);
		run(100);
		assertEquals(28, activity.loadInt("goldKey"));
		SceneShop shop = layer();
		assertEquals("28", shop.m_labelGoldKey.getString());
	}
}
