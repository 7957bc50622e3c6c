/*
 * Builds a popup menu of action items and shows it centred under an anchor view. Each added item
 * gets an inflated row in the tracks container and a position counted from zero in the order items
 * are added. Tapping a row dismisses the popup, then passes that position and the item's action id
 * to the listener, if one is set.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import htg.ibeme.tienlen.R;

public class QuickActionView {

	public interface OnActionItemClickListener {
		public void onItemClick(QuickActionView source, int pos, int actionId);
	}

	Context context;
	PopupWindow window;
	View root;
	ViewGroup tracks;
	int count = 0;
	OnActionItemClickListener listener;

	public QuickActionView(Context context) {
		this.context = context;
		root = LayoutInflater.from(context).inflate(R.layout.view_quick_action, null);
		tracks = (ViewGroup) root.findViewById(R.id.tracks);
		window = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A transparent background, together with outside touches, lets a tap outside the popup
		// close it.
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setOutsideTouchable(true);
	}

	public void addActionItem(final ActionItemsView item) {
		View v = LayoutInflater.from(context).inflate(R.layout.view_action_item, tracks, false);
		// Hidden rows also take a position, so pos always matches the adding order; a shown item's
		// actionId must index the action_titles array.
		final int pos = count++;
		if (item.icon == null) {
			// a variant the server disabled
			v.setVisibility(View.GONE);
		} else {
			((ImageView) v.findViewById(R.id.action_icon)).setImageDrawable(item.icon);
			((TextView) v.findViewById(R.id.action_title)).setText(context.getResources().getStringArray(R.array.action_titles)[item.actionId]);
		}
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The popup closes on every tap, even when no listener is set.
				window.dismiss();
				if (listener != null)
					listener.onItemClick(QuickActionView.this, pos, item.actionId);
			}
		});
		tracks.addView(v);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		this.listener = listener;
	}

	public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
		window.setOnDismissListener(listener);
	}

	public void show(View anchor) {
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		// Measured without limits so the popup's natural width is known before it is placed.
		root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		// Centres the popup on the anchor and puts it just below it: an anchor at x 100 that is
		// 200 wide, with a popup 120 wide, gives 100 + 40 = 140. Math.max stops a popup wider than
		// the space to its left from going past the screen's left edge.
		int x = location[0] + (anchor.getWidth() - root.getMeasuredWidth()) / 2;
		window.showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, x), location[1] + anchor.getHeight());
	}
}
