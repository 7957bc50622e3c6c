/*
 * Binds a list of XuongU items to list rows that show each item's name, sizing each new row by
 * screen density. The constructor copies the given list and reads the display metrics once.
 * getView later reads items from that copy and uses the metrics when it inflates a row. It reuses
 * recycled rows through a ViewHolder kept in the row's tag.
 */
package htg.beme.tienlen.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import htg.beme.tienlen.data.XuongU;
import htg.ibeme.tienlen.R;

import java.util.ArrayList;
import java.util.List;

public class XuongUAdapter extends ArrayAdapter<XuongU> {
	public Context context;
	public List<XuongU> xuongUList;
	public DisplayMetrics metrics;

	public XuongUAdapter(Context context, int rowId, List<XuongU> xuongUList) {
		super(context, rowId, xuongUList);
		this.context = context;
		// getView reads items from this private copy, not from the list handed to super, so later
		// changes to either list are not seen by the other.
		this.xuongUList = new ArrayList<XuongU>();
		this.xuongUList.addAll(xuongUList);
		this.metrics = context.getResources().getDisplayMetrics();
		System.out.println("-------XuongUAdapter| " + metrics.densityDpi + "| " + metrics.widthPixels + "| "
				+ metrics.heightPixels);
	}

	/**
	 * Caches the row's TextView so recycled rows skip findViewById.
	 */
	private class ViewHolder {
		TextView name;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.v("ConvertView", String.valueOf(position));
		ViewHolder holder;
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.xuongu_info, null);
			// Row height is set in raw pixels by density band: a 240 dpi screen gets 40 px, and
			// 320 dpi or more gets 80 px. Below 120 dpi the rows keep whatever layout params they
			// are given.
			if (metrics.densityDpi >= 120 && metrics.densityDpi < 320) {
				convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 40));
			}
			if (metrics.densityDpi >= 320) {
				convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 80));
			}
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		XuongU xuongU = xuongUList.get(position);
		holder.name.setText(xuongU.getName());
		// Attaches the item to the TextView so code that holds the view can recover its XuongU.
		holder.name.setTag(xuongU);

		return convertView;
	}
}
