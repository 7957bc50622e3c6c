/*
 * Lists the game tables of the current game and lets the user sort them, join one, create one or
 * ask for a quick table. Server replies come back through dispatchEvent. Table-list events turn
 * each GambTable into a TableInfo and append it to both lstTableInfo and the adapter's array. A
 * join event hands off to join_table and closes the screen, and an invite event may show a popup.
 * Sorting builds a new list that replaces lstTableInfo and the adapter's data. Each sort button's
 * tag holds the direction of its next sort and is flipped after every sort.
 */
package htg.beme.tienlen.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.ConstantString;
import htg.beme.tienlen.Util;
import htg.beme.tienlen.adapter.TableAdapter;
import htg.beme.tienlen.net.KEvent;
import htg.beme.tienlen.parceableobject.TableInfo;
import htg.beme.tienlen.parceableobject.Tables;
import htg.beme.tienlen.proto.GambTable;
import htg.beme.tienlen.proto.ListGambTableResponse;
import htg.beme.tienlen.util.KLog;
import htg.beme.tienlen.views.SliderDatTienView2;
import htg.ibeme.tienlen.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class TablesActivity extends BaseActivity {

	TableAdapter adapter;
	protected Tables tables;
	String gameCode = "";
	TextView title;
	private long lastTime;
	/**
	 * Static, so the last screen size measured in onCreate is shared by every instance and any
	 * class that reads it.
	 */
	public static int height, width;
	/**
	 * Sort-direction tags kept on the id and money buttons: with TYPE_1 the next sort is ascending
	 * and the tag then becomes TYPE_2, and any other tag sorts descending and resets it to TYPE_1.
	 */
	public static final String TYPE_1 = "up";
	public static final String TYPE_2 = "down";

	/**
	 * Status button tags: TYPE_PAUSE lists non-playing tables first, TYPE_PLAYING lists playing
	 * tables first, and each sort swaps the tag to the other value.
	 */
	public static final String TYPE_PAUSE = "pause";
	public static final String TYPE_PLAYING = "playing";

	/**
	 * The two values loai_chan_u can take; the chosen one is multiplied by 100 when chan options
	 * are packed for createTableChan.
	 */
	public static final int U_RONG = 0;
	public static final int U_HEP = 4;
	
	/**
	 * Reset to U_HEP each time createTable opens its dialog, then toggled by the layout_next view.
	 */
	public int loai_chan_u;

	/**
	 * Values passed to sortTable by the three sort buttons.
	 */
	public static final int TYPE_ID = 0;
	public static final int TYPE_MONEY = 1;
	public static final int TYPE_STATUS = 2;
	private Button btnSortStatus;
	protected ListView scrollview;

	/**
	 * Reports a screen view to analytics on every start, not only on first creation.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		KLog.googleAnalytics(this, "Ch\u00e1\u00bb\ufffdn b\u00c3\u00a0n");
	}

	/**
	 * Stores the display size in pixels in the static height and width fields.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		height = displaymetrics.heightPixels;
		width = displaymetrics.widthPixels;

	}

	@Override
	public void onClick(View arg0) {
	}

	/**
	 * Working copy of the listed tables: dispatchEvent appends to it, sortTable replaces it, and
	 * getTableByID searches it.
	 */
	public List<TableInfo> lstTableInfo = new ArrayList<TableInfo>();

	/**
	 * Opens a dialog where the user types a table number and an optional password, then asks the
	 * session to join that table.
	 */
	public void goTable(View v) {
		final Dialog dialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		dialog.setContentView(R.layout.dialog_go_table);
		dialog.show();

		final LinearLayout ll = (LinearLayout) dialog
				.findViewById(R.id.bgr_info_top);

		ImageButton close = (ImageButton) dialog.findViewById(R.id.close);
		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				unbindDrawables(ll);
			}
		});

		final EditText edtId = (EditText) dialog
				.findViewById(R.id.edt_table_id);
		final EditText edtPass = (EditText) dialog
				.findViewById(R.id.edt_table_pass);

		Button set = (Button) dialog.findViewById(R.id.set);
		set.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					String dep = edtId.getText() + "";
					if (!dep.equals("")) {
						// A non-numeric entry makes Integer.valueOf throw, and the catch below
						// swallows it, so nothing is sent. The typed number is treated as 1-based:
						// 12 is sent as id 11, while 0 or a negative number is sent unchanged.
						int tableID = Integer.valueOf(dep);
						if (tableID > 0)
							tableID--;
						showLoadingNow();
						// An empty password field selects the joinTable overload that takes no
						// password.
						if (edtPass.getText().toString().length() == 0) {
							KLog.log("------------ Join table id:" + tableID);
							BemContext.instance.session.joinTable(tableID);
						} else
							BemContext.instance.session.joinTable(tableID, edtPass.getText().toString());
					}
				} catch (Exception e) {

				}
				// Runs after every tap on set, whether or not a join request was sent.
				unbindDrawables(ll);
				dialog.dismiss();
			}
		});
	}

	/**
	 * Opens the create-table dialog: sets which option rows are visible for the current game,
	 * reads the blind from a slider and the player count and password from text fields, then asks
	 * the session to create the table.
	 */
	public void createTable(View v) {
		final Dialog dialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		dialog.setContentView(R.layout.dialog_create_table);
		dialog.show();

		// For games other than chan the dialog and its body get fixed sizes of 450x270 dp and
		// 420x245 dp, converted to pixels. Chan keeps the layout's own size because it shows extra
		// option rows.
		if (!BemContext.instance.currentGameCode.equals("chan")) {
			int width = (int) Util.convertDpToPixel(450, getBaseContext());
			int height = (int) Util.convertDpToPixel(270, getBaseContext());

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					width, height);
			params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
			dialog.findViewById(R.id.rlayout_ctable).setLayoutParams(params);

			int widthbody = (int) Util.convertDpToPixel(420, getBaseContext());
			int heightbody = (int) Util.convertDpToPixel(245, getBaseContext());

			RelativeLayout.LayoutParams paramsBody = new RelativeLayout.LayoutParams(
					widthbody, heightbody);
			paramsBody.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
			dialog.findViewById(R.id.rlayout_ctable_body).setLayoutParams(
					paramsBody);
		}

		final LinearLayout ll = (LinearLayout) dialog.findViewById(R.id.bgr);
		final LinearLayout layoutSetNumberPlayer = (LinearLayout) dialog
				.findViewById(R.id.layoutSetNumberPlayer);
		final LinearLayout layout = (LinearLayout) dialog
				.findViewById(R.id.layout_matkhau);
		final LinearLayout layout_theloai = (LinearLayout) dialog
				.findViewById(R.id.layout_theloai);
		final TextView tv_title_options = (TextView) dialog
				.findViewById(R.id.tv_title_options);
		final LinearLayout layout_chan_nuoiga = (LinearLayout) dialog
				.findViewById(R.id.layout_chan_nuoiga);
		final LinearLayout layout_chan_choinhanh = (LinearLayout) dialog
				.findViewById(R.id.layout_chan_choinhanh);
		// The player-count row is hidden for bacaychuong and for the solo and lieng9p codes below.
		// INVISIBLE keeps its space, and the field is still parsed on submit.
		if (BemContext.instance.currentGameCode.equals("bacaychuong")) {
			layoutSetNumberPlayer.setVisibility(LinearLayout.INVISIBLE);
		}
		if (BemContext.instance.currentGameCode.equals("solosam")
				|| BemContext.instance.currentGameCode.equals("solotienlenmn")
				|| BemContext.instance.currentGameCode
						.equals("solotienlenmndc")
				|| BemContext.instance.currentGameCode.equals("solophom")
				|| BemContext.instance.currentGameCode.equals("lieng9p")) {
			layoutSetNumberPlayer.setVisibility(LinearLayout.INVISIBLE);
		}
		if (BemContext.instance.currentGameCode.equals("chan")) {
			layout_theloai.setVisibility(LinearLayout.VISIBLE);
			tv_title_options.setVisibility(LinearLayout.VISIBLE);
			layout_chan_nuoiga.setVisibility(LinearLayout.VISIBLE);
			layout_chan_choinhanh.setVisibility(LinearLayout.VISIBLE);
		}

		ImageButton close = (ImageButton) dialog.findViewById(R.id.close);
		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				unbindDrawables(ll);
			}
		});
		final SliderDatTienView2 slider = (SliderDatTienView2) dialog
				.findViewById(R.id.slider_datien);
		// The slider offers the blind list from Util; its currentBlind is read when the user taps
		// set.
		long[] values = htg.beme.tienlen.util.Util.getListBlind();
		slider.setValues(values);
		final EditText sNumPlayer = (EditText) dialog
				.findViewById(R.id.spinner_number_player);
		final EditText mPass = (EditText) dialog
				.findViewById(R.id.dialog_create_table_pass);

		// Reset on every open, so the first layout_next tap always switches to U_RONG.
		loai_chan_u = 4;
		final RelativeLayout layout_urong = (RelativeLayout) dialog
				.findViewById(R.id.layout_urong);
		final RelativeLayout layout_uhep = (RelativeLayout) dialog
				.findViewById(R.id.layout_uhep);
		RelativeLayout layout_next = (RelativeLayout) dialog
				.findViewById(R.id.layout_next);
		layout_next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Flips between the two values and shows only the layout that matches the new
				// value.
				if (loai_chan_u == U_HEP) {
					loai_chan_u = U_RONG;
					layout_urong.setVisibility(RelativeLayout.VISIBLE);
					layout_uhep.setVisibility(RelativeLayout.INVISIBLE);
				} else {
					loai_chan_u = U_HEP;
					layout_urong.setVisibility(RelativeLayout.INVISIBLE);
					layout_uhep.setVisibility(RelativeLayout.VISIBLE);
				}
			}
		});

		Button set = (Button) dialog.findViewById(R.id.set);

		set.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CheckBox cb_chan_nuoiga = (CheckBox) dialog
						.findViewById(R.id.cb_chan_nuoiga);
				CheckBox cb_chan_choinhanh = (CheckBox) dialog
						.findViewById(R.id.cb_chan_choinhanh);
				int nuoiga = 0;
				int choinhanh = 0;
				String dep = slider.currentBlind + "";

				if (!dep.equals("")) {
					try {
						if(cb_chan_nuoiga.isChecked())nuoiga=1;
						if(cb_chan_choinhanh.isChecked())choinhanh=1;
						long deposit = Long.valueOf(dep);

						// Empty or non-numeric text throws here; the catch drops the request
						// silently, but the dialog is still dismissed below.
						int numPlayer = Integer.parseInt(sNumPlayer.getText()
								.toString());
						// Only 2, 3 or 4 players are accepted. Any other count sends nothing and
						// just closes the dialog.
						if (numPlayer > 1 && numPlayer < 5) {

							String pass = mPass.getText().toString();

							// Worked example of the packing: U_HEP with nuoi ga checked and choi
							// nhanh unchecked gives 4*100 + 1*10 + 0 = 410.
							showLoadingNow();
							// chan options are packed as: u type * 100 + nuoi ga * 10 + choi nhanh
							if (BemContext.instance.currentGameCode.equals("chan"))
								BemContext.instance.session.createTableChan(
										deposit, numPlayer, pass, gameCode,
										(loai_chan_u * 100) + (nuoiga * 10)+(choinhanh));
							else
								BemContext.instance.session.createTable(deposit,
										numPlayer, pass, gameCode);
						}
					} catch (Exception e) {
					}
				}
				dialog.dismiss();
				unbindDrawables(ll);
			}
		});
	}

	/**
	 * Asks the session for a quick table in the current game; the loading indicator stays until a
	 * later event hides it.
	 */
	public void quickTable(View v) {
		showLoadingNow();
		BemContext.instance.session.quickTabke(gameCode);
	}

	/**
	 * Taps within 1500 ms of the last accepted one are ignored; lastTime starts at 0, so the first
	 * tap always passes. Clearing the list and nulling tables makes the next table-list reply take
	 * the first-load branch in dispatchEvent, replacing the adapter array instead of appending to
	 * it.
	 */
	public void refeshTable(View v) {
		long currentTime = System.currentTimeMillis();
		if ((currentTime - lastTime) > 1500L) {
			lastTime = currentTime;
			showLoadingNow();
			lstTableInfo.clear();
			tables=null;
			BemContext.instance.session.joinRoom(gameCode);
			toastCustomstandard("Đang tải lại bàn chơi", 3000);
		}
	}

	/**
	 * Linear search of lstTableInfo by tblId; returns the first match, or null when no row has
	 * that id.
	 */
	public TableInfo getTableByID(int id) {
		TableInfo tb = null;
		for (int i = 0; i < lstTableInfo.size(); i++)
			if (lstTableInfo.get(i).tblId == id) {
				tb = lstTableInfo.get(i);
				break;
			}
		return tb;
	}

	/**
	 * A table with isSetPwd asks for a password in a dialog before joining; any other table is
	 * joined at once.
	 */
	public void selectTable(final int id) {
		TableInfo tb = getTableByID(id);
		if (tb.isSetPwd) {
			final Dialog dialog = new Dialog(this,
					android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
			dialog.setContentView(R.layout.dialog_input_pass_new);
			dialog.show();

			ImageButton close = (ImageButton) dialog.findViewById(R.id.close);
			close.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			final EditText edt = (EditText) dialog.findViewById(R.id.edt_pass);
			edt.setImeOptions(268435456);

			Button set = (Button) dialog.findViewById(R.id.set);
			set.setText("Vào bàn");
			set.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					String pwd = edt.getText().toString();
					// An empty password sends nothing, but the dialog still closes.
					if (!pwd.equals("")) {
						showLoadingNow();
						KLog.log("-------------- Join table by select - tbl id:" + id);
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

	/**
	 * Builds the screen, attaches the adapter to the list and wires the three sort buttons. It
	 * then calls the no-argument refeshTable, which only sets the title and does not reload the
	 * tables.
	 */
	@Override
	protected void init() {
		setContentView(R.layout.activity_tables);
		mainLayout = (RelativeLayout) findViewById(R.id.table);
		addNotification();
		scrollview = (ListView) findViewById(R.id.table_scrollView);
		title = (TextView) findViewById(R.id.table_title);
		mTableAdapter = new TableAdapter(this);
		scrollview.setAdapter(mTableAdapter);

		Button btnSortId = (Button) findViewById(R.id.table_sort_id);
		btnSortId.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				sortTable(TYPE_ID, view);
			}
		});
		Button btnSortMoney = (Button) findViewById(R.id.table_sort_money);
		btnSortMoney.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				sortTable(TYPE_MONEY, view);
			}
		});
		btnSortStatus = (Button) findViewById(R.id.table_sort_status);
		btnSortStatus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				sortTable(TYPE_STATUS, view);
			}
		});

		refeshTable();
	}

	/**
	 * Copies lstTableInfo into an array and orders it with a pairwise swap sort, O(n²). The
	 * direction comes from the tapped view's tag, which is flipped afterwards. The result is
	 * written into a fresh list that becomes both lstTableInfo and the adapter data. An empty list
	 * returns early, so the tag is not flipped.
	 */
	public void sortTable(int type, View v) {
		if (lstTableInfo == null || lstTableInfo.size() <= 0)
			return;
		List<TableInfo> tmpLstTableInfo = new ArrayList<TableInfo>();
		TableInfo[] tmp = new TableInfo[lstTableInfo.size()];
		int i, j;
		for (i = 0; i < tmp.length; i++)
			tmp[i] = lstTableInfo.get(i);
		switch (type) {
		case TYPE_ID:
			for (i = 0; i < tmp.length; i++)
				for (j = i + 1; j < tmp.length; j++) {
					// Example: ids 3, 1, 2 with tag "up" come out as 1, 2, 3, and the tag becomes
					// "down".
					if (v.getTag().equals(TYPE_1)) {
						if (tmp[i].tblId > tmp[j].tblId) {
							TableInfo tmp1 = tmp[i];
							tmp[i] = tmp[j];
							tmp[j] = tmp1;
						}
					} else {
						if (tmp[i].tblId < tmp[j].tblId) {
							TableInfo tmp1 = tmp[i];
							tmp[i] = tmp[j];
							tmp[j] = tmp1;
						}
					}

				}

			if (v.getTag().equals(TYPE_1)) {
				v.setTag(TYPE_2);
				toastCustomstandard("Hiển thị bàn theo số bàn tăng dần", 3000);
			} else {
				toastCustomstandard("Hiển thị bàn theo số bàn giảm dần", 3000);
				v.setTag(TYPE_1);
			}
			for (i = 0; i < tmp.length; i++) {
				tmpLstTableInfo.add(tmp[i]);
			}
			break;

		case TYPE_MONEY:
			for (i = 0; i < tmp.length; i++) {
				for (j = i + 1; j < tmp.length; j++) {
					if (v.getTag().equals(TYPE_1)) {
						// desc is compared by length first and then case-insensitively as text.
						// For plain non-negative amounts without leading zeros this matches
						// numeric order: "900" comes before "1000" because it is shorter.
						if (tmp[i].desc.length() > tmp[j].desc.length()) {
							TableInfo tmp1 = tmp[i];
							tmp[i] = tmp[j];
							tmp[j] = tmp1;
						} else if (tmp[i].desc.length() == tmp[j].desc.length()) {

							if (tmp[i].desc.compareToIgnoreCase(tmp[j].desc) > 0) {
								TableInfo tmp1 = tmp[i];
								tmp[i] = tmp[j];
								tmp[j] = tmp1;
							}
						}
					} else {
						if (tmp[i].desc.length() < tmp[j].desc.length()) {
							TableInfo tmp1 = tmp[i];
							tmp[i] = tmp[j];
							tmp[j] = tmp1;
						} else if (tmp[i].desc.length() == tmp[j].desc.length()) {

							if (tmp[i].desc.compareToIgnoreCase(tmp[j].desc) < 0) {
								TableInfo tmp1 = tmp[i];
								tmp[i] = tmp[j];
								tmp[j] = tmp1;
							}
						}
					}

				}
			}

			if (v.getTag().equals(TYPE_1)) {
				toastCustomstandard("Hiển thị bàn theo số tiền tăng dần", 3000);
				v.setTag(TYPE_2);
			} else {
				toastCustomstandard("Hiển thị bàn theo số tiền giảm dần", 3000);
				v.setTag(TYPE_1);
			}
			// After the money sort, tables are regrouped by free seats (maxPlayer minus
			// numPlayer), keeping money order within each group. First come tables that are
			// neither full nor at maxSlot free seats, then full ones, then those with exactly
			// maxSlot free seats. maxSlot is the first sorted table's maxPlayer. Example: with
			// maxSlot 4 and free seats 2, 0, 4, the order is 2, 0, 4.
			int maxSlot = tmp[0].maxPlayer;
			for (i = 0; i < tmp.length; i++) {
				if (tmp[i].maxPlayer - tmp[i].numPlayer != 0
						&& tmp[i].maxPlayer - tmp[i].numPlayer != maxSlot)
					tmpLstTableInfo.add(tmp[i]);
			}
			for (i = 0; i < tmp.length; i++) {
				if (tmp[i].maxPlayer - tmp[i].numPlayer == 0
						&& tmp[i].maxPlayer - tmp[i].numPlayer != maxSlot)
					tmpLstTableInfo.add(tmp[i]);
			}
			for (i = 0; i < tmp.length; i++) {
				if (tmp[i].maxPlayer - tmp[i].numPlayer == maxSlot)
					tmpLstTableInfo.add(tmp[i]);
			}

			break;

		case TYPE_STATUS:
			for (i = 0; i < tmp.length; i++) {
				for (j = i + 1; j < tmp.length; j++) {
					// Moves non-playing tables ahead of playing ones for TYPE_PAUSE, or the
					// reverse for TYPE_PLAYING. Any other tag leaves the order unchanged.
					if (v.getTag().equals(TYPE_PAUSE)) {
						if (tmp[i].isPlaying && !tmp[j].isPlaying) {
							TableInfo tmp1 = tmp[i];
							tmp[i] = tmp[j];
							tmp[j] = tmp1;
						}
					} else if (v.getTag().equals(TYPE_PLAYING)) {
						if (!tmp[i].isPlaying && tmp[j].isPlaying) {
							TableInfo tmp1 = tmp[i];
							tmp[i] = tmp[j];
							tmp[j] = tmp1;
						}
					}
				}
			}

			// isPlay is the status that is listed first; it is false only when the tag is
			// TYPE_PAUSE.
			boolean isPlay = true;
			if (v.getTag().equals(TYPE_PAUSE))
				isPlay = false;

			// maxSlot is at least 4, or the largest maxPlayer if that is larger, so no table can
			// have more free seats than maxSlot.
			maxSlot = 4;
			for (i = 0; i < tmp.length; i++)
				maxSlot = Math.max(maxSlot, tmp[i].maxPlayer);
			// Tables with the preferred status come first, grouped by free seats from 1 up to
			// maxSlot - 1, so the tables closest to full lead. Example: free seats 3, 1, 2 are
			// listed as 1, 2, 3.
			for (int slot = 1; slot < maxSlot; slot++) {
				for (i = 0; i < tmp.length; i++) {
					if (tmp[i].maxPlayer - tmp[i].numPlayer == slot
							&& tmp[i].isPlaying == isPlay)
						tmpLstTableInfo.add(tmp[i]);
				}
			}

			// Full tables with the preferred status follow.
			for (i = 0; i < tmp.length; i++) {
				if (tmp[i].maxPlayer - tmp[i].numPlayer == 0
						&& tmp[i].isPlaying == isPlay)
					tmpLstTableInfo.add(tmp[i]);
			}
			// Next come tables with the other status, except those with exactly maxSlot free
			// seats. For free counts from 0 to maxSlot this puts each table in exactly one group.
			for (i = 0; i < tmp.length; i++) {
				if (tmp[i].isPlaying != isPlay
						&& tmp[i].maxPlayer - tmp[i].numPlayer != maxSlot) {
					tmpLstTableInfo.add(tmp[i]);
				}
			}

			// Tables with exactly maxSlot free seats go last, whatever their status.
			for (i = 0; i < tmp.length; i++) {
				if (tmp[i].maxPlayer - tmp[i].numPlayer == maxSlot)
					tmpLstTableInfo.add(tmp[i]);
			}

			if (v.getTag().equals(TYPE_PAUSE)) {
				toastCustomstandard("Hiển thị bàn trạng thái bàn chờ", 3000);
				v.setTag(TYPE_PLAYING);
			} else if (v.getTag().equals(TYPE_PLAYING)) {
				toastCustomstandard("Hiển thị bàn trạng thái bàn đang chơi",
						3000);
				v.setTag(TYPE_PAUSE);
			}
			break;
		default:
			break;
		}
		// From here the adapter and lstTableInfo refer to the same list object.
		lstTableInfo = tmpLstTableInfo;
		if (lstTableInfo != null) {
			mTableAdapter.myArray = lstTableInfo;
			mTableAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Records the current game code, shows loading and requests the room's table list; the reply
	 * arrives in dispatchEvent.
	 */
	@Override
	protected void receiveData() {
		gameCode = BemContext.instance.currentGameCode;
		showLoading();
		BemContext.instance.session.getListRoom(gameCode);
	}

	/**
	 * Maps the current game code to its title constant; a code not listed leaves the title text
	 * unchanged.
	 */
	public void refeshTable() {

		if (BemContext.instance.currentGameCode.equals("bacay"))
			title.setText(ConstantString.TITLE_BACAY);
		else if (BemContext.instance.currentGameCode.equals("bacaychuong"))
			title.setText(ConstantString.TITLE_BACAY_CHUONG);
		else if (BemContext.instance.currentGameCode.equals("bacaynew"))
			title.setText(ConstantString.TITLE_BACAY_GA);
		else if (BemContext.instance.currentGameCode.equals("phom"))
			title.setText(ConstantString.TITLE_PHOM);
		else if (BemContext.instance.currentGameCode.equals("solophom"))
			title.setText(ConstantString.TITLE_PHOM_SOLO);
		else if (BemContext.instance.currentGameCode.equals("tienlenmb"))
			title.setText(ConstantString.TITLE_TLMB);
		else if (BemContext.instance.currentGameCode.equals("tienlenmn"))
			title.setText(ConstantString.TITLE_TLMN);
		else if (BemContext.instance.currentGameCode.equals("solotienlenmn"))
			title.setText(ConstantString.TITLE_TLMN_SOLO);
		else if (BemContext.instance.currentGameCode.equals("tienlenmnnhatantat"))
			title.setText(ConstantString.TITLE_TLMN_NHAT_ANTAT);
		else if (BemContext.instance.currentGameCode.equals("lieng"))
			title.setText(ConstantString.TITLE_LIENG);
		else if (BemContext.instance.currentGameCode.equals("lieng9p"))
			title.setText(ConstantString.TITLE_LIENG_9P);
		else if (BemContext.instance.currentGameCode.equals("tienlenmndc"))
			title.setText(ConstantString.TITLE_TLMNDL);
		else if (BemContext.instance.currentGameCode
				.equals("solotienlenmndc"))
			title.setText(ConstantString.TITLE_TLMNDL_SOLO);
		else if (BemContext.instance.currentGameCode.equals("bing"))
			title.setText(ConstantString.TITLE_MB);
		else if (BemContext.instance.currentGameCode.equals("sam"))
			title.setText(ConstantString.TITLE_XAM);
		else if (BemContext.instance.currentGameCode.equals("solosam"))
			title.setText(ConstantString.TITLE_XAM_SOLO);
		else if (BemContext.instance.currentGameCode.equals("chan"))
			title.setText(ConstantString.TITLE_CHAN);
		else if (BemContext.instance.currentGameCode.equals("xocdia"))
			title.setText(ConstantString.TITLE_XOCDIA);
	}

	private TableAdapter mTableAdapter;

	/**
	 * The parent handles each event first, then this screen reacts to table lists (4, 18), a join
	 * result (5) and an invite (803).
	 */
	@Override
	public void dispatchEvent(KEvent event) {
		super.dispatchEvent(event);
		switch (event.getType()) {

		// Both event types carry a ListGambTableResponse, and both are handled the same way.
		case 4:
		case 18: {
			hideLoading();

			final ListGambTableResponse rps = (ListGambTableResponse) event
					.getObject();
			if (rps == null)
				toastCustomstandard(
						"Hiện tại không có bàn nào, bạn hãy tạo bàn mới để chơi",
						3000);
			else {
				Vector vGambTable = rps.getLstTable();

				// An empty list only shows a toast; rows already on screen stay.
				if (vGambTable.size() < 1)
					toastCustomstandard(
							"Hiện tại không có bàn nào, bạn hãy tạo bàn mới để chơi",
							3000);
				else {
					TableInfo kTable = null;
					List<TableInfo> lstTable = new ArrayList<TableInfo>();
					for (int i = 0; i < vGambTable.size(); i++) {
						GambTable table = (GambTable) vGambTable.elementAt(i);
						if (BemContext.instance.currentGameCode.equals("chan")) {
							// isQuick carries the packed chan options: u type, nuoi ga, choi nhanh
							int lawId = table.getIsQuick() / 100;
							// For a packed value of 410, lawId is 4, ga is (410 % 100) / 10 = 1
							// and choinhanh is 0. The row's desc becomes the blind followed by
							// ":4:0", and isQuick is set from ga.
							int ga=(table.getIsQuick()%100)/10;
							int choinhanh=(table.getIsQuick()%100)%10;
							kTable = new TableInfo(table.getId(),
									table.getMaxPlayer(),
									table.getNumPlayer(),
									table.getIsPlaying() == 1, table
											.getIsLocked() == 1, table
											.getBlind() + ":" + lawId+":"+choinhanh);
									kTable.isQuick= (ga==1)?true:false;
						} else {
							kTable = new TableInfo(table.getId(),
									table.getMaxPlayer(),
									table.getNumPlayer(),
									table.getIsPlaying() == 1, table
											.getIsLocked() == 1, table
											.getBlind() + "");
							// For other games isQuick is true only when the server sends exactly
							// 1.
							kTable.isQuick = table.getIsQuick() == 1;
						}
						lstTable.add(kTable);
					}

					// This local shadows the field; it is only stored when the field is null.
					Tables tables = new Tables(lstTable);
					long balance = rps.getBalance();
					// The balance from the reply is kept in the shared context for other screens.
					BemContext.instance.balance = balance;
					// The first reply after a reset makes lstTable the adapter array and copies
					// its rows into lstTableInfo. Later replies append to both, so several replies
					// accumulate rows.
					if (this.tables == null) {
						this.tables = tables;
						mTableAdapter.myArray = lstTable;
						for(int i=0;i<lstTable.size();i++)
							lstTableInfo.add(lstTable.get(i));
						mTableAdapter.myArray = mTableAdapter.myArray;
						mTableAdapter.notifyDataSetChanged();
					} else {
						for (int i = 0; i < lstTable.size(); i++) {
							mTableAdapter.myArray.add(lstTable.get(i));
							lstTableInfo.add(lstTable.get(i));
						}

						mTableAdapter.myArray = mTableAdapter.myArray;
						mTableAdapter.notifyDataSetChanged();
					}
				}
			}
		}
			break;
		// After a join reply, join_table moves to the table screen, and this list screen is
		// finished.
		case 5: {
			hideLoading();
			join_table(TablesActivity.this, event, false);
			finish();
		}
			break;
		// Invite args are read by position: index 1 is the message, 2 the table id stored in the
		// inherited tableId, and 3 the password. The popup is skipped when the user has turned
		// invites off.
		case 803: {
			final Object[] objs = event.getArgs();
			String s = (String) objs[0];
			String message = (String) objs[1];
			tableId = (Integer) objs[2];
			String pwd = (String) objs[3];
			if (!BemContext.instance.ignoreInvite)
				showPopupInvite(message, pwd);
		}
			break;
		}

	}

	/**
	 * Stops receiving session events, opens the games list and closes this screen.
	 */
	@Override
	public void back2Activity() {

		BemContext.instance.session.removeEventListener(this);
		Intent intent = new Intent(TablesActivity.this, GamesActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Leaves the room on the server before going back to the games list. Returning false reports
	 * that the key was not consumed here.
	 */
	@Override
	protected boolean onKeyBack() {
		BemContext.instance.session.removeEventListener(this);
		BemContext.instance.session.leaveRoom();
		back2Activity();
		return false;
	}

	/**
	 * Clears the shared quick-play flag each time this screen comes to the front.
	 */
	public void onResume() {
		super.onResume();
		BemContext.instance.isQuick = false;
	}
}
