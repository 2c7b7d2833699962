/*
 * Configures the shared pick game with five stockings 170 apart, two picks, and five equally
 * likely prizes from 0 to 800 points.
 */
package com.solriria.scene;

import org.cocos2d.layers.CCScene;

/**
 * Stocking bonus game: five stockings, two picks.
 */
public class SceneMiniGame3 extends SceneMiniGamePick {
	
	public SceneMiniGame3() {
		super("Img/SceneMiniGame3/mini3_", 5, 2, new int[] {0, 50, 150, 300, 800}, 170,
				"Img/SceneMiniGameResult/minigame_result_2.png");
	}
	
	public static CCScene scene() {
		
		CCScene scene = CCScene.node();
		SceneMiniGame3 layer = new SceneMiniGame3();
		scene.addChild(layer);
		return scene;
	}

}
