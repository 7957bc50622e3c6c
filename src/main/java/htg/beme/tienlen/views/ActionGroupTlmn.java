/*
 * Builds an action bar from the action_tlmn_group layout and switches which of its six button
 * groups is visible. The constructor looks up the groups and eight buttons without tagging them,
 * so the buttons are told apart only by reference through the public fields. setActiveAction shows
 * the group for a GROUP_* code and fades it in while setting the other five invisible.
 * currentActionGroup skips repeated codes.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.LinearLayout;

import htg.ibeme.tienlen.R;

public class ActionGroupTlmn extends LinearLayout {
    LinearLayout group_play;
    LinearLayout group_play_only_drop;

    LinearLayout group_done;
    LinearLayout group_unready;
    LinearLayout group_ready;
    LinearLayout group_start;
    
    public Button btn_ready;
    public Button btn_unready;
    public Button btn_done;
    public Button btn_start;
    
    public Button btn_drop;
    public Button btn_drop2;
    public Button btn_skip_turn;
    public Button btn_options;
    
    
	/**
	 * These codes differ from ActionGroupPhom's for the same names. GROUP_DONE is 1 here but 8
	 * there, and 1 is GROUP_START there, so passing the other class's constant here shows the
	 * wrong group.
	 */
	public static final int GROUP_DONE = 1;
	public static final int GROUP_UNREADY = 2;
	public static final int GROUP_READY = 3;
	public static final int GROUP_START = 4;
	public static final int GROUP_PLAY = 5;
	public static final int GROUP_PLAY_ONLY_DROP = 6;

	
	/**
	 * -1 is not a group code, so the first call with any real code runs, while a first call with
	 * -1 returns at once.
	 */
	public int currentActionGroup = -1;
	
	public ActionGroupTlmn(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
		      Context.LAYOUT_INFLATER_SERVICE);
		  inflater.inflate(R.layout.action_tlmn_group, this, true);
		  group_play = (LinearLayout) findViewById(R.id.group_play);
		  group_play_only_drop = (LinearLayout) findViewById(R.id.group_play_only_drop);
		  group_done = (LinearLayout) findViewById(R.id.group_done);
		  group_unready = (LinearLayout) findViewById(R.id.group_unready);
		  group_ready = (LinearLayout) findViewById(R.id.group_ready);
		  group_start = (LinearLayout) findViewById(R.id.group_start);
		  
		  btn_ready = (Button)findViewById(R.id.btn_ready);
		  btn_unready = (Button)findViewById(R.id.btn_unready);
		  btn_done = (Button)findViewById(R.id.btn_done);
		  btn_start = (Button)findViewById(R.id.btn_start);
		  
		  btn_drop = (Button)findViewById(R.id.btn_drop);
		  btn_drop2 = (Button)findViewById(R.id.btn_drop_2);
		  // The field btn_skip_turn is bound to the view id btn_cancel.
		  btn_skip_turn = (Button)findViewById(R.id.btn_cancel);
		  btn_options = (Button)findViewById(R.id.btn_options);
		  
	}
	
	public void setActiveAction(int action) {
		
		if(action != currentActionGroup){
			// The code is saved before the switch, so an unknown code is remembered and goes to
			// the default branch, which hides all six groups.
			currentActionGroup = action;
			int[] location = new int[2];
			group_done.getLocationOnScreen(location);
			
			int width = group_done.getWidth();
			int height = group_done.getHeight();
	      final AlphaAnimation fadein_action_group = new
	    		  AlphaAnimation(0.5f,1.0f);
	      // A new animation is built on each call: alpha goes from 0.5 to 1.0 over 300 ms, applied
	      // only to the group being shown. The default branch starts no animation.
	      fadein_action_group.setDuration(300);
	      switch (action) {
	    	  // Each case names the other five groups by hand instead of hiding all first. A new
	    	  // group must therefore be added to every case and to the default branch, or it can
	    	  // stay visible after a switch.
	    	  case GROUP_DONE:
	    		  group_done.setVisibility(View.VISIBLE);
	    		  group_done.startAnimation(fadein_action_group);
	    		  group_unready.setVisibility(View.INVISIBLE);
	              group_ready.setVisibility(View.INVISIBLE);
	              group_start.setVisibility(View.INVISIBLE);
	              group_play.setVisibility(View.INVISIBLE);
	              group_play_only_drop.setVisibility(View.INVISIBLE);
	    		  break;
	    	  case GROUP_UNREADY:
	    		  group_unready.setVisibility(View.VISIBLE);
		          group_unready.startAnimation(fadein_action_group);
		          group_done.setVisibility(View.INVISIBLE);
		          group_ready.setVisibility(View.INVISIBLE);
		          group_start.setVisibility(View.INVISIBLE);
		          group_play.setVisibility(View.INVISIBLE);
		          group_play_only_drop.setVisibility(View.INVISIBLE);
		          break;
	    	  case GROUP_READY:
	    		 
	    		  group_ready.setVisibility(View.VISIBLE);
	    		  group_ready.startAnimation(fadein_action_group);
	    		  group_done.setVisibility(View.INVISIBLE);
	    		  group_unready.setVisibility(View.INVISIBLE);
	              group_start.setVisibility(View.INVISIBLE);
	              group_play.setVisibility(View.INVISIBLE);
	              group_play_only_drop.setVisibility(View.INVISIBLE);
	    		  break;
	    	  case GROUP_START:
	    		 
	    		  group_start.setVisibility(View.VISIBLE);
	    		  group_start.startAnimation(fadein_action_group);
	    		  
	    		  group_done.setVisibility(View.INVISIBLE);
		          group_ready.setVisibility(View.INVISIBLE);
	              group_unready.setVisibility(View.INVISIBLE);
	              group_play.setVisibility(View.INVISIBLE);
	              group_play_only_drop.setVisibility(View.INVISIBLE);
	              break;
	    	  case GROUP_PLAY:
	    		 
	    		  group_play.setVisibility(View.VISIBLE);
	    		  group_play.startAnimation(fadein_action_group);
	              
	              group_start.setVisibility(View.INVISIBLE);
	    		  group_done.setVisibility(View.INVISIBLE);
		          group_ready.setVisibility(View.INVISIBLE);
	              group_unready.setVisibility(View.INVISIBLE);
	              group_play_only_drop.setVisibility(View.INVISIBLE);
	              break;
	           // group_play is hidden before the drop-only group is shown, so the two play
	           // variants are never left visible together by this call.
	           case GROUP_PLAY_ONLY_DROP:
	        	  group_play.setVisibility(View.INVISIBLE);
	        	  group_play_only_drop.setVisibility(View.VISIBLE);
	        	  group_play_only_drop.startAnimation(fadein_action_group);
	              
	              group_start.setVisibility(View.INVISIBLE);
	    		  group_done.setVisibility(View.INVISIBLE);
		          group_ready.setVisibility(View.INVISIBLE);
	              group_unready.setVisibility(View.INVISIBLE);
	              break;
	          // Any code not listed lands here, such as 0, or -1 after some other code. Every
	          // group is hidden and none is animated.
	          default:
	        	  group_start.setVisibility(View.INVISIBLE);
	    		  group_done.setVisibility(View.INVISIBLE);
		          group_ready.setVisibility(View.INVISIBLE);
	              group_unready.setVisibility(View.INVISIBLE);
	              group_play.setVisibility(View.INVISIBLE);
	              group_play_only_drop.setVisibility(View.INVISIBLE);

	      }
		}
	}

}
