/*
 * Lays out a single row of mini CardViews inside a RelativeLayout, each card overlapping the one
 * before it. setCardVector builds new cards from a list of card ids and then calls init to place
 * them. init also runs on every size change; it clears all children first, so the same cards are
 * re-added rather than duplicated.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Vector;

public class CardsHelpView extends RelativeLayout{
	ArrayList<CardView> cards = new ArrayList<CardView>();
	public final float density = getResources().getDisplayMetrics().density;
	/**
	 * Card size is half of 59 by 77 dp; at density 2 that gives 59 by 77 pixels.
	 */
	int wCard = (int)(((float)59 * density)/2);
	int hCard = (int)(((float)77 * density)/2);
	float width;
	float height;
	float offset;
	float firstLeft = 0;
	public CardsHelpView(Context context) {
		super(context);
		this.context = context;
		setWH();
	}
	
	public CardsHelpView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setWH();
	}

	public CardsHelpView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		setWH();
	}
	
	public void setWH(){
		wCard = (int)(((float)59 * density)/2);
		hCard = (int)(((float)77 * density)/2);
	}
	
	public ArrayList<CardView> getCards() {
		return cards;
	}
	
	Context context;
	public void setCardVector(Vector<Integer> list){
		cards = new ArrayList<CardView>();
		for (int i = 0; i < list.size(); i++){
			CardView c = new CardView(context,list.get(i), true);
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
	
	public void init(){
		removeAllViews();
		int size = cards.size();
		// Integer division, then stored as a float. With wCard 59 the offset is 11, so card i sits
		// at 48·i pixels and each card overlaps the previous one by 11 pixels.
		offset = wCard/5;
		firstLeft = 0;
		for (int i = 0; i < size; i++){
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(wCard, hCard);
				params.leftMargin = (int) firstLeft + (int)(i * (wCard - offset));
				cards.get(i).setLayoutParams(params);
				cards.get(i).setStt(i);
				addView(cards.get(i));
		}
	}
	
	public float getOffset() {
		return offset;
	}
	
	
}
