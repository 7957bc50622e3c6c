/*
 * Shows TableInfo entries as TablePokerView rows, building a new row on every call. A tap on a
 * row's layout is forwarded to the poker tables screen as a table selection.
 */
package htg.beme.tienlen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import htg.beme.tienlen.activity.TablesPokerActivity;
import htg.beme.tienlen.parceableobject.TableInfo;
import htg.beme.tienlen.views.TablePokerView;

import java.util.List;

public class TablePokerAdapter extends BaseAdapter {
	public List<TableInfo> myArray;
	Context context;

	public TablePokerAdapter(Context context) {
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
		TablePokerView itemview = new TablePokerView(context, myArray.get(position), true);
		// The context must be a TablesPokerActivity and the layout's tag an Integer, or the casts
		// in the click handler throw ClassCastException.
		itemview.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((TablesPokerActivity) context).selectTable((Integer) v.getTag());
			}
		});
		return itemview;
	}
}
