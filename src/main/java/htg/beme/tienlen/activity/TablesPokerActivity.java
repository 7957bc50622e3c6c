/*
 * Shows the poker table lobby and lets the user create, find, sort and join tables over the shared
 * session in BemContext. receiveData fixes the game code to "poker" and asks for the room list,
 * and refresh actions ask for the room again after clearing the lists. Table-list events in
 * dispatchEvent turn each GambTable into a TableInfo, fill lstTableInfo and the adapter's array,
 * and update the stored balance. The sort buttons reorder lstTableInfo and hand it to the adapter.
 * A join event starts the 5-seat or 9-seat game screen with the seat, pot and card data from the
 * event.
 */
package htg.beme.tienlen.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.ConstantString;
import htg.beme.tienlen.adapter.TablePokerAdapter;
import htg.beme.tienlen.gambling.PokerPlayer;
import htg.beme.tienlen.net.KEvent;
import htg.beme.tienlen.parceableobject.PokerPlayers;
import htg.beme.tienlen.parceableobject.TableInfo;
import htg.beme.tienlen.parceableobject.Tables;
import htg.beme.tienlen.proto.GambTable;
import htg.beme.tienlen.proto.ListGambTableResponse;
import htg.beme.tienlen.util.KLog;
import htg.beme.tienlen.util.Util;
import htg.beme.tienlen.views.SliderDatTienView2;
import htg.ibeme.tienlen.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class TablesPokerActivity extends BaseActivity {
	protected ListView scrollview;
	String currentGameCode;
	String gameCode = "";
	TextView title;
	/**
	 * Values stored as the sort buttons' view tags; each sort reads the tag for its direction and
	 * then flips it, so the next click sorts the other way.
	 */
	public static final String TYPE_PLAYING = "playing", TYPE_PAUSE = "pause";
	public static final String TYPE_2 = "down", TYPE_1 = "up";
	protected Tables tables;

	/**
	 * Screen size in pixels, set in onCreate; static, so any code can read the last values
	 * measured.
	 */
	public static int width, height;
	/**
	 * Time of the last accepted reload, shared by getListTable and refeshTable(View), so a click
	 * on either one also delays the other.
	 */
	private long lastTime;
	private TablePokerAdapter mTableAdapter;
	/**
	 * Tables of the current load; getTableByID and sortTable read this list, and sortTable
	 * replaces it with the sorted list.
	 */
	public List<TableInfo> lstTableInfo = new ArrayList<TableInfo>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the default display's metrics into the static width and height.
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		height = displaymetrics.heightPixels;
		width = displaymetrics.widthPixels;
	}

	/**
	 * Reloads the table list for another game code, accepted only after more than 2000 ms since
	 * the last reload and only when the code differs from currentGameCode.
	 */
	protected void getListTable(String gamecode) {
		long currentTime = System.currentTimeMillis();
		if (currentTime - lastTime > 2000) {
			if (!gamecode.equals(currentGameCode)) {
				currentGameCode = gamecode;
				lastTime = currentTime;
				showLoadingNow();
				lstTableInfo.clear();
				if (mTableAdapter != null) {
					mTableAdapter.myArray = new ArrayList<TableInfo>();
					mTableAdapter.notifyDataSetChanged();
				}
				// A null tables marks a fresh load, so the next table-list event in dispatchEvent
				// replaces the list rather than appending to it.
				tables = null;
				BemContext.instance.session.joinRoom(gamecode);
				toastCustomstandard("Tải danh sách bàn chơi", 0);
			}
		}
	}

	public void onClick(View v) {
	}

	/**
	 * Shows the create-table dialog; the blind comes from the slider, the seat count from the
	 * toggle button's label and the password from the text field, all sent with gameCode.
	 */
	public void createTable(View v) {
		final Dialog dialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		dialog.setContentView(R.layout.dialog_create_table_poker);
		dialog.show();
		final LinearLayout ll = (LinearLayout) dialog.findViewById(R.id.bgr);

		LinearLayout layoutSetNumberPlayer = (LinearLayout) dialog
				.findViewById(R.id.layoutSetNumberPlayer);
		LinearLayout layout = (LinearLayout) dialog
				.findViewById(R.id.layout_matkhau);

		// For these game codes the player-count row is hidden, so the button keeps its label from
		// the layout and still decides numPlayers.
		if (BemContext.instance.currentGameCode.equals("bacaychuong")) {
			layoutSetNumberPlayer.setVisibility(View.INVISIBLE);
		}

		if (BemContext.instance.currentGameCode.equals("solosam")
				|| BemContext.instance.currentGameCode.equals("solotienlenmn")
				|| BemContext.instance.currentGameCode
						.equals("solotienlenmndc")
				|| BemContext.instance.currentGameCode.equals("solophom")
				|| BemContext.instance.currentGameCode.equals("lieng9p")) {
			layoutSetNumberPlayer.setVisibility(View.INVISIBLE);
		}

		ImageButton close = (ImageButton) dialog.findViewById(R.id.close);
		close.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				unbindDrawables(ll);
			}
		});

		final SliderDatTienView2 slider = (SliderDatTienView2) dialog
				.findViewById(R.id.slider_datien);
		// The slider chooses among the blind values from Util.getListBlind and keeps the chosen
		// one in currentBlind.
		final long[] values = Util.getListBlind();
		slider.setValues(values);

		final Button btnNum = (Button) dialog.findViewById(R.id.btn_num_player);
		// The button label is the only record of the seat count: each click switches between the
		// 9-player and 5-player text.
		btnNum.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (btnNum.getText().toString().equals("9 Người")) {
					btnNum.setText("5 Người");
				} else {
					btnNum.setText("9 Người");
				}
			}
		});

		final EditText mPass = (EditText) dialog
				.findViewById(R.id.dialog_create_table_pass);

		Button set = (Button) dialog.findViewById(R.id.set);
		set.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The blind goes through a string and Long.valueOf; any exception in this block is
				// swallowed, and the dialog still closes below.
				String dep = "" + slider.currentBlind;
				if (!dep.equals("")) {
					try {
						long deposit = Long.valueOf(dep);
						int numPlayers;

						// Any label other than the exact 9-player text gives 5 seats.
						if (btnNum.getText().toString().equals("9 Người")) {
							numPlayers = 9;
						} else {
							numPlayers = 5;
						}

						if (numPlayers == 5 || numPlayers == 9) {
							String pass = mPass.getText().toString();

							showLoadingNow();
							System.out.println("GAME CODE " + gameCode);
							System.out.println("GAME NUMBER " + numPlayers);

							BemContext.instance.session.createTable(deposit,
									numPlayers, pass, gameCode);

						}
					} catch (Exception e) {
					}
				}
				// Closes the dialog whether or not a create request was sent.
				dialog.dismiss();
				unbindDrawables(ll);
			}
		});

	}

	/**
	 * Shows the join-by-number dialog and joins with or without a password.
	 */
	public void goTable(View v) {
		final Dialog dialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		dialog.setContentView(R.layout.dialog_go_table);
		dialog.show();
		final LinearLayout ll = (LinearLayout) dialog.findViewById(R.id.bgr);

		ImageButton close = (ImageButton) dialog.findViewById(R.id.close);
		close.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				unbindDrawables(ll);
			}
		});
		final EditText edtId = (EditText) dialog.findViewById(R.id.edt_table_id);
		final EditText edtPass = (EditText) dialog.findViewById(R.id.edt_table_pass);
		Button set = (Button) dialog.findViewById(R.id.set);
		set.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					String dep = edtId.getText() + "";
					if (!dep.equals("")) {
						// The typed number is one higher than the ID sent: 12 joins ID 11, while 0
						// stays 0. Text that is not a number throws, is caught below, and the
						// dialog closes with nothing sent.
						int tableID = Integer.valueOf(dep);
						if (tableID > 0)
							tableID--;
						showLoadingNow();
						// An empty password field uses the one-argument joinTable.
						if (edtPass.getText().toString().length() == 0) {
							KLog.log("------------ Join table id:" + tableID);
							BemContext.instance.session.joinTable(tableID);
						} else {
							BemContext.instance.session.joinTable(tableID,
									edtPass.getText().toString());
						}

					}
				} catch (Exception e) {
				}
				unbindDrawables(ll);
				dialog.dismiss();
			}
		});
	}

	/**
	 * Asks the session for a quick table for gameCode and shows the loading view until an event
	 * arrives.
	 */
	public void quickTable(View v) {
		showLoadingNow();
		BemContext.instance.session.quickTabke(gameCode);
	}

	/**
	 * Reloads the current game's table list, accepted only after more than 1500 ms since the last
	 * reload; lastTime is shared with getListTable.
	 */
	public void refeshTable(View v) {
		long currentTime = System.currentTimeMillis();
		if (currentTime - lastTime > 1500) {
			lastTime = currentTime;

			showLoadingNow();
			lstTableInfo = new ArrayList<TableInfo>();
			if (mTableAdapter != null) {
				mTableAdapter.myArray = new ArrayList<TableInfo>();
				mTableAdapter.notifyDataSetChanged();
			}
			tables = null;
			BemContext.instance.session.joinRoom(gameCode);
			toastCustomstandard("Đang tải", 0);
		}
	}

	/**
	 * Linear search of lstTableInfo by tblId; returns the first match, or null when no table has
	 * that ID.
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
	 * Joins a table picked from the list using its tblId as is, with no shift by one as in
	 * goTable. Tables flagged isSetPwd first ask for a password.
	 */
	public void selectTable(final int id) {
		if (getTableByID(id).isSetPwd) {

			final Dialog dialog = new Dialog(this,
					android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
			dialog.setContentView(R.layout.dialog_input_pass_new);
			dialog.show();

			ImageButton close = (ImageButton) dialog.findViewById(R.id.close);
			close.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			final EditText edt = (EditText) dialog.findViewById(R.id.edt_pass);
			edt.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
			Button set = (Button) dialog.findViewById(R.id.set);
			set.setText("Vào bàn");
			set.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String pwd = edt.getText().toString();

					// An empty password sends nothing; the dialog closes either way.
					if (!pwd.equals("")) {
						showLoadingNow();
						KLog.log("-------------- Join table by select - tbl id:"
								+ id);
						System.out.println("Join table " + id);
						System.out.println("Join name " + pwd);
						BemContext.instance.session.joinTable(id, pwd);
					}
					dialog.dismiss();
				}
			});
		} else {
			// Tables without a password are joined at once.
			showLoadingNow();
			BemContext.instance.session.joinTable(id);
			System.out.println("Join table " + id);
		}
	}

	private Button btnNewbie, btnJunior, btnSenior, btnSortStatus,
			btnAmatuer;

	/**
	 * Builds the list view and its adapter, wires each sort button to sortTable with the clicked
	 * view, so the button's tag holds that sort's direction, sets the title and adds
	 * notifications.
	 */
	@Override
	protected void init() {
		setContentView(R.layout.activity_poker_tables);
		mainLayout = (RelativeLayout) findViewById(R.id.table);

		scrollview = (ListView) findViewById(R.id.table_scrollView);
		title = (TextView) findViewById(R.id.table_title);
		mTableAdapter = new TablePokerAdapter(TablesPokerActivity.this);
		scrollview.setAdapter(mTableAdapter);

		Button btnSortId = (Button) findViewById(R.id.table_sort_id);
		btnSortId.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sortTable(TYPE_ID, arg0);
			}
		});

		Button btnSortMoney = (Button) findViewById(R.id.table_sort_money);
		btnSortMoney.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sortTable(TYPE_MONEY, arg0);
			}
		});

		Button btnSortBuyin = (Button) findViewById(R.id.table_blind_min_max);
		btnSortBuyin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sortTable(TYPE_BUYIN, arg0);
			}
		});

		btnSortStatus = (Button) findViewById(R.id.table_sort_status);
		btnSortStatus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sortTable(TYPE_STATUS, arg0);
			}
		});

		refeshTable();
		addNotification();
		Button btn_guide = (Button) findViewById(R.id.btn_guide);
		btn_guide.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(TablesPokerActivity.this,
						GamePokerHelpActivity.class));

			}
		});

	}

	/**
	 * Sort keys passed to sortTable(int, View).
	 */
	public static final int TYPE_ID = 0, TYPE_MONEY = 1, TYPE_STATUS = 2,
			TYPE_BUYIN = 3;

	/**
	 * Sorts a copy of lstTableInfo by the key in type, with the direction read from v's tag, then
	 * arranges the result in groups by free seats and gives the new list to the adapter. An empty
	 * list is left as it is.
	 */
	public void sortTable(int type, View v) {
		if (lstTableInfo != null && lstTableInfo.size() > 0) {
			List<TableInfo> tmpLstTableInfo = new ArrayList<TableInfo>();
			// Copies the list into an array; the nested loops below swap pairs in place, each pass
			// putting the right element at position i.
			TableInfo[] tmp = new TableInfo[lstTableInfo.size()];
			int i;
			for (i = 0; i < tmp.length; i++) {
				tmp[i] = lstTableInfo.get(i);
			}

			int j;
			TableInfo tmp1;
			switch (type) {

			case TYPE_ID:
				for (i = 0; i < tmp.length; i++) {
					for (j = i + 1; j < tmp.length; j++) {
						// Tag "up" sorts by ascending tblId, any other tag by descending.
						if (v.getTag().equals(TYPE_1)) {
							if (tmp[i].tblId > tmp[j].tblId) {
								tmp1 = tmp[i];
								tmp[i] = tmp[j];
								tmp[j] = tmp1;
							}
						} else {
							if (tmp[i].tblId < tmp[j].tblId) {
								tmp1 = tmp[i];
								tmp[i] = tmp[j];
								tmp[j] = tmp1;
							}
						}

					}
				}
				// The tag flips after each sort, so the next click reverses the direction.
				if (v.getTag().equals(TYPE_1)) {

					v.setTag(TYPE_2);
					toastCustomstandard("Hiển thị bàn theo số bàn tăng dần", 0);
				} else {
					toastCustomstandard("Hiển thị bàn theo số bàn giảm dần", 0);
					v.setTag(TYPE_1);
				}

				for (i = 0; i < tmp.length; i++) {
					tmpLstTableInfo.add(tmp[i]);
				}
				break;

			// desc holds the blind as decimal text (see dispatchEvent), so comparing length first
			// and then the text gives numeric order for plain digits: ascending, "500" (length 3)
			// comes before "1000" (length 4), and "200" before "500" by text.
			case TYPE_MONEY:

				for (i = 0; i < tmp.length; i++) {
					for (j = i + 1; j < tmp.length; j++) {
						if (v.getTag().equals(TYPE_1)) {
							if (tmp[i].desc.length() > tmp[j].desc.length()) {
								tmp1 = tmp[i];
								tmp[i] = tmp[j];
								tmp[j] = tmp1;
							} else if (tmp[i].desc.length() == tmp[j].desc
									.length()) {
								if (tmp[i].desc.compareToIgnoreCase(tmp[j].desc) > 0) {
									tmp1 = tmp[i];
									tmp[i] = tmp[j];
									tmp[j] = tmp1;
								}
							}
						} else {
							if (tmp[i].desc.length() < tmp[j].desc.length()) {
								tmp1 = tmp[i];
								tmp[i] = tmp[j];
								tmp[j] = tmp1;
							} else if (tmp[i].desc.length() == tmp[j].desc
									.length()) {
								if (tmp[i].desc.compareToIgnoreCase(tmp[j].desc) < 0) {
									tmp1 = tmp[i];
									tmp[i] = tmp[j];
									tmp[j] = tmp1;
								}
							}
						}
					}
				}

				if (v.getTag().equals(TYPE_1)) {
					toastCustomstandard("Hiển thị bàn theo số tiền tăng dần",
							3000);
					v.setTag(TYPE_2);
				} else {
					toastCustomstandard("Hiển thị bàn theo số tiền giảm dần",
							3000);
					v.setTag(TYPE_1);
				}
				int k;
				// Free seats are maxPlayer minus numPlayer, and maxSlot is the first table's
				// capacity. Example with maxSlot 5: a table with 3 free seats goes in the first
				// group, a full table (0 free) in the second, an empty 5-seat table (5 free) last;
				// each group keeps the sorted order.
				int maxSlot = tmp[0].maxPlayer;

				for (i = 0; i < tmp.length; i++) {
					if ((tmp[i].maxPlayer - tmp[i].numPlayer != 0)
							&& (tmp[i].maxPlayer - tmp[i].numPlayer != maxSlot)) {
						tmpLstTableInfo.add(tmp[i]);
					}
				}
				for (i = 0; i < tmp.length; i++) {
					if ((tmp[i].maxPlayer - tmp[i].numPlayer == 0)
							&& (tmp[i].maxPlayer - tmp[i].numPlayer != maxSlot)) {
						tmpLstTableInfo.add(tmp[i]);
					}
				}
				for (i = 0; i < tmp.length; i++) {
					if ((tmp[i].maxPlayer - tmp[i].numPlayer == maxSlot)) {
						tmpLstTableInfo.add(tmp[i]);
					}
				}

				break;
			// Tag "pause" moves tables that are not playing to the front, and tag "playing" moves
			// playing tables to the front; isPlay is the status chosen by the tag.
			case TYPE_STATUS:
				for (i = 0; i < tmp.length; i++) {
					for (j = i + 1; j < tmp.length; j++) {
						if (v.getTag().equals(TYPE_PAUSE)) {
							if (tmp[i].isPlaying == true
									&& tmp[j].isPlaying == false) {
								tmp1 = tmp[i];
								tmp[i] = tmp[j];
								tmp[j] = tmp1;
							}

						} else if (v.getTag().equals(TYPE_PLAYING)) {
							if (tmp[i].isPlaying == false
									&& tmp[j].isPlaying == true) {
								tmp1 = tmp[i];
								tmp[i] = tmp[j];
								tmp[j] = tmp1;
							}
						}
					}
				}
				boolean isPlay = true;
				if (v.getTag().equals(TYPE_PAUSE)) {
					isPlay = false;
				}
				maxSlot = 9;
				// Tables with the chosen status come first, in rising order of free seats from 1
				// to 8, then the full ones with that status. Tables of the other status follow
				// unless they have 9 free seats, and tables with exactly 9 free seats come last. A
				// table whose free-seat count is outside 0 to 9 matches no group.
				for (k = 1; k < maxSlot; k++) {
					for (i = 0; i < tmp.length; i++) {
						if ((tmp[i].maxPlayer - tmp[i].numPlayer == k)
								&& ((tmp[i].isPlaying == isPlay))) {
							tmpLstTableInfo.add(tmp[i]);
						}
					}
				}

				for (i = 0; i < tmp.length; i++) {
					if ((tmp[i].maxPlayer - tmp[i].numPlayer == 0)
							&& ((tmp[i].isPlaying == isPlay))) {
						tmpLstTableInfo.add(tmp[i]);
					}
				}

				for (i = 0; i < tmp.length; i++) {
					if ((tmp[i].isPlaying != isPlay && tmp[i].maxPlayer
							- tmp[i].numPlayer != maxSlot)) {
						tmpLstTableInfo.add(tmp[i]);
					}
				}

				for (i = 0; i < tmp.length; i++) {
					if ((tmp[i].maxPlayer - tmp[i].numPlayer == maxSlot)) {
						tmpLstTableInfo.add(tmp[i]);
					}
				}

				// Flips the tag between "pause" and "playing" so the next click shows the other
				// status first.
				if (v.getTag().equals(TYPE_PAUSE)) {
					toastCustomstandard("Hiển thị bàn trạng thái bàn chờ", 3000);
					v.setTag(TYPE_PLAYING);
				} else if (v.getTag().equals(TYPE_PLAYING)) {
					toastCustomstandard(
							"Hiển thị bàn trạng thái bàn đang chơi", 3000);
					v.setTag(TYPE_PAUSE);
				}

				break;
			// Same ordering on desc and the same free-seat grouping as the money sort, with its
			// own toast text.
			case TYPE_BUYIN:
				for (i = 0; i < tmp.length; i++) {
					for (j = i + 1; j < tmp.length; j++) {
						if (v.getTag().equals(TYPE_1)) {
							if (tmp[i].desc.length() > tmp[j].desc.length()) {
								tmp1 = tmp[i];
								tmp[i] = tmp[j];
								tmp[j] = tmp1;
							} else if (tmp[i].desc.length() == tmp[j].desc
									.length()) {
								if (tmp[i].desc.compareToIgnoreCase(tmp[j].desc) > 0) {
									tmp1 = tmp[i];
									tmp[i] = tmp[j];
									tmp[j] = tmp1;
								}
							}
						} else {
							if (tmp[i].desc.length() < tmp[j].desc.length()) {
								tmp1 = tmp[i];
								tmp[i] = tmp[j];
								tmp[j] = tmp1;
							} else if (tmp[i].desc.length() == tmp[j].desc
									.length()) {
								if (tmp[i].desc.compareToIgnoreCase(tmp[j].desc) < 0) {
									tmp1 = tmp[i];
									tmp[i] = tmp[j];
									tmp[j] = tmp1;
								}
							}
						}
					}
				}

				if (v.getTag().equals(TYPE_1)) {
					toastCustomstandard(
							"Hiển thị bàn theo số tiền mua vào tăng dần", 3000);
					v.setTag(TYPE_2);
				} else {
					toastCustomstandard(
							"Hiển thị bàn theo số tiền mua vào giảm dần", 3000);
					v.setTag(TYPE_1);
				}

				maxSlot = tmp[0].maxPlayer;
				for (i = 0; i < tmp.length; i++) {
					if ((tmp[i].maxPlayer - tmp[i].numPlayer != 0)
							&& (tmp[i].maxPlayer - tmp[i].numPlayer != maxSlot)) {
						tmpLstTableInfo.add(tmp[i]);
					}
				}
				for (i = 0; i < tmp.length; i++) {
					if ((tmp[i].maxPlayer - tmp[i].numPlayer == 0)
							&& (tmp[i].maxPlayer - tmp[i].numPlayer != maxSlot)) {
						tmpLstTableInfo.add(tmp[i]);
					}
				}
				for (i = 0; i < tmp.length; i++) {
					if ((tmp[i].maxPlayer - tmp[i].numPlayer == maxSlot)) {
						tmpLstTableInfo.add(tmp[i]);
					}
				}

				break;
			}

			// The sorted list becomes both lstTableInfo and the adapter's array, so after this the
			// two refer to one list.
			lstTableInfo = tmpLstTableInfo;
			if (lstTableInfo != null) {
				mTableAdapter.myArray = lstTableInfo;
				mTableAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Works on an array copy of the given list and builds a grouped list like the status sort,
	 * with tables not playing first. The value returned is the list passed in, and an empty list
	 * is returned at once.
	 */
	public List<TableInfo> sortTable(List<TableInfo> lstTableInfo) {
		List<TableInfo> tmpLstTableInfo = new ArrayList<TableInfo>();
		if (lstTableInfo.size() > 0) {

			TableInfo[] tmp = new TableInfo[lstTableInfo.size()];
			int i;
			for (i = 0; i < tmp.length; i++) {
				tmp[i] = lstTableInfo.get(i);
			}

			int j;
			TableInfo tmp1;

			for (i = 0; i < tmp.length; i++) {
				for (j = i + 1; j < tmp.length; j++) {
					if (tmp[i].isPlaying == true && tmp[j].isPlaying == false) {
						tmp1 = tmp[i];
						tmp[i] = tmp[j];
						tmp[j] = tmp1;
					}
				}
			}

			boolean isPlay = false;
			int k;
			int maxSlot = 9;

			for (k = 1; k < maxSlot; k++) {
				for (i = 0; i < tmp.length; i++) {
					if ((tmp[i].maxPlayer - tmp[i].numPlayer == k)
							&& ((tmp[i].isPlaying == isPlay))) {
						tmpLstTableInfo.add(tmp[i]);
					}
				}
			}
			for (k = 1; k < maxSlot; k++) {
				for (i = 0; i < tmp.length; i++) {
					if ((tmp[i].maxPlayer - tmp[i].numPlayer == k)
							&& (tmp[i].isPlaying != isPlay)) {
						tmpLstTableInfo.add(tmp[i]);
					}
				}
			}

			for (i = 0; i < tmp.length; i++) {
				if ((tmp[i].maxPlayer - tmp[i].numPlayer == 0)) {
					tmpLstTableInfo.add(tmp[i]);
				}
			}

			for (i = 0; i < tmp.length; i++) {
				if ((tmp[i].isPlaying != isPlay && tmp[i].maxPlayer
						- tmp[i].numPlayer != maxSlot)) {
					tmpLstTableInfo.add(tmp[i]);
				}
			}

			for (i = 0; i < tmp.length; i++) {
				if ((tmp[i].maxPlayer - tmp[i].numPlayer == maxSlot)) {
					tmpLstTableInfo.add(tmp[i]);
				}
			}
			return lstTableInfo;

		}
		return lstTableInfo;
	}

	/**
	 * Stops receiving session events for this screen, opens the games list and finishes this
	 * activity.
	 */
	@Override
	public void back2Activity() {
		BemContext.instance.session.removeEventListener(this);
		Intent intent = new Intent(TablesPokerActivity.this, GamesActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Fixes this screen to the "poker" game code, stores it in BemContext.currentGameCode, which
	 * createTable and refeshTable() read, and requests the room list for it.
	 */
	@Override
	protected void receiveData() {
		gameCode = "poker";
		currentGameCode = gameCode;
		BemContext.instance.currentGameCode = gameCode;
		System.out.println("JOIN GAME=" + gameCode);
		BemContext.instance.session.getListRoom(gameCode);
	}

	/**
	 * Sets the title from BemContext.currentGameCode; a code that matches none of these leaves the
	 * title unchanged.
	 */
	public void refeshTable() {
		if (BemContext.instance.currentGameCode.equals("bacay")) {
			title.setText(ConstantString.TITLE_BACAY);
		} else if (BemContext.instance.currentGameCode
				.equals("bacaychuong")) {
			title.setText(ConstantString.TITLE_BACAY_CHUONG);
		} else if (BemContext.instance.currentGameCode
				.equals("poker")) {
			title.setText(ConstantString.TITLE_POKER);
		} else if (BemContext.instance.currentGameCode
				.equals("bacaynew")) {
			title.setText(ConstantString.TITLE_BACAY_GA);
		} else if (BemContext.instance.currentGameCode
				.equals("phom")) {
			title.setText(ConstantString.TITLE_PHOM);
		} else if (BemContext.instance.currentGameCode
				.equals("solophom")) {
			title.setText(ConstantString.TITLE_PHOM_SOLO);
		} else if (BemContext.instance.currentGameCode
				.equals("tienlenmb")) {
			title.setText(ConstantString.TITLE_TLMB);
		} else if (BemContext.instance.currentGameCode
				.equals("tienlenmn")) {
			title.setText(ConstantString.TITLE_TLMN);
		} else if (BemContext.instance.currentGameCode
				.equals("solotienlenmn")) {
			title.setText(ConstantString.TITLE_TLMN_SOLO);
		} else if (BemContext.instance.currentGameCode
				.equals("tienlenmnnhatantat")) {
			title.setText(ConstantString.TITLE_TLMN_NHAT_ANTAT);
		} else if (BemContext.instance.currentGameCode.equals("lieng")) {
			title.setText(ConstantString.TITLE_LIENG);
		} else if (BemContext.instance.currentGameCode.equals("lieng9p")) {
			title.setText(ConstantString.TITLE_LIENG_9P);
		} else if (BemContext.instance.currentGameCode
				.equals("tienlenmndc")) {
			title.setText(ConstantString.TITLE_TLMNDL);
		} else if (BemContext.instance.currentGameCode
				.equals("solotienlenmndc")) {
			title.setText(ConstantString.TITLE_TLMNDL_SOLO);
		} else if (BemContext.instance.currentGameCode.equals("bing")) {
			title.setText(ConstantString.TITLE_MB);
		} else if (BemContext.instance.currentGameCode.equals("sam")) {
			title.setText(ConstantString.TITLE_XAM);
		} else if (BemContext.instance.currentGameCode
				.equals("solosam")) {
			title.setText(ConstantString.TITLE_XAM_SOLO);
		}

	}

	/**
	 * Lets the base activity handle each event first, then acts on the table list (types 4 and
	 * 18), a join (type 5) and an invite (type 803).
	 */
	public void dispatchEvent(KEvent event) {
		super.dispatchEvent(event);
		switch (event.getType()) {
		// table list received or refreshed
		case 4:
		case 18: {
			hideLoading();
			ListGambTableResponse rps = (ListGambTableResponse) event
					.getObject();
			// A null response or an empty table vector only shows a toast that no table exists;
			// the lists stay as they were.
			if (rps == null) {
				toastCustomstandard(
						"Hiện tại không có bàn nào, bạn hãy tạo bàn mới để chơi",
						2000);
				return;
			}
			Vector vGambTable = rps.getLstTable();
			if (vGambTable.size() < 1) {
				toastCustomstandard(
						"Hiện tại không có bàn nào, bạn hãy tạo bàn mới để chơi",
						2000);
				return;
			}

			List<TableInfo> lstTable = new ArrayList<TableInfo>();

			for (int i = 0; i < vGambTable.size(); i++) {

				GambTable table = (GambTable) vGambTable.elementAt(i);
				// The flag fields arrive as ints and only the value 1 counts as true; the blind is
				// kept as decimal text in desc.
				TableInfo kTable = new TableInfo(table.getId(),
						table.getMaxPlayer(), table.getNumPlayer(),
						table.getIsPlaying() == 1, table.getIsLocked() == 1,
						table.getBlind() + "");
				kTable.isQuick = table.getIsQuick() == 1;
				lstTable.add(kTable);
			}

			Tables tables = new Tables(lstTable);
			long balance = rps.getBalance();
			BemContext.instance.balance = balance;
			// The first batch after a reset replaces the adapter's array and fills lstTableInfo.
			// Later batches in the same load are added to both lists, and the adapter's list is
			// passed through sortTable before the view is notified.
			if (this.tables == null) {
				this.tables = tables;
				mTableAdapter.myArray = lstTable;
				for (int i = 0; i < lstTable.size(); i++) {
					lstTableInfo.add(lstTable.get(i));
				}
				mTableAdapter.myArray = sortTable(mTableAdapter.myArray);
				mTableAdapter.notifyDataSetChanged();
			} else {
				for (int i = 0; i < lstTable.size(); i++) {
					mTableAdapter.myArray.add(lstTable.get(i));
					lstTableInfo.add(lstTable.get(i));
				}
				mTableAdapter.myArray = sortTable(mTableAdapter.myArray);
				mTableAdapter.notifyDataSetChanged();
			}
		}
			break;
		// joined a poker table
		case 5:{
			// Hides the loading view and opens the game screen from the join event.
			hideLoading();
			join_table(this, event);
			break;
		}
		// invitation from another player
		case 803:
			// args[1] is the invite text and args[2] the table ID, kept in tableId; the popup
			// appears only while ignoreInvite is false.
			Object[] objs = event.getArgs();
			String s = (String) objs[0];
			String message = (String) objs[1];
			tableId = (Integer) objs[2];
			if (!ignoreInvite) {
				showPopupInvite(message);
			}
			break;
		}
	}

	/**
	 * Static, so other screens can open a game from a join event. The args are: 0 the PokerPlayer
	 * array, 1 the deposit as a Long, 2 the table name, 3 the turn, 4 the pot as a Long, 5 the
	 * seat count as an Integer, and 6 the card Vector.
	 */
	public static void join_table(BaseActivity act, KEvent event) {
		System.out.println("JOIN Table");
		Object[] args = event.getArgs();
		PokerPlayer[] pls = (PokerPlayer[]) args[0];
		long deposit = (Long) args[1];
		System.out.println("DEPOSIT =" + deposit);

		List<PokerPlayer> players = new ArrayList<PokerPlayer>();
		int i;
		for (i = 0; i < pls.length; i++) {
			KLog.log("----------- Phom player:" + pls[i].username);
			players.add(pls[i]);
		}
		PokerPlayers tps = new PokerPlayers(players);
		Intent intent;
		// A seat count of 5 opens the 5-seat screen; any other value opens the 9-seat screen.
		int maxplayer = (Integer) args[5];
		if (maxplayer == 5) {
			intent = new Intent(act, GamePokerActivity5.class);
		} else {
			intent = new Intent(act, GamePokerActivity9.class);
		}
		intent.putExtra("players", tps);
		intent.putExtra("deposit", deposit);
		String name = (String) args[2];
		intent.putExtra("tblname", name);
		String turn = (String) args[3];
		intent.putExtra("turn", turn);
		// The pot is narrowed to int with intValue, which keeps only the low 32 bits of the Long.
		int pot = ((Long) args[4]).intValue();
		intent.putExtra("pot", pot);
		System.out.println("JOIN=" + name + "|" + turn + "|" + pot);
		// The cards are copied from the Vector into an ArrayList before being put in the intent.
		Vector<Integer> cards = (Vector<Integer>) args[6];

		ArrayList<Integer> c = new ArrayList<Integer>();
		for (i = 0; i < cards.size(); i++)
			c.add(cards.get(i));
		intent.putExtra("cards", c);
		act.startActivity(intent);
	}

	/**
	 * On back, removes this screen's session listener, leaves the room, then goes to the games
	 * list through back2Activity.
	 */
	@Override
	protected boolean onKeyBack() {
		BemContext.instance.session.removeEventListener(this);
		BemContext.instance.session.leaveRoom();
		back2Activity();
		return false;
	}
}
