package htg.beme.tienlen.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.Util;
import htg.beme.tienlen.gambling.PokerPlayer;
import htg.beme.tienlen.object.CardInfo;
import htg.beme.tienlen.parceableobject.BasePlayer;
import htg.beme.tienlen.parceableobject.PokerPlayers;
import htg.beme.tienlen.util.KLog;
import htg.beme.tienlen.views.ActionGroupPoker;
import htg.beme.tienlen.views.AvatarPokerView;
import htg.beme.tienlen.views.CardRotateView;
import htg.beme.tienlen.views.SliderDatTienView2;
import htg.ibeme.tienlen.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressWarnings("deprecation")
public abstract class GamePokerActivityBase extends BaseGameActivity{
	public long deposit;
	public PokerPlayers players;
	public AvatarPokerView player_0;
	public AvatarPokerView player_1;
	public AvatarPokerView player_2;
	public AvatarPokerView player_3;
	public AvatarPokerView player_4;
	public AvatarPokerView player_5;
	public AvatarPokerView player_6;
	public AvatarPokerView player_7;
	public AvatarPokerView player_8;
	public int CARD_ROTATE_LEFT = -10;
	public int CARD_ROTATE_RIGHT = 10;
	public ActionGroupPoker actions;
	String TXT_BIG_BLIND,TXT_SMALL_BLIND;
	int PLAYER_9;
	public View.OnClickListener actionBtnClickHandler;
	
	
//----------------------------------------------------------------------------------
	
	public boolean isMe(String username){
		return username != null ? BemContext.instance.username.equals(username): false;
	}

