/*
 * A horizontal ruler picker. drawScale paints ticks and labels outward from the centre,
 * drawIndicator draws a red line over the centre, and value is the tick under that line. Dragging
 * adds pixels to scrollOffset, which updateScroll turns into whole ticks; on release, snapToValue
 * rounds what is left and handleFling may start a Scroller whose steps computeScroll feeds back
 * through updateScroll. In interval-2 mode, value is stored doubled and reported halved. Every
 * change goes to the ValueChangeListener.
 */
package com.bellerel.bystage.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.bellerel.bystage.R;

@SuppressLint("ClickableViewAccessibility")
public class TuneWheel  extends View{
    private VelocityTracker velocityTracker;
    private Scroller scroller;
    private int minFlingVelocity;
    private float density;

    private Context context;
    private int lineColor;
    private int textColor;

    private int viewWidth;	//View的宽
    private int viewHeight;	//View的高
    private ValueChangeListener valueListener;
    
    /**
     * value counts ticks. The defaults are 50 of 100, with a major tick every 10 and 1 density
     * unit between ticks, until setMode changes them.
     */
    private int value = 50;
    private int maxValue = 100;
    private int tickInterval = 10;
    private int tickSize = 1;
    
    private int lastX;
    /**
     * scrollOffset holds dragged pixels not yet turned into whole ticks; lastX is the previous
     * touch or scroller x.
     */
    private int scrollOffset;

    public TuneWheel(Context context, AttributeSet attrs) {
       super(context, attrs);
        this.context = context;
        scroller = new Scroller(getContext());
        density = getContext().getResources().getDisplayMetrics().density;
        minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();  
        lineColor = this.context.getResources().getColor(R.color.main_bg_color);
        textColor = this.context.getResources().getColor(R.color.tune_title_bg);
    }

	/**
	 * Only intervals 10 and 2 are recognised, and any other value leaves the mode as it was. With
	 * interval 2, setMode(3, 20, 2) stores value 6 and max 40, so each tick is half a unit.
	 */
	public void setMode(int startValue, int max, int tickInterval) {
		switch (tickInterval) {
			case 10: {
				this.tickInterval = 10;
				this.tickSize = 8;
				this.value = startValue;
				this.maxValue = max;
				break;
			}
			case 2: {
				this.tickInterval = 2;
				this.tickSize = 1;
				this.value = startValue * 2;
				this.maxValue = max * 2;
				break;
			}
			default: {
				break;
			}
		}
		invalidate();
		lastX = 0;
		scrollOffset = 0;
		notifyValueChanged();
	}

    public void setValue(float value) {
    	// The argument is divided by 100 and rounded, so 2560 becomes 26, which matches the
    	// interval-10 labels that show value*100; no interval scaling is applied.
    	this.value = Math.round((value/100));
        invalidate();
        lastX = 0;
        scrollOffset = 0;
        notifyValueChanged();
    }

    public void setValueChangeListener(ValueChangeListener listener) {
        this.valueListener = listener;
    }

    public float getValue() {
        return value;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    	// The size is cached for the draw methods; before the first layout both values are 0.
    	this.viewWidth=getWidth();
    	this.viewHeight=getHeight();
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawScale(canvas);
        drawIndicator(canvas);
    }

    private void drawScale(Canvas canvas) {
        final int length = 4;
        final int actualWidth = viewWidth;
        int startOffset = 0;

        canvas.save();
        Paint linePaint=new Paint();
        linePaint.setStrokeWidth(2);
        linePaint.setColor(context.getResources().getColor(R.color.main_bg_color));
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize((float)18 * this.density);
        textPaint.setColor(this.textColor);
        float textWidth = Layout.getDesiredWidth("0", textPaint);
        int i = 0;
        // Each pass draws tick value+i right of centre and value-i left of it. startOffset grows
        // by two tick gaps per pass up to four view widths, which covers each half several times
        // over.
        while (startOffset <= actualWidth * length) {
            // Digit count of the interval-10 label, with 1 raised to 3. The label is shifted
            // width*textWidth/2 to the left, so 5000 shifts two digit widths.
            int width=String.valueOf((value+i)*100).length();
            if(width==1){
            	width=3;
            }
        	// Centre minus leftover drag plus i gaps: with width 400, offset 0, tickSize 8 and
        	// density 2, this gives 200 + 16i.
        	float offsetLeft = actualWidth / 2 - this.scrollOffset + i * tickSize * density;
            if (offsetLeft + getPaddingRight() < viewWidth) {
            	// Multiples of tickInterval get 19-unit labelled ticks and other ticks get 9-unit
            	// ones; ticks above maxValue are skipped on the right, and ticks below 0 are
            	// skipped on the left.
            	if((value+i)%tickInterval==0)
            	{
            		if((value+i)<=maxValue)
            		{
            			canvas.drawLine(offsetLeft, viewHeight - density * 19, offsetLeft, viewHeight, linePaint);
            			switch (this.tickInterval) {
            			case 2:
            				canvas.drawText(String.valueOf((value+i)/2), labelX(value+i,offsetLeft,textWidth), getHeight() - textWidth, textPaint);
            				break;
            			case 10:
            				canvas.drawText(String.valueOf((value+i)*100), offsetLeft-width*textWidth / 2, 3*textWidth, textPaint);
            				break;
            			}	
            		}
            	}else{
            		if((value+i)<=maxValue)
            			canvas.drawLine(offsetLeft, viewHeight - density * 9, offsetLeft, viewHeight, linePaint);
            	}
            }
            offsetLeft = actualWidth / 2 - this.scrollOffset - i * tickSize * density;
            if (offsetLeft > getPaddingLeft()) {
            	if((value-i)%tickInterval==0)
            	{            	
            		if((value-i)>=0)
            		{
            			canvas.drawLine(offsetLeft, viewHeight - density * 19, offsetLeft, viewHeight, linePaint);
            			switch (this.tickInterval) {
            			case 2:
            				canvas.drawText(String.valueOf((value-i)/2), labelX(value-i,offsetLeft,textWidth), getHeight() - textWidth, textPaint);
            				break;
            			case 10:
        					// A 0 label is shifted by only half a digit.
        					if((value-i)>0)
        					{
        						canvas.drawText(String.valueOf((value-i)*100), offsetLeft-width*textWidth / 2, 3*textWidth, textPaint);
        					}else{
        						canvas.drawText(String.valueOf((value-i)*100), offsetLeft-textWidth / 2, 3*textWidth, textPaint);
            				}
            				break;
            			default:
            				break;
            			}	
            		}
            	}else{
            		if((value-i)>=0)
            		canvas.drawLine(offsetLeft, viewHeight - density * 9, offsetLeft, viewHeight, linePaint);        		
            	}
            }
            startOffset += (int) (tickSize * 2 * density);
            i++;
        }
        canvas.restore();
    }

