/*
 * Shows TableInfo entries as TableXocdiaView rows, built fresh on each call with the bg_view_room
 * background. A tap on a row's layout is forwarded to TablesXocdiaActivity.selectTable.
 */
package htg.beme.tienlen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import htg.beme.tienlen.activity.TableXocdiaView;
import htg.beme.tienlen.activity.TablesXocdiaActivity;
import htg.beme.tienlen.parceableobject.TableInfo;
import htg.ibeme.tienlen.R;

import java.util.List;

public class TableXocdiaAdapter extends BaseAdapter {
	public List<TableInfo> myArray;
	Context context;

	public TableXocdiaAdapter(Context context) {
		this.context = context;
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
		TableXocdiaView itemview = new TableXocdiaView(context, myArray.get(position), R.drawable.bg_view_room, true);
		// The context must be a TablesXocdiaActivity and the tapped layout must carry an Integer
		// tag, the value handed to selectTable. Otherwise the casts throw ClassCastException.
		itemview.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((TablesXocdiaActivity) context).selectTable((Integer) v.getTag());
			}
		});
		return itemview;
	}
}
