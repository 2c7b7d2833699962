/*
 * Configures the shared pick game with three boxes 250 apart, one pick, and five prizes from 100
 * to 3000 points, each equally likely.
 */
package com.solriria.scene;

import org.cocos2d.layers.CCScene;

/**
 * Gift-box bonus game: three boxes, one pick.
 */
public class SceneMiniGame2 extends SceneMiniGamePick {
	
	public SceneMiniGame2() {
		super("Img/SceneMiniGame2/mini2_", 3, 1, new int[] {100, 300, 500, 1000, 3000}, 250,
				"Img/SceneMiniGameResult/minigame_result_1.png");
	}
	
	public static CCScene scene() {
		
		CCScene scene = CCScene.node();
		SceneMiniGame2 layer = new SceneMiniGame2();
		scene.addChild(layer);
		return scene;
	}

}
