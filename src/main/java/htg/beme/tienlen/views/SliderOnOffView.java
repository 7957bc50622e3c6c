/*
 * Renders an on/off toggle whose knob image sits inside an inflated background row and is moved by
 * changing its left margin: margin 0 means on, and half the view width means off. onSizeChanged
 * records that half width and re-places the knob. setIsOn sets the state and stores the listener.
 * onTouchEvent drags the knob and reports the final state on release. Because the half width stays
 * 0 until the first size change, a knob placed by setIsOn before layout sits at margin 0 until
 * onSizeChanged moves it.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import htg.beme.tienlen.Util;
import htg.beme.tienlen.util.KLog;
import htg.ibeme.tienlen.R;

public class SliderOnOffView extends LinearLayout {
	private float height_bg;
	int width_bg, width_bg2;
	LinearLayout slider_bg;
	ImageView slider_control;
	public boolean isOn = false;
	SliderChange mChange;

	public interface SliderChange {
		public void change(boolean isOn);
	}

	public SliderOnOffView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_slider_on_off, this, true);
		slider_bg = (LinearLayout) findViewById(R.id.view_slider_layout);
		slider_control = new ImageView(context);
		slider_control.setImageResource(R.drawable.checkbox_slider);

		float w = Util.convertDpToPixel(63.665f, context);
		float h = Util.convertDpToPixel(35.33f, context);

		LayoutParams par = new LayoutParams((int) w, (int) h);
		slider_bg.addView(slider_control, par);
		

		// Returning false leaves the knob's touches unconsumed, so they can reach this view's
		// onTouchEvent instead.
		slider_control.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
	}

	public void setIsOn(boolean isOn, SliderChange mChange) {
		SliderOnOffView.this.isOn = isOn;
		KLog.log("sound " + isOn);
		LayoutParams par = (LayoutParams) slider_control.getLayoutParams();

		if (isOn)
			par.leftMargin = 0;
		else
			par.leftMargin = width_bg2;
		slider_control.setLayoutParams(par);
		// The listener is only stored here, yet every release calls it, so setIsOn must run before
		// the user first lets go of the slider.
		this.mChange = mChange;
	}

	boolean isDrag = false;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float dX;
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
			LayoutParams par = (LayoutParams) slider_control.getLayoutParams();
			dX = event.getX();
			// The knob follows the finger's x in this view's coordinates. Going past either end
			// clamps it there and sets the state. Positions in between leave isOn unchanged until
			// release.
			par.leftMargin = (int) dX;
			if (par.leftMargin < 0) {
				isOn = true;
				par.leftMargin = 0;
			}
			if (par.leftMargin > width_bg2) {
				isOn = false;
				par.leftMargin = width_bg2;
			}
			slider_control.setLayoutParams(par);
			return true;
		} else {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				LayoutParams par = (LayoutParams) slider_control.getLayoutParams();
				// snap a half-way knob to the opposite end
				if (par.leftMargin != 0 && par.leftMargin != width_bg2) {
					dX = par.leftMargin;
					if (par.leftMargin > 0 && par.leftMargin < width_bg2) {

						// For example, a width of 200 puts the ends at 0 and 100; releasing at 40
						// while off flips isOn to true and moves the margin to 0.
						isOn = !isOn;
						if (isOn) {
							dX = 0;
						} else {
							dX = width_bg2;
						}
					}

					par.leftMargin = (int) dX;
					slider_control.setLayoutParams(par);
				}
				if (par.leftMargin < 0) {
					isOn = true;
				}
				if (par.leftMargin > width_bg2) {
					isOn = false;
				}
				// This runs on every release, including a tap that leaves the knob resting at an
				// end.
				mChange.change(isOn);
				return true;
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		width_bg = w;
		width_bg2 = width_bg / 2;
		height_bg = h;
		LayoutParams par = (LayoutParams) slider_control.getLayoutParams();
		if (isOn)
			par.leftMargin = 0;
		else
			par.leftMargin = width_bg2;
		slider_control.setLayoutParams(par);

		super.onSizeChanged(w, h, oldw, oldh);
	}

}
