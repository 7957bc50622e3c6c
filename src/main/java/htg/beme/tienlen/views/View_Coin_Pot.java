/*
 * Wraps the view_coin_pot layout in a RelativeLayout and exposes its coin text and image views as
 * public fields. Both constructors go through init(), which ends by calling the findId() hook.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import htg.ibeme.tienlen.R;

public class View_Coin_Pot extends RelativeLayout {

	public TextView txt_koin;
	public ImageView img_koin; 
	public View_Coin_Pot(Context context,AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	

	

	public View_Coin_Pot(Context context) {
		super(context);
		init();
	}



	protected void init() {
		String infService = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater li = (LayoutInflater) getContext()
				.getSystemService(infService);
		li.inflate(R.layout.view_coin_pot, this, true);
		txt_koin = (TextView) findViewById(R.id.tv_coin);
		img_koin = (ImageView) findViewById(R.id.img_coin);
		// findId() does nothing here. An override runs after the two coin views are found, but
		// inside the superclass constructor, before the subclass's own field initializers.
		findId();
		
	}
	
	protected void findId(){
		
	}

	}
