/*
 * Walks the launch path from the guide through welcome to main, then taps three bottom tabs. Each
 * screen is built from the intent its predecessor started, given time to load, then dumped as
 * visible text and a PNG. A tab that starts another activity is followed instead of captured.
 */
package com.bellerel.bystage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellerel.bystage.activity.GuideActivity;
import com.bellerel.lehua.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app the way this machine can: under Robolectric, from the launcher activity, with
 * the server stand-in running. Prints what each screen shows and saves a PNG of it in
 * target/screens. Run with: mvn -B test -Dtest=AppStart
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		StandIn.start();
		Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		Activity welcome = follow(guide, "welcome");
		welcome.findViewById(R.id.tv_start).performClick();
		Activity main = follow(welcome, "main-home");
		String[] tabs = {"main-goods", "main-white", "main-mine"};
		// Parallel to tabs: index i pairs a screen name with the view id that opens it.
		int[] items = {R.id.tv_item_two, R.id.tv_item_three, R.id.tv_item_four};
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(items[i]).performClick();
			settle();
			// Peeking leaves the intent in place for follow to take.
			Intent started = shadowOf(main).peekNextStartedActivity();
			if (started != null) {
				// Follows the activity the tab started and saves it with a "-login" suffix.
				follow(main, tabs[i] + "-login");
			} else {
				show(main, tabs[i]);
			}
		}
	}

	/** Opens the activity that from started last, waits for its data and shows it. */
	private static Activity follow(Activity from, String name) throws Exception {
		// Takes the pending intent, so a second follow from the same activity needs a newer start.
		Intent next = shadowOf(from).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
		// Built from the intent itself so the activity gets the extras it was started with.
		Activity activity = Robolectric.buildActivity(type, next).setup().get();
		settle();
		show(activity, name);
		return activity;
	}

	private static void settle() throws Exception {
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
	}

	private static void show(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collect(root, texts);
		System.out.println("[" + name + "] " + activity.getClass().getSimpleName() + ": " + texts);
		// The decor view is measured and laid out at exactly 1080x1920 so it draws at the bitmap's
		// full size.
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1080, 1920);
		Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		// PNG is lossless, so the quality of 100 has no effect.
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void collect(View view, StringBuilder texts) {
		// INVISIBLE and GONE views are skipped together with their whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			// Texts are joined depth-first with " | ", so "A" and then "B" give "A | B".
			texts.append(texts.length() > 0 ? " | " : "").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
