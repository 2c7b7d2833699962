/*
 * Builds the main menu layer: a background, a one-time Facebook-like reward button, three
 * mini-game links and a sound on/off toggle, all laid out in design-size coordinates and stretched
 * to the real window. Each button is a CCMenuItemImage whose selector string names a callback on
 * this class. The sound toggle and the like reward write their state into the UserOptions
 * singleton and persist it with export(). The sound callbacks return early while m_galleryShow is
 * set, and so does a touch on the layer itself, which otherwise replaces this scene with
 * SceneGameUI.
 */
package com.solriria.scene;

import android.view.MotionEvent;

import com.solriria.engine.SoundManager;
import com.solriria.logic.UserOptions;
import com.solriria.xmasslotchamp2015.MainActivity;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor4B;

public class SceneMenu extends CCColorLayer {
	
	/**
	 * Index 0 is the sound-on icon and index 1 the sound-off icon; both share one position and
	 * only one is visible at a time.
	 */
	CCMenuItem			menuSound[] = new CCMenuItem[2];
	
	CCSprite			m_galleryBack = null;
	CCSprite			m_galleryPic = null;
	CCSprite[]			m_galleryIcon = new CCSprite[220];
	
	CCMenuItem[]		m_menuGallery = new CCMenuItem[2];
	int					m_galleyPageCur = 0;
	
	boolean				m_galleryShow = false;
	
	protected SceneMenu(ccColor4B color) {
		super(color);
		
		CGSize winSize = CCDirector.sharedDirector().winSize();
		CGSize s  = UserOptions.getInstance().getWinSize();
	
		// Scale factors map the design size onto the real window; for example, an 800x480 design
		// on a 1600x960 window gives 2 on both axes.
		float fScaleX = winSize.width / s.width;
		float fScaleY = winSize.height / s.height;
		setScaleX(fScaleX);
		setScaleY(fScaleY);
		// Offsets the scaled layer so the design area lines up with the window; with the numbers
		// above the shift is 1600/2*(2-1) = 800 by 960/2*(2-1) = 480.
		setPosition(CGPoint.make(winSize.width/2*(fScaleX-1.f), winSize.height/2*(fScaleY-1.f)));
		
		this.setIsTouchEnabled(true);
		
		CGSize sWinSize = UserOptions.getInstance().getWinSize();

		CCSprite spBack = CCSprite.sprite("Img/SceneMenu/menuBack.png");
		addChild(spBack);
		spBack.setPosition(CGPoint.ccp(sWinSize.width/2,sWinSize.height/2));
		
		
		initUI();
		initUIMiniGameLink();
		InitUISound();
		
		SoundManager.getInstance().playSound(4);
	}
	
	public static CCScene scene() {
		CCScene scene = CCScene.node();
		// The opaque white colour is only the layer fill; the background sprite is drawn over it.
		SceneMenu layer = new SceneMenu(ccColor4B.ccc4(255, 255, 255, 255));
		scene.addChild(layer);
		return scene;
	}
	
	public void initUI() {
		
		final int cnt = 1;
		CCMenuItem item[] = new CCMenuItem[cnt];
		
		CGSize winSize = CCDirector.sharedDirector().winSize();
		CGSize s  = UserOptions.getInstance().getWinSize();
		
		item[0] = CCMenuItemImage.item("Img/SceneMenu/f0.png", "Img/SceneMenu/f1.png", this, "callBackMenuFacebookLike");
		// Menu item positions are relative to the menu, which sits at the window centre; on an
		// 800x480 window with the same design size this gives x = -400+800-115 = 285 and y =
		// -240+480-41 = 199, which is 115 px from the right edge and 41 px from the top.
		item[0].setPosition( CGPoint.ccp(-winSize.width/2+s.width-115, -winSize.height/2+s.height-41) );
		
		CCMenu menu = CCMenu.menu(item[0]);
		addChild(menu);
	}
	
	public void initUIMiniGameLink() {
		
		final int cnt = 3;
		CCMenuItem item[] = new CCMenuItem[cnt];
		
		CGSize winSize = CCDirector.sharedDirector().winSize();
		item[0] = CCMenuItemImage.item("Img/SceneMenu/f0.png", "Img/SceneMenu/f1.png", this, "callBackMiniGame1");
		item[1] = CCMenuItemImage.item("Img/SceneMenu/f0.png", "Img/SceneMenu/f1.png", this, "callBackMiniGame2");
		item[2] = CCMenuItemImage.item("Img/SceneMenu/f0.png", "Img/SceneMenu/f1.png", this, "callBackMiniGame3");
		
		// Three buttons 72 px apart along the bottom-left, all 41 px above the bottom edge; they
		// share one image and differ only in the scene each opens.
		item[0].setPosition( CGPoint.ccp(-winSize.width/2+72, -winSize.height/2+41) );
		item[1].setPosition( CGPoint.ccp(-winSize.width/2+144, -winSize.height/2+41) );
		item[2].setPosition( CGPoint.ccp(-winSize.width/2+216, -winSize.height/2+41) );
		
		CCMenu menu = CCMenu.menu(item[0], item[1], item[2]);
		addChild(menu);
	}
	
