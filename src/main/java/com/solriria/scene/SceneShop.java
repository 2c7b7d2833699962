/*
 * Runs the in-game shop as a cocos2d layer: four category tabs, a five-card item carousel with
 * left and right arrows, a price image, a buy or equip button, and a countdown that gates a
 * collectable 250-point bonus. The pair m_tabType and m_itemType is the shared selection state;
 * every tab or arrow callback changes it and then calls refrehshItem (which ends in refrehshPrice)
 * followed by refrehshBuyBtn. buy() spends gold keys or points through the UserOptions singleton
 * and exports after each change. The countdown is rebuilt in the constructor from a saved
 * timestamp, decremented by runUI each frame, and saved again by saveCurTime on collect or exit.
 */
package com.solriria.scene;

import com.solriria.engine.LevelManager;
import com.solriria.engine.SoundManager;
import com.solriria.logic.UserOptions;
import com.solriria.xmasslotchamp2015.MainActivity;

import java.util.Calendar;

import org.cocos2d.actions.instant.CCCallFuncND;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * Everything is laid out in the coordinates of UserOptions.getWinSize() and then scaled to the
 * real window as a whole layer, so the literal offsets below are in that stored size.
 */
public class SceneShop extends CCLayer {
	
	int m_HH;
	int m_MM;
	int m_dd;
	int m_mm;
	int m_ss;
	int m_yyyy;
	
	/**
	 * Slots 0 to 3 are the tab buttons in tab order, 4 is the buy/equip button, 5 is exit and 6 is
	 * collect; slot 4 is swapped for a new item each time refrehshBuyBtn runs.
	 */
	CCMenuItem[] menu = new CCMenuItem[7];
	CCMenu menuMain = null;
	
	/**
	 * Gray tab overlays drawn at z 20 over the tab buttons (z 10); refrehshTab hides only the one
	 * for the selected tab, so that tab shows its real button.
	 */
	CCSprite[] m_spTabGray = new CCSprite[4];
	/**
	 * Index 2 is the centre card, which shows m_itemType; indices 0, 1, 3 and 4 show its
	 * neighbours.
	 */
	CCSprite[] m_spCardBack = new CCSprite[_DEF_SIZE_CARDSHOW_];
	CCSprite[] m_spCardShow = new CCSprite[_DEF_SIZE_CARDSHOW_];
	
	/**
	 * m_tabType is 0 to 3; m_itemType is an index inside that tab and wraps at the tab size: 14,
	 * 12, 10 or 9 items for tabs 0 to 3.
	 */
	int m_tabType;
	int m_itemType;
	
	CCSprite m_spSpecialCoinTimeDev;
	CCSprite m_spSpecialCoinTimeDev2;
	CCSprite m_spCardPrice;
	CCLabelAtlas m_labelCoinMain;
	CCLabelAtlas m_labelGoldKey;
	CCLabelAtlas m_labelSpecialCoinHour;
	CCLabelAtlas m_labelSpecialCoinMin;
	CCLabelAtlas m_labelSpecialCoinSec;
	/**
	 * Seconds left before the collect button comes back; zero or less means the bonus can be
	 * collected.
	 */
	float m_remainTime;
	public static final int _DEF_SIZE_CARDSHOW_ = 5;
	
	/**
	 * Wraps a fresh layer in a new scene, so each entry to the shop rebuilds all sprites and
	 * rereads the selection and timer from UserOptions.
	 */
	public static CCScene scene() {
		CCScene scene = CCScene.node();
		SceneShop layer = new SceneShop();
		scene.addChild(layer);
		return scene;
	}
	
