package com.solriria.scene;

import com.solriria.logic.UserOptions;

import org.cocos2d.actions.instant.CCCallFuncND;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * Logo shown on a fresh start. It reads the saved options back, then opens the title menu after
 * two seconds.
 */
public class SceneLogo extends CCLayer {
	
	public SceneLogo() {
		
		// The saved options are read before the title menu reads the sound option.
		UserOptions.getInstance().load();
		
		CGSize winSize = CCDirector.sharedDirector().winSize();
		CGSize s  = UserOptions.getInstance().getWinSize();
		float fScaleX = winSize.width / s.width;
		float fScaleY = winSize.height / s.height;
		
		setScaleX(fScaleX);
		setScaleY(fScaleY);
		setPosition(CGPoint.make(
				winSize.width / 2 * (fScaleX - 1.f), 
				winSize.height / 2 * (fScaleY - 1.f)));
		
		CCSprite spLogo = CCSprite.sprite("Img/SceneLogo/logo.png");
		spLogo.setPosition(CGPoint.make(s.width/2, s.height/2));
		addChild(spLogo);
		
		runAction(CCSequence.actions(CCDelayTime.action(2.0f), CCCallFuncND.action(this, "EffectHandlerEnd", null)));
	}
	
	public static CCScene scene() {
		
		CCScene scene = CCScene.node();
		SceneLogo layer = new SceneLogo();
		scene.addChild(layer);
		return scene;
	}
	
	public void EffectHandlerEnd(Object sender, Object data) {
		
		CCDirector.sharedDirector().replaceScene(SceneMenu.scene());
	}

}
