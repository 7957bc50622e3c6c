/*
 * Side menu inflated from view_left_menu with six public buttons and two panels. leftmenu is
 * toggled by showOptions(boolean), while main_leftmenu is hidden at construction and toggled by
 * the two-argument overload. Both fade over 300 ms: showing makes the panel visible before the
 * fade-in, and hiding fades it out first and changes visibility in the end listener. One show flag
 * records the last requested state for both panels, and setShow changes it without animating.
 */
package htg.beme.tienlen.views;

import android.app.Service;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.Button;
import android.widget.LinearLayout;

import htg.beme.tienlen.BemContext;
import htg.ibeme.tienlen.R;

public class LeftMenuView extends LinearLayout {
	public Button menu_home,menu_standup, menu_help, menu_setting, menu_feedback,menu_back;
	LinearLayout leftmenu;
	LinearLayout main_leftmenu;
	public LeftMenuView(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Service.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_left_menu, this, true);
		menu_back =(Button) findViewById(R.id.btn_backs);
		menu_feedback =(Button) findViewById(R.id.btn_feedback);
		menu_home =(Button) findViewById(R.id.btn_home);
		menu_setting =(Button) findViewById(R.id.btn_setting);
		menu_help =(Button) findViewById(R.id.btn_help);
		menu_standup =(Button) findViewById(R.id.btn_standup);
		leftmenu = (LinearLayout) findViewById(R.id.leftmenu);
		main_leftmenu = (LinearLayout) findViewById(R.id.main_leftmenu);
		// Starts GONE, so the main panel takes no space until it is first shown.
		main_leftmenu.setVisibility(View.GONE);
	}
	/**
	 * Shared by both overloads, so isShow() reflects whichever panel was toggled last.
	 */
	boolean show = false;
	public void showOptions(boolean show){
		
		this.show = show;
		if(this.show){
			AlphaAnimation aa = new AlphaAnimation(0, 1);
			aa.setDuration(300);
			leftmenu.setVisibility(View.VISIBLE);
			leftmenu.startAnimation(aa);
		}else{
			AlphaAnimation aa = new AlphaAnimation(1, 0);
			aa.setDuration(300);
			leftmenu.startAnimation(aa);
			// Setting the listener after startAnimation still works, because the animation only
			// begins on the next draw.
			aa.setAnimationListener(new AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					// INVISIBLE keeps the panel's space, while the main panel goes GONE.
					leftmenu.setVisibility(View.INVISIBLE);
				}
			});
		}
	}
	
	public void showOptions(boolean show,boolean isStandUp){
		
		this.show = show;
		if(this.show){
			AlphaAnimation aa = new AlphaAnimation(0, 1);
			aa.setDuration(300);
			// currentGameCode must be non-null here. The back button's background is swapped only
			// for these four codes while isStandUp is true, and no branch restores it.
			if((BemContext.instance.currentGameCode.equals("lieng9p")
					|| BemContext.instance.currentGameCode.equals("bacaychuong")
					|| BemContext.instance.currentGameCode.equals("poker")
					|| BemContext.instance.currentGameCode.equals("xocdia")) && isStandUp)
				menu_back.setBackgroundResource(R.drawable.selector_menu_unstandup);
			main_leftmenu.setVisibility(View.VISIBLE);
			main_leftmenu.startAnimation(aa);
		}else{
			AlphaAnimation aa = new AlphaAnimation(1, 0);
			aa.setDuration(300);
			main_leftmenu.startAnimation(aa);
			aa.setAnimationListener(new AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					// GONE removes the panel from layout only after the fade-out has finished.
					main_leftmenu.setVisibility(View.GONE);
				}
			});
		}
	}
	public boolean isShow() {
		return show;
	}
	public void setShow(boolean show) {
		this.show = show;
	}
}
