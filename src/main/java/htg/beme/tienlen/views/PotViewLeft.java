/*
 * A white-text pot display that fills PotView's inherited fields from the pot_view_left layout. It
 * uses a larger coin size than the right-hand variant.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import htg.ibeme.tienlen.R;

public class PotViewLeft extends PotView {

    public PotViewLeft(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PotViewLeft(Context context) {
        super(context);

    }

    /**
     * This overrides the PotView init hook. It inflates first, then binds the children and sets
     * the coin geometry.
     */
    @Override
    protected void init() {
        String infService = Context.LAYOUT_INFLATER_SERVICE;

        LayoutInflater li = (LayoutInflater) getContext().getSystemService(
                infService);
        li.inflate(R.layout.pot_view_left, this, true);

        pot = (TextView) findViewById(R.id.pot);
        pot.setTextColor(Color.WHITE);
        coinpot = (RelativeLayout) findViewById(R.id.coinpot);
        chip = (ImageView) findViewById(R.id.my_chip);
        // Each coin is 20 dp square with a 2 dp margin. At density 1.5 this truncates to 30 px
        // coins and a 3 px margin.
        w = (int) (20 * density);
        h = (int) (20 * density);
        margin = (int) (2 * density);
        numberCoin = 0;
    }

}
