/*
 * Checks the engine helpers on top of the shared game start: effects play only while the sound
 * option is on and are stopped when the activity pauses, the random range reaches both of its
 * ends, and digit counting and sprite hit boxes follow their formulas.
 */
package com.solriria.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.solriria.logic.UserOptions;
import com.solriria.scene.GameTest;
import com.solriria.xmasslotchamp2015.R;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.junit.Test;
import org.robolectric.shadows.ShadowSoundPool;

public class EngineTest extends GameTest {

	@Test
	public void effectsPlayOnlyWhileSoundIsOnAndPauseStopsThem() {
		SoundManager sound = SoundManager.getInstance();
		ShadowSoundPool pool = shadowOf(sound.m_pool);
		sound.playSound(3);
		assertTrue(pool.wasResourcePlayed(R.raw.sound_3));
		UserOptions.getInstance().SetSound(false);
		sound.playSound(8);
		assertFalse(pool.wasResourcePlayed(R.raw.sound_8));
		// The first play was recorded in m_streams, so the list holds a stream until the pause
		// stops and clears it.
		assertFalse(sound.m_streams.isEmpty());
		controller.pause();
		assertTrue(sound.m_streams.isEmpty());
	}

	@Test
	public void randRangeIncludesBothEnds() {
		boolean[] seen = new boolean[9];
		// With 500 draws over 9 values, the chance of missing any one value is about 9 ×
		// (8/9)^500, far too small to cause a flaky failure.
		for (int i = 0; i < 500; i++)
			seen[Global.RAND_RANGE(0, 8)] = true;
		for (boolean b : seen)
			assertTrue(b);
	}

	@Test
	public void ciphersAndSpriteHitBox() {
		assertEquals(1, kUtil.getInstance().GetCiphers(0));
		assertEquals(1, kUtil.getInstance().GetCiphers(9));
		assertEquals(2, kUtil.getInstance().GetCiphers(10));
		assertEquals(4, kUtil.getInstance().GetCiphers(3000));

		CCSprite cup = CCSprite.sprite("Img/SceneMiniGame1/mini1_cup1.png");
		float half = cup.getContentSize().width / 2;
		cup.setPosition(CGPoint.make(100, 100));
		// The box edge counts as inside: at scale 1 the right edge is x = 100 + half and one unit
		// past it misses, while at scale 2 the left edge moves out to 100 − 2·half.
		assertTrue(kUtil.getInstance().IsClickedSprite(cup, CGPoint.make(100 + half, 100)));
		assertFalse(kUtil.getInstance().IsClickedSprite(cup, CGPoint.make(100 + half + 1, 100)));
		cup.setScale(2);
		assertTrue(kUtil.getInstance().IsClickedSprite(cup, CGPoint.make(100 - 2 * half, 100)));
	}
}
