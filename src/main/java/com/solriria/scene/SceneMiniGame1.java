/*
 * Runs a three-pick cup game: twenty cups are laid out as a pyramid, and each tap lifts one cup
 * and reveals a random prize from nine outcomes. An m_state field orders the flow: 0 while a start
 * message fades in and out, 1 while taps are accepted, 3 while the result is shown and 4 while
 * leaving. Action callbacks move the game between these states: EffectHandlerStart opens tapping,
 * EffectHandlerRemoveCup either starts the next round or shows the result, and EffectHandlerResult
 * returns to SceneGameUI. The winnings are added to the saved points once, when the result
 * appears.
 */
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
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class SceneMiniGame1 extends CCLayer {
	
	/**
	 * The pyramid loop fills rows of 2, 3, 4, 5 and 6 cups, which is exactly 20.
	 */
	public static final int			_DEF_CUP_SIZE_ = 20;
	
	/**
	 * Entries become null once their cup has been lifted, and the hit test skips them so a cup
	 * can't be picked twice.
	 */
	CCSprite[]				m_spCup = new CCSprite[_DEF_CUP_SIZE_];
	CCLabelAtlas			m_labelScore;
	
	CCMenuItem				menuSound[] = new CCMenuItem[2];
	
	/**
	 * Picks left; the count starts at 3 and is decremented on each successful pick.
	 */
	int					m_bonusCnt;
	int					m_state;
	
	CGPoint				m_startPos;
	/**
	 * Coins won so far; it starts at the field default of 0 and is added to the saved points only
	 * in setStartShowResult.
	 */
	long				m_getCoin;
	
	/**
	 * Set when the prize index is 0, which adds no coins; it picks the sound played once the cup
	 * has gone.
	 */
	boolean				m_bFail;
	
	public SceneMiniGame1() {
		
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
		
		CGSize sWinSize = UserOptions.getInstance().getWinSize();
		
		m_bonusCnt = 3;
		m_state = 0;
		
		CCSprite spBG = CCSprite.sprite("Img/SceneMiniGame1/mini1_bg.png");
		spBG.setPosition(CGPoint.make(sWinSize.width/2, sWinSize.height/2));
		addChild(spBG, 1);
		
		float fMidX = sWinSize.width/2;
		float fTopY = sWinSize.height-80;
		float fSpaceX = 130;
		float fSpaceY = 120;
		int row_range_cnt = 2;
		int index_x = 0;
		int index_y = 0;
		
		// cups are laid out as a pyramid: each row holds one more cup than the row above
		for (int i=0; i < _DEF_CUP_SIZE_; i++) {
			
			m_spCup[i] = CCSprite.sprite("Img/SceneMiniGame1/mini1_cup1.png");
			// Centres each row on fMidX; row 0 (two cups) gives mid-65 and mid+65, and row 1
			// (three cups) gives mid-130, mid and mid+130, with each row 120 px below the one
			// above.
			float controlX = fMidX+index_x*fSpaceX-((row_range_cnt-1)*fSpaceX)/2.0f;
			float controlY = fTopY-index_y*fSpaceY;
			m_spCup[i].setPosition(CGPoint.make(controlX, controlY));
			addChild(m_spCup[i], 10);
			
			index_x++;
			// When a row is full, the next row starts one cup wider and one step lower.
			if(index_x >= row_range_cnt) {
				index_x = 0;
				row_range_cnt++;
				index_y++;
			}
		}
		
		
		
		// Nothing can be tapped until the first start message has finished and set m_state to 1.
		setStartNewBonus();
	}
	
	public static CCScene scene() {
		
		CCScene scene = CCScene.node();
		SceneMiniGame1 layer = new SceneMiniGame1();
		scene.addChild(layer);
		return scene;
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		
		
		// Taps are ignored once all picks are used, or while a message or lifting animation is
		// running.
		if(m_bonusCnt <= 0)
			return false;
		
		if(m_state != 1)
			return false;
		
		CGPoint pos = CGPoint.make(event.getX(), event.getY());
		pos = CCDirector.sharedDirector().convertToGL(pos);
		
		CGSize winSize = CCDirector.sharedDirector().winSize();
		CGSize s = UserOptions.getInstance().getWinSize();
		// Converts window coordinates back to design coordinates to match the scaled layer; for
		// example, with a 1600-wide window and an 800-wide design, a tap at x=1000 becomes x=500.
		float fScaleX = s.width / winSize.width;
		float fScaleY = s.height / winSize.height;
		pos.x *= fScaleX;
		pos.y *= fScaleY;
		
		m_startPos = pos;
		
		
		
		int indexClick = -1;
		float fTime = 1;
		// The first cup in index order whose sprite contains the point is taken.
		for (int i=0; i<_DEF_CUP_SIZE_; i++) {
			if(m_spCup[i] == null)
				continue;
			
			if(kUtil.getInstance().IsClickedSprite(m_spCup[i], pos) == true) {
				indexClick = i;
				break;
			}
				
		}
		// A miss still consumes the touch but leaves the round open.
		if(indexClick < 0)
			return true;
		
		int randGoodBad = Global.RAND_RANGE(0, 8);
		if(randGoodBad == 0)
			m_bFail = true;
		else
			m_bFail = false;
		CGPoint spPos = m_spCup[indexClick].getPosition();
		// After a one-second fade while drifting 40 px up, the callback removes the cup sprite and
		// moves the game on.
		CCCallFuncND action04 = CCCallFuncND.action(this, "EffectHandlerRemoveCup", m_spCup[indexClick]);
		int moveUp = 40;
		CCSpawn action02 = CCSpawn.actions(
				CCFadeOut.action(fTime),
				CCMoveBy.action(fTime, CGPoint.make(0, moveUp))
				);
		CCSequence action03 = CCSequence.actions(action02, action04);
		m_spCup[indexClick].runAction(action03);
		// The slot is cleared at once, not when the animation ends, so the same cup can't be hit
		// again during its fade.
		m_spCup[indexClick] = null;
		
		
		// The prize image is chosen by the same index that sets the coin amount below.
		String spFile = "Img/SceneMiniGame1/mini1_"+randGoodBad+".png";
		
		
		// Indexes 1 to 8 add 1, 5, 25, 50, 100, 250, 500 and 1000 coins; for example, picks of 3,
		// 0 and 8 total 25 + 0 + 1000 = 1025.
		if(randGoodBad == 0) {
			m_getCoin += 0;
		}
		else if(randGoodBad == 1)
			m_getCoin += 1;
		else if(randGoodBad == 2)
			m_getCoin += 5;
		else if(randGoodBad == 3)
			m_getCoin += 25;
		else if(randGoodBad == 4)
			m_getCoin += 50;
		else if(randGoodBad == 5)
			m_getCoin += 100;
		else if(randGoodBad == 6)
			m_getCoin += 250;
		else if(randGoodBad == 7)
			m_getCoin += 500;
		else if(randGoodBad == 8)
			m_getCoin += 1000;
		
		
		CCSprite spBonus = CCSprite.sprite(spFile);
		spBonus.setPosition(spPos);
		addChild(spBonus, 2);
		// The count is lowered here, before the cup's removal callback runs, so that callback
		// already sees how many picks remain.
		m_bonusCnt--;
		// This blocks further taps until the next start message completes.
		m_state = 0;
		
		SoundManager.getInstance().playSound(8);
		
		return true;
	}
	
	public void EffectHandlerRemoveCup(Object sender, Object data) {
		removeChild((CCSprite)data, true);
		
		// A result screen follows the last pick; otherwise a new start message begins the next
		// round.
		if(m_bonusCnt > 0) {
			setStartNewBonus();
		}
		else {
			setStartShowResult();
		}
		
		if(m_bFail == true) {
			SoundManager.getInstance().playSound(9);
		}
		else {
			SoundManager.getInstance().playSound(11);
		}
	}
	
	public void EffectHandlerStart(Object sender, Object data) {
		removeChild((CCSprite)data, true);
		// Only this callback opens tapping, and it runs after the whole message sequence.
		m_state = 1;
	}
	
	public void setStartNewBonus() {
		
		CGSize sWinSize = UserOptions.getInstance().getWinSize();
		
		CCSprite spStart = CCSprite.sprite("Img/SceneMiniGame1/mini1_meg0.png");
		spStart.setPosition(CGPoint.make(sWinSize.width/2, sWinSize.height/2));
		addChild(spStart, 11);
		// The sprite starts fully transparent so that the fade-in has something to fade from.
		spStart.setOpacity(0);
		
		CCCallFuncND action00 = CCCallFuncND.action(this, "EffectHandlerStart", spStart);
		CCDelayTime action01 = CCDelayTime.action(0.5f);
		CCFadeIn action02 = CCFadeIn.action(0.8f);
		CCDelayTime action03 = CCDelayTime.action(1.2f);
		CCFadeOut action04 = CCFadeOut.action(0.6f);
		// A 0.5 s wait, a 0.8 s fade-in, a 1.2 s hold and a 0.6 s fade-out: taps open about 3.1 s
		// after each round starts.
		CCSequence action05 = CCSequence.actions(action01, action02, action03, action04, action00);
		
		spStart.runAction(action05);
	}
	
	public void setStartShowResult() {
		
		CGSize sWinSize = UserOptions.getInstance().getWinSize();
		
		// State 3 keeps the touch handler's state check failing while the result is shown.
		m_state = 3;
		long coin = UserOptions.getInstance().GetPoint();
		// Winnings are saved before the result animation, so leaving during it does not lose them.
		UserOptions.getInstance().SetPoint(coin+m_getCoin);
		UserOptions.getInstance().export();
		
		// The cast can't overflow here, since three picks give at most 3000 coins.
		int cnt = (int) m_getCoin;
		CharSequence str = "" + cnt;
		int len = kUtil.getInstance().GetCiphers(cnt);
		
		CCSprite spResult = CCSprite.sprite("Img/SceneMiniGameResult/minigame_result_0.png");
		spResult.setPosition(CGPoint.make(sWinSize.width/2, sWinSize.height/2));
		addChild(spResult,11);
		
		int sizeW = 60;
		int sizeH = 94;
		m_labelScore = CCLabelAtlas.label(str, "Img/SceneMiniGameResult/minigame_result_num_6094.png" , sizeW, sizeH, '0');
		// The atlas label is positioned by its left edge, so it is moved left by half of len times
		// the 60 px glyph width (120 px when len is 4) and down by half the 94 px glyph height.
		m_labelScore.setPosition(CGPoint.make(sWinSize.width/2-len*sizeW/2,sWinSize.height/2-47));
		addChild(m_labelScore, 11);
		
		// The panel starts small, grows to 1.05 in 0.21 s, then settles to full size over 1.4 s.
		spResult.setScale(0.36f);
		m_labelScore.setOpacity(0);
		
		CCCallFuncND action00 = CCCallFuncND.action(this, "EffectHandlerResult", spResult);
		CCFadeIn action02 = CCFadeIn.action(1.f);
		CCDelayTime action01 = CCDelayTime.action(1.5f);
		// The label fades in over 1 s and then holds for 1.5 s, so the scene changes about 2.5 s
		// after the result appears.
		CCSequence action03 = CCSequence.actions(action02, action01, action00);

		CCScaleTo actionScale01 = CCScaleTo.action(0.21f, 1.05f);
		CCScaleTo actionScale02 = CCScaleTo.action(1.4f, 1.f);
		CCSequence actionScale03 = CCSequence.actions(actionScale01, actionScale02);

		spResult.runAction(actionScale03);
		m_labelScore.runAction(action03);
		
		SoundManager.getInstance().playSound(10);
	}
	
	public void EffectHandlerResult(Object sender, Object data) {
		
		m_state = 4;
		
		CCDirector.sharedDirector().replaceScene(SceneGameUI.scene());
	}

}
