/*
 * Holds the design window size, the in-shop flag and the player's saved state in one lazily
 * created instance that every scene shares. export() writes the saved fields to preferences
 * through the running activity, and load() reads them back under the same key strings, so a field
 * added to one must be added to the other with an identical key. The window size and the in-shop
 * flag live in memory only and are never written. Both persistence methods reach MainActivity
 * through the director, so the director must already hold that activity when they run.
 */
package com.solriria.logic;

import android.content.SharedPreferences;

import com.solriria.xmasslotchamp2015.MainActivity;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGSize;

/**
 * Design size and the player's saved state. Owned-item tables are bit masks, saved as ints
 * (themes, symbols, paylines) and as four longs for the 220 gallery symbols.
 */
public class UserOptions {
	
	private static UserOptions instance = null;
	
	/**
	 * Design size that scenes divide the real window size by to get their layer scale; getWinSize
	 * returns it as a CGSize.
	 */
	int m_winWidth;
	int m_winHeight;
	boolean m_inShop = false;
	
	/**
	 * Points are kept as a long; SceneMiniGamePick adds its winnings here and then calls export()
	 * to save them.
	 */
	long point;
	int goldKey;
	boolean sound = true;
	int likedFacebook;
	int themeEquiped;
	int themeOpen;
	int symbolOpen;
	int paylineOpen;
	/**
	 * Four 64-bit words give 256 bits, enough for the 220 gallery symbols; symbol i lives in word
	 * i >> 6 at bit i & 63.
	 */
	long[] clearSymbol = new long[4];
	int cntCanSelectBetMoney;
	int betSelectType;
	/**
	 * These date and time parts and remainTime are stored as given; nothing in this class checks
	 * their ranges.
	 */
	int yyyy;
	int MM;
	int dd;
	int HH;
	int mm;
	int ss;
	float remainTime;
	int shopTabIndex;
	int shopTabItem;
	
	/**
	 * Private, so getInstance() is the only way to reach the shared instance.
	 */
	private UserOptions() {
	}
	
	public static UserOptions getInstance() {
		if(instance == null)
			instance = new UserOptions();
		return instance;
	}
	
	public void setWinWidth(int w) { m_winWidth = w; }
	public void setWinHeight(int h) { m_winHeight = h; }
	public CGSize getWinSize() { return CGSize.make(m_winWidth, m_winHeight); }
	
	public boolean isInShop() { return m_inShop; }
	public void setInShop(boolean b) { m_inShop = b; }
	
	public long GetPoint() { return point; }
	public void SetPoint(long p) { point = p; }
	public int GetGoldKey() { return goldKey; }
	public void SetGoldKey(int k) { goldKey = k; }
	public boolean GetSound() { return sound; }
	public void SetSound(boolean b) { sound = b; }
	public int getLikedFacebook() { return likedFacebook; }
	public void setLikedFacebook(int v) { likedFacebook = v; }
	
	public int GetShopShopThemeEquiped() { return themeEquiped; }
	public void SetShopShopThemeEquiped(int i) { themeEquiped = i; }
	/** Item i of the 12 themes, 10 symbols or 9 paylines: Set marks it owned, Get answers 1 or 0. */
	public int GetOpenShopShopThemeOpen(int i) { return (themeOpen >> i) & 1; }
	/**
	 * Setting only ORs in a bit, so an owned item cannot be cleared here and setting it twice
	 * changes nothing; for example i = 5 ORs in 32. The index must stay within 0 to 31, because
	 * Java masks an int shift count to its low five bits.
	 */
	public void SetOpenShopShopThemeOpen(int i) { themeOpen |= 1 << i; }
	public int GetOpenShopSymbolOpen(int i) { return (symbolOpen >> i) & 1; }
	public void SetOpenShopSymbolOpen(int i) { symbolOpen |= 1 << i; }
	public int GetOpenShopPaylineOpen(int i) { return (paylineOpen >> i) & 1; }
	public void SetOpenShopPaylineOpen(int i) { paylineOpen |= 1 << i; }
	
