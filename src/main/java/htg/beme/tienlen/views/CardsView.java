/*
 * Lays out a row of CardView children built from integer card ids inside this RelativeLayout,
 * overlapping them when the row is wider than the view. When the row fits, init always overlaps by
 * a fifth of a card and centers it; it never centers vertically, and it ends by calling
 * onWindowFocusChanged(true). Unlike the poker layout, it toggles selection itself: setFocus (by
 * card id) and setPostionFocus (by index) raise or lower a card by a third of its height, with a
 * 200 ms slide. switchCard reorders the hand by shifting ids and focus flags across the fixed card
 * views and then restores raised positions through checkFocused. offset and firstLeft from the
 * latest init are shared by all of these positioning methods.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class CardsView extends RelativeLayout {
	
	public static final int POS_12H = 0;
	public static final int POS_3H = 3;
	public static final int POS_6H = 6;
	public static final int POS_9H = 9;
	public static final int GRAVITY_CENTER = 1;
	public static final int GRAVITY_LEFT = 2;
	public static final int GRAVITY_RIGHT = 3;
	public static final int GRAVITY_BOTTOM = 4;
	
	public ArrayList<CardView> cards = new ArrayList<CardView>();
	Context context;
	View.OnTouchListener touchListener;
	View.OnClickListener clickListener;
	
	boolean droppedCardType=false;

	public boolean isDroppedCardType() {
		return droppedCardType;
	}

	/**
	 * Integer scaling applied at the next init; at density 2, 118 by 154 becomes 78 by 102.
	 */
	public void setCardSize2div3() {
			wCard = wCard * 2 / 3;
			hCard = hCard * 2 / 3;
		
	}

	/**
	 * Halves the size on every call, regardless of the flag, so repeated calls keep shrinking the
	 * cards until setWH restores them.
	 */
	public void setDroppedCardType(boolean droppedCardType) {
		this.droppedCardType = droppedCardType;
		wCard=wCard/2;
		hCard=hCard/2;
	}

	public Vector<Integer> getFocusCardId() {
		Vector<Integer> v = new Vector<Integer>();
		for (CardView cv : cards)
			if (cv.isFocus())
				v.add(cv.getCardId());
		return v;
	}
	public int getGravity() {
		return gravity;
	}

	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	public Vector<CardView> getFocusCardView() {
		Vector<CardView> v = new Vector<CardView>();
		for (CardView cv : cards)
			if (cv.isFocus())
				v.add(cv);
		return v;
	}
	
	/**
	 * Recursively detaches background drawable callbacks and empties nested groups; failures are
	 * printed and ignored.
	 */
	public void unbindDrawables(View view) {
		try {
			if (view.getBackground() != null)
				view.getBackground().setCallback(null);
 
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
					unbindDrawables(((ViewGroup) view).getChildAt(i));
 
				((ViewGroup) view).removeAllViews();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void clearCard(List<CardView> lstCard) {
		for (int i = 0; i < lstCard.size(); i++) {
			unbindDrawables(lstCard.get(i));
		}
		lstCard.clear();
	}
	public void reset()
	{
		clearCard(cards);
	}
	/**
	 * Hides the freshly laid-out cards so the handler can reveal and slide them in once their
	 * positions exist.
	 */
	public void setDroppedCardWithAnimated(Vector<Integer> vCardId)
	{
		droppedCardType=true;
		cards = new ArrayList<CardView>();
		for (int i = 0; i < vCardId.size(); i++) {


			CardView c = new CardView(context, vCardId.get(i), touchListener,
					clickListener,droppedCardType);
			

			cards.add(c);
		}
		init();

		for (int i = 0; i < cards.size(); i++) {
			cards.get(i).setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Declared above the wCard and hCard initializers so those read the real density instead of 0.
	 */
	public final float density = getResources().getDisplayMetrics().density;
	public CardsView(Context context) {
		super(context);	
		this.context=context;
		setWH();
	}

	public CardsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		setWH();
	}
	public CardsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);	
		this.context=context;
		setWH();
	}
	
	public void setWH() {
		wCard = (int) (59.0f * density);
		hCard = (int) (77.0f * density);

	}

	public ArrayList<CardView> getCards() {
		return cards;
	}

	public void setCards(ArrayList<CardView> cards) {
		this.cards = cards;
	}
	
	/**
	 * New cards capture the current touch and click listeners; a click listener set afterwards
	 * never reaches them.
	 */
	public void setCardArr(List<Integer> list) {
		cards = new ArrayList<CardView>();
		for (int i = 0; i < list.size(); i++) {
		
			
			CardView c = new CardView(context, list.get(i), touchListener,
					clickListener,droppedCardType);
			
			cards.add(c); 
		}
		init();
	}
	public void setCardVector(Vector<Integer> list) {
		cards = new ArrayList<CardView>();
		for (int i = 0; i < list.size(); i++) {
		
			
			CardView c = new CardView(context, list.get(i), touchListener,
					clickListener,droppedCardType);
			
			cards.add(c);
		}
		init();
	}

	  float width, height;
	/**
	 * Stores the new size and re-lays out, since offset and centering depend on width.
	 */
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		width=w;
		height=h;
		init();
		
	}
	/**
	 * Applied to current cards as well as stored for cards built later.
	 */
	@Override
	public void setOnTouchListener(OnTouchListener l) {
		super.setOnTouchListener(l);
		touchListener=l;

		for(int i=0;i<cards.size();i++)
			cards.get(i).setOnTouchListener(touchListener);
	}
	@Override
	public void setOnClickListener(OnClickListener l) {
		super.setOnClickListener(l);
		this.clickListener=l;
	}
	int wCard=(int) (59*density);
	int hCard=(int) (77*density);
	
	/**
	 * Toggles focus on every card whose id matches; a raised card gets top margin -hCard/3 and
	 * bottom margin hCard/3, and the animation starts hCard/3 lower so it visually rises from
	 * where it was resting.
	 */
	public void setFocus(int cardId)
	{
		for(int i=0;i<cards.size();i++)
		{
			if(cards.get(i).getCardId()==cardId)
			{
				cards.get(i).setFocus(!cards.get(i).isFocus());
				if(cards.get(i).isFocus())
				{
					LayoutParams params=new LayoutParams(wCard, hCard);
					
					
					params.setMargins((int) ( i * (wCard - offset)), -hCard / 3, (int) (width - wCard *i/2+ wCard ), 0);
					params.leftMargin = (int) firstLeft + (int) (i * (wCard - offset));
					params.bottomMargin = hCard / 3;
					cards.get(i).setLayoutParams(params);
					{
						TranslateAnimation ta =new TranslateAnimation(0, 0, hCard / 3, 0);
						ta.setDuration(200);
						cards.get(i).startAnimation(ta);
					}
					
				}
				else
				{
					LayoutParams params=new LayoutParams(wCard, hCard);
					// The lowering animation starts hCard/3 higher, at the raised spot, and slides
					// down to the row.
					params.setMargins((int)( i * (wCard - offset)),0, (int) (width - wCard*i/2 + wCard ), 0);
					params.bottomMargin=0;
					params.leftMargin = (int) firstLeft + (int) (i * (wCard - offset));
					cards.get(i).setLayoutParams(params);
					{
						TranslateAnimation ta =new TranslateAnimation(0, 0, -hCard / 3, 0);
						ta.setDuration(200);
						cards.get(i).startAnimation(ta);
					}
				}
			}
		}
	}
	
