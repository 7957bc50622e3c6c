/*
 * Draws a countdown ring that is erased clockwise from the top, with a caption in its middle.
 * firstInit sizes the ring to the view and sets a speed. Each update call adds elapsedTime times
 * that speed to distanceTravelled, converts the total to degrees and rebuilds circlePath as the
 * arc still left, which onDraw strokes with the text while run is set. Each start method resets
 * state through firstInit; startResumeTimeRun begins with part of the ring already gone.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import htg.beme.tienlen.Util;
import htg.beme.tienlen.activity.BaseGameActivity;

public class TimeLeftCircle extends BaseView {
	public static final String TIME_OUT = "game_time_out";
	public static final String TXT_FLIP = "Lật bài";
	public static final String TXT_BLIND = "Đặt tiền";
	public TimeLeftCircle(Context context) {
		super(context);
	}

	public TimeLeftCircle(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TimeLeftCircle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	/**
	 * Only the ring paint's alpha changes; the caption uses textPaint and stays visible.
	 */
	public void hide(boolean hide){
		this.hide = hide;
		if(hide){
			paint.setAlpha(0);
		}
		else {
			paint.setAlpha(255);
		}
	}
	Paint textPaint;
	public long getTime(){
		return time;
	}
	public void setTime(long time){
		this.time = time;
		firstInit();
	}
	public void setTimeOut(BaseGameActivity game){
		this.game = game;
	}
	private BaseGameActivity game;
	float perimeter = 0;
	float pi = (float) 3.14;
	float angularStep = 0;
	float distanceTravelled = 0;
	public float STROKE_WIDTH = 10;
	long time = 20000;
	long remmaining = time;
	float arcProgress1 = 0;
	float width;
	float height;
	float radius;
	float wRect;
	RectF rectBounds; 
	Path circlePath;
	float segmentEnd1;
	Paint paint;
	boolean hide = false;
	boolean first = true;
	public void stopTimeRun(){
		run = false;
	}
	boolean vibrate = false;
	public void startTimeRun(boolean vibrate){
		this.vibrate = vibrate;
		distanceTravelled = 0;
		first = true;
		this.firstInit();
		currentTime = System.currentTimeMillis();
		run = true;
		postInvalidate();
		paint.setAlpha(255);
	}
	public void startResumeTimeRun(long timeremaining){
		vibrate = false;
		distanceTravelled = 0;
		first = true;
		this.firstInit();
		currentTime = System.currentTimeMillis();
		remmaining = timeremaining;
		// Pre-advances by the time already spent: with time 20000 and 15000 ms remaining, 5000 ms
		// of steps is a quarter of 2πr, i.e. 90°. Until the first update, the path is still the
		// full ring firstInit built.
		float s = angularStep*(time-timeremaining);
		distanceTravelled+=s;
		run = true;
		postInvalidate();
		paint.setAlpha(255);
	}
	public void startTimeRun(){
		vibrate = false;
		distanceTravelled = 0;
		first = true;
		this.firstInit();
		currentTime = System.currentTimeMillis();
		// Tracks milliseconds left; update subtracts each elapsedTime.
		remmaining = time;
		run = true;
		postInvalidate();
		paint.setAlpha(255);
	}
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		width = w;
		height = h;
		firstInit();
	}
	private void firstInit(){
		STROKE_WIDTH = Util.convertDpToPixel(3, this.getContext());
		radius = Util.convertDpToPixel(30, this.getContext());
		wRect = radius;
		arcProgress1 = 0;
		
		paint = new Paint();
		paint.setColor(Color.GREEN);
		paint.setStrokeWidth(STROKE_WIDTH);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
		textPaint.setStrokeWidth(STROKE_WIDTH/5);
		textPaint.setTextSize(Util.convertDpToPixel(10, this.getContext()));
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint.setTextAlign(Paint.Align.CENTER);
		rectBounds = new RectF(
				STROKE_WIDTH/2, 
				STROKE_WIDTH/2, 
				width-STROKE_WIDTH/2, 
				height - STROKE_WIDTH/2);
		circlePath = new Path();
		circlePath.moveTo(0, 0);
		// Starts at 270°, i.e. 12 o'clock, and sweeps 359°, leaving a one-degree gap.
		circlePath.arcTo(rectBounds, 270, 359, true);
		perimeter = pi*2*radius+width+height -8*wRect;
		// Distance per millisecond on a circle of radius 30 dp, not on the drawn ring; radius only
		// scales distance into degrees, so the view's size does not change the timing.
		angularStep = pi*2*radius/time;
	}


	@Override
	public void update(long elapsedTime) {
		if(run){
			synchronized(this){
				if(distanceTravelled < pi*2*radius ){
					// Past three quarters of the circumference the stroke turns red; between half
					// and three quarters it takes the parsed colour. Both changes are skipped
					// while hidden, because setColor also resets alpha.
					if(!hide&&distanceTravelled>pi*3*radius/2){
						paint.setColor(Color.RED);
					}
					
					if(!hide&&distanceTravelled>pi*radius&&distanceTravelled<pi*3*radius/2){
						paint.setColor(Color.parseColor("#f89f8d"));
					}
					float s = elapsedTime*angularStep;
					distanceTravelled += s;
					float goc = distanceTravelled*360/(pi*2*radius);
					circlePath.reset();;
					circlePath.moveTo(0, 0);
					// The arc starts goc degrees past 12 o'clock and sweeps what remains: at goc =
					// 90 it runs from 3 o'clock clockwise back to 12.
					circlePath.arcTo(rectBounds, 270+goc, 360-goc, true);
					remmaining -= elapsedTime;
				}
				else{
					// After the full circumference the view only clears run, so the ring and
					// caption stop being drawn.
					run = false;
				}
			}
		}
	}
	String text = "";
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(run){
			if(circlePath != null)
				canvas.drawPath(circlePath, paint);
			// Align.CENTER centres the text on width/2; the baseline sits half a stroke below the
			// vertical middle.
			canvas.drawText(text, width/2, STROKE_WIDTH/2+height/2, textPaint);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	public void setTypeTxt(String txt){
		this.text = txt;
	}

}
