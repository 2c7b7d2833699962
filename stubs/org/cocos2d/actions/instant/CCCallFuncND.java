// Stand-in for the cocos2d engine (renderer not rebuilt): calls target's public method
// selector(Object sender, Object data) once, with the node that runs it as sender.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCCallFuncND extends CCFiniteTimeAction {
	private final Object callTarget;
	private final String selector;
	private final Object data;

	protected CCCallFuncND(Object target, String selector, Object data) {
		super(0);
		callTarget = target;
		this.selector = selector;
		this.data = data;
	}

	public static CCCallFuncND action(Object target, String selector, Object data) {
		return new CCCallFuncND(target, selector, data);
	}

	@Override
	protected void update(float t) {
		CCNode.call(callTarget, selector, target, data);
	}
}
