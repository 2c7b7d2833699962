// Stand-in for the cocos2d engine (renderer not rebuilt): runs actions one after another; the time
// one leaves over in a frame goes to the next.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCFiniteTimeAction {
	private final CCFiniteTimeAction[] actions;
	private int index;

	protected CCSequence(CCFiniteTimeAction[] actions) {
		super(0);
		this.actions = actions;
	}

	public static CCSequence actions(CCFiniteTimeAction... actions) {
		return new CCSequence(actions);
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		index = 0;
		actions[0].start(node);
	}

	@Override
	public float step(float dt) {
		while (index < actions.length) {
			dt = actions[index].step(dt);
			if (dt < 0)
				return -1;
			if (++index < actions.length)
				actions[index].start(target);
		}
		return dt;
	}

	@Override
	protected void update(float t) {
	}
}
