/*
 * Shows TableInfo entries as room-table rows and turns a tap on a row's layout into a table
 * selection on the hosting screen. The row type depends on the shared game code: TableChanView for
 * "chan", TableView for any other code. Both are built with the bg_view_room background. A new row
 * is built on every call.
 */
package htg.beme.tienlen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.activity.TablesActivity;
import htg.beme.tienlen.parceableobject.TableInfo;
import htg.beme.tienlen.views.TableChanView;
import htg.beme.tienlen.views.TableView;
import htg.ibeme.tienlen.R;

import java.util.List;

public class TableAdapter extends BaseAdapter {
	public List<TableInfo> myArray;
	Context context;

	public TableAdapter(Context context) {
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
		TableInfo ti = myArray.get(position);
		View itemview;
		View layout;
		// Reads the global BemContext instance on each call, so the row type follows whatever game
		// code is current when the row is drawn.
		if (BemContext.instance.currentGameCode.equals("chan")) {
			itemview = new TableChanView(context, ti, R.drawable.bg_view_room);
			layout = ((TableChanView) itemview).layout;
		} else {
			itemview = new TableView(context, ti, R.drawable.bg_view_room);
			layout = ((TableView) itemview).layout;
		}
		// Requires the adapter's context to be a TablesActivity and the tapped layout's tag to be
		// an Integer, which is passed to selectTable. Otherwise the casts throw
		// ClassCastException.
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((TablesActivity) context).selectTable((Integer) v.getTag());
			}
		});
		return itemview;
	}
}
