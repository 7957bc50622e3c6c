/*
 * Binds a list of Notify items to rows built from the view_notify1 layout, setting each row's
 * title text and icon image.
 */
package htg.beme.tienlen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import htg.ibeme.tienlen.R;

import java.util.ArrayList;

public class NotifyAdapter extends ArrayAdapter<Notify> {

	public NotifyAdapter(Context context, ArrayList<Notify> list) {
		super(context, R.layout.view_notify1, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A recycled row is reused as it is, and only a null convertView is inflated. Passing
		// false lets the list add the row itself while parent still supplies its layout params.
		if (view == null)
			view = LayoutInflater.from(getContext()).inflate(R.layout.view_notify1, parent, false);
		Notify notify = getItem(position);
		((TextView) view.findViewById(R.id.title)).setText(notify.title);
		((ImageView) view.findViewById(R.id.im_new)).setImageBitmap(notify.icon);
		return view;
	}
}
