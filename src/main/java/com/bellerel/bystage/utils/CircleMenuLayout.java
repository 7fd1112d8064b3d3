/*
 * Builds one TextView per text and lays the items out around a circle inside a square box, each
 * item taking a quarter of the box's side. setMenuItemIconsAndTexts replaces all children. Clicks
 * report the item's index to whatever listener is set at the moment of the tap, so the listener
 * may be set before or after the items.
 */
package com.bellerel.bystage.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Menu items, each an icon over its text, placed evenly on a circle.
 */
public class CircleMenuLayout extends ViewGroup {

	public interface OnMenuItemClickListener {
		void itemClick(View view, int pos);

		void itemCenterClick(View view);
	}

	private OnMenuItemClickListener listener;

	public CircleMenuLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.listener = listener;
	}

	public void setMenuItemIconsAndTexts(int[] icons, String[] texts) {
		removeAllViews();
		// The texts set the item count. Icons may be null or shorter than the texts, which leaves
		// the later items without an icon.
		for (int i = 0; i < texts.length; i++) {
			final int pos = i;
			TextView item = new TextView(getContext());
			item.setText(texts[i]);
			item.setGravity(Gravity.CENTER);
			if (icons != null && i < icons.length) {
				item.setCompoundDrawablesWithIntrinsicBounds(0, icons[i], 0, 0);
			}
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.itemClick(v, pos);
					}
				}
			});
			addView(item);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The box is the smaller of the two offered sizes. When that is 0, as an unspecified side
		// can be, the larger size is used instead.
		int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
		if (size == 0) {
			size = Math.max(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
		}
		// Every item is forced to a square of size / 4, e.g. 100 for a 400 box.
		int itemSpec = MeasureSpec.makeMeasureSpec(size / 4, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(itemSpec, itemSpec);
		}
		setMeasuredDimension(size, size);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int size = r - l;
		int item = size / 4;
		// The radius keeps items inside the box. For size 400 and item 100 the radius is 150, so
		// an item's outer edge touches the border.
		double radius = size / 2.0 - item / 2.0;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			// Angles start at the top and, with y growing downward, go clockwise. With 4 items in
			// a 400 box, i = 0 centres at (200, 50) and i = 1 at (350, 200).
			double angle = -Math.PI / 2 + 2 * Math.PI * i / count;
			int cx = (int) (size / 2.0 + radius * Math.cos(angle));
			int cy = (int) (size / 2.0 + radius * Math.sin(angle));
			getChildAt(i).layout(cx - item / 2, cy - item / 2, cx + item / 2, cy + item / 2);
		}
	}
}
