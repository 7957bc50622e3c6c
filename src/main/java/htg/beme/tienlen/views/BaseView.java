/*
 * Base for custom views that animate by redrawing themselves while run is true. Subclasses
 * implement update to advance their state by the elapsed milliseconds.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public abstract class BaseView extends View {
	protected boolean run = false;
	protected long currentTime = 0;

	public BaseView(Context context) {
		super(context);
	}

	public BaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public abstract void update(long elapsedTime);

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (run) {
			long now = System.currentTimeMillis();
			// Elapsed time is measured from currentTime, which starts at 0. Subclasses need to set
			// it to the current time when starting, or the first update receives the whole clock
			// value.
			update(now - currentTime);
			currentTime = now;
			// Requests another draw, so onDraw keeps calling update each frame until run becomes
			// false.
			postInvalidate();
		}
	}
}
