/*
 * Shows TheCao entries as ThecaoView rows, building a new view and calling setData for each
 * position. The list comes from setMyArray and is null until then, which getCount reports as zero
 * rows.
 */
package htg.beme.tienlen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import htg.beme.tienlen.object.TheCao;
import htg.beme.tienlen.views.ThecaoView;

import java.util.List;

public class ThecaoAdapter extends BaseAdapter {

	List<TheCao> myArray;
	Context context;

	public ThecaoAdapter(Context context) {
		this.context = context;
	}

	public List<TheCao> getMyArray() {
		return myArray;
	}

	public void setMyArray(List<TheCao> myArray) {
		this.myArray = myArray;
	}

	@Override
	public int getCount() {
		return myArray == null ? 0 : myArray.size();
	}

	@Override
	public Object getItem(int pos) {
		return myArray.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call allocates a fresh row.
		ThecaoView view = new ThecaoView(context);
		view.setData(myArray.get(position));
		return view;
	}
}
