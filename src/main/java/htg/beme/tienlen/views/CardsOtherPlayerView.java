/*
 * Shows an opponent's hand as up to three rows of overlapping mini cards, placed according to pos.
 * setCardArr and setCardVector build the CardViews, passing on the touch and click listeners held
 * by CardsView, then call init. init also runs on each size change; it clears the children and
 * re-adds every card with a short fade-in.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class CardsOtherPlayerView extends CardsView{
	/**
	 * Seat selector for the layout. 0 puts the rows at the top left, 3 at the right near the
	 * vertical centre, and 9 at the left near the vertical centre; any other value leaves
	 * everything at zero, like 0.
	 */
	int pos = 0;
	int wCard = 0;
	int hCard = 0;
	
	public CardsOtherPlayerView(Context context) {
		super(context);
		this.context = context;
		setWH();
	}

	public CardsOtherPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setWH();
	}
	public CardsOtherPlayerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		setWH();
	}
	
	public int getPos() {
		return pos;
	}
	public void setPos(int pos) {
		this.pos = pos;
	}
	
	@Override
	public boolean isDroppedCardType(){
		return droppedCardType;
	}
	
	@Override
	public void setWH(){
		wCard = (int)(((float)59 * density)/2);
		hCard = (int)(((float)77 * density)/2);
	}
	
	@Override
	public void setCardArr(List<Integer> list){
		cards = new ArrayList<CardView>();
		for (int i = 0; i < list.size(); i++){
			CardView c = new CardView(context,list.get(i), touchListener, clickListener, true);
			cards.add(c); 
		}
		init();
	}
	
	@Override
	public void setCardVector(Vector<Integer> list){
		cards = new ArrayList<CardView>();
		for (int i = 0; i < list.size(); i++){
			CardView c = new CardView(context,list.get(i), touchListener, clickListener, true);
			cards.add(c); 
		}
		init();
	}
	
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.width = w;
		this.height = h;
		init();
	}
	
	@Override
	public void init(){
		removeAllViews();
		// cards are laid out in rows of up to 5
		int sl1 = 0, sl2 = 0, sl3 = 0;
		if (cards.size() >= 10){
			sl1 = 5;
			sl2 = 5;
			// The third row takes every card beyond ten, so sixteen cards give a third row of six.
			sl3 = cards.size() - 10;
		}else if (cards.size() < 10 && cards.size() >= 5){
			sl1 = 5;
			sl2 = cards.size() - 5;
		}else if (cards.size() < 5){
			sl1 = cards.size();
		}
		// Row count rounded up: 7 cards give 2.
		int sl = (int)(cards.size()/5);
		if (cards.size() % 5 > 0)
			sl++;
		float y = 0;
		float f1 = 0;
		float f2 = 0;
		float f3 = 0;
		switch (pos){
			case 0:
				f1 = 0;
				f2 = 0;
				f3 = 0;
				break;
			case 3:
				// Example at density 2 (wCard 59, hCard 77) with 7 cards in a 400 by 300 view: y =
				// (300 − 38·3)/2 = 93, f1 = 400 − 29·6 = 226 and f2 = 400 − 29·3 = 313, so the
				// shorter second row starts further right.
				y = (height - (hCard / 2)*(sl+1))/2; 
				f1 = width - (wCard / 2)*(sl1+1);
				f2 = width - (wCard / 2)*(sl2+1);
				f3 = width - (wCard / 2)*(sl3+1);
				break;
			case 9:
				y = (height - (hCard / 2)*(sl+1))/2;
				f1 = 0;
				f2 = 0;
				f3 = 0;
				break;
		}
		// Half-card step: with wCard 59 the offset is 29, so consecutive cards start 30 pixels
		// apart.
		offset = wCard / 2;
		// One 100 ms fade-in is shared by every card and replays on each init, including after
		// resizes.
		AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
		aa.setDuration(100);
		for (int i = 0; i < sl1; i++){
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(wCard, hCard);
			params.leftMargin = (int) f1 + (int)(i * (wCard - offset));
			params.topMargin = (int)y;
			cards.get(i).setLayoutParams(params);
			cards.get(i).setStt(i);
			addView(cards.get(i));
			cards.get(i).startAnimation(aa);
		}
		for (int i = 0; i < sl2; i++){
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(wCard, hCard);
			params.leftMargin = (int) f2 + (int)(i * (wCard - offset));
			// Each row sits half a card height below the previous one, so the rows overlap
			// vertically.
			params.topMargin = (int)y + (hCard / 2);
			cards.get(i+5).setLayoutParams(params);
			cards.get(i+5).setStt(i+5);
			addView(cards.get(i+5));
			cards.get(i+5).startAnimation(aa);
		}
		for (int i = 0; i < sl3; i++){
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(wCard, hCard);
			params.leftMargin = (int) f3 + (int)(i * (wCard - offset));
			params.topMargin = (int)y +hCard;
			cards.get(i+10).setLayoutParams(params);
			cards.get(i+10).setStt(i+10);
			addView(cards.get(i+10));
			cards.get(i+10).startAnimation(aa);
		}
	}
}
