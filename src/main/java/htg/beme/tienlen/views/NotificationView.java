/*
 * A banner that slides down from above to show a scrolling message and slides back up to hide.
 * showlayoutmain drives both directions: when showing, it sets the text on the ScrollTextView,
 * resets its count and starts the scroll. The banner registers itself as that view's
 * OnScrollTextMove listener, so a reported count of 1 calls showlayoutmain(false) and closes the
 * banner.
 */
package htg.beme.tienlen.views;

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

import htg.ibeme.tienlen.R;

public class NotificationView extends LinearLayout implements OnScrollTextMove{
	public Button btn_close;
	public ScrollTextView txt_noti;
	/**
	 * This mirrors the last status passed to showlayoutmain or setShow. It is not derived from the
	 * banner's actual visibility.
	 */
	boolean show = false;
	/**
	 * This divisor converts measured text width into seconds in the time estimate below.
	 */
	int speed = 20;
	RelativeLayout layoutmain;
	int time = 0;
	
	public NotificationView(Context context) {
		super(context);

		String inflaterService = Context.LAYOUT_INFLATER_SERVICE;

		LayoutInflater li = (LayoutInflater) getContext().getSystemService(
				inflaterService);
		li.inflate(R.layout.view_notification, this, true);

		btn_close = (Button) findViewById(R.id.btn_close);
		txt_noti = (ScrollTextView) findViewById(R.id.txt_noti);
		txt_noti.setListener(this);
		layoutmain = (RelativeLayout) findViewById(R.id.layout_main);
		// INVISIBLE keeps the banner in layout, so txt_noti.getWidth() can return a real width
		// when showlayoutmain measures it.
		layoutmain.setVisibility(View.INVISIBLE);
	}

	public void showlayoutmain(boolean status, String txt) {
		show = status;

		Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				showlayoutmain(false, "");
			}

		};
		
		if (show) {
			System.out.println("SHOW");
			// The slide starts one full banner height above its resting place (RELATIVE_TO_SELF
			// -1) and ends at its resting place, over 500 ms.
			TranslateAnimation ta = new TranslateAnimation(
					TranslateAnimation.ABSOLUTE, 0.0f,
					TranslateAnimation.ABSOLUTE, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
			ta.setDuration(500);
			layoutmain.setVisibility(View.VISIBLE);
			String text = txt;
			Paint p = new Paint();
			
			// The text is measured with a fresh default Paint, not with the TextView's own paint,
			// so the width can differ from what is drawn.
			int txtW = (int)p.measureText(text);
			int txtVW = txt_noti.getWidth();
			// If the text is wider than the view, a third of the view width is added as extra
			// distance. Otherwise the measured width of an empty string is used.
			int arg = (txtW>txtVW)?txtVW/3:(int)p.measureText("");
			
			// Integer division happens before the multiplication. For example, txtW 300 and view
			// 240 give arg 80, then 380 / 20 = 19, so time is 19000.
			time = (txtW + arg) / speed * 1000;
			
			System.out.println("==Notification--> width of text: " + txtW + ", width of TextView: " + txtVW + ", arg: " + arg);
			
			txt_noti.setText(text);
			// The count is reset before scrolling starts, so the listener's count == 1 check
			// applies to this message only.
			txt_noti.resetTimeCount();
			txt_noti.startScroll();
			
			layoutmain.startAnimation(ta);
		} else {

			TranslateAnimation ta = new TranslateAnimation(
					TranslateAnimation.ABSOLUTE, 0.0f,
					TranslateAnimation.ABSOLUTE, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
			ta.setDuration(500);
			layoutmain.startAnimation(ta);
			// The banner stays VISIBLE during the 500 ms upward slide and is set INVISIBLE only
			// when the animation ends.
			ta.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation arg0) {
				}
				@Override
				public void onAnimationRepeat(Animation arg0) {
				}
				@Override
				public void onAnimationEnd(Animation arg0) {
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

	/**
	 * Any count other than 1 is ignored, so the banner closes only once for each message.
	 */
	@Override
	public void onScrollTextMoveCount(int count) {
		if(count == 1)
			showlayoutmain(false, "");
	}
}
