/*
 * Turns a touch stroke into an ordered list of distinct grid cells. A finger down starts a new
 * pattern, every point of the stroke is tested against the cells' centres, and a finger up reports
 * the result. The pattern stays drawn after the finger lifts, until clearPattern or the next
 * touch. Listeners always get copies of the list.
 */
package com.bellerel.bystage.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Gesture lock: a 3 x 3 grid of points that the finger joins into a pattern.
 */
public class LockPatternView extends View {

	/** One point of the grid. */
	public static class Cell {
		/**
		 * There is one shared instance per position, so contains and equality work by identity.
		 * Calling of with a row or column outside 0 to 2 throws.
		 */
		private static final Cell[][] CELLS = new Cell[3][3];
		static {
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					CELLS[i][j] = new Cell(i, j);
				}
			}
		}
		private final int row;
		private final int column;

		private Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		public static Cell of(int row, int column) {
			return CELLS[row][column];
		}

		public int getRow() {
			return row;
		}

		public int getColumn() {
			return column;
		}
	}

	public interface OnPatternListener {
		void onPatternStart();

		void onPatternCleared();

		void onPatternCellAdded(List<Cell> pattern);

		void onPatternDetected(List<Cell> pattern);
	}

	private final List<Cell> pattern = new ArrayList<Cell>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnPatternListener listener;

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPatternListener(OnPatternListener listener) {
		this.listener = listener;
	}

	public void clearPattern() {
		pattern.clear();
		invalidate();
		if (listener != null) {
			listener.onPatternCleared();
		}
	}

	/** The cell under (x, y), when the point is within a third of a cell from its centre. */
	private Cell cellAt(float x, float y) {
		float w = getWidth() / 3f;
		float h = getHeight() / 3f;
		int column = (int) (x / w);
		int row = (int) (y / h);
		if (row < 0 || row > 2 || column < 0 || column > 2) {
			return null;
		}
		// Only points within the middle third of a cell, in both directions, count as a hit. In a
		// 300-wide view a cell is 100 wide, so x 140 hits column 1 (10 from its centre at 150),
		// while x 110 misses (40 away).
		float dx = x - (column + 0.5f) * w;
		float dy = y - (row + 0.5f) * h;
		return Math.abs(dx) < w / 3 && Math.abs(dy) < h / 3 ? Cell.of(row, column) : null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new stroke drops the old pattern without calling onPatternCleared.
			pattern.clear();
			if (listener != null) {
				listener.onPatternStart();
			}
			addCell(event.getX(), event.getY());
			// Returning true on the down keeps the move and up events coming to this view.
			return true;
		case MotionEvent.ACTION_MOVE:
			// Batched historical points are checked too, so a quick swipe that crosses a cell
			// between two events still adds it.
			for (int i = 0; i < event.getHistorySize(); i++) {
				addCell(event.getHistoricalX(i), event.getHistoricalY(i));
			}
			addCell(event.getX(), event.getY());
			return true;
		case MotionEvent.ACTION_UP:
			addCell(event.getX(), event.getY());
			// A stroke that touched no cell reports nothing.
			if (!pattern.isEmpty() && listener != null) {
				listener.onPatternDetected(new ArrayList<Cell>(pattern));
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	private void addCell(float x, float y) {
		Cell cell = cellAt(x, y);
		// Each cell is added only once; passing over it again does not change the order.
		if (cell != null && !pattern.contains(cell)) {
			pattern.add(cell);
			invalidate();
			if (listener != null) {
				listener.onPatternCellAdded(new ArrayList<Cell>(pattern));
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth() / 3f;
		float h = getHeight() / 3f;
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				paint.setColor(pattern.contains(Cell.of(i, j)) ? Color.rgb(255, 102, 0) : Color.GRAY);
				// Dots are centred in their cells, with a radius of a sixth of the smaller cell
				// side; selected dots are drawn orange.
				canvas.drawCircle((j + 0.5f) * w, (i + 0.5f) * h, Math.min(w, h) / 6, paint);
			}
		}
	}
}
