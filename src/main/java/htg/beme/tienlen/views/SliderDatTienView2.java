/*
 * A bet slider with plus and minus buttons: a thumb image inside the track is positioned by touch
 * or by the buttons, and its pixel offset is turned into an amount. onTouchEvent, plusBet and
 * minusBet each re-measure the track, set and clamp the thumb's left margin, then call setBlind,
 * which writes currentBlind and a formatted label. A fixed list from setValues gives stepped
 * amounts; otherwise amounts span the range from setMinMaxBlind and are rounded to their leading
 * digits. Tapping the view with id slider_bg opens a number dialog unless setBackgroundNoEdit
 * disabled editing. All geometry and rates are longs, so their divisions truncate.
 */
package htg.beme.tienlen.views;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import htg.beme.tienlen.Util;
import htg.beme.tienlen.sound.SoundManager;
import htg.ibeme.tienlen.R;

public class SliderDatTienView2 extends LinearLayout {

	boolean isDrag = false;
	float xControl;
	/**
	 * Unlike a fractional rate, this integer rate drops the remainder: a range of 990 over 330 px
	 * gives 3, over 400 px gives 2.
	 */
	long rate;
	private long width_bg;

	LinearLayout mainbg;
	private long max_control;
	TextView text;

	long maxBlind = 111;
	long minBlind = 10;
	public long currentBlind = 0;
	boolean canEdit = true;

	LinearLayout slider_bg;
	ImageView slider_control;
	private long lastTime;
	long preBlind;
	/**
	 * Index of the current entry in values, found by plusBet and minusBet; if currentBlind matches
	 * no entry it keeps its previous value.
	 */
	public int step = 0;
	private long[] values = new long[] {};
	private long[] valueRange = new long[] {};
	/**
	 * Neither read nor written by the code shown.
	 */
	private long[] valuesMinMax = new long[] {};

