/*
 * A standalone pot display built on LinearLayout that shows an amount label inflated from
 * pot_view_new. Both constructors store the context and call init. addCoin shows the label with
 * the amount formatted by Util.formatCurrency(coin, false), and clearCoin empties and hides it.
 * removeAPart trims coin child views from coinpot and rewrites the label.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import htg.beme.tienlen.Util;
import htg.ibeme.tienlen.R;

public class PotViewNew extends LinearLayout {
    public TextView pot;
    public RelativeLayout coinpot;
    /**
     * Field initializers run after super() but before the constructor body, so density is already
     * set when init() uses it.
     */
    public final float density = getResources().getDisplayMetrics().density;
    int w, h, margin;
    int numberCoin = 0;
    Context context;

    public PotViewNew(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public PotViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * This is protected so subclasses can inflate a different layout. w, h and margin become 20
     * dp, 20 dp and 2 dp in pixels.
     */
    protected void init() {
        String infService = Context.LAYOUT_INFLATER_SERVICE;

        LayoutInflater li = (LayoutInflater) getContext().getSystemService(
                infService);
        li.inflate(R.layout.pot_view_new, this, true);

        pot = (TextView) findViewById(R.id.pot);
        pot.setTextColor(Color.YELLOW);
        w = (int) (20 * density);
        h = (int) (20 * density);
        margin = (int) (2 * density);
        numberCoin = 0;
    }

    /**
     * The output depends only on coin; the two addCoin overloads display the same thing.
     */
    public void addCoin(long coin, long typecoin) {

        pot.setVisibility(View.VISIBLE);
        pot.setText(Util.formatCurrency(coin, false));
    }

    public void addCoin(long coin) {

        pot.setVisibility(View.VISIBLE);
        pot.setText(Util.formatCurrency(coin, false));
    }

    /**
     * This hides the label with INVISIBLE, so the pot keeps its space in the layout.
     */
    public void clearCoin() {
        pot.setText("");
        pot.setVisibility(View.INVISIBLE);
    }

    /**
     * Zero or a negative amount clears every child. A positive amount removes only the last child,
     * if there is one. In both cases the label is set to the new amount.
     */
    public void removeAPart(long coin) {
        int childCount = coinpot.getChildCount();
        if (coin <= 0) {
            coinpot.removeAllViews();
        } else if (childCount > 0) {
            coinpot.removeViewAt(childCount - 1);
        }
        pot.setText(Util.formatCurrency(coin, false));
    }
}
