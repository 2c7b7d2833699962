// Stand-in for the cocos2d engine (renderer not rebuilt): the root node that CCDirector runs.
package org.cocos2d.layers;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class CCScene extends CCNode {
	protected CCScene() {
		setAnchorPoint(0.5f, 0.5f, false);
		setContentSize(CCDirector.sharedDirector().winSize());
	}

	public static CCScene node() {
		return new CCScene();
	}
}
