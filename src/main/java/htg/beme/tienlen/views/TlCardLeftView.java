/*
 * Compound view that inflates view_card_left_tl into itself and shows a card count; setCardLeft
 * writes the number as decimal text into txtCardLeft.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import htg.ibeme.tienlen.R;

public class TlCardLeftView extends RelativeLayout{
	public TextView txtCardLeft;
	Context context;
	
	public TlCardLeftView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initLayout();
	}
	
	public TlCardLeftView(Context context) {
		super(context);
		this.context = context;
		initLayout();
	}
	
	/**
	 * Both constructors call this, and setCardLeft depends on it, since it is the only place
	 * txtCardLeft is assigned.
	 */
	protected void initLayout(){
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_card_left_tl, this, true);
		
		txtCardLeft = (TextView) findViewById(R.id.txt_card_left);
	}
	
	public void setCardLeft(int cardLeft){
		txtCardLeft.setText(""+cardLeft);
	}
}
