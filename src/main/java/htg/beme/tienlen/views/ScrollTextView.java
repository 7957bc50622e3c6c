/*
 * A single-line TextView that scrolls its text across itself at 80 pixels per second, endlessly.
 * startScroll runs the Scroller from the text just past the right edge until it has left by the
 * left edge. Each time that ends, computeScroll counts the pass, reports the count to the listener
 * and starts again; resetTimeCount sets the count back to zero.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

public class ScrollTextView extends TextView {

	// pixels per second
	private static final int SPEED = 80;

	private Scroller mSlr;
	private OnScrollTextMove listener;
	private int count = 0;

	public ScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine();
		setEllipsize(null);
	}

	public void setListener(OnScrollTextMove listener) {
		this.listener = listener;
	}

	public void resetTimeCount() {
		count = 0;
	}

	public void startScroll() {
		mSlr = new Scroller(getContext(), new LinearInterpolator());
		setScroller(mSlr);
		int textWidth = (int) getPaint().measureText(getText().toString());
		// The view must already be laid out: 400 px of width and 400 px of text give 800 px over
		// 10000 ms.
		int distance = getWidth() + textWidth;
		mSlr.startScroll(-getWidth(), 0, distance, 0, distance * 1000 / SPEED);
		invalidate();
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		if (mSlr != null && mSlr.isFinished()) {
			count++;
			if (listener != null)
				listener.onScrollTextMoveCount(count);
			startScroll();
		}
	}
}
