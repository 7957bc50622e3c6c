/*
 * Manages the action_chan_group layout, where each handled setActiveAction call leaves at most one
 * of seven button groups visible. The constructor binds the groups and thirteen buttons and tags
 * each button with its BTN_ constant, so a clicked view can be identified from its tag.
 * setActiveAction remembers the current group in currentGroup and ignores a repeated request for
 * it. Otherwise it hides every group through inviAllGroup before fading in the requested one.
 * GROUP_NONE leaves every group hidden.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.LinearLayout;

import htg.ibeme.tienlen.R;

public class ActionGroupChan extends LinearLayout {

	/**
	 * Group codes run from 5 to 12. Values 1 to 4, and any other unlisted value, match no case in
	 * setActiveAction.
	 */
	public static final int GROUP_DROP = 5;
	public static final int GROUP_ANDUOI = 6;
	public static final int GROUP_ANBOC = 7;
	public static final int GROUP_CHIU = 8;
	public static final int GROUP_TRACUA = 9;
	public static final int GROUP_NONE = 10;
	public static final int GROUP_HOVER = 11;
	public static final int GROUP_ONLY_U = 12;

	/**
	 * Button tag values run from 6 to 18 and overlap the group codes numerically: 6 is both
	 * GROUP_ANDUOI and BTN_DROP_BAO_U. A tag read back from a button is therefore not a group
	 * code.
	 */
	public static final int BTN_DROP_BAO_U = 6;
	public static final int BTN_ANDUOI_BAO_U = 7;
	public static final int BTN_ANBOC_BAO_U = 8;
	public static final int BTN_CHIU_BAO_U = 9;
	public static final int BTN_TRACUA_BAO_U = 10;
	public static final int BTN_ONLY_BAO_U = 11;
	public static final int BTN_CHIU = 12;
	public static final int BTN_BOCHIU = 13;
	public static final int BTN_DROP = 14;
	public static final int BTN_AN = 15;
	public static final int BTN_AN2 = 16;
	public static final int BTN_DUOI = 17;
	public static final int BTN_TRACUA = 18;

	/**
	 * Starts as GROUP_NONE even though the constructor hides nothing. A first call with GROUP_NONE
	 * therefore returns early and leaves each group as the layout file sets it.
	 */
	public int currentGroup = GROUP_NONE;

	private LinearLayout group_drop;
	private LinearLayout group_chiu;
	private LinearLayout group_tracua;
	private LinearLayout group_anboc;
	private LinearLayout group_anduoi;
	private LinearLayout group_hover;
	private LinearLayout group_only_u;

	public Button btn_drop_bao_u;
	public Button btn_anduoi_bao_u;
	public Button btn_anboc_bao_u;
	public Button btn_chiu_bao_u;
	public Button btn_tracua_bao_u;
	public Button btn_only_bao_u;
	public Button btn_chiu;
	public Button btn_bochiu;
	public Button btn_drop;
	public Button btn_tracua;
	public Button btn_an;
	public Button btn_an2;
	public Button btn_duoi;

	public ActionGroupChan(Context context) {
		super(context);
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(
				android.content.Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.action_chan_group, this, true);

		group_drop = (LinearLayout) this.findViewById(R.id.group_drop);
		group_chiu = (LinearLayout) this.findViewById(R.id.group_chiu);
		group_tracua = (LinearLayout) this.findViewById(R.id.group_tracua);
		group_anboc = (LinearLayout) this.findViewById(R.id.group_anboc);
		group_anduoi = (LinearLayout) this.findViewById(R.id.group_anduoi);
		group_hover = (LinearLayout) this.findViewById(R.id.group_hover);
		group_only_u = (LinearLayout) this.findViewById(R.id.group_only_u);

		btn_drop_bao_u = (Button) this.findViewById(R.id.btn_drop_bao_u);
		// setTag boxes the int into an Integer, so getTag() on this button yields Integer 6.
		btn_drop_bao_u.setTag(BTN_DROP_BAO_U);
		btn_anduoi_bao_u = (Button) this.findViewById(R.id.btn_anduoi_bao_u);
		btn_anduoi_bao_u.setTag(BTN_ANDUOI_BAO_U);
		btn_anboc_bao_u = (Button) this.findViewById(R.id.btn_anboc_bao_u);
		btn_anboc_bao_u.setTag(BTN_ANBOC_BAO_U);
		btn_chiu_bao_u = (Button) this.findViewById(R.id.btn_chiu_bao_u);
		btn_chiu_bao_u.setTag(BTN_CHIU_BAO_U);
		btn_tracua_bao_u = (Button) this.findViewById(R.id.btn_tracua_bao_u);
		btn_tracua_bao_u.setTag(BTN_TRACUA_BAO_U);
		btn_only_bao_u = (Button) this.findViewById(R.id.btn_only_bao_u);
		btn_only_bao_u.setTag(BTN_ONLY_BAO_U);

		btn_chiu = (Button) this.findViewById(R.id.btn_chiu);
		btn_chiu.setTag(BTN_CHIU);
		btn_bochiu = (Button) this.findViewById(R.id.btn_bochiu);
		btn_bochiu.setTag(BTN_BOCHIU);
		btn_drop = (Button) this.findViewById(R.id.btn_drop);
		btn_drop.setTag(BTN_DROP);
		btn_tracua = (Button) this.findViewById(R.id.btn_tracua);
		btn_tracua.setTag(BTN_TRACUA);
		btn_an = (Button) this.findViewById(R.id.btn_an);
		btn_an.setTag(BTN_AN);
		btn_an2 = (Button) this.findViewById(R.id.btn_an2);
		btn_an2.setTag(BTN_AN2);
		btn_duoi = (Button) this.findViewById(R.id.btn_duoi);
		btn_duoi.setTag(BTN_DUOI);

	}

	/**
	 * Hides all seven groups with INVISIBLE, which keeps their layout space. Every handled case in
	 * setActiveAction calls this before showing its own group.
	 */
	private void inviAllGroup() {
		group_chiu.setVisibility(View.INVISIBLE);
		group_drop.setVisibility(View.INVISIBLE);
		group_tracua.setVisibility(View.INVISIBLE);
		group_anboc.setVisibility(View.INVISIBLE);
		group_anduoi.setVisibility(View.INVISIBLE);
		group_hover.setVisibility(View.INVISIBLE);
		group_only_u.setVisibility(View.INVISIBLE);
	}

	public void setActiveAction(int group) {
		// Repeating the current group does nothing, so its fade is not restarted. For example,
		// calling with GROUP_CHIU twice runs the switch only once.
		if (currentGroup == group)
			return;

		// Fades from half opacity to full over 300 ms, so the shown group never starts fully
		// transparent.
		AlphaAnimation ta = new AlphaAnimation(0.5f, 1);
		ta.setDuration(300);

		// currentGroup is updated before the switch, even for codes with no case. After
		// setActiveAction(3) it holds 3 while the visible groups stay unchanged, and a later call
		// with 3 returns early.
		currentGroup = group;

		switch (group) {
		case GROUP_ANBOC:
			inviAllGroup();
			group_anboc.setVisibility(View.VISIBLE);
			group_anboc.startAnimation(ta);
			break;
		case GROUP_ANDUOI:
			inviAllGroup();
			group_anduoi.setVisibility(View.VISIBLE);
			group_anduoi.startAnimation(ta);
			break;
		case GROUP_CHIU:
			inviAllGroup();
			group_chiu.setVisibility(View.VISIBLE);
			group_chiu.startAnimation(ta);
			break;
		case GROUP_DROP:
			inviAllGroup();
			group_drop.setVisibility(View.VISIBLE);
			group_drop.startAnimation(ta);
			break;
		case GROUP_TRACUA:
			inviAllGroup();
			group_tracua.setVisibility(View.VISIBLE);
			group_tracua.startAnimation(ta);
			break;
		case GROUP_ONLY_U:
			inviAllGroup();
			group_only_u.setVisibility(View.VISIBLE);
			group_only_u.startAnimation(ta);
			break;
		case GROUP_HOVER:
			inviAllGroup();
			group_hover.setVisibility(View.VISIBLE);
			group_hover.startAnimation(ta);
			break;
		// This case only hides. There is no default branch, so unlisted codes change no
		// visibility.
		case GROUP_NONE:
			inviAllGroup();
			break;

		}

	}

}
