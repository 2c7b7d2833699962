/*
 * Plays each bonus game to the end by tapping its objects and waiting out the banners and fades.
 * It checks that the winnings are saved and shown, and that the scene then returns to the game
 * screen.
 */
package com.solriria.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solriria.logic.UserOptions;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.junit.Test;

public class MiniGameTest extends GameTest {

	private void tapOn(CCSprite[] sprites) {
		for (CCSprite s : sprites) {
			if (s != null) {
				CGPoint p = s.getPosition();
				tap(p.x, p.y);
				return;
			}
		}
	}

	@Test
	public void cupGameSavesThreePicksAndReturns() {
		tap(72, 41);
		SceneMiniGame1 game = layer();
		// The tap after 3 s is rejected, since the count stays 3; 150 ms later state 1 opens
		// input.
		run(3000);
		tapOn(game.m_spCup);
		assertEquals(3, game.m_bonusCnt);
		run(150);
		assertEquals(1, game.m_state);
		tap(20, 20);
		assertEquals(3, game.m_bonusCnt);
		long before = UserOptions.getInstance().GetPoint();
		for (int pick = 2; pick >= 0; pick--) {
			tapOn(game.m_spCup);
			assertEquals(pick, game.m_bonusCnt);
			// 4200 ms covers the fade and the next start banner; after the last pick, 1100 ms
			// covers only the fade, which ends well before the result hands back.
			run(pick > 0 ? 4200 : 1100);
		}
		assertEquals(3, game.m_state);
		assertTrue(game.m_getCoin <= 3000);
		assertEquals(before + game.m_getCoin, savedPoints());
		assertEquals("" + game.m_getCoin, game.m_labelScore.getString());
		run(2600);
		assertTrue(layer() instanceof SceneGameUI);
	}

	private void playPickGame(float linkX, Class<?> scene, int picks) {
		tap(linkX, 41);
		SceneMiniGamePick game = layer();
		assertTrue(scene.isInstance(game));
		// 3200 ms outlasts the 3.1 s start banner, so the first tap is accepted.
		run(3200);
		long before = UserOptions.getInstance().GetPoint();
		for (int pick = picks - 1; pick >= 0; pick--) {
			tapOn(game.m_spObj);
			assertEquals(pick, game.m_bonusCnt);
			run(pick > 0 ? 4200 : 1100);
		}
		assertEquals(before + game.m_getCoin, savedPoints());
		assertEquals("" + game.m_getCoin, game.m_labelScore.getString());
		run(2600);
		assertTrue(layer() instanceof SceneGameUI);
	}

	@Test
	public void giftBoxGameSavesOnePick() {
		// The game links sit along design y 41, at x 144 for this game and 216 for the next.
		playPickGame(144, SceneMiniGame2.class, 1);
	}

	@Test
	public void stockingGameSavesTwoPicks() {
		playPickGame(216, SceneMiniGame3.class, 2);
	}
}
