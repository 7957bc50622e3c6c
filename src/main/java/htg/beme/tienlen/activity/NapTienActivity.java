/*
 * Lets the player add balance by prepaid card or by SMS, and shows the exchange rates in a dialog.
 * init binds the screen, marks promotional or disabled channels, and builds the rate and card
 * dialogs once. showTyGia and napTien then reuse those dialogs, so init must run before either is
 * called. napTien stores the chosen card tag in currentCard; the card dialog's submit listener
 * reads it when it sends the card to the session. dispatchEvent shows the top-up result and stores
 * the new balance.
 */
package htg.beme.tienlen.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import htg.beme.tienlen.BemConfig;
import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.ConstantString;
import htg.beme.tienlen.SMSSender;
import htg.beme.tienlen.Util;
import htg.beme.tienlen.data.Tygia;
import htg.beme.tienlen.data.Tyle;
import htg.beme.tienlen.net.KEvent;
import htg.beme.tienlen.proto.CommonVectorValue;
import htg.beme.tienlen.util.KLog;
import htg.beme.tienlen.views.TyGiaView;
import htg.ibeme.tienlen.R;

import java.util.Vector;

public class NapTienActivity extends BaseActivity {
	private TextView viettel_txt;
	private TextView vina_txt;
	private TextView mobi_txt;
	private TextView sms10_txt;
	private TextView sms15_txt;
	private ImageView viettel_img;
	private ImageView vina_img;
	private ImageView mobi_img;
	private ImageView sms10_img;
	private ImageView sms15_img;
	private EditText newPass;
	private EditText oldPass;
	private EditText rePass;

	@Override
	public void onResume() {
		super.onResume();
		// Runs each time the screen returns to the foreground, so the balance is requested again
		// after an SMS or card top-up made elsewhere.
		BemContext.instance.session.updateBalance();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		KLog.googleAnalytics(NapTienActivity.this, "Nạp tiền");
	}
	
	@Override
	public void onClick(View arg0) {
	}
	
	/**
	 * The View parameter gives it the click-handler signature; it hides the same dialog that the
	 * close button listener set in init hides.
	 */
	public void closeTyGia(View v) {
		mDialogTyGia.dismiss();
	}
	
	/**
	 * Each row reads "Thẻ <formatted tien> - <formatted tyle> Koin" for cards, or "Sms <formatted
	 * tien> VND = <formatted tyle> Koin" for SMS, with card rows listed before SMS rows. The list
	 * elements are cast to Tyle, so both rate lists must hold Tyle objects.
	 */
	public void showTyGia(View v) {
		Tygia tygia = BemContext.instance.tygia;
		
		LinearLayout layout = (LinearLayout) mDialogTyGia.findViewById(R.id.dialog_ty_gia_layout_scroll_view);
		// Clears the rows from any earlier opening; without this each call would append a second
		// copy of the rates.
		layout.removeAllViews();
		
		for (int i = 0; i < tygia.getCard().size(); i++) {
			TyGiaView tgv = new TyGiaView(this, "Thẻ "
					+ Util.formatCurrency(((Tyle) tygia.getCard().get(i)).getTien())
					+ " - "
					+ Util.formatCurrency(((Tyle) tygia.getCard().get(i)).getTyle())
					+" Koin");
			layout.addView(tgv);
		}
		
		for (int i = 0; i < tygia.getSms().size(); i++) {
			TyGiaView tgv = new TyGiaView(this, "Sms "
					+ Util.formatCurrency(((Tyle) tygia.getSms().get(i)).getTien())
					+ " VND = "
					+ Util.formatCurrency(((Tyle) tygia.getSms().get(i)).getTyle())
					+" Koin");
			layout.addView(tgv);
		}
		
		mDialogTyGia.show();
		
	}

	/**
	 * The view's tag selects the SMS syntax. When SMS is disabled, every tag only shows the
	 * maintenance toast, and the method returns before anything is sent.
	 */
	public void napSMS(View v) {
		String currentSMS = v.getTag().toString();
		if (!BemConfig.hasSms){
			if (currentSMS.equals("SMS5")){
				toastCustomstandard("Kênh thanh toán SMS đang bảo trì", 3000);
			} else if (currentSMS.equals("SMS10")) {
				toastCustomstandard("Kênh thanh toán SMS đang bảo trì", 3000);
			} else {
				toastCustomstandard("Kênh thanh toán SMS đang bảo trì", 3000);
			}
			return;
		}		
		
		// The message is serviceCode, a space and the username, sent to serviceNumber. With two
		// syntaxes shift is 1, so SMS5 and SMS10 both use index 0 and any other tag uses index 1.
		// With three or more, SMS5, SMS10 and the rest use indices 0, 1 and 2.
		int shift = BemConfig.vNapSyntax.size() == 2 ? 1 : 0;
		if (currentSMS.equals("SMS5"))
			SMSSender.sendSMS(BemConfig.vNapSyntax.get(0).serviceNumber, BemConfig.vNapSyntax.get(0).serviceCode+" "+BemContext.instance.username,this);
		else if (currentSMS.equals("SMS10"))
			SMSSender.sendSMS(BemConfig.vNapSyntax.get(1 - shift).serviceNumber, BemConfig.vNapSyntax.get(1 - shift).serviceCode+" "+BemContext.instance.username,this);
		else
			SMSSender.sendSMS(BemConfig.vNapSyntax.get(2 - shift).serviceNumber, BemConfig.vNapSyntax.get(2 - shift).serviceCode+" "+BemContext.instance.username,this);
	}
	