/**
 * Same toggle as setFocus but addressed by list index, which must be within 0 to size - 1 or
 * ArrayList.get throws.
 */
public void setPostionFocus(int pos)
{
	
			cards.get(pos).setFocus(!cards.get(pos).isFocus());
			if(cards.get(pos).isFocus())
			{
				LayoutParams params=new LayoutParams(wCard, hCard);
				
				
				params.setMargins((int) ( pos * (wCard - offset)), -hCard / 3, (int) (width - wCard *pos/2+ wCard ), 0);
				params.leftMargin = (int) firstLeft + (int) (pos * (wCard - offset));
				params.bottomMargin = hCard / 3;
				cards.get(pos).setLayoutParams(params);
				{
					TranslateAnimation ta =new TranslateAnimation(0, 0, hCard / 3, 0);
					ta.setDuration(200);
					cards.get(pos).startAnimation(ta);
				}
				
			}
			else
			{
				LayoutParams params=new LayoutParams(wCard, hCard);
				params.setMargins((int)( pos * (wCard - offset)),0, (int) (width - wCard*pos/2 + wCard ), 0);
				params.leftMargin = (int) firstLeft + (int) (pos * (wCard - offset));
				params.bottomMargin=0;
				cards.get(pos).setLayoutParams(params);
				{
					TranslateAnimation ta =new TranslateAnimation(0, 0, -hCard / 3, 0);
					ta.setDuration(200);
					cards.get(pos).startAnimation(ta);
				}
			}
			
	
}
  public int getwCard() {
	   
	  return wCard;
  }
  public void setwCard(int wCard) {
	this.wCard = wCard;
  }
  public int gethCard() {
	return hCard;
  }
  public void sethCard(int hCard) {
	this.hCard = hCard;
  }
  
/**
 * Removes cards whose ids match, then init rebuilds the layout and renumbers stt.
 */
public void dropcard(Vector<Integer> vCardId) {
	
	for(int i=0;i<vCardId.size();i++)
	{
		for (int j = 0; j < cards.size(); j++) {
			if (vCardId.get(i)==cards.get(j).getCardId()) {
				cards.remove(j);
			}
		}
	}
	init();
}
public void dropcard(int cardId) {
	
	for ( int j = 0; j < cards.size(); j++) {
		if (cardId==cards.get(j).getCardId()) {
			cards.remove(j);
		}
	}
	
	init();
}

/**
 * Repositions cards from their focus flags without animating, used after focus flags have moved
 * between views.
 */
