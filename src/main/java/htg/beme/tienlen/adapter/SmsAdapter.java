/*
 * Shows SmsSyntax entries as SmsView rows. Each row gets its entry, the click listener and its own
 * position, so the listener can tell which row's text was tapped. The list and the listener come
 * from setters and are null until those are called.
 */
package htg.beme.tienlen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import htg.beme.tienlen.activity.itf.OnTextViewClickListener;
import htg.beme.tienlen.data.SmsSyntax;
import htg.beme.tienlen.views.SmsView;

import java.util.List;

public class SmsAdapter extends BaseAdapter {

	List<SmsSyntax> myArray;
	Context context;
	OnTextViewClickListener listener;

	public SmsAdapter(Context context) {
		this.context = context;
	}

	public void setListener(OnTextViewClickListener listener) {
		this.listener = listener;
	}

	public List<SmsSyntax> getMyArray() {
		return myArray;
	}

	public void setMyArray(List<SmsSyntax> myArray) {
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
		SmsSyntax sms = myArray.get(position);
		// A new SmsView is built on every call, and convertView is not reused.
		SmsView view = new SmsView(context, sms);
		view.setData(sms, listener, position);
		return view;
	}
}
