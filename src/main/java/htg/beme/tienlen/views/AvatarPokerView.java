/*
 * Builds one player's seat at a poker table. The RelativeLayout inflates a seat layout into
 * itself, and findId binds the children to public fields that callers then update directly. Every
 * constructor ends in initLayout or initRightLayout, and subclasses override initLayout to choose
 * their own layout. Field initializers such as density, wCard and hCard run before the constructor
 * body, so findId can already use them.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import htg.beme.tienlen.Util;
import htg.ibeme.tienlen.R;

public class AvatarPokerView extends RelativeLayout {

	public ImageView sitting;
	public CardsPokerView cards;
	public CardsPokerView cardsback;
	public ImageView winner;

	public RelativeLayout avatar;
	public TextView username;
	public PotView blind;
	public TextView money;
	public ImageView dealer;
	public ImageView user_god;
	public ImageView realAvatar;
	public TimeLeftCircle time;
	public LinearLayout tranparent_layer;


	public int wRealAva = 0;
	public int hRealAva = 0;

	public boolean mStt = false;
	public Drawable drawableAvatar = null;

	int wCard = 39;
	int hCard = 51;

	Context context;
	/**
	 * Read once from the resources after the RelativeLayout constructor returns and before
	 * initLayout runs; findId uses it to scale the dp card sizes.
	 */
	public final float density = getResources().getDisplayMetrics().density;

	public AvatarPokerView(Context context) {
		super(context);
		this.context = context;
		initLayout();
	}

	public AvatarPokerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initLayout();
	}

	/**
	 * When left is true, view_avatar_poker_left is inflated through initLayout; when false,
	 * view_avatar_poker_right is inflated through initRightLayout. In a subclass, the true branch
	 * runs the subclass's initLayout instead.
	 */
	public AvatarPokerView(Context context, boolean left) {
		super(context);
		System.out.println("LEFT=" + left);
		this.context = context;
		if (left) {
			initLayout();
		} else {
			initRightLayout();
		}
	}

	/**
	 * findId must have run first, since username is read for the log. True makes the overlay
	 * visible and starts a 0-to-1 alpha animation on it, and false removes it from layout with
	 * GONE; mStt keeps the last value passed.
	 */
	public void setMo(boolean mo) {
		System.out.println("---------set mo =" + mo + "|"
				+ username.getText().toString());

		if (mo) {
			tranparent_layer.setVisibility(View.VISIBLE);
			AlphaAnimation aa = new AlphaAnimation(0, 1);
			tranparent_layer.startAnimation(aa);
		} else {
			tranparent_layer.setVisibility(View.GONE);
		}
		mStt = mo;
	}

	protected void findId() {
		sitting = (ImageView) findViewById(R.id.sitting);
		cards = (CardsPokerView) findViewById(R.id.cards);
		cards.setVisibility(View.INVISIBLE);

		cardsback = (CardsPokerView) findViewById(R.id.cardsback);
		cardsback.setVisibility(View.INVISIBLE);

		winner = (ImageView) findViewById(R.id.winner);

		// Face cards get the full 39x51 dp size and back cards get half of it, each truncated to
		// int; at density 1.5 that is 58x76 px and 29x38 px.
		cards.sethCard((int) (hCard * density));
		cards.setwCard((int) (wCard * density));
		cards.setOffsetAbout1per2(true);

		cardsback.sethCard((int) (hCard * density / 2));
		cardsback.setwCard((int) (wCard * density / 2));
		cardsback.setOffsetAbout4per5(true);

		avatar = (RelativeLayout) findViewById(R.id.avatar);
		username = (TextView) findViewById(R.id.username);
		blind = (PotView) findViewById(R.id.blind);
		money = (TextView) findViewById(R.id.money);
		dealer = (ImageView) findViewById(R.id.dealer);
		user_god = (ImageView) findViewById(R.id.user_god);
		realAvatar = (ImageView) findViewById(R.id.real_avatar);
		time = (TimeLeftCircle) findViewById(R.id.time);
		tranparent_layer = (LinearLayout) findViewById(R.id.tranparent_layer);

		// Width and height come from the same 47 value, so the real avatar slot is square.
		wRealAva = (int) Util.convertDpToPixel(47, getContext());
		hRealAva = (int) Util.convertDpToPixel(47, getContext());
	}

	public void initLayout() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot true the layout's children are added to this view, so findId can look
		// them up on this; each call adds another copy of them.
		inflater.inflate(R.layout.view_avatar_poker_left, this, true);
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
		// The drawable goes on realAvatar's background, not its image content. It is also kept in
		// drawableAvatar, so getDrawableAvatar returns the last value passed, or null after
		// clearing.
		if (drawable != null) {
			drawableAvatar = drawable;
			realAvatar.setBackgroundDrawable(drawable);
		} else {
			drawableAvatar = null;
			realAvatar.setBackgroundDrawable(null);

		}
	}

	public void initRightLayout() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_avatar_poker_right, this, true);
		findId();
	}

	public Drawable getDrawableAvatar() {
		return drawableAvatar;
	}

	/**
	 * Codes 1 to 8 show user_god with a matching badge background. Code 0 hides it with INVISIBLE,
	 * so it keeps its space, and any other value leaves the badge unchanged.
	 */
	public void setVip(int god) {

		switch (god) {
		case 0:
			user_god.setVisibility(View.INVISIBLE);
			break;
		case 1:
			user_god.setVisibility(View.VISIBLE);
			user_god.setBackgroundResource(R.drawable.vdiamond);
			break;
		case 2:
			user_god.setVisibility(View.VISIBLE);
			user_god.setBackgroundResource(R.drawable.vgold);
			break;
		case 3:
			user_god.setVisibility(View.VISIBLE);
			user_god.setBackgroundResource(R.drawable.vsilver);
			break;
		case 4:
			user_god.setVisibility(View.VISIBLE);
			user_god.setBackgroundResource(R.drawable.vblack_diamond);
			break;
		case 5:
			user_god.setVisibility(View.VISIBLE);
			user_god.setBackgroundResource(R.drawable.vruby);
			break;
		case 6:
			user_god.setVisibility(View.VISIBLE);
			user_god.setBackgroundResource(R.drawable.vjewel_red);
			break;
		case 7:
			user_god.setVisibility(View.VISIBLE);
			user_god.setBackgroundResource(R.drawable.vemerald_red);
			break;
		case 8:
			user_god.setVisibility(View.VISIBLE);
			user_god.setBackgroundResource(R.drawable.vemerald);
			break;
		}

	}
}
