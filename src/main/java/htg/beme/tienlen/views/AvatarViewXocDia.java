/*
 * Seat avatar widget for the Xoc Dia table. Each constructor stores the context and calls
 * initLayout, which inflates a layout into this view and binds its children through findId.
 * Subclasses override initLayout to inflate a different layout while reusing findId and the
 * setters. Once the views are bound, setMo toggles a translucent overlay, setAvatarImage swaps the
 * photo, and setVip maps a numeric level to a badge drawable.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import htg.beme.tienlen.Util;
import htg.ibeme.tienlen.R;

public class AvatarViewXocDia extends RelativeLayout {

	public RelativeLayout avatar;
	public ImageView sitting;
	// username
	public TextView username, money;
	public ImageView user_god, star;
	// time
	public TimeLeft time;
	public LinearLayout tranparent_layer;
	public ImageView realAvatar;
	
	/**
	 * Pixel size of the photo. findId sets it from 66.67 by 53.55 dp through Util, and the int
	 * cast truncates it; both values stay 0 until findId runs.
	 */
	public int wRealAva = 0, hRealAva = 0;
	/**
	 * Holds the last value passed to setMo, so callers can read whether the overlay is showing.
	 */
	public boolean mStt = false;
	
	final int POS_0 = 0;
	final int POS_1 = 1;
	final int POS_2 = 2;
	final int POS_3 = 3;
	final int POS_4 = 4;
	final int POS_5 = 5;
	final int POS_6 = 6;
	final int POS_7 = 7;
	final int POS_8 = 8;
	
	public Drawable drawableAvatar = null;
	int wCard = 45;
	int hCard = 59;
	public final float density = getResources().getDisplayMetrics().density;
	AnimationSet animationSet = new AnimationSet(true);

	Context context;


	public AvatarViewXocDia(Context context) {
		super(context);
		this.context = context;
		// This call runs after the field initialisers. A subclass override of initLayout therefore
		// replaces the bottom layout entirely instead of adding to it.
		initLayout();
	}

	public AvatarViewXocDia(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initLayout();
	}

	/**
	 * true shows the overlay; false uses GONE, so the overlay also gives up its layout space.
	 */
	public void setMo(boolean mo){
		if(mo){
			tranparent_layer.setVisibility(VISIBLE);
		}else{
			tranparent_layer.setVisibility(GONE);
		}
		mStt = mo;
	}
	
	public void initLayout() {
		String infService = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(infService);
		li.inflate(R.layout.view_avatar_xd_bottom, this, true);
		findId();
		// findId does not bind the badge, so every initLayout must look it up itself, or setVip
		// will fail on a null view.
		user_god = (ImageView) findViewById(R.id.user_god);
	}

	protected void findId(){
		avatar = (RelativeLayout) findViewById(R.id.avatar);
		username = (TextView) findViewById(R.id.username);
		money = (TextView) findViewById(R.id.money);
		star = (ImageView) findViewById(R.id.star) ;
		realAvatar = (ImageView) findViewById(R.id.real_avatar);
		
		tranparent_layer = (LinearLayout) findViewById(R.id.tranparent_layer);

		wRealAva = (int) Util.convertDpToPixel((float) 66.67, getContext());
		hRealAva = (int) Util.convertDpToPixel((float) 53.55, getContext());
	}
	/**
	 * cancel sitting & all animation
	 */
	public void cancelSitting(){
		sitting.setVisibility(GONE);
		if(animationSet != null){
			animationSet.cancel();
		}
	}

	public void showSitting(){
		sitting.setVisibility(VISIBLE);
	}

	/**
	 * Keeps drawableAvatar matching the displayed image; a null drawable clears both.
	 */
	public void setAvatarImage(Drawable drawable) {
		if(drawable != null){
			drawableAvatar = drawable;
			realAvatar.setImageDrawable(drawable);
		}else{
			drawableAvatar = null;
			realAvatar.setImageDrawable(null);
		}
	}

	public Drawable getDrawableAvatar(){
		return drawableAvatar;
	}

	/**
	 * Code 0 hides the badge with INVISIBLE, which keeps its space. Codes 1 to 3 and 5 to 8 show
	 * it with a level image. Code 4 or any other unlisted code leaves the badge as it was.
	 */
	public void setVip(final int pos, final int god){
		switch(god){
		case 0:{
			user_god.setVisibility(INVISIBLE);
		}
			break;
			// diamond
		case 1:
			user_god.setVisibility(VISIBLE);
			user_god.setBackgroundResource(R.drawable.vdiamond);
			break;
			// gold
		case 2:
			user_god.setVisibility(VISIBLE);
			user_god.setBackgroundResource(R.drawable.vgold);
			break;
			// silver
		case 3:
			user_god.setVisibility(VISIBLE);
			user_god.setBackgroundResource(R.drawable.vsilver);
			break;
		case 5:
			user_god.setVisibility(VISIBLE);
			user_god.setBackgroundResource(R.drawable.vruby);
			break;
		case 6:
			user_god.setVisibility(VISIBLE);
			user_god.setBackgroundResource(R.drawable.vjewel_red);
			break;
		case 7:
			user_god.setVisibility(VISIBLE);
			user_god.setBackgroundResource(R.drawable.vemerald_red);
			break;
		case 8:
			user_god.setVisibility(VISIBLE);
			user_god.setBackgroundResource(R.drawable.vemerald);
			break;
		default:
			break;
		}
	}

}