public void checkFocused() {
	for (int i = 0; i < cards.size(); i++) {
		if (cards.get(i).isFocus()) {
			LayoutParams params = new LayoutParams(wCard, hCard);

			params.setMargins((int) (i * (wCard - offset)), -hCard / 3,
					(int) (width - wCard * i / 2 + wCard), 0);
			params.leftMargin = (int) firstLeft + (int) (i * (wCard - offset));
			params.bottomMargin = hCard / 3;
			cards.get(i).setLayoutParams(params);
			
			
		} else {
			LayoutParams params = new LayoutParams(wCard, hCard);
			params.setMargins((int) (i * (wCard - offset)), 0,
					(int) (width - wCard * i / 2 + wCard), 0);
			
			params.leftMargin = (int) firstLeft + (int) (i * (wCard - offset));
			params.bottomMargin = 0;
			cards.get(i).setLayoutParams(params);
			
		}

	}
	
}

// Moves the card at sttCard1 to sttCard2, shifting the cards in between
public void switchCard(int sttCard1, int sttCard2 ,boolean tmpFocus) {
	
	// Saved first because the shifting loop overwrites the id held by slot sttCard1.
	int cId = cards.get(sttCard1).getCardId();
	cards.get(sttCard2).isFocus();
	
	// Moving 1 to 4: slots 1 to 3 take the ids and focus of slots 2 to 4, and slot 4 gets the
	// saved id. The views never move; the caller's tmpFocus is used because the moved card's own
	// flag was overwritten.
	if (sttCard1 < sttCard2 ) {
		for (int i = sttCard1; i <= sttCard2-1; i++) {
			cards.get(i).setCardId(cards.get(i + 1).getCardId());
			cards.get(i).setFocus(cards.get(i + 1).isFocus());
		}

		cards.get(sttCard2).setCardId(cId);
		cards.get(sttCard2).setFocus(tmpFocus);
	} else {
		// Moving 4 to 1: slots 4 down to 2 take from slots 3 down to 1, and slot 1 gets the saved
		// id; when both indices are equal only the focus is replaced by tmpFocus.
		for (int i = sttCard1; i > sttCard2; i--) {
			cards.get(i).setCardId(cards.get(i - 1).getCardId());
			cards.get(i).setFocus(cards.get(i - 1).isFocus());
		}
		cards.get(sttCard2).setCardId(cId);
		cards.get(sttCard2).setFocus(tmpFocus);

	}
	
	// Focus flags now sit on different views, so raised and lowered margins must be reapplied.
	checkFocused();

	
}
float firstLeft=0;
int gravity=GRAVITY_CENTER;

public void init()
{
	removeAllViews();
	
	int size = cards.size();
	// Overlap per card needed to fit the width; a negative value means the row fits without
	// overlap.
	offset = (size * wCard - width) / (size-1);
	firstLeft=0;
	
	if(droppedCardType)
		offset=wCard/3;
	
	if (offset <0) {
		// Fitting rows always overlap by a fifth of a card: width 600, wCard 118 and five cards
		// give offset 23, a row 498 wide and firstLeft 51.
		offset = wCard / 5;
			
		firstLeft=(width-wCard-(wCard-offset)*(size-1))/2f;
		
		
	} 
	switch(gravity)
	{
	case	GRAVITY_CENTER:break;
	case	GRAVITY_LEFT:
		firstLeft=0;
		break;
	// Doubling the centering gap moves the row's right end to the view's right edge; with
	// overlapping cards firstLeft stays 0.
	case	GRAVITY_RIGHT:	firstLeft+=firstLeft;break;
	case	GRAVITY_BOTTOM:
		
		break;
	}
	
	// No top margin is set, so cards sit at the top of the view and focused cards rise above it
	// through a negative top margin.
	for (int i = 0; i < size; i++) {LayoutParams params = new LayoutParams(wCard, hCard);
		params.leftMargin = (int) firstLeft + (int) (i * (wCard - offset));
		cards.get(i).setLayoutParams(params);
		cards.get(i).setStt(i);
		
		addView(cards.get(i));
    }
	
	// Invokes this view's window-focus callback directly after every relayout rather than waiting
	// for the window to report a change.
	onWindowFocusChanged(true);
}
	

	public float getOffset() {
		return offset;
	}
	float offset;
	
	/**
	 * msg.what selects the edge; each card is made visible, then slides in over 200 ms from an
	 * offset taken from its window position, so this must run after layout.
	 */
	Handler handler=new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			int pos=msg.what;
			for(int i=0;i<cards.size();i++)
			{
				
				int[] l=new int[2];
				cards.get(i).setVisibility(View.VISIBLE);
				cards.get(i).getLocationInWindow(l);
				
				int x = l[0];
				int y = l[1];
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)cards.get(i).getLayoutParams();

		        cards.get(i).setVisibility(View.VISIBLE);
				TranslateAnimation ta=null;
				if(pos==POS_3H)
				{
					
				 ta = new TranslateAnimation(width-x-wCard, 0,0,0);
					
				}
				else if(pos==POS_12H)
				{
				
					 ta = new TranslateAnimation(0, 0, -y, 0);
				}
				else if(pos==POS_9H)
				{
				
					 ta = new TranslateAnimation(-x, 0,0, 0);
				}
				
				ta.setDuration(200);
				cards.get(i).startAnimation(ta);
			}
			
			super.handleMessage(msg);
		 }
	};
	
}
