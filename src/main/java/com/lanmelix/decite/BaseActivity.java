/*
 * Lets every screen subclass be swapped for a neighbouring screen by a horizontal fling.
 * setContentView builds one gesture detector and gives it both the intercepted touches of the view
 * with id touchLayout and the touches that reach that view itself. Before any touch arrives, a
 * subclass must call setContentView with a layout that has that view, or gestureDetector stays
 * null.
 */
package com.lanmelix.decite;

import android.app.Activity;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;
import java.util.List;

/**
 * Screen that a horizontal fling replaces with the next screen, or the previous one.
 */
public class BaseActivity extends Activity implements TouchLayout.OnInterceptTouchEventListener {
	// A leftward fling goes through the screens in this order, a rightward one goes back.
	private static final List<Class<?>> SCREENS = Arrays.<Class<?>>asList(
			SimpleYesNoScreenActivity.class, NumbersActivity.class, CustomActivity.class);
	private GestureDetector gestureDetector;

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// A horizontal move is taken from the children before a field can claim it, so that
				// it can end in a fling.
				return Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY());
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// A fling that is more vertical than horizontal is left alone, so a fast scroll of
				// the list does not change screens.
				if (Math.abs(velocityX) <= Math.abs(velocityY)) {
					return false;
				}
				// Adding size minus one moves one step back, modulo the size: with three screens,
				// a rightward fling on index 0 gives (0 + 2) % 3 = 2, the last screen.
				int step = velocityX < 0 ? 1 : SCREENS.size() - 1;
				// A class missing from the list has index -1, so a leftward fling from it leads to
				// index 0 and a rightward one to index 1.
				int next = (SCREENS.indexOf(BaseActivity.this.getClass()) + step) % SCREENS.size();
				startActivity(new Intent(BaseActivity.this, SCREENS.get(next)));
				// The current screen is finished, so each fling replaces it rather than stacking a
				// new screen on top of it.
				finish();
				return true;
			}
		});
		TouchLayout touchLayout = findViewById(R.id.touchLayout);
		touchLayout.setOnInterceptTouchEventListener(this);
		// Touches that no child takes, and the rest of a move once it is taken from the children.
		touchLayout.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent ev) {
				gestureDetector.onTouchEvent(ev);
				return true;
			}
		});
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Taps, typing and the list's vertical scroll still reach the children.
		return gestureDetector.onTouchEvent(ev);
	}
}
