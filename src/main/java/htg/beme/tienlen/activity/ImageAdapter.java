/*
 * Lists one row per game entry in vData, showing its name, level, wins and losses, but only for
 * entries whose game name is in the fixed set checked by shown. getCount counts those entries, and
 * itemAt maps an adapter position to the matching entry, skipping the rest. This keeps positions 0
 * to count-1 in line with the filtered rows. vData must be assigned before the list asks for its
 * count.
 */
package htg.beme.tienlen.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import htg.beme.tienlen.data.User;
import htg.ibeme.tienlen.R;

import java.util.Vector;

class ImageAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Assigned from outside after construction; getCount and itemAt walk it on every call.
	 */
	public Vector<User.GameLevel> vData;
	public ImageAdapter(Context c) {
		this.mContext = c;
	}

	@Override
	public int getCount() {
		
		int tong = 0;
		for (int index = 0; index < vData.size(); index++) {
			User.GameLevel gTop = vData.elementAt(index);
			System.out.println("=GameTop>> " + gTop.getGame());
			if(shown(gTop.getGame())){
						tong++;
			}
		}
		return tong;
	}

	@Override
	public Object getItem(int pos) {
		// Returns the position itself, not the GameLevel at that position.
		return pos;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	/**
	 * Exact, case-sensitive match against a fixed list of game names; a null name throws here.
	 */
	private static boolean shown(String g) {
		return g.equals("Phỏm") || g.equals("Chắn")
				|| g.equals("Ba cây") || g.equals("Ba cây chương")
				|| g.equals("TLMN") || g.equals("Liêng")
				|| g.equals("Bing")
				|| g.equals("TLDC") || g.equals("Sâm");
	}

	private User.GameLevel itemAt(int position) {
		for (int index = 0; index < vData.size(); index++) {
			// position counts down once per shown entry only, because && skips the decrement for
			// hidden ones; e.g. shown flags [yes, no, yes] with position 1 gives 1→0 at index 0,
			// skips index 1, then matches 0 at index 2.
			if (shown(vData.elementAt(index).getGame()) && position-- == 0) {
				return vData.elementAt(index);
			}
		}
		return vData.elementAt(position);
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// A new row is inflated on every call; convertView is not reused.
				View vi = inflater.inflate(R.layout.item_achievement, parent, false);
			LinearLayout layout = (LinearLayout) vi.findViewById(R.id.layout);
		
			 	TextView tv1 = (TextView) vi.findViewById(R.id.item_name);
	            User.GameLevel item = itemAt(position);
	            String game = item.getGame();
	            // Matched ignoring case here, unlike the exact match in shown, and replaced by a
	            // display name.
	            if(game.equalsIgnoreCase("bing"))
	            	game = "Mậu binh";
	            tv1.setText(game);
	            
	            TextView tv2 = (TextView) vi.findViewById(R.id.item_lvl);
	            tv2.setText("Cấp độ " +item.getLevel());
	            
	            TextView tv3 = (TextView) vi.findViewById(R.id.item_win);
	            tv3.setText(item.getWin()+"");
	            
	            TextView tv4 = (TextView) vi.findViewById(R.id.item_lose);
	            tv4.setText(item.getLoose()+"");
	            
			return vi;
	}
	
}
