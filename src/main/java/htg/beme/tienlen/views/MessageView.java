/*
 * A notification banner that slides down into view with a text, then slides back up after a delay.
 * showlayoutmain(true, txt) sets the text, runs a 500 ms slide-in, and starts a thread that sleeps
 * for time milliseconds. If show is still true after that sleep, the thread posts to a Handler,
 * which calls showlayoutmain(false, ""). Hiding runs the reverse slide and makes the layout
 * INVISIBLE when it ends. onScrollTextMoveCount also hides the banner when it receives a count of
 * 1.
 */
package htg.beme.tienlen.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import htg.ibeme.tienlen.R;

public class MessageView extends LinearLayout implements OnScrollTextMove {
	public Button btn_close;
	public TextView txt_noti;
	boolean show = false;
	RelativeLayout layoutmain;
	/**
	 * time is the display delay in milliseconds: 1000 * 3 gives 3000, so the banner stays three
	 * seconds before the automatic hide.
	 */
	int speed = 20, time = 1000 * 3;

	public MessageView(Context context) {
		super(context);

		LayoutInflater li = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.view_message, this, true);

		btn_close = (Button) findViewById(R.id.btn_close);
		txt_noti = (TextView) findViewById(R.id.txt_noti);
		layoutmain = (RelativeLayout) findViewById(R.id.layout_main);
		layoutmain.setVisibility(View.INVISIBLE);
	}

	public void showlayoutmain(boolean b, final String txt) {
		show = b;
		@SuppressLint("HandlerLeak")
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				showlayoutmain(false, "");
			}
		};

		if (show) {
			System.out.println("SHOW");
			// Y moves from minus one times the banner's own height to zero, so the banner slides
			// down from just above its resting place.
			TranslateAnimation in = new TranslateAnimation(
					TranslateAnimation.ABSOLUTE, 0 ,
					TranslateAnimation.ABSOLUTE, 0, 
					TranslateAnimation.RELATIVE_TO_SELF, -1.0f ,
					TranslateAnimation.RELATIVE_TO_SELF, 0);
			in.setDuration(500);
			layoutmain.setVisibility(View.VISIBLE);
			int txtW;
			Paint p = new Paint();
			txtW = (int) p.measureText(txt);
			int txtVW = txt_noti.getWidth();
			if (txtW > txtVW) {
				int distance = txtVW / 3;
			} else { 
				int distance = (int) p.measureText("");
			} 

			// The text is set before the slide-in starts, so the banner never animates in empty.
			txt_noti.setText(txt);
			txt_noti.setVisibility(View.VISIBLE);
			
			layoutmain.startAnimation(in);
			// hide the message again after the display time
			new Thread() {
				@Override
				public void run() {
					try {
						System.out.println("==Notification--->time: " + time);
						Thread.sleep(time);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// The hide is sent only if show is still true after the sleep. A banner hidden
					// in the meantime is therefore not animated out a second time.
					if (show) {
						Message msg = handler.obtainMessage();
						// The hide goes through the handler so it runs on the handler's thread
						// rather than this background thread, since views may only be changed from
						// their own thread.
						handler.sendMessage(msg);
					}
				}

			}.start();

		} else {
			// The reverse of the slide-in: Y moves from zero to minus one height, so the banner
			// slides up out of view.
			TranslateAnimation out = new TranslateAnimation(
					TranslateAnimation.ABSOLUTE, 0,
					TranslateAnimation.ABSOLUTE, 0,
					TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
			out.setDuration(500);
			layoutmain.startAnimation(out);

			out.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					layoutmain.setVisibility(View.INVISIBLE);
				}
			});
		}
	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	@Override
	public void onScrollTextMoveCount(int count) {
		// Only a count of exactly 1 hides the banner; every other count is ignored.
		if (count == 1) {
			showlayoutmain(false, "");
		}
	}
}
