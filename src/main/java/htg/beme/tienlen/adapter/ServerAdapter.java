/*
 * Shows ServerInfor entries from the public myArray list as ServerInforView rows, each displaying
 * a server's name and status. myArray is null until a caller assigns it, and getCount treats that
 * as an empty list.
 */
package htg.beme.tienlen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import htg.beme.tienlen.data.ServerInfor;
import htg.beme.tienlen.views.ServerInforView;

import java.util.List;

public class ServerAdapter extends BaseAdapter {
	public List<ServerInfor> myArray;
	Context context;

	public ServerAdapter(Context context) {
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
		ServerInfor server = myArray.get(position);
		// A recycled ServerInforView is refilled rather than rebuilt. Any other convertView yields
		// a new view.
		if (convertView instanceof ServerInforView) {
			((ServerInforView) convertView).setData(server.name, server.status);
			return convertView;
		}
		return new ServerInforView(context, server.name, server.status);
	}
}
