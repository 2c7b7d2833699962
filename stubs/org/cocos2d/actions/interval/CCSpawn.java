// Stand-in for the cocos2d engine (renderer not rebuilt): runs actions together until all are done.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCSpawn extends CCFiniteTimeAction {
	private final CCFiniteTimeAction[] actions;
	private final boolean[] done;

	protected CCSpawn(CCFiniteTimeAction[] actions) {
		// Duration stays 0 in this stub, unlike cocos2d, where a spawn lasts as long as its
		// longest action.
		super(0);
		this.actions = actions;
		done = new boolean[actions.length];
	}

	public static CCSpawn actions(CCFiniteTimeAction... actions) {
		return new CCSpawn(actions);
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		for (int i = 0; i < actions.length; i++) {
			actions[i].start(node);
			done[i] = false;
		}
	}

	@Override
	public float step(float dt) {
		float left = dt;
		for (int i = 0; i < actions.length; i++) {
			if (!done[i]) {
				float l = actions[i].step(dt);
				done[i] = l >= 0;
				left = Math.min(left, l);
			}
		}
		return left;
	}

	@Override
	protected void update(float t) {
	}
}
