package com.solriria.engine;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class kUtil {
	
	private static kUtil instance = null;
	
	public static kUtil getInstance() {
		if(instance == null)
			instance = new kUtil();
		return instance;
	}
	
	/** Whether point, in the sprite's parent's coordinates, lies in the sprite's scaled box. */
	public boolean IsClickedSprite(CCSprite sprite, CGPoint point) {
		CGPoint pos = sprite.getPosition();
		CGPoint anchor = sprite.getAnchorPoint();
		CGSize size = sprite.getContentSize();
		float w = size.width * sprite.getScaleX();
		float h = size.height * sprite.getScaleY();
		float left = pos.x - anchor.x * w;
		float bottom = pos.y - anchor.y * h;
		return point.x >= left && point.x <= left + w && point.y >= bottom && point.y <= bottom + h;
	}
	
	/** Number of decimal digits of n (1 for 0; the sign is not counted). */
	public int GetCiphers(int n) {
		return Long.toString(Math.abs((long) n)).length();
	}
}