	public SceneShop() {
		UserOptions.getInstance().setInShop(false);

		CGSize winSize = CCDirector.sharedDirector().winSize();

		CGSize s = UserOptions.getInstance().getWinSize();
		
		// Each axis gets its own scale factor. With a stored size of 800x480 in a 1200x720 window
		// both are 1.5, and the position offset is 600*0.5 = 300 by 360*0.5 = 180.
		float scaleW = winSize.width / s.width;
		float scaleH = winSize.height / s.height;
		setScaleX( scaleW );
		setScaleY(scaleH);
		setPosition(CGPoint.make(winSize.width / 2 * (scaleW-1), winSize.height / 2 * (scaleH-1)));
		
		
		this.setIsTouchEnabled(true);
		
		CGSize size = UserOptions.getInstance().getWinSize();
		
		// The starting tab and item come from UserOptions, so whoever opens the shop can preselect
		// what it shows.
		m_tabType = UserOptions.getInstance().getM_shopTabIndex();
		m_itemType = UserOptions.getInstance().getM_shopTabItem();
		
		CCSprite back = CCSprite.sprite("Img/SceneShop/shop_bg.png");
		back.setPosition(CGPoint.make(size.width/2, size.height/2));
		this.addChild(back, 1);
		
		// Tabs sit 233 apart starting at x 136, which gives x 136, 369, 602 and 835, all 122 below
		// the top edge.
		float yPos = size.height - 122;
		float xWidth = 136;
		for (int i=0;i<4;i++) {
			if(i == 0) {
				m_spTabGray[i] = CCSprite.sprite("Img/SceneShop/shop_coingoldkey2.png");	
			} else if(i == 1) {
				m_spTabGray[i] = CCSprite.sprite("Img/SceneShop/shop_themesymbol2.png");	
			} else if(i == 2) {
				m_spTabGray[i] = CCSprite.sprite("Img/SceneShop/shop_itemsymbol2.png");	
			} else {
				m_spTabGray[i] = CCSprite.sprite("Img/SceneShop/shop_payline2.png");	
			}
			m_spTabGray[i].setPosition(CGPoint.make(xWidth + i * 233, yPos));
			this.addChild(m_spTabGray[i], 20);
		}
		
		CCSprite whiteInfo = CCSprite.sprite("Img/SceneShop/shop_1.png");
		CCSprite specialCoinInfo = CCSprite.sprite("Img/SceneShop/shop_special0.png");
		CCSprite yourCoinInfo = CCSprite.sprite("Img/SceneGamePlay/msg/msg_coin.png");
		CCSprite yourGoldKeyInfo = CCSprite.sprite("Img/SceneGamePlay/msg/msg_goldkey.png");
		
		m_spSpecialCoinTimeDev = CCSprite.sprite("Img/SceneShop/shop_time_2650.png");
		m_spSpecialCoinTimeDev2 = CCSprite.sprite("Img/SceneShop/shop_time_2650.png");
		m_spCardPrice = CCSprite.sprite("Img/SceneShop/shop_payinfo-d.png");
		
		whiteInfo.setPosition(CGPoint.make(386, 28));
		specialCoinInfo.setPosition(CGPoint.make(260, whiteInfo.getPosition().y));
		yourCoinInfo.setPosition(CGPoint.make(42, size.height-68));
		yourGoldKeyInfo.setPosition(CGPoint.make(546, size.height-68));
		
		// The two time dividers are placed 82 and 164 to the right of the special-coin panel's
		// right edge; the hour, minute and second labels are positioned from them further down.
		m_spSpecialCoinTimeDev.setPosition(CGPoint.make(specialCoinInfo.getPosition().x+specialCoinInfo.getContentSize().width/2+82, specialCoinInfo.getPosition().y));
		m_spSpecialCoinTimeDev2.setPosition(CGPoint.make(specialCoinInfo.getPosition().x+specialCoinInfo.getContentSize().width/2+164, specialCoinInfo.getPosition().y));
		m_spCardPrice.setPosition(CGPoint.make(size.width/2, 116));
		
		this.addChild(whiteInfo, 1);
		this.addChild(specialCoinInfo, 10);
		this.addChild(yourCoinInfo, 10);
		this.addChild(yourGoldKeyInfo, 10);
		this.addChild(m_spSpecialCoinTimeDev, 10);
		this.addChild(m_spSpecialCoinTimeDev2, 10);
		this.addChild(m_spCardPrice, 10);
		
		for(int i=0;i<_DEF_SIZE_CARDSHOW_;i++) {
			m_spCardBack[i] = CCSprite.sprite("Img/SceneShop/shop_0.png");
			m_spCardShow[i] = CCSprite.sprite("Img/SceneShop/shop_iteminfo-d.png");
			this.addChild(m_spCardBack[i], 1);
			this.addChild(m_spCardShow[i], 1);
		}

		// The centre card is at half the width and the others are 288 and 576 to either side. Each
		// item image is placed 40 above its card back, and refrehshItem reuses those positions
		// when it swaps images.
		float cardDistance = 288;
		float cardY = 267;
		m_spCardBack[2].setPosition(CGPoint.make(size.width/2, cardY));
		m_spCardBack[1].setPosition(CGPoint.make(size.width/2-1*cardDistance, cardY));
		m_spCardBack[0].setPosition(CGPoint.make(size.width/2-2*cardDistance, cardY));
		m_spCardBack[3].setPosition(CGPoint.make(size.width/2+1*cardDistance, cardY));
		m_spCardBack[4].setPosition(CGPoint.make(size.width/2+2*cardDistance, cardY));
		
		for(int i=0;i<_DEF_SIZE_CARDSHOW_;i++) {
			m_spCardShow[i].setPosition(CGPoint.make(m_spCardBack[i].getPosition().x, m_spCardBack[i].getPosition().y+40));
		}
		
		
		// The "12" strings are placeholders that the refresh calls below overwrite. The atlas
		// images hold digit glyphs starting at '0', in cells of 18x24 for the counters and 26x50
		// for the timer.
		m_labelCoinMain = CCLabelAtlas.label("12", "Img/SceneGamePlay/label/coin_num.png", 18, 24, '0');
		m_labelGoldKey = CCLabelAtlas.label("12", "Img/SceneGamePlay/label/goldkey_num.png", 18, 24, '0');
		
		m_labelSpecialCoinHour = CCLabelAtlas.label("12", "Img/SceneShop/shop_timenum_2650.png", 26, 50, '0');
		m_labelSpecialCoinMin = CCLabelAtlas.label("12", "Img/SceneShop/shop_timenum_2650.png", 26, 50, '0');
		m_labelSpecialCoinSec = CCLabelAtlas.label("12", "Img/SceneShop/shop_timenum_2650.png", 26, 50, '0');
		
		// 코인
		m_labelCoinMain.setPosition(CGPoint.make(76, size.height-68-12));

		// 골드키
		m_labelGoldKey.setPosition(CGPoint.make(606, size.height-68-12));
		m_labelSpecialCoinHour.setPosition(CGPoint.make(m_spSpecialCoinTimeDev.getPosition().x-72, m_spSpecialCoinTimeDev.getPosition().y-25));
		m_labelSpecialCoinMin.setPosition(CGPoint.make(m_spSpecialCoinTimeDev2.getPosition().x-72, m_spSpecialCoinTimeDev2.getPosition().y-25));
		m_labelSpecialCoinSec.setPosition(CGPoint.make(m_spSpecialCoinTimeDev2.getPosition().x+18, m_spSpecialCoinTimeDev2.getPosition().y-25));
		this.addChild(m_labelCoinMain, 10);
		this.addChild(m_labelGoldKey, 10);
		this.addChild(m_labelSpecialCoinHour, 10);
		this.addChild(m_labelSpecialCoinMin, 10);
		this.addChild(m_labelSpecialCoinSec, 10);

		menu[0] = CCMenuItemImage.item("Img/SceneShop/shop_coingoldkey0.png", "Img/SceneShop/shop_coingoldkey1.png", this, "callBackMenuCoinGoldKey");
		menu[1] = CCMenuItemImage.item("Img/SceneShop/shop_themesymbol0.png", "Img/SceneShop/shop_themesymbol1.png", this, "callBackMenuThemeSymbol");
		menu[2] = CCMenuItemImage.item("Img/SceneShop/shop_itemsymbol0.png", "Img/SceneShop/shop_itemsymbol1.png", this, "callBackMenuItemSymbol");
		menu[3] = CCMenuItemImage.item("Img/SceneShop/shop_payline0.png", "Img/SceneShop/shop_payline1.png", this, "callBackMenuPayline");
		
		menu[4] = CCMenuItemImage.item("Img/SceneShop/shop_buy0.png", "Img/SceneShop/shop_buy1.png", this, "callBackMenuBuy");
		menu[5] = CCMenuItemImage.item("Img/SceneShop/shop_exit0.png", "Img/SceneShop/shop_exit1.png", this, "callBackMenuExit");
		menu[6] = CCMenuItemImage.item("Img/SceneShop/shop_collect0.png", "Img/SceneShop/shop_collect1.png", this, "callBackMenuCollect");
		
		// A CCMenu is centred in the window by default, so half the window size is subtracted to
		// put each item at the same layer coordinates as the sprite it belongs to.
		menu[0].setPosition(CGPoint.make(-winSize.width/2+m_spTabGray[0].getPosition().x, -winSize.height/2+m_spTabGray[0].getPosition().y));
		menu[1].setPosition(CGPoint.make(-winSize.width/2+m_spTabGray[1].getPosition().x, -winSize.height/2+m_spTabGray[1].getPosition().y));
		menu[2].setPosition(CGPoint.make(-winSize.width/2+m_spTabGray[2].getPosition().x, -winSize.height/2+m_spTabGray[2].getPosition().y));
		menu[3].setPosition(CGPoint.make(-winSize.width/2+m_spTabGray[3].getPosition().x, -winSize.height/2+m_spTabGray[3].getPosition().y));
		
		menu[4].setPosition(CGPoint.make(-winSize.width/2+size.width/2, -winSize.height/2+98));
		menu[5].setPosition(CGPoint.make(-winSize.width/2+size.width-97, -winSize.height/2+29));
		menu[6].setPosition(CGPoint.make(-winSize.width/2+whiteInfo.getPosition().x, -winSize.height/2+whiteInfo.getPosition().y));
		
		menuMain = CCMenu.menu(menu[0], menu[1], menu[2], menu[3], menu[4], menu[5], menu[6]);
		this.addChild(menuMain, 10);
		
		
		// Init left and right button.
        initUILeftRight();
        
		
		// Init Coin, GoldKey.
		refrehshCoin();
		refrehshGoldKey();
		
		// Init tab.
		refrehshTab();
		
		// Init item.
		refrehshItem();
		
		refrehshBuyBtn();
		
		// Calendar.MONTH is zero-based, so 1 is added to match the month that saveCurTime stores.
		Calendar cal = Calendar.getInstance();
		int iYear			= cal.get ( Calendar.YEAR );
		int iMonth		= cal.get ( Calendar.MONTH ) + 1;
		int iDate			= cal.get ( Calendar.DAY_OF_MONTH );
		int iHour			= cal.get ( Calendar.HOUR_OF_DAY ); 
		int iMin				= cal.get ( Calendar.MINUTE );
		int iSecond		= cal.get ( Calendar.SECOND );
		
		
		// A later year, month or day than the saved one, or a gap of 5 or more hours on the same
		// day, counts as expired. For example, saved at 10:30 and opened at 15:10 gives 15-10 = 5,
		// so the timer is cleared.
		if(iYear > UserOptions.getInstance().Getyyyy() || iMonth > UserOptions.getInstance().GetMM() || iDate > UserOptions.getInstance().Getdd() || iHour-UserOptions.getInstance().GetHH() >= 5 )	{
			m_remainTime = 0;
		} else {
			int beforeHour = UserOptions.getInstance().GetHH();
			int beforeMin = UserOptions.getInstance().Getmm();
			int beforeSec = UserOptions.getInstance().Getss();
			
			// The part differences may be negative, but the total is still correct. Saved at
			// 10:20:30 with 18000 left and opened at 12:10:00 gives 2*3600 - 10*60 - 30 = 6570
			// elapsed, so 11430 remain.
			int elapsedHour = iHour-beforeHour;
			int elapsedMin = iMin-beforeMin;
			int elapsedSec = iSecond-beforeSec;
			
			int elapsedTotalTime = elapsedHour*60*60+elapsedMin*60+elapsedSec;
			m_remainTime = UserOptions.getInstance().GetRemainTime()-elapsedTotalTime;
		}
		
		
		// The collect button stays hidden while time remains; runUI shows it again once the count
		// reaches zero.
		if(m_remainTime > 0) {
			menu[6].setVisible(false);
		}
	     
	     refrehshRemaintime();
		
		// runUI is scheduled about 60 times per second; callBackMenuExit unschedules it before the
		// scene is replaced.
		this.schedule("runUI", 1.0f/60);
	}
	
