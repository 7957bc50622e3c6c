/*
 * Builds a poker action bar from the action_poker_group layout and switches between a play group
 * and a waiting group. The constructor looks up both groups and nine buttons. It starts the five
 * play buttons disabled with gray text. setActiveAction then shows one group or neither, and fades
 * in the one it shows; currentActionGroup holds the last code so that a repeated call is ignored.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.LinearLayout;

import htg.ibeme.tienlen.R;

public class ActionGroupPoker extends LinearLayout {
	public boolean isCheckOrFold = false;
	public boolean isCallOrCheck = false;
	public boolean isCallAny = false;
	public boolean isFold = false;
	public boolean onRaise = false;
	public boolean onBet = false;
	public static final int GROUP_PLAY = 1;
	public static final int GROUP_WAITTING = 2;
	
	/**
	 * -1 is not a group code, so the first setActiveAction call runs for any other code.
	 */
	public int currentActionGroup = -1;
	
    LinearLayout group_play;
    LinearLayout group_waitting;
    public Button btn_fold;
    public Button btn_bet;
    public Button btn_check;
    public Button btn_call;
    public Button btn_raise;
    
    public Button btn_check_fold;
    public Button btn_call_check;
    public Button btn_call_any;
    public Button btn_will_fold;
    
    
	public ActionGroupPoker(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
			      Context.LAYOUT_INFLATER_SERVICE);
		  inflater.inflate(R.layout.action_poker_group, this, true);
		  group_play = (LinearLayout)findViewById(R.id.group_play);
		  group_waitting = (LinearLayout)findViewById(R.id.group_waiting);
		  
		  btn_fold = (Button)this.findViewById(R.id.btn_fold);
		  // Gray text is set alongside disabling, so code that later enables these play buttons
		  // must also set their text color back.
		  btn_fold.setEnabled(false);
		  btn_fold.setTextColor(Color.GRAY);
		  
		  btn_bet = (Button)this.findViewById(R.id.btn_bet);
		  btn_bet.setEnabled(false);
		  btn_bet.setTextColor(Color.GRAY);
		  
		  btn_check = (Button)this.findViewById(R.id.btn_check);
		  btn_check.setEnabled(false);
		  btn_check.setTextColor(Color.GRAY);
		  
		  btn_call = (Button)this.findViewById(R.id.btn_call);
		  btn_call.setEnabled(false);
		  btn_call.setTextColor(Color.GRAY);
		  
		  btn_raise = (Button)this.findViewById(R.id.btn_raise);
		  btn_raise.setEnabled(false);
		  btn_raise.setTextColor(Color.GRAY);
		  
		  // The four waiting-group buttons are left enabled, with their colors as the layout sets
		  // them.
		  btn_check_fold = (Button)this.findViewById(R.id.btn_check_fold);
		  btn_call_check = (Button)this.findViewById(R.id.btn_call_check);
		  btn_call_any = (Button)this.findViewById(R.id.btn_call_any);
		  btn_will_fold = (Button)this.findViewById(R.id.btn_will_fold);
		  
	}
	
	//0 none
	//1 play
	//2 waiting
	public void setActiveAction(int action){
		if(action == currentActionGroup){
			return;
		}else{
			// The code is saved before the switch, so an unknown code is remembered and handled by
			// the default branch, which hides both groups. For example, passing 0 hides both
			// groups, and passing 0 again returns early.
			currentActionGroup = action;
			int[] location = new int[2];;
			group_play.getLocationOnScreen(location);
			
		     final AlphaAnimation fadein_action_group = new
		    		  AlphaAnimation(0.5f,1.0f);
		     fadein_action_group.setDuration(300);
		      
			switch(action){
			// Only the group made visible is animated; the other is hidden at once.
			case GROUP_PLAY:
				group_play.setVisibility(View.VISIBLE);
				group_waitting.setVisibility(View.INVISIBLE);
				group_play.startAnimation(fadein_action_group);
				break;
			case GROUP_WAITTING:
				group_waitting.setVisibility(View.VISIBLE);
				group_play.setVisibility(View.INVISIBLE);
				group_waitting.startAnimation(fadein_action_group);
				break;
			default:
				group_play.setVisibility(View.INVISIBLE);
				group_waitting.setVisibility(View.INVISIBLE);
				break;
			}
		}
	}
	public void disableGroupWaiting(boolean disable) {
	}

}
