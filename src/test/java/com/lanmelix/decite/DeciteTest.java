/*
 * Robolectric tests use each screen as a user would: they click buttons, type into fields and send
 * raw touch events, then read what the screen shows or which screen it started. Each call to start
 * builds a new activity, so a test that starts a screen twice checks state that outlives one
 * instance. The main looper is idled before rows are read, and before delayed colour changes are
 * checked.
 */
package com.lanmelix.decite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeciteTest {

	@Test
	public void start() throws Exception {
		// The launcher activity comes from the manifest, so this test holds only if the launcher
		// screen has the question button.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.lanmelix.decite");
		Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class), launch).setup().get();
		assertNotNull(activity.findViewById(R.id.btnYesNoQuestion));
	}

	@Test
	public void yesNoShowsWordOnGreyThenItsColour() {
		Activity activity = start(SimpleYesNoScreenActivity.class);
		TextView answer = activity.findViewById(R.id.txtYesNoAnswer);
		View grid = activity.findViewById(R.id.gridYesNoScreen);
		activity.findViewById(R.id.btnYesNoQuestion).performClick();
		assertEquals(activity.getColor(R.color.default_grey), colour(grid));
		String word = answer.getText().toString();
		boolean yes = word.equals(activity.getString(R.string.decision_yes));
		assertTrue(yes || word.equals(activity.getString(R.string.decision_no)));

		// Moving the paused main-looper clock on by 500 ms runs the delayed colour change; before
		// that, the grid is still grey.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		int expected = activity.getColor(yes ? R.color.yesNoScreenTxt_yes_background : R.color.yesNoScreenTxt_no_background);
		assertEquals(expected, colour(grid));
		assertEquals(expected, colour(answer));
	}

	@Test
	public void numbersSwapsBoundsReadsEmptyAsZeroAndTakesTheWidestSpan() {
		// 5 to 3 is read as 3 to 5; empty fields are read as 0, so 0 is the only answer; and the
		// span from 0 to 2147483647 has 2147483648 values, which is more than an int can hold.
		assertTrue(number("5", "3").matches("[345]"));
		assertEquals("0", number("", ""));
		assertTrue(number("0", "2147483647").matches("\\d+"));
	}

	@Test
	public void flingsGoToNextAndPreviousScreenButTapsDoNot() {
		// A leftward fling from the yes/no screen goes to numbers, and a rightward one wraps
		// around to custom; a zero move is a tap and starts nothing.
		assertEquals(NumbersActivity.class.getName(), swipe(SimpleYesNoScreenActivity.class, R.id.btnYesNoQuestion, -300));
		assertEquals(CustomActivity.class.getName(), swipe(SimpleYesNoScreenActivity.class, R.id.btnYesNoQuestion, 300));
		assertEquals(CustomActivity.class.getName(), swipe(NumbersActivity.class, R.id.fromNumber, -300));
		assertNull(swipe(SimpleYesNoScreenActivity.class, R.id.btnYesNoQuestion, 0));
	}

	@Test
	public void customListIsKeptAcrossRestarts() {
		Activity activity = start(CustomActivity.class);
		assertEquals(List.of("Option 1"), options(activity));
		row(activity, 0).findViewById(R.id.btnAddOption).performClick();
		row(activity, 0).findViewById(R.id.btnAddOption).performClick();
		((EditText) row(activity, 2).findViewById(R.id.customOption)).setText("Pizza");
		// Two adds after row 0 give "Option 1", "Option 3", "Option 2", and typing in row 2
		// replaces "Option 2"; a new activity must show the same list.
		assertEquals(List.of("Option 1", "Option 3", "Pizza"), options(start(CustomActivity.class)));
	}

	@Test
	public void customDecisionPicksAnOption() {
		Activity activity = start(CustomActivity.class);
		row(activity, 0).findViewById(R.id.btnAddOption).performClick();
		assertTrue(options(activity).contains(decide(activity, R.id.resultCustom)));
	}

	@Test
	public void removingTheOnlyOptionLeavesIt() {
		Activity activity = start(CustomActivity.class);
		// The adapter ignores removal of the last option.
		row(activity, 0).findViewById(R.id.btnRemoveOption).performClick();
		assertEquals(List.of("Option 1"), options(activity));
	}

	private static Activity start(Class<? extends Activity> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	private static int colour(View view) {
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	private static String number(String from, String to) {
		Activity activity = start(NumbersActivity.class);
		((EditText) activity.findViewById(R.id.fromNumber)).setText(from);
		((EditText) activity.findViewById(R.id.toNumber)).setText(to);
		return decide(activity, R.id.resultNumber);
	}

	// Taps the button above a screen's result, and reads the result.
	private static String decide(Activity activity, int resultId) {
		TextView result = activity.findViewById(resultId);
		ViewGroup screen = (ViewGroup) result.getParent();
		// The button that decides is expected to be the sibling just before the result view in its
		// parent.
		screen.getChildAt(screen.indexOfChild(result) - 1).performClick();
		return result.getText().toString();
	}

	// A horizontal move of dx pixels from a view of a screen; 0 is a tap. Returns the screen started.
	private static String swipe(Class<? extends Activity> screen, int viewId, float dx) {
		Activity activity = start(screen);
		View view = activity.findViewById(viewId);
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// The events land at the centre of the view, in window coordinates, so without the fling
		// check the view would get the touch.
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		// The halfway move lets onScroll see a horizontal drag, and spreading the move over 100 ms
		// makes it fast enough to count as a fling.
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, x + dx / 2, y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x + dx, y, 0));
		// Nothing started, as after a tap, gives null.
		Intent started = shadowOf(activity).getNextStartedActivity();
		return started == null ? null : started.getComponent().getClassName();
	}

	private static View row(Activity activity, int position) {
		// Idling lets the list lay out its rows after the data changes; otherwise getChildAt can
		// return old rows or none.
		shadowOf(Looper.getMainLooper()).idle();
		return ((ListView) activity.findViewById(R.id.customListView)).getChildAt(position);
	}

	private static List<String> options(Activity activity) {
		List<String> options = new ArrayList<>();
		// Reading stops at the first missing child, so only the rows that are laid out are read.
		for (int i = 0; row(activity, i) != null; i++) {
			options.add(((EditText) row(activity, i).findViewById(R.id.customOption)).getText().toString());
		}
		return options;
	}
}
