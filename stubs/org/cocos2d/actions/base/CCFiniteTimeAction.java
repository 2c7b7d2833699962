// Stand-in for the cocos2d engine (renderer not rebuilt): an action that changes its node over a
// duration, advanced by CCDirector's frames and ending on its exact end value.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCFiniteTimeAction {
	protected final float duration;
	protected float elapsed;
	protected CCNode target;

	protected CCFiniteTimeAction(float duration) {
		this.duration = duration;
	}

	public void start(CCNode node) {
		target = node;
		elapsed = 0;
	}

	/** Advances dt seconds; answers the part of dt left over once done, or -1 while it runs. */
	public float step(float dt) {
		elapsed += dt;
		update(duration <= 0 ? 1 : Math.min(1, elapsed / duration));
		return elapsed >= duration ? elapsed - duration : -1;
	}

	/** Sets the node for time t, from 0 (start) to 1 (end). */
	protected abstract void update(float t);
}
