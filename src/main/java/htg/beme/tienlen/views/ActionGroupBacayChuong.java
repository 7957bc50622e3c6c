/*
 * Switches the action_chuong_group layout between two button groups, one at a time, with a 300 ms
 * fade-in on the group shown. The constructor binds both groups and their buttons, and
 * setActiveAction records the state and sets visibility.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.LinearLayout;

import htg.ibeme.tienlen.R;

public class ActionGroupBacayChuong extends LinearLayout {

	/**
	 * Only 1 and 5 are handled. Any other value, such as 0, leaves both groups invisible.
	 */
	public static final int GROUP_BLIND = 1;
	public static final int GROUP_FLIP = 5;
	
	
	/**
	 * Holds the last requested state and is 0 until setActiveAction is first called.
	 */
	int action;
	
	LinearLayout group_flip;
	LinearLayout group_blind;

	public Button btn_blind;
	
	public Button btn_flip_all;
	

	public ActionGroupBacayChuong(Context context) {
		super(context);
		LayoutInflater li = (LayoutInflater)getContext().getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.action_chuong_group, this, true);
		
		
		// The flip group and its button are bound to the group_flipall and btn_flipall ids.
		group_flip = (LinearLayout)this.findViewById(R.id.group_flipall);
		group_blind = (LinearLayout)this.findViewById(R.id.group_blind);
		
		
		btn_blind = (Button)this.findViewById(R.id.btn_blind);
		btn_flip_all = (Button)this.findViewById(R.id.btn_flipall);
		
	}

	
	public int getAction() {
		return action;
	}


	public void setActiveAction(int action) {
		this.action = action;
		int[] postion = new int[2];
		group_flip.getLocationOnScreen(postion);
		int x = group_flip.getWidth() ;
		int y = group_flip.getHeight() ;

		AlphaAnimation ta = new AlphaAnimation(0, 1);
		ta.setDuration(300);
		
		switch (action) {
		case GROUP_FLIP:
			group_flip.setVisibility(View.VISIBLE);
			group_flip.startAnimation(ta);
			group_blind.setVisibility(View.INVISIBLE);

			break;
			
		case GROUP_BLIND:
			group_blind.setVisibility(View.VISIBLE);
			group_blind.startAnimation(ta);
			group_flip.setVisibility(View.INVISIBLE);
			break;
			
		default:
			group_flip.setVisibility(View.INVISIBLE);
			group_blind.setVisibility(View.INVISIBLE);
			break;
		}

	}

}
