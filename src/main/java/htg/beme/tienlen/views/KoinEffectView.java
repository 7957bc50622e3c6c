/*
 * Animated label that draws a formatted coin amount using character bitmaps supplied by the
 * caller, keyed by character code. setKoin formats and normalizes the text once and sizes the view
 * from its length. onDraw then places the glyphs left to right, scaled against a 1.5 density
 * baseline.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.RelativeLayout;

import htg.beme.tienlen.Util;
import htg.beme.tienlen.animation.AnimationView;

import java.util.Hashtable;

public class KoinEffectView extends AnimationView {
	private String textKoin = null;
	public int wKoinEffect, hKoinEffect;
	private Hashtable<Integer, Bitmap> htbCharMap;

	int charDotW =14;
	int charW = 32;
	int charH = 33;
	/**
	 * Field initializers run after the super constructor returns, so getResources() is available
	 * here.
	 */
	public final float density = this.getResources().getDisplayMetrics().density;

	public KoinEffectView(Context context, long koin,
			Hashtable<Integer, Bitmap> htb) {
		super(context, 10, 10);
		htbCharMap = htb;
		setKoin(koin);
	}

	/**
	 * Lowercasing and stripping spaces must match the keys used in the caller's bitmap table.
	 */
	private void setKoin(long koin) {
		textKoin =Util.formatCurrency(koin, true);
		textKoin=textKoin.toLowerCase();
		textKoin = textKoin.replace(" ", "");

		System.out.println("-------setKoin: " + textKoin+"|"+koin);
		// Each character gets a full 32-unit slot, even dots that advance only 14, and the height
		// is three glyph heights. For a 5-character text at density 3.0 the factor is 2, so the
		// view is 5*32*2 = 320 by 33*3*2 = 198 px.
		int wView = (int) (textKoin.length() * charW*(density/1.5f));
		int hView = (int) (charH * 3*(density/1.5f));

		wKoinEffect = wView;
		hKoinEffect = hView;

		RelativeLayout.LayoutParams par = new RelativeLayout.LayoutParams(wView, hView);
		this.setLayoutParams(par);
	}

	public void setPostion(int x, int y) {
		RelativeLayout.LayoutParams par = (RelativeLayout.LayoutParams) getLayoutParams();
		par.leftMargin = x;
		par.topMargin = y;
		this.setLayoutParams(par);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		// Glyph units assume density 1.5. At density 3.0 the scale is 2, so every width and offset
		// below doubles.
		canvas.scale(density/1.5f, density/1.5f);
		int xChar = 0;

		if (textKoin != null && textKoin.length() > 0) {
			
			
			boolean isDot;
			char dot = '.';

			for (int i = 0; i < textKoin.length(); i++) {

				int ch = (int) textKoin.charAt(i);
				isDot = (textKoin.charAt(i) == dot);

				// A character with no bitmap is skipped and takes no space, so the remaining
				// glyphs stay packed.
				Bitmap bmp = htbCharMap.get(ch);
				if (bmp != null) {
					canvas.drawBitmap(bmp, xChar, 0, null);

					if (isDot) {
						xChar += charDotW;
					} else
						xChar += charW;
				}
			}
		}

		canvas.restore();
	}
}
