/*
 * Shows one SmsSyntax entry. The constructor inflates the row and finds its views, and setData
 * fills them: it sets the two amount texts, toggles the img_km icon from isKm and, unless isKm is
 * -1, makes the syntax text report the row position to the listener when clicked.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import htg.beme.tienlen.Util;
import htg.beme.tienlen.activity.itf.OnTextViewClickListener;
import htg.beme.tienlen.data.SmsSyntax;
import htg.ibeme.tienlen.R;

public class SmsView extends LinearLayout {

	public TextView tv_money;
	public TextView tv_usemoney, tv_synax;
	public ImageView img_km, img_sms;

	public SmsView(Context context, SmsSyntax request) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_nap_sms, this, true);

		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_usemoney = (TextView) findViewById(R.id.tv_usemoney);
		tv_synax = (TextView) findViewById(R.id.tv_syntax);
		img_sms = (ImageView) findViewById(R.id.img_sms);
		img_km = (ImageView) findViewById(R.id.img_km);

	}

	public void setData(SmsSyntax sms, final OnTextViewClickListener listener, final int position) {
		// isKm values other than 1, 0 and -1 leave the icon's visibility as it was.
		if (sms.isKm == 1) {
			img_km.setVisibility(View.VISIBLE);
		} else if(sms.isKm == 0){
			img_km.setVisibility(View.GONE);
		}else if(sms.isKm == -1){
			img_km.setVisibility(View.GONE);
		}

		tv_money.setText(sms.tag.toString() + " Koin");
		tv_usemoney.setText(Util.formatCurrency(sms.money));
		// For -1 the syntax text is replaced and no click listener is attached here. In the other
		// cases setData does not set this text, leaving whatever it already shows.
		if(sms.isKm == -1){
			tv_synax.setText("Bảo trì");
		}else{
			tv_synax.setOnClickListener(new OnClickListener() {
	
				@Override
				public void onClick(View v) {
						
						if (listener != null) {
							listener.onTextViewClickListener(position);
						}
				}
			});
		}
	}
}
