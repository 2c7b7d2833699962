package com.solriria.scene;

import android.view.MotionEvent;

import com.solriria.engine.Global;
import com.solriria.engine.SoundManager;
import com.solriria.engine.kUtil;
import com.solriria.logic.UserOptions;

import org.cocos2d.actions.instant.CCCallFuncND;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * Shared pick-a-prize bonus game. A row of objects is shown; each pick reveals a random prize
 * from the table, and once the picks are used up the total is added to the saved points.
 * Subclasses only pass the art prefix, the counts, the prize table, the spacing and the result
 * banner. Public so the engine can call the handlers by name on a subclass.
 */
public class SceneMiniGamePick extends CCLayer {
	
	/**
	 * 0 means waiting for the start banner, 1 means a pick is accepted, 3 means showing the
	 * result, and 4 means leaving.
	 */
	int					m_state;
	int					m_bonusCnt;
	long				m_getCoin;
	
	final String		m_artPrefix;
	final int[]			m_prizes;
	final String		m_resultFile;
	
	CCSprite[]			m_spObj;
	CCLabelAtlas		m_labelScore;
	
	/**
	 * artPrefix is e.g. "Img/SceneMiniGame2/mini2_"; the files bg, obj, meg0 and 0..4 follow it.
	 * The objects sit in one row at y = 300, centred and spaceX apart.
	 */
	protected SceneMiniGamePick(String artPrefix, int objCnt, int picks, int[] prizes, float spaceX, String resultFile) {
		
		CGSize winSize = CCDirector.sharedDirector().winSize();
		CGSize s  = UserOptions.getInstance().getWinSize();
		float fScaleX = winSize.width / s.width;
		float fScaleY = winSize.height / s.height;
		
		setScaleX(fScaleX);
		setScaleY(fScaleY);
		setPosition(CGPoint.make(
				winSize.width / 2 * (fScaleX - 1.f), 
				winSize.height / 2 * (fScaleY - 1.f)));
		setIsTouchEnabled(true);
		
		m_artPrefix = artPrefix;
		m_prizes = prizes;
		m_resultFile = resultFile;
		m_bonusCnt = picks;
		m_state = 0;
		m_getCoin = 0;
		
		CCSprite spBG = CCSprite.sprite(m_artPrefix + "bg.png");
		spBG.setPosition(CGPoint.make(s.width/2, s.height/2));
		addChild(spBG, 1);
		
		// For 3 objects 250 apart the x positions are 230, 480 and 730.
		m_spObj = new CCSprite[objCnt];
		for (int i=0; i<objCnt; i++) {
			m_spObj[i] = CCSprite.sprite(m_artPrefix + "obj.png");
			m_spObj[i].setPosition(CGPoint.make(s.width/2 + (i-(objCnt-1)/2.0f)*spaceX, 300));
			addChild(m_spObj[i], 10);
		}
		
		setStartNewBonus();
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		
		// Taps are ignored once all picks are used, or while a banner or animation is running.
		if(m_bonusCnt <= 0)
			return false;
		
		if(m_state != 1)
			return false;
		
		CGPoint pos = CGPoint.make(event.getX(), event.getY());
		pos = CCDirector.sharedDirector().convertToGL(pos);
		
		// Inverse of the layer scale: window touch coordinates back into design coordinates.
		CGSize winSize = CCDirector.sharedDirector().winSize();
		CGSize s = UserOptions.getInstance().getWinSize();
		float fScaleX = s.width / winSize.width;
		float fScaleY = s.height / winSize.height;
		pos.x *= fScaleX;
		pos.y *= fScaleY;
		
		int indexClick = -1;
		for (int i=0; i<m_spObj.length; i++) {
			if(m_spObj[i] == null)
				continue;
			
			if(kUtil.getInstance().IsClickedSprite(m_spObj[i], pos) == true) {
				indexClick = i;
				break;
			}
		}
		// A tap that misses every object is swallowed without using up a pick.
		if(indexClick < 0)
			return true;
		
		int prize = Global.RAND_RANGE(0, m_prizes.length-1);
		m_getCoin += m_prizes[prize];
		
		CCSprite spBonus = CCSprite.sprite(m_artPrefix + prize + ".png");
		spBonus.setPosition(m_spObj[indexClick].getPosition());
		addChild(spBonus, 2);
		
		CCCallFuncND action01 = CCCallFuncND.action(this, "EffectHandlerRemoveObj", m_spObj[indexClick]);
		m_spObj[indexClick].runAction(CCSequence.actions(CCFadeOut.action(1.f), action01));
		// Cleared at once so the fading object cannot be picked again.
		m_spObj[indexClick] = null;
		
		// State 0 blocks input until the next start banner finishes or the result shows.
		m_bonusCnt--;
		m_state = 0;
		
		SoundManager.getInstance().playSound(8);
		
		return true;
	}
	
