/*
 * Shows one of six button groups from the inflated action_bacay_group layout at a time, chosen by
 * an integer state code. The constructor inflates the layout into this LinearLayout and binds the
 * groups and buttons once. setActiveAction then records the code, makes the matching group visible
 * with a short fade-in and hides the other five. The buttons are public fields, so code outside
 * this class reads them directly, and getAction reports the last code passed in.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.LinearLayout;

import htg.ibeme.tienlen.R;

public class ActionGroupBacay extends LinearLayout {

	/**
	 * State codes accepted by setActiveAction: each value from 1 to 6 selects one group, and any
	 * other value hides them all.
	 */
	public static final int GROUP_DONE = 1;
	public static final int GROUP_UNREADY = 2;
	public static final int GROUP_READY = 3;
	public static final int GROUP_START = 4;
	public static final int GROUP_FLIP = 5;
	public static final int GROUP_READY_AND_BLIND = 6;
	
	/**
	 * Last value given to setActiveAction, stored even when it matches no constant. It stays 0,
	 * which no constant uses, until the first call.
	 */
	int action;
	
	LinearLayout group_play;	
	LinearLayout group_done;
	LinearLayout group_unready;
	LinearLayout group_ready;
	LinearLayout group_ready_and_blind;
	LinearLayout group_start;
	
	
	
	public Button btn_ready;
	
	public Button btn_ready_2;
	
	public Button btn_blind;

	public Button btn_unready;

	public Button btn_done;

	public Button btn_start;
	
	public Button btn_flip_all;
	
	public Button btn_options;
	
	/**
	 * Returns the stored code as it was passed, so after a call with 9 this returns 9 even though
	 * every group is hidden.
	 */
	public int getAction() {
		return action;
	}

	public ActionGroupBacay(Context context) {
		super(context);
		// Inflating with attachToRoot true adds the layout's views as children of this view, which
		// lets the findViewById calls below search this view's own subtree.
		LayoutInflater li = (LayoutInflater)getContext().getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.action_bacay_group, this, true);
		
		
		// group_play is bound to the group_flip id, and it is the group that the GROUP_FLIP state
		// shows.
		group_play = (LinearLayout)this.findViewById(R.id.group_flip);
		group_done = (LinearLayout)this.findViewById(R.id.group_done);
		group_unready = (LinearLayout)this.findViewById(R.id.group_unready);
		group_ready = (LinearLayout)this.findViewById(R.id.group_ready);
		group_ready_and_blind = (LinearLayout)this.findViewById(R.id.group_ready_and_blind);
		group_start = (LinearLayout)this.findViewById(R.id.group_start);
		
		btn_ready = (Button)this.findViewById(R.id.btn_ready);
		btn_ready_2 = (Button)this.findViewById(R.id.btn_ready_2);
		btn_blind = (Button)this.findViewById(R.id.btn_blind);
		btn_unready = (Button)this.findViewById(R.id.btn_unready);
		btn_done = (Button)this.findViewById(R.id.btn_done);
		btn_start = (Button)this.findViewById(R.id.btn_start);
		btn_flip_all = (Button)this.findViewById(R.id.btn_flip_all);
		btn_options = (Button)this.findViewById(R.id.btn_options);
		
		
	}

	/**
	 * Until the first call, each group keeps whatever visibility the layout file gives it. Groups
	 * are switched with INVISIBLE rather than GONE, so each keeps its space and the row does not
	 * shift between states.
	 */
	public void setActiveAction(int action) {
		this.action = action;
		int[] postion = new int[2];
		group_done.getLocationOnScreen(postion);
		int x = group_done.getWidth() ;
		int y = group_done.getHeight() ;

		// A fresh fade from fully transparent to opaque over 300 ms is built on each call and
		// started only on the group being shown.
		AlphaAnimation ta = new AlphaAnimation(0, 1);
		ta.setDuration(300);
		
		switch (action) {
		case GROUP_DONE:
			// Visibility is set before the animation starts, so the fade plays on a view that is
			// already visible.
			group_done.setVisibility(View.VISIBLE);
			group_done.startAnimation(ta);
			
			group_unready.setVisibility(View.INVISIBLE);
			group_ready.setVisibility(View.INVISIBLE);
			group_ready_and_blind.setVisibility(View.INVISIBLE);
			group_start.setVisibility(View.INVISIBLE);
			group_play.setVisibility(View.INVISIBLE);
			
			break;
		case GROUP_UNREADY:
			group_unready.setVisibility(View.VISIBLE);
			group_unready.startAnimation(ta);
			
			group_ready_and_blind.setVisibility(View.INVISIBLE);
			group_done.setVisibility(View.INVISIBLE);
			group_ready.setVisibility(View.INVISIBLE);
			group_start.setVisibility(View.INVISIBLE);
			group_play.setVisibility(View.INVISIBLE);
			
			break;
		case GROUP_READY:
			group_ready.setVisibility(View.VISIBLE);
			group_ready.startAnimation(ta);
			
			group_ready_and_blind.setVisibility(View.INVISIBLE);
			group_done.setVisibility(View.INVISIBLE);
			group_unready.setVisibility(View.INVISIBLE);
			group_start.setVisibility(View.INVISIBLE);
			group_play.setVisibility(View.INVISIBLE);
			break;
		case GROUP_READY_AND_BLIND:
			
			group_ready_and_blind.setVisibility(View.VISIBLE);
			group_ready_and_blind.startAnimation(ta);
			
			group_unready.setVisibility(View.INVISIBLE);
			group_done.setVisibility(View.INVISIBLE);
			group_ready.setVisibility(View.INVISIBLE);
			group_start.setVisibility(View.INVISIBLE);
			group_play.setVisibility(View.INVISIBLE);
			
			break;
		case GROUP_START:
			group_start.setVisibility(View.VISIBLE);
			group_start.startAnimation(ta);
			
			group_ready_and_blind.setVisibility(View.INVISIBLE);
			group_done.setVisibility(View.INVISIBLE);
			group_ready.setVisibility(View.INVISIBLE);
			group_unready.setVisibility(View.INVISIBLE);
			group_play.setVisibility(View.INVISIBLE);
			break;
		case GROUP_FLIP:
			group_play.setVisibility(View.VISIBLE);
			group_play.startAnimation(ta);
			
			group_ready_and_blind.setVisibility(View.INVISIBLE);
			group_start.setVisibility(View.INVISIBLE);
			group_done.setVisibility(View.INVISIBLE);
			group_ready.setVisibility(View.INVISIBLE);
			group_unready.setVisibility(View.INVISIBLE);
			break;
		// Covers 0 and any unlisted code. For example, after setActiveAction(0) none of the six
		// groups is visible.
		default:
			group_start.setVisibility(View.INVISIBLE);
			group_done.setVisibility(View.INVISIBLE);
			group_ready.setVisibility(View.INVISIBLE);
			group_unready.setVisibility(View.INVISIBLE);
			group_play.setVisibility(View.INVISIBLE);
			group_ready_and_blind.setVisibility(View.INVISIBLE);
			
			break;
		}

	}

}
