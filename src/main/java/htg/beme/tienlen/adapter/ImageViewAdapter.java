/*
 * Shows small icons, one per Integer code in lstThumb: 0 maps to the white drawable, 1 to red and
 * anything else to btn_back. Each cell is a 15 dp square ImageView with 3 dp padding that is
 * reused through convertView, and convertDpToPixel does the density scaling.
 */
package htg.beme.tienlen.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import htg.ibeme.tienlen.R;

import java.util.ArrayList;

public class ImageViewAdapter extends BaseAdapter {

	private ArrayList<Integer> lstThumb = new ArrayList<Integer>();
	private Context mContext;
	private Integer[] listThumb;

	private ArrayList<Integer> lstThumbImage = new ArrayList<Integer>();

	public ImageViewAdapter(Context c, ArrayList<Integer> lstThumbs) {
		mContext = c;
		lstThumb = lstThumbs;
	}

	public ImageViewAdapter(Context c, Integer[] listInt) {
		mContext = c;
		listThumb = listInt;
	}

	@Override
	public int getCount() {
		return lstThumb.size();
	}

	@Override
	public Object getItem(int position) {
		return lstThumb.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ImageView imageView;
		// Size and padding are set only on fresh views; a recycled view keeps the ones it already
		// has.
		if (convertView == null) {
			imageView = new ImageView(mContext);
			int padding_imageview = 3;

			int size1 = (int) convertDpToPixel(15, mContext);
			int size2 = (int) convertDpToPixel(15, mContext);
			int size3 = (int) convertDpToPixel(padding_imageview, mContext);
			int size4 = (int) convertDpToPixel(padding_imageview, mContext);
			imageView.setLayoutParams(new AbsListView.LayoutParams(size1, size2));
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setPadding(size3, size3, size3, size3);
		} else {
			imageView = (ImageView) convertView;

		}

		// Builds the code-to-drawable mapping for the list, then reads the entry at position.
		for (int i = 0; i < lstThumb.size(); i++) {
			if (lstThumb.get(i) == 0) {
				lstThumbImage.add(R.drawable.white);
			} else if (lstThumb.get(i) == 1) {
				lstThumbImage.add(R.drawable.red);
			} else
				lstThumbImage.add(R.drawable.btn_back);
		}

		imageView.setImageResource(lstThumbImage.get(position));

		return imageView;
	}

	public static float convertDpToPixel(float dp, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// Scales by densityDpi over the 160 dpi baseline: 15 dp at 240 dpi is 15 * 1.5 = 22.5 px,
		// which the callers above truncate to 22.
		float px = dp * (metrics.densityDpi / 160f);
		return px;
	}

}