	public SliderDatTienView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_slider_dat_tien2, this, true);
		slider_bg = (LinearLayout) findViewById(R.id.slider_dat_tien_bg);
		mainbg = (LinearLayout) findViewById(R.id.mainbg);
		slider_control = new ImageView(context);

		slider_control.setImageResource(R.drawable.btn_slide2);

		float w = Util.convertDpToPixel((float) 88, context);
		float h = Util.convertDpToPixel((float) 51, context);

		LinearLayout.LayoutParams par = new LinearLayout.LayoutParams((int) w, (int) h);
		slider_bg.addView(slider_control, par);

		// Returning false leaves thumb touches unconsumed so the layout's onTouchEvent can move
		// the thumb.
		slider_control.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}

		});

		text = (TextView) findViewById(R.id.slider_text);

		// Consuming ACTION_DOWN here opens the amount dialog while canEdit is true.
		findViewById(R.id.slider_bg).setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				boolean flag = false;
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					flag = true;
					if (canEdit)
						showInputText("" + currentBlind);
				}
				return flag;
			}
		});

		// Each button moves the thumb one step in values mode, or a quarter of the thumb's width
		// otherwise.
		Button plus = (Button) findViewById(R.id.btn_plus);
		plus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				plusBet();
			}
		});

		Button minus = (Button) findViewById(R.id.btn_minus);
		minus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				minusBet();
			}
		});
	}

	/**
	 * Done parses the trimmed text as a long; empty or unparsable input changes nothing, and the
	 * typed number bypasses the slider's bounds and rounding.
	 */
	public void showInputText(String currentText) {
		final Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setContentView(R.layout.input_text);

		dialog.setCancelable(true);
		dialog.show();
		((TextView) dialog.findViewById(R.id.title)).setVisibility(View.GONE);
		final EditText edt = (EditText) dialog.findViewById(R.id.txt);
		edt.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		edt.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		final InputMethodManager mgr = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		edt.setText(currentText);
		if (currentText != null && currentText.length() >= 1)
			edt.setSelection(currentText.length());
		Button done = (Button) dialog.findViewById(R.id.done);
		done.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mgr.hideSoftInputFromWindow(edt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				String tmp = edt.getText().toString().trim();
				if (!tmp.equals("")) {
					try {
						currentBlind = Long.parseLong(tmp);
						text.setText("$ " + Util.formatCurrencyNotRoundUp(currentBlind));
					} catch (Exception e) {
					}
				}
				dialog.dismiss();
			}
		});

	}

	/**
	 * blink is the thumb's left margin; 0 and max_control map straight to minBlind and maxBlind,
	 * and values mode takes the last step whose start lies below blink.
	 */
	public void setBlind(int blink) {
		if (blink == 0) {
			text.setText("$ " + Util.formatCurrencyNotRoundUp(minBlind));
			currentBlind = minBlind;
		} else if (blink == max_control) {
			text.setText("$ " + Util.formatCurrencyNotRoundUp(maxBlind));
			currentBlind = maxBlind;
		} else {
			if (values.length > 0) {
				for (int i = 0; i < valueRange.length; i++) {
					if (blink > valueRange[i]) {
						currentBlind = values[i];
					}
				}
				text.setText("$ " + Util.formatCurrencyNotRoundUp(currentBlind));
			} else {
				// Three integer segments for wide ranges: with max_control 300, min 100 and max
				// 100000, step1 = 100, step2 = 233, step3 = 277 and the rates are 100, 451 and 454
				// per pixel, so blink 150 gives 50*451+10000 = 32550 before rounding.
				if ((maxBlind - minBlind) > 50000) {
					long tmpRate1;
					long tmpRate2;
					long tmpRate3;
					long step1 = (long) (max_control / 3);
					long maxStep1;
					if (minBlind * 100 < maxBlind) {
						tmpRate1 = minBlind * 100 / step1;
					} else {
						tmpRate1 = (maxBlind - minBlind) / step1 / max_control;
					}

					maxStep1 = step1 * tmpRate1;
					if (maxStep1 < minBlind)
						maxStep1 = minBlind;
					long step2 = step1 + (max_control - step1) * 2 / 3;
					long maxStep2 = maxStep1 + (maxBlind - maxStep1) * 2 / 3;
					tmpRate2 = (maxStep2 - maxStep1) / (step2 - step1);

					long step3 = step2 + (max_control - step2) * 2 / 3;
					long maxStep3 = maxStep2 + (maxBlind - maxStep2) * 2 / 3;
					tmpRate3 = (maxStep3 - maxStep2) / (step3 - step2);

					if (blink < step1) {
						currentBlind = (blink * tmpRate1) + minBlind;
					} else if (blink < step2) {
						currentBlind = ((blink - step1) * tmpRate2) + maxStep1;
					} else if (blink < step3) {
						currentBlind = ((blink - step2) * tmpRate3) + maxStep2;
					} else {
						currentBlind = (blink * rate) + minBlind;
					}
				} else {
					// Multiplying before dividing keeps precision that the truncated rate loses,
					// e.g. blink 200 over 300 px with range 990 gives 660 rather than 200*3.
					currentBlind = (blink * (maxBlind - minBlind) / max_control) + minBlind;
				}

				// Keeps the leading half of the digits (rounded up) and zeroes the rest: 32550
				// becomes 32500.
				String tmp = currentBlind + "";
				if (tmp.length() > 2) {
					int count = tmp.length() / 2;
					String tmpB = tmp.substring(0, tmp.length() - count);
					for (int i = 0; i < count; i++) {
						tmpB += "0";
					}
					currentBlind = Long.parseLong(tmpB);
				}
				text.setText("$ " + Util.formatCurrencyNotRoundUp(currentBlind));
				long currentTime = System.currentTimeMillis();
				// Chip sound only for a changed amount and at most every 400 ms.
				if (currentBlind != preBlind && currentTime - lastTime > 400) {
					// sound
					lastTime = System.currentTimeMillis();
					SoundManager.playSound(getContext(), R.raw.chip);
					preBlind = currentBlind;
				}
			}
		}
	}

	/**
	 * A min of 10 or less leaves the previous minBlind in place.
	 */
	public void setMinMaxBlind(long min, long max) {
		if (min > 10)
			minBlind = min;
		maxBlind = max;
		currentBlind = minBlind;
		text.setText("$ " + Util.formatCurrencyNotRoundUp(minBlind));
	}

	/**
	 * Only disables the input dialog; the background is left as it is.
	 */
	public void setBackgroundNoEdit() {
		canEdit = false;
	}

	/**
	 * Needs a non-empty array, whose first and last entries become the bounds; step starts are
	 * computed later from the measured track.
	 */
	public void setValues(long[] values) {
		this.values = values;
		valueRange = new long[values.length];
		minBlind = values[0];
		maxBlind = values[values.length - 1];
		currentBlind = minBlind;
		text.setText("$ " + Util.formatCurrencyNotRoundUp(minBlind));
		for (int i = 0; i < values.length; i++) {
			System.out.println("------- SliderBet|>values: " + values[i]);
		}
	}

	public boolean moveOut(float x, float y) {
		return true;
	}

	/**
	 * Handles down and each move (moveOut always returns true) and consumes them so the whole drag
	 * arrives here.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean f = true;
		if (event.getAction() == MotionEvent.ACTION_DOWN || (event.getAction() == MotionEvent.ACTION_MOVE && moveOut(event.getX(), event.getY()))) {
			LayoutParams par = (LayoutParams) slider_control.getLayoutParams();
			width_bg = slider_bg.getLayoutParams().width;
			// The track needs an explicit pixel width larger than the thumb: a max_control of zero
			// makes the long divisions here and in setBlind throw ArithmeticException.
			max_control = width_bg - slider_control.getWidth();
			rate = (maxBlind - minBlind) / max_control;
			par.leftMargin = (int) event.getX() - (int) slider_control.getWidth() / 2;
			System.out.println("-------SliderBet|>event: " + event.getX() + "|" + par.leftMargin);
			if (values.length > 0) {
				// Equal-width buckets, e.g. 300 px and four values give starts 0, 75, 150, 225.
				long tmpBlink = (long) (max_control / values.length);
				for (int i = 0; i < values.length; i++) {
					valueRange[i] = i * tmpBlink;
				}
			}
			if (par.leftMargin < 0)
				par.leftMargin = 0;
			if (par.leftMargin > max_control)
				par.leftMargin = (int) max_control;

			slider_control.setLayoutParams(par);
			setBlind(par.leftMargin);
		} else {
			f = super.onTouchEvent(event);
		}
		return f;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * Moving one step puts the thumb 10 px past the next bucket's start so setBlind's strict
	 * comparison picks it: from values[1] with starts 0, 75, 150, 225 the margin becomes 160,
	 * selecting values[2].
	 */
	public void plusBet() {
		width_bg = slider_bg.getLayoutParams().width;
		max_control = width_bg - slider_control.getWidth();
		rate = (maxBlind - minBlind) / max_control;

		LayoutParams par = (LayoutParams) slider_control.getLayoutParams();
		long tmpBlink;
		if (values.length > 0) {
			tmpBlink = (long) (max_control / values.length);
			for (int i = 0; i < values.length; i++) {
				valueRange[i] = i * tmpBlink;
				if (currentBlind == values[i]) {
					step = i;
				}
			}
			if (step + 1 < values.length) {
				par.leftMargin = Util.safeLongToInt(valueRange[step + 1] + 10);
				// The last step snaps to max_control so setBlind returns exactly maxBlind.
				if (step + 1 == values.length - 1) {
					par.leftMargin = (int) max_control;
				}
			}
		} else {
			// Without a value list the thumb advances a quarter of its own width, then is clamped
			// to the track.
			tmpBlink = (int) (slider_control.getWidth() / 4);
			par.leftMargin += tmpBlink;
		}
		if (par.leftMargin > max_control)
			par.leftMargin = (int) max_control;
		slider_control.setLayoutParams(par);
		setBlind(par.leftMargin);
	}

	/**
	 * Mirror of plusBet: the thumb moves to 10 px past the previous bucket's start, and reaching
	 * index 0 puts it at offset 0 so setBlind returns minBlind.
	 */
	public void minusBet() {
		width_bg = slider_bg.getLayoutParams().width;
		max_control = width_bg - slider_control.getWidth();
		rate = (maxBlind - minBlind) / max_control;
		LayoutParams par = (LayoutParams) slider_control.getLayoutParams();
		long tmpBlink = 0;
		if (values.length > 0) {
			tmpBlink = (long) (max_control / values.length);
			for (int i = 0; i < values.length; i++) {
				valueRange[i] = i * tmpBlink;
				if (currentBlind == values[i]) {
					step = i;
				}
			}
			if (step - 1 > -1) {
				par.leftMargin = Util.safeLongToInt(valueRange[step - 1] + 10);
				if (step - 1 == 0) {
					par.leftMargin = 0;
				}
			}
		} else {
			// Without a value list the thumb moves back a quarter of its width and is clamped at
			// 0.
			tmpBlink = (int) (slider_control.getWidth() / 4);
			par.leftMargin -= tmpBlink;
		}
		if (par.leftMargin < 0)
			par.leftMargin = 0;
		slider_control.setLayoutParams(par);
		setBlind(par.leftMargin);
	}

}
