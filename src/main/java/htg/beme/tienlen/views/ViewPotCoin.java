/*
 * Shows a pot as a chip image button, a yellow amount label and a coinpot container. setCoin
 * stores the amount that getChip() returns and displays it. addCoin only rewrites the label,
 * setChip picks the chip image from a code, clearCoin hides both views, and removeAPart trims
 * coinpot's children. init() runs from each constructor and has to finish before any setter is
 * used, because the setters rely on the views it looks up.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import htg.beme.tienlen.Util;
import htg.ibeme.tienlen.R;

public class ViewPotCoin extends LinearLayout {

	public TextView pot;
	public ImageButton chip;
	public RelativeLayout coinpot;
	/**
	 * Field initializers run before the constructor body, so init() can already use density. For
	 * example, a density of 2.0 gives w = h = 40 px and margin = 4 px.
	 */
	public final float density = getResources().getDisplayMetrics().density;
	int numberCoin = 0, w, h, margin;
	/**
	 * Only setCoin writes this value. addCoin and removeAPart change the label without updating
	 * it.
	 */
	long coin = 0;
	Context context;

	public ViewPotCoin(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public ViewPotCoin(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	protected void init() {
		String inflater = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(inflater);
		li.inflate(R.layout.pot_view_coin, this, true);
		pot = (TextView) findViewById(R.id.pot);
		pot.setTextColor(Color.YELLOW);
		coinpot = (RelativeLayout) findViewById(R.id.coinpot);
		chip = (ImageButton) findViewById(R.id.my_chip);
		w = (int) (20 * density);
		h = (int) (20 * density);
		margin = (int) (2 * density);
		numberCoin = 0;
	}

	/**
	 * Shows the chip with the red image and disables it. A later setChip call enables it again.
	 */
	public void setEnble() {
		chip.setVisibility(View.VISIBLE);
		chip.setBackgroundResource(R.drawable.chip_red);
		chip.setEnabled(false);
	}

	public void setCoin(long coins) {
			coin = coins;
			chip.setVisibility(View.VISIBLE);
			pot.setVisibility(View.VISIBLE);
			pot.setText(Util.formatCurrencys(coins, false));
	}
	
	public void setChip(int number){
		chip.setVisibility(View.VISIBLE);
		pot.setVisibility(View.VISIBLE);
		chip.setEnabled(true);
		// Codes 3 and 4 both use chip_50. Any other code keeps the current image but still shows
		// and enables the chip.
		switch (number) {
		case 1:
			chip.setBackgroundResource(R.drawable.chip_1);
			break;
		case 2:
			chip.setBackgroundResource(R.drawable.chip_5);
			break;
		case 3:
			chip.setBackgroundResource(R.drawable.chip_50);
			break;
		case 4:
			chip.setBackgroundResource(R.drawable.chip_50);
			break;
		}
	}

	public long getChip() {
		return coin;
	}
	
	public void addCoin(long mn, long mnT) {
		chip.setVisibility(View.VISIBLE);
		pot.setVisibility(View.VISIBLE);
		pot.setText(Util.formatCurrency(mn, false));
		
	}
	
	public void addCoin(long mn) {
		chip.setVisibility(View.VISIBLE);
		pot.setVisibility(View.VISIBLE);
		pot.setText(Util.formatCurrency(mn, false));
	}
	
	
	public void clearCoin(){
		pot.setText("");
		pot.setVisibility(View.INVISIBLE);
		chip.setVisibility(View.INVISIBLE);

	}
	
	/**
	 * An amount of 0 or less empties coinpot, while a positive amount removes only the last child,
	 * if there is one. For example, 300 with three children leaves two children and the label
	 * reads 300.
	 */
	public void removeAPart(long mn){
		int numberView = coinpot.getChildCount();
		if (mn <= 0) {
			coinpot.removeAllViews();
		} else {
			if (numberView > 0) {
				coinpot.removeViewAt(numberView - 1);
			}
		}
		pot.setText(Util.formatCurrency(mn, false));
	}
	

}
