/*
 * Builds the avatar widget for a seat that also holds three hidden CardsView rows, a
 * ChuongPotView, a timer and a translucent overlay, by inflating a layout into this
 * RelativeLayout. The constructors call the overridable initLayout, which inflates a layout and
 * then calls findId to bind and size the shared children. The Left, Right and Top subclasses
 * replace the layout and bind only one badge slot. setMo toggles the overlay and records its state
 * in mStt, and setVip maps a seat position to a badge slot.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import htg.beme.tienlen.Util;
import htg.ibeme.tienlen.R;

public class AvatarViewChuong extends RelativeLayout {

	Context context;

	public TextView username;
	public TextView money;
	public ImageView star;
	public TimeLeft time;

	public LinearLayout tranparent_layer;
	public ChuongPotView pot;
	public CardsView cards;
	public CardsView cardstmp;
	public ImageView user_god_3h;
	public ImageView user_god_6h;
	public ImageView user_god_9h;
	public ImageView user_god_12h;
	public ImageView realAvatar;
	public CardsView cardsback;

	public int wRealAva = 0;
	public int hRealAva = 0;
	/**
	 * Holds the last value passed to setMo; it stays false until setMo is called with true.
	 */
	public boolean mStt = false;

	/**
	 * Seat positions read by setVip, where they only decide which of the four badge slots a
	 * position uses; they are per-instance constants, not static.
	 */
	final int POS_0 = 0;
	final int POS_1 = 1;
	final int POS_2 = 2;
	final int POS_3 = 3;
	final int POS_4 = 4;
	final int POS_5 = 5;
	final int POS_6 = 6;
	final int POS_7 = 7;
	final int POS_8 = 8;

	/**
	 * Card size before findId scales it by density; cards and cardstmp get the full size and
	 * cardsback gets half of it.
	 */
	int wCard = 45;
	int hCard = 59;

	/**
	 * Last drawable passed to setAvatarImage, null included; the field is public, so callers can
	 * also read it directly.
	 */
	public Drawable drawableAvatar = null;

	public AvatarViewChuong(Context context) {
		super(context);

		this.context = context;

		initLayout();
	}

	public AvatarViewChuong(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;

		initLayout();
	}

	/**
	 * Called from both constructors and overridden by the Left, Right and Top subclasses, whose
	 * versions run in place of this one during construction. This version binds all four badge
	 * slots after findId, so setVip can reach a slot for every position from 0 to 8.
	 */
	public void initLayout() {
		LayoutInflater layoutInflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.view_avatar_chuong_bottom, this, true);

		findId();

		user_god_3h = (ImageView) findViewById(R.id.user_god_3h);
		user_god_6h = (ImageView) findViewById(R.id.user_god_6h);
		user_god_9h = (ImageView) findViewById(R.id.user_god_9h);
		user_god_12h = (ImageView) findViewById(R.id.user_god_12h);
	}

	/**
	 * Any layout inflated before this call must contain the cards, cardsback and cardstmp ids,
	 * because they are dereferenced at once to hide them. Sizes are hCard and wCard times density,
	 * cast to int. At density 1.5, cards and cardstmp get 59 by 45 scaled to 88 by 67. cardsback
	 * is halved before truncation, so it gets 44 by 33.
	 */
	protected void findId() {
		cards = (CardsView) findViewById(R.id.cards);
		cards.setVisibility(View.INVISIBLE);
		cardsback = (CardsView) findViewById(R.id.cardsback);
		cardsback.setVisibility(View.INVISIBLE);
		cardstmp = (CardsView) findViewById(R.id.cardstmp);
		cardstmp.setVisibility(View.INVISIBLE);

		cardstmp.sethCard((int) (hCard * density));
		cardstmp.setwCard((int) (wCard * density));

		cards.sethCard((int) (hCard * density));
		cards.setwCard((int) (wCard * density));

		cardsback.sethCard((int) (hCard * density / 2f));
		cardsback.setwCard((int) (wCard * density / 2f));

		username = (TextView) findViewById(R.id.username);
		pot = (ChuongPotView) findViewById(R.id.potview);
		money = (TextView) findViewById(R.id.money);
		star = (ImageView) findViewById(R.id.star);

		realAvatar = (ImageView) findViewById(R.id.real_avatar);
		time = (TimeLeft) findViewById(R.id.time);
		tranparent_layer = (LinearLayout) findViewById(R.id.tranparent_layer);

		// The square avatar size of 47 by 47 is passed through Util.convertDpToPixel and truncated
		// to int.
		wRealAva = (int) Util.convertDpToPixel(47f, getContext());
		hRealAva = (int) Util.convertDpToPixel(47f, getContext());
	}

	/**
	 * GONE, not INVISIBLE, removes the overlay from the layout when b is false; mStt is set last,
	 * so it always equals the most recent argument.
	 */
	public void setMo(boolean b) {
		if (b) {
			tranparent_layer.setVisibility(View.VISIBLE);
		} else {
			tranparent_layer.setVisibility(View.GONE);
		}
		mStt = b;
	}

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
	 * Field initializers run after super(context) and before the constructor body, so this value
	 * is already set when initLayout reaches findId and scales the card sizes with it.
	 */
	public final float density = getResources().getDisplayMetrics().density;

	/**
	 * pos chooses the slot and index chooses the badge, the reverse argument order of
	 * AvatarViewChan.setVip. Positions 0, 1 and 8 use user_god_6h, 3 to 6 use user_god_12h, 2 uses
	 * user_god_9h and 7 uses user_god_3h; for example, setVip(4, 2) shows the gold badge in
	 * user_god_12h. index 0 hides the slot with INVISIBLE and 1 to 8 show a badge. Any other
	 * index, or a pos outside 0 to 8, changes nothing. The subclasses bind only one slot, so pos
	 * must map to that slot.
	 */
	public void setVip(int pos, int index) {
		switch (index) {
		case 0:
			// normal
			if (pos == POS_0 || pos == POS_1 || pos == POS_8) {
				user_god_6h.setVisibility(View.INVISIBLE);
			} else if (pos == POS_3 || pos == POS_4 || pos == POS_5
					|| pos == POS_6) {
				user_god_12h.setVisibility(View.INVISIBLE);
			} else if (pos == POS_2) {
				user_god_9h.setVisibility(View.INVISIBLE);
			} else if (pos == POS_7) {
				user_god_3h.setVisibility(View.INVISIBLE);
			}
			break;
		case 1:
			// diamond
			if (pos == POS_0 || pos == POS_1 || pos == POS_8) {
				user_god_6h.setVisibility(View.VISIBLE);
				user_god_6h.setBackgroundResource(R.drawable.vdiamond);
			} else if (pos == POS_3 || pos == POS_4 || pos == POS_5
					|| pos == POS_6) {
				user_god_12h.setVisibility(View.VISIBLE);
				user_god_12h.setBackgroundResource(R.drawable.vdiamond);
			} else if (pos == POS_2) {
				user_god_9h.setVisibility(View.VISIBLE);
				user_god_9h.setBackgroundResource(R.drawable.vdiamond);
			} else if (pos == POS_7) {
				user_god_3h.setVisibility(View.VISIBLE);
				user_god_3h.setBackgroundResource(R.drawable.vdiamond);
			}
			break;
		case 2:
			// gold
			if (pos == POS_0 || pos == POS_1 || pos == POS_8) {
				user_god_6h.setVisibility(View.VISIBLE);
				user_god_6h.setBackgroundResource(R.drawable.vgold);
			} else if (pos == POS_3 || pos == POS_4 || pos == POS_5
					|| pos == POS_6) {
				user_god_12h.setVisibility(View.VISIBLE);
				user_god_12h.setBackgroundResource(R.drawable.vgold);
			} else if (pos == POS_2) {
				user_god_9h.setVisibility(View.VISIBLE);
				user_god_9h.setBackgroundResource(R.drawable.vgold);
			} else if (pos == POS_7) {
				user_god_3h.setVisibility(View.VISIBLE);
				user_god_3h.setBackgroundResource(R.drawable.vgold);
			}
			break;
		case 3:
			// silver
			if (pos == POS_0 || pos == POS_1 || pos == POS_8) {
				user_god_6h.setVisibility(View.VISIBLE);
				user_god_6h.setBackgroundResource(R.drawable.vsilver);
			} else if (pos == POS_3 || pos == POS_4 || pos == POS_5
					|| pos == POS_6) {
				user_god_12h.setVisibility(View.VISIBLE);
				user_god_12h.setBackgroundResource(R.drawable.vsilver);
			} else if (pos == POS_2) {
				user_god_9h.setVisibility(View.VISIBLE);
				user_god_9h.setBackgroundResource(R.drawable.vsilver);
			} else if (pos == POS_7) {
				user_god_3h.setVisibility(View.VISIBLE);
				user_god_3h.setBackgroundResource(R.drawable.vsilver);
			}
			break;
		case 4:
			// black_diamond
			if (pos == POS_0 || pos == POS_1 || pos == POS_8) {
				user_god_6h.setVisibility(View.VISIBLE);
				user_god_6h.setBackgroundResource(R.drawable.vblack_diamond);
			} else if (pos == POS_3 || pos == POS_4 || pos == POS_5
					|| pos == POS_6) {
				user_god_12h.setVisibility(View.VISIBLE);
				user_god_12h.setBackgroundResource(R.drawable.vblack_diamond);
			} else if (pos == POS_2) {
				user_god_9h.setVisibility(View.VISIBLE);
				user_god_9h.setBackgroundResource(R.drawable.vblack_diamond);
			} else if (pos == POS_7) {
				user_god_3h.setVisibility(View.VISIBLE);
				user_god_3h.setBackgroundResource(R.drawable.vblack_diamond);
			}
			break;
		case 5:
			// ruby
			if (pos == POS_0 || pos == POS_1 || pos == POS_8) {
				user_god_6h.setVisibility(View.VISIBLE);
				user_god_6h.setBackgroundResource(R.drawable.vruby);
			} else if (pos == POS_3 || pos == POS_4 || pos == POS_5
					|| pos == POS_6) {
				user_god_12h.setVisibility(View.VISIBLE);
				user_god_12h.setBackgroundResource(R.drawable.vruby);
			} else if (pos == POS_2) {
				user_god_9h.setVisibility(View.VISIBLE);
				user_god_9h.setBackgroundResource(R.drawable.vruby);
			} else if (pos == POS_7) {
				user_god_3h.setVisibility(View.VISIBLE);
				user_god_3h.setBackgroundResource(R.drawable.vruby);
			}
			break;
		case 6:
			// Jewel Red
			if (pos == POS_0 || pos == POS_1 || pos == POS_8) {
				user_god_6h.setVisibility(View.VISIBLE);
				user_god_6h.setBackgroundResource(R.drawable.vjewel_red);
			} else if (pos == POS_3 || pos == POS_4 || pos == POS_5
					|| pos == POS_6) {
				user_god_12h.setVisibility(View.VISIBLE);
				user_god_12h.setBackgroundResource(R.drawable.vjewel_red);
			} else if (pos == POS_2) {
				user_god_9h.setVisibility(View.VISIBLE);
				user_god_9h.setBackgroundResource(R.drawable.vjewel_red);
			} else if (pos == POS_7) {
				user_god_3h.setVisibility(View.VISIBLE);
				user_god_3h.setBackgroundResource(R.drawable.vjewel_red);
			}
			break;
		case 7:
			// emerald_red
			if (pos == POS_0 || pos == POS_1 || pos == POS_8) {
				user_god_6h.setVisibility(View.VISIBLE);
				user_god_6h.setBackgroundResource(R.drawable.vemerald_red);
			} else if (pos == POS_3 || pos == POS_4 || pos == POS_5
					|| pos == POS_6) {
				user_god_12h.setVisibility(View.VISIBLE);
				user_god_12h.setBackgroundResource(R.drawable.vemerald_red);
			} else if (pos == POS_2) {
				user_god_9h.setVisibility(View.VISIBLE);
				user_god_9h.setBackgroundResource(R.drawable.vemerald_red);
			} else if (pos == POS_7) {
				user_god_3h.setVisibility(View.VISIBLE);
				user_god_3h.setBackgroundResource(R.drawable.vemerald_red);
			}
			break;
		case 8:
			// emerald
			if (pos == POS_0 || pos == POS_1 || pos == POS_8) {
				user_god_6h.setVisibility(View.VISIBLE);
				user_god_6h.setBackgroundResource(R.drawable.vemerald);
			} else if (pos == POS_3 || pos == POS_4 || pos == POS_5
					|| pos == POS_6) {
				user_god_12h.setVisibility(View.VISIBLE);
				user_god_12h.setBackgroundResource(R.drawable.vemerald);
			} else if (pos == POS_2) {
				user_god_9h.setVisibility(View.VISIBLE);
				user_god_9h.setBackgroundResource(R.drawable.vemerald);
			} else if (pos == POS_7) {
				user_god_3h.setVisibility(View.VISIBLE);
				user_god_3h.setBackgroundResource(R.drawable.vemerald);
			}
			break;

		// An unknown index leaves the slot as it was, so a badge that is already showing stays
		// visible.
		default:
			break;
		}

	}

}