	public void callBackMiniGame1(Object sender) {
		
		CCDirector.sharedDirector().replaceScene(SceneMiniGame1.scene());
	}
	public void callBackMiniGame2(Object sender) {
		
		CCDirector.sharedDirector().replaceScene(SceneMiniGame2.scene());
	}
	
	public void callBackMiniGame3(Object sender) {
		
		CCDirector.sharedDirector().replaceScene(SceneMiniGame3.scene());
	}
	
	public void InitUISound() {
		
		CGSize winSize = CCDirector.sharedDirector().winSize();
		CGSize s = UserOptions.getInstance().getWinSize();
		
		menuSound[0] = CCMenuItemImage.item("Img/SceneMenu/soundon0.png", "Img/SceneMenu/soundon1.png", this, "callBackMenuSoundOn");
		menuSound[1] = CCMenuItemImage.item("Img/SceneMenu/soundoff0.png", "Img/SceneMenu/soundoff1.png", this, "callBackMenuSoundOff");
		
		// Both icons sit at the same spot, 43 px in from the right edge, so toggling visibility
		// swaps the picture in place.
		menuSound[0].setPosition( CGPoint.ccp(-winSize.width/2+s.width-43, -winSize.height/2+s.height-41) );
		menuSound[1].setPosition( CGPoint.ccp(-winSize.width/2+s.width-43, -winSize.height/2+s.height-41) );
		
		CCMenu menu = CCMenu.menu(menuSound[0], menuSound[1]);
		addChild(menu);
		
		// The saved sound setting decides which of the two stacked icons starts visible.
		if( UserOptions.getInstance().GetSound() ) {
			menuSound[1].setVisible(false);
		}
		else {
			menuSound[0].setVisible(false);
		}
	}
	
	public void callBackMenu4(Object sender) {
		
		if(m_galleryShow)
			return;
		
		MainActivity context = (MainActivity)CCDirector.sharedDirector().getActivity();
		context.gotoFaceBook();
		
		SoundManager.getInstance().playSound(2);
	}
	
	public void callBackMenuFacebookLike(Object sender) {
		
		// The 1000-point reward is granted only while the liked flag is not 1; after that, taps
		// just play the click sound.
		if(UserOptions.getInstance().getLikedFacebook() != 1) {
			
			MainActivity context = (MainActivity)CCDirector.sharedDirector().getActivity();
			context.gotoFaceBook();
			
			long coin = UserOptions.getInstance().GetPoint();
			UserOptions.getInstance().SetPoint(coin+1000);
			UserOptions.getInstance().setLikedFacebook(1);
			// Saves the new points and the liked flag together, so the reward is not granted again
			// after a restart.
			UserOptions.getInstance().export();
		}
		
		SoundManager.getInstance().playSound(2);
	}
	
	public void callBackMenuSoundOn(Object sender) {
		
		if(m_galleryShow)
			return;
		
		// Because both items share one spot, this check makes sure only the icon currently shown
		// acts on a tap.
		if(menuSound[0].getVisible() == false)
			return;
		
		SoundManager.getInstance().playSound(2);
		
		// The on-icon is shown while sound is enabled, so tapping it turns sound off, saves that
		// and swaps the icons.
		UserOptions.getInstance().SetSound(false);
		UserOptions.getInstance().export();
		
		menuSound[0].setVisible(false);
		menuSound[1].setVisible(true);
	}
	
	public void callBackMenuSoundOff(Object sender) {
		
		if(m_galleryShow)
			return;
		
		if(menuSound[1].getVisible() == false)
			return;
		
		SoundManager.getInstance().playSound(2);
		
		// The mirror case: tapping the off-icon enables sound, saves it and shows the on-icon
		// again.
		UserOptions.getInstance().SetSound(true);
		UserOptions.getInstance().export();
		
		menuSound[0].setVisible(true);
		menuSound[1].setVisible(false);
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		
		if(m_galleryShow)
			return false;
		
		// A touch that reaches this layer's handler leaves the menu for the main game scene.
		CCDirector.sharedDirector().replaceScene(SceneGameUI.scene());
		
		SoundManager.getInstance().playSound(2);
		
		return true;
	}

}
