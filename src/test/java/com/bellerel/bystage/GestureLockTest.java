/*
 * Checks the lock pattern screen by feeding it synthetic touch strokes. A pattern of fewer than
 * four cells is refused, a pattern drawn twice is stored and closes the screen, and a new screen
 * unlocks with that pattern. Wrong patterns count down the tries left on the tip line. The fifth
 * failure shows a toast and a dialog whose confirm button opens LoginActivity.
 */
package com.bellerel.bystage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bellerel.bystage.main.activity.LoginActivity;
import com.bellerel.bystage.main.activity.ScreenLockActivity;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.lehua.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class GestureLockTest {

	@Before
	public void freshSettings() throws Exception {
		StandIn.start();
	}

	/** Draws the cells, numbered row * 3 + column, with one finger stroke. */
	private static void draw(View lock, int... cells) {
		// A view that was never laid out has width 0, so every point would land at 0,0; it is
		// given a 900 by 900 square, which makes each cell 300 pixels wide.
		if (lock.getWidth() == 0) {
			lock.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
			lock.layout(0, 0, 900, 900);
		}
		long down = SystemClock.uptimeMillis();
		for (int i = 0; i < cells.length; i++) {
			// Each point is the centre of its cell: cell 5 is column 2, row 1, so x = 2.5 * 300 =
			// 750 and y = 1.5 * 300 = 450.
			float x = (cells[i] % 3 + 0.5f) * lock.getWidth() / 3;
			float y = (cells[i] / 3 + 0.5f) * lock.getHeight() / 3;
			// Only the first point is a DOWN event; the later ones are MOVE events, each one
			// millisecond after the last, and an UP at the last point ends the stroke.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			lock.dispatchTouchEvent(MotionEvent.obtain(down, down + i, action, x, y, 0));
			if (i == cells.length - 1) {
				lock.dispatchTouchEvent(MotionEvent.obtain(down, down + i + 1, MotionEvent.ACTION_UP, x, y, 0));
			}
		}
	}

	private static String text(int id, Object... args) {
		return RuntimeEnvironment.getApplication().getString(id, args);
	}

	@Test
	public void aPatternSetTwiceUnlocksAndFiveWrongOnesSendBackToLogin() {
		ScreenLockActivity setting = Robolectric.buildActivity(ScreenLockActivity.class).setup().get();
		View lock = setting.findViewById(R.id.lpv_lock);
		TextView tip = (TextView) setting.findViewById(R.id.tv_tip);
		draw(lock, 0, 1, 2);
		// Three cells are below the minimum, so the tip asks for at least four.
		assertEquals(text(R.string.four_point_at_least), tip.getText().toString());
		draw(lock, 0, 1, 2, 5);
		draw(lock, 0, 1, 2, 5);
		// Two matching strokes store the pattern as the string form of the list of cell numbers.
		assertEquals("[0, 1, 2, 5]", Settings.getLockPaternString());
		assertTrue(setting.isFinishing());

		ScreenLockActivity check = Robolectric.buildActivity(ScreenLockActivity.class).setup().get();
		lock = check.findViewById(R.id.lpv_lock);
		tip = (TextView) check.findViewById(R.id.tv_tip);
		draw(lock, 0, 1, 2, 5);
		assertEquals(text(R.string.verify_success), tip.getText().toString());

		// The tries left fall from 4 to 1 over four wrong strokes; the fifth wrong stroke gives
		// the toast instead of a tip.
		for (int i = 1; i <= 4; i++) {
			draw(lock, 8, 7, 6, 3);
			assertEquals(text(R.string.tip_password_fail, 5 - i), tip.getText().toString());
		}
		draw(lock, 8, 7, 6, 3);
		assertEquals(text(R.string.five_password_fail), ShadowToast.getTextOfLatestToast());
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_confirm).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(check).getNextStartedActivity().getComponent().getClassName());
	}
}
