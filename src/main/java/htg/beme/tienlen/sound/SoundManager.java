/*
 * Plays short sound effects for card-game events and vibrates the device, each gated by the static
 * soundOn and vibrateOn flags. Every playSoundXxx method maps one game event to one raw resource
 * and calls playSound, which creates a fresh MediaPlayer per call. saveState writes the two flags,
 * plus BemContext's messenger flag, to shared preferences as "on"/"off" strings, and restoreState
 * reads them back. restoreState is meant to run before sounds are played so that stored choices
 * take effect.
 */
package htg.beme.tienlen.sound;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;

import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.SharePreferenceManager;
import htg.beme.tienlen.util.KLog;
import htg.ibeme.tienlen.R;

public class SoundManager {

	/**
	 * Checked on every playSound call. restoreState can only clear it, and only saveState persists
	 * it.
	 */
	public static boolean soundOn = true;
	/**
	 * Checked by both vibrate overloads, so playSoundDenLuot still plays its sound when this is
	 * false.
	 */
	public static boolean vibrateOn = true;

	/**
	 * Preference keys; each stores the string "on" or "off".
	 */
	private static final String SOUND = "k2Sound";
	private static final String VIBRATE = "k2Vibrate";
	private static final String ISMESSENGER = "ismessenger";

	static SoundPool mSound;

	/**
	 * *********** COMMON BEGIN ************
	 * */
	public static void playSoundWin(Context mContext){
		playSound(mContext, R.raw.winer);
	}
	public static void playSoundLose(Context mContext){
		playSound(mContext, R.raw.lose);
	}
	public static void playSoundDeal3(Context mContext) {
		playSound(mContext, R.raw.sound_deal_3);
	}
	public static void playSoundDeal10(Context mContext) {
		playSound(mContext, R.raw.sound_deal_10);
	}
	public static void playSoundDeal13(Context mContext) {
		playSound(mContext, R.raw.sound_deal_13);
	}

	/**
	 * *********** COMMON END ************
	 * */

	/**
	 * *********** PHOM BEGIN ************
	 * */
	public static void playSoundBocBai(Context mContext) {
		playSound(mContext, R.raw.phom_rut_bai);
	}

	public static void playSoundAnBai(Context mContext) {
		playSound(mContext, R.raw.an_quan);
	}
	
	public static void playSoundChiaBai(Context mContext) {
		playSound(mContext, R.raw.cards_shuffle);
	}
	
	public static void playSoundDanhBai(Context mContext) {
		playSound(mContext, R.raw.card_deal_2);
	}
	
	public static void playSoundHaBai(Context mContext) {
		playSound(mContext, R.raw.phom_ha_bai);
	}
	
	public static void playSoundGui(Context mContext) {
		playSound(mContext, R.raw.card_deal_4);
	}

	public static void playSoundLatBai(Context mContext) {
		playSound(mContext, R.raw.card_deal_1);
	}
	
	/**
	 * Marks a turn: plays the sound and also vibrates for 300 ms when vibration is enabled.
	 */
	public static void playSoundDenLuot(Context mContext) {
		playSound(mContext, R.raw.txwj);
		vibrate(mContext);
	}

	public static void playSoundBoLuot(Context mContext) {
		playSound(mContext, R.raw.betting_wheel_disappear);
	}

	public static void playSoundU(Context mContext) {
		playSound(mContext, R.raw.winner_applause);
	}
	/**
	 * *********** PHOM END ************
	 * */

	/**
	 * *********** POKER BEGIN ************
	 */
	public static void playSoundDatTienVaoBan(Context mContext) {
		playSound(mContext, R.raw.chips_on_table);
	}

	public static void playSoundLayTienThang(Context mContext) {
		playSound(mContext, R.raw.chips_moving_to_winner);
	}

	/**
	 * Uses the same resource as playSoundWin.
	 */
	public static void playSoundShowWin(Context mContext) {
		playSound(mContext, R.raw.winer);
	}

	public static void playSoundBlindChange(Context mContext) {
		playSound(mContext, R.raw.blind_changed);
	}

	public static void playSoundPokerOnMainPot(Context mContext) {
		playSound(mContext, R.raw.sount_on_main_pot);
	}
	
	public static void playSoundPokerOpenCard(Context mContext) {
		playSound(mContext, R.raw.sound_open_card);
	}
	
	public static void playSoundPokerOnYourPot(Context mContext) {
		playSound(mContext, R.raw.sound_on_your_pot);
	}
	
	public static void playSoundPokerOnDealCard(Context mContext) {
		playSound(mContext, R.raw.sound_deal_card);
	}
	
	public static void playSoundPokerLeft3s(Context mContext) {
		playSound(mContext, R.raw.sound_left_3s);
	}
	
	public static void playSoundPokerFold(Context mContext) {
		playSound(mContext, R.raw.sound_fold);
	}
	
	/**
	 * *********** POKER END ************
	 */

	public static void saveState(Context context) {
		// Each flag is written as "on" or "off", never as a boolean, to match the string
		// comparisons in restoreState.
		System.out.println("SAVE=" + soundOn);
		if (soundOn) {
			SharePreferenceManager.setDefaults(SOUND, "on", context);
		} else {
			SharePreferenceManager.setDefaults(SOUND, "off", context);
		}

		if (vibrateOn) {
			SharePreferenceManager.setDefaults(VIBRATE, "on", context);
		} else {
			SharePreferenceManager.setDefaults(VIBRATE, "off", context);
		}

		// The messenger flag belongs to BemContext.instance, so that singleton must exist before
		// this runs.
		if (BemContext.instance.isMessenger) {
			SharePreferenceManager.setDefaults(ISMESSENGER, "on", context);
		} else {
			SharePreferenceManager.setDefaults(ISMESSENGER, "off", context);
		}

		KLog.log("save : sound - " + soundOn + " vibrate - " + vibrateOn);
	}

	/**
	 * Only "off" for sound or vibrate, or "on" for messenger, changes state; any other stored
	 * value leaves the current flag alone. With nothing stored, vibrate defaults to "off", so
	 * vibrateOn becomes false, while soundOn keeps its value.
	 */
	public static void restoreState(Context context) {
		String sound, vibrate, ismessenger;
		sound = SharePreferenceManager.getDefaults(SOUND, context, "on");
		vibrate = SharePreferenceManager.getDefaults(VIBRATE, context, "off");
		ismessenger = SharePreferenceManager.getDefaults(ISMESSENGER, context, "off");
		if (sound.equals("off")) {
			soundOn = false;
		}
		if (vibrate.equals("off")) {
			vibrateOn = false;
		}
		if (ismessenger.equals("on")) {
			BemContext.instance.isMessenger = true;
		}
		KLog.log("load : sound - " + soundOn + " vibrate - " + vibrateOn);
	}

	public static void vibrate(Context mContext){
		if (vibrateOn) {
			Vibrator v = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
			// Duration in milliseconds.
			v.vibrate(300);
		}
	}
	
	/**
	 * time is in milliseconds and is passed straight to Vibrator.vibrate.
	 */
	public static void vibrate(Context mContext, int time){
		if (vibrateOn) {
			Vibrator v = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
			v.vibrate(time);
		}
	}

	/**
	 * Creates a new player for every call, so overlapping effects each own a player. If
	 * MediaPlayer.create returns null, nothing plays and no error is raised.
	 */
	public static void playSound(Context mContext, int id) {
		if (soundOn) {
			MediaPlayer mPlayer = MediaPlayer.create(mContext, id);
			if (mPlayer != null) {
				mPlayer.start();
				// release the player once playback finishes
				mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.release();
					}
				});
			}
		}
	}


}
