// Stand-in for the cocos2d engine (renderer not rebuilt): a window-sized node that can take touches.
package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class CCLayer extends CCNode {
	private boolean isTouchEnabled;

	public CCLayer() {
		setAnchorPoint(0.5f, 0.5f, false);
		setContentSize(CCDirector.sharedDirector().winSize());
	}

	public void setIsTouchEnabled(boolean enabled) {
		isTouchEnabled = enabled;
	}

	public boolean isTouchEnabled() {
		return isTouchEnabled;
	}

	/** Gets a touch that no menu took; true ends its delivery. */
	public boolean ccTouchesBegan(MotionEvent event) {
		return false;
	}
}
