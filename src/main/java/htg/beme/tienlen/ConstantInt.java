/*
 * Gathers integer codes for screen densities, game types, VIP levels, login modes and gender, all
 * as compile-time constants.
 */
package htg.beme.tienlen;

public class ConstantInt {
	/**
	 * The density values 120, 160, 240 and 320 match Android's low, medium, high and extra-high
	 * dpi values.
	 */
	public static final int HIGHT_DENSITY = 240;
	public static final int EXTRA_HEIGHT_DENSITY = 320;
	public static final int MEDIUM_DENSITY = 160;
	public static final int LOW_DENSITY = 120;

	/**
	 * Each game with a solo variant uses an odd id and its solo form the next even id (1/2, 3/4,
	 * 5/6, 7/8, 9/10); ids 11 to 13 have no pair, and declaration order is not numeric order.
	 */
	public static final int ID_XAM = 1;
	public static final int ID_XAM_SOLO = 2;
	public static final int ID_LIENG = 9;
	public static final int ID_LIENG_SOLO = 10;
	public static final int ID_TLMN = 3;
	public static final int ID_TLMN_SOLO = 4;
	public static final int ID_TLMNDL = 5;
	public static final int ID_TLMNDL_SOLO = 6;
	public static final int ID_PHOM = 7;
	public static final int ID_PHOM_SOLO = 8;
	public static final int ID_TLMN_NHAT_ANTAT = 13;
	public static final int ID_LIENG_9P = 11;
	public static final int ID_POKER = 12;


	public static final int LEVEL_NORMAL = 0;
	public static final int LEVEL_DIAMOND = 1;
	public static final int LEVEL_GOLD = 2;
	public static final int LEVEL_SILVER = 3;
	public static final int LEVEL_BLACK_DIAMOND = 4;

	public static final int LEVEL_RUBY = 5;
	public static final int LEVEL_JEWEL_RED = 6;
	public static final int LEVEL_EMERALD_RED = 7;
	public static final int LEVEL_EMERALD = 8;

	public static final int LOGIN = 0;

	public static final int LOGIN_FACEBOOK = 3;

	/** login thuong */
	public static final int LOGIN_NORMAL = 1;

	/** login guest */
	public static final int LOGIN_GUEST = 2;

	public static final int GENDER_NO_DEFINE = 0;
	public static final int GENDER_MALE = 1;
	public static final int GENDER_FEMALE = 2;
}
