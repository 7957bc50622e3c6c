/*
 * Supplies chat messages to a list widget, one row per ChatMessage in the public myArray list,
 * which callers fill directly. Each row is a ChatItemView. A recycled row is refilled with the
 * message's username and text instead of being rebuilt.
 */
package htg.beme.tienlen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import htg.beme.tienlen.data.ChatMessage;
import htg.beme.tienlen.views.ChatItemView;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends BaseAdapter {
	/**
	 * Starts as an empty list, so getCount returns 0 until callers add messages.
	 */
	public List<ChatMessage> myArray = new ArrayList<ChatMessage>();
	Context context;

	public ChatAdapter(Context context) {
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
		ChatMessage msg = myArray.get(position);
		// Only a recycled ChatItemView can be refilled. A null or other convertView leads to a new
		// row.
		if (convertView instanceof ChatItemView) {
			((ChatItemView) convertView).setData(msg.username, msg.message);
			return convertView;
		}
		return new ChatItemView(context, msg.username, msg.message);
	}
}
