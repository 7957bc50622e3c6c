/*
 * Shows a player's avatar with name, money, a crown, a TimeLeftCircle and four badge images, one
 * for each seat position around the table. Both constructors call initLayout, which inflates
 * view_avatar into this RelativeLayout and binds each public field by id, so those fields are set
 * before the constructor returns. setVip picks one badge view by seat and one drawable by code,
 * while setAvatarImage and getDrawableAvatar keep the avatar drawable in a private field.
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

public class AvatarView extends RelativeLayout {

	public ImageView crown;
	public TextView username;
	public TextView money;
	public ImageView realAvatar;
	public ImageView user_god_6h;
	public ImageView user_god_9h;
	public ImageView user_god_3h;
	public ImageView user_god_12h;

	public TimeLeftCircle time;

	public int wRealAva = 0;
	public int hRealAva = 0;

	/**
	 * Private here, unlike the public field in the poker seat views; read it through
	 * getDrawableAvatar.
	 */
	private Drawable drawableAvatar = null;

	Context context;

	public AvatarView(Context context) {
		super(context);
		this.context = context;
		initLayout();
	}

	public AvatarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initLayout();
	}

	/**
	 * Runs from both constructors, after field initializers. The lookups work because inflate with
	 * attachToRoot true adds the layout's children to this view before findViewById searches it.
	 */
	protected void initLayout() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_avatar, this, true);
		username = (TextView) findViewById(R.id.username);
		money = (TextView) findViewById(R.id.money);
		crown = (ImageView) findViewById(R.id.crown);
		user_god_6h = (ImageView) findViewById(R.id.user_god_6h);
		user_god_9h = (ImageView) findViewById(R.id.user_god_9h);
		user_god_3h = (ImageView) findViewById(R.id.user_god_3h);
		user_god_12h = (ImageView) findViewById(R.id.user_god_12h);
		realAvatar = (ImageView) findViewById(R.id.real_avatar);
		time = (TimeLeftCircle) findViewById(R.id.time);

		// The width of 74.33 dp and height of 75 dp each go through Util.convertDpToPixel and are
		// truncated to int, so in dp the slot is slightly narrower than tall.
		wRealAva = (int) Util.convertDpToPixel(74.33f, getContext());
		hRealAva = (int) Util.convertDpToPixel(75, getContext());
	}

	/**
	 * set drawable cho avatar, neu bang null thi xoa avatar
	 * 
	 * @param drawable
	 */
	public void setAvatarImage(Drawable drawable) {
		// Sets realAvatar's image content; passing null clears the image and also resets
		// drawableAvatar, so getDrawableAvatar then returns null.
		if (drawable != null) {
			drawableAvatar = drawable;
			realAvatar.setImageDrawable(drawable);
		} else {
			drawableAvatar = null;
			realAvatar.setImageDrawable(null);
		}
	}

	// pos is the seat as a clock hour: 6, 3, 9, or 0 for 12h
	public void setVip(int god, int pos) {

		switch (god) {
		case 0:
			// Code 0 only hides the badge; its background resource from an earlier call stays in
			// place and shows again once another code makes it visible.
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
		}
	}

	/**
	 * Returns the last drawable passed to setAvatarImage, or null if none was set or it was
	 * cleared.
	 */
	public Drawable getDrawableAvatar() {
		return drawableAvatar;
	}
}
