/*
 * Holds string keys shared across classes as names for Intent extras and similar keyed data; for
 * example, DangKyActivity puts its RegDone result under REG_DONE.
 */
package htg.beme.tienlen;

/**
 * Each constant is only a key, so changing a value breaks reading any data written or passed under
 * the old key.
 */
public class KeyParcelableObject {
	/**
	 * A caller that starts the registration screen reads the returned RegDone from the result
	 * intent under this key.
	 */
	public static final String REG_DONE = "regDone";
	public static final String MAX_TO = "maxto";
	public static final String LIENG_TO = "to";
	public static final String LIST_TABLE = "tables";
	public static final String LIST_ROOM = "rooms";
	public static final String LIST_PLAYER = "players";
	public static final String TABLE_NAME = "tblname";
	public static final String CHUONG_DEALED_CARD = "deal";
	public static final String CHUONG_MAX_CUOC = "cuoc";
	public static final String CHUONG_MAX_BIEN = "bien";
	public static final String CHAN_NUMLOC = "chan_numloc";
	public static final String CHAN_HOUSE_U = "chan_house_u";
	public static final String CHAN_VBAO = "chan_vbao";
	public static final String CHAN_CHICKEN_KOIN = "chan_chicken_koin";
	public static final String LIST_EVENT = "listevent";
	public static final String CHICKEN_KOIN = "chicken";
	public static final String SERVER_EVENT = "serverevent";
	public static final String DEPOSIT = "deposit";
	public static final String POT = "pot";
	public static final String TIME_XOCDIA = "timexd";
	public static final String GAME_CODE = "gamecode"; // de truyen
	public static final String TABLE_RESUME = "resume"; // de truyen
	public static final String TIME_3_CAY_CHUONG = "time";
	public static final String VSUPDATE = "vsupdate"; // cap nhat phien ban
	// resourse
	public static final String CARDS = "cards";
	public static final String TURN = "turn";

}
