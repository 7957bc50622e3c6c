/*
 * Base LinearLayout for a pot display with a request button, two bet amount texts and their icons.
 * Both constructors call init(), which does nothing here, so a subclass overrides it to inflate
 * its own layout and then calls findId() to bind the public widget fields.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import htg.ibeme.tienlen.R;

public class ChuongPotView extends LinearLayout{
	public Button btn_request;
	public ImageView img_MainBet,img_RoundBet;
	public TextView txt_mainbet, txt_roundbet, txt_request;
	public RelativeLayout l1,l2;
	public ChuongPotView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ChuongPotView(Context context) {
		super(context);
		init();
	}
	
	/**
	 * Runs from inside the constructor, before any subclass field initializers, so an override
	 * must not depend on subclass fields.
	 */
	protected void init() {
		
	}
	
	/**
	 * Must run after inflation; any field whose id is missing from the inflated layout stays null.
	 */
	protected void findId() {
		l1= (RelativeLayout) findViewById(R.id.l1);
		l2= (RelativeLayout) findViewById(R.id.l2);
		txt_request = (TextView) findViewById(R.id.txt_request);
		txt_mainbet = (TextView) findViewById(R.id.txtKoinMain);
		txt_roundbet = (TextView) findViewById(R.id.txtKoinRound);
		btn_request = (Button) findViewById(R.id.btn_roundbet);
		img_RoundBet = (ImageView) findViewById(R.id.imgRoundBet);
		img_MainBet = (ImageView) findViewById(R.id.imgMainBet);
	}
}
