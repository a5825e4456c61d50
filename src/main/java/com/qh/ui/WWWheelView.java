/*
 * Turns touches into a value of 0..255 on a wheel and reports it to a single listener, flagged as
 * final when the finger lifts, and draws a ring where the finger last was.
 */
package com.qh.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The white wheel. A touch gives its angle around the centre, clockwise from the top, scaled to
 * 0..255 (straight right is 63, straight down 127), and marks the touched point.
 */
public class WWWheelView extends View {

	public interface WWChangeInterface {
		void colorChange(int color, boolean isStop);
	}

	private WWChangeInterface mWWChangeInterface;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * x starts at -1 so that nothing is drawn before the first touch.
	 */
	private float x = -1, y;

	public WWWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(4);
	}

	public void setOnColorChangeInterface(WWChangeInterface mWWChangeInterface) {
		this.mWWChangeInterface = mWWChangeInterface;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		x = event.getX();
		y = event.getY();
		invalidate();
		// Screen y grows downward, so atan2 of (dx, -dy) measures clockwise from the top; an angle
		// never reaches a full turn, so 254 is the most the wheel reads.
		double angle = Math.atan2(x - getWidth() / 2f, getHeight() / 2f - y);
		if (angle < 0)
			angle += 2 * Math.PI;
		if (mWWChangeInterface != null) {
			mWWChangeInterface.colorChange((int) (angle / (2 * Math.PI) * 255),
					event.getAction() == MotionEvent.ACTION_UP);
		}
		// Returning true keeps the move and lift events of the gesture coming.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (x >= 0)
			canvas.drawCircle(x, y, 12, mPaint);
	}
}
