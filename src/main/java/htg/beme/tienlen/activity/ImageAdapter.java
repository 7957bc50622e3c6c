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
			if((gTop.getGame().equals("Phỏm") || gTop.getGame().equals("Chắn")
					||gTop.getGame().equals("Ba cây") || gTop.getGame().equals("Ba cây chương")
					||gTop.getGame().equals("TLMN") || gTop.getGame().equals("Liêng")
					||gTop.getGame().equals("Bing")
					||gTop.getGame().equals("TLDC") || gTop.getGame().equals("Sâm")	)){
						tong++;
			}
		}
		return tong;
	}

	@Override
	public Object getItem(int pos) {
		return pos;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View vi = inflater.inflate(R.layout.item_achievement, parent, false);
			LinearLayout layout = (LinearLayout) vi.findViewById(R.id.layout);
		
			 	TextView tv1 = (TextView) vi.findViewById(R.id.item_name);
	            String game = vData.elementAt(position).getGame();
	            if(game.equalsIgnoreCase("bing"))
	            	game = "Mậu binh";
	            tv1.setText(game);
	            
	            TextView tv2 = (TextView) vi.findViewById(R.id.item_lvl);
	            tv2.setText("Cấp độ " +vData.elementAt(position).getLevel());
	            
	            TextView tv3 = (TextView) vi.findViewById(R.id.item_win);
	            tv3.setText(vData.elementAt(position).getWin()+"");
	            
	            TextView tv4 = (TextView) vi.findViewById(R.id.item_lose);
	            tv4.setText(vData.elementAt(position).getLoose()+"");
	            
			return vi;
	}
	
}
