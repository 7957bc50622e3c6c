/*
 * Turns a list of HoiDap messages into chat bubbles, choosing an admin layout or a user layout for
 * each entry. Every call inflates a new view and ignores convertView, then fills the message and
 * date texts and makes both of them scrollable.
 */
package htg.beme.tienlen.adapter;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ScrollView;
import android.widget.TextView;

import htg.ibeme.tienlen.R;

import java.util.List;

public class HoiDapAdapter extends BaseAdapter {
	List<HoiDap> list;
	Context context;

	public HoiDapAdapter(Context context, List<HoiDap> list) {
		this.list = list;
		this.context = context;

	}

	public HoiDapAdapter() {

	}

	TextView tv1, tv2;

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {

		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		HoiDap hoidap = list.get(position);
		View view;

		LayoutInflater systemService;
		systemService = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LayoutInflater li = LayoutInflater.from(context);
		// An id of 2 selects the admin bubble with its own view ids (txt_messange_ad,
		// datetime_ad); every other id uses the user bubble's ids.
		if (hoidap.getId() == 2) {
			view = li.inflate(R.layout.view_chat_admin, null);

			TextView tv1 = (TextView) view.findViewById(R.id.txt_messange_ad);
			ScrollView view1 = (ScrollView) view
					.findViewById(R.id.ScrollView01);

			tv1.setText(hoidap.getMessanger());
			// ScrollingMovementMethod lets long text scroll inside the TextView itself.
			tv1.setMovementMethod(new ScrollingMovementMethod());

			TextView tv2 = (TextView) view.findViewById(R.id.datetime_ad);
			tv2.setText(hoidap.getDate());
			tv2.setMovementMethod(new ScrollingMovementMethod());
		} else {
			view = li.inflate(R.layout.view_chat_user, null);

			TextView tv1 = (TextView) view.findViewById(R.id.tvt_ms_us);
			tv1.setMovementMethod(new ScrollingMovementMethod());
			tv1.setText(hoidap.getMessanger());
			TextView tv2 = (TextView) view.findViewById(R.id.datetime_us);
			tv2.setText(hoidap.getDate());
			tv2.setMovementMethod(new ScrollingMovementMethod());

		}

		return view;
	}

}
