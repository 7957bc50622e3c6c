/*
 * Builds an action-button bar from the action_phom_group layout and switches which of its thirteen
 * button groups is on screen. The constructor inflates the layout into this view, looks up each
 * group and button, and tags every button with an integer BTN_* code, so a handler reading
 * getTag() can tell buttons apart by value. setActiveAction takes a GROUP_* code, hides every
 * group through inviAllGroup and fades in the matching one. currentGroup holds the last code, so
 * repeating it does nothing. The buttons are public fields, so code outside the class reaches them
 * directly.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.LinearLayout;

import htg.ibeme.tienlen.R;

public class ActionGroupPhom extends LinearLayout {
    
    /**
     * Containers found in the constructor. After any call that reaches a switch case in
     * setActiveAction, at most one of them is visible. Before the first such call, visibility is
     * whatever the layout declares.
     */
    private LinearLayout group_done;
    private LinearLayout group_unready;
    private LinearLayout group_ready;
    private LinearLayout group_start;
    private LinearLayout group_drop;
    private LinearLayout group_drop_u;
    private LinearLayout group_draw;
    private LinearLayout group_ha;
    private LinearLayout group_ha2;
    private LinearLayout group_gui;
    private LinearLayout group_test;
    private LinearLayout group_u;
    private LinearLayout group_xepbai;
    /**
     * Public buttons whose tags, set in the constructor, hold one of the BTN_* codes below.
     */
    public Button btn_ready;
    public Button btn_unready;
    public Button btn_done;
    public Button btn_start;
    
    public Button btn_xepbai;
    public Button btn_xepbai1;
    public Button btn_xepbai2;
    public Button btn_xepbai3;
    
    public Button btn_drop;
    public Button btn_drop1;
    public Button btn_u1;
    public Button btn_draw;
    public Button btn_catch;
    public Button btn_ha;
    public Button btn_ha2;
    public Button btn_chay;
    
    public Button btn_gui;
    public Button btn_no_gui;
    public Button btn_u;
    
    public Button btn_test;
    public Button btn_test2;
    
    public Button btn_options;
    
    
	/**
	 * Integer codes stored as view tags on the buttons. Several buttons share a code: all four
	 * xepbai buttons carry 20, for example. A tag alone therefore does not say which of those
	 * buttons was pressed.
	 */
	public static final int BTN_READY = 1;
	public static final int BTN_UNREADY = 2;
	public static final int BTN_DONE = 3;
	public static final int BTN_START = 4;
	public static final int BTN_BLIND = 5;
	public static final int BTN_KICK = 6;
	public static final int BTN_NUMBER = 7;
	public static final int BTN_LOCK = 8;
	public static final int BTN_DROP = 9;
	public static final int BTN_CATCH = 10;
	public static final int BTN_DRAW = 11;
	public static final int BTN_HA = 12;
	public static final int BTN_GUI = 13;
	public static final int BTN_NO_GUI = 14;
	
	public static final int BTN_U = 17;
	public static final int BTN_OPTION = 18;
	public static final int BTN_CHAY = 19;
	
	public static final int BTN_XEP_BAI = 20;
	
	
	public static final int BTN_TEST = 151;
	public static final int BTN_TEST2 = 161;
	
	/**
	 * Codes accepted by setActiveAction, one per group. They are numbered apart from the BTN_*
	 * codes, so GROUP_U and BTN_CATCH both being 10 is no conflict. Java rejects duplicate case
	 * labels, so any new group code must differ from every existing GROUP_* value.
	 */
	public static final int GROUP_U = 10;
	public static final int GROUP_READY = 3;
	public static final int GROUP_UNREADY = 2;
	public static final int GROUP_DONE = 8;
	public static final int GROUP_START = 1;
	public static final int GROUP_DRAW = 5;
	public static final int GROUP_DROP = 4;
	public static final int GROUP_DROP_U = 41;
	public static final int GROUP_HA = 6;
	public static final int GROUP_HA2 = 61;
	public static final int GROUP_GUI = 7;
	
	public static final int GROUP_TEST = 111;
	
	public static final int GROUP_XEP_BAI = 11;

	
	public static final int GROUP_NONE = 9;
	
	/**
	 * Last code passed to setActiveAction. It starts at GROUP_NONE, so a first call with
	 * GROUP_NONE returns without touching visibility and leaves the layout's own settings in
	 * place.
	 */
	public int currentGroup = GROUP_NONE;
	
	public ActionGroupPhom(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
		      Context.LAYOUT_INFLATER_SERVICE);
		  // Passing attachToRoot as true puts the inflated views under this LinearLayout. That is
		  // why the findViewById calls that follow can search this view's own children.
		  inflater.inflate(R.layout.action_phom_group, this, true);
		  group_done = (LinearLayout) findViewById(R.id.group_done);
		  group_unready = (LinearLayout) findViewById(R.id.group_unready);
		  group_ready = (LinearLayout) findViewById(R.id.group_ready);
		  group_start = (LinearLayout) findViewById(R.id.group_start);
		  group_drop = (LinearLayout) findViewById(R.id.group_drop);
		  
		  group_drop_u = (LinearLayout) findViewById(R.id.group_drop_u);
		  
		  
		  group_draw = (LinearLayout) findViewById(R.id.group_draw);
		  group_ha = (LinearLayout) findViewById(R.id.group_ha);
		  group_ha2 = (LinearLayout) findViewById(R.id.group_ha2);
		  
		  group_gui = (LinearLayout) findViewById(R.id.group_gui);
		  group_test = (LinearLayout) findViewById(R.id.group_test);
		  group_u = (LinearLayout) findViewById(R.id.group_u);
		  
		  group_xepbai = (LinearLayout) findViewById(R.id.group_xepbai);
		  
		  // setTag boxes each int into an Integer. A reader must therefore compare with equals or
		  // unbox before matching a BTN_* code.
		  btn_ready = (Button)findViewById(R.id.btn_ready);
		  btn_ready.setTag(BTN_READY);
		  btn_unready = (Button)findViewById(R.id.btn_unready);
		  btn_unready.setTag(BTN_UNREADY);
		  btn_done = (Button)findViewById(R.id.btn_done);
		  btn_done.setTag(BTN_DONE);
		  btn_start = (Button)findViewById(R.id.btn_start);
		  btn_start.setTag(BTN_START);
		  
		  // The four sort buttons all share BTN_XEP_BAI (20). In the same way, btn_drop and
		  // btn_drop1 share BTN_DROP (9), and btn_ha and btn_ha2 share BTN_HA (12).
		  btn_xepbai = (Button)findViewById(R.id.btn_xepbai);
		  btn_xepbai.setTag(BTN_XEP_BAI);
		  btn_xepbai1 = (Button)findViewById(R.id.btn_xepbai1);
		  btn_xepbai1.setTag(BTN_XEP_BAI);
		  btn_xepbai2 = (Button)findViewById(R.id.btn_xepbai2);
		  btn_xepbai2.setTag(BTN_XEP_BAI);
		  btn_xepbai3 = (Button)findViewById(R.id.btn_xepbai3);
		  btn_xepbai3.setTag(BTN_XEP_BAI);
		  
		  
		  btn_drop = (Button)findViewById(R.id.btn_drop);
		  btn_drop.setTag(BTN_DROP);
		  btn_drop1 = (Button)findViewById(R.id.btn_drop1);
		  btn_drop1.setTag(BTN_DROP);
		  
		  // btn_u1 gets the same BTN_U (17) as btn_u further down.
		  btn_u1 = (Button)findViewById(R.id.btn_u1);
		  btn_u1.setTag(BTN_U);
		  
		  btn_draw = (Button)findViewById(R.id.btn_draw);
		  btn_draw.setTag(BTN_DRAW);
		  
		  btn_catch = (Button)findViewById(R.id.btn_catch);
		  btn_catch.setTag(BTN_CATCH);
		  
		  btn_ha = (Button)findViewById(R.id.btn_ha);
		  btn_ha.setTag(BTN_HA);
		  btn_ha2 = (Button)findViewById(R.id.btn_ha2);
		  btn_ha2.setTag(BTN_HA);
		  
		  btn_chay = (Button)findViewById(R.id.btn_chay);
		  btn_chay.setTag(BTN_CHAY);
		  
		  btn_gui = (Button)findViewById(R.id.btn_gui);
		  btn_gui.setTag(BTN_GUI);
		  // The field btn_no_gui is bound to the view id btn_not_gui.
		  btn_no_gui = (Button)findViewById(R.id.btn_not_gui);
		  btn_no_gui.setTag(BTN_NO_GUI);
		  
		  btn_u = (Button)findViewById(R.id.btn_u);
		  btn_u.setTag(BTN_U);
		  
		  btn_test = (Button)findViewById(R.id.btn_test);
		  btn_test.setTag(BTN_TEST);
		  
		  btn_test2 = (Button)findViewById(R.id.btn_test2);
		  btn_test2.setTag(BTN_TEST2);
		  
		  btn_options = (Button)findViewById(R.id.btn_options);
		  btn_options.setTag(BTN_OPTION);
	}
	
	/**
	 * Groups are hidden with INVISIBLE rather than GONE. Each group keeps its space in the layout,
	 * so the bar does not reflow when groups are switched.
	 */
	private void inviAllGroup(){
		group_done.setVisibility(View.INVISIBLE);
        group_unready.setVisibility(View.INVISIBLE);
        group_ready.setVisibility(View.INVISIBLE);
        group_start.setVisibility(View.INVISIBLE);
        group_drop.setVisibility(View.INVISIBLE);
        
        group_drop_u.setVisibility(View.INVISIBLE);
        
        group_draw.setVisibility(View.INVISIBLE);
        group_ha.setVisibility(View.INVISIBLE);
        group_ha2.setVisibility(View.INVISIBLE);
        
        group_gui.setVisibility(View.INVISIBLE);
        group_test.setVisibility(View.INVISIBLE);
        group_u.setVisibility(View.INVISIBLE);
        
        group_xepbai.setVisibility(View.INVISIBLE);
	}
	
	
	/**
	 * The code is stored in currentGroup before the switch, and the switch has no default branch.
	 * An unknown code such as 0 is therefore remembered but changes no visibility, and calling
	 * again with 0 also does nothing.
	 */
	public void setActiveAction(int action) {
		
		// A repeated code returns without restarting the fade, so calling this on every state
		// update does not make the bar flicker.
		if(currentGroup != action){
			int[] location = new int[2];
			group_done.getLocationOnScreen(location);
			
			int width = group_done.getWidth();
			int height = group_done.getHeight();
	      // A new animation is built on each call. It raises alpha from 0.5 to 1.0 over 300 ms on
	      // the group being shown, so the group appears already half opaque rather than fading up
	      // from nothing.
	      final AlphaAnimation fadein_action_group = new
	    		  AlphaAnimation(0.5f,1.0f);
	      fadein_action_group.setDuration(300);
	      currentGroup = action;
	      switch (action) {
	      
		      case GROUP_NONE:
		    	  inviAllGroup();
		    	  break;
	    	  // Every case hides all groups first and only then shows its own, so the previous
	    	  // group is cleared whichever it was. For example, going from GROUP_DRAW (5) to
	    	  // GROUP_DONE (8) hides group_draw inside inviAllGroup, then fades in group_done.
	    	  case GROUP_DONE:
	    		  inviAllGroup();
	    		  group_done.setVisibility(View.VISIBLE);
	    		  group_done.startAnimation(fadein_action_group);	    		  
	    		  break;
	    	  case GROUP_START:
	    		  inviAllGroup();
	    		  group_start.setVisibility(View.VISIBLE);
	    		  group_start.startAnimation(fadein_action_group);
	    		  break;
	    	  case GROUP_UNREADY:
	    		  inviAllGroup();
	    		  group_unready.setVisibility(View.VISIBLE);
		          group_unready.startAnimation(fadein_action_group);
		          break;
	    	  case GROUP_DROP:
	    		  inviAllGroup();
	    		  group_drop.setVisibility(View.VISIBLE);
	              group_drop.startAnimation(fadein_action_group);
	              break;

	    	  // GROUP_DROP_U (41) and, below, GROUP_HA2 (61) select their own containers, separate
	    	  // from those of GROUP_DROP (4) and GROUP_HA (6).
	    	  case GROUP_DROP_U:
	    		  inviAllGroup();
	    		  group_drop_u.setVisibility(View.VISIBLE);
	    		  group_drop_u.startAnimation(fadein_action_group);
	    		  break;
	    		  
	    	  case GROUP_DRAW:
	    		  inviAllGroup();
	    		  group_draw.setVisibility(View.VISIBLE);
	              group_draw.startAnimation(fadein_action_group);
	              break;
	    	  case GROUP_HA:
	    		  inviAllGroup();
	    		  group_ha.setVisibility(View.VISIBLE);
	              group_ha.startAnimation(fadein_action_group);
	              break;    	  
	    	  case GROUP_HA2:
	    		  inviAllGroup();
	    		  group_ha2.setVisibility(View.VISIBLE);
	              group_ha2.startAnimation(fadein_action_group);
	              break;

	    	  case GROUP_GUI:
	    		  inviAllGroup();
	    		  group_gui.setVisibility(View.VISIBLE);
	    		  group_gui.startAnimation(fadein_action_group);
	    		  break;
	    	  case GROUP_TEST:
	    		  inviAllGroup();
	    		  group_test.setVisibility(View.VISIBLE);
	    		  group_test.startAnimation(fadein_action_group);
	    		  break;
	    		  
	    	 case GROUP_READY:
	    		 inviAllGroup();
	    		 group_ready.setVisibility(View.VISIBLE);
	    		 group_ready.startAnimation(fadein_action_group);
	    		 break;
	    	 case GROUP_U:
	    		 inviAllGroup();
	    		 group_u.setVisibility(View.VISIBLE);
	    		 group_u.startAnimation(fadein_action_group);
	    		 break;
	    	 case GROUP_XEP_BAI:
	    		 inviAllGroup();
	    		 group_xepbai.setVisibility(View.VISIBLE);
	    		 group_xepbai.startAnimation(fadein_action_group);
	    		 break;
	      }
		}
	}

}
