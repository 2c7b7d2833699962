package com.solriria.scene;

import static org.junit.Assert.assertTrue;

import com.solriria.logic.UserOptions;

import org.junit.Test;

/** The README's start command: launches the game under Robolectric and reports what is running. */
public class StartGame extends GameTest {

	@Test
	public void start() {
		System.out.println("Running scene: " + layer().getClass().getSimpleName());
		System.out.println("Points: " + UserOptions.getInstance().GetPoint() + ", gold keys: " + UserOptions.getInstance().GetGoldKey());
		assertTrue(layer() instanceof SceneMenu);
	}
}
