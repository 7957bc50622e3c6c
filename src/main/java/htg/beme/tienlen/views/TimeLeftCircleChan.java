/*
 * Draws a countdown ring whose starting edge moves clockwise from the top over a set duration,
 * with a centered text label. setInit supplies the stroke width and radius. firstInit copies them
 * into the paints and the per-millisecond step whenever the view is sized, the duration changes or
 * a countdown starts. Each update(deltaTime) adds that step to the distance covered, recolors the
 * ring, and rebuilds the remaining arc, which onDraw strokes while running. startResumeTimeRun
 * prefills progress from the time already used.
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
import htg.ibeme.tienlen.R;

public class TimeLeftCircleChan extends BaseView {

	float width;

	float height;

	float radius;

	float wRect;

	float onP1;

	Path circlePath;

	RectF rtl;

	Paint paint;

	Paint txtPaint;

	float perimeter = 0;

	float pi = 3.14f;

	float buoc_nhay_goc = 0;

	float quang_duong_di_duoc = 0;

	public float STROKE_WIDTH = 10;

	/**
	 * Default countdown length in milliseconds, 20 seconds.
	 */
	long time = 20 * 1000;

	private BaseGameActivity game;
	public int stroke_width = 0;
	public int r = 0;
	/**
	 * Counts down by each update's deltaTime while the ring advances.
	 */
	long remmaining = time;

	public TimeLeftCircleChan(Context context) {
		super(context);
	}

	public TimeLeftCircleChan(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TimeLeftCircleChan(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * These values are only applied by firstInit, so they must be set before the view is sized or
	 * a countdown starts.
	 */
	public void setInit(int stroke, int r) {
		this.stroke_width = stroke;
		this.r = r;
	}

	float pathOffset = 0;

	public static final String TXT_BLIND = "Đặt tiền";
	public static final String TXT_FLIP = "Lật bài";
	public static final String TIME_OUT = "game_time_out";

	boolean hide = false;

	private void firstInit() {
		STROKE_WIDTH = stroke_width;
		radius = r;
		wRect = radius;
		pathOffset = 0;
		paint = new Paint();
		paint.setColor(Color.GREEN);
		paint.setStrokeWidth(STROKE_WIDTH);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);

		txtPaint = new Paint();
		txtPaint.setColor(Color.WHITE);
		txtPaint.setStrokeWidth(STROKE_WIDTH / 5);
		txtPaint.setTextSize(Util.convertDpToPixel(10, getContext()));
		txtPaint.setTypeface(Typeface.DEFAULT_BOLD);
		txtPaint.setTextAlign(Paint.Align.CENTER);
		// init circle path
		rtl = new RectF(STROKE_WIDTH / 2, STROKE_WIDTH / 2, width - STROKE_WIDTH / 2, height - STROKE_WIDTH / 2);
		circlePath = new Path();
		circlePath.moveTo(0, 0);
		// Starting at 270 degrees puts the arc's start at the top; forceMoveTo true begins a new
		// contour, so no line is drawn from (0,0).
		circlePath.arcTo(rtl, 270, 359, true);
		perimeter = 2 * pi * radius + width + height - 8 * wRect;
		// arc length covered per millisecond
		buoc_nhay_goc = 2 * pi * radius / time;
	}

	@Override
	public void update(long deltaTime) {
		float vitay = 0;

		if (run) {
			synchronized (this) {
				if (this.quang_duong_di_duoc < 2 * pi * radius) {

					// Paint.setColor also resets alpha to opaque, so colors are only changed when
					// not hidden, or a hidden ring would reappear. Past three quarters of the
					// circumference the ring turns red; between half and three quarters it takes a
					// lighter shade.
					if (!hide && quang_duong_di_duoc > (3 * pi * radius / 2)) {
						paint.setColor(Color.RED);
					}
					if (!hide && quang_duong_di_duoc > pi * radius && quang_duong_di_duoc < (3 * pi * radius / 2)) {
						paint.setColor(Color.parseColor("#f89f8d"));
					}
					vitay = buoc_nhay_goc * deltaTime;
					quang_duong_di_duoc += vitay;
					// Converts distance to degrees; at half the circumference (about 157 for
					// radius 50) goc is 180, so the arc starts at 450 (bottom) and sweeps the
					// remaining 180.
					float goc = quang_duong_di_duoc * 360 / (2 * pi * radius);
					circlePath.reset();
					circlePath.moveTo(0, 0);
					circlePath.arcTo(rtl, 270 + goc, 360 - goc, true);
					remmaining -= deltaTime;

				} else {
					run = false;
				}
			}

		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.width = w;
		this.height = h;
		firstInit();
	}

	String txt = "";

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (run) {
			if (circlePath != null) {
				canvas.drawPath(circlePath, paint);
			}
			// Text is centered horizontally by Align.CENTER; its baseline sits half a stroke below
			// center.
			canvas.drawText(txt, width / 2, height / 2 + STROKE_WIDTH / 2, txtPaint);
		} else {
			System.out.println("=-------onDraw=run=false");
			this.setBackgroundResource(android.R.color.transparent);
		}

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	public void hide(boolean hid) {
		this.hide = hid;
		if (hid) {
			// Alpha 0 hides the ring while the countdown keeps advancing.
			paint.setAlpha(0);
		} else {
			paint.setAlpha(255);

		}
	}

	public long getTime() {
		return time;
	}

	public void setTime(long tim) {
		this.time = tim;
		// Recomputes the per-millisecond step for the new duration; progress already covered is
		// kept.
		firstInit();
	}

	public void setTimeOut(BaseGameActivity game) {
		this.game = game;
	}

	public void stopTimeRun() {
		run = false;
	}

	public void startTimeRun(boolean vibrate) {
		this.vibrate = vibrate;
		quang_duong_di_duoc = 0f;
		this.first = true;
		firstInit();
		currentTime = System.currentTimeMillis();
		run = true;
		postInvalidate();
		paint.setAlpha(255);
	}

	public void startResumeTimeRun(long timeremaining) {
		this.vibrate = false;
		quang_duong_di_duoc = 0f;
		this.first = true;
		setBackgroundResource(R.drawable.bgr_round_time);
		firstInit();
		currentTime = System.currentTimeMillis();
		this.remmaining = timeremaining;
		// Example: time 20000 and 5000 remaining give 15000 * 0.0157 ≈ 235.5 of a 314
		// circumference, so three quarters is already swept.
		float vitay = buoc_nhay_goc * (time - timeremaining);
		quang_duong_di_duoc += vitay;
		run = true;
		postInvalidate();
		paint.setAlpha(255);
	}
	public void startTimeRun() {
		this.vibrate = false;
		quang_duong_di_duoc = 0f;
		this.first = true;
		firstInit();
		currentTime = System.currentTimeMillis();
		this.remmaining = time;
		run = true;
		postInvalidate();
		paint.setAlpha(255);
	}

	public void setTypeTxt(String t) {
		txt = t;
	}

	boolean first = true;
	boolean vibrate = false;

}
