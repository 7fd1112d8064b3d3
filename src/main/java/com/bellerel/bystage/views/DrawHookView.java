/*
 * Draws an animated check mark. Each frame grows a circular arc by 10 percent until it closes,
 * then lengthens a short stroke going down-right and a longer stroke going up-right from its end.
 * The five int fields carry the animation state from one onDraw call to the next, so the animation
 * plays once per view instance. Each frame schedules the next one.
 */
package com.bellerel.bystage.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.bellerel.bystage.R;

public class DrawHookView extends View {

	private int sweepProgress = 0;
	private int shortStrokeX = 0;
	private int shortStrokeY = 0;
	private int longStrokeX = 0;
	private int longStrokeY = 0;

	public DrawHookView(Context context) {
		super(context);
	}

	public DrawHookView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public DrawHookView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each frame adds 10, so the arc closes after 10 frames; the sweep is negative, so it is
		// drawn counter-clockwise from 235 degrees.
		sweepProgress += 10;
		Paint paint = new Paint();
		paint.setColor(getResources().getColor(R.color.theme));
		paint.setStrokeWidth(5);
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		int centrePoint = getWidth() / 2;// 控制所有关键坐标的位置，可以动态设置
		int shortStartX = centrePoint - getWidth() / 5;// 短线起始x坐标
		// The width is used for both axes. For width 200 the centre is 100 and the radius is 95,
		// and the oval adds 1 on each side, so it spans 4 to 196.
		int limitHeight = getWidth() / 2 - 5;// 圆的半径
		canvas.drawArc(new RectF(centrePoint - limitHeight - 1, centrePoint
				- limitHeight - 1, centrePoint + limitHeight + 1, centrePoint
				+ limitHeight + 1), 235, -sweepProgress * 360 / 100, false,
				paint);
		if (sweepProgress >= 100) {
			if (shortStrokeX < limitHeight / 3) {
				shortStrokeX++;
				shortStrokeY++;
			}
			canvas.drawLine(shortStartX, centrePoint, shortStartX
					+ shortStrokeX, centrePoint + shortStrokeY, paint);
			// When the short stroke reaches a third of the radius (31 for radius 95), the long
			// stroke starts from its end and the short counter steps once more, so the short
			// stroke stops growing.
			if (shortStrokeX == limitHeight / 3) {
				longStrokeX = shortStrokeX;
				longStrokeY = shortStrokeY;
				shortStrokeX++;
				shortStrokeY++;
			}
			// The long stroke grows one pixel per frame until longStrokeX passes the radius, for
			// example from 31 to 96.
			if (shortStrokeX >= limitHeight / 3
					&& longStrokeX <= limitHeight) {
				longStrokeX++;
				longStrokeY--;
			}
			canvas.drawLine(shortStartX + shortStrokeX - 1, centrePoint
					+ shortStrokeY, shortStartX + longStrokeX, centrePoint
					+ longStrokeY, paint);
		}
		// The next frame is requested after 1 ms without any condition, so redraws continue after
		// both strokes are complete.
		postInvalidateDelayed(1);// 将使用一个消息发送到UI线程
	}
}
