/*
 * Runs the player profile screen, with a profile tab and an achievement tab. Opening the profile
 * tab asks the session for user info and interest data, shows the cached avatar from internal
 * storage and builds the avatar-change menu. A photo that is picked or taken is scaled to at most
 * about 500 px, encoded as JPEG and sent through the session. Server replies come back through
 * dispatchEvent: event 3003 stores an avatar link in tmpAvaLink and then event 251 confirms it, so
 * 3003 must come first. setLargeAva then fetches that avatar on a worker thread and caches it for
 * loadAvatar.
 */
package htg.beme.tienlen.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.Session;

import htg.beme.tienlen.BemConfig;
import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.Util;
import htg.beme.tienlen.data.User;
import htg.beme.tienlen.net.KEvent;
import htg.beme.tienlen.proto.CommonString;
import htg.beme.tienlen.proto.CommonVectorValue;
import htg.beme.tienlen.util.InternalFileManager;
import htg.beme.tienlen.util.KLog;
import htg.beme.tienlen.views.ChangeAvatarView;
import htg.ibeme.tienlen.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Vector;

public class ProfileActivity extends BaseActivity{

	/**
	 * Mode values for showContent; showTab passes the literals 0 and 1, which must stay equal to
	 * these.
	 */
	public static final int PROFILE 				= 0;
	public static final int ACHIEVEMENT				= 1;

	Bitmap			bm;
	Uri				photoUri;
	File			photo;

	/**
	 * Link from the last 3003 event, kept until a 251 reply with success code 1 copies it into
	 * BemContext.instance.imgAvatar; it is still null if 251 arrives before any 3003.
	 */
	String 			tmpAvaLink;

	LinearLayout 	tabProfile;
	LinearLayout	tabAchievement;

	LinearLayout	layoutAchivement;
	RelativeLayout	layoutProfile;
	/**
	 * Request codes matched in onActivityResult to tell a gallery pick from a camera capture.
	 */
	private static int RESULT_LOAD_IMAGE = 1333;
	private static int RESULT_TAKE_NEW = 1337;

	ProgressBar 	progress_exp;
	ImageView 		profile_vips;
	TextView 		exp;
	TextView 		next_lv;
	TextView 		current_lv;
	TextView 		profile_god;
	ImageView 		profile_vips_cur;


	RelativeLayout 	view_exp;

	/*
	 * Over view
	 */
	ImageView 		imageView;
	TextView 		name;
	TextView 		user_id;
	TextView 		balance;
	TextView 		rank;
	ListView 		lv;
	ImageAdapter 	ia;
	ChangeAvatarView cav;
	LinearLayout 	layout_ava;
	//OPTION
	public final int OPTION_TAKENEW 			= 1100;
	/**
	 * View ids given to the ChangeAvatarView buttons in initOptions so that onClick can switch on
	 * them.
	 */
	public final int OPTION_FROMPHONE			= 1101;
	public final int OPTION_SHOP				= 1102;

	public Button 	option_takenew;
	public Button 	option_fromphone;

