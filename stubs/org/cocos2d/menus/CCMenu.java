// Stand-in for the cocos2d engine (renderer not rebuilt): a layer at the window centre holding menu
// items; CCDirector gives it touches before any other layer.
package org.cocos2d.menus;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCMenu extends CCLayer {
	protected CCMenu(CCMenuItem[] items) {
		CGSize s = CCDirector.sharedDirector().winSize();
		setPosition(CGPoint.make(s.width / 2, s.height / 2));
		for (CCMenuItem item : items)
			addChild(item);
	}

	public static CCMenu menu(CCMenuItem... items) {
		return new CCMenu(items);
	}
}
