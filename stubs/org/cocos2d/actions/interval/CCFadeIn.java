// Stand-in for the cocos2d engine (renderer not rebuilt): opacity from 0 to 255.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;

public class CCFadeIn extends CCFiniteTimeAction {
	protected CCFadeIn(float d) {
		super(d);
	}

	public static CCFadeIn action(float d) {
		return new CCFadeIn(d);
	}

	@Override
	protected void update(float t) {
		target.setOpacity((int) (255 * t));
	}
}
