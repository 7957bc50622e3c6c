/*
 * A pot display variant that inflates my_pot_view_right into itself with a yellow amount label. It
 * fills the inherited PotView fields (pot label, coin container, chip image, coin size and
 * margin). Its addCoin shows the chip and writes the amount using one of two Util formatters,
 * chosen by size.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import htg.beme.tienlen.Util;
import htg.ibeme.tienlen.R;

public class MyPotViewRight extends PotView {

    public MyPotViewRight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPotViewRight(Context context) {
        super(context);
    }

    /**
     * This overrides the PotView init hook. It inflates the layout first, so that the findViewById
     * calls below can find the children.
     */
    @Override
    protected void init() {
        String infService = Context.LAYOUT_INFLATER_SERVICE;

        LayoutInflater li = (LayoutInflater) getContext().getSystemService(
                infService);
        li.inflate(R.layout.my_pot_view_right, this, true);

        pot = (TextView) findViewById(R.id.pot);
        pot.setTextColor(Color.YELLOW);
        coinpot = (RelativeLayout) findViewById(R.id.coinpot);
        chip = (ImageView) findViewById(R.id.my_chip);
        // The coin is 18 dp square with a 1.5 dp margin, scaled by the inherited density and
        // truncated. At density 2.0 this gives 36 px coins and a 3 px margin; at 1.5 it gives 27
        // px and 2 px.
        w = (int) (18 * density);
        h = (int) (18 * density);
        margin = (int) (1.5 * density);
        numberCoin = 0;
    }

    /**
     * This stores coin as the new total rather than adding to it. It shows both the chip and the
     * label even when coin is 0.
     */
    @Override
    public void addCoin(long coin) {
        money = coin;

        chip.setVisibility(View.VISIBLE);
        pot.setVisibility(View.VISIBLE);
        // The formatter is chosen by size. 9999 goes through formatCurrency, while 10000 and above
        // go through formatCurrency2 with false.
        if (coin < 10000) {
            pot.setText(Util.formatCurrency(coin));
        } else {
            pot.setText(Util.formatCurrency2(coin, false));
        }
    }
}
