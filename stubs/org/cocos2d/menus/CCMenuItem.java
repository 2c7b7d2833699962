// Stand-in for the cocos2d engine (renderer not rebuilt): a menu entry that calls target's public
// method selector(Object sender) when activated.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;

public class CCMenuItem extends CCNode {
	private final Object target;
	private final String selector;

	protected CCMenuItem(Object target, String selector) {
		this.target = target;
		this.selector = selector;
		setAnchorPoint(0.5f, 0.5f, true);
	}

	public void activate() {
		call(target, selector, this);
	}
}
