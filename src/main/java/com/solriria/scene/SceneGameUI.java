/*
 * Builds the game screen layer: it scales itself from the design size to the real window, then
 * places a background, the point and gold-key counters, and two buttons. The counters are read
 * from UserOptions once, at construction, so they show new values only when a new scene is built.
 * Each button plays an effect and replaces the running scene with a freshly built shop or title
 * menu.
 */
package com.solriria.scene;

import com.solriria.engine.SoundManager;
import com.solriria.logic.UserOptions;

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
 * Game screen. It shows the player's points and gold keys, with buttons to the shop and back to
 * the title menu.
 */
public class SceneGameUI extends CCLayer {
	
	CCLabelAtlas			m_labelCoin;
	CCLabelAtlas			m_labelGoldKey;
	
	public SceneGameUI() {
		
		CGSize winSize = CCDirector.sharedDirector().winSize();
		CGSize s  = UserOptions.getInstance().getWinSize();
		// On an 800 x 480 window with the 960 x 640 design size, fScaleX is 0.833 and fScaleY is
		// 0.75.
		float fScaleX = winSize.width / s.width;
		float fScaleY = winSize.height / s.height;
		
		setScaleX(fScaleX);
		setScaleY(fScaleY);
		// Scaling happens about the layer's centre, so this shift brings the scaled content back
		// to the window's bottom-left: with width 800 and scale 0.833, the x shift is 400 × (0.833
		// − 1) ≈ −66.7.
		setPosition(CGPoint.make(
				winSize.width / 2 * (fScaleX - 1.f), 
				winSize.height / 2 * (fScaleY - 1.f)));
		
		CCSprite spBG = CCSprite.sprite("Img/SceneGameUI/gameui_bg.png");
		spBG.setPosition(CGPoint.make(s.width/2, s.height/2));
		addChild(spBG, 1);
		
		// Icons and labels sit where the shop shows them.
		CCSprite spCoin = CCSprite.sprite("Img/SceneGamePlay/msg/msg_coin.png");
		CCSprite spGoldKey = CCSprite.sprite("Img/SceneGamePlay/msg/msg_goldkey.png");
		spCoin.setPosition(CGPoint.make(42, s.height-68));
		spGoldKey.setPosition(CGPoint.make(546, s.height-68));
		addChild(spCoin, 10);
		addChild(spGoldKey, 10);
		
		// The atlas maps each character from '0' onward into 18 x 24 cells, so the counter text is
		// built from the number's decimal digits.
		m_labelCoin = CCLabelAtlas.label("" + UserOptions.getInstance().GetPoint(), "Img/SceneGamePlay/label/coin_num.png", 18, 24, '0');
		m_labelGoldKey = CCLabelAtlas.label("" + UserOptions.getInstance().GetGoldKey(), "Img/SceneGamePlay/label/goldkey_num.png", 18, 24, '0');
		m_labelCoin.setPosition(CGPoint.make(76, s.height-68-12));
		m_labelGoldKey.setPosition(CGPoint.make(606, s.height-68-12));
		addChild(m_labelCoin, 10);
		addChild(m_labelGoldKey, 10);
		
		// CCMenu sits at the window centre, so half the window size is subtracted from each
		// design position.
		CCMenuItem item[] = new CCMenuItem[2];
		item[0] = CCMenuItemImage.item("Img/SceneGameUI/btn_shop0.png", "Img/SceneGameUI/btn_shop1.png", this, "callBackShop");
		item[1] = CCMenuItemImage.item("Img/SceneGameUI/btn_menu0.png", "Img/SceneGameUI/btn_menu1.png", this, "callBackMenu");
		// On the 800 x 480 window the shop button sits at x = −400 + 960 − 97 = 463 and y = −240 +
		// 41 = −199, relative to the menu.
		item[0].setPosition(CGPoint.make(-winSize.width/2+s.width-97, -winSize.height/2+41));
		item[1].setPosition(CGPoint.make(-winSize.width/2+97, -winSize.height/2+41));
		
		CCMenu menu = CCMenu.menu(item[0], item[1]);
		addChild(menu, 10);
	}
	
	public static CCScene scene() {
		
		CCScene scene = CCScene.node();
		SceneGameUI layer = new SceneGameUI();
		scene.addChild(layer);
		return scene;
	}
	
	/**
	 * Effect 3 sounds first, then a new shop scene replaces this one.
	 */
	public void callBackShop(Object sender) {
		SoundManager.getInstance().playSound(3);
		
		CCDirector.sharedDirector().replaceScene(SceneShop.scene());
	}
	
	public void callBackMenu(Object sender) {
		SoundManager.getInstance().playSound(2);
		
		CCDirector.sharedDirector().replaceScene(SceneMenu.scene());
	}

}
