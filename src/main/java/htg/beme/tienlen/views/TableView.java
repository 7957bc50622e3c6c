/*
 * Builds a table tile showing stake, seat count, a three-digit table number, lock and quick icons,
 * and a bar whose width is the occupancy share of its background's width. resetView fills all of
 * these from a TableInfo and a background resource, and can refill an existing tile. onDraw
 * recomputes the bar width a single time, on the first draw.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import htg.beme.tienlen.Util;
import htg.beme.tienlen.parceableobject.TableInfo;
import htg.ibeme.tienlen.R;

public class TableView extends LinearLayout {
	public TextView money;
	public TextView number_player;
	public TextView roomId;
	public int id;
	public LinearLayout layout;
	public LinearLayout status_bar_bg;
	public ImageView status_bar;
	public ImageView faster;
	public ImageView locking;
	boolean first = false;
	float percent;

	public TableView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public TableView(Context context, TableInfo ti, int background) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_table, this, true);
		layout = (LinearLayout) findViewById(R.id.view_table_layout);
		status_bar_bg = (LinearLayout) findViewById(R.id.view_table_status_bar_bg);
		status_bar = (ImageView) findViewById(R.id.view_table_status_bar);
		locking = (ImageView) findViewById(R.id.view_table_lock);
		money = (TextView) findViewById(R.id.view_table_blink);
		roomId = (TextView) findViewById(R.id.view_table_room_id);
		faster = (ImageView) findViewById(R.id.view_table_faster);
		number_player = (TextView) findViewById(R.id.view_table_number_player);
		resetView(ti, background);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!first) {
			first = true;
			// This block runs once per instance, since first is only ever set to true. At 100
			// percent it also switches to the full bar image.
			float tmpP = percent * status_bar_bg.getLayoutParams().width / 100;
			LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) status_bar.getLayoutParams();
			params.width = (int) tmpP;
			status_bar.setLayoutParams(params);
			if (percent == 100) {
				status_bar.setImageResource(R.drawable.bar_line_full);
			}
			// Requests another draw so the new bar width is shown.
			postInvalidate();
		}
		super.onDraw(canvas);
	}

	public void resetView(TableInfo ti, int background) {
		layout.setBackgroundResource(background);
		money.setText(Util.formatCurrency(ti.desc));
		number_player.setText(ti.numPlayer + "/" + ti.maxPlayer);
		layout.setTag(ti.tblId);
		percent = (float) (ti.numPlayer) / (float) (ti.maxPlayer) * 100;
		String tableId = "";
		String tmpId = (ti.tblId + 1) + "";
		// Pads the one-based number to three digits: tblId 4 gives "005", while 99 gives "100"
		// with no padding.
		for (int i = 0; i < 3 - tmpId.length(); i++) {
			tableId += "0";
		}
		roomId.setText(tableId + (ti.tblId + 1));
		id = ti.tblId;
		if (ti.isSetPwd) {
			locking.setVisibility(View.VISIBLE);
		} else {
			locking.setVisibility(View.GONE);
		}
		if (ti.isQuick) {
			faster.setVisibility(View.VISIBLE);
		} else {
			faster.setVisibility(View.GONE);
		}
		// A table in play uses the full-bar image whatever its occupancy.
		if (ti.isPlaying) {
			status_bar.setImageResource(R.drawable.bar_line_full);
		} else {
			status_bar.setImageResource(R.drawable.bar_line);
		}
		
		// Example: 2 of 4 seats gives 50 percent, so a background 200 pixels wide yields a bar 100
		// pixels wide. The width comes from the background's layout parameters, not its measured
		// size.
		float tmpP = percent * status_bar_bg.getLayoutParams().width / 100;
		LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) status_bar.getLayoutParams();
		params.width = (int) tmpP;
		status_bar.setLayoutParams(params);
	}
}
