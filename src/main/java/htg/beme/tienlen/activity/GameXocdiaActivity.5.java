package htg.beme.tienlen.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import htg.beme.tienlen.parceableobject.XocdiaPlayers;
import htg.beme.tienlen.phom.itf.OnAnimationEnd;
import htg.beme.tienlen.views.AvatarViewXocDia;
import htg.beme.tienlen.views.TimeLeftCircle;
import htg.beme.tienlen.views.XocdiaDatcuaView;
import htg.beme.tienlen.views.XocdiaDatcuaView2;
import htg.ibeme.tienlen.R;
import java.util.Random;

@SuppressLint("CutPasteId")
public class GameXocdiaActivity extends BaseGameActivity implements OnAnimationEnd {
	
	ImageView coin;
	TimeLeftCircle time;
	XocdiaDatcuaView cua_chan, cua_le;
	RelativeLayout layoutChanCoin, layoutLeCoin, layoutKoinFly, layout_3do, layout_3trang,
	layout_4trang, layout_4do;
	LinearLayout layout_action2;
	OnAnimationEnd onAnimEnd;
	
	XocdiaDatcuaView2 cua_3do, cua_3trang, cua_4do, cua_4trang;
	
	public XocdiaPlayers players;
	
	int TIME_BET;
	int TIME_PLAY;
	int TIME_CAIHO;
	
	public int getRandom(int min, int max) {
		Random rng = new Random();
		int random = min + rng.nextInt(max - min);
		System.out.print("random: " + random);
		return random;
	}
	
	public void startXocDia(){
		time.setTime(TIME_PLAY);
		time.setVisibility(View.VISIBLE);
		time.startTimeRun();
	}
	
	public void startTimeDatCua(){
		time.setTime(TIME_BET);
		time.setVisibility(View.VISIBLE);
		time.startTimeRun();
	}
	
	public void startTimeCaiHo(){
		time.setTime(TIME_CAIHO);
		time.setVisibility(View.VISIBLE);
		time.startTimeRun();
	}
	
	public void hiddenNhaCaiHo(){
		layout_action2.setVisibility(View.INVISIBLE);
	}
	
	protected void setUserDeposit(int index, int deposit, int chanle) {
		for (int i = 0; i < players.lstXocdiaPlayer.size(); i++) {
			if (players.lstXocdiaPlayer.get(i).position == index) {
				getAvaPlayer(players.lstXocdiaPlayer.get(i).newposition);
			}
		}
	}
	
	protected void setKhachDeposit(int index, long deposit, int chanle) {
		int startLoc[] = new int[2];
		AvatarViewXocDia ava = getAvaPlayerFromSrvPos(index);
		ava.getLocationInWindow(startLoc);
		int width = ava.getWidth() / 2;
		int heght = ava.getHeight() / 2;
		int endLoc[] = new int[2];		
		
		switch (chanle) {
		case 0:
			cua_chan.getLocationInWindow(endLoc);
			flyCoin(0, (int)deposit, startLoc[0] + width, endLoc[0] , startLoc[1] + heght, endLoc[1], cua_chan);
			break;
		case 1:
			cua_le.getLocationInWindow(endLoc);
			flyCoin(1, (int)deposit, startLoc[0] + width, endLoc[0] , startLoc[1] + heght, endLoc[1], cua_le);
			break;
		case 2:
			cua_4trang.getLocationInWindow(endLoc);
			flyCoin(2, (int)deposit, startLoc[0] + width, endLoc[0] , startLoc[1] + heght, endLoc[1], cua_4trang);
			break;
		case 3:
			cua_4do.getLocationInWindow(endLoc);
			flyCoin(3, (int)deposit, startLoc[0] + width, endLoc[0] , startLoc[1] + heght, endLoc[1], cua_4do);
			break;
		case 4:
			cua_3trang.getLocationInWindow(endLoc);
			flyCoin(4, (int)deposit, startLoc[0] + width, endLoc[0] , startLoc[1] + heght, endLoc[1], cua_3trang);
			break;
		case 5:
			cua_3do.getLocationInWindow(endLoc);
			flyCoin(5, (int)deposit, startLoc[0] + width, endLoc[0] , startLoc[1] + heght, endLoc[1], cua_3do);
			break;
		default:
			break;
		}
	}
	
