/*
 * Purchase-package tile inflated from view_iap. Both constructors inflate the layout and then bind
 * widgets in init(), which at once applies the promotion display from the global BemConfig.kmIap
 * flag. setType picks the tile's background by index, and callers fill the public price and amount
 * texts themselves.
 */
package htg.beme.tienlen.views;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import htg.beme.tienlen.BemConfig;
import htg.ibeme.tienlen.R;

@SuppressLint("NewApi")
public class IapView extends LinearLayout {
	public IapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Service.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_iap, this, true);
		init();
	}

	public IapView(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Service.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_iap, this, true);
		init();
	}
	public TextView tv_vnd,tv_xu,tv_baotri;
	public StrikethroughTextView tv_old_xu;
	public RelativeLayout layout;
	public ImageView img_km;
	/**
	 * Index 0 to 4 selects iap_1 to iap_5. Any other value leaves the current background
	 * unchanged.
	 */
	int type;
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
		// layout is already bound, because init() ran in the constructor, so the background
		// updates at once.
		setBackground();
	}

	private void setBackground(){
		switch (type) {
		case 0:
			layout.setBackgroundResource(R.drawable.iap_1);
			break;
		case 1:
			layout.setBackgroundResource(R.drawable.iap_2);
			break;
		case 2:
			layout.setBackgroundResource(R.drawable.iap_3);
			break;
		case 3:
			layout.setBackgroundResource(R.drawable.iap_4);
			break;
		case 4:
			layout.setBackgroundResource(R.drawable.iap_5);
			break;

		default:
			break;
		}
	}
	private void init(){
		tv_vnd = (TextView) findViewById(R.id.tv_vnd);
		tv_xu = (TextView) findViewById(R.id.tv_xu);
		tv_old_xu = (StrikethroughTextView) findViewById(R.id.tv_old_xu);
		tv_baotri = (TextView) findViewById(R.id.tv_baotri);
		layout = (RelativeLayout) findViewById(R.id.layout);
		img_km = (ImageView) findViewById(R.id.img_km);
		setData();
	}
	
	/**
	 * Reads the flag at call time: 1 shows the promo badge and the struck-through old amount, 0
	 * hides both, and -1 hides both and sets the maintenance text. Any other value changes
	 * nothing.
	 */
	public void setData(){
		if(BemConfig.kmIap == 1){
			img_km.setVisibility(View.VISIBLE);
			tv_old_xu.setVisibility(View.VISIBLE);
		}else if(BemConfig.kmIap == 0){
			img_km.setVisibility(View.GONE);
			tv_old_xu.setVisibility(View.GONE);
		}else if(BemConfig.kmIap == -1){
			img_km.setVisibility(View.GONE);
			tv_old_xu.setVisibility(View.GONE);
			tv_baotri.setText("Bảo trì");
		}
	}
}
