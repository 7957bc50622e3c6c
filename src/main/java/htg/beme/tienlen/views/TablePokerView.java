/*
 * Builds a table tile from a TableInfo: a stake pair, a min/max pair, seat count, table number,
 * lock and quick icons, and a progress bar for occupancy. resetTablePokerView can be called again
 * to refill an existing tile. It reads desc as a base amount, and every money value shown is a
 * multiple of it. The local formatCurrency2 shortens the min/max figures to K and M units.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import htg.beme.tienlen.Util;
import htg.beme.tienlen.parceableobject.TableInfo;
import htg.ibeme.tienlen.R;

public class TablePokerView extends LinearLayout {
	public TextView money;
	public TextView idTable;
	public TextView number_player;
	public int id;
	public LinearLayout layout;
	ProgressBar progressbar;
	public ImageView faster;
	public ImageView locking;
	boolean first = false;
	public TextView minmax;
	float percent;

	public TablePokerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public TablePokerView(Context context, TableInfo ti, boolean isPoker) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_table_poker, this, true);
		layout = (LinearLayout) findViewById(R.id.view_table_layout);
		progressbar = (ProgressBar) findViewById(R.id.progressbar);
		locking = (ImageView) findViewById(R.id.view_table_lock);
		money = (TextView) findViewById(R.id.view_table_blink);
		minmax = (TextView) findViewById(R.id.view_table_blink_minmax);
		idTable = (TextView) findViewById(R.id.view_table_room_id);
		faster = (ImageView) findViewById(R.id.view_table_faster);
		number_player = (TextView) findViewById(R.id.view_table_number_player);
		resetTablePokerView(ti);
	}

	public void resetTablePokerView(TableInfo ti) {
		// desc must parse as a long, or Long.parseLong throws; desc 500 shows 500 and 1000 as
		// formatted by Util.formatCurrency2.
		money.setText(Util.formatCurrency2(Long.parseLong(ti.desc), false) + " / " + Util.formatCurrency2(2 * Long.parseLong(ti.desc), false));
		// With desc 500 the bounds are 10000 and 200000, which formatCurrency2 below cuts to 10
		// and 200, each with a K suffix.
		minmax.setText(formatCurrency2(20 * Long.parseLong(ti.desc), false) + " / " + formatCurrency2(400 * Long.parseLong(ti.desc), false));
		number_player.setText(ti.numPlayer + " / " + ti.maxPlayer);
		layout.setTag(ti.tblId);
		System.out.println("NUMPLAYER=" + ti.numPlayer + "|" + ti.maxPlayer);
		// Example: 3 of 4 seats gives 75.
		percent = (float) (ti.numPlayer) / (float) (ti.maxPlayer) * 100;
		String tableId = "";
		String tmpId = (ti.tblId + 1) + "";
		for (int i = 0; i < 3 - tmpId.length(); i++) {
			tableId += "0";
		}
		id = ti.tblId;
		idTable.setText(tmpId);
		if (ti.isSetPwd) {
			// 0 and 4 are View.VISIBLE and View.INVISIBLE, so a hidden lock keeps its space,
			// unlike the quick icon, which uses GONE.
			locking.setVisibility(0);
		} else {
			locking.setVisibility(4);
		}

		if (ti.isQuick) {
			faster.setVisibility(View.VISIBLE);
		} else {
			faster.setVisibility(View.GONE);
		}
		progressbar.setMax(100);
		// An open table shows occupancy as primary progress and a table in play shows it as
		// secondary progress. A full table fills the whole secondary bar.
		if (!ti.isFull) {
			if (!ti.isPlaying) {
				progressbar.setProgress((int) percent);
				progressbar.setSecondaryProgress(0);
			} else {
				progressbar.setProgress(0);
				progressbar.setSecondaryProgress((int) percent);
			}
		} else {
			if (ti.isFull) {
				progressbar.setProgress(0);
				progressbar.setSecondaryProgress(100);
			}
		}
	}

	public String formatCurrency2(long value, boolean addSign) {

		int sign = value >= 0 ? 1 : -1;

		String prefix = "";
		if (addSign) {
			prefix = (sign > 0) ? "+" : "-";
		}

		String suffix = "";
		String valueNeedFormat = null;
		long absValue = Math.abs(value);
		// Digits are cut, not rounded: 1999 becomes 1 with K, and 2500000 becomes 2 with M. A sign
		// is added only when addSign is true.
		if (absValue >= 1000000) {
			valueNeedFormat = String.valueOf(absValue);
			int lenght = valueNeedFormat.length();
			if (lenght > 6) {
				valueNeedFormat = valueNeedFormat.substring(0, lenght - 6);
				suffix = "M";
			}
		} else if (absValue >= 1000) {

			valueNeedFormat = String.valueOf(absValue);
			int lenght = valueNeedFormat.length();
			if (lenght > 3) {
				valueNeedFormat = valueNeedFormat.substring(0, lenght - 3);
				suffix = "K";
			}
		} else {
			valueNeedFormat = String.valueOf(absValue);
			suffix = "";
		}

		return prefix + Util.formatCurrency(valueNeedFormat) + suffix;
	}
}
