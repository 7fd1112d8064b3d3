/*
 * A wrapping row layout with a fixed 10-pixel gap around and between children. onMeasure and
 * onLayout walk the children with the same wrap rule, so the height reserved and the positions
 * used agree.
 */
package com.bellerel.bystage.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, starting a new line where one does not fit.
 */
public class MyViewGroup extends ViewGroup {

	private static final int SPACING = 10;

	public MyViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
		int x = SPACING;
		int y = SPACING;
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			// x > SPACING keeps a child wider than the line on a line of its own, instead of
			// leaving an empty line above it. With width 200 and three 80-wide children, the first
			// two go at x 10 and 100, and the third wraps to x 10 on the next line.
			if (x + child.getMeasuredWidth() > maxWidth && x > SPACING) {
				x = SPACING;
				y += lineHeight + SPACING;
				lineHeight = 0;
			}
			x += child.getMeasuredWidth() + SPACING;
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
		}
		// Width is always the offered size; height is the last line's bottom plus the gap.
		setMeasuredDimension(maxWidth, y + lineHeight + SPACING);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxWidth = r - l;
		int x = SPACING;
		int y = SPACING;
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// This must match the rule in onMeasure, or children are placed outside the measured
			// height.
			if (x + w > maxWidth && x > SPACING) {
				x = SPACING;
				y += lineHeight + SPACING;
				lineHeight = 0;
			}
			child.layout(x, y, x + w, y + h);
			x += w + SPACING;
			lineHeight = Math.max(lineHeight, h);
		}
	}
}
