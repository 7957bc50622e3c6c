/*
 * Plays a short frame animation by drawing bitmaps on the canvas in onDraw and posting redraws.
 * onSizeChanged picks the landscape or portrait frame list from MyApplication, and playAnimation()
 * records the start time and arms a start flag. onDraw then steps through a back-and-forth frame
 * order every DELAY ms until DURATION has passed, after which it stops drawing. Nothing is drawn
 * before the view has a size and frames, because onDraw returns at once on an empty list.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import htg.beme.tienlen.MyApplication;
import htg.beme.tienlen.util.KLog;

import java.util.ArrayList;

public class ViewWinFrame extends View {
	private static final int DELAY = 100;

	private Context	mContext = null;
	/**
	 * onDraw moves from mStartPlaying to mIsPlaying, and back to idle once DURATION expires.
	 */
	private boolean mIsPlaying = false;
	private boolean mStartPlaying = false;
	private long mTimeStartAnimation = 0;

	private ArrayList<Bitmap> mBitmapList = new ArrayList<Bitmap>();



	int w,h;

	public ViewWinFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	/**
	 * These entries index into mBitmapList, so the list needs at least four bitmaps. The sequence
	 * runs forward through 0..3 and then back.
	 */
	private int frameOrder[] = {0,1,2,3,2,1,0};
	private int play_frame = 0;
	private long last_tick = 0l;
	@Override
	protected void onDraw(Canvas canvas) {
		// This check also covers draws that happen before onSizeChanged has supplied the frames.
		if (mBitmapList == null || mBitmapList.size() == 0) return;
		
		// Check state
		if (mStartPlaying) {
			// First set up
			play_frame  = 0;
			// The start pass draws nothing. It resets the frame index and switches to playing, and
			// the posted invalidate makes the next pass draw.
			mStartPlaying = false;
			mIsPlaying  = true;
			postInvalidate();
			
		} else if (mIsPlaying) {
			// Continue run animation...
			
			// Check time run...
			long now = System.currentTimeMillis();
			
			// Check exit
			if ((now - mTimeStartAnimation) > DURATION) {
				// Once 3000 ms have passed since playAnimation, the view stops, and because this
				// pass draws nothing the frame disappears.
				mIsPlaying = false;
				return;
			}
			// Run
			long time = now - last_tick;
			
			int draw_x = 0;
			int draw_y = 0;
			
			
			int frameIdx = frameOrder[play_frame];
			
			// The frame advances only after at least 100 ms since last_tick. Faster redraws repeat
			// the same frame, so the 3000 ms run shows at most about 30 frame steps.
			if  (time >= DELAY) {
				last_tick = now;
				// draw
				
				Bitmap tmp = mBitmapList.get(frameIdx);
				if (tmp != null) {
					canvas.drawBitmap(tmp, draw_x, draw_y, null);					
				}
	

				play_frame++;
				if (play_frame >= frameOrder.length) {
					// Wraps around to replay the 7-entry order for as long as the run lasts.
					play_frame = 0;
				}
				
				postInvalidate();

				
			} else {
				Bitmap tmp = mBitmapList.get(frameIdx);
				if (tmp != null) {
					canvas.drawBitmap(tmp, draw_x, draw_y, null);					
				}
			
				postInvalidate();				
			}

		}
	}

	@Override
	public void onSizeChanged (int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		this.w = w;
		this.h = h;

		if (MyApplication.getInstance() != null) {
			// Views wider than tall use lstBmpWinFrameH, and all other sizes use lstBmpWinFrame.
			// The reference is shared with MyApplication, and a null instance keeps the previous
			// list.
			if (w > h) {
				// Landscape frames
				mBitmapList = MyApplication.getInstance().lstBmpWinFrameH;
			} else {
				mBitmapList = MyApplication.getInstance().lstBmpWinFrame;
			}
		}
	}
	
	private final int DURATION = 3000;
	public void playAnimation() {
		// Calls made while the animation is playing are ignored, so they don't restart the 3000 ms
		// window.
		if (!mIsPlaying) {
			KLog.log("---------- Start play win frame");
			mTimeStartAnimation = System.currentTimeMillis();
			last_tick = mTimeStartAnimation;
			mStartPlaying = true;
			
			postInvalidate();
		}
	}
	
}
