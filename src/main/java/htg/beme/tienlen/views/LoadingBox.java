/*
 * A BaseView subclass holding a bitmap, source and destination rectangles, and frame settings of
 * four frames at a 70 ms interval; its update body is empty, so elapsed time changes no state.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;

public class LoadingBox extends BaseView {
	public boolean up = true;
	Bitmap bmp;
	Rect rectSrc, rectDst;
	int TIME = 3000;

	float buoc_nhay = 0, nhay = 0;

	private final int NUM_FRAME;
	private int currentFrameIdx;
	private int intervalFame;

	public LoadingBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		NUM_FRAME = 4;
		currentFrameIdx = 0;
		intervalFame = 70;
	}

	@Override
	public void update(long elapsedTime) {

	}

}