	protected void setMeDeposit(int index, long deposit, int chanle) {
		int startLoc[] = new int[2];
		coin.getLocationInWindow(startLoc);
		int endLoc[] = new int[2];		
		
		switch (chanle) {
		case 0:
			cua_chan.getLocationInWindow(endLoc);
			flyCoin(0, (int)deposit, startLoc[0], endLoc[0] , startLoc[1], endLoc[1], cua_chan);
			break;
		case 1:
			cua_le.getLocationInWindow(endLoc);
			flyCoin(1, (int)deposit, startLoc[0], endLoc[0] , startLoc[1], endLoc[1], cua_le);
			break;
		case 2:
			cua_4trang.getLocationInWindow(endLoc);
			flyCoin(2, (int)deposit, startLoc[0], endLoc[0] , startLoc[1], endLoc[1], cua_4trang);
			break;
		case 3:
			cua_4do.getLocationInWindow(endLoc);
			flyCoin(3, (int)deposit, startLoc[0], endLoc[0] , startLoc[1], endLoc[1], cua_4do);
			break;
		case 4:
			cua_3trang.getLocationInWindow(endLoc);
			flyCoin(4, (int)deposit, startLoc[0], endLoc[0] , startLoc[1], endLoc[1], cua_3trang);
			break;
		case 5:
			cua_3do.getLocationInWindow(endLoc);
			flyCoin(5, (int)deposit, startLoc[0], endLoc[0] , startLoc[1], endLoc[1], cua_3do);
			break;
			
		default:
			break;
		}
	}
	
