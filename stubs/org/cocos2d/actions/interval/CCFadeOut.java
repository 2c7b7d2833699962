// Stand-in for the cocos2d engine (renderer not rebuilt): opacity from 255 to 0.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;

public class CCFadeOut extends CCFiniteTimeAction {
	protected CCFadeOut(float d) {
		super(d);
	}

	public static CCFadeOut action(float d) {
		return new CCFadeOut(d);
	}

	@Override
	protected void update(float t) {
		target.setOpacity((int) (255 * (1 - t)));
	}
}
