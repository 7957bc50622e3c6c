/*
 * Renders one table tile for a lobby list. The four-argument constructor inflates
 * view_tables_xocdia into this view, keeps its child views in public fields, and fills them
 * through resetTableXocdiaView, which can be called again to show a different table. A tile shows
 * the formatted stake, the player count, a zero-padded 1-based table number, lock and quick icons,
 * and a bar whose width scales with how full the table is. The table id is kept both in id and as
 * the root layout's tag.
 */
package htg.beme.tienlen.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import htg.beme.tienlen.Util;
import htg.beme.tienlen.parceableobject.TableInfo;
import htg.ibeme.tienlen.R;

public class TableXocdiaView extends LinearLayout {
	/** linearlayout root */
	public LinearLayout layout;
	public LinearLayout status_bar_bg;
	/** imageview thể hiện status */
	public ImageView status_bar,locking;
	/** các textview */
	public TextView money,roomId,number_player,minmax;
	public ImageView faster;
	float percent;
	ProgressBar progressbar;
	boolean first = false;
	public int id;
	public TextView idTable;
	/**
	 * This constructor does not inflate the layout, so the view fields stay null and
	 * resetTableXocdiaView cannot be used on a view built this way.
	 */
	public TableXocdiaView(Context context,AttributeSet attrs) {
        super(context,attrs);
    }
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
    public TableXocdiaView(Context context,TableInfo ti,int background,boolean isXocdia) {
		super(context);
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
	            //分别引用这些控件
				inflater.inflate(R.layout.view_tables_xocdia, this, true);
				layout = (LinearLayout)findViewById(R.id.view_table_layout);
				status_bar_bg = (LinearLayout)findViewById(R.id.view_table_status_bar_bg);
				status_bar = (ImageView)findViewById(R.id.view_table_status_bar);
				locking = (ImageView)findViewById(R.id.view_table_lock);
				money = (TextView)findViewById(R.id.view_table_blink);
				roomId = (TextView)findViewById(R.id.view_table_room_id);
				faster = (ImageView)findViewById(R.id.view_table_faster);
				number_player = (TextView)findViewById(R.id.view_table_number_player);
	    resetTableXocdiaView(ti,background);
	}
	public void resetTableXocdiaView( TableInfo ti,int background){
        layout.setBackgroundResource(background);
        money.setText(Util.formatCurrency(ti.desc));
        number_player.setText((ti.numPlayer)+"/"+ti.maxPlayer);
        layout.setTag( ti.tblId);
        // The float cast makes the division floating point: 3 of 4 players gives 75.0.
        percent = (float)ti.numPlayer/ti.maxPlayer*100.0F;
        String tableId = "";
        // Shown numbers are tblId + 1, padded to three digits: tblId 4 gives "5", two zeros are
        // added, so "005"; tblId 999 gives "1000" with no padding.
        String tmpId = "" + (ti.tblId + 1);
        // pad the table number to three digits
        for(int i=0;i<3-tmpId.length();i++)
			tableId+="0";
		roomId.setText(tableId+(ti.tblId+1));
        id = ti.tblId;
        
       if(ti.isSetPwd)
    	   locking.setVisibility(VISIBLE);
       else
    	   locking.setVisibility(GONE);
       
       if(ti.isQuick)
    	   faster.setVisibility(VISIBLE);
       else
    	   faster.setVisibility(GONE);
       
	 	if(ti.isPlaying)
	 		status_bar.setImageResource(R.drawable.bar_line_full);
	 	else
	 		status_bar.setImageResource(R.drawable.bar_line);
	 	
	 	
		 // Scales the bar against the background's layout-params width, not its measured width: 75
		 // percent of 200 gives 150.
		 float tmpP = percent*status_bar_bg.getLayoutParams().width/100 ;

	 	LayoutParams params = (LayoutParams) status_bar.getLayoutParams();
        params.width = (int)tmpP;
        status_bar.setLayoutParams(params);
	}

     
}
