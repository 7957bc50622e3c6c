/*
 * Stateless helpers used across the app: dp and bitmap conversion, round-cropped avatars fetched
 * over HTTP, view animations and overlap tests, amount formatting with dot separators and K/M/B
 * suffixes, random draws, account-type checks, game-code titles, the VIP benefits HTML page and
 * the login answer hash. Every formatting method ends in formatCurrency(String), which inserts the
 * thousands dots, and four of the long variants first go through cut, which picks the unit. The
 * network helpers block on the calling thread and return null on any failure. The only shared
 * state is the single Random instance.
 */
package htg.beme.tienlen;

import htg.beme.tienlen.net.K2P;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Random;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class Util {

	/**
	 * Shared by getRandom and getAChance; java.util.Random is thread-safe, so calls from different
	 * threads need no locking.
	 */
	private static Random random = new Random();

	/**
	 * Scales by densityDpi against the 160 dpi baseline: 10 dp on a 320 dpi screen gives 10 * 320
	 * / 160 = 20 px.
	 */
	public static float convertDpToPixel(float dp, Context context) {
		return dp * context.getResources().getDisplayMetrics().densityDpi / 160f;
	}

	/**
	 * A BitmapDrawable hands back its own backing bitmap; any other drawable is rendered once, at
	 * its intrinsic size, into a new ARGB_8888 bitmap.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		Bitmap bitmap;

		if (drawable instanceof BitmapDrawable) {
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		} else {
			bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
		}
		return bitmap;
	}

	/**
	 * Crops at the bitmap's own size; the overload below can also rescale into a different target
	 * size.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		return getRoundedCornerBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight());
	}

	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float w, float h) {
		// Sizes are truncated to int and clamped to at least 1 pixel, because createBitmap rejects
		// a zero width or height.
		int width = Math.max(1, (int) w);
		int height = Math.max(1, (int) h);
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		Rect dst = new Rect(0, 0, width, height);
		// The corner radius is half the shorter side, so a square target becomes a circle and a
		// 100x60 target becomes a pill with radius 30.
		float roundPx = Math.min(width, height) / 2f;

		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(new RectF(dst), roundPx, roundPx, paint);
		// SRC_IN keeps source pixels only where the rounded rectangle was just painted, so the
		// mask must be drawn before the bitmap; the whole source is scaled into dst.
		paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
		canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), dst, paint);
		return output;
	}

	/**
	 * Blocks on the calling thread while downloading; any exception or data BitmapFactory cannot
	 * decode yields null rather than an error.
	 */
	public static Drawable getImage(String url) {
		try {
			InputStream is = new URL(url).openStream();
			Bitmap bmp = BitmapFactory.decodeStream(is);
			is.close();
			if (bmp == null)
				return null;
			return new BitmapDrawable(bmp);
		} catch (Exception e) {
			return null;
		}
	}

	public static Drawable getAvatar(String img, int w, int h) {
		// LINK_DOWNLOAD_AVATAR receives width, height and then the image name as its format
		// arguments, in that order.
		return getImage(String.format(ConstantString.LINK_DOWNLOAD_AVATAR, w, h, img));
	}

	public static Drawable getAvatar(Context context, String img, int w, int h) {
		Drawable d = getAvatar(img, w, h);
		if (d == null)
			return null;
		// Rewraps the downloaded bitmap with the context's Resources so the drawable is scaled for
		// the screen density; the cast holds because getImage only returns a BitmapDrawable or
		// null.
		return new BitmapDrawable(context.getResources(), ((BitmapDrawable) d).getBitmap());
	}

	public static Drawable getAvatarFacebook(String fbId, int w, int h) {
		// The argument order differs from getAvatar: the Facebook id comes first, then width and
		// height.
		return getImage(String.format(ConstantString.LINK_DOWNLOAD_AVATAR_FACEBOOK, fbId, w, h));
	}

	public static void startAlphaAnimation(View view, int duration) {
		AlphaAnimation anim = new AlphaAnimation(0f, 1f);
		anim.setDuration(duration);
		view.startAnimation(anim);
	}

	public static void startTranslateAnimationFromBottom(Context context, View view, int duration) {
		// The view starts one full screen height below its laid-out position and slides up into
		// place.
		TranslateAnimation anim = new TranslateAnimation(0, 0,
				context.getResources().getDisplayMetrics().heightPixels, 0);
		anim.setDuration(duration);
		view.startAnimation(anim);
	}

	// "1234567" -> "1.234.567"
	public static String formatCurrency(String value) {
		// A leading + or - is set aside so it is not counted as a digit; for "-1234567" the 7
		// digits get dots before indexes 1 and 4 (6 and 3 digits remain), giving "-1.234.567".
		String sign = "";
		if (value.startsWith("-") || value.startsWith("+")) {
			sign = value.substring(0, 1);
			value = value.substring(1);
		}
		StringBuilder sb = new StringBuilder();
		int len = value.length();
		for (int i = 0; i < len; i++) {
			if (i > 0 && (len - i) % 3 == 0)
				sb.append('.');
			sb.append(value.charAt(i));
		}
		return sign + sb.toString();
	}

	public static String formatCurrencyNotRoundUp(long value) {
		// The exact amount with dots and no unit suffix: 2560000 gives "2.560.000".
		return formatCurrency(String.valueOf(value));
	}

	public static String formatCurrency(long value) {
		return formatCurrency(value, false);
	}

	// the full amount below a million, then M or B
	public static String formatCurrency(long value, boolean addSign) {
		return cut(value, addSign, 1000000L);
	}

	/**
	 * The same as formatCurrency(long, boolean) but abbreviating from thousands: 2500 gives "2.5K"
	 * here and "2.500" there.
	 */
	public static String formatCurrencys(long value, boolean addSign) {
		return cut(value, addSign, 1000L);
	}

	public static String formatCurrency2(long value, boolean addSign) {
		// The sign appears only on request, and zero counts as positive ("+0"). Unlike cut, it
		// stops at M and drops the remainder with no decimal: 2560000 gives "2M" and 1999 gives
		// "1K".
		String prefix = "";
		if (addSign) {
			prefix = (value >= 0) ? "+" : "-";
		}
		long absValue = Math.abs(value);
		String suffix = "";
		if (absValue >= 1000000) {
			absValue = absValue / 1000000;
			suffix = "M";
		} else if (absValue >= 1000) {
			absValue = absValue / 1000;
			suffix = "K";
		}
		return prefix + formatCurrency(String.valueOf(absValue)) + suffix;
	}

	// chip and door labels: 500, 1K, 2.5K, 1.2M
	public static String formatCurrency3(long value) {
		return cut(value, false, 1000L);
	}

	// from fromUnit up: whole units and one decimal (cut, not rounded) with K, M or B
	private static String cut(long value, boolean addSign, long fromUnit) {
		// A minus sign is shown whether or not addSign is set; addSign only adds the plus for zero
		// and positive values.
		String prefix = value < 0 ? "-" : (addSign ? "+" : "");
		long absValue = Math.abs(value);
		long unit = 1;
		String suffix = "";
		if (absValue >= 1000000000L) {
			unit = 1000000000L;
			suffix = "B";
		} else if (absValue >= 1000000L) {
			unit = 1000000L;
			suffix = "M";
		} else if (absValue >= 1000L) {
			unit = 1000L;
			suffix = "K";
		}
		// Below fromUnit the full amount is printed with dots: with fromUnit 1000000, the value
		// 2500 has unit 1000 and prints "2.500".
		if (unit < fromUnit)
			return prefix + formatCurrency(String.valueOf(absValue));
		String text = formatCurrency(String.valueOf(absValue / unit));
		// One truncated decimal: for 2560000 the unit is 1000000, the remainder 560000 times 10
		// over the unit is 5, so the result is "2.5M"; a zero tenth is left out, so 2040000 is
		// "2M".
		long tenth = absValue % unit * 10 / unit;
		if (tenth > 0)
			text += "." + tenth;
		return prefix + text + suffix;
	}

	public static String formatCurrencyIap(long value) {
		return formatCurrencyNotRoundUp(value);
	}

	public static int safeLongToInt(long value) {
		// Throws IllegalArgumentException rather than letting the narrowing cast wrap around
		// outside the int range.
		if (value < Integer.MIN_VALUE || value > Integer.MAX_VALUE) {
			throw new IllegalArgumentException(value + " cannot be cast to int");
		}
		return (int) value;
	}

	public static int getRandom(int min, int max) {
		// Both ends are inclusive, so getRandom(1, 6) yields 1 through 6; when max is below min
		// the bound is not positive and nextInt throws.
		return min + random.nextInt(max - min + 1);
	}

	public static boolean getAChance(int percent) {
		// nextInt(100) is 0..99, so percent 0 is never true, 100 or more is always true, and 30 is
		// true for 30 of the 100 values.
		return random.nextInt(100) < percent;
	}

	public static boolean is2ViewCollide(View v1, View v2) {
		// Positions come from the left and top margins, so this fits views placed by margins, and
		// the casts throw if the layout params are not MarginLayoutParams; Rect.intersects counts
		// rectangles that only share an edge as not colliding.
		ViewGroup.MarginLayoutParams p1 = (ViewGroup.MarginLayoutParams) v1.getLayoutParams();
		ViewGroup.MarginLayoutParams p2 = (ViewGroup.MarginLayoutParams) v2.getLayoutParams();
		Rect r1 = new Rect(p1.leftMargin, p1.topMargin, p1.leftMargin + v1.getWidth(), p1.topMargin + v1.getHeight());
		Rect r2 = new Rect(p2.leftMargin, p2.topMargin, p2.leftMargin + v2.getWidth(), p2.topMargin + v2.getHeight());
		return Rect.intersects(r1, r2);
	}

	public static boolean isFacebookAccount(String username) {
		return username != null && username.startsWith("fb");
	}

	// the guest account is the one the app saved when the server made it (LoginActivity.saveUIState)
	public static boolean isGuestAccount(String username) {
		// Needs BemContext.instance.context to be set, as BaseActivity.onCreate does, before the
		// preference can be read.
		return username != null && username.equals(SharePreferenceManager.getDefaults(
				"account_guest", BemContext.instance.context, ""));
	}

	public static String getGameTitle(String gameCode) {
		// Most codes must match exactly; only poker and xocdia match by prefix, so their longer
		// variants share one title. A null or unrecognised code gives TXT_UNKNOW.
		if (gameCode == null)
			return ConstantString.TXT_UNKNOW;
		if (gameCode.equals("bacay"))
			return ConstantString.TXT_BACAY;
		if (gameCode.equals("bacaychuong"))
			return ConstantString.TXT_BACAY_CHUONG;
		if (gameCode.equals("bacaynew"))
			return ConstantString.TXT_BACAY_GA;
		if (gameCode.startsWith("poker"))
			return ConstantString.TXT_POKER;
		if (gameCode.startsWith("xocdia"))
			return ConstantString.TXT_XOCDIA;
		if (gameCode.equals("lieng"))
			return ConstantString.TXT_LIENG;
		if (gameCode.equals("lieng9p"))
			return ConstantString.TXT_LIENG_9P;
		if (gameCode.equals("bing"))
			return ConstantString.TXT_MB;
		if (gameCode.equals("phom"))
			return ConstantString.TXT_PHOM;
		if (gameCode.equals("solophom"))
			return ConstantString.TXT_PHOM_SOLO;
		if (gameCode.equals("tienlenmn"))
			return ConstantString.TXT_TLMN;
		if (gameCode.equals("solotienlenmn"))
			return ConstantString.TXT_TLMN_SOLO;
		if (gameCode.equals("tienlenmnnhatantat"))
			return ConstantString.TXT_TLMN_NHAT_ANTAT;
		if (gameCode.equals("tienlenmndc"))
			return ConstantString.TXT_TLMNDL;
		if (gameCode.equals("solotienlenmndc"))
			return ConstantString.TXT_TLMNDL_SOLO;
		if (gameCode.equals("tienlenmb"))
			return ConstantString.TXT_TLMB;
		if (gameCode.equals("sam"))
			return ConstantString.TXT_XAM;
		if (gameCode.equals("solosam"))
			return ConstantString.TXT_XAM_SOLO;
		if (gameCode.equals("chan"))
			return ConstantString.TXT_CHAN;
		if (gameCode.equals("trieuphu"))
			return ConstantString.TXT_QUIZ;
		return ConstantString.TXT_UNKNOW;
	}

	// VIP ids as ConstantInt.LEVEL_*; images from res/drawable (ProfileActivity loads the page with that base url)
	public static String getInterestHtml(String title, List<Integer> vipIds, List<String> benefits) {
		// names and images are both indexed by the same VIP id, so the two arrays must keep the
		// same order and length.
		String[] names = { ConstantString.LEVEL_NORMAL, ConstantString.LEVEL_DIAMOND, ConstantString.LEVEL_GOLD,
				ConstantString.LEVEL_SILVER, ConstantString.LEVEL_BLACK_DIAMOND, ConstantString.LEVEL_RUBY,
				ConstantString.LEVEL_JEWEL_RED, ConstantString.LEVEL_EMERALD_RED, ConstantString.LEVEL_EMERALD };
		String[] images = { "star0", "vdiamond", "vgold", "vsilver", "vblack_diamond", "vruby", "vjewel_red",
				"vemerald_red", "vemerald" };
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < vipIds.size(); i++) {
			int id = vipIds.get(i);
			// Ids outside the tables are skipped, while a benefit is paired by list position
			// rather than by id; a missing benefit becomes an empty cell.
			if (id < 0 || id >= names.length)
				continue;
			String benefit = i < benefits.size() ? benefits.get(i) : "";
			// INTEREST_TABLE takes the image file, the level name and the benefit; the joined rows
			// then go into INTEREST_HTML after the title.
			rows.append(String.format(ConstantString.INTEREST_TABLE, images[id] + ".png", names[id], benefit));
		}
		return String.format(ConstantString.INTEREST_HTML, title, rows.toString());
	}

	// answer to the login seed: the server keeps md5(password)
	public static String encryptNew(String password, int seed) {
		// For seed 42 this hashes K2P.getMD5(password) followed by "42", so the answer changes
		// with each seed but depends only on the stored hash.
		return K2P.getMD5(K2P.getMD5(password) + seed);
	}
}
