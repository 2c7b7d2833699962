// Stand-in for the cocos2d engine (renderer not rebuilt): moves its node by a distance.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveBy extends CCFiniteTimeAction {
	private final CGPoint delta;
	private CGPoint from;

	protected CCMoveBy(float d, CGPoint delta) {
		super(d);
		this.delta = delta;
	}

	public static CCMoveBy action(float d, CGPoint delta) {
		return new CCMoveBy(d, delta);
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		from = node.getPosition();
	}

	@Override
	protected void update(float t) {
		target.setPosition(CGPoint.make(from.x + delta.x * t, from.y + delta.y * t));
	}
}
