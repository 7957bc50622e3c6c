/*
 * Shows one TheCao entry. setData sets the card image from res and reads isKm: it shows the img_km
 * icon for 1 and hides it for 0 and -1. For -1 it also puts "Bảo trì" in the status text.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import htg.beme.tienlen.object.TheCao;
import htg.ibeme.tienlen.R;

public class ThecaoView extends LinearLayout {

	public TextView tv_baotri;
	public RelativeLayout rlayout;
	public ImageView img_km, img_card;

	public ThecaoView(Context context) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_nap_card, this, true);
		rlayout = (RelativeLayout) findViewById(R.id.rlayout);
		img_card = (ImageView) findViewById(R.id.img_card);
		img_km = (ImageView) findViewById(R.id.img_km);
		tv_baotri = (TextView) findViewById(R.id.tv_baotri);

	}

	public void setData(TheCao the) {
		// Clearing the text first means a reused view drops any earlier status text. isKm values
		// outside 1, 0 and -1 leave the icon as it was.
		tv_baotri.setText("");
		if (the.isKm == 1) {
			img_km.setVisibility(View.VISIBLE);
		} else if(the.isKm == 0){
			img_km.setVisibility(View.GONE);
		}else if(the.isKm == -1){
			img_km.setVisibility(View.GONE);
			tv_baotri.setText("Bảo trì");
		}
		
		img_card.setBackgroundResource(the.res);
	}
}