	/**
	 * The view's tag must be non-null, since getTag().equals would throw on null; tags other than
	 * "profile" and "achievement" do nothing.
	 */
	public void showTab(final View view){
		LinearLayout tab = (LinearLayout) view;

		if(view.getTag().equals("profile"))
		{
			showContent(0);
		}
		else if(view.getTag().equals("achievement"))
		{
			showContent(1);
		}
	}
	/**
	 * Needs the views from onCreate to be looked up first. Mode 0 re-requests data on every call
	 * and builds a new ChangeAvatarView, which is added to layoutProfile each time; any mode other
	 * than 0 or 1 is ignored.
	 */
	public void showContent(int mode){
		switch(mode){
		case 0:
			layoutProfile.setVisibility(View.VISIBLE);
			layoutAchivement.setVisibility(View.GONE);
			tabProfile.setBackgroundResource(R.drawable.btn_canhan_hover);
			tabAchievement.setBackgroundResource(R.drawable.btn_thanhtich);
			/*
			 * Connect for overview, get info
			 */
			BemContext.instance.session.requestUserInfo(BemContext.instance.username);
			BemContext.instance.session.getInterest();

			showLoadingNow();
			// With no avatar link, a gender value other than 1 swaps the avatar frame background;
			// gender 1 keeps the layout's default.
			if( BemContext.instance.imgAvatar==null ){

				if(BemContext.instance.gender != 1) {
					layout_ava.setBackgroundResource(R.drawable.ava_mini_girl);
				}
			}
			// initOptions must run before addView and before the touch listener below, both of
			// which use cav.
			loadAvatar();
			this.initOptions();
			layoutProfile.addView(cav);

			// A touch anywhere on the profile layout closes an open avatar menu; returning false
			// leaves the touch unconsumed so child views still get it.
			layoutProfile.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if( cav.isShow() ) {
						cav.showOptions(false);
					}
					return false;
				}
			});

			break;
		case 1:
			layoutAchivement.setVisibility(View.VISIBLE);
			layoutProfile.setVisibility(View.GONE);
			tabAchievement.setBackgroundResource(R.drawable.btn_thanhtich_hover);
			tabProfile.setBackgroundResource(R.drawable.btn_canhan);
			break;
		}
	}

	/**
	 * Reads the bitmap that setLargeAva saved under BemConfig.AVATAR and shows it with 93-pixel
	 * rounded corners; if nothing is cached, imageView is left unchanged.
	 */
	protected void loadAvatar() {
		System.out.println("START READ");
		Bitmap bmp = InternalFileManager.readIntenalBitmapFile(getBaseContext(), BemConfig.AVATAR);

		if( bmp != null ){

			imageView.setVisibility(View.VISIBLE);
			imageView.setBackgroundDrawable( new BitmapDrawable( Util.getRoundedCornerBitmap(bmp, 93f, 93f) ) );
		}
		System.out.println("END READ");

	}

	@Override
	protected void onStart() {
		super.onStart();
		KLog.googleAnalytics(this, "Thông tin");
	}

	/**
	 * The view lookups must all finish before showContent(PROFILE) at the end, because that call
	 * uses the tabs, layouts, layout_ava and imageView. The ListView adapter is made here but only
	 * gets data in the event 20 handler.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_new_new);
		layout_ava = (LinearLayout) findViewById(R.id.layout_ava);
		showLoadingNow();
		Button btnQuyenloi = (Button) findViewById(R.id.btn_quyenloi);
		profile_vips_cur = (ImageView) findViewById(R.id.profile_vips_cur);
		// Clicks do nothing until BemConfig.interest_html is non-null; the other button below
		// behaves the same way.
		profile_vips_cur.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(BemConfig.interest_html != null)
					showDialogInterest(BemConfig.interest_html);
			}
		});
		btnQuyenloi.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(BemConfig.interest_html != null)
					showDialogInterest(BemConfig.interest_html);
			}
		});
		mainLayout =(RelativeLayout) findViewById(R.id.table);
		addNotification();
		tabProfile			= (LinearLayout)findViewById(R.id.tab_profile);
		tabAchievement		= (LinearLayout)findViewById(R.id.tab_achievement);

		layoutProfile		= (RelativeLayout)findViewById(R.id.profile);
		layoutAchivement	= (LinearLayout)findViewById(R.id.achivement);
		view_exp= (RelativeLayout)findViewById(R.id.view_exp);
		progress_exp = (ProgressBar)findViewById(R.id.progress_exp);
		profile_vips = (ImageView)findViewById(R.id.profile_vips);
		exp = (TextView) findViewById (R.id.profile_exp);
		next_lv = (TextView)findViewById(R.id.next_lv);
		current_lv = (TextView)findViewById(R.id.current_lv);

		profile_god = (TextView)findViewById(R.id.profile_god);
		imageView			= (ImageView)findViewById(R.id.profile_avatar);
		rank				= (TextView)findViewById(R.id.profile_rank);
		name				= (TextView)findViewById(R.id.profile_username);
		user_id				= (TextView)findViewById(R.id.profile_user_id);
		balance				= (TextView)findViewById(R.id.profile_balance);
		lv = (ListView)findViewById(R.id.profile_achievement);
		ia = new ImageAdapter(getApplicationContext());

		showContent(PROFILE);
	}


	/**
	 * The Handler has no explicit Looper, so it binds to the thread that calls this method and its
	 * handleMessage runs there. The worker thread only fetches the drawable at 92 dp square. The
	 * UI update and the cache write happen in the handler.
	 */
	private void setLargeAva(){
		final Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);


				Drawable d = (Drawable)msg.obj;

				imageView.setBackgroundDrawable(new BitmapDrawable( Util.getRoundedCornerBitmap( Util.drawableToBitmap(d), 93f, 93f)));

				// The cast requires Util.getAvatar to return a BitmapDrawable; any other Drawable
				// type throws ClassCastException here. The file written is the one loadAvatar
				// reads.
				InternalFileManager.writeIntenalBitmapFile(getBaseContext(), BemConfig.AVATAR, ((BitmapDrawable)d).getBitmap() );
			}
		};

		Thread thread = new Thread(){
			public void run() {
				int wh = (int)(Util.convertDpToPixel(92f, getBaseContext()));
				Drawable d =  Util.getAvatar(BemContext.instance.imgAvatar, wh, wh);

				// A null drawable sends no message, so the view keeps its previous image and the
				// cache is not overwritten.
				if( d != null ){
					Message msg = handler.obtainMessage(1, d);
					handler.sendMessage(msg);
				}
			};
		};

		// No thread is started without an avatar link.
		if( BemContext.instance.imgAvatar != null)
			thread.start();

	}

	@Override
	protected void init() {
	}

	public void logout(View v){
		BemContext.instance.session.logout();
		showLoadingNow();
	}
	/**
	 * Facebook and guest accounts get a 3000 ms toast instead of the password screen. Any
	 * exception is caught and nothing is shown.
	 */
	public void changePass(View v){
		try {

			if (Util.isFacebookAccount(BemContext.instance.username)) {
				toastCustomstandard("Tài khoản Facebook không thể đổi được mật khẩu.",
						3000);
			} else if (Util.isGuestAccount(BemContext.instance.username)) {
				toastCustomstandard("Tài khoản khách không thể đổi được mật khẩu.",
						3000);
			} else {

				Intent intent = new Intent(this, ChangePassActivity.class);
				startActivity(intent);
			}
		} catch (Exception e) {

		}
	}
	public void changeAvatar(View v){
		cav.showOptions(true);
	}

	/**
	 * Each call makes a new ChangeAvatarView and replaces cav. The activity itself is the click
	 * listener, and the fixed ids let onClick tell the two buttons apart.
	 */
	public void initOptions(){
		cav = new ChangeAvatarView(getBaseContext());

		option_takenew = cav.menu_takenew;
		option_takenew.setId(OPTION_TAKENEW);
		option_takenew.setOnClickListener(this);

		option_fromphone = cav.menu_fromphone;
		option_fromphone.setId(OPTION_FROMPHONE);
		option_fromphone.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Ids other than the two option ids fall through with no action.
		switch (v.getId()) {
		case OPTION_TAKENEW:
			cav.showOptions(false);

			// No output URI is given, so the camera returns only a small bitmap in the "data"
			// extra, which onActivityResult reads.
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			startActivityForResult(intent, RESULT_TAKE_NEW);

			break;
		case OPTION_FROMPHONE:
			cav.showOptions(false);
			try{
				Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(i, RESULT_LOAD_IMAGE);
				}catch(Exception e){
				}
			break;
		}
	}

	private File createTemporaryFile(String part, String ext) throws Exception
	{
		File tempDir= Environment.getExternalStorageDirectory();
		tempDir=new File(tempDir.getAbsolutePath()+"/.temp/");
		if(!tempDir.exists())
		{
			tempDir.mkdir();
		}
		return File.createTempFile(part, ext, tempDir);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {

		// Only successful results that carry an Intent are handled here; cancelled or empty
		// results go to the superclass. The loading indicator is shown before either branch.
		if (resultCode == RESULT_OK && data != null) {
			showLoadingNow();
			if(requestCode == RESULT_LOAD_IMAGE){
				Uri selectedImage = data.getData();
				// The file path is looked up through the MediaStore DATA column. A missing cursor,
				// an empty row or an absent column leaves picturePath null.
				String[] filePathColumn = { MediaStore.Images.Media.DATA };

				Cursor cursor = getContentResolver().query(selectedImage,
						filePathColumn, null, null, null);
				String picturePath = null;
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
						if (columnIndex >= 0)
							picturePath = cursor.getString(columnIndex);
					}
					cursor.close();
				}

				// A null path or a failed decode hides the loading indicator and stops before
				// anything is sent.
				bm = picturePath != null ? decodeSampledBitmapFromFile(picturePath, 500, 500) : null;
				if (bm == null) {
					hideLoading();
					return;
				}

				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				// Quality 100 keeps the JPEG as large as the already-reduced bitmap allows; the
				// byte array is the whole upload.
				bm.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				byte[] byteArray = stream.toByteArray();

				BemContext.instance.session.sendImage(byteArray);
			}else if(requestCode == RESULT_TAKE_NEW){
				Bitmap tmp = (Bitmap) data.getExtras().get("data");
				if (tmp != null) {
					int w = tmp.getWidth();
					int h = tmp.getHeight();

					// Scales to fit a 500-pixel box while keeping the aspect ratio, using integer
					// division. For example, 640x480 becomes 500x375, and 480x640 skips this step
					// and becomes 375x500 below.
					if (w > 500) {
						int scaledH = h * 500 / w;
						w = 500;
						h = scaledH;
					}

					if (h > 500) {
						int scaledW = w * 500 / h;
						w = scaledW;
						h = 500;
					}

					bm = Bitmap.createScaledBitmap(tmp, w, h, true);

					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					bm.compress(Bitmap.CompressFormat.JPEG, 100, stream);
					byte[] byteArray = stream.toByteArray();

					BemContext.instance.session.sendImage(byteArray);
				}
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Decodes in two passes: the first reads only the bounds, and the second decodes with a sample
	 * size. The sample size comes from height first and is replaced by the width ratio only if the
	 * width would still be too wide. For example, a 3000x4000 image with 500x500 gives
	 * round(4000/500)=8, width 3000/8=375 fits, and the result is 375x500. An unreadable file
	 * reports -1 bounds, stays at size 1, and the final decode returns null, which the caller
	 * checks.
	 */
	public static Bitmap decodeSampledBitmapFromFile(String filePath,
			int reqWidth, int reqHeight) {

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);

		int height = options.outHeight;
		int width = options.outWidth;

		// RGB_565 uses two bytes per pixel instead of four and drops alpha, which the JPEG upload
		// does not need.
		options.inPreferredConfig = Bitmap.Config.RGB_565;

		int inSampleSize = 1;
		if (height > reqHeight) {
			// Math.round can leave the result above the request. For example, height 700 gives
			// round(1.4)=1, so the image is decoded at full size.
			inSampleSize = Math.round((float) height / (float) reqHeight);
		}
		int expectedWidth = width / inSampleSize;
		if (expectedWidth > reqWidth) {
			inSampleSize = Math.round((float) width / (float) reqWidth);
		}

		// Decode bitmap with inSampleSize set
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		// The decoder may round inSampleSize down to a power of two, so the output can be larger
		// than reqWidth by reqHeight.
		return BitmapFactory.decodeFile(filePath, options);
	}
	@Override
	protected void receiveData() {

	}
	@Override
	protected boolean onKeyBack() {
		back2Activity();
		return false;
	}

	@Override
	public void dispatchEvent(KEvent event) {
		// The superclass handles the event first; this class then reacts to its own event types.
		super.dispatchEvent(event);
		System.out.println("dispath Profile");
		switch (event.getType()) {

		case 3003:
			CommonString cStr = (CommonString)event.getObject();
			// The link is also kept in tmpAvaLink so the later 251 reply can make it the current
			// avatar.
			BemContext.instance.session.buyAvatar(0, cStr.getValue());
			tmpAvaLink = cStr.getValue();
			break;
		case 251:
			hideLoading();
			CommonVectorValue rp = (CommonVectorValue)event.getObject();
			Vector vStr = rp.getLstStringValue();
			Vector vInt = rp.getLstIntValue();

			// The reply is read as parallel vectors: the first string is the message, and the
			// first integer, stored as a Long, is the status. Only 1 switches the avatar. Other
			// payload types throw ClassCastException.
			showPopupMessage((String)vStr.elementAt(0));
			if( ( (Long)vInt.elementAt(0) ).intValue() == 1 ){
				BemContext.instance.imgAvatar = tmpAvaLink;

				setLargeAva();
			}
			break;
		case 20:
			hideLoading();
			Object[] objsp = event.getArgs();
			User user = (User) objsp[0];

			//Profile Room information//
			BemConfig.god = user.getGod();
			BemConfig.profile_god = user.getGuildName();





			String myRank = user.getRank();
			// user.getExperience() must be a decimal integer string, because getVipMessage parses
			// it with Integer.parseInt.
			getVipMessage(user.getExperience(),BemConfig.god,user.addtionInfo);


			name.setText( user.screen_name );
			user_id.setText( "ID : "+ user.getUsername() );
			balance.setText(""+Util.formatCurrencyNotRoundUp(user.getBalance())+" Koin");
			rank.setText("Xếp hạng : "+ myRank );
			/*
			 * Remove levels of games not shown here
			 */
			for( int i = 0; i<user.vLevel.size(); i++ ){
				if(user.vLevel.get(i).getGame().equals("Olympia") || user.vLevel.get(i).getGame().equals("Caro")){
					user.vLevel.remove(i);
					i--;
				}
				else if(user.vLevel.get(i).getGame().equals("TLMB")){
					user.vLevel.remove(i);
					i--;
				}
			}
			// The adapter shares the User's filtered list rather than a copy made here.
			ia.vData = user.vLevel;
			lv.setAdapter(ia);

			break;
		case 301:
			hideLoading();
			Intent intent = new Intent(this, LoginActivity.class);
			// Closes and clears any Facebook session and turns off reconnect, then restarts
			// LoginActivity with flags that clear the back stack. FLAG_ACTIVITY_CLEAR_TASK exists
			// only from API 11, hence the version check.
			Session session = Session.getActiveSession();
			if (session != null)
				session.closeAndClearTokenInformation();
			Session.setActiveSession(null);
			BemContext.instance.reconnect = false;

			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			}

			finish();
			startActivity(intent);
			break;
		}
	}



	/**
	 *
	 * @param experience kinh nghiem
	 * @param level  cap
	 *
	 * level = 0 : Thuong
	 * level = 1 : Kim cuong
	 * level = 2 : Vang
	 * level = 3 : Bac
	 * level = 4 : Kim cuong den
	 * level = 5 : Ruby
	 * level = 6 : Hong ngoc
	 * level = 7 : Ngoc luc bao do
	 * level = 8 : Ngoc bich (cao nhat)
	 */
	public void getVipMessage(String experience, int level, String profile_god2){
		// A null profile_god2 keeps the text already shown.
		if(profile_god2!=null)
			profile_god.setText(profile_god2);
		// The parsed experience is used directly as both the progress value and the percent text.
		// Each case sets the current badge and the next-level badge. Going by the next-level text,
		// the order is 0, 3, 2, 1, 4, 5, 6, 7, 8. Levels outside 0 to 8 change nothing but the god
		// text.
		int percent = Integer.parseInt(experience);
		switch(level){
		case 0:
			profile_vips_cur.setVisibility(View.VISIBLE);
			profile_vips_cur.setBackgroundResource(R.drawable.star0);
			view_exp.setVisibility(View.VISIBLE);
			profile_vips.setVisibility(View.VISIBLE);
			profile_vips.setBackgroundResource(R.drawable.vsilver);

			progress_exp.setProgress(percent);
			exp.setText(""+percent+"%");
			current_lv.setText("Người chơi phổ thông");
			next_lv.setText("Cấp độ tiếp: VIP Bạc");

			break;
		case 1:
			profile_vips_cur.setVisibility(View.VISIBLE);
			view_exp.setVisibility(View.VISIBLE);
			profile_vips.setVisibility(View.VISIBLE);
			profile_vips_cur.setBackgroundResource(R.drawable.vdiamond);
			profile_vips.setBackgroundResource(R.drawable.vblack_diamond);

			progress_exp.setProgress(percent);
			exp.setText(""+percent+"%");
			current_lv.setText("VIP Kim Cương");
			next_lv.setText("Cấp độ tiếp: VIP Kim Cương Đen");
			break;
		case 2:

			profile_vips_cur.setVisibility(View.VISIBLE);
			view_exp.setVisibility(View.VISIBLE);
			profile_vips.setVisibility(View.VISIBLE);
			profile_vips_cur.setBackgroundResource(R.drawable.vgold);
			profile_vips.setBackgroundResource(R.drawable.vdiamond);

			progress_exp.setProgress(percent);
			exp.setText(""+percent+"%");
			current_lv.setText("VIP Vàng");
			next_lv.setText("Cấp độ tiếp: VIP Kim Cương");

			break;
		case 3:
			profile_vips_cur.setVisibility(View.VISIBLE);
			view_exp.setVisibility(View.VISIBLE);
			profile_vips.setVisibility(View.VISIBLE);
			profile_vips_cur.setBackgroundResource(R.drawable.vsilver);
			profile_vips.setBackgroundResource(R.drawable.vgold);

			progress_exp.setProgress(percent);
			exp.setText(""+percent+"%");
			current_lv.setText("VIP Bạc");
			next_lv.setText("Cấp độ tiếp: VIP Vàng");


			break;
		case 4:
			profile_vips_cur.setVisibility(View.VISIBLE);
			view_exp.setVisibility(View.VISIBLE);
			profile_vips.setVisibility(View.VISIBLE);
			profile_vips_cur.setBackgroundResource(R.drawable.vblack_diamond);
			profile_vips.setBackgroundResource(R.drawable.vruby);

			progress_exp.setProgress(percent);
			exp.setText(""+percent+"%");
			current_lv.setText("VIP Kim Cương Đen");
			next_lv.setText("Cấp độ tiếp: VIP Ruby");

			break;
		case 5:
			profile_vips_cur.setVisibility(View.VISIBLE);
			view_exp.setVisibility(View.VISIBLE);
			profile_vips.setVisibility(View.VISIBLE);
			profile_vips_cur.setBackgroundResource(R.drawable.vruby);
			profile_vips.setBackgroundResource(R.drawable.vjewel_red);

			progress_exp.setProgress(percent);
			exp.setText(""+percent+"%");
			current_lv.setText("VIP Ruby");
			next_lv.setText("Cấp độ tiếp: VIP Hồng Ngọc");

			break;
		case 6:
			profile_vips_cur.setVisibility(View.VISIBLE);
			view_exp.setVisibility(View.VISIBLE);
			profile_vips.setVisibility(View.VISIBLE);
			profile_vips_cur.setBackgroundResource(R.drawable.vjewel_red);
			profile_vips.setBackgroundResource(R.drawable.vemerald_red);

			progress_exp.setProgress(percent);
			exp.setText(""+percent+"%");
			current_lv.setText("VIP Hồng Ngọc");
			next_lv.setText("Cấp độ tiếp: VIP Ngọc Lục Bảo Đỏ");

			break;
		case 7:
			profile_vips_cur.setVisibility(View.VISIBLE);
			view_exp.setVisibility(View.VISIBLE);
			profile_vips.setVisibility(View.VISIBLE);
			profile_vips_cur.setBackgroundResource(R.drawable.vemerald_red);
			profile_vips.setBackgroundResource(R.drawable.vemerald);

			progress_exp.setProgress(percent);
			exp.setText(""+percent+"%");
			current_lv.setText("VIP Ngọc Lục Bảo Đỏ");
			next_lv.setText("Cấp độ tiếp: VIP Ngọc Bích");

			break;
		case 8:
			profile_vips_cur.setVisibility(View.VISIBLE);
			// At the top level the progress row and next badge are hidden, and progress is not
			// updated.
			view_exp.setVisibility(View.GONE);
			profile_vips.setVisibility(View.GONE);


			current_lv.setText("Bạn đang ở cấp độ cao nhất");
			next_lv.setText("________");
			profile_vips_cur.setBackgroundResource(R.drawable.vemerald);
			break;

		}

	}
	public void showDialogInterest(String interestHtml) {
		final Dialog mDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		mDialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		mDialog.setContentView(R.layout.dialog_ty_gia);

		TextView tv = (TextView)mDialog.findViewById(R.id.dialog_title);
		tv.setText("Quyền lợi");

		// Close button
		View backBtn = mDialog.findViewById(R.id.dialog_ty_gia_btn_close);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mDialog.dismiss();
			}
		});
		WebView webview = (WebView)mDialog.findViewById(R.id.dialog_webview);
		webview.setBackgroundColor(Color.TRANSPARENT);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		webview.getSettings().setDefaultTextEncodingName("utf-8");
		webview.loadDataWithBaseURL("file:///android_res/drawable/", interestHtml, "text/html", "utf-8", null);
		mDialog.show();
	}

}