	/**
	 * Runs when the picked object has faded: the next round's banner, or the result.
	 */
	public void EffectHandlerRemoveObj(Object sender, Object data) {
		removeChild((CCSprite)data, true);
		
		if(m_bonusCnt > 0)
			setStartNewBonus();
		else
			setStartShowResult();
	}
	
	public void EffectHandlerStart(Object sender, Object data) {
		removeChild((CCSprite)data, true);
		m_state = 1;
	}
	
	public void setStartNewBonus() {
		
		CGSize s = UserOptions.getInstance().getWinSize();
		
		CCSprite spStart = CCSprite.sprite(m_artPrefix + "meg0.png");
		spStart.setPosition(CGPoint.make(s.width/2, s.height/2));
		addChild(spStart, 11);
		// Input opens after 0.5 + 0.8 + 1.2 + 0.6 = 3.1 s.
		spStart.setOpacity(0);
		
		spStart.runAction(CCSequence.actions(
				CCDelayTime.action(0.5f),
				CCFadeIn.action(0.8f),
				CCDelayTime.action(1.2f),
				CCFadeOut.action(0.6f),
				CCCallFuncND.action(this, "EffectHandlerStart", spStart)));
	}
	
	public void setStartShowResult() {
		
		CGSize s = UserOptions.getInstance().getWinSize();
		
		m_state = 3;
		// The winnings are saved before the result is shown.
		long coin = UserOptions.getInstance().GetPoint();
		UserOptions.getInstance().SetPoint(coin+m_getCoin);
		UserOptions.getInstance().export();
		
		int cnt = (int) m_getCoin;
		int len = kUtil.getInstance().GetCiphers(cnt);
		
		CCSprite spResult = CCSprite.sprite(m_resultFile);
		spResult.setPosition(CGPoint.make(s.width/2, s.height/2));
		addChild(spResult, 11);
		
		int sizeW = 60;
		int sizeH = 94;
		m_labelScore = CCLabelAtlas.label("" + cnt, "Img/SceneMiniGameResult/minigame_result_num_6094.png", sizeW, sizeH, '0');
		// The label's anchor is its bottom-left, so it is shifted left by half its width and down
		// by half a glyph height.
		m_labelScore.setPosition(CGPoint.make(s.width/2-len*sizeW/2, s.height/2-sizeH/2));
		addChild(m_labelScore, 11);
		
		spResult.setScale(0.36f);
		m_labelScore.setOpacity(0);
		
		spResult.runAction(CCSequence.actions(CCScaleTo.action(0.21f, 1.05f), CCScaleTo.action(1.4f, 1.f)));
		// The label fades in for 1 s and holds for 1.5 s, then the scene returns to the game screen.
		m_labelScore.runAction(CCSequence.actions(
				CCFadeIn.action(1.f),
				CCDelayTime.action(1.5f),
				CCCallFuncND.action(this, "EffectHandlerResult", spResult)));
		
		SoundManager.getInstance().playSound(10);
	}
	
	public void EffectHandlerResult(Object sender, Object data) {
		
		m_state = 4;
		
		CCDirector.sharedDirector().replaceScene(SceneGameUI.scene());
	}

}
