/*
 * Shows a vertical amount picker made of a VerticalSeekBar, plus and minus buttons and a money
 * label, all inside a container that starts invisible. Every constructor runs init() to inflate
 * the layout and find the views. showSeekbar(show, step, min, max) then sets the range, wires the
 * listeners and applies visibility. The bar's progress is an offset above min, so the label shows
 * progress + min, and the top of the range reads "All In".
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import htg.beme.tienlen.Util;
import htg.beme.tienlen.object.Mission;
import htg.ibeme.tienlen.R;

public class VerticalSeekBarView extends LinearLayout {
	public VerticalSeekBar verticalseekbar;
	LinearLayout seekbar;
	TextView money;
	ImageView plus,minus;
	/**
	 * This flag matches the container's visibility only when it is set through
	 * showSeekbar(boolean). setShow changes the flag alone.
	 */
	public boolean show = false;
	/**
	 * Holds the last offset above min chosen by dragging or by the buttons, not the absolute
	 * amount. Callers read it through getCurrentProgress().
	 */
	public int current_progress = 0;

	public VerticalSeekBarView(Context context) {
		super(context);
		init();
	}

	public VerticalSeekBarView(Context context, Mission m){
		super(context);
		init();
	}
	public VerticalSeekBarView(Context context, AttributeSet attrs){
		super(context, attrs);
		init();
	}
	protected void init(){
		String inflater = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(inflater);
		li.inflate(R.layout.vertical_seekbar_view, this, true);
		seekbar = (LinearLayout) findViewById(R.id.seekbar);
		// The container stays hidden until showSeekbar is called with true.
		seekbar.setVisibility(View.INVISIBLE);
		verticalseekbar = (VerticalSeekBar) findViewById(R.id.verticalseekbar);
		money = (TextView)findViewById(R.id.money);
		plus = (ImageView)findViewById(R.id.plus);
		minus = (ImageView)findViewById(R.id.minus);
	}
	/**
	 * Requires init() to have run. step and max - min are cast to int, so values above
	 * Integer.MAX_VALUE wrap. Example: min 100, max 1000 and step 50 give a bar range of 0..900,
	 * and the label starts at "$ 100".
	 */
	public void showSeekbar(boolean show,final long step,final long min,final long max){
		verticalseekbar.incrementProgressBy((int)step);
		verticalseekbar.setMax((int) (max-min));
		verticalseekbar.setProgress(0);
		money.setText("$ "+ Util.formatCurrency(min, false));
		verticalseekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Landing exactly on the top offset shows "All In", and that value is stored
				// unsnapped.
				if (progress == max-min){
					money.setText("All In");
				}
				else{
					// Snap to a multiple of the step
					progress = (int)((int)(progress/step)*step);
					// Example with step 50 and min 100: a drag to 137 snaps to 100 and shows "$
					// 200". A step of 0 makes the long division throw ArithmeticException.
					money.setText("$ "+ Util.formatCurrency(progress + min, false));
				}
				// The stored value is snapped (or max - min at the top), while the bar itself
				// keeps the raw dragged position.
				setCurrentProgress(progress);
			}
		});

		plus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int p = verticalseekbar.getProgress();
				// Adds one step to the raw bar position, not the snapped value. At or past the top
				// it clamps to max - min and shows "All In".
				p+=step;
				if(p>=max-min){
					p = (int) (max -min);
					money.setText("All In");
				}
				else money.setText("$ "+ Util.formatCurrency(p + min, false));
				verticalseekbar.setProgress(p);
				setCurrentProgress(p);
			}
		});
		minus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int p = verticalseekbar.getProgress();
				p -= step;
				// Clamping at 0 keeps the label from going below min.
				if(p<=0)p = 0;
				money.setText("$ "+ Util.formatCurrency(p + min, false));
				verticalseekbar.setProgress(p);
				setCurrentProgress(p);
			}
		});
		// Visibility is applied last, after the bar and listeners are configured.
		this.showSeekbar(show);
	}
	public void showSeekbar(boolean s){
		show = s;
		if(show) this.seekbar.setVisibility(View.VISIBLE);
		else this.seekbar.setVisibility(View.INVISIBLE);
	}
	public boolean isShow(){
		return show;
	}
	public void setShow(boolean s){
		show = s;
	}
	public int getCurrentProgress() {
		return current_progress;
	}
	public void setCurrentProgress(int p) {
		current_progress = p;
	}
}
