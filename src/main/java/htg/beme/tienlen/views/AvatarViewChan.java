/*
 * Builds a player avatar widget by inflating view_avatar_chan into this RelativeLayout and binding
 * its children to public fields that callers update directly. Both constructors run initLayout, so
 * the fields are bound and the avatar image size is computed before a caller can use the view.
 * setAvatarImage keeps the drawable it shows so getDrawableAvatar can return it later. setVip
 * shows or hides a badge in one of four slots around the avatar.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import htg.beme.tienlen.Util;
import htg.ibeme.tienlen.R;

public class AvatarViewChan extends RelativeLayout {

	Context context;

	/**
	 * Children of the inflated layout, filled in by initLayout during construction; the four
	 * user_god_* views are the badge slots that setVip picks between by pos.
	 */
	public RelativeLayout avatar;
	public TextView username;
	public TextView money;
	public ImageView crown;
	public ImageView user_god_6h;
	public ImageView user_god_9h;
	public ImageView user_god_3h;
	public ImageView user_god_12h;
	public ImageView realAvatar;
	public ImageView img_bao;

	public TimeLeftCircle time;

	/**
	 * Target pixel size of the real avatar image, computed in initLayout; the value is 0 only
	 * before that runs.
	 */
	public int wRealAva = 0;
	public int hRealAva = 0;

	/**
	 * Mirrors the drawable last passed to setAvatarImage, null included, so callers can read it
	 * back without querying the ImageView.
	 */
	private Drawable drawableAvatar = null;

	public AvatarViewChan(Context context) {
		super(context);

		this.context = context;

		initLayout();
	}

	public AvatarViewChan(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;

		initLayout();
	}

	/**
	 * Passing this with true attaches the inflated views as children of this widget, so the
	 * findViewById calls below search that layout; an id the layout lacks leaves its field null,
	 * and a view of the wrong type makes the cast throw.
	 */
	protected void initLayout() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_avatar_chan, this, true);

		avatar = (RelativeLayout) findViewById(R.id.avatar);
		username = (TextView) findViewById(R.id.username);
		money = (TextView) findViewById(R.id.money);
		crown = (ImageView) findViewById(R.id.crown);
		user_god_6h = (ImageView) findViewById(R.id.user_god_6h);
		user_god_9h = (ImageView) findViewById(R.id.user_god_9h);
		user_god_3h = (ImageView) findViewById(R.id.user_god_3h);
		user_god_12h = (ImageView) findViewById(R.id.user_god_12h);

		realAvatar = (ImageView) findViewById(R.id.real_avatar);

		img_bao = (ImageView) findViewById(R.id.img_bao);
		time = (TimeLeftCircle) findViewById(R.id.time);

		// The float results of Util.convertDpToPixel are cast to int, which truncates, so a result
		// of 148.66 becomes 148.
		wRealAva = (int) Util.convertDpToPixel(74.33f, getContext());
		hRealAva = (int) Util.convertDpToPixel(75f, getContext());
	}

	/**
	 * Both branches store the argument and show it, so passing null clears the field and the
	 * ImageView together.
	 */
	public void setAvatarImage(Drawable drawable) {
		if (drawable != null) {
			this.drawableAvatar = drawable;
			realAvatar.setImageDrawable(drawable);
		} else {
			this.drawableAvatar = null;
			realAvatar.setImageDrawable(null);
		}

	}

	public Drawable getDrawableAvatar() {
		return drawableAvatar;
	}

	/**
	 * index picks the badge: 0 hides the slot, 1 to 8 show it with a badge drawable, and any other
	 * value changes nothing. pos picks the slot: 6, 3, 9 and 0 go to user_god_6h, user_god_3h,
	 * user_god_9h and user_god_12h, and any other pos changes nothing. Only the chosen slot is
	 * touched, so a badge shown earlier in another slot stays visible. The argument order is
	 * (index, pos), the reverse of AvatarViewChuong.setVip.
	 */
	public void setVip(int index, int pos) {
		switch (index) {
		// Hiding uses INVISIBLE, so the slot keeps its space in the RelativeLayout and the sibling
		// views do not shift.
		case 0:
			// normal
			if (pos == 6) {
				user_god_6h.setVisibility(View.INVISIBLE);
			} else if (pos == 3) {
				user_god_3h.setVisibility(View.INVISIBLE);
			} else if (pos == 9) {
				user_god_9h.setVisibility(View.INVISIBLE);
			} else if (pos == 0) {
				user_god_12h.setVisibility(View.INVISIBLE);
			}
			break;
		case 1:
			// diamond
			if (pos == 6) {
				user_god_6h.setVisibility(View.VISIBLE);
				user_god_6h.setBackgroundResource(R.drawable.vdiamond);
			} else if (pos == 3) {
				user_god_3h.setVisibility(View.VISIBLE);
				user_god_3h.setBackgroundResource(R.drawable.vdiamond);
			} else if (pos == 9) {
				user_god_9h.setVisibility(View.VISIBLE);
				user_god_9h.setBackgroundResource(R.drawable.vdiamond);
			} else if (pos == 0) {
				user_god_12h.setVisibility(View.VISIBLE);
				user_god_12h.setBackgroundResource(R.drawable.vdiamond);
			}
			break;
		case 2:
			// gold
			if (pos == 6) {
				user_god_6h.setVisibility(View.VISIBLE);
				user_god_6h.setBackgroundResource(R.drawable.vgold);
			} else if (pos == 3) {
				user_god_3h.setVisibility(View.VISIBLE);
				user_god_3h.setBackgroundResource(R.drawable.vgold);
			} else if (pos == 9) {
				user_god_9h.setVisibility(View.VISIBLE);
				user_god_9h.setBackgroundResource(R.drawable.vgold);
			} else if (pos == 0) {
				user_god_12h.setVisibility(View.VISIBLE);
				user_god_12h.setBackgroundResource(R.drawable.vgold);
			}
			break;
		case 3:
			// silver
			if (pos == 6) {
				user_god_6h.setVisibility(View.VISIBLE);
				user_god_6h.setBackgroundResource(R.drawable.vsilver);
			} else if (pos == 3) {
				user_god_3h.setVisibility(View.VISIBLE);
				user_god_3h.setBackgroundResource(R.drawable.vsilver);
			} else if (pos == 9) {
				user_god_9h.setVisibility(View.VISIBLE);
				user_god_9h.setBackgroundResource(R.drawable.vsilver);
			} else if (pos == 0) {
				user_god_12h.setVisibility(View.VISIBLE);
				user_god_12h.setBackgroundResource(R.drawable.vsilver);
			}
			break;
		case 4:
			// black_diamond
			if (pos == 6) {
				user_god_6h.setVisibility(View.VISIBLE);
				user_god_6h.setBackgroundResource(R.drawable.vblack_diamond);
			} else if (pos == 3) {
				user_god_3h.setVisibility(View.VISIBLE);
				user_god_3h.setBackgroundResource(R.drawable.vblack_diamond);
			} else if (pos == 9) {
				user_god_9h.setVisibility(View.VISIBLE);
				user_god_9h.setBackgroundResource(R.drawable.vblack_diamond);
			} else if (pos == 0) {
				user_god_12h.setVisibility(View.VISIBLE);
				user_god_12h.setBackgroundResource(R.drawable.vblack_diamond);
			}
			break;
		case 5:
			// ruby
			if (pos == 6) {
				user_god_6h.setVisibility(View.VISIBLE);
				user_god_6h.setBackgroundResource(R.drawable.vruby);
			} else if (pos == 3) {
				user_god_3h.setVisibility(View.VISIBLE);
				user_god_3h.setBackgroundResource(R.drawable.vruby);
			} else if (pos == 9) {
				user_god_9h.setVisibility(View.VISIBLE);
				user_god_9h.setBackgroundResource(R.drawable.vruby);
			} else if (pos == 0) {
				user_god_12h.setVisibility(View.VISIBLE);
				user_god_12h.setBackgroundResource(R.drawable.vruby);
			}
			break;
		case 6:
			// Jewel Red
			if (pos == 6) {
				user_god_6h.setVisibility(View.VISIBLE);
				user_god_6h.setBackgroundResource(R.drawable.vjewel_red);
			} else if (pos == 3) {
				user_god_3h.setVisibility(View.VISIBLE);
				user_god_3h.setBackgroundResource(R.drawable.vjewel_red);
			} else if (pos == 9) {
				user_god_9h.setVisibility(View.VISIBLE);
				user_god_9h.setBackgroundResource(R.drawable.vjewel_red);
			} else if (pos == 0) {
				user_god_12h.setVisibility(View.VISIBLE);
				user_god_12h.setBackgroundResource(R.drawable.vjewel_red);
			}
			break;
		case 7:
			// emerald_red
			if (pos == 6) {
				user_god_6h.setVisibility(View.VISIBLE);
				user_god_6h.setBackgroundResource(R.drawable.vemerald_red);
			} else if (pos == 3) {
				user_god_3h.setVisibility(View.VISIBLE);
				user_god_3h.setBackgroundResource(R.drawable.vemerald_red);
			} else if (pos == 9) {
				user_god_9h.setVisibility(View.VISIBLE);
				user_god_9h.setBackgroundResource(R.drawable.vemerald_red);
			} else if (pos == 0) {
				user_god_12h.setVisibility(View.VISIBLE);
				user_god_12h.setBackgroundResource(R.drawable.vemerald_red);
			}
			break;
		case 8:
			// emerald
			if (pos == 6) {
				user_god_6h.setVisibility(View.VISIBLE);
				user_god_6h.setBackgroundResource(R.drawable.vemerald);
			} else if (pos == 3) {
				user_god_3h.setVisibility(View.VISIBLE);
				user_god_3h.setBackgroundResource(R.drawable.vemerald);
			} else if (pos == 9) {
				user_god_9h.setVisibility(View.VISIBLE);
				user_god_9h.setBackgroundResource(R.drawable.vemerald);
			} else if (pos == 0) {
				user_god_12h.setVisibility(View.VISIBLE);
				user_god_12h.setBackgroundResource(R.drawable.vemerald);
			}
			break;

		// An unknown badge code leaves every slot as it was, including a slot that is already
		// showing a badge.
		default:
			break;
		}

	}

}
