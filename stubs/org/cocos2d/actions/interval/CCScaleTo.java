// Stand-in for the cocos2d engine (renderer not rebuilt): scales its node to a value.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCScaleTo extends CCFiniteTimeAction {
	private final float end;
	private float fromX, fromY;

	protected CCScaleTo(float d, float s) {
		super(d);
		end = s;
	}

	public static CCScaleTo action(float d, float s) {
		return new CCScaleTo(d, s);
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		fromX = node.getScaleX();
		fromY = node.getScaleY();
	}

	@Override
	protected void update(float t) {
		target.setScaleX(fromX + (end - fromX) * t);
		target.setScaleY(fromY + (end - fromY) * t);
	}
}