	private Dialog mDialogTyGia;
	
	private Dialog mDialogNapThe;
	
	/**
	 * The tag is stored before the checks because the submit button listener in init reads
	 * currentCard later. A disabled channel shows a toast and returns without opening the dialog.
	 * A tag that matches no branch returns silently.
	 */
	public void napTien(View v) {
		currentCard = v.getTag().toString();
		
		
		if (currentCard.equals("VTT")) {
			if (!BemConfig.hasCardViettel){
				toastCustomstandard("Kênh thanh toán Viettel đang bảo trì", 3000);
				return;
			}	
			((TextView)mDialogNapThe.findViewById(R.id.dialog_nap_the_title)).setText("Thẻ Viettel");
		} else if (currentCard.equals("VINA")) {
			if (!BemConfig.hasCardVina){
				toastCustomstandard("Kênh thanh toán Vinaphone đang bảo trì", 3000);
				return;
			}			
			((TextView)mDialogNapThe.findViewById(R.id.dialog_nap_the_title)).setText("Thẻ "+ v.getTag().toString());
		}else if (currentCard.equals("MOBI")) {
			if (!BemConfig.hasCardMobi){
				toastCustomstandard("Kênh thanh toán Mobiphone đang bảo trì", 3000);
				return;
			}
			((TextView)mDialogNapThe.findViewById(R.id.dialog_nap_the_title)).setText("Thẻ "+ v.getTag().toString());
		} else if (currentCard.equals("FPT")) {
			if (!BemConfig.hasCardFpt){
				toastCustomstandard("Kênh thanh toán Fpt đang bảo trì", 3000);
				return;
			}
			((TextView)mDialogNapThe.findViewById(R.id.dialog_nap_the_title)).setText("Thẻ "+ v.getTag().toString());
		} else if (currentCard.equals("VTC")) {
			if (!BemConfig.hasCardVtc){
				toastCustomstandard("Kênh thanh toán VTC đang bảo trì", 3000);
				return;
			}
			((TextView)mDialogNapThe.findViewById(R.id.dialog_nap_the_title)).setText("Thẻ "+ v.getTag().toString());
		} else if (currentCard.equals("MEGA")) {
			if (!BemConfig.hasCardMega){
				toastCustomstandard("Kênh thanh toán MEGA đang bảo trì", 3000);
				return;
			}
			((TextView)mDialogNapThe.findViewById(R.id.dialog_nap_the_title)).setText("Thẻ "+ v.getTag().toString());
		} else {
			return;
		}
		mDialogNapThe.show();
	}
	
	
	/**
	 * Besides binding views, sets each channel's badge image and label from BemConfig, then builds
	 * the two dialogs.
	 */
	@Override
	protected void init() {
		setContentView(R.layout.activity_nap_tien);
		mainLayout = (RelativeLayout) findViewById(R.id.table);
		addNotification();
		viettel_img = (ImageView) findViewById(R.id.viettel_img);
		vina_img = (ImageView) findViewById(R.id.vina_img);
		mobi_img = (ImageView) findViewById(R.id.mobi_img);
		sms10_img = (ImageView) findViewById(R.id.sms10_img);
		sms15_img = (ImageView) findViewById(R.id.sms15_img);
		viettel_txt = (TextView) findViewById(R.id.viettel_txt);
		vina_txt = (TextView) findViewById(R.id.vina_txt);
		mobi_txt = (TextView) findViewById(R.id.mobi_txt);
		sms10_txt = (TextView) findViewById(R.id.sms10_txt);
		sms15_txt = (TextView) findViewById(R.id.sms15_txt);
		// Promotional badges appear only when promotions are on and the matching promo text is
		// non-empty; only the SMS labels take the promo text.
		if (BemConfig.khuyen_mai) {
			if (!BemConfig.KM_Thecao.equals("")) {
				viettel_img.setVisibility(View.VISIBLE);
				vina_img.setVisibility(View.VISIBLE);
				mobi_img.setVisibility(View.VISIBLE);
			}
			if (!BemConfig.KM_SMS.equals("")) {
				sms10_img.setVisibility(View.VISIBLE);
				sms15_img.setVisibility(View.VISIBLE);
				sms10_txt.setText(BemConfig.KM_SMS);
				sms15_txt.setText(BemConfig.KM_SMS);
			}
		}
		// These checks run after the promotion block, so on a disabled channel the maintenance
		// text replaces any promo text set above.
		if (!BemConfig.hasCardViettel){
			viettel_img.setVisibility(View.VISIBLE);
			viettel_txt.setText(ConstantString.TXT_BAOTRI);
		}
		if (!BemConfig.hasCardVina){
			vina_img.setVisibility(View.VISIBLE);
			vina_txt.setText(ConstantString.TXT_BAOTRI);
		}
		if (!BemConfig.hasCardMobi){
			mobi_img.setVisibility(View.VISIBLE);
			mobi_txt.setText(ConstantString.TXT_BAOTRI);
		}
		if (!BemConfig.hasSms){
			sms10_img.setVisibility(View.VISIBLE);
			sms15_img.setVisibility(View.VISIBLE);
			sms10_txt.setText(ConstantString.TXT_BAOTRI);
			sms15_txt.setText(ConstantString.TXT_BAOTRI);
		}
		final boolean hasTelephony = getPackageManager().hasSystemFeature(
				"android.hardware.telephony");

		Tygia tygia = BemContext.instance.tygia;
		// Uses the same indices that napSMS uses for tags other than SMS5: 0 and 1 for two
		// syntaxes, 1 and 2 for more. With fewer than two, the labels keep their layout text.
		if(BemConfig.vNapSyntax.size()==2){
			String s1=BemConfig.vNapSyntax.get(0).tag.toString();
			((TextView)findViewById(R.id.nap_tien_sms12)).setText(s1+" Koin");
			s1=BemConfig.vNapSyntax.get(1).tag.toString();
			((TextView)findViewById(R.id.nap_tien_sms22)).setText(s1+" Koin");
		}
		else if(BemConfig.vNapSyntax.size()>2){
			
			String s1=BemConfig.vNapSyntax.get(1).tag.toString();
			((TextView)findViewById(R.id.nap_tien_sms12)).setText(s1+" Koin");
			s1=BemConfig.vNapSyntax.get(2).tag.toString();
			((TextView)findViewById(R.id.nap_tien_sms22)).setText(s1+" Koin");
		}

		// On devices without telephony the section with id layout is hidden.
		if (!hasTelephony)
			findViewById(R.id.layout).setVisibility(View.GONE);
		
		// Both dialogs are created once with a full-screen translucent theme and the same window
		// animation, then shown and dismissed repeatedly.
		mDialogTyGia = new Dialog(NapTienActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		mDialogTyGia.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		mDialogTyGia.setContentView(R.layout.dialog_ty_gia);
		mDialogTyGia.findViewById(R.id.dialog_ty_gia_btn_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mDialogTyGia.dismiss();
			}
		});
		
		
		mDialogNapThe = new Dialog(NapTienActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		mDialogNapThe.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		mDialogNapThe.setContentView(R.layout.dialog_nap_the);
		mDialogNapThe.findViewById(R.id.dialog_nap_the_btn_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mDialogNapThe.dismiss();
			}
		});	
		mDialogNapThe.findViewById(R.id.dialog_nap_the_btn_nap).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String cardCode = ((EditText)mDialogNapThe.findViewById(R.id.dialog_nap_the_number)).getText().toString();
				String cardSerial = ((EditText)mDialogNapThe.findViewById(R.id.dialog_nap_the_seri)).getText().toString();
				// An empty number or serial stops the request here with a toast, so the session
				// never receives blank card data.
				if (cardCode.equals("") || cardSerial.equals("")){
					toastCustomstandard("Số thẻ và số seri không được trống!", 3000);
					return;
				}
				
				// The loading indicator stays up until dispatchEvent hides it on the next event.
				// The dialog is dismissed only after the request is handed to the session.
				showLoading();
				BemContext.instance.session.napTheCao(currentCard, cardCode, cardSerial);
				mDialogNapThe.dismiss();
			}
		});
	}

	@Override
	protected void receiveData() {
	}
	
	/**
	 * The card tag from the last napTien call, sent with the card number and serial on submit.
	 */
	String currentCard= "";

	@Override
	public void dispatchEvent(KEvent event) {
		// Runs for every event type, not just 92, so any incoming event clears the spinner started
		// on card submit.
		hideLoading();
		super.dispatchEvent(event);
		switch (event.getType()) {
		// Event 92 carries the top-up result: the first string is the message and the first
		// integer is the new balance. The balance field is set from a cast to Long, so that
		// element must be a Long at runtime or the cast throws ClassCastException.
		case 92: {
			CommonVectorValue rs = (CommonVectorValue) event.getObject();
			Vector<String> v = rs.getLstStringValue();
			showPopupMessage(v.get(0)+". Tài khoản hiện tại là "+rs.getLstIntValue().get(0));
			BemContext.instance.balance=(Long) rs.getLstIntValue().get(0);
			break;
		}
		}

	}
	@Override
	protected boolean onKeyBack() {
		// Back navigation goes through back2Activity instead of the default handling.
		back2Activity();
		return false;
	}
}
