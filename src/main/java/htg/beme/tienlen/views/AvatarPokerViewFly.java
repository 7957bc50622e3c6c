/*
 * Standalone avatar view, not a subclass of AvatarPokerView, that inflates view_avatar_poker_fly
 * and binds only the sitting, name, money, avatar and overlay children. Both constructors call
 * initLayout, which inflates and then runs findId, so every public view field is set before the
 * constructor returns.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import htg.beme.tienlen.Util;
import htg.ibeme.tienlen.R;

public class AvatarPokerViewFly extends RelativeLayout {

	public ImageView sitting;
	public RelativeLayout avatar;
	public TextView username;
	public TextView money;
	public ImageView realAvatar;
	public LinearLayout tranparent_layer;


	public int wRealAva = 0;
	public int hRealAva = 0;

	public boolean mStt = false;
	public Drawable drawableAvatar = null;

	int wCard = 39;
	int hCard = 51;

	Context context;
	public final float density = getResources().getDisplayMetrics().density;

	public AvatarPokerViewFly(Context context) {
		super(context);
		this.context = context;
		initLayout();
	}

	public AvatarPokerViewFly(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initLayout();
	}



	/**
	 * Only the false case touches the view, hiding the overlay with GONE; true just records the
	 * flag in mStt and leaves the overlay as it is.
	 */
	public void setMo(boolean mo) {


		if (!mo) {
			tranparent_layer.setVisibility(View.GONE);
		}
		mStt = mo;
	}

	protected void findId() {
		sitting = (ImageView) findViewById(R.id.sitting);
		avatar = (RelativeLayout) findViewById(R.id.avatar);
		username = (TextView) findViewById(R.id.username);
		money = (TextView) findViewById(R.id.money);
		realAvatar = (ImageView) findViewById(R.id.real_avatar);
		tranparent_layer = (LinearLayout) findViewById(R.id.tranparent_layer);

		// Unlike the square 47 dp slot of AvatarPokerView, this slot uses 66.67 dp for width and
		// 53.55 dp for height.
		wRealAva = (int) Util.convertDpToPixel(66.67f, getContext());
		hRealAva = (int) Util.convertDpToPixel(53.55f, getContext());
	}

	public void initLayout() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_avatar_poker_fly, this, true);
		findId();
	}

	AnimationSet animationSet = new AnimationSet(true);

	public void cancelSitting() {
		sitting.setVisibility(View.GONE);
		if (animationSet != null) {
			animationSet.cancel();
		}
	}

	public void showSitting() {

		sitting.setVisibility(View.VISIBLE);

	

	}

	/**
	 * set drawable cho avatar, neu bang null thi xoa avatar
	 * 
	 * @param drawable
	 */
	public void setAvatarImage(Drawable drawable) {
		// Sets the image content rather than the background that AvatarPokerView uses;
		// drawableAvatar holds the last value passed, or null after clearing.
		if (drawable != null) {
			drawableAvatar = drawable;
			realAvatar.setImageDrawable(drawable);
		} else {
			drawableAvatar = null;
			realAvatar.setImageDrawable(null);
		}
	}

	public Drawable getDrawableAvatar() {
		return drawableAvatar;
	}

	

}