	protected void showPlayer(final int pos, final String username,String screen_name, final long balance,
			boolean isPlaying, boolean isHost, final boolean isReady,
			BasePlayer baseplayer, int status, long smallBlind, long bigBlind, long currentBlind,
			ArrayList<CardInfo> cards,final Drawable av, int quiter) {
		System.out.println("---------quiter="+username+"|"+quiter);
		showPlayer(pos, username, screen_name, balance, isPlaying, isHost, isReady,  status, smallBlind, bigBlind, currentBlind, cards,av, quiter);
	}
	protected void showPlayer(final int pos, final String username,String screen_name, final long balance,
			boolean isPlaying, boolean isHost, final boolean isReady, int status, long smallBlind, long bigBlind,
			long currentBlind, ArrayList<CardInfo> cards,final Drawable av, int quiter) {

		AvatarPokerView pl = null;
		switch (pos) {
		case 0:
			pl = player_0;
			break;
		case 1:
			pl = player_1;
			break;
		case 2:
			pl = player_2;
			break;
		case 3:
			pl = player_3;
			break;
		case 4:
			pl = player_4;
			break;
		case 5:
			pl = player_5;
			break;
		case 6:
			pl = player_6;
			break;
		case 7:
			pl = player_7;
			break;
		case 8:
			pl = player_8;
			break;
		}

		if (pl != null) {
			if (status == 0 && username.equals(me)) {
				showSitingChoice(true);
			} else {
				AlphaAnimation aa = new AlphaAnimation(0, 1);
				if (status == 1) {
					pl.setMo(true);
				} else {
					pl.setMo(false);
				}
				System.out.println("---------"+username+"|"+status);
				pl.setVisibility(View.VISIBLE);
				pl.avatar.setBackgroundResource(R.drawable.user_non_avatar);
				pl.username.setTextColor(Color.WHITE);
				pl.username.setText(screen_name);
				pl.cancelSitting();
				pl.sitting.setVisibility(View.GONE);

				pl.money.setText(Util.formatCurrency(balance,
						false));
				pl.dealer.setVisibility(View.INVISIBLE);
				pl.setVip(quiter);
				
				pl.startAnimation(aa);

				if(av!=null) {
					pl.realAvatar.setVisibility(View.VISIBLE);
					pl.realAvatar.setImageBitmap(Util.getRoundedCornerBitmap(Util.drawableToBitmap(av), 47, 47));
				}
				if (cards==null) {
					cards = new ArrayList<CardInfo>();
				}
				if (cards.size() == 2 && username.equals(me)) {
					((CardInfo) cards.get(0)).goc = CARD_ROTATE_LEFT;
					((CardInfo) cards.get(1)).goc = CARD_ROTATE_RIGHT;
					pl.cards.setCardArr(cards);
					pl.cards.setVisibility(View.VISIBLE);

				}
				if (cards.size() == 2 && !username.equals(me)) {
					System.out.println("--------card info="+cards.get(0).cardId+"|"+cards.get(1).cardId);
					
					if (cards.get(0).cardId == -1 && cards.get(1).cardId == -1) {
						
						
						((CardInfo) cards.get(0)).goc = CARD_ROTATE_LEFT;
						((CardInfo) cards.get(1)).goc = CARD_ROTATE_RIGHT;
						pl.cardsback.setCardArr(cards);
						pl.cardsback.setVisibility(View.VISIBLE);
						pl.cards.setVisibility(View.VISIBLE);
						ArrayList<CardInfo> tmp = new ArrayList<CardInfo>();
						tmp.add(new CardInfo(-1, 0));
						tmp.add(new CardInfo(-1, 0));
						pl.cards.setCardArr(tmp);
						Integer[] pkPlayer = {-1,-1};
						for (int i=0; i< players.lstPokerPlayer.size(); i++) {
							if (players.lstPokerPlayer.get(i).username.equals(username)) {
								players.lstPokerPlayer.get(i).cards = new ArrayList<Integer> (Arrays.asList(pkPlayer));
							}
						}
						for (int i=0; i< pl.cards.getCards().size(); i++) {
							((CardRotateView) pl.cards.getCards().get(i)).setVisibility(View.INVISIBLE);
						}
						
					} else {
						
						pl.cards.setCardArr(cards);
						pl.cards.setVisibility(View.VISIBLE);

					}
				}
				
				if (smallBlind != 0) {
					addCoin(pl, smallBlind);
					
					pl.username.setText(TXT_SMALL_BLIND);

					pl.blind.setVisibility(View.VISIBLE);
				} else if (bigBlind != 0) {
					addCoin(pl, bigBlind);

					pl.username.setText(TXT_BIG_BLIND);

					pl.blind.setVisibility(View.VISIBLE);
				}else if (currentBlind != 0) {
					addCoin(pl, currentBlind);

					pl.username.setText(screen_name);
					
					pl.blind.setVisibility(View.VISIBLE);
				}
				else {
					pl.blind.setVisibility(View.INVISIBLE);

				}
				if (isHost) {
					pl.dealer.setVisibility(View.VISIBLE);
				}
				else if (isReady && !this.isPlaying) {
					pl.username.setTextColor(Color.YELLOW);
					pl.username.setText(TXT_READY);
				}
			}
		}

	}
	protected void addCoin(AvatarPokerView pl, long money) {
		long[] lstCoin = getArrCoin(money);
		for (int i = lstCoin.length - 1; i >= 0; i--) {
			int j = 0;
			if (j < lstCoin[i]) {
				pl.blind.addCoin(money, i);
			}
		}
	}