	/**
	 * dt is the real elapsed time in seconds, so the countdown follows wall time, not the frame
	 * count. Once m_remainTime drops to zero or below the label stops refreshing, and the collect
	 * button is made visible.
	 */
	public void runUI(float dt) {
		if(m_remainTime <= 0) {
			if(menu[6].getVisible() == false) {
				menu[6].setVisible(true);
			}
		} else {
			m_remainTime -= dt;
			refrehshRemaintime();
		}
		
	}
	
	/**
	 * Every tab callback resets the item to 0 so the carousel opens at the start of the new
	 * category, then refreshes the tab, the cards and price, and the button, in that order.
	 */
	public void callBackMenuCoinGoldKey(Object sender) {
		SoundManager.getInstance().playSound(3);
		 
		m_tabType = 0;
		refrehshTab();
		
		m_itemType = 0;
		refrehshItem();
		
		refrehshBuyBtn();
	}
	
	public void callBackMenuThemeSymbol(Object sender) {
		SoundManager.getInstance().playSound(3);
		
		m_tabType = 1;
		refrehshTab();
		
		m_itemType = 0;
		refrehshItem();
		
		refrehshBuyBtn();
	}
	
	public void callBackMenuItemSymbol(Object sender) {
		SoundManager.getInstance().playSound(3);
		
		m_tabType = 2;
		refrehshTab();
		
		m_itemType = 0;
		refrehshItem();
		
		refrehshBuyBtn();
	}
	