    /**
     * Places interval-2 labels: values under 20 (labels 0 to 9) shift half a digit left, and
     * larger values shift a full digit.
     */
    private float labelX(int j, float offsetLeft, float textWidth) {
    	if(j<20){
    		return offsetLeft-textWidth*1/2;
        }else{
    		return offsetLeft-textWidth*2/2;
        }
    }

    private void drawIndicator(Canvas canvas) {
        final int length = 4;
        canvas.save();
        Paint linePaint=new Paint();
        linePaint.setStrokeWidth(length);
        linePaint.setColor(Color.RED);
        
        canvas.drawLine(viewWidth/2, 0, viewWidth/2, viewHeight, linePaint);
        
        Paint  cirPaint=new Paint();
        cirPaint.setColor(Color.RED);
        cirPaint.setStrokeWidth (0);
        // A dot of radius 4 density units sits on the centre line, tickSize density units below
        // the top.
        canvas.drawCircle(viewWidth/2,(float)(tickSize * 1 * density), 4*this.density, cirPaint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final int x = (int) event.getX();
        // Obtained on the first touch and kept for later gestures.
        if (velocityTracker == null) {
        	velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left lowers x and raises scrollOffset, which moves value
                // toward larger ticks.
                scrollOffset = scrollOffset + lastX - x;
                updateScroll();
                break;
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastX = x;
                // A new touch stops any fling and discards leftover offset.
                scrollOffset = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            	// Snapping first means a fling starts from offset 0 with lastX 0; returning false
            	// reports the up or cancel event as unhandled.
            	snapToValue();
            	handleFling(event);
                return false;
        }
        lastX = x;
        return true;
    }

    private void handleFling(MotionEvent event) {
    	velocityTracker.computeCurrentVelocity(1000);
        float xVelocity = velocityTracker.getXVelocity();      
        if (Math.abs(xVelocity) > minFlingVelocity) {
            // The fling moves along x only and has no bounds; updateScroll clamps the value and
            // stops the scroller instead.
            scroller.fling(0, 0, (int) xVelocity, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
        }
    }
    
    private void updateScroll() {
        // Whole ticks in the offset, truncated toward zero: an offset of 37 with tickSize 8 and
        // density 2 gives delta 2 and leaves 5.
        final int delta = (int)(scrollOffset / (tickSize * density));
        if (Math.abs(delta)>0){
        	value = value + delta;
        	scrollOffset = (int)(scrollOffset - delta * tickSize * density);
        	// Reaching an end clamps value to 5 (so the lower limit is 5, not 0) or to maxValue,
        	// drops the leftover offset and stops any fling.
        	if(value<=5||value>maxValue)
            {
            	value = value>5?maxValue:5;
            	scrollOffset=0;
            	scroller.forceFinished(true);
            }
        	notifyValueChanged();
        }
        postInvalidate();
    }

    private void snapToValue() {
        // Rounds instead of truncating, so a leftover of 9 pixels at 16 per tick adds one tick;
        // the result is then held between 5 and maxValue.
        final int delta = Math.round(this.scrollOffset / (tickSize * density));
        value = value + delta;
    	value=value>5?value:5;
    	value=value>maxValue?maxValue:value;
        this.lastX = 0;
        this.scrollOffset = 0;
        notifyValueChanged();
        postInvalidate();
    }

    private void notifyValueChanged() {
        if (valueListener == null) {
            return;
        }
        // Interval 10 reports value as stored; interval 2 halves it, so a stored 7 reports 3.5.
        if (tickInterval == 10) {
            valueListener.onValueChanged(value);
        }
        if (tickInterval == 2) {
            valueListener.onValueChanged(value / 2.0f);
        }
    }
    
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            // When the fling reaches its final x, the value is snapped. Otherwise the step since
            // lastX is fed through updateScroll like a drag.
            if (scroller.getCurrX() == scroller.getFinalX()) {
            	snapToValue();
            } else {
                final int newX = scroller.getCurrX();
                this.scrollOffset = this.scrollOffset + lastX - newX;
                updateScroll();
                this.lastX = newX;
            }
        }
    }
}
