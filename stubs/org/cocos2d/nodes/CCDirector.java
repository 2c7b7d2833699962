// Stand-in for the cocos2d engine (renderer not rebuilt): runs one scene at a time, advances its
// actions and schedules in frames on the main looper, and hands touches to its menus and layers.
// Nothing is drawn.
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCDirector {
	private static final CCDirector sharedDirector = new CCDirector();

	private View view;
	private Handler handler;
	private CCScene runningScene;
	private boolean paused;
	private boolean landscape;
	private long intervalMillis = 16;
	private long lastFrame;

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			float dt = (now - lastFrame) / 1000f;
			lastFrame = now;
			handler.postDelayed(this, intervalMillis);
			if (paused || runningScene == null)
				return;
			CCNode scene = runningScene;
			List<CCNode> nodes = new ArrayList<CCNode>();
			scene.collect(nodes, false);
			for (CCNode n : nodes) {
				n.tick(dt);
				if (runningScene != scene)
					return;
			}
		}
	};

	public static CCDirector sharedDirector() {
		return sharedDirector;
	}

	public void attachInView(View v) {
		if (handler != null)
			handler.removeCallbacks(frame);
		view = v;
		handler = new Handler(Looper.getMainLooper());
	}

	public Activity getActivity() {
		return (Activity) view.getContext();
	}

	/** 2 and 3 are the landscape orientations. */
	public void setDeviceOrientation(int orientation) {
		landscape = orientation >= 2;
	}

	public void setDisplayFPS(boolean show) {
	}

	public void setAnimationInterval(double seconds) {
		intervalMillis = Math.max(1, (long) (seconds * 1000));
	}

	/** The view's size, or the display's until the view is laid out. */
	public CGSize winSize() {
		DisplayMetrics m = view.getResources().getDisplayMetrics();
		float w = view.getWidth() > 0 ? view.getWidth() : m.widthPixels;
		float h = view.getHeight() > 0 ? view.getHeight() : m.heightPixels;
		if (landscape == h > w)
			return CGSize.make(h, w);
		return CGSize.make(w, h);
	}

	/** From view coordinates (y down) to GL coordinates (y up). */
	public CGPoint convertToGL(CGPoint p) {
		return CGPoint.make(p.x, winSize().height - p.y);
	}

	public CCScene getRunningScene() {
		return runningScene;
	}

	public void runWithScene(CCScene scene) {
		replaceScene(scene);
		handler.removeCallbacks(frame);
		lastFrame = SystemClock.uptimeMillis();
		handler.postDelayed(frame, intervalMillis);
	}

	/** The old scene's actions and schedules stop with it. */
	public void replaceScene(CCScene scene) {
		if (runningScene != null)
			((CCNode) runningScene).cleanup();
		runningScene = scene;
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	public void end() {
		replaceScene(null);
		handler.removeCallbacks(frame);
	}

	/**
	 * A touch goes to the topmost visible menu item under it, else to the touch-enabled layers from
	 * the top down until one answers true.
	 */
	public boolean onTouch(MotionEvent event) {
		if (event.getActionMasked() != MotionEvent.ACTION_DOWN || runningScene == null || paused)
			return true;
		CGPoint p = convertToGL(CGPoint.make(event.getX(), event.getY()));
		List<CCNode> nodes = new ArrayList<CCNode>();
		((CCNode) runningScene).collect(nodes, true);
		Collections.reverse(nodes);
		for (CCNode n : nodes) {
			if (n instanceof CCMenuItem && n.getParent() instanceof CCMenu) {
				CGSize s = n.getContentSize();
				CGPoint a = n.convertToWorldSpace(0, 0);
				CGPoint b = n.convertToWorldSpace(s.width, s.height);
				if (p.x >= Math.min(a.x, b.x) && p.x <= Math.max(a.x, b.x) && p.y >= Math.min(a.y, b.y) && p.y <= Math.max(a.y, b.y)) {
					((CCMenuItem) n).activate();
					return true;
				}
			}
		}
		for (CCNode n : nodes)
			if (n instanceof CCLayer && ((CCLayer) n).isTouchEnabled() && ((CCLayer) n).ccTouchesBegan(event))
				break;
		return true;
	}
}