	public void callBackMenuPayline(Object sender) {
		SoundManager.getInstance().playSound(3);
		
		m_tabType = 3;
		refrehshTab();
		
		m_itemType = 0;
		refrehshItem();
		
		refrehshBuyBtn();
	}
	
	public void callBackMenu5(Object sender) {
		SoundManager.getInstance().playSound(3);
	}
	
	public void callBackMenu6(Object sender) {
		SoundManager.getInstance().playSound(3);
	}
	
	public void callBackMenuBuy(Object sender) {
		SoundManager.getInstance().playSound(3);
		
		buy();
	}
	
	/**
	 * The timestamp and remaining time are saved first, so the next constructor can subtract the
	 * time spent outside the shop.
	 */
	public void callBackMenuExit(Object sender) {
		SoundManager.getInstance().playSound(3);
		
		saveCurTime();
		this.unschedule("runUI");
		
		CCDirector.sharedDirector().replaceScene(SceneGameUI.scene());
	}
	
	public void callBackMenuCollect(Object sender) {
		SoundManager.getInstance().playSound(3);
		
		// Collecting only works once the timer has run out. It restarts the timer at 18000 seconds
		// (5 hours), which matches the 5-hour expiry check in the constructor, adds 250 points,
		// exports them and stamps the start time.
		if(m_remainTime <= 0) {
			m_remainTime = 18000; // 5시간.
			long currentPoint = UserOptions.getInstance().GetPoint();
			UserOptions.getInstance().SetPoint(currentPoint+250);
			UserOptions.getInstance().export();
			
			refrehshCoin();
			
			menu[6].setVisible(false);
			
			saveCurTime();
		}
	}

	public void refrehshCoin() {
		// The point total is cast to int before it is turned into decimal digits for the atlas
		// label.
		long mainMoney = (int)UserOptions.getInstance().GetPoint();
		String strMainMoney = "" + mainMoney;
		
		m_labelCoinMain.setString(strMainMoney);
	}
	
	public void refrehshGoldKey() {
		int gold = UserOptions.getInstance().GetGoldKey();
		String strGoldKey = "" + gold;
		m_labelGoldKey.setString(strGoldKey);
	}
	
	public void refrehshTab() {
		for(int i=0;i<4;i++) {
			if(i == m_tabType) {
				m_spTabGray[i].setVisible(false);
			} else {
				m_spTabGray[i].setVisible(true);
			}
		}
	}
	
	/**
	 * Builds five indices centred on m_itemType and wraps each one into the tab's range. In tab 3
	 * (9 items) with item 0 the raw values -2..2 become 7, 8, 0, 1, 2. A single add or subtract is
	 * enough because each index is at most 2 outside the range.
	 */
	public void refrehshItem() {
		
		int[] curItem = new int[_DEF_SIZE_CARDSHOW_];
		int mod = 0;
		for(int i=0;i<_DEF_SIZE_CARDSHOW_;i++) {
			curItem[i] = m_itemType-2+i;
			String strRes = null;
			
			if(m_tabType == 0) {
				mod = 14;
			} else if(m_tabType == 1) {
				mod = 12;
			} else if(m_tabType == 2) {
				mod = 10;
			} else if(m_tabType == 3) {
				mod = 9;
			}
			if(curItem[i] < 0) {
				curItem[i] += mod;
			}
			if(curItem[i] > mod-1)
				curItem[i] -= mod;
			System.out.println("========= ITEM INDEX : " + curItem[i]);
			// Each card image is rebuilt from its tab's folder and file index; the old sprite's
			// position is read before the sprite is removed and then given to the new one.
			CGPoint pos = m_spCardShow[i].getPosition();
			if(m_spCardShow[i] != null) {
				removeChild(m_spCardShow[i], true);
			}
			
			if(m_tabType == 0) {
				strRes = "Img/SceneShop/coin_golden_key/coin_golden_key_" + curItem[i] + ".png";
			} else if(m_tabType == 1) {
				strRes = "Img/SceneShop/shop_theme/shop_theme_" + curItem[i] + ".png";
			} else if(m_tabType == 2) {
				strRes = "Img/SceneShop/item_symbol/item_symbol_" + curItem[i] + ".png";
			} else if(m_tabType == 3) {
				strRes = "Img/SceneShop/payline/payline_" + curItem[i] + ".png";
			}
			
			m_spCardShow[i] = CCSprite.sprite(strRes);
			this.addChild(m_spCardShow[i], 1);
			m_spCardShow[i].setPosition(pos);
		}
		
		refrehshPrice();
	}
	
