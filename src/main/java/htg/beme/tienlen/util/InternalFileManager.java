/*
 * Saves and loads bitmaps as files in the app's private internal storage.
 */
package htg.beme.tienlen.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class InternalFileManager {

	/**
	 * Returns null when the file cannot be opened or read, or when BitmapFactory cannot decode it.
	 */
	public static Bitmap readIntenalBitmapFile(Context context, String fileName) {
		try {
			FileInputStream fis = context.openFileInput(fileName);
			Bitmap bmp = BitmapFactory.decodeStream(fis);
			fis.close();
			return bmp;
		} catch (Exception e) {
			return null;
		}
	}

	public static void writeIntenalBitmapFile(Context context, String fileName, Bitmap bmp) {
		// A null bitmap deletes the file instead, so a later read returns null.
		if (bmp == null) {
			context.deleteFile(fileName);
			return;
		}
		try {
			FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			// PNG is lossless, so the quality value 100 has no effect. Any existing file of the
			// same name is replaced.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
