/*
 * Shows one of six button groups from the action_lieng_group layout at a time, chosen by an
 * integer state code. The constructor inflates the layout into this view and binds the groups and
 * ten buttons once. setActiveAction stores the code in the public action field, fades in the
 * matching group over 300 ms and hides the other five. Codes outside 1 to 6 hide every group. The
 * buttons are public fields, reached directly from outside this class.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.LinearLayout;

import htg.ibeme.tienlen.R;

public class ActionGroupLieng extends LinearLayout {

	/**
	 * Codes 1 to 6 each select one group in setActiveAction. Any other value, including 0, hides
	 * all groups.
	 */
	public static final int GROUP_DONE = 1;
	public static final int GROUP_UNREADY = 2;
	public static final int GROUP_READY = 3;
	public static final int GROUP_START = 4;
	public static final int GROUP_PLAY = 5;
	public static final int GROUP_AUTO = 6;
	
	/**
	 * Public and writable, so assigning it directly changes what getAction reports without
	 * changing which group is visible. Only setActiveAction keeps the two in step.
	 */
	public int action;
	
	LinearLayout group_play;	
	LinearLayout group_done;
	LinearLayout group_unready;
	LinearLayout group_ready;
	LinearLayout group_start;
	LinearLayout group_auto;
	
	
	public Button btn_ready;
	public Button btn_unready;
	public Button btn_done;
	public Button btn_start;
	public Button btn_to;
	public Button btn_theo;
	public Button btn_up_bo;
	public Button btn_options;
	
	public Button btn_auto_theo;
	
	public Button btn_auto_upbo;
	
	/**
	 * Returns the last stored code as it was passed, even one that matched no group, and 0 before
	 * any call.
	 */
	public int getAction() {
		return action;
	}

	public ActionGroupLieng(Context context) {
		super(context);
		LayoutInflater li = (LayoutInflater)getContext().getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot true makes the inflated views children of this view, so the lookups below
		// search this view's own subtree.
		li.inflate(R.layout.action_lieng_group, this, true);
		
		
		group_play = (LinearLayout)this.findViewById(R.id.group_play);
		group_done = (LinearLayout)this.findViewById(R.id.group_done);
		group_unready = (LinearLayout)this.findViewById(R.id.group_unready);
		group_ready = (LinearLayout)this.findViewById(R.id.group_ready);
		group_start = (LinearLayout)this.findViewById(R.id.group_start);
		group_auto = (LinearLayout)this.findViewById(R.id.group_auto);
		
		
		btn_ready = (Button)this.findViewById(R.id.btn_ready);
		btn_unready = (Button)this.findViewById(R.id.btn_unready);
		btn_done = (Button)this.findViewById(R.id.btn_done);
		btn_start = (Button)this.findViewById(R.id.btn_start);
		btn_to = (Button)this.findViewById(R.id.btn_to);
		btn_theo = (Button)this.findViewById(R.id.btn_theo);
		btn_up_bo = (Button)this.findViewById(R.id.btn_up_bo);
		btn_options = (Button)this.findViewById(R.id.btn_options);
		btn_auto_theo = (Button)this.findViewById(R.id.btn_auto_theo);
		btn_auto_upbo = (Button)this.findViewById(R.id.btn_auto_upbo);
		
		
	}

	/**
	 * Until the first call, each group keeps the visibility set in the layout file. Groups are
	 * hidden with INVISIBLE rather than GONE, so they keep their space and the row does not shift
	 * between states.
	 */
	public void setActiveAction(int action) {
		this.action = action;
		int[] postion = new int[2];
		group_done.getLocationOnScreen(postion);
		int x = group_done.getWidth() ;
		int y = group_done.getHeight() ;

		// A fresh fade from fully transparent to opaque is built on each call and run only on the
		// group being shown.
		AlphaAnimation ta = new AlphaAnimation(0, 1);
		ta.setDuration(300);
		
		switch (action) {
		// Visibility is set before the fade starts, so the animation plays on a view that is
		// already visible.
		case GROUP_DONE:
			group_done.setVisibility(View.VISIBLE);
			group_done.startAnimation(ta);
			group_unready.setVisibility(View.INVISIBLE);
			group_ready.setVisibility(View.INVISIBLE);
			group_start.setVisibility(View.INVISIBLE);
			group_auto.setVisibility(View.INVISIBLE);
			group_play.setVisibility(View.INVISIBLE);
			break;
		case GROUP_UNREADY:
			group_unready.setVisibility(View.VISIBLE);
			group_unready.startAnimation(ta);
			group_done.setVisibility(View.INVISIBLE);
			group_ready.setVisibility(View.INVISIBLE);
			group_start.setVisibility(View.INVISIBLE);
			group_play.setVisibility(View.INVISIBLE);
			group_auto.setVisibility(View.INVISIBLE);
			break;
		case GROUP_READY:
			group_ready.setVisibility(View.VISIBLE);
			group_ready.startAnimation(ta);
			group_done.setVisibility(View.INVISIBLE);
			group_unready.setVisibility(View.INVISIBLE);
			group_start.setVisibility(View.INVISIBLE);
			group_play.setVisibility(View.INVISIBLE);
			group_auto.setVisibility(View.INVISIBLE);
			break;
		case GROUP_START:
			group_start.setVisibility(View.VISIBLE);
			group_start.startAnimation(ta);
			group_done.setVisibility(View.INVISIBLE);
			group_ready.setVisibility(View.INVISIBLE);
			group_unready.setVisibility(View.INVISIBLE);
			group_play.setVisibility(View.INVISIBLE);
			group_auto.setVisibility(View.INVISIBLE);
			break;
		case GROUP_PLAY:
			group_play.setVisibility(View.VISIBLE);
			group_play.startAnimation(ta);
			group_start.setVisibility(View.INVISIBLE);
			group_done.setVisibility(View.INVISIBLE);
			group_ready.setVisibility(View.INVISIBLE);
			group_unready.setVisibility(View.INVISIBLE);
			group_auto.setVisibility(View.INVISIBLE);
			break;
			
		// The cases list the hidden groups in differing orders, but every handled case hides all
		// five groups other than its own.
		case GROUP_AUTO:
			group_auto.setVisibility(View.VISIBLE);
			group_auto.startAnimation(ta);
			group_unready.setVisibility(View.INVISIBLE);
			group_ready.setVisibility(View.INVISIBLE);
			group_start.setVisibility(View.INVISIBLE);
			group_play.setVisibility(View.INVISIBLE);
			group_done.setVisibility(View.INVISIBLE);
			break;
		// For example, setActiveAction(0) hides all six groups and leaves 0 in action.
		default:
			group_start.setVisibility(View.INVISIBLE);
			group_done.setVisibility(View.INVISIBLE);
			group_ready.setVisibility(View.INVISIBLE);
			group_unready.setVisibility(View.INVISIBLE);
			group_play.setVisibility(View.INVISIBLE);
			group_auto.setVisibility(View.INVISIBLE);
			break;
		}

	}

}