	/**
	 * The price sprite is recreated in place from LevelManager's price for the current selection.
	 * Tab 0 items below 7 and every tab 2 item use the gold-key price images; all other cases use
	 * the point price images.
	 */
	public void refrehshPrice() {
		CGPoint pos = m_spCardPrice.getPosition();
		if(m_spCardPrice != null) {
			removeChild(m_spCardPrice, true);
			m_spCardPrice = null;
		}
		String strRes = null;
		int nPrice = LevelManager.getInstance().getPriceByType(m_tabType, m_itemType);
		if((m_tabType == 0 && m_itemType < 7) || m_tabType == 2) {
			strRes = "Img/SceneShop/goldkey_price/price_goldkey_" + nPrice + ".png";
		} else {
			strRes = "Img/SceneShop/price/price_" + nPrice + ".png";
		}
		m_spCardPrice = CCSprite.sprite(strRes);
		m_spCardPrice.setPosition(pos);
		this.addChild(m_spCardPrice, 10);
	}

    /**
     * The arrows get their own menu held only by the layer, 46 in from each side edge at half the
     * stored height; with this menu's centred origin that gives the offsets below.
     */
    public void initUILeftRight() {
        CGSize s;

        CGSize win = CCDirector.sharedDirector().winSize();

        s = UserOptions.getInstance().getWinSize();


        int maxMenuLeftRight = 2;
        CCMenuItem[] menuLeftRight = new CCMenuItem[maxMenuLeftRight];

        menuLeftRight[0] = CCMenuItemImage.item("Img/SceneShop/btnLeftRight/shop_left_0.png", "Img/SceneShop/btnLeftRight/shop_left_1.png", this, "callBackMenuLeft");
        menuLeftRight[1] = CCMenuItemImage.item("Img/SceneShop/btnLeftRight/shop_right_0.png", "Img/SceneShop/btnLeftRight/shop_right_1.png", this, "callBackMenuRight");

        menuLeftRight[0].setPosition(CGPoint.make(-win.width/2+46, (-win.height/2 + s.height/2)));
        menuLeftRight[1].setPosition(CGPoint.make(-win.width/2+s.width-46, (-win.height/2 + s.height/2)));

        CCMenu menu = CCMenu.menu(menuLeftRight[0], menuLeftRight[1]);
        this.addChild(menu, 10);
    }

    /**
     * Steps left and wraps to the last item of the current tab; in tab 2 going left from item 0
     * lands on item 9. The tab itself does not change.
     */
    public void callBackMenuLeft(Object sender) {
	    SoundManager.getInstance().playSound(3);

        m_itemType--;
	    int mod = 0;
	    if(m_tabType == 0) {
		    mod = 14;
	    } else if(m_tabType == 1) {
		    mod = 12;
	    } else if(m_tabType == 2) {
		    mod = 10;
	    } else if(m_tabType == 3) {
		    mod = 9;
	    }
        if(m_itemType < 0)
            m_itemType = mod-1;

        refrehshItem();
	
	    refrehshBuyBtn();
    }

    /**
     * Steps right and wraps to 0 past the last item; in tab 1 going right from item 11 lands on
     * item 0.
     */
    public void callBackMenuRight(Object sender) {
	    SoundManager.getInstance().playSound(3);
	
	    m_itemType++;
	    int mod = 0;
	    if(m_tabType == 0) {
		    mod = 14;
	    } else if(m_tabType == 1) {
		    mod = 12;
	    } else if(m_tabType == 2) {
		    mod = 10;
	    } else if(m_tabType == 3) {
		    mod = 9;
	    }
	    if(m_itemType > mod-1)
		    m_itemType = 0;
	
	    refrehshItem();
	
	    refrehshBuyBtn();
    }

