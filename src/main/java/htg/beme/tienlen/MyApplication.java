/*
 * Decodes, when the process starts, two sets of glyph bitmaps for the digits, the letters b, m and
 * k and the signs plus, minus and dot, each keyed by character code, and exposes the application
 * through a static singleton. onCreate fills the maps before it stores the instance, so
 * getInstance returns null until onCreate has finished. Other code reads the public maps and lists
 * directly.
 */
package htg.beme.tienlen;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import htg.ibeme.tienlen.R;

import java.util.ArrayList;
import java.util.Hashtable;

public class MyApplication extends Application {

	/**
	 * Assigned only at the end of onCreate.
	 */
	private static MyApplication singleton;
	/**
	 * Key is the character's code, for example '5' gives 53; htbCharMap2 holds a second glyph set
	 * under the same keys.
	 */
	public Hashtable<Integer, Bitmap> htbCharMap = new Hashtable<Integer, Bitmap>();
	public Hashtable<Integer, Bitmap> htbCharMap2 = new Hashtable<Integer, Bitmap>();
	public ArrayList<Bitmap> lstBmpWinFrame = new ArrayList<Bitmap>();
	public ArrayList<Bitmap> lstBmpWinFrameH = new ArrayList<Bitmap>();
	
	public static MyApplication getInstance() {
		return singleton;
	}
	
	public void loadWinFrame(){
	}

	/**
	 * Decoding with inScaled off and setting DENSITY_NONE keeps the bitmap at its pixel size
	 * instead of scaling it to the screen density.
	 */
	private Bitmap loadBitmap(int rsID) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inScaled = false;
		Bitmap tmp = BitmapFactory.decodeResource(getResources(), rsID,opt);
		tmp.setDensity(Bitmap.DENSITY_NONE);
		return tmp;
	}

	/**
	 * Both maps are replaced by new objects rather than cleared, so code still holding the old map
	 * references keeps the old bitmaps; drawing "1.5k" looks up '1', '.', '5' and 'k'.
	 */
	public void setUpCharMap() {
		htbCharMap = null;
		htbCharMap2 = null;

		htbCharMap = new Hashtable<Integer, Bitmap>();
		htbCharMap2 = new Hashtable<Integer, Bitmap>();
		htbCharMap.put((int) '0', loadBitmap(R.drawable.char_0));
		htbCharMap.put((int) '1', loadBitmap(R.drawable.char_1));
		htbCharMap.put((int) '2', loadBitmap(R.drawable.char_2));
		htbCharMap.put((int) '3', loadBitmap(R.drawable.char_3));
		htbCharMap.put((int) '4', loadBitmap(R.drawable.char_4));
		htbCharMap.put((int) '5', loadBitmap(R.drawable.char_5));
		htbCharMap.put((int) '6', loadBitmap(R.drawable.char_6));
		htbCharMap.put((int) '7', loadBitmap(R.drawable.char_7));
		htbCharMap.put((int) '8', loadBitmap(R.drawable.char_8));
		htbCharMap.put((int) '9', loadBitmap(R.drawable.char_9));
		htbCharMap.put((int) 'b', loadBitmap(R.drawable.char_b));
		htbCharMap.put((int) 'm', loadBitmap(R.drawable.char_m));
		htbCharMap.put((int) 'k', loadBitmap(R.drawable.char_k));

		htbCharMap.put((int) '+', loadBitmap(R.drawable.char_plus));
		htbCharMap.put((int) '-', loadBitmap(R.drawable.char_minus));
		htbCharMap.put((int) '.', loadBitmap(R.drawable.char_dot));

		htbCharMap2.put((int) '0', loadBitmap(R.drawable.char_0_2));
		htbCharMap2.put((int) '1', loadBitmap(R.drawable.char_1_2));
		htbCharMap2.put((int) '2', loadBitmap(R.drawable.char_2_2));
		htbCharMap2.put((int) '3', loadBitmap(R.drawable.char_3_2));
		htbCharMap2.put((int) '4', loadBitmap(R.drawable.char_4_2));
		htbCharMap2.put((int) '5', loadBitmap(R.drawable.char_5_2));
		htbCharMap2.put((int) '6', loadBitmap(R.drawable.char_6_2));
		htbCharMap2.put((int) '7', loadBitmap(R.drawable.char_7_2));
		htbCharMap2.put((int) '8', loadBitmap(R.drawable.char_8_2));
		htbCharMap2.put((int) '9', loadBitmap(R.drawable.char_9_2));
		htbCharMap2.put((int) 'b', loadBitmap(R.drawable.char_b_2));
		htbCharMap2.put((int) 'm', loadBitmap(R.drawable.char_m_2));
		htbCharMap2.put((int) 'k', loadBitmap(R.drawable.char_k_2));

		htbCharMap2.put((int) '+', loadBitmap(R.drawable.char_plus_2));
		htbCharMap2.put((int) '-', loadBitmap(R.drawable.char_minus_2));
		htbCharMap2.put((int) '.', loadBitmap(R.drawable.char_dot_2));
	}

	/**
	 * Only logs and asks for a garbage collection; the glyph bitmaps stay referenced by the maps
	 * and are not released.
	 */
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		System.out.println("ON LOW MEMORY");
		System.gc();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Glyphs load before singleton is set, so any code that reaches the instance finds the
		// maps filled.
		setUpCharMap();
		
		loadWinFrame();
		singleton = this;
	}
}
