// Stand-in for the cocos2d engine (renderer not rebuilt): the scene-graph node. It keeps children in
// z order, its transform, and the actions and schedules that CCDirector's frames advance; nothing is drawn.
package org.cocos2d.nodes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCNode {
	private final List<CCNode> children = new ArrayList<CCNode>();
	private final List<CCFiniteTimeAction> actions = new ArrayList<CCFiniteTimeAction>();
	/** selector -> {interval, seconds since the last call} */
	private final Map<String, float[]> schedules = new LinkedHashMap<String, float[]>();
	private CCNode parent;
	private int zOrder;
	private CGPoint position = CGPoint.make(0, 0);
	private CGPoint anchorPoint = CGPoint.make(0, 0);
	private boolean isRelativeAnchorPoint = true;
	private CGSize contentSize = CGSize.make(0, 0);
	private float scaleX = 1, scaleY = 1;
	private boolean visible = true;
	private int opacity = 255;

	public void addChild(CCNode child) {
		addChild(child, child.zOrder);
	}

	public void addChild(CCNode child, int z) {
		int i = 0;
		while (i < children.size() && children.get(i).zOrder <= z)
			i++;
		child.zOrder = z;
		child.parent = this;
		children.add(i, child);
	}

	/** With cleanup the child's actions and schedules, and those of its children, stop. */
	public void removeChild(CCNode child, boolean cleanup) {
		if (children.remove(child)) {
			child.parent = null;
			if (cleanup)
				child.cleanup();
		}
	}

	void cleanup() {
		actions.clear();
		schedules.clear();
		for (CCNode c : children)
			c.cleanup();
	}

	public CCNode getParent() {
		return parent;
	}

	public List<CCNode> getChildren() {
		return children;
	}

	public void setPosition(CGPoint p) {
		position = CGPoint.make(p.x, p.y);
	}

	public CGPoint getPosition() {
		return CGPoint.make(position.x, position.y);
	}

	public void setScale(float s) {
		scaleX = scaleY = s;
	}

	public void setScaleX(float s) {
		scaleX = s;
	}

	public void setScaleY(float s) {
		scaleY = s;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setVisible(boolean v) {
		visible = v;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setOpacity(int o) {
		opacity = o;
	}

	public int getOpacity() {
		return opacity;
	}

	public CGSize getContentSize() {
		return CGSize.make(contentSize.width, contentSize.height);
	}

	protected void setContentSize(CGSize s) {
		contentSize = CGSize.make(s.width, s.height);
	}

	public CGPoint getAnchorPoint() {
		return CGPoint.make(anchorPoint.x, anchorPoint.y);
	}

	/**
	 * A relative anchor point is the spot that sits on the position; otherwise the position is the
	 * bottom-left corner. Scaling is about the anchor point either way.
	 */
	protected void setAnchorPoint(float x, float y, boolean relative) {
		anchorPoint = CGPoint.make(x, y);
		isRelativeAnchorPoint = relative;
	}

	/** Maps a point in this node's own coordinates into the window's. */
	CGPoint convertToWorldSpace(float x, float y) {
		for (CCNode n = this; n != null; n = n.parent) {
			float ax = n.anchorPoint.x * n.contentSize.width;
			float ay = n.anchorPoint.y * n.contentSize.height;
			x = n.position.x + (n.isRelativeAnchorPoint ? 0 : ax) + n.scaleX * (x - ax);
			y = n.position.y + (n.isRelativeAnchorPoint ? 0 : ay) + n.scaleY * (y - ay);
		}
		return CGPoint.make(x, y);
	}

	/** This node and its descendants (only the visible ones if shownOnly), parents before children, in z order. */
	void collect(List<CCNode> out, boolean shownOnly) {
		if (shownOnly && !visible)
			return;
		out.add(this);
		for (CCNode c : children)
			c.collect(out, shownOnly);
	}

	public void runAction(CCFiniteTimeAction action) {
		actions.add(action);
		action.start(this);
	}

	/** Calls this node's public method selector(float seconds) about every interval seconds. */
	public void schedule(String selector, float interval) {
		schedules.put(selector, new float[] { interval, 0 });
	}

	public void unschedule(String selector) {
		schedules.remove(selector);
	}

	/** One frame of dt seconds for this node's actions and schedules. */
	void tick(float dt) {
		for (CCFiniteTimeAction a : new ArrayList<CCFiniteTimeAction>(actions)) {
			if (actions.contains(a) && a.step(dt) >= 0)
				actions.remove(a);
		}
		for (Map.Entry<String, float[]> e : new ArrayList<Map.Entry<String, float[]>>(schedules.entrySet())) {
			float[] s = e.getValue();
			s[1] += dt;
			if (schedules.get(e.getKey()) == s && s[1] >= s[0]) {
				float elapsed = s[1];
				s[1] = 0;
				call(this, e.getKey(), elapsed);
			}
		}
	}

	/** Calls target's public method of that name with these arguments, as menus, schedules and callbacks do. */
	public static void call(Object target, String selector, Object... args) {
		for (Method m : target.getClass().getMethods()) {
			if (m.getName().equals(selector) && m.getParameterTypes().length == args.length) {
				try {
					m.invoke(target, args);
					return;
				} catch (InvocationTargetException e) {
					if (e.getCause() instanceof RuntimeException)
						throw (RuntimeException) e.getCause();
					throw new RuntimeException(e.getCause());
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		}
		throw new IllegalArgumentException(target.getClass().getName() + " has no method " + selector);
	}
}