	/**
	 * For tab 0, items 0-6 trade gold keys for points and item 7 and above go to
	 * MainActivity.BuyItem. For tab 1, an owned theme is equipped, otherwise it is bought with
	 * points. Tab 2 is paid in gold keys and only when not owned. Tab 3 costs a fixed 55000 points
	 * and only when not owned. Every path ends in refrehshBuyBtn.
	 */
	public void buy() {
		if(m_tabType == 0) {
			if(m_itemType>=0 && m_itemType<7) {
				// Gold-key cost per coin pack, from 5 keys for item 0 up to 800 keys for item 6.
				int sell1 = 5;
				if(m_itemType == 0) {
					sell1 = 5;
				} else if(m_itemType == 1) {
					sell1 = 10;
				} else if(m_itemType == 2) {
					sell1 = 35;
				} else if(m_itemType == 3) {
					sell1 = 80;
				} else if(m_itemType == 4) {
					sell1 = 150;
				} else if(m_itemType == 5) {
					sell1 = 250;
				} else if(m_itemType == 6) {
					sell1 = 800;
				}
				if(UserOptions.getInstance().GetGoldKey() >= sell1) {
					UserOptions.getInstance().SetGoldKey(UserOptions.getInstance().GetGoldKey()-sell1);
					// Points granted for the same pack; for example item 3 takes 80 keys and gives
					// 90000 points. The keys are deducted before this amount is chosen, and both
					// are exported together.
					int sell2 = 5000;
					if(m_itemType == 0) {
						sell2 = 5000;
					} else if(m_itemType == 1) {
						sell2 = 11000;
					} else if(m_itemType == 2) {
						sell2 = 39000;
					} else if(m_itemType == 3) {
						sell2 = 90000;
					} else if(m_itemType == 4) {
						sell2 = 264000;
					} else if(m_itemType == 5) {
						sell2 = 875000;
					} else if(m_itemType == 6) {
						sell2 = 2250000;
					}
					// Gold keys are exchanged for coins.
					UserOptions.getInstance().SetPoint(UserOptions.getInstance().GetPoint()+sell2);
					UserOptions.getInstance().export();
					refrehshGoldKey();
					refrehshCoin();
				} else {
					showImgNeedGoldKey();
				}
				
			} else {
				// Items 7 and above in this tab are passed by index to the hosting activity's
				// BuyItem; no local balance changes here.
				MainActivity context = (MainActivity)CCDirector.sharedDirector().getActivity();
				context.BuyItem(m_itemType);
			}
		} else if(m_tabType == 1) {
			int sell = 0;
			
			// An owned theme is only equipped; SetClearSymbol receives a fixed index pair per
			// theme, and the same pairs are used in the purchase branch below.
			if(UserOptions.getInstance().GetOpenShopShopThemeOpen(m_itemType) == 1) { // 구매했을경우
				UserOptions.getInstance().SetShopShopThemeEquiped(m_itemType);
				
				if(m_itemType == 0) {
					UserOptions.getInstance().SetClearSymbol(0, 7);
				} else if(m_itemType == 1) {
					UserOptions.getInstance().SetClearSymbol(159, 168);
				} else if(m_itemType == 2) {
					UserOptions.getInstance().SetClearSymbol(28, 35);
				} else if(m_itemType == 3) {
					UserOptions.getInstance().SetClearSymbol(37, 45);
				} else if(m_itemType == 4) {
					UserOptions.getInstance().SetClearSymbol(47, 55);
				} else if(m_itemType == 5) {
					UserOptions.getInstance().SetClearSymbol(58, 67);
				} else if(m_itemType == 6) {
					UserOptions.getInstance().SetClearSymbol(70, 80);
				} else if(m_itemType == 7) {
					UserOptions.getInstance().SetClearSymbol(83, 94);
				} else if(m_itemType == 8) {
					UserOptions.getInstance().SetClearSymbol(97, 109);
				} else if(m_itemType == 9) {
					UserOptions.getInstance().SetClearSymbol(112, 125);
				} else if(m_itemType == 10) {
					UserOptions.getInstance().SetClearSymbol(128, 142);
				} else if(m_itemType == 11) {
					UserOptions.getInstance().SetClearSymbol(143, 158);
				}
				
				UserOptions.getInstance().export();
			} else { // 미구매했을경우.
				// Item 0 keeps sell at 0, so it passes the balance check with any point total.
				if(m_itemType == 1) {
					sell = 7000;
				} else if(m_itemType == 2) {
					sell = 27000;
				} else if(m_itemType == 3) {
					sell = 31000;
				} else if(m_itemType == 4) {
					sell = 36000;
				} else if(m_itemType == 5) {
					sell = 40000;
				} else if(m_itemType == 6) {
					sell = 45000;
				} else if(m_itemType == 7) {
					sell = 49000;
				} else if(m_itemType == 8) {
					sell = 54000;
				} else if(m_itemType == 9) {
					sell = 60000;
				} else if(m_itemType == 10) {
					sell = 75000;
				} else if(m_itemType == 11) {
					sell = 90000;
				} else if(m_itemType == 12) {
					sell = 90000;
				}
				if(UserOptions.getInstance().GetPoint() >= sell) {
					if(m_itemType == 0) {
						UserOptions.getInstance().SetClearSymbol(0, 7);
					} else if(m_itemType == 1) {
						UserOptions.getInstance().SetClearSymbol(159, 168);
					} else if(m_itemType == 2) {
						UserOptions.getInstance().SetClearSymbol(28, 35);
						// The bet-count value is only raised when it is below 13 and is never
						// lowered; items 7 and 9 do the same with 15 and 17.
						if (UserOptions.getInstance().GetCntCanSelectBetMoney() < 13){
							UserOptions.getInstance().SetCntCanSelectBetMoney( 13);
							UserOptions.getInstance().SetBetSelectType( 13);
						}
					} else if(m_itemType == 3) {
						UserOptions.getInstance().SetClearSymbol(37, 45);
					} else if(m_itemType == 4) {
						UserOptions.getInstance().SetClearSymbol(47, 55);
					} else if(m_itemType == 5) {
						UserOptions.getInstance().SetClearSymbol(58, 67);
					} else if(m_itemType == 6) {
						UserOptions.getInstance().SetClearSymbol(70, 80);
					} else if(m_itemType == 7) {
						UserOptions.getInstance().SetClearSymbol(83, 94);
						if (UserOptions.getInstance().GetCntCanSelectBetMoney() < 15){
							UserOptions.getInstance().SetCntCanSelectBetMoney(15);
							UserOptions.getInstance().SetBetSelectType( 15);
						}
					} else if(m_itemType == 8) {
						UserOptions.getInstance().SetClearSymbol(97, 109);
					} else if(m_itemType == 9) {
						UserOptions.getInstance().SetClearSymbol(112, 125);
						if (UserOptions.getInstance().GetCntCanSelectBetMoney() < 17){
							UserOptions.getInstance().SetCntCanSelectBetMoney(17);
							UserOptions.getInstance().SetBetSelectType( 17);
						}
					} else if(m_itemType == 10) {
						UserOptions.getInstance().SetClearSymbol(128, 142);
					} else if(m_itemType == 11) {
						UserOptions.getInstance().SetClearSymbol(143, 158);
					}
					
					// Points are deducted and exported before the theme is marked open and
					// equipped, and then exported again.
					UserOptions.getInstance().SetPoint(UserOptions.getInstance().GetPoint()-sell);
					UserOptions.getInstance().export();
					
					UserOptions.getInstance().SetOpenShopShopThemeOpen(m_itemType);
					UserOptions.getInstance().SetShopShopThemeEquiped(m_itemType);
					UserOptions.getInstance().export();
					this.refrehshCoin();
				} else {
					showImgNeedCoin();
				}
			}
		} else if(m_tabType == 2 && UserOptions.getInstance().GetOpenShopSymbolOpen(m_itemType) == 0) {
			int sell = 25;
			if(m_itemType == 0) {
				sell = 25;
			}
			if(m_itemType == 1) {
				sell = 50;
			} else if(m_itemType == 2) {
				sell = 25;
			} else if(m_itemType == 3) {
				sell = 25;
			} else if(m_itemType == 4) {
				sell = 25;
			} else if(m_itemType == 5) {
				sell = 50;
			} else if(m_itemType == 6) {
				sell = 25;
			} else if(m_itemType == 7) {
				sell = 50;
			} else if(m_itemType == 8) {
				sell = 25;
			} else if(m_itemType == 9) {
				sell = 25;
			}
			if(UserOptions.getInstance().GetGoldKey() >= sell) {
				UserOptions.getInstance().SetGoldKey(UserOptions.getInstance().GetGoldKey()-sell);
				UserOptions.getInstance().export();
				
				UserOptions.getInstance().SetOpenShopSymbolOpen(m_itemType);
				UserOptions.getInstance().export();
				refrehshGoldKey();
				
				// Betmoney setting.
				if (m_itemType == 1){
					if (UserOptions.getInstance().GetCntCanSelectBetMoney() < 14){
						UserOptions.getInstance().SetCntCanSelectBetMoney( 14);
						UserOptions.getInstance().SetBetSelectType( 14);
					}
				}else if (m_itemType == 7){
					if (UserOptions.getInstance().GetCntCanSelectBetMoney() < 16){
						UserOptions.getInstance().SetCntCanSelectBetMoney(16);
						UserOptions.getInstance().SetBetSelectType( 16);
					}
				}
			} else {
				showImgNeedGoldKey();
			}
		} else if(m_tabType == 3) {
			// Each payline costs a flat 55000 points regardless of m_itemType, and only when it is
			// not already open.
			if(UserOptions.getInstance().GetOpenShopPaylineOpen(m_itemType) != 1) { // 미구매시
				int sell = 55000;
				if(UserOptions.getInstance().GetPoint() >= sell) {
					UserOptions.getInstance().SetPoint(UserOptions.getInstance().GetPoint()-sell);
					UserOptions.getInstance().export();
					
					UserOptions.getInstance().SetOpenShopPaylineOpen(m_itemType);
					UserOptions.getInstance().export();
					this.refrehshCoin();
				} else {
					showImgNeedCoin();
				}
			}
		}
		
		// Runs after every branch, including a failed or skipped one, so the button label matches
		// the current ownership.
		refrehshBuyBtn();
	}
	