	protected void flyAvatarAgain(final AvatarViewXocDia avatar, final int sx, final int sy ) {
		AnimationSet as = new AnimationSet(true);

		int location1[] = { 100, 100 };
		avatar.getLocationInWindow(location1);

		AlphaAnimation aa = new AlphaAnimation(1, 1);
		aa.setDuration(300 + 400);
		as.addAnimation(aa);

		TranslateAnimation ta = new TranslateAnimation(
				0,
				sx - location1[0],
				0,
				sy - location1[1]);
		ta.setInterpolator(new AccelerateInterpolator());
		ta.setDuration(300 + 400);
		as.addAnimation(ta);

		avatar.startAnimation(as);

		as.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				RelativeLayout.LayoutParams paramsDau1 = (RelativeLayout.LayoutParams) avatar.getLayoutParams();
				paramsDau1 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				paramsDau1.leftMargin = sx;
				paramsDau1.topMargin = sy;
				avatar.setLayoutParams(paramsDau1);
				
			}
		});
	}
	
	
	protected void flyAvatar(final AvatarViewXocDia avatar, final int sx, final int sy ) {
		AnimationSet as = new AnimationSet(true);

		int location1[] = { 100, 100 };
		avatar.getLocationInWindow(location1);

		AlphaAnimation aa = new AlphaAnimation(1, 1);
		aa.setDuration(300 + 400);
		as.addAnimation(aa);

		TranslateAnimation ta = new TranslateAnimation(
				0,
				sx - location1[0],
				0,
				sy - location1[1]);
		ta.setInterpolator(new AccelerateInterpolator());
		ta.setDuration(300 + 400);
		as.addAnimation(ta);

		avatar.startAnimation(as);

		as.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				RelativeLayout.LayoutParams paramsDau1 = (RelativeLayout.LayoutParams) avatar.getLayoutParams();
				paramsDau1 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				paramsDau1.leftMargin = sx;
				paramsDau1.topMargin = sy - 20;
				avatar.setLayoutParams(paramsDau1);
				
			}
		});
	}
	
	protected void flyCoinAgain(final int chanle, int chipcolor, final int sx, int dx, final int sy, int dy, final View view, final View view2) {

		int Width = view.getMeasuredWidth();
		int Height = view.getMeasuredHeight();

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				(int) (15 * density), (int) (15 * density));
		final ImageView im1 = new ImageView(getBaseContext());
		im1.setVisibility(View.INVISIBLE);
		im1.setLayoutParams(lp);
		switch (chipcolor) {
		case 1:
			im1.setBackgroundResource(R.drawable.chip_5);
			break;
		case 5:
			im1.setBackgroundResource(R.drawable.chip_25);
			break;
		case 10:
			im1.setBackgroundResource(R.drawable.chip_50);
			break;
		case 50:
			im1.setBackgroundResource(R.drawable.chip_100);
			break;
		default:
			break;
		}
		table.addView(im1);

		
			AnimationSet as = new AnimationSet(true);

			AlphaAnimation aa = new AlphaAnimation(1, 0.5f);
			Random size1 = new Random();
			int z = size1.nextInt(25 + 25) - 25;
			aa.setDuration(100 * 10 + z);
			as.addAnimation(aa);

			Random size = new Random();
			int x = size.nextInt(15 + 15) - 15;
			int y = size.nextInt(15 + 15) - 15;
			TranslateAnimation ta = new TranslateAnimation(view.getWidth() / 2 + sx + x, view2.getWidth() / 2 + dx + x, view.getHeight() / 2 + sy + y, view2.getHeight() / 2 + dy + y);
		
			ta.setInterpolator(new AccelerateInterpolator());
			ta.setDuration(100 * 10 + z);
			as.addAnimation(ta);
		
			
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				switch (msg.what) {
				case 1:
					im1.setVisibility(View.VISIBLE);
					im1.startAnimation(as);
					as.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							im1.setVisibility(View.INVISIBLE);
							onAnimEnd.onAnimationEnd(view);
						}
					});
					break;
				default:
					break;
				}
			}
		};

		new Thread() {
			public void run() {
				
					Message msg1 = handler.obtainMessage(1);
					handler.sendMessage(msg1);
				

			}
		}.start();
	}
	
	protected void flyCoinAgain3(final int chanle, int chipcolor, final int sx, int dx, final int sy, int dy, final View view) {

		int Width = view.getMeasuredWidth();
		int Height = view.getMeasuredHeight();

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				(int) (15 * density), (int) (15 * density));
		final ImageView im1 = new ImageView(getBaseContext());
		im1.setVisibility(View.INVISIBLE);
		im1.setLayoutParams(lp);
		switch (chipcolor) {
		case 1:
			im1.setBackgroundResource(R.drawable.chip_5);
			break;
		case 5:
			im1.setBackgroundResource(R.drawable.chip_25);
			break;
		case 10:
			im1.setBackgroundResource(R.drawable.chip_50);
			break;
		case 50:
			im1.setBackgroundResource(R.drawable.chip_100);
			break;
		default:
			break;
		}
		table.addView(im1);

		
			AnimationSet as = new AnimationSet(true);

			AlphaAnimation aa = new AlphaAnimation(1, 0.5f);
			Random size1 = new Random();
			int z = size1.nextInt(25 + 25) - 25;
			aa.setStartOffset( 2000 + z);
			aa.setDuration(100 * 10 + z);
			as.addAnimation(aa);

			Random size = new Random();
			int x = size.nextInt(15 + 15) - 15;
			int y = size.nextInt(15 + 15) - 15;
			TranslateAnimation ta = new TranslateAnimation(view.getWidth() / 2 + sx + x, dx + x, view.getHeight() / 2 + sy + y, dy + y);
		
			ta.setInterpolator(new AccelerateInterpolator());
			 
				ta.setStartOffset( 2000 + z);
			
			ta.setDuration(100 * 10 + z);
			as.addAnimation(ta);
		
		
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				switch (msg.what) {
				case 1:
					im1.setVisibility(View.VISIBLE);
					im1.startAnimation(as);
					as.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							im1.setVisibility(View.INVISIBLE);
							onAnimEnd.onAnimationEnd(view);
						}
					});
					break;
				default:
					break;
				}
			}
		};

		new Thread() {
			public void run() {	
					Message msg1 = handler.obtainMessage(1);
					handler.sendMessage(msg1);

			}
		}.start();
	}
	
	protected void flyCoinAgain2(final int chanle, int chipcolor, final int sx, int dx, final int sy, int dy, final View view, final View view2) {

		int Width = view.getMeasuredWidth();
		int Height = view.getMeasuredHeight();

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				(int) (15 * density), (int) (15 * density));
		final ImageView im1 = new ImageView(getBaseContext());
		im1.setVisibility(View.INVISIBLE);
		im1.setLayoutParams(lp);
		switch (chipcolor) {
		case 1:
			im1.setBackgroundResource(R.drawable.chip_5);
			break;
		case 5:
			im1.setBackgroundResource(R.drawable.chip_25);
			break;
		case 10:
			im1.setBackgroundResource(R.drawable.chip_50);
			break;
		case 50:
			im1.setBackgroundResource(R.drawable.chip_100);
			break;
		default:
			break;
		}
		table.addView(im1);
		
		AnimationSet as = new AnimationSet(true);

		AlphaAnimation aa = new AlphaAnimation(1, 0.5f);
		Random size1 = new Random();
		int z = size1.nextInt(25 + 25) - 25;
		aa.setStartOffset( 1000 + z);
		aa.setDuration(100 * 10 + z);
		as.addAnimation(aa);

		Random size = new Random();
		int x = size.nextInt(15 + 15) - 15;
		int y = size.nextInt(15 + 15) - 15;
		TranslateAnimation ta = new TranslateAnimation(view.getWidth() / 2 + sx + x, view2.getWidth() / 2 + dx + x, view.getHeight() / 2 + sy + y, view2.getHeight() / 2 + dy + y);
	
		ta.setInterpolator(new AccelerateInterpolator());
		 
			ta.setStartOffset(1000 + z);
		
		ta.setDuration(100 * 10 + z);
		as.addAnimation(ta);

		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				switch (msg.what) {
				case 1:
					im1.setVisibility(View.VISIBLE);
					im1.startAnimation(as);
					as.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							im1.setVisibility(View.INVISIBLE);
							onAnimEnd.onAnimationEnd(view);
						}
					});
					break;
				default:
					break;
				}
			}
		};

		new Thread() {
			public void run() {
				Message msg1 = handler.obtainMessage(1);
				handler.sendMessage(msg1);
			}
		}.start();
	}
	
	protected void flyCoin(final int chanle, int chipcolor, final int sx, int dx, final int sy, int dy, final View view) {

		int Width = view.getMeasuredWidth();
		int Height = view.getMeasuredHeight();

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				(int) (15 * density), (int) (15 * density));
		final ImageView im1 = new ImageView(getBaseContext());
		im1.setVisibility(View.INVISIBLE);
		im1.setLayoutParams(lp);
		switch (chipcolor) {
		case 1:
			im1.setBackgroundResource(R.drawable.chip_5);
			break;
		case 5:
			im1.setBackgroundResource(R.drawable.chip_25);
			break;
		case 10:
			im1.setBackgroundResource(R.drawable.chip_50);
			break;
		case 50:
			im1.setBackgroundResource(R.drawable.chip_100);
			break;
		default:
			break;
		}
		table.addView(im1);

		AnimationSet as = new AnimationSet(true);

		AlphaAnimation aa = new AlphaAnimation(1, 1);
		Random size1 = new Random();
		int z = size1.nextInt(25 + 25) - 25;
		aa.setDuration(300 + 400 + z);
		as.addAnimation(aa);

		TranslateAnimation ta = new TranslateAnimation(sx, view.getWidth() / 2 + dx , sy, view.getHeight() / 2 + dy);
		ta.setInterpolator(new AccelerateInterpolator());
		ta.setDuration(300 + 400 + z);
		as.addAnimation(ta);

		TranslateAnimation ta1 = new TranslateAnimation(sx, view.getWidth() / 2 + dx, sy, view.getHeight() / 2 + dy);
		ta1.setDuration(300 + 400 + z);
		
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				switch (msg.what) {
				case 1:
					im1.setVisibility(View.VISIBLE);
					im1.startAnimation(as);
					as.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							im1.setVisibility(View.GONE);

							int location[] = { 100, 100 };
							view.getLocationInWindow(location);

						
								final ImageView im2 = new ImageView(getBaseContext());
							
							
							Random size = new Random();
							int x, y;
							
							// the chip stays on the layer of the door it was bet on
							if (chanle == 0) {
								layoutChanCoin.addView(im2);
							} else if (chanle == 1){
								layoutLeCoin.addView(im2);
							} else if (chanle ==2 ){
								layout_4trang.addView(im2);
							} else if (chanle == 3){
								layout_4do.addView(im2);
							} else if (chanle == 4){
								layout_3trang.addView(im2);
							} else if (chanle == 5){
								layout_3do.addView(im2);
							} else {
								layoutKoinFly.addView(im2);
							}
							RelativeLayout.LayoutParams paramsDau1 = (RelativeLayout.LayoutParams) im2
									.getLayoutParams();

							
							x = size.nextInt(10 + 10) - 10;
							y = size.nextInt(10 + 10) - 10;
							
							paramsDau1.leftMargin = location[0] + x + Height / 2;
							paramsDau1.topMargin = location[1] + y + Width / 2;
							im2.setLayoutParams(paramsDau1);
							switch (chipcolor) {
							case 1:
								im2.setBackgroundResource(R.drawable.xd_chip_5);
								break;
							case 5:
								im2.setBackgroundResource(R.drawable.xd_chip_25);
								break;
							case 10:
								im2.setBackgroundResource(R.drawable.xd_chip_50);
								break;
							case 50:
								im2.setBackgroundResource(R.drawable.xd_chip_100);
								break;
							default:
								break;
							}
							onAnimEnd.onAnimationEnd(view);
						}
					});
					break;
				default:
					break;
				}
			}
		};

		new Thread() {
			public void run() {
				Message msg1 = handler.obtainMessage(1);
				handler.sendMessage(msg1);
			}
		}.start();
	}
	
	public void clearCoinFly(){
			layoutKoinFly.removeAllViews();
	}
	
	public void clearChanCoin(){
		layoutChanCoin.removeAllViews();
	}
	
	public void clear4TrangCoin(){
		layout_4trang.removeAllViews();
	}
	
	public void clear4doCoin(){
		layout_4do.removeAllViews();
	}
	
	public void clear3trangCoin(){
		layout_3trang.removeAllViews();
	}
	
	public void clear3doCoin(){
		layout_3do.removeAllViews();
	}
	
	public void clearLeCoin(){
		layoutLeCoin.removeAllViews();
	}
}
