/*
 * Draws a countdown as a rounded-rectangle border that is erased clockwise from the top centre as
 * time passes. firstInit builds the full border from four corner arcs and five straight pieces,
 * with the top edge split at its middle, and derives a speed in pixels per millisecond. lastInit
 * turns the border into cumulative distances at which each piece ends. startTimeRun resets the
 * distance and rebuilds every path; each update call then adds elapsedTime times that speed and
 * shortens or drops the piece the distance falls in, while onDraw strokes whatever paths remain.
 * When the whole border is used up, the attached game receives TIME_OUT and the run ends.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import htg.beme.tienlen.Util;
import htg.beme.tienlen.activity.BaseGameActivity;
import htg.beme.tienlen.sound.SoundManager;

public class TimeLeft extends BaseView {
	/**
	 * Message key passed to BaseGameActivity.onMessage when the border has been fully erased.
	 */
	public static final String TIME_OUT = "game_time_out";
	public TimeLeft(Context context) {
		super(context);
		watchUpdate();
	}

	public TimeLeft(Context context, AttributeSet attrs) {
		super(context, attrs);
		watchUpdate();
	}

	public TimeLeft(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		watchUpdate();
	}
	/**
	 * Hides by making the stroke fully transparent; drawing still happens. firstInit replaces the
	 * paint, and startTimeRun sets alpha to 255 directly, so restarting brings back full opacity
	 * even while hide is true.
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
	public long getTime(){
		return time;
	}
	/**
	 * Countdown length in milliseconds; rebuilding here recomputes linearStep for the new time but
	 * also restores the full border.
	 */
	public void setTime(long time){
		this.time = time;
		firstInit();
	}
	/**
	 * The activity stored here is the one update notifies with TIME_OUT; with none set, the
	 * countdown just stops.
	 */
	public void setTimeOut(BaseGameActivity game){
		this.game = game;
	}
	private BaseGameActivity game;
	float perimeter = 0;
	float pi = (float) 3.14;
	float linearStep = 0;
	float angularStep = 0;
	float distanceTravelled = 0;
	public float STROKE_WIDTH = 10;
	public long time = 20000;
	/**
	 * Distance already travelled inside each corner, kept separately so it can become a start
	 * angle: 2 is top-right, 3 bottom-right, 4 bottom-left and 1 top-left.
	 */
	float arcProgress2 = 0;
	float arcProgress3 = 0;
	float arcProgress4 = 0;
	float arcProgress1 = 0;
	float width;
	float height;
	float radius;
	float wRect;
	RectF rectTopLeft;
	RectF rectTopRight;
	RectF rectBottomLeft;
	RectF rectBottomRight;
	Path arcTopLeftPath;
	Path arcTopRightPath;
	Path arcBottomLeftPath;
	Path arcBottomRightPath;
	Path topLeftSegmentPath;
	Path topRightSegmentPath;
	Path rightSegmentPath;
	Path bottomSegmentPath;
	Path leftSegmentPath;
	/**
	 * Cumulative border distances set in lastInit; the numbers are not in travel order, which runs
	 * 6, 2, 7, 3, 8, 4, 9, 1, 5.
	 */
	float segmentEnd1;
	float segmentEnd2;
	float segmentEnd3;
	float segmentEnd4;
	float segmentEnd5;
	float segmentEnd6;
	float segmentEnd7;
	float segmentEnd8;
	float segmentEnd9;
	Paint paint;
	boolean hide = false;
	boolean first = true;
	public void watchUpdate(){
		
	}
	public void stopTimeRun(){
		run = false;
	}
	boolean vibrate = false;
	/**
	 * The vibrate flag asks for one vibration once the last piece, the left half of the top edge,
	 * starts being erased. Restarting zeroes distanceTravelled and calls firstInit, the only place
	 * that recreates the pieces update has nulled.
	 */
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
	public void startTimeRun(){
		vibrate = false;
		distanceTravelled = 0;
		first = true;
		this.firstInit();
		currentTime = System.currentTimeMillis();
		run = true;
		postInvalidate();
		paint.setAlpha(255);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		width = w;
		height = h;
		firstInit();
	}
	private void firstInit(){
		// Stroke and corner radius are given in dp and converted on each call; corner rectangles
		// are inset by half the stroke so the stroke stays inside the view.
		STROKE_WIDTH = Util.convertDpToPixel(4, this.getContext());
		radius = Util.convertDpToPixel(10, this.getContext());
		wRect = radius;
		arcProgress2 = 0;
		arcProgress3 = 0;
		arcProgress4 = 0;
		arcProgress1 = 0;
		paint = new Paint();
		paint.setColor(Color.GREEN);
		paint.setStrokeWidth(STROKE_WIDTH);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		// corner arcs
		rectTopLeft = new RectF(
				STROKE_WIDTH/2, 
				STROKE_WIDTH/2, 
				STROKE_WIDTH+(wRect), 
				STROKE_WIDTH+(wRect));
		arcTopLeftPath = new Path();
		arcTopLeftPath.moveTo(0, 0);
		// Angles run clockwise from 3 o'clock, so 180 to 270 is the top-left quarter. forceMoveTo
		// true starts a new contour at the arc's start, so the moveTo before it adds no visible
		// line.
		arcTopLeftPath.arcTo(rectTopLeft, 180, 90, true);
		rectTopRight = new RectF(
				width-STROKE_WIDTH-(wRect)-STROKE_WIDTH/2, 
				STROKE_WIDTH/2, 
				width - STROKE_WIDTH/2, 
				STROKE_WIDTH+(wRect));
		arcTopRightPath = new Path();
		arcTopRightPath.moveTo(width - (wRect)*2, 0);
		arcTopRightPath.arcTo(rectTopRight, 270, 90, true);
		rectBottomLeft = new RectF(
				STROKE_WIDTH/2, 
				height-STROKE_WIDTH-(wRect)-STROKE_WIDTH/2, 
				STROKE_WIDTH+(wRect), 
				height - STROKE_WIDTH/2);
		arcBottomLeftPath = new Path();
		arcBottomLeftPath.moveTo((wRect)*2, height - (wRect)*2);
		arcBottomLeftPath.arcTo(rectBottomLeft, 90, 90, true);
		rectBottomRight = new RectF(
				width-STROKE_WIDTH-(wRect)-STROKE_WIDTH/2, 
				height - (wRect)-3*STROKE_WIDTH/2, 
				width - STROKE_WIDTH/2, 
				height - STROKE_WIDTH/2);
		arcBottomRightPath = new Path();
		arcBottomRightPath.moveTo(width - (wRect)*2, height - (wRect)*2);
		arcBottomRightPath.arcTo(rectBottomRight, 0, 90, true);
		// straight edges
		topLeftSegmentPath = new Path();
		topLeftSegmentPath.moveTo((wRect)-STROKE_WIDTH/2, STROKE_WIDTH/2);
		// Splitting the top edge at width/2 lets erasing start from the centre; the extra pixel
		// overlaps the two halves.
		topLeftSegmentPath.lineTo(width/2+1, STROKE_WIDTH/2);
		topRightSegmentPath = new Path();
		topRightSegmentPath.moveTo(width/2, STROKE_WIDTH/2);
		topRightSegmentPath.lineTo(width-(wRect)+STROKE_WIDTH/2, STROKE_WIDTH/2);
		rightSegmentPath = new Path();
		rightSegmentPath.moveTo(width - STROKE_WIDTH/2, (wRect)-STROKE_WIDTH/2);
		rightSegmentPath.lineTo(width - STROKE_WIDTH/2, height-(wRect)+STROKE_WIDTH/2);
		bottomSegmentPath = new Path();
		bottomSegmentPath.moveTo((wRect)-STROKE_WIDTH/2, height - STROKE_WIDTH/2);
		bottomSegmentPath.lineTo(width-(wRect)+STROKE_WIDTH/2, height - STROKE_WIDTH/2);
		leftSegmentPath = new Path();
		leftSegmentPath.moveTo(STROKE_WIDTH/2, (wRect)-STROKE_WIDTH/2);
		leftSegmentPath.lineTo(STROKE_WIDTH/2, height-(wRect)+STROKE_WIDTH/2);

			// Full circle 2πr for the four quarter arcs, plus both pairs of sides, minus 8·wRect
			// for the straight length the corners take. Example: r = wRect = 30 px in a 300×400 px
			// view gives 188.4 + 1400 − 240 = 1348.4 px.
			perimeter = pi*2*radius+(width+height)*2-8*wRect;
		// Pixels of border per millisecond: 1348.4 px over 20000 ms is about 0.0674 px/ms, so a 16
		// ms update erases about 1.08 px. At time 0 the step is infinite, and the first update
		// with positive elapsed time passes every segment end.
		linearStep = perimeter/time;
		// The same speed expressed as degrees per millisecond on a corner circle of this radius.
		angularStep = linearStep*360/(pi*2*radius);
		lastInit();
	}
	// cumulative distance along the border at which each segment ends,
	// starting from the top centre and going clockwise
	private void lastInit(){
		// Straight length of the top-right half: (300 − 60)/2 = 120 px with the example sizes.
		// Each corner then adds a quarter circle, πr/2 ≈ 47.1 px, and each side adds its length
		// minus the stroke and corner allowance.
		segmentEnd6 = ((width-(wRect)*2)/2);
		segmentEnd2 = segmentEnd6+(radius*pi)/2;
		segmentEnd7 = segmentEnd2+height-(STROKE_WIDTH*2)-(wRect);
		segmentEnd3 = segmentEnd7+(radius*pi)/2;
		segmentEnd8 = segmentEnd3+width-(STROKE_WIDTH*2)-(wRect);
		segmentEnd4 = segmentEnd8+(radius*pi)/2;
		segmentEnd9 = segmentEnd4+height-(STROKE_WIDTH*2)-(wRect);
		segmentEnd1 = segmentEnd9+(radius*pi)/2;
		segmentEnd5 = segmentEnd1+((width-(wRect)*2)/2);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if(run){
			if(arcTopLeftPath != null)
				canvas.drawPath(arcTopLeftPath, paint);
			if(arcTopRightPath != null)
				canvas.drawPath(arcTopRightPath, paint);
			if(arcBottomLeftPath != null)
				canvas.drawPath(arcBottomLeftPath, paint);
			if(arcBottomRightPath != null)
				canvas.drawPath(arcBottomRightPath, paint);
			if(topLeftSegmentPath != null)
				canvas.drawPath(topLeftSegmentPath, paint);
			if(topRightSegmentPath != null)
				canvas.drawPath(topRightSegmentPath, paint);
			if(rightSegmentPath != null)
				canvas.drawPath(rightSegmentPath, paint);
			if(bottomSegmentPath != null)
				canvas.drawPath(bottomSegmentPath, paint);
			if(leftSegmentPath != null)
				canvas.drawPath(leftSegmentPath, paint);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	@Override
	public void update(long elapsedTime) {
		if(run){
			synchronized(this){
				if(distanceTravelled < segmentEnd6){
					float s = elapsedTime*linearStep;
					distanceTravelled+=s;
					if(topRightSegmentPath != null){
						topRightSegmentPath.reset();
					}
					else{
						topRightSegmentPath = new Path();
					}
					// The start point moves right from the centre by the distance travelled,
					// shrinking this half toward the top-right corner.
					topRightSegmentPath.moveTo(
							width/2+distanceTravelled, 
							STROKE_WIDTH/2);
					topRightSegmentPath.lineTo(width-(wRect)+STROKE_WIDTH/2, STROKE_WIDTH/2);
				}
				else if(distanceTravelled < segmentEnd2){
					if(topRightSegmentPath != null){
						topRightSegmentPath.reset();
					}
					float s = elapsedTime*linearStep;
					distanceTravelled+=s;
					arcProgress2 += s;
					// Converts the distance inside the corner to degrees of its circle: with r =
					// 30 px, 23.55 px gives 360·23.55/188.4 = 45°, so the arc starts at 315° and
					// sweeps the remaining 45° plus 2.
					float goc = 360*arcProgress2/(pi*2*radius);
					arcTopRightPath = new Path();
					arcTopRightPath.moveTo(width-STROKE_WIDTH-(wRect), 0);
					arcTopRightPath.arcTo(rectTopRight, 270+goc, 90-goc+2, true);
				}
				else if(distanceTravelled < segmentEnd7){
					float s = elapsedTime*linearStep;
					arcTopRightPath = null;
					topRightSegmentPath = null;
					distanceTravelled+=s;
					if(rightSegmentPath != null){
						rightSegmentPath.reset();
					}
					else{
						rightSegmentPath = new Path();
					}
					// The top endpoint slides down by the distance past segmentEnd2, so the right
					// edge shrinks from the top.
					rightSegmentPath.moveTo(width - STROKE_WIDTH/2, (wRect)-STROKE_WIDTH/2+distanceTravelled-segmentEnd2);
					rightSegmentPath.lineTo(width - STROKE_WIDTH/2, height-(wRect)+STROKE_WIDTH/2);
				}
				else if(distanceTravelled < segmentEnd3){
					arcTopRightPath = null;
					topRightSegmentPath = null;
					rightSegmentPath = null;
					float s = elapsedTime*linearStep;
					distanceTravelled+=s;
					arcProgress3 += s;
					float goc = 360*arcProgress3/(pi*2*radius);
					if(arcBottomRightPath !=null ){
						arcBottomRightPath.reset();
					}
					else{
						arcBottomRightPath = new Path();
					}
					// This arc has no moveTo; forceMoveTo still makes it its own contour.
					arcBottomRightPath.arcTo(rectBottomRight, 0+goc, 90-goc, true);			
				}
				else if(distanceTravelled < segmentEnd8){
					arcTopRightPath = null;
					topRightSegmentPath = null;
					rightSegmentPath = null;
					arcBottomRightPath = null;
					float s = elapsedTime*linearStep;
					distanceTravelled+=s;
					if(bottomSegmentPath != null){
						bottomSegmentPath.reset();
					}
					else{
						bottomSegmentPath = new Path();
					}
					bottomSegmentPath.moveTo((wRect)-STROKE_WIDTH/2, height - STROKE_WIDTH/2);
					// The right endpoint slides left by the distance past segmentEnd3, shrinking
					// the bottom edge toward the bottom-left corner.
					bottomSegmentPath.lineTo(width-(wRect)+STROKE_WIDTH/2-distanceTravelled+segmentEnd3, height - STROKE_WIDTH/2);
				}
				else if(distanceTravelled < segmentEnd4){
					arcTopRightPath = null;
					topRightSegmentPath = null;
					rightSegmentPath = null;
					arcBottomRightPath = null;
					bottomSegmentPath = null;
					float s = elapsedTime*linearStep;
					distanceTravelled+=s;
					arcProgress4 += s;
					float goc = 360*arcProgress4/(pi*2*radius);
					if(arcBottomLeftPath != null){
						arcBottomLeftPath.reset();
					}
					else{
						arcBottomLeftPath = new Path();
					}
					arcBottomLeftPath.moveTo(STROKE_WIDTH +(wRect), height - -STROKE_WIDTH-(wRect));
					arcBottomLeftPath.arcTo(rectBottomLeft, 90+goc, 90-goc, true);
				}
				else if(distanceTravelled < segmentEnd9){
					// The stroke colour changes from here on and changes again in the next two
					// pieces. Paint.setColor also sets alpha, so each change is skipped while
					// hidden to keep a hidden border invisible.
					if(!hide){
						paint.setColor(Color.parseColor("#f89f8d"));
					}
					
					arcTopRightPath = null;
					topRightSegmentPath = null;
					rightSegmentPath = null;
					arcBottomRightPath = null;
					bottomSegmentPath = null;
					arcBottomLeftPath = null;
					float s = elapsedTime*linearStep;
					distanceTravelled+=s;
					if(leftSegmentPath != null){
						leftSegmentPath.reset();
					}
					else{
						leftSegmentPath = new Path();
					}
					leftSegmentPath.moveTo(STROKE_WIDTH/2, (wRect)-STROKE_WIDTH/2);
					// The lower endpoint moves up by the distance past segmentEnd4.
					leftSegmentPath.lineTo(STROKE_WIDTH/2, height-(wRect)+STROKE_WIDTH/2-distanceTravelled+segmentEnd4);
				}
				else if(distanceTravelled < segmentEnd1){
					if(!hide){
						paint.setColor(Color.parseColor("#e83b19"));
					}
					arcTopRightPath = null;
					topRightSegmentPath = null;
					rightSegmentPath = null;
					arcBottomRightPath = null;
					bottomSegmentPath = null;
					arcBottomLeftPath = null;
					leftSegmentPath = null;
					float s = elapsedTime*linearStep;
					distanceTravelled+=s;
					arcProgress1 += s;
					float goc = 360*arcProgress1/(pi*2*radius);
					if(arcTopLeftPath != null){
						arcTopLeftPath.reset();
					}
					else{
						arcTopLeftPath = new Path();
					}
					arcTopLeftPath.moveTo(0, 0);
					arcTopLeftPath.arcTo(rectTopLeft, 180+goc, 90-goc, true);
				}
				else if(distanceTravelled < segmentEnd5){
					if(!hide){
						paint.setColor(Color.RED);
					}
					arcTopRightPath = null;
					topRightSegmentPath = null;
					rightSegmentPath = null;
					arcBottomRightPath = null;
					bottomSegmentPath = null;
					arcBottomLeftPath = null;
					leftSegmentPath = null;
					arcTopLeftPath = null;
					float s = elapsedTime*linearStep;
					distanceTravelled+=s;
					if(topLeftSegmentPath != null){
						topLeftSegmentPath.reset();
					}
					else{
						topLeftSegmentPath = new Path();
					}
					// The left endpoint moves right toward the centre by the distance past
					// segmentEnd1.
					topLeftSegmentPath.moveTo((wRect)-STROKE_WIDTH/2+distanceTravelled-segmentEnd1, STROKE_WIDTH/2);
					topLeftSegmentPath.lineTo(width/2, STROKE_WIDTH/2);
					
					// Clearing the flag limits this to one vibration per run; only
					// startTimeRun(true) sets it again.
					if(vibrate){
						SoundManager.vibrate(this.getContext());
						vibrate = false;
					}
				}
				else{
					arcTopRightPath = null;
					topRightSegmentPath = null;
					rightSegmentPath = null;
					arcBottomRightPath = null;
					bottomSegmentPath = null;
					arcBottomLeftPath = null;
					leftSegmentPath = null;
					arcTopLeftPath = null;
					topLeftSegmentPath = null;
					// Reached once per run, because run is cleared right after.
					if(game != null){
						game.onMessage(TIME_OUT, null);
					}
					run = false;
				}
			}
		}
	}
}