	/**
	 * Stores the wall-clock time with a 1-based month and the current m_remainTime. These are the
	 * values the constructor compares against to work out how much time has passed.
	 */
	public void saveCurTime() {
		Calendar cal = Calendar.getInstance();
		int iYear			= cal.get ( Calendar.YEAR );
		int iMonth		= cal.get ( Calendar.MONTH ) + 1;
		int iDate			= cal.get ( Calendar.DAY_OF_MONTH );
		int iHour			= cal.get ( Calendar.HOUR_OF_DAY ); 
		int iMin				= cal.get ( Calendar.MINUTE );
		int iSecond		= cal.get ( Calendar.SECOND );
		UserOptions.getInstance().Setyyyy(iYear);
		UserOptions.getInstance().SetMM(iMonth);
		UserOptions.getInstance().Setdd(iDate);
		UserOptions.getInstance().SetHH(iHour);
		UserOptions.getInstance().Setmm(iMin);
		UserOptions.getInstance().Setss(iSecond);
		UserOptions.getInstance().SetRemainTime(m_remainTime);
		UserOptions.getInstance().export();
	}
	
	/**
	 * The popup starts at 0.36 scale and grows to full size in 0.21s. The second scale to the same
	 * value acts as a 1.2s hold, and then the callback removes the sprite. It is drawn at z 12,
	 * above the menus but under the gray tab overlays.
	 */
	public void showImgNeedCoin() {
		CGSize size = UserOptions.getInstance().getWinSize();
		
		CCSprite sp = CCSprite.sprite("Img/SceneShop/nocoin/nocoin.png");
		sp.setPosition(CGPoint.make(size.width/2, size.height/2));
		this.addChild(sp, 12);
		sp.setScale(0.36f);
		
		CCCallFuncND callback = CCCallFuncND.action(this, "EffectHandlerRemoveSp", sp);

		CCScaleTo b1 = CCScaleTo.action(0.21f, 1.0f);
		CCScaleTo b2 = CCScaleTo.action(1.2f, 1.0f);
		CCSequence b3 = CCSequence.actions(b1, b2, callback);
		sp.runAction(b3);
	}
	
