/*
 * ResLoader keeps one shared set of game images, plus slots for fonts and sound players, as public
 * fields that drawing code reads directly. genInstance creates the shared instance, but the
 * constructor loads nothing, so newinit must be called with an Activity before any field is read;
 * until then every Bitmap field is null. newinit decodes each image from the app's assets through
 * loadAssetsBitmap, which records every decoded bitmap in a private list. It also opens the "cp"
 * asset stream into configsubcp and fills the 52-slot cards array. recycleBitmap frees everything
 * in that list and empties it, while the fields keep their references until newinit runs again.
 */
package htg.beme.tienlen;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaPlayer;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ResLoader {

	/**
	 * Null until genInstance runs. Callers reach the loaded images through this reference, so it
	 * must be set before any drawing code runs.
	 */
	public static ResLoader instance;
	/**
	 * Passed unchanged to decodeResource in loadBitmap and never assigned here. Images decoded
	 * through loadAssetsBitmap do not use it.
	 */
	private BitmapFactory.Options options;

	String oldBitmapFolder;

	/**
	 * Each call replaces instance with a new, empty loader. The previous instance's bitmaps are
	 * not recycled by this call, and the new one stays empty until newinit is called on it.
	 */
	public static void genInstance(Activity context) {
		instance = new ResLoader(context);
	}

	public static InputStream config;
	/**
	 * Assigned by newinit from the "cp" asset and left open for whoever reads it. Because it is
	 * static, a later newinit on any instance replaces it.
	 */
	public static InputStream configsubcp;

	/**
	 * No method here assigns these players, since initSound has an empty body, so they remain null
	 * after newinit.
	 */
	public MediaPlayer sound_button;
	public MediaPlayer sound_card_flip;
	public MediaPlayer sound_card_deal;
	public MediaPlayer sound_change_blind;
	public MediaPlayer sound_winner;
	public MediaPlayer sound_chat;
	public MediaPlayer sound_card_arrange;
	public MediaPlayer sound_card;
	public MediaPlayer sound_screen_appear;

	// font chu
	public Typeface typeFace;
	public Bitmap bmpImageFont;
	public Bitmap bmpNumberFont;

	/**
	 * Plain defaults that nothing in this class changes. Any scaling for screen size has to be
	 * applied by whoever reads them.
	 */
	public int fontSmallSize = 10;
	public int fontBigSize = 10;
	public int fontMenuSize = 20;

	// background
	public Bitmap logo;
	public Bitmap logoSplash;
	public Bitmap logo_beme_small;
	public Bitmap gradient;
	public Bitmap girl;
	public Bitmap actionBar;

	public Bitmap bgrSplash;
	public Bitmap bgrSplash2;
	public Bitmap bgrSign2;
	public Bitmap bgrSign3;
	public Bitmap bgrSign4;
	public Bitmap bgr_bottom;

	/**
	 * Built at the end of newinit from the card_ fields, with index = rank * 4 + suit. Ranks run
	 * A, 2 to 9, T, J, Q, K and suits run S, C, H, D.
	 */
	public Bitmap cards[];
	public Bitmap[] maubinh;

	// 52 images card type;
	public Bitmap card_AS, card_AC, card_AH, card_AD;
	public Bitmap card_KS, card_KC, card_KH, card_KD;
	public Bitmap card_QS, card_QC, card_QH, card_QD;
	public Bitmap card_JS, card_JC, card_JH, card_JD;
	public Bitmap card_TS, card_TC, card_TH, card_TD;
	public Bitmap card_9S, card_9C, card_9H, card_9D;
	public Bitmap card_8S, card_8C, card_8H, card_8D;
	public Bitmap card_7S, card_7C, card_7H, card_7D;
	public Bitmap card_6S, card_6C, card_6H, card_6D;
	public Bitmap card_5S, card_5C, card_5H, card_5D;
	public Bitmap card_4S, card_4C, card_4H, card_4D;
	public Bitmap card_3S, card_3C, card_3H, card_3D;
	public Bitmap card_2S, card_2C, card_2H, card_2D;

	// fade next card
	public Bitmap fade_cards[];

	public Bitmap cardBack;
	public Bitmap cardCatchBorder;
	public Bitmap cardFocusBorder;
	public Bitmap btn_sound_on;
	public Bitmap btn_sound_off;
	public Bitmap soundOn;
	public Bitmap soundOff;

	public Bitmap game_3cay;
	public Bitmap game_lieng;
	public Bitmap game_phom;
	public Bitmap game_tlmn;
	public Bitmap game_tlmb;
	public Bitmap game_tlmn_dl;
	public Bitmap game_3cay_cuopchuong;
	public Bitmap game_maubinh;
	public Bitmap game_caothu;
	public Bitmap game_daigia;
	public Bitmap choinhanh;
	public Bitmap bgr;
	public Bitmap bgr2;
	public Bitmap btn_bgr;
	public Bitmap refresh;
	public Bitmap create;
	public Bitmap auto;
	public Bitmap logo2;
	public Bitmap logo_signin;
	public Bitmap logo_signup;
	public Bitmap star;

	public Bitmap logo_3cay;
	public Bitmap logo_lieng;
	public Bitmap logo_phom;
	public Bitmap logo_tlmn;
	public Bitmap logo_tlmb;
	public Bitmap logo_maubinh;
	public Bitmap logo_trachanh;
	public Bitmap quick_play_active;
	public Bitmap quick_play_deactive;
	public Bitmap result_coin;
	public Bitmap bgr_naptien;
	public Bitmap red_coin;

	public Bitmap tab_hor_active;
	public Bitmap tab_bar_btm;
	public Bitmap tab_hor_inactive;
	public Bitmap bgr_title;
	public Bitmap board_personal_blind;
	public Bitmap bgr_box;
	public Bitmap bgrReady;
	public Bitmap bgrGamb;

	public Bitmap yellowStar;

	public Bitmap item_hsv_hover_left;
	public Bitmap item_hsv_hover_middle;
	public Bitmap item_hsv_hover_right;

	public Bitmap item_hsv_left;
	public Bitmap item_hsv_middle;
	public Bitmap item_hsv_right;

	public Bitmap bt1_l;
	public Bitmap bt1_m;
	public Bitmap bt1_r;
	public Bitmap bt2_l;
	public Bitmap bt2_m;
	public Bitmap bt2_r;

	public Bitmap btCheck;
	public Bitmap btUnCheck;
	public Bitmap statusReady;
	public Bitmap statusOk;
	public Bitmap crown;

	public Bitmap sttChay;
	public Bitmap sttDen;
	public Bitmap sttLoose;
	public Bitmap sttU;
	public Bitmap sttWin;

	public Bitmap btn_bgr_white;
	public Bitmap btn_bgr_yellow;
	public Bitmap loading;

	public Bitmap whiteStar;
	public Bitmap checkbox_check;
	public Bitmap checkbox_uncheck;

	public Bitmap title_select_sex;

	public Bitmap sex_male_active;
	public Bitmap sex_male_deactive;
	public Bitmap sex_female_active;
	public Bitmap sex_female_deactive;

	public Bitmap purchase_mobi;
	public Bitmap purchase_vina;
	public Bitmap purchase_viettel;
	public Bitmap purchase_vtc;
	public Bitmap purchase_fpt;
	public Bitmap purchase_megacard;
	public Bitmap purchase_sms;
	public Bitmap purchase_sms_small;
	public Bitmap progress_green;
	public Bitmap progress_white;
	public Bitmap progressbar_1;
	public Bitmap progressbar_2;

	public Bitmap addKoin;
	public Bitmap addKoinBgr;
	public Bitmap addKoinViettel;
	public Bitmap addKoinVina;
	public Bitmap addKoinMobi;

	public Bitmap bar_level_fgr;
	public Bitmap bar_level_bgr;

	public Bitmap statusAn;

	public Bitmap box_selection_top;
	public Bitmap box_selection_bottom;

	public Bitmap btn_check_off;
	public Bitmap btn_check_on;
	public Bitmap info_level;
	public Bitmap icon_info_level;
	public Bitmap koin_info;

	// new layout
	public Bitmap table0;
	public Bitmap table1;
	public Bitmap table2;
	public Bitmap table3;
	public Bitmap table4;
	public Bitmap tableLock;
	public Bitmap tablePlaying;
	public Bitmap tableFull;
	public Bitmap tableNotFull;
	public Bitmap doorTable;

	public Bitmap left_flower;
	public Bitmap right_flower;

	public Bitmap bgrGameWait;
	public Bitmap bgrAvatar;
	public Bitmap btn_bgr_red;
	public Bitmap board_blind;

	public Bitmap room_1;
	public Bitmap room_2;
	public Bitmap room_3;
	public Bitmap room_4;
	public Bitmap room_5;
	public Bitmap room_blue;
	public Bitmap room_red;

	public Bitmap room_yeallow;
	public Bitmap btn_bgr_red2;
	public Bitmap bmpBack;
	public Bitmap bmpBackHover;

	public Bitmap bmpMenu;

	public Bitmap btnAuto;
	public Bitmap btnMenu;
	public Bitmap btnPopClose;
	public Bitmap btnPopNo;
	public Bitmap btnPopYes;
	public Bitmap btnRefresh;
	public Bitmap btnSetting;

	public Bitmap btn_info;
	public Bitmap btn_koin;
	public Bitmap btn_friend;
	public Bitmap btn_back;
	public Bitmap btn_charge_koin;
	public Bitmap btn_feedback;
	public Bitmap btn_home;
	public Bitmap btn_menu_back;
	public Bitmap btn_close;

	/**
	 * Static, so these chat-box images are shared by every ResLoader and survive genInstance
	 * replacing instance. Each newinit call overwrites them with freshly decoded bitmaps.
	 */
	public static Bitmap boxchat1, boxchat2, boxchat3, boxchat4, boxchat5,
			boxchat5_1, boxchat6, boxchat7, boxchat7_1, boxchat8, boxchat9,
			chatbox;

	public Bitmap icon_chat;
	public Bitmap icon_info_detail;
	public Bitmap info_thumb_up;
	public Bitmap info_thumb_down;
	public Bitmap icon_trophy;
	public Bitmap icon_change_pass;
	public Bitmap friend_accept;
	public Bitmap friend_deny;

	public Bitmap icon_message;

	public Bitmap room1, room2, room3, room4, room5;
	public Bitmap room5_1, room5_2, room5_3;
	public Bitmap pagingLine;
	public Bitmap room6;

	public Bitmap abtn_ready;
	public Bitmap abtn_blind;
	public Bitmap abtn_kick;
	public Bitmap abtn_lock;

	public Bitmap abtn_num_player;
	public Bitmap iconKoin;
	public Bitmap tab_active;
	public Bitmap tab_inactive;
	public Bitmap tab_bar_right;

	public Bitmap avatar_female;
	public Bitmap avatar_male;
	public Bitmap win_frame;

	public Bitmap box_info;
	public Bitmap board_thanhtich;
	public Bitmap btnChat;
	public Bitmap btnInvite;
	public Bitmap box_action;
	public Bitmap room_title_bgr;
	// new option
	public Bitmap title_signin;
	public Bitmap title_signup;
	public Bitmap input_box_left;
	public Bitmap input_box_middle;
	public Bitmap input_box_right;
	public Bitmap textboxLeft;
	public Bitmap textboxMiddle;
	public Bitmap textboxRight;

	public Bitmap title_fade;
	/**
	 * Owns every bitmap decoded through loadBitmap and loadAssetsBitmap so recycleBitmap can free
	 * them together. Entries may be null when decoding produced no image.
	 */
	private List<Bitmap> lstBmp = new ArrayList<Bitmap>();

	/**
	 * The Activity argument is ignored, so constructing a loader costs nothing. All asset reading
	 * waits for newinit.
	 */
	public ResLoader(Activity mContext) {

	}

	/**
	 * Must run once after construction, and again after recycleBitmap, before the image fields are
	 * used. Loads run one after another on the calling thread, and a failed load only prints its
	 * stack trace and leaves that field null, so later loads still run.
	 */
	public void newinit(Activity mContext) {
		try {
			// initSound declares IOException. Catching it here means a sound failure only prints
			// and never stops the image loading below.
			initSound(mContext);
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		// bitmapFolder is "" at this point, so asset paths resolve from the assets root. For
		// example, bitmapFolder + "choinhanh.png" opens the asset "choinhanh.png".
		choinhanh = loadAssetsBitmap(mContext, bitmapFolder + "choinhanh.png");
		quick_play_active = loadAssetsBitmap(mContext, bitmapFolder
				+ "quick_play_active.png");
		quick_play_deactive = loadAssetsBitmap(mContext, bitmapFolder
				+ "quick_play_deactive.png");
		result_coin = loadAssetsBitmap(mContext, bitmapFolder
				+ "result_coin.png");
		red_coin = loadAssetsBitmap(mContext, bitmapFolder + "red_coin.png");
		checkbox_check = loadAssetsBitmap(mContext, bitmapFolder
				+ "checkbox_check.png");
		checkbox_uncheck = loadAssetsBitmap(mContext, bitmapFolder
				+ "checkbox_uncheck.png");
		btn_bgr_yellow = loadAssetsBitmap(mContext, bitmapFolder
				+ "btn_bgr_yellow.png");
		btn_bgr_red = loadAssetsBitmap(mContext, bitmapFolder + "btn_bgr_red.png");
		btn_bgr_red2 = loadAssetsBitmap(mContext, bitmapFolder + "btn_bgr_red2.png");
		actionBar = loadAssetsBitmap(mContext, bitmapFolder + "action_bar.png");
		avatar_male = loadAssetsBitmap(mContext, bitmapFolder + "avatar_male.png");
		avatar_female = loadAssetsBitmap(mContext, bitmapFolder + "avatar_female.png");
		win_frame = loadAssetsBitmap(mContext, bitmapFolder + "win_frame.png");
		loading = loadAssetsBitmap(mContext, bitmapFolder + "loading.png");
		room_title_bgr = loadAssetsBitmap(mContext, bitmapFolder + "room_title_bgr.png");
		room_1 = loadAssetsBitmap(mContext, bitmapFolder + "room_1.png");
		room_2 = loadAssetsBitmap(mContext, bitmapFolder + "room_2.png");
		room_3 = loadAssetsBitmap(mContext, bitmapFolder + "room_3.png");
		room_4 = loadAssetsBitmap(mContext, bitmapFolder + "room_4.png");
		room_5 = loadAssetsBitmap(mContext, bitmapFolder + "room_5.png");
		room_blue = loadAssetsBitmap(mContext, bitmapFolder + "room_blue.png");
		room_red = loadAssetsBitmap(mContext, bitmapFolder + "room_red.png");
		room_yeallow = loadAssetsBitmap(mContext, bitmapFolder + "room_yellow.png");
		bgr_naptien = loadAssetsBitmap(mContext, bitmapFolder + "bgr_naptien.png");
		friend_deny = loadAssetsBitmap(mContext, bitmapFolder + "friend_deny.png");
		friend_accept = loadAssetsBitmap(mContext, bitmapFolder + "friend_accept.png");
		icon_chat = loadAssetsBitmap(mContext, bitmapFolder + "icon_chat.png");
		icon_message = loadAssetsBitmap(mContext, bitmapFolder + "icon_message.png");
		icon_info_detail = loadAssetsBitmap(mContext, bitmapFolder + "icon_info_detail.png");
		// The horizontal tab images go into the tab_hor_ fields. The plain tab_active and
		// tab_inactive fields receive the vertical images further down.
		tab_hor_active = loadAssetsBitmap(mContext, bitmapFolder + "tab_active.png");
		tab_hor_inactive = loadAssetsBitmap(mContext, bitmapFolder + "tab_inactive.png");
		tab_bar_btm = loadAssetsBitmap(mContext, bitmapFolder + "tab_bar_btm.png");
		auto = loadAssetsBitmap(mContext, bitmapFolder + "auto.png");
		refresh = loadAssetsBitmap(mContext, bitmapFolder + "refresh.png");
		create = loadAssetsBitmap(mContext, bitmapFolder + "create.png");
		btn_bgr_white = loadAssetsBitmap(mContext, bitmapFolder + "btn_bgr_white.png");
		logo_trachanh = loadAssetsBitmap(mContext, bitmapFolder + "logo_trachanh.png");
		// Decoding the same asset again produces a separate bitmap. The one from the line above
		// loses its field reference but remains in lstBmp, so recycleBitmap still frees it.
		logo_trachanh = loadAssetsBitmap(mContext, bitmapFolder + "logo_trachanh.png");
		board_blind = loadAssetsBitmap(mContext, bitmapFolder + "board_blind.png");
		board_personal_blind = loadAssetsBitmap(mContext, bitmapFolder + "board_personal_blind.png");
		// btCheck and btUnCheck decode the same files as btn_check_on and btn_check_off below.
		// Each decode is a separate bitmap with its own memory, and all four are tracked in
		// lstBmp.
		btCheck = loadAssetsBitmap(mContext, bitmapFolder + "btn_check_on.png");
		btUnCheck = loadAssetsBitmap(mContext, bitmapFolder + "btn_check_off.png");
		addKoin = loadAssetsBitmap(mContext, bitmapFolder + "add_coin.png");
		info_level = loadAssetsBitmap(mContext, bitmapFolder + "info_level.png");
		info_thumb_down = loadAssetsBitmap(mContext, bitmapFolder + "info_thumb_down.png");
		info_thumb_up = loadAssetsBitmap(mContext, bitmapFolder + "info_thumb_up.png");
		koin_info = loadAssetsBitmap(mContext, bitmapFolder + "koin_info.png");
		box_info = loadAssetsBitmap(mContext, bitmapFolder + "box_info.png");
		bar_level_fgr = loadAssetsBitmap(mContext, bitmapFolder + "bar_level_fgr.png");
		bar_level_bgr = loadAssetsBitmap(mContext, bitmapFolder + "bar_level_bgr.png");
		// box_selection_body is declared near the end of the class. Java allows using a field
		// before its declaration inside a method.
		box_selection_body = loadAssetsBitmap(mContext, bitmapFolder + "box_selection_body.png");
		box_selection_bottom = loadAssetsBitmap(mContext, bitmapFolder + "box_selection_bottom.png");
		box_selection_top = loadAssetsBitmap(mContext, bitmapFolder + "box_selection_top.png");

		purchase_mobi = loadAssetsBitmap(mContext, bitmapFolder + "nap_mobi.png");
		purchase_vina = loadAssetsBitmap(mContext, bitmapFolder + "nap_vina.png");
		purchase_viettel = loadAssetsBitmap(mContext, bitmapFolder + "nap_viettel.png");
		purchase_vtc = loadAssetsBitmap(mContext, bitmapFolder + "nap_vtc.png");
		purchase_fpt = loadAssetsBitmap(mContext, bitmapFolder + "nap_fpt.png");
		purchase_megacard = loadAssetsBitmap(mContext, bitmapFolder + "nap_megacard.png");
		purchase_sms = loadAssetsBitmap(mContext, bitmapFolder + "nap_koin.png");
		purchase_sms_small = loadAssetsBitmap(mContext, bitmapFolder + "nap_koin_small.png");

		// Some backgrounds are JPEG. decodeStream detects the format from the data, so the
		// extension only has to match the asset's real file name.
		bgr_box = loadAssetsBitmap(mContext, bitmapFolder + "bgr_box.jpg");
		pagingLine = loadAssetsBitmap(mContext, bitmapFolder + "paging_line.png");
		bgr_title = loadAssetsBitmap(mContext, bitmapFolder + "top_bar.png");

		// These vertical tab images take the unprefixed tab_active and tab_inactive names, unlike
		// the horizontal set loaded earlier.
		tab_active = loadAssetsBitmap(mContext, bitmapFolder + "tab_ver_active.png");
		tab_inactive = loadAssetsBitmap(mContext, bitmapFolder + "tab_ver_inactive.png");
		tab_bar_right = loadAssetsBitmap(mContext, bitmapFolder + "tab_bar_right.png");

		board_thanhtich = loadAssetsBitmap(mContext, bitmapFolder + "board_thanhtich.png");
		box_action=loadAssetsBitmap(mContext, bitmapFolder + "box_action.png");
		
		icon_change_pass = loadAssetsBitmap(mContext, bitmapFolder + "icon_change_pwd.png");
		// Decodes the same asset as info_level, so the two fields hold distinct bitmaps with
		// identical pixels.
		icon_info_level = loadAssetsBitmap(mContext, bitmapFolder + "info_level.png");
		// icon_personal is declared after newinit, and Java allows this forward use inside a
		// method.
		icon_personal = loadAssetsBitmap(mContext, bitmapFolder + "icon_personal.png");
		icon_trophy = loadAssetsBitmap(mContext, bitmapFolder + "icon_trophy.png");
		btn_close = loadAssetsBitmap(mContext, bitmapFolder + "btn_close.png");
		
		// Assigning static fields through an instance method means the most recent newinit on any
		// instance decides which bitmaps every instance sees.
		boxchat1 = loadAssetsBitmap(mContext, bitmapFolder + "boxchat1.png");
		boxchat2 = loadAssetsBitmap(mContext, bitmapFolder + "boxchat2.png");
		boxchat3 = loadAssetsBitmap(mContext, bitmapFolder + "boxchat3.png");
		boxchat4 = loadAssetsBitmap(mContext, bitmapFolder + "boxchat4.png");
		boxchat5 = loadAssetsBitmap(mContext, bitmapFolder + "boxchat5.png");
		boxchat5_1 = loadAssetsBitmap(mContext, bitmapFolder + "boxchat5_1.png");
		boxchat6 = loadAssetsBitmap(mContext, bitmapFolder + "boxchat6.png");
		boxchat7 = loadAssetsBitmap(mContext, bitmapFolder + "boxchat7.png");
		boxchat7_1 = loadAssetsBitmap(mContext, bitmapFolder + "boxchat7_1.png");
		boxchat8 = loadAssetsBitmap(mContext, bitmapFolder + "boxchat8.png");
		boxchat9 = loadAssetsBitmap(mContext, bitmapFolder + "boxchat9.png");
		btnChat=loadAssetsBitmap(mContext, bitmapFolder + "btn_chat.png");
		btnInvite=loadAssetsBitmap(mContext, bitmapFolder + "btn_invite.png");
		//add new
		abtn_ready=loadAssetsBitmap(mContext, bitmapFolder + "abtn_ready.png");
		abtn_blind=loadAssetsBitmap(mContext, bitmapFolder + "abtn_blind.png");
		abtn_kick=loadAssetsBitmap(mContext, bitmapFolder + "abtn_kick.png");
		abtn_lock=loadAssetsBitmap(mContext, bitmapFolder + "abtn_lock.png");
		abtn_num_player=loadAssetsBitmap(mContext, bitmapFolder + "abtn_num_player.png");
		iconKoin=loadAssetsBitmap(mContext, bitmapFolder + "koin_blind.png");
		bgrReady=loadAssetsBitmap(mContext, bitmapFolder + "bgr_table.jpg");
		crown=loadAssetsBitmap(mContext, bitmapFolder + "crown.png");
		sex_male_active=loadAssetsBitmap(mContext, bitmapFolder + "sex_male_active.png");
		sex_male_deactive=loadAssetsBitmap(mContext, bitmapFolder + "sex_male_deactive.png");
		sex_female_active=loadAssetsBitmap(mContext, bitmapFolder + "sex_female_active.png");
		sex_female_deactive=loadAssetsBitmap(mContext, bitmapFolder + "sex_female_deactive.png");
		room1 = loadAssetsBitmap(mContext, bitmapFolder + "room1.png");
		room2 = loadAssetsBitmap(mContext, bitmapFolder + "room2.png");
		room3 = loadAssetsBitmap(mContext, bitmapFolder + "room3.png");
		room4 = loadAssetsBitmap(mContext, bitmapFolder + "room4.png");
		room5 = loadAssetsBitmap(mContext, bitmapFolder + "room5.png");
		room6 = loadAssetsBitmap(mContext, bitmapFolder + "room6.png");
		room5_1 = loadAssetsBitmap(mContext, bitmapFolder + "room5_1.png");
		room5_2 = loadAssetsBitmap(mContext, bitmapFolder + "room5_2.png");
		room5_3 = loadAssetsBitmap(mContext, bitmapFolder + "room5_3.png");
		
		try {
			// Opened as a raw stream rather than decoded as an image. If the asset is missing, the
			// exception is printed and configsubcp keeps its previous value, which is null on the
			// first run.
			configsubcp = mContext.getAssets().open("cp");
		} catch (IOException e) {
			e.printStackTrace();
		}
		table0 = loadAssetsBitmap(mContext, bitmapFolder + "table_0.png");
		table1 = loadAssetsBitmap(mContext, bitmapFolder + "table_1.png");
		table2 = loadAssetsBitmap(mContext, bitmapFolder + "table_2.png");
		table3 = loadAssetsBitmap(mContext, bitmapFolder + "table_3.png");
		table4 = loadAssetsBitmap(mContext, bitmapFolder + "table_4.png");
		tableLock = loadAssetsBitmap(mContext, bitmapFolder + "table_lock.png");
		tablePlaying = loadAssetsBitmap(mContext, bitmapFolder + "table_playing.png");
		
		btn_back = loadAssetsBitmap(mContext, bitmapFolder + "btn_back.png");
		bgr2 = loadAssetsBitmap(mContext, bitmapFolder + "bgr2.jpg");
		btn_info = loadAssetsBitmap(mContext, bitmapFolder + "btn_info.png");
		btn_koin = loadAssetsBitmap(mContext, bitmapFolder + "btn_koin.png");
		btn_friend = loadAssetsBitmap(mContext, bitmapFolder + "btn_friend.png");

		game_3cay = loadAssetsBitmap(mContext, bitmapFolder + "game_3cay.png");
		game_lieng = loadAssetsBitmap(mContext, bitmapFolder + "game_lieng.png");
		game_phom = loadAssetsBitmap(mContext, bitmapFolder + "game_phom.png");
		game_tlmn = loadAssetsBitmap(mContext, bitmapFolder + "game_tlmn.png");
		game_tlmb = loadAssetsBitmap(mContext, bitmapFolder + "game_tlmb.png");
		game_tlmn_dl = loadAssetsBitmap(mContext, bitmapFolder + "game_tlmn_dl.png");
		game_3cay_cuopchuong = loadAssetsBitmap(mContext, bitmapFolder + "game_3cay_cuopchuong.png");
		game_maubinh = loadAssetsBitmap(mContext, bitmapFolder + "game_maubinh.png");
		// The game_caothu and game_daigia fields are filled from icon_ assets rather than game_
		// assets, so renaming either file means updating these paths.
		game_caothu = loadAssetsBitmap(mContext, bitmapFolder + "icon_caothu.png");
		game_daigia = loadAssetsBitmap(mContext, bitmapFolder + "icon_daigia.png");
		bgr = loadAssetsBitmap(mContext, bitmapFolder + "bgr.jpg");
		btn_bgr = loadAssetsBitmap(mContext, bitmapFolder + "btn_bgr.png");
		btn_charge_koin = loadAssetsBitmap(mContext, bitmapFolder + "btn_charge_koin.png");
		btn_check_off = loadAssetsBitmap(mContext, bitmapFolder + "btn_check_off.png");
		btn_check_on = loadAssetsBitmap(mContext, bitmapFolder + "btn_check_on.png");
		btn_feedback = loadAssetsBitmap(mContext, bitmapFolder + "btn_feedback.png");
		btn_home = loadAssetsBitmap(mContext, bitmapFolder + "btn_home.png");
		btn_menu_back = loadAssetsBitmap(mContext, bitmapFolder + "btn_menu_back.png");
		btn_sound_on = loadAssetsBitmap(mContext, bitmapFolder + "btn_sound_on.png");
		btn_sound_off = loadAssetsBitmap(mContext, bitmapFolder + "btn_sound_off.png");
		girl = loadAssetsBitmap(mContext, bitmapFolder + "girl.png");
		logo = loadAssetsBitmap(mContext, bitmapFolder + "logo.png");
		star = loadAssetsBitmap(mContext, bitmapFolder + "star.png");

		// A new array on every call, so code holding the old array keeps the old references. Each
		// slot copies whatever reference the card_ field holds right now, and a card_ field
		// assigned later does not reach this array.
		cards = new Bitmap[52];
		// Worked index: card_9C has rank index 8 and suit index 1, so it goes to 8 * 4 + 1 = 33.
		// Likewise card_TS has rank index 9 and suit index 0, giving 36.
		cards[0] = card_AS;
		cards[1] = card_AC;
		cards[2] = card_AH;
		cards[3] = card_AD;

		cards[4] = card_2S;
		cards[5] = card_2C;
		cards[6] = card_2H;
		cards[7] = card_2D;

		cards[8] = card_3S;
		cards[9] = card_3C;
		cards[10] = card_3H;
		cards[11] = card_3D;

		cards[12] = card_4S;
		cards[13] = card_4C;
		cards[14] = card_4H;
		cards[15] = card_4D;

		cards[16] = card_5S;
		cards[17] = card_5C;
		cards[18] = card_5H;
		cards[19] = card_5D;

		cards[20] = card_6S;
		cards[21] = card_6C;
		cards[22] = card_6H;
		cards[23] = card_6D;

		cards[24] = card_7S;
		cards[25] = card_7C;
		cards[26] = card_7H;
		cards[27] = card_7D;

		cards[28] = card_8S;
		cards[29] = card_8C;
		cards[30] = card_8H;
		cards[31] = card_8D;

		cards[32] = card_9S;
		cards[33] = card_9C;
		cards[34] = card_9H;
		cards[35] = card_9D;

		cards[36] = card_TS;
		cards[37] = card_TC;
		cards[38] = card_TH;
		cards[39] = card_TD;

		cards[40] = card_JS;
		cards[41] = card_JC;
		cards[42] = card_JH;
		cards[43] = card_JD;

		cards[44] = card_QS;
		cards[45] = card_QC;
		cards[46] = card_QH;
		cards[47] = card_QD;

		// K is the last rank, so card_KD lands at 12 * 4 + 3 = 51, the final slot of the 52.
		cards[48] = card_KS;
		cards[49] = card_KC;
		cards[50] = card_KH;
		cards[51] = card_KD;

	}

	/**
	 * Called first by newinit, inside a catch for IOException. The body is empty, so nothing is
	 * loaded and the catch never fires from here.
	 */
	public void initSound(Activity mContext) throws IOException {
	}

	/**
	 * Frees every bitmap decoded through this loader, skipping null entries, then empties the list
	 * so the next newinit starts tracking afresh. The public fields, including the static chat
	 * boxes, still point at the recycled bitmaps afterwards. Android rejects drawing a recycled
	 * bitmap, so newinit must run again before any further drawing.
	 */
	public void recycleBitmap() {
		for (Bitmap bmp : lstBmp) {
			if (bmp != null) {
				bmp.recycle();
			}
		}
		lstBmp.clear();
	}

	/**
	 * Decodes a compiled resource by id with the shared options and records the result for
	 * recycleBitmap, even when decoding returns null.
	 */
	private Bitmap loadBitmap(Activity mContext, int id) {
		Bitmap bmp = BitmapFactory
				.decodeResource(mContext.getResources(), id, options);
		lstBmp.add(bmp);
		return bmp;
	}

	/**
	 * Opens the asset at path s and decodes it. Any exception, such as a missing asset, is printed
	 * and turns into a null result, so the field is left null rather than aborting newinit.
	 */
	private Bitmap loadAssetsBitmap(Activity mContext, String s) {
		Bitmap bmp;
		try {
			bmp = BitmapFactory.decodeStream(mContext.getAssets().open(s));
			// Only reached when open and decode did not throw. A null from decodeStream is still
			// added, which is why recycleBitmap checks each entry for null.
			lstBmp.add(bmp);
		} catch (Exception e) {
			e.printStackTrace();
			bmp = null;
		}
		return bmp;

	}

	public Bitmap icon_personal;

	public Bitmap box_selection_body;

	/**
	 * Field initializers run during construction, before the constructor body, so this prefix is
	 * already set whenever newinit uses it. A non-empty value must end with "/" because paths are
	 * built by plain concatenation.
	 */
	private String bitmapFolder = "";
	private String soundFolder = "sound/";

}