	/** Marks gallery symbols from..to, both included, of the 220. */
	public void SetClearSymbol(int from, int to) {
		// For example, from 130 to 131 sets bits 2 and 3 of clearSymbol[2]; from greater than to
		// sets nothing, and an index of 256 or more lands past the fourth word and throws.
		for(int i = from; i <= to; i++)
			clearSymbol[i >> 6] |= 1L << (i & 63);
	}
	
	public int GetCntCanSelectBetMoney() { return cntCanSelectBetMoney; }
	public void SetCntCanSelectBetMoney(int n) { cntCanSelectBetMoney = n; }
	public void SetBetSelectType(int n) { betSelectType = n; }
	
	public int Getyyyy() { return yyyy; }
	public void Setyyyy(int v) { yyyy = v; }
	public int GetMM() { return MM; }
	public void SetMM(int v) { MM = v; }
	public int Getdd() { return dd; }
	public void Setdd(int v) { dd = v; }
	public int GetHH() { return HH; }
	public void SetHH(int v) { HH = v; }
	public int Getmm() { return mm; }
	public void Setmm(int v) { mm = v; }
	public int Getss() { return ss; }
	public void Setss(int v) { ss = v; }
	public float GetRemainTime() { return remainTime; }
	public void SetRemainTime(float t) { remainTime = t; }
	
	public int getM_shopTabIndex() { return shopTabIndex; }
	public int getM_shopTabItem() { return shopTabItem; }
	
	private static MainActivity activity() {
		// The cast requires the director's activity to be MainActivity, which owns the preferences
		// and the load helpers.
		return (MainActivity) CCDirector.sharedDirector().getActivity();
	}
	
	/** Writes every saved field to MainActivity's preferences. */
	public void export() {
		// All the puts go into one editor and are written together by commit(), which returns only
		// after the write is done.
		SharedPreferences.Editor e = activity().getSharedPreferences().edit();
		e.putLong("point", point);
		e.putInt("goldKey", goldKey);
		// Stored negated, as SoundOff, so that a key that was never written reads as false and
		// gives sound on.
		e.putBoolean("SoundOff", !sound);
		e.putInt("likedFacebook", likedFacebook);
		e.putInt("themeEquiped", themeEquiped);
		e.putInt("themeOpen", themeOpen);
		e.putInt("symbolOpen", symbolOpen);
		e.putInt("paylineOpen", paylineOpen);
		for(int i = 0; i < clearSymbol.length; i++)
			e.putLong("clearSymbol" + i, clearSymbol[i]);
		e.putInt("cntCanSelectBetMoney", cntCanSelectBetMoney);
		e.putInt("betSelectType", betSelectType);
		e.putInt("yyyy", yyyy);
		e.putInt("MM", MM);
		e.putInt("dd", dd);
		e.putInt("HH", HH);
		e.putInt("mm", mm);
		e.putInt("ss", ss);
		e.putFloat("remainTime", remainTime);
		e.putInt("shopTabIndex", shopTabIndex);
		e.putInt("shopTabItem", shopTabItem);
		e.commit();
	}
	
	/** Reads back what export() wrote. Missing keys give zero values, and sound on. */
	public void load() {
		MainActivity a = activity();
		// Each key here must match its key in export() exactly; a mistyped key reads as missing
		// and gives the zero value.
		point = a.loadLong("point");
		goldKey = a.loadInt("goldKey");
		sound = !a.loadBoolean("SoundOff");
		likedFacebook = a.loadInt("likedFacebook");
		themeEquiped = a.loadInt("themeEquiped");
		themeOpen = a.loadInt("themeOpen");
		symbolOpen = a.loadInt("symbolOpen");
		paylineOpen = a.loadInt("paylineOpen");
		for(int i = 0; i < clearSymbol.length; i++)
			clearSymbol[i] = a.loadLong("clearSymbol" + i);
		cntCanSelectBetMoney = a.loadInt("cntCanSelectBetMoney");
		betSelectType = a.loadInt("betSelectType");
		yyyy = a.loadInt("yyyy");
		MM = a.loadInt("MM");
		dd = a.loadInt("dd");
		HH = a.loadInt("HH");
		mm = a.loadInt("mm");
		ss = a.loadInt("ss");
		remainTime = a.loadFloat("remainTime");
		shopTabIndex = a.loadInt("shopTabIndex");
		shopTabItem = a.loadInt("shopTabItem");
	}
}
