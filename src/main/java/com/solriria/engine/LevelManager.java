package com.solriria.engine;

/**
 * Shop prices, matching what SceneShop.buy() charges.
 */
public class LevelManager {
	
	private static LevelManager instance = null;
	
	/**
	 * Per tab: tab 0 the gold keys taken (items 0-6), then the gold keys each store product gives
	 * (7-13); tab 1 the points per theme; tab 2 the gold keys per item symbol.
	 */
	private static final int[][] PRICES = {
		{ 5, 10, 35, 80, 150, 250, 800, 10, 25, 70, 150, 350, 1000, 2000 },
		{ 0, 7000, 27000, 31000, 36000, 40000, 45000, 49000, 54000, 60000, 75000, 90000 },
		{ 25, 50, 25, 25, 25, 50, 25, 50, 25, 25 },
	};
	
	public static LevelManager getInstance() {
		if(instance == null)
			instance = new LevelManager();
		return instance;
	}
	
	/** Every payline (tab 3) costs 55000 points. */
	public int getPriceByType(int tab, int item) {
		if(tab == 3)
			return 55000;
		return PRICES[tab][item];
	}
}
