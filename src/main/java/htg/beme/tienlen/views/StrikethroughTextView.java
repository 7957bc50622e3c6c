/*
 * A TextView that draws its text struck through by adding the strike-through flag to its paint.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class StrikethroughTextView extends TextView {

	public StrikethroughTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPaintFlags(getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
	}
}
