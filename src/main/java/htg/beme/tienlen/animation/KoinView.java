/*
 * A fixed-size board that shows a signed amount as text over a background image. Its size in
 * pixels comes from screen density, and the layout is inflated into this view.
 */
package htg.beme.tienlen.animation;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import htg.ibeme.tienlen.R;

public class KoinView extends AnimationLayout {

	private final float density = this.getResources().getDisplayMetrics().density;
	
	/**
	 * The size is scaled from density-independent units; at density 2.0 the board is 244 by 62
	 * pixels.
	 */
	public final int wBoard = (int) (122 * density);
	public final int hBoard = (int) (31 * density);

	private TextView txtKoin;
	private ImageView imgBgr;

	public KoinView(Context context) {
		super(context);
		// setSize runs before inflation and uses the pixel sizes computed in the field
		// initialisers.
		setSize(wBoard, hBoard);
		initLayout();
	}

	protected void initLayout() {
		LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_board_koin, this, true);
		txtKoin = (TextView) this.findViewById(R.id.txtKoin);
		imgBgr = (ImageView) this.findViewById(R.id.img_board);
	}

	public void setKoin(String strKoin) {
		// The sign is read from the text, so a value formatted with a leading '-' counts as
		// negative.
		if (strKoin != null && strKoin.startsWith("-")) {
			imgBgr.setImageResource(R.drawable.chip_red);
		} else {
			imgBgr.setImageResource(R.drawable.chip_red);
		}
		txtKoin.setText(strKoin);
	}

	public void setKoin(int koin) {
		setKoin(String.valueOf(koin));
	}
}
