/*
 * Base for the scene tests. Each test starts with a built MainActivity and 2.5 s of looper time,
 * enough for the two-second logo to hand over to the title menu. The helpers advance the main
 * looper, fetch the running scene's layer, tap at a design coordinate and read saved points back
 * from preferences.
 */
package com.solriria.scene;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.solriria.xmasslotchamp2015.MainActivity;

import java.time.Duration;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGSize;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Starts the game from MainActivity on an 800 x 480 window (not the 960 x 640 design size) and plays it by touch. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public abstract class GameTest {
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	@Before
	public void startGame() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		run(2500);
	}

	protected static void run(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The running scene's layer. */
	@SuppressWarnings("unchecked")
	protected static <T extends CCNode> T layer() {
		// Takes the layer to be the scene's first child, as each scene() adds it; the cast is
		// unchecked, so a wrong type fails at the caller's assignment.
		return (T) CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
	}

	/** Touches the window where the design point (x, y) shows. */
	protected void tap(float x, float y) {
		CGSize win = CCDirector.sharedDirector().winSize();
		long now = SystemClock.uptimeMillis();
		// Maps design coordinates to window pixels and flips y, because touches count down from
		// the top: design (480, 320) on 800 x 480 becomes (400, 240).
		MotionEvent e = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x * win.width / 960, win.height - y * win.height / 640, 0);
		((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).dispatchTouchEvent(e);
		// 20 ms lets the touch and any scene change it triggers run.
		run(20);
	}

	protected long savedPoints() {
		return activity.loadLong("point");
	}
}
