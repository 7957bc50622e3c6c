/*
 * Shows the list of xocdia game tables and lets the user join, quick-join, refresh, sort or create
 * one. receiveData asks the session for the "xocdia" room list. dispatchEvent handles the answers:
 * table-list events fill lstTableInfo and the adapter, a join event opens the game screen through
 * join_table, and an invite event shows a popup. User actions call BemContext.instance.session and
 * show a loading indicator, which is hidden when a list or join event arrives. The field tables
 * being null marks that the next list response replaces the rows instead of appending to them, and
 * lastTime throttles reloads.
 */
package htg.beme.tienlen.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.Util;
import htg.beme.tienlen.adapter.TableXocdiaAdapter;
import htg.beme.tienlen.gambling.XocdiaPlayer;
import htg.beme.tienlen.net.KEvent;
import htg.beme.tienlen.parceableobject.TableInfo;
import htg.beme.tienlen.parceableobject.Tables;
import htg.beme.tienlen.parceableobject.XocdiaPlayers;
import htg.beme.tienlen.proto.GambTable;
import htg.beme.tienlen.proto.ListGambTableResponse;
import htg.beme.tienlen.util.KLog;
import htg.beme.tienlen.views.SliderDatTienView2;
import htg.beme.tienlen.views.XocDia_Help_View;
import htg.ibeme.tienlen.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class TablesXocdiaActivity extends BaseActivity{
	/**
	 * Null until the first list response after a reset; getListTable and refeshTable set it back
	 * to null so dispatchEvent takes its replace branch.
	 */
	protected Tables tables;
	protected ListView scrollview;
	private TableXocdiaAdapter mTableAdapter;
	private TextView title;
	/**
	 * Screen size in pixels, written in onCreate and static, so the last created instance's values
	 * are the ones kept; the locals in createTable shadow these names.
	 */
	public static int width, height;
	/**
	 * Timestamp of the last accepted reload, shared by getListTable (2000 ms gap) and refeshTable
	 * (1500 ms gap), so either one can block the other.
	 */
	private long lastTime;
	String gameCode = "";
	/**
	 * Room code last requested through getListTable; a request for the same code is ignored.
	 */
	String currentGameCode;
	/**
	 * Master list that getTableByID searches and that sortTable replaces with its reordered copy.
	 */
	public List<TableInfo> lstTableInfo = new ArrayList<TableInfo>();
	public RelativeLayout layout_help;
	public XocDia_Help_View xd_help;


	private Button btnNewbie, btnJunior, btnAmatuer, btnSenior, btnSortStatus;
	/**
	 * Sort kinds for sortTable; TYPE_1/TYPE_2 and TYPE_PLAYING/TYPE_PAUSE are the tag values the
	 * sort button flips between after each sort.
	 */
	public static final int TYPE_ID = 0;
	public static final int TYPE_MONEY = 1;
	public static final int TYPE_STATUS = 2;
	public static final String TYPE_1 = "up";
	public static final String TYPE_2 = "down";
	public static final String TYPE_PLAYING = "playing";
	public static final String TYPE_PAUSE = "pause";

	@Override
	protected void receiveData() {
		// The code is fixed to "xocdia" here, so refeshTable, quickTable and createTable all use
		// this room.
		gameCode = "xocdia";
		currentGameCode = gameCode;
		BemContext.instance.currentGameCode = gameCode;
		System.out.println("JOIN GAME="+gameCode);
		BemContext.instance.session.getListRoom(gameCode);
		
	}

	@Override
	public void onClick(View v) {
		
	}
	

	
	/**
	 * Switches to the room for the given level code. It runs only if more than 2000 ms have passed
	 * since lastTime and the code differs from currentGameCode. For example, with lastTime 10000
	 * and a call at 11500, the gap of 1500 is too small and nothing happens.
	 */
	protected void getListTable(String gamecode) {
			long currentTime = System.currentTimeMillis();
			if (currentTime - lastTime > 2000 && !gamecode.equals(currentGameCode)) {
				currentGameCode = gamecode;
				lastTime = currentTime;
				showLoadingNow();
				// The list is cleared in place and the adapter gets an empty list first, so old
				// rows vanish before the new response arrives.
				lstTableInfo.clear();
				if(mTableAdapter != null){
					mTableAdapter.myArray = new ArrayList<TableInfo>();
					mTableAdapter.notifyDataSetChanged();
				}
				tables = null;
				BemContext.instance.session.joinRoom(gamecode);
				Toast.makeText(TablesXocdiaActivity.this, "Tải danh sách bàn chơi", Toast.LENGTH_SHORT).show();
				// The button for the chosen level gets selector_btn with white text and the other
				// three get selector_btn_2 with black text. A code outside "xocdia0" to "xocdia3"
				// still reloads but restyles no button.
				if(gamecode.equals("xocdia0")){
					btnNewbie.setBackgroundResource(R.drawable.selector_btn);
					btnNewbie.setTextColor(Color.WHITE);
					btnJunior.setBackgroundResource(R.drawable.selector_btn_2);
					btnJunior.setTextColor(Color.BLACK);
					btnAmatuer.setBackgroundResource(R.drawable.selector_btn_2);
					btnAmatuer.setTextColor(Color.BLACK);
					btnSenior.setBackgroundResource(R.drawable.selector_btn_2);
					btnSenior.setTextColor(Color.BLACK);
				}
				else if(gamecode.equals("xocdia1")){
					
					btnNewbie.setBackgroundResource(R.drawable.selector_btn_2);
					btnNewbie.setTextColor(Color.BLACK);
					btnJunior.setBackgroundResource(R.drawable.selector_btn);
					btnJunior.setTextColor(Color.WHITE);
					btnAmatuer.setBackgroundResource(R.drawable.selector_btn_2);
					btnAmatuer.setTextColor(Color.BLACK);
					btnSenior.setBackgroundResource(R.drawable.selector_btn_2);
					btnSenior.setTextColor(Color.BLACK);
				}
				else if(gamecode.equals("xocdia2")){

					btnNewbie.setBackgroundResource(R.drawable.selector_btn_2);
					btnNewbie.setTextColor(Color.BLACK);
					btnJunior.setBackgroundResource(R.drawable.selector_btn_2);
					btnJunior.setTextColor(Color.BLACK);
					btnAmatuer.setBackgroundResource(R.drawable.selector_btn);
					btnAmatuer.setTextColor(Color.WHITE);
					btnSenior.setBackgroundResource(R.drawable.selector_btn_2);
					btnSenior.setTextColor(Color.BLACK);
				}
				else if(gamecode.equals("xocdia3")){
					btnNewbie.setBackgroundResource(R.drawable.selector_btn_2);
					btnNewbie.setTextColor(Color.BLACK);
					btnJunior.setBackgroundResource(R.drawable.selector_btn_2);
					btnJunior.setTextColor(Color.BLACK);
					btnAmatuer.setBackgroundResource(R.drawable.selector_btn_2);
					btnAmatuer.setTextColor(Color.BLACK);
					btnSenior.setBackgroundResource(R.drawable.selector_btn);
					btnSenior.setTextColor(Color.WHITE);
				}
			}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the display size once into the static fields width and height.
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		height = displaymetrics.heightPixels;
		width = displaymetrics.widthPixels;
	}

	/**
	 * Opens a dialog to join a table by the number the user types, with an optional password.
	 */
	public void goTable(View view) {
		final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		dialog.setContentView(R.layout.dialog_go_table);
		dialog.show();
		final LinearLayout ll = (LinearLayout) dialog.findViewById(R.id.bgr);
		ImageButton close = (ImageButton) dialog.findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				unbindDrawables(ll);
			}
		});
		final EditText edtId = (EditText) dialog.findViewById(R.id.edt_table_id);
		final EditText edtPass = (EditText) dialog.findViewById(R.id.edt_table_pass);
		Button set = (Button) dialog.findViewById(R.id.set);
		set.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					String dep = edtId.getText()+"";
					if(!dep.equals("")){
						// A non-numeric entry makes Integer.valueOf throw; the empty catch below
						// swallows it and the dialog still closes with no request sent.
						int tableID = Integer.valueOf(dep);
						// The typed number is treated as 1-based: entering 5 joins id 4, while 0
						// stays 0.
						if(tableID>0) tableID--;
						
						showLoadingNow();
						// With an empty password field the plain joinTable overload is used;
						// otherwise the password goes with the request.
						if(edtPass.getText().toString().length()==0){
							KLog.log("------------ Join table id:"+tableID);
							BemContext.instance.session.joinTable(tableID);
						}else{
							BemContext.instance.session.joinTable(tableID, edtPass.getText().toString());
						}
					}
				}catch(Exception ex){}
				unbindDrawables(ll);
				dialog.dismiss();
			}
		});
	}

	/**
	 * Asks the session for a quick seat in gameCode; only the loading indicator changes here.
	 */
	public void quickTable(View view) {
		showLoadingNow();
		BemContext.instance.session.quickTabke(gameCode);
	}

	/**
	 * Reloads the current room, throttled to one call per 1500 ms. It does not compare room codes,
	 * and it swaps lstTableInfo for a new list where getListTable clears the list in place.
	 */
	public void refeshTable(View view) {
		long currentTime = System.currentTimeMillis();
		if (currentTime - lastTime > 1500) {
			lastTime = currentTime;
			showLoadingNow();
			lstTableInfo = new ArrayList<TableInfo>();
			if(mTableAdapter != null){
				mTableAdapter.myArray = new ArrayList<TableInfo>();
				mTableAdapter.notifyDataSetChanged();
			}
			tables = null;
			BemContext.instance.session.joinRoom(gameCode);
			Toast.makeText(TablesXocdiaActivity.this, "Đang tải", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Linear scan of lstTableInfo by tblId. It returns the first match, or null if no table has
	 * that id.
	 */
	public TableInfo getTableByID(int id) {
		TableInfo tb = null;
		for (int i = 0; i < lstTableInfo.size(); i++) {
			if (lstTableInfo.get(i).tblId == id) {
				tb = lstTableInfo.get(i);
				break;
			}
		}
		return tb;
	}

	/**
	 * Precondition: id must be in lstTableInfo, since the lookup result is read without a null
	 * check. A table with a password gets a password prompt; any other table is joined at once.
	 */
	public void selectTable(final int id) {
		boolean setPwd = getTableByID(id).isSetPwd;
		if (setPwd) {
			final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
			dialog.setContentView(R.layout.dialog_input_pass_new);
			dialog.show();
			ImageButton close = (ImageButton) dialog.findViewById(R.id.close);
			close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			final EditText edt = (EditText) dialog.findViewById(R.id.edt_pass);
			// IME_FLAG_NO_EXTRACT_UI keeps the soft keyboard from replacing the dialog with its
			// full-screen edit box in landscape.
			edt.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
			Button set = (Button) dialog.findViewById(R.id.set);
			set.setText("Vào bàn");
			set.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String pwd = edt.getText().toString();
					// An empty password closes the prompt without sending a join.
					if (!pwd.equals("")) {
						showLoadingNow();
						KLog.log("-------------- Join table by select - tbl id:"+id);
						BemContext.instance.session.joinTable(id, pwd);
					}
					dialog.dismiss();
				}
			});
		} else {
			showLoadingNow();
			BemContext.instance.session.joinTable(id);
		}
	}

	@Override
	protected void init() {
		setContentView(R.layout.activity_xocdia_table);
		mainLayout = (RelativeLayout)findViewById(R.id.table);
		scrollview = (ListView) findViewById(R.id.table_scrollView);
		title = (TextView) findViewById(R.id.table_title);
		mTableAdapter = new TableXocdiaAdapter(this);
		scrollview.setAdapter(mTableAdapter);
		
		layout_help = (RelativeLayout)findViewById(R.id.layout_help);
		xd_help = (XocDia_Help_View)findViewById(R.id.xd_help);
		xd_help.btn_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closing help re-enables the table screen and resets the help pager to page 0
				// with its first-page button images, so the next open starts from the beginning.
				enable(mainLayout);
				xd_help.layout_help.setVisibility(View.INVISIBLE);
				xd_help.img_help.setBackgroundResource( xd_help.listHelp[0]);
				xd_help.index = 0;
				xd_help.btn_preview.setBackgroundResource(R.drawable.xd_help_preview_hover);
				xd_help.btn_next.setBackgroundResource(R.drawable.xd_help_next);
			}
		});
		
		ImageButton img_help =(ImageButton)findViewById(R.id.btn_help);
		img_help.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				xd_help.setVisibility(View.VISIBLE);
				xd_help.OpenHelp();
				// The whole main layout is disabled while help is visible, so taps on the hidden
				// list do nothing.
				disable(mainLayout);
			}
		});
		
		Button button =(Button)findViewById(R.id.table_sort_id);
		
	
		btnSortStatus =(Button)findViewById(R.id.table_sort_status);
		
		addNotification();
	}
		
	/**
	 * Reorders the visible tables. view is the sort button, and its tag holds the current
	 * direction. The method copies lstTableInfo into an array and applies an exchange sort
	 * (compare every pair i<j and swap when out of order). It then flips the tag, shows a toast
	 * and installs the new list in lstTableInfo and the adapter. An empty or null list returns
	 * early without flipping the tag.
	 */
	public void sortTable(int type, View view){
	
		if(lstTableInfo == null || lstTableInfo.size() == 0)
		   return;
	   
		List<TableInfo>tmpLstTableInfo = new ArrayList<TableInfo>();
		TableInfo[] tmp = new TableInfo[lstTableInfo.size()];
		
		for(int i = 0; i<tmp.length; i++){
			tmp[i] = lstTableInfo.get(i);
		}
		
		 switch (type) {
			// Tag "up" sorts by ascending tblId; any other tag sorts descending.
			case TYPE_ID:
			
				for(int i = 0; i<tmp.length;i++)
				{
					for(int j = i+1; j<tmp.length;j++)
					{
						if(view.getTag().equals(TYPE_1))
						{
							if(tmp[i].tblId > tmp[j].tblId)
							{
								TableInfo tmp1 = tmp[i];
								tmp[i] = tmp[j];
								tmp[j] = tmp1;
							}
						}else
							if(tmp[i].tblId < tmp[j].tblId)
							{
								TableInfo tmp1 = tmp[i];
								tmp[i] = tmp[j];
								tmp[j] = tmp1;
							}
					}
				}
				
				// After an "up" sort the tag becomes "down", so the next tap reverses the order.
				if(view.getTag().equals(TYPE_1))
				{
					view.setTag(TYPE_2);
					Toast.makeText(TablesXocdiaActivity.this,
							"Hiển thị bàn theo danh sách bàn tăng dần",
							Toast.LENGTH_SHORT).show();
				}
				else{
					Toast.makeText(TablesXocdiaActivity.this,
							"Hiển thị bàn theo danh sách bàn giảm dần",
							Toast.LENGTH_SHORT).show();
					view.setTag(TYPE_1);
				}
					
				for(int i = 0; i<tmp.length; i++)
				{
					tmpLstTableInfo.add(tmp[i]);
				}	
					
				break;

			case TYPE_MONEY:
			
				for(int i = 0; i<tmp.length;i++)
				{
					for(int j = i+1; j<tmp.length;j++)
					{
						if(view.getTag().equals(TYPE_1))
						{
							// desc strings are compared by length first, then case-insensitively
							// by text. For digit strings this gives numeric order: "500" comes
							// before "1000" (3 characters vs 4), and "150" before "200" at equal
							// length.
							if(tmp[i].desc.length() > tmp[j].desc.length())
							{
								TableInfo tmp1 = tmp[i];
								tmp[i] = tmp[j];
								tmp[j] = tmp1;
							}else if(tmp[i].desc.length() == tmp[j].desc.length())
								if(tmp[i].desc.compareToIgnoreCase(tmp[j].desc) > 0)
								{
									TableInfo tmp1 = tmp[i];
									tmp[i] = tmp[j];
									tmp[j] = tmp1;
								}
						}else
							if(tmp[i].desc.length() < tmp[j].desc.length())
							{
								TableInfo tmp1 = tmp[i];
								tmp[i] = tmp[j];
								tmp[j] = tmp1;
							}else if(tmp[i].desc.length() == tmp[j].desc.length())
								if(tmp[i].desc.compareToIgnoreCase(tmp[j].desc) < 0)
							{
									TableInfo tmp1 = tmp[i];
									tmp[i] = tmp[j];
									tmp[j] = tmp1;
							}
					}
				}
				
				if(view.getTag().equals(TYPE_1))
				{
					Toast.makeText(TablesXocdiaActivity.this,
							"Hiển thị bàn theo số tiền tăng dần",
							300).show();
					view.setTag(TYPE_2);
				}else
				{
					
					Toast.makeText(TablesXocdiaActivity.this,
							"Hiển thị bàn theo số tiền giảm dần", 300)
							.show();
					view.setTag(TYPE_1);
				}
				// maxSlot is the capacity of the first table after sorting. The three passes then
				// split tables by free seats (maxPlayer - numPlayer): first partly filled tables,
				// then full ones (0 free), then ones with maxSlot free. Each table fits exactly
				// one pass, and money order is kept within each group.
				int maxSlot = tmp[0].maxPlayer;
				for(int i = 0; i<tmp.length; i++){
					// Example with maxSlot 9: a table 9/3 has 6 free and lands here, 9/9 has 0
					// free and comes next, 9/0 has 9 free and goes last.
					if((tmp[i].maxPlayer - tmp[i].numPlayer)!= 0 && (tmp[i].maxPlayer - tmp[i].numPlayer)!=maxSlot)
						tmpLstTableInfo.add(tmp[i]);
				}
				
				for(int i = 0; i<tmp.length; i++){
					if((tmp[i].maxPlayer - tmp[i].numPlayer) == 0 &&  (tmp[i].maxPlayer - tmp[i].numPlayer) != maxSlot)
						tmpLstTableInfo.add(tmp[i]);
				}
				
				for(int i = 0; i<tmp.length; i++){
					if((tmp[i].maxPlayer - tmp[i].numPlayer) == maxSlot)
						tmpLstTableInfo.add(tmp[i]);
				}	
				
				break;
			
			case TYPE_STATUS:
			
				for(int i = 0; i<tmp.length;i++)
				{
					for(int j = i+1; j<tmp.length;j++)
					{
						// Tag "pause" moves tables that are not playing to the front, and tag
						// "playing" moves playing tables to the front. Any other tag swaps
						// nothing.
						if(view.getTag().equals(TYPE_PAUSE))
						{
							if(tmp[i].isPlaying && !tmp[j].isPlaying)
							{
								TableInfo tmp1 = tmp[i];
								tmp[i] = tmp[j];
								tmp[j] = tmp1;
							}	
						}else if(view.getTag().equals(TYPE_PLAYING))
							if(!tmp[i].isPlaying && tmp[j].isPlaying)
							{
								TableInfo tmp1 = tmp[i];
								tmp[i] = tmp[j];
								tmp[j] = tmp1;
							}
					}
				}
	
				// isPlay is the status put first: false for "pause", true otherwise.
				boolean isPlay = true;
				if(view.getTag().equals(TYPE_PAUSE))
					isPlay = false;
				
				// 9 is used as the free-seat count of an empty table. The first pass walks free
				// counts 1 to 8, so fuller tables of the chosen status come first.
				maxSlot = 9;
				for(int slot = 1; slot<maxSlot; slot++)
				{
					for(int i = 0; i<tmp.length; i++){
						if((tmp[i].maxPlayer - tmp[i].numPlayer) == slot && tmp[i].isPlaying == isPlay)
							tmpLstTableInfo.add(tmp[i]);
					}
				}
				
				for(int i = 0; i<tmp.length; i++){
					if((tmp[i].maxPlayer - tmp[i].numPlayer) == 0 && tmp[i].isPlaying == isPlay)
						tmpLstTableInfo.add(tmp[i]);
				}
				
				for(int i = 0; i<tmp.length; i++){
					// Tables of the other status come next, skipping those with 9 free, which the
					// last pass appends.
					if(tmp[i].isPlaying != isPlay && (tmp[i].maxPlayer - tmp[i].numPlayer) != maxSlot)
						tmpLstTableInfo.add(tmp[i]);
				}
				
				for(int i = 0; i<tmp.length; i++){
					if((tmp[i].maxPlayer - tmp[i].numPlayer) == maxSlot)
						tmpLstTableInfo.add(tmp[i]);
				}
				
				// The tag flips pause to playing and playing to pause; any other tag is left as it
				// is.
				if(view.getTag().equals(TYPE_PAUSE)){
					Toast.makeText(TablesXocdiaActivity.this,
							"Hiển thị bàn trạng thái bàn chơi", 300)
							.show();
				view.setTag(TYPE_PLAYING);
				}
				
				else{
					if(view.getTag().equals(TYPE_PLAYING)){
					Toast.makeText(TablesXocdiaActivity.this,
							"Hiển thị bàn trạng thái bàn đang chơi", 300)
							.show();
				view.setTag(TYPE_PAUSE);
					}
				}
				
				break;

		default:
		    break;
		 }
		// lstTableInfo and the adapter now point to the same list instance.
		lstTableInfo = tmpLstTableInfo;
		if(lstTableInfo!=null){
			mTableAdapter.myArray=lstTableInfo;
			mTableAdapter.notifyDataSetChanged();
		}

	}
	
	/**
	 * Ordering applied in dispatchEvent to the adapter's array after each list response.
	 */
	public List<TableInfo> sortTable(List<TableInfo>lstTableInfo){
		
		List<TableInfo>tmpLstTableInfo = new ArrayList<TableInfo>();
		
		// An empty list is returned as it is.
		if(lstTableInfo.size()>0){
			
			TableInfo[] tmp = new TableInfo[lstTableInfo.size()];
			
			for(int i = 0; i<tmp.length; i++){
				tmp[i] = lstTableInfo.get(i);
			}
	
			// Exchange sort that moves tables that are not playing ahead of playing ones in tmp.
			for(int i = 0; i<tmp.length;i++){
				for(int j = i+1; j<tmp.length;j++){

						if(tmp[i].isPlaying && !tmp[j].isPlaying)
						{
							TableInfo tmp1 = tmp[i];
							tmp[i] = tmp[j];
							tmp[j] = tmp1;
						}
					};
				}
			
			// The passes group tmp into tmpLstTableInfo by free seats 1 to 8, first for tables
			// that are not playing and then for playing ones, followed by the full tables and then
			// those with 9 free.
			boolean isPlay = false;
			int maxSlot = 9;
			for(int slot = 1; slot<maxSlot; slot++){
				for(int i = 0; i<tmp.length; i++){
					if((tmp[i].maxPlayer - tmp[i].numPlayer) == slot && tmp[i].isPlaying == isPlay)
						tmpLstTableInfo.add(tmp[i]);
				}
			}

			for(int slot = 1; slot<maxSlot; slot++){
				for(int i = 0; i<tmp.length; i++){
					if((tmp[i].maxPlayer - tmp[i].numPlayer) == slot && tmp[i].isPlaying != isPlay)
						tmpLstTableInfo.add(tmp[i]);
				}
			}
			
			for(int i = 0; i<tmp.length; i++){
				if((tmp[i].maxPlayer - tmp[i].numPlayer) == 0)
					tmpLstTableInfo.add(tmp[i]);
			}

			for(int i = 0; i<tmp.length; i++){
				if(tmp[i].isPlaying != isPlay && (tmp[i].maxPlayer - tmp[i].numPlayer) != maxSlot)
					tmpLstTableInfo.add(tmp[i]);
			}
			
			for(int i = 0; i<tmp.length; i++){
				if((tmp[i].maxPlayer - tmp[i].numPlayer) == maxSlot)
					tmpLstTableInfo.add(tmp[i]);
			}
	
		}else{
			return lstTableInfo;
		}
		
		return lstTableInfo;
	}

	@Override
	public void back2Activity() {

		// Leaves the server room before opening GamesActivity, and finish() drops this screen from
		// the back stack.
		BemContext.instance.session.leaveRoom();
		Intent intent = new Intent(this,GamesActivity.class);
		startActivity(intent);
		finish();

	}


	/**
	 * Opens the create-table dialog, whose layout depends on BemContext.instance.currentGameCode.
	 * For any game except "chan", the outer box and body are resized to 450x270 dp and 420x245 dp,
	 * centered and converted to pixels.
	 */
	public void createTable(View view) {
		final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		dialog.setContentView(R.layout.dialog_create_table);
		dialog.show();
		
		if(!BemContext.instance.currentGameCode.equals("chan")){
			int width = (int)Util.convertDpToPixel(450, getBaseContext());
			int height = (int)Util.convertDpToPixel(270, getBaseContext());
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
			params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			dialog.findViewById(R.id.rlayout_ctable).setLayoutParams(params);
			
			int widthbody = (int)Util.convertDpToPixel(420, getBaseContext());
			int heightbody = (int)Util.convertDpToPixel(245, getBaseContext());
			RelativeLayout.LayoutParams paramsBody = new RelativeLayout.LayoutParams(widthbody, heightbody);
			paramsBody.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			dialog.findViewById(R.id.rlayout_ctable_body).setLayoutParams(paramsBody);
		}
		
		final LinearLayout ll = (LinearLayout) dialog.findViewById(R.id.bgr);
		LinearLayout layoutSetNumberPlayer = (LinearLayout) dialog.findViewById(R.id.layoutSetNumberPlayer);
		LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.layout_matkhau);
		LinearLayout layout_theloai = (LinearLayout) dialog.findViewById(R.id.layout_theloai);
		TextView tv_title_options = (TextView)dialog.findViewById(R.id.tv_title_options);
		LinearLayout layout_chan_nuoiga = (LinearLayout)dialog.findViewById(R.id.layout_chan_nuoiga);
		LinearLayout layout_chan_choinhanh = (LinearLayout)dialog.findViewById(R.id.layout_chan_choinhanh);
		if(BemContext.instance.currentGameCode.equals("bacaychuong"))
			layoutSetNumberPlayer.setVisibility(View.INVISIBLE);
		
		// These game codes, including "xocdia", hide the player-count row; "bacaychuong" hides it
		// just above.
		if(BemContext.instance.currentGameCode.equals("solosam")
				|| BemContext.instance.currentGameCode.equals("solotienlenmn")
				|| BemContext.instance.currentGameCode.equals("solotienlenmndc")
				|| BemContext.instance.currentGameCode.equals("solophom")
				|| BemContext.instance.currentGameCode.equals("lieng9p")
				|| BemContext.instance.currentGameCode.equals("xocdia"))
			
			layoutSetNumberPlayer.setVisibility(View.INVISIBLE);
	
	
		// Only "chan" shows the game-type and option rows.
		if(BemContext.instance.currentGameCode.equals("chan")){
			layout_theloai.setVisibility(View.VISIBLE);	
			tv_title_options.setVisibility(View.VISIBLE);
			layout_chan_nuoiga.setVisibility(View.VISIBLE);
			layout_chan_choinhanh.setVisibility(View.VISIBLE);
		}
		
		ImageButton close = (ImageButton) dialog.findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				unbindDrawables(ll);
			}
		});
		final SliderDatTienView2 slider = (SliderDatTienView2) dialog.findViewById(R.id.slider_datien);
		// The slider offers the blind values from getListBlind; its currentBlind is read when the
		// dialog is confirmed.
		long[] values = htg.beme.tienlen.util.Util.getListBlind();
		slider.setValues(values);
		final EditText sNumPlayer = (EditText) dialog.findViewById(R.id.spinner_number_player);

		final EditText mPass = (EditText) dialog.findViewById(R.id.dialog_create_table_pass);
		Button set = (Button) dialog.findViewById(R.id.set);
		set.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String dep = slider.currentBlind + "";
				if (!dep.equals("")) {
					try{
					// currentBlind is turned into text and parsed as an int, so a blind above the
					// int range throws and the catch drops the request.
					int deposit = Integer.valueOf(dep);
					// The player count is parsed before the xocdia override, so the field must
					// still hold a valid integer or no table is created.
					int numPlayer = Integer.parseInt(sNumPlayer.getText().toString());
							
					// Xocdia tables are always created with 9 players, whatever the field says.
					if(BemContext.instance.currentGameCode.equals("xocdia"))
						numPlayer = 9;
					
					String pass = mPass.getText().toString();
					showLoadingNow();
					BemContext.instance.session.createTable(deposit, numPlayer,	pass, gameCode);
					}catch(Exception ex){}
				}
				dialog.dismiss();
				unbindDrawables(ll);
			}
		});
	}

	@Override
	public void dispatchEvent(KEvent event) {
		// The base class handles the event first; this switch adds the table-screen cases.
		super.dispatchEvent(event);
		switch (event.getType()) {

		// Types 18 and 4 both carry a ListGambTableResponse. A null or empty response shows a
		// toast and leaves the lists unchanged.
		case 18:
		case 4:
			hideLoading();
			
			ListGambTableResponse rps = (ListGambTableResponse) event.getObject();
			if (rps == null){
				Toast.makeText(TablesXocdiaActivity.this,"Hiện tại không có bàn nào, hãy tạo bàn mới để chơi", 200).show();
				break;
			}
			
			Vector vGambTable = rps.getLstTable();
			
			if(vGambTable.size() < 1){
				Toast.makeText(TablesXocdiaActivity.this,"Hiện tại không có bàn nào, hãy tạo bàn mới để chơi", 200).show();
				break;
			}
			
			List<TableInfo> lstTable = new ArrayList<TableInfo>();
			for (int i = 0; i < vGambTable.size(); i++) {
				GambTable table = (GambTable) vGambTable.elementAt(i);
				// The server's int flags become booleans by comparing with 1, so any other value
				// reads as false.
				TableInfo kTable = new TableInfo(table.getId(),
						table.getMaxPlayer(), table.getNumPlayer(),
						table.getIsPlaying()==1, table.getIsLocked()==1, table.getBlind()+"");
				kTable.isQuick = table.getIsQuick()==1;
				lstTable.add(kTable);					
			}
			Tables tables = new Tables(lstTable);
			// The balance in the response updates the global BemContext balance.
			long balance = rps.getBalance();
			BemContext.instance.balance = balance;
			// First response since a reset: the adapter takes lstTable and lstTableInfo receives
			// copies of its elements, so the two lists are separate objects holding the same
			// tables.
			if(this.tables == null){
				this.tables = tables;
				mTableAdapter.myArray = lstTable;
				for(int i = 0; i< lstTable.size(); i++){
					lstTableInfo.add(lstTable.get(i));
				}
				mTableAdapter.myArray = sortTable(mTableAdapter.myArray);
				mTableAdapter.notifyDataSetChanged();
				break;
			}
			
			// Later responses append their tables to both the adapter array and lstTableInfo, then
			// re-run the default ordering.
			for(int i = 0; i< lstTable.size(); i++){
				mTableAdapter.myArray.add(lstTable.get(i));
				lstTableInfo.add(lstTable.get(i));
			}
			mTableAdapter.myArray = sortTable(mTableAdapter.myArray);
			
			mTableAdapter.notifyDataSetChanged();
			break;

		// Type 5 means a table was joined; loading is hidden and the game screen opens.
		case 5:
			hideLoading();
			join_table(this,event);
			break;
			
		case 803:
			
			// Invite args: [1] is the message, [2] the table id, stored in the inherited tableId,
			// and [3] the password. No popup is shown while the inherited ignoreInvite is set.
			Object[] objs = event.getArgs();
			String s = (String) objs[0];
			String message = (String) objs[1];
			tableId = (Integer) objs[2];
			String pwd = (String) objs[3];
			if(!ignoreInvite)
			showPopupInvite(message,pwd);
			break;
		}
		
		
	}
	
	/**
	 * Static so other activities can start the xocdia game from a join event. Expected args: [0]
	 * XocdiaPlayer[], [1] Long blind, [2] the table name String and [5] Integer time. A different
	 * layout fails on the casts. The calling activity is not finished.
	 */
	public static void join_table(BaseActivity act, KEvent event){
		System.out.println("JOIN Table");
		Object[] args = event.getArgs();
		
		XocdiaPlayer[] pls = (XocdiaPlayer[]) args[0];
		long blind = (Long) args[1];
		int time = (Integer) args[5];
		List<XocdiaPlayer> players = new ArrayList<XocdiaPlayer>();
		for(int i=0; i<pls.length; i++){
			players.add(pls[i]);
		}
		// The array is copied into a list and wrapped in XocdiaPlayers so it can travel as the
		// "players" intent extra.
		XocdiaPlayers tps = new XocdiaPlayers(players);
		
		Intent intent = new Intent(act,GameXocdiaActivity.class);
		intent.putExtra("players", tps);
		intent.putExtra("deposit", blind);
		String name = (String) args[2];
		intent.putExtra("tblname", name);
		intent.putExtra("timexd", time);
		act.startActivity(intent);
	}

	@Override
	protected boolean onKeyBack() {
		// The back key goes through back2Activity, so the room is always left on the server.
		back2Activity();
		return true;
	}
	
	/**
	 * Recursively disables the group and every view below it.
	 */
	private static void disable(ViewGroup layout) {
	    layout.setEnabled(false);
	    for (int i = 0; i < layout.getChildCount(); i++) {
	        View child = layout.getChildAt(i);
	        if (child instanceof ViewGroup) {
	            disable((ViewGroup) child);
	        } else {
	            child.setEnabled(false);
	        }
	    }
	}
	/**
	 * Re-enables every view below the group regardless of its earlier state, so a view that was
	 * disabled before help opened comes back enabled.
	 */
	private static void enable(ViewGroup layout) {
	    layout.setEnabled(true);
	    for (int i = 0; i < layout.getChildCount(); i++) {
	        View child = layout.getChildAt(i);
	        if (child instanceof ViewGroup) {
	            enable((ViewGroup) child);
	        } else {
	            child.setEnabled(true);
	        }
	    }
	}
}