	public void showImgNeedGoldKey() {
		CGSize size = UserOptions.getInstance().getWinSize();
		
		CCSprite sp = CCSprite.sprite("Img/SceneShop/nocoin/nogoldkey.png");
		sp.setPosition(CGPoint.make(size.width/2, size.height/2));
		this.addChild(sp, 12);
		sp.setScale(0.36f);
		
		CCCallFuncND callback = CCCallFuncND.action(this, "EffectHandlerRemoveSp", sp);

		CCScaleTo b1 = CCScaleTo.action(0.21f, 1.0f);
		CCScaleTo b2 = CCScaleTo.action(1.2f, 1.0f);
		CCSequence b3 = CCSequence.actions(b1, b2, callback);
		sp.runAction(b3);
	}
	
	/**
	 * data is the sprite passed to CCCallFuncND when the popup was built, so each popup removes
	 * only itself.
	 */
	public void EffectHandlerRemoveSp(Object sender, Object data) {
        CCSprite sp = (CCSprite)data;
        removeChild(sp, true);
   }
	
	/**
	 * Replaces the buy button with one whose image fits the state: buy while not owned, equip for
	 * an owned but unequipped theme, equipped otherwise. Every variant calls callBackMenuBuy and
	 * keeps the old position. The price shows only while the item can be bought, and always in tab
	 * 0.
	 */
	public void refrehshBuyBtn() {
		CGPoint pos = menu[4].getPosition();
		menuMain.removeChild(menu[4], true);
		
		CCMenuItemImage menuImg = null;
		
		if(m_tabType == 0) {
			menuImg = CCMenuItemImage.item("Img/SceneShop/shop_buy0.png", "Img/SceneShop/shop_buy1.png", this, "callBackMenuBuy");
			m_spCardPrice.setVisible(true);
		} else if(m_tabType == 1) {
			if(UserOptions.getInstance().GetOpenShopShopThemeOpen(m_itemType) == 0) {
				menuImg = CCMenuItemImage.item("Img/SceneShop/shop_buy0.png", "Img/SceneShop/shop_buy1.png", this, "callBackMenuBuy");
				m_spCardPrice.setVisible(true);
			} else {
				m_spCardPrice.setVisible(false);
				if(m_itemType == UserOptions.getInstance().GetShopShopThemeEquiped()) {
					menuImg = CCMenuItemImage.item("Img/SceneShop/shop_equipped0.png", "Img/SceneShop/shop_equipped1.png", this, "callBackMenuBuy");
				} else {
					menuImg = CCMenuItemImage.item("Img/SceneShop/shop_equip0.png", "Img/SceneShop/shop_equip1.png", this, "callBackMenuBuy");
				}
			}
		} else if(m_tabType == 2) {
			if(UserOptions.getInstance().GetOpenShopSymbolOpen(m_itemType) == 0) {
				menuImg = CCMenuItemImage.item("Img/SceneShop/shop_buy0.png", "Img/SceneShop/shop_buy1.png", this, "callBackMenuBuy");
				m_spCardPrice.setVisible(true);
			} else {
				m_spCardPrice.setVisible(false);
				menuImg = CCMenuItemImage.item("Img/SceneShop/shop_equipped0.png", "Img/SceneShop/shop_equipped1.png", this, "callBackMenuBuy");
			}
		} else if(m_tabType == 3) {
			if(UserOptions.getInstance().GetOpenShopPaylineOpen(m_itemType) == 0) {
				menuImg = CCMenuItemImage.item("Img/SceneShop/shop_buy0.png", "Img/SceneShop/shop_buy1.png", this, "callBackMenuBuy");
				m_spCardPrice.setVisible(true);
			} else {
				m_spCardPrice.setVisible(false);
				menuImg = CCMenuItemImage.item("Img/SceneShop/shop_equipped0.png", "Img/SceneShop/shop_equipped1.png", this, "callBackMenuBuy");
			}
		}
		
		menu[4] = menuImg;
		menu[4].setPosition(pos);
		
		menuMain.addChild(menu[4],1);
		
	}
	
	/**
	 * Splits the truncated seconds into hours, minutes and seconds and pads each to two digits;
	 * 11430 seconds becomes "03", "10", "30".
	 */
	public void refrehshRemaintime() {
		
		int nHour = 0;
		int nMin = 0;
		int nSec = 0;
		nHour = (int)m_remainTime/3600;
		nMin = ((int)m_remainTime%3600)/60;
		nSec = ((int)m_remainTime%3600)%60;
		
		String strHour = null;
		String strMin = null;
		String strSec = null;
		
		if(nHour < 10) {
			strHour = "0" + nHour;
		} else {
			strHour = "" + nHour;
		}
		if(nMin < 10) {
			strMin = "0" + nMin;
		} else {
			strMin = "" + nMin;
		}
		if(nSec < 10) {
			strSec = "0" + nSec;
		} else {
			strSec = "" + nSec;
		}
		
		m_labelSpecialCoinHour.setString(strHour);
		m_labelSpecialCoinMin.setString(strMin);
		m_labelSpecialCoinSec.setString(strSec);
	}
	
}
