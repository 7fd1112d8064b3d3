/*
 * View helpers: a full-width top image for a TextView, and a view's position on the screen.
 */
package com.bellerel.bystage.command;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

/**
 * View helpers.
 */
public class ViewUtil {

	/** Shows the drawable above the text view's text, scaled to the screen width. */
	public static void setBigImage(Context context, TextView textView, int resId) {
		Drawable drawable = context.getResources().getDrawable(resId);
		int width = context.getResources().getDisplayMetrics().widthPixels;
		// Keeps the aspect ratio: a 200 by 100 drawable on a 1080-pixel screen gets a height of
		// 540. A drawable with no intrinsic width is drawn square.
		int height = drawable.getIntrinsicWidth() <= 0 ? width
				: width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
		// setCompoundDrawables uses these bounds as they are, so they must be set first.
		drawable.setBounds(0, 0, width, height);
		textView.setCompoundDrawables(null, drawable, null, null);
	}

	/** The view's x and y on the screen. */
	public static int[] getViewLocationOnScreen(View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		return location;
	}
}