	protected void loadAvatar(int pos, String urlImg,final int gender, String username) {
		System.out.println("-----------url ="+urlImg);
		if (urlImg == null || urlImg.equals("")) {
			AvatarPokerView pl = null;
			switch (pos) {
			case 0:
				pl = player_0;
				break;
			case 1:
				pl = player_1;
				break;
			case 2:
				pl = player_2;
				break;
			case 3:
				pl = player_3;
				break;
			case 4:
				pl = player_4;
				break;
			case 5:
				pl = player_5;
				break;
			case 6:
				pl = player_6;
				break;
			case 7:
				pl = player_7;
				break;
			case 8:
				pl = player_8;
				break;
			}
			if (pl != null) {
				pl.realAvatar.setVisibility(View.VISIBLE);

				if(gender!=1) {
					pl.avatar.setBackgroundResource(R.drawable.ava_mini_girl);
				}
				return;
			}
		}
		final int pros = pos;
		final String img = urlImg;
		final String name = username;
		Thread thread = new Thread() {
			@Override
			public void run() {
				
				AvatarPokerView avt = null;
				switch (pros) {
				case 0:
					avt = player_0;
					break;
				case 1:
					avt = player_1;
					break;
				case 2:
					avt = player_2;
					break;
				case 3:
					avt = player_3;
					break;
				case 4:
					avt = player_4;
					break;
				case 5:
					avt = player_5;
					break;
				case 6:
					avt = player_6;
					break;
				case 7:
					avt = player_7;
					break;
				case 8:
					avt = player_8;
					break;
				}
				KLog.log("------- Load avatar:"+img);
				final Drawable d = Util.getAvatar(img, avt.wRealAva, avt.hRealAva);
				if (d != null) {
				for (int i=0; i<players.lstPokerPlayer.size(); i++){
					if(players.lstPokerPlayer.get(i).username.equals(name)){
						players.lstPokerPlayer.get(i).ava=d;
					}
				}
					final AvatarPokerView finalAvt = avt;
					if (avt != null)
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								finalAvt.realAvatar.setVisibility(View.VISIBLE);
								finalAvt.realAvatar.setImageBitmap(Util.getRoundedCornerBitmap(Util.drawableToBitmap(d), 47, 47));
								
								
								Util.startAlphaAnimation(finalAvt.realAvatar, 500);
							}

						});
				}
			}
		};

		thread.start();
	}

	
	public void setTime(int time, int players) {
		
		if(BemContext.instance.isQuick){
			player_0.time.setTime(BemContext.instance.timeQuick);
			player_1.time.setTime(BemContext.instance.timeQuick);
			player_2.time.setTime(BemContext.instance.timeQuick);
			player_3.time.setTime(BemContext.instance.timeQuick);
			player_4.time.setTime(BemContext.instance.timeQuick);
			if (players == PLAYER_9) {
				player_5.time.setTime(BemContext.instance.timeQuick);
				player_6.time.setTime(BemContext.instance.timeQuick);
				player_7.time.setTime(BemContext.instance.timeQuick);
				player_8.time.setTime(BemContext.instance.timeQuick);
			}
			
			BemContext.instance.isQuick = false;
			int cTime = BemContext.instance.timeQuick/1000;
			toastCustomstandard("Bàn được thiết lập chế độ chơi nhanh. Thời gian mỗi lượt là "+cTime+" giây", 0);
			
		}else{
			player_0.time.setTime(time);
			player_1.time.setTime(time);
			player_2.time.setTime(time);
			player_3.time.setTime(time);
			player_4.time.setTime(time);
			if (players == PLAYER_9) {
				player_5.time.setTime(time);
				player_6.time.setTime(time);
				player_7.time.setTime(time);
				player_8.time.setTime(time);			
			}
		}
		
		player_0.time.setTimeOut(this);
		player_1.time.setTimeOut(this);
		player_2.time.setTimeOut(this);
		player_3.time.setTimeOut(this);
		player_4.time.setTimeOut(this);
		if (players == PLAYER_9) {
			player_5.time.setTimeOut(this);
			player_6.time.setTimeOut(this);
			player_7.time.setTimeOut(this);
			player_8.time.setTimeOut(this);
		}
	}
	
	private void updateKoin(String username, int newKoin) {					//update theo username
		List<PokerPlayer> lstPlayer = this.players.lstPokerPlayer;
		for(PokerPlayer pl:lstPlayer){
			if(pl.username.equals(username)){
				pl.balance = newKoin;
				break;
			}
		}
		if(username.equals(this.me)){
			BemContext.instance.balance = newKoin;
		}
		AvatarPokerView avt = findAvatarPokerView(username);
		if(avt != null){
			avt.money.setText(Util.formatCurrency(newKoin, false));
		}
	}
	
	private void updateKoin(int pos, int newKoin) {					//update theo position
		List<PokerPlayer> lstPlayer = this.players.lstPokerPlayer;
		for(PokerPlayer pl:lstPlayer){
			if(pl.position == pos){
				pl.balance = newKoin;
				break;
			}
		}
		if(pos == 6){
			BemContext.instance.balance = newKoin;
		}
		AvatarPokerView avt = findAvatarPokerView(pos);
		if(avt != null){
			avt.money.setText(Util.formatCurrency(newKoin, false));
		}
	}
	
	
	
	public void showDialogPokerBlind(int min, int max,final String type) {
		final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		dialog.setContentView(R.layout.dialog_set_blind_new);
		dialog.show();

		final LinearLayout ll = (LinearLayout) dialog.findViewById(R.id.bgr);
		ImageButton close = (ImageButton) dialog.findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				unbindDrawables(ll);
			}
		});

		final SliderDatTienView2 slider = (SliderDatTienView2) dialog.findViewById(R.id.slider_datien);
		slider.setMinMaxBlind(min, max);
		slider.setBackgroundNoEdit();
		
		Button set = (Button) dialog.findViewById(R.id.set);
		set.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				
				String dep = String.valueOf(slider.currentBlind);
				if (!dep.equals("")) {
					long deposit = Long.valueOf(dep);
					BemContext.instance.session.setDeposite(deposit);
					if (type.equals("bet")) {
						
						BemContext.instance.session.pokerbet(deposit);

					} else if (type.equals("raise")) {
						BemContext.instance.session.pokerraise(deposit);

					}
				}

				dialog.dismiss();
				unbindDrawables(ll);
				
			}
		});
		
	}

	protected void tickCheckFold() {//ready fold
		if(!isPlaying)
			return;
		if (!actions.isCheckOrFold) {
			// tick
			actions.isCallAny = false;
			actions.isCallOrCheck = false;
			actions.isCheckOrFold = true;
			actions.isFold = false;

			actions.btn_will_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);
			actions.btn_call_any.setBackgroundResource(R.drawable.selector_btn_uncheck);
			actions.btn_check_fold.setBackgroundResource(R.drawable.selector_btn_checked);
			actions.btn_call_check.setBackgroundResource(R.drawable.selector_btn_uncheck);

		} else {
			// untick
			actions.isCheckOrFold = false;
			
			actions.btn_check_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);

		}
		
	}

	protected void tickCallCheck() {//ready call
		if(!isPlaying)
			return;
		if (!actions.isCallOrCheck) {
			//tick
			actions.isCallAny = false;
			actions.isCallOrCheck = true;
			actions.isCheckOrFold = false;
			actions.isFold = false;

			actions.btn_will_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);
			actions.btn_call_any.setBackgroundResource(R.drawable.selector_btn_uncheck);
			actions.btn_check_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);

			actions.btn_call_check.setBackgroundResource(R.drawable.selector_btn_checked);

		} else {
			//untick
			actions.isCallOrCheck = false;
			
			actions.btn_call_check.setBackgroundResource(R.drawable.selector_btn_uncheck);

		}
		
	}

	protected void tickCallAny() {
		if(!isPlaying)
			return;
		if (!actions.isCallAny) {
			actions.isCallAny = true;
			actions.isCallOrCheck = false;
			actions.isCheckOrFold = false;
			actions.isFold = false;
			
			actions.btn_will_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);
			actions.btn_call_any.setBackgroundResource(R.drawable.selector_btn_checked);
			actions.btn_check_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);

			actions.btn_call_check.setBackgroundResource(R.drawable.selector_btn_uncheck);
			

		} else {
			//untick			
			actions.isCallAny = false;
		
			actions.btn_call_any.setBackgroundResource(R.drawable.selector_btn_uncheck);

		}
		
	}

	protected void tickFold() {
		if(!isPlaying)
			return;
		if (!actions.isFold) {
			actions.isFold = true;
			actions.isCallAny = false;
			actions.isCallOrCheck = false;
			actions.isCheckOrFold = false;

			actions.btn_will_fold.setBackgroundResource(R.drawable.selector_btn_checked);
			actions.btn_check_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);
			actions.btn_call_check.setBackgroundResource(R.drawable.selector_btn_uncheck);
			actions.btn_call_any.setBackgroundResource(R.drawable.selector_btn_uncheck);

		} else {
			//untick
			actions.isFold = false;
			
			actions.btn_will_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);


		}

		
	}
	
	/** Khởi tạo tất cả những phần liên quan đến ActionGroupLayer */
	protected void initActionLayer() {
		actions = new ActionGroupPoker(this);
		actions.btn_call.setOnClickListener(actionBtnClickHandler);
		actions.btn_check.setOnClickListener(actionBtnClickHandler);
		actions.btn_bet.setOnClickListener(actionBtnClickHandler);

		actions.btn_fold.setOnClickListener(actionBtnClickHandler);
		actions.btn_raise.setOnClickListener(actionBtnClickHandler);

		actions.btn_call_check.setOnClickListener(actionBtnClickHandler);
		actions.btn_check_fold.setOnClickListener(actionBtnClickHandler);
		actions.btn_call_any.setOnClickListener(actionBtnClickHandler);
		actions.btn_will_fold.setOnClickListener(actionBtnClickHandler);
		
		
	}
	
	
	public void showPlayerInfo(int serverPos) throws Exception{
		throw new Exception("Ham getServerPosFromUsername fai overide o cac man hinh game");
	}

	public void showDialogBuyIn(long min, long max, int sit, final int pos){
		final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		dialog.setContentView(R.layout.dialog_buyin2);
		dialog.show();
		
		final long MAX = max;
		
		if(BemContext.instance.balance<max){
			max = BemContext.instance.balance;
		}
		final long minTemp = min;
		final LinearLayout ll = (LinearLayout) dialog.findViewById(R.id.bgr);
		ImageButton close = (ImageButton) dialog.findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				unbindDrawables(ll);
			}
		});
		
		final TextView tv_koin = (TextView) dialog.findViewById(R.id.tv_koin);
		tv_koin.setText("Số Koin: " + Util.formatCurrency(BemContext.instance.balance));
		TextView tv_min = (TextView) dialog.findViewById(R.id.tv_min);
		tv_min.setText(String.valueOf(Util.formatCurrency(min)) + " Koin");
		TextView tv_max = (TextView) dialog.findViewById(R.id.tv_max);
		tv_max.setText(String.valueOf(Util.formatCurrency(max)) + " Koin");
		final TextView tv_buy_koin = (TextView) dialog.findViewById(R.id.tv_buy_koin);
		tv_buy_koin.setText(String.valueOf(Util.formatCurrency((String.valueOf((int) (max/2))))) + " Koin");
		final CheckBox cb_auto_buy = (CheckBox) dialog.findViewById(R.id.cb_auto_buy);
		
		final SeekBar seekbar = (SeekBar) dialog.findViewById(R.id.seekbar);
		seekbar.setMax((int) (max-min));
		if(BemContext.instance.balance<MAX/2){
			seekbar.setProgress((int) (max - min));
			tv_buy_koin.setText(String.valueOf(Util.formatCurrency((String.valueOf((int) max)))) + " Koin");
		}else{//balance> MAX/2
			if(BemContext.instance.balance<MAX && BemContext.instance.balance>(MAX/2)){
				// progress is counted from min, so MAX/2 is bought at MAX/2 - min
				seekbar.setProgress((int) (MAX/2 - min));
				tv_buy_koin.setText(String.valueOf(Util.formatCurrency((String.valueOf((int) (MAX/2))))) + " Koin");
			}else{//>MAX
				 seekbar.setProgress((int) (max/2 - min));
			}
		}
		
		seekbar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar, int progress,
							boolean fromUser) {
						tv_buy_koin.setText(String.valueOf(Util.formatCurrency((String.valueOf(minTemp+seekBar.getProgress())))) + " Koin");
					}
				});
		
		Button set = (Button) dialog.findViewById(R.id.set);
		set.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int dep = seekbar.getProgress();
				int auto =0;
				if(cb_auto_buy.isChecked()){
					auto=1;
				}
				BemContext.instance.session.pokerbuyin((int) (dep + minTemp), pos,auto);
				dialog.dismiss();
			}
		});
		
	}
	

}
