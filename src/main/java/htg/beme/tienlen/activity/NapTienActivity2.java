/*
 * Activity screen for topping up the in-game balance, with three tabs: carrier scratch cards and
 * SMS syntaxes share one grid, and a rate table is rendered in a web view. init builds the card
 * dialog, fills both lists from BemConfig, then calls show. show restyles the tab buttons, swaps
 * the grid's adapter and re-attaches the item click handler, which branches on currentTap. Card
 * submissions go through the session. The reply arrives in dispatchEvent, which hides the loading
 * indicator and stores the new balance.
 */
package htg.beme.tienlen.activity;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import htg.beme.tienlen.BemConfig;
import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.SMSSender;
import htg.beme.tienlen.Util;
import htg.beme.tienlen.activity.itf.OnTextViewClickListener;
import htg.beme.tienlen.adapter.SmsAdapter;
import htg.beme.tienlen.adapter.ThecaoAdapter;
import htg.beme.tienlen.data.SmsSyntax;
import htg.beme.tienlen.data.Tygia;
import htg.beme.tienlen.data.Tyle;
import htg.beme.tienlen.net.KEvent;
import htg.beme.tienlen.object.TheCao;
import htg.beme.tienlen.proto.CommonVectorValue;
import htg.beme.tienlen.util.KLog;
import htg.beme.tienlen.views.TyGiaView;
import htg.ibeme.tienlen.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Vector;

public class NapTienActivity2 extends BaseActivity implements OnTextViewClickListener {
	Button btn_sms, btn_thecao, btn_tygia;

	private GridView gridview;
	private Dialog mDialogNapThe, mDialogTyGia;
	private WebView tv_tygi;
	SmsAdapter smsAdapter;
	ThecaoAdapter theAdapter;
	/**
	 * Carrier code sent with a card top-up; the grid click handler sets it right before showing
	 * the card dialog, so the dialog submits for the last carrier tapped.
	 */
	String currentCard = "";
	final int SHOW_SMS = 1, SHOW_CARD = 2, SHOW_TYGIA = 3;
	/**
	 * Tab currently shown; it starts on the card tab and is read by the grid click handler at
	 * click time to decide what a tapped cell means.
	 */
	int currentTap = SHOW_CARD;
	/**
	 * Ids stored in each TheCao and matched in the grid click handler; initCard adds cards in a
	 * different order from these ids, so cells are matched by id, not by position.
	 */
	final int THE_VINA = 1;
	final int THE_MOBI = 2;
	final int THE_VIETTEL = 3;
	ArrayList<SmsSyntax> lstSms = new ArrayList<SmsSyntax>();
	ArrayList<TheCao> lstThecao = new ArrayList<TheCao>();

	@Override
	public void onResume() {
		super.onResume();
		// Asks the session to refresh the balance each time the screen returns to the front.
		BemContext.instance.session.updateBalance();
	}

	@Override
	protected void onStart() {
		super.onStart();
		KLog.googleAnalytics(this, "Nạp tiền");
	}

	public void closeTyGia(View v) {
		mDialogTyGia.dismiss();
	}

	public void showTyGia(View v) {
		Tygia tygia = BemContext.instance.tygia;
		LinearLayout layout = (LinearLayout) mDialogTyGia
				.findViewById(R.id.dialog_ty_gia_layout_scroll_view);
		// Clearing first keeps rows from piling up when the dialog is opened again.
		layout.removeAllViews();

		// Card rows come first, then SMS rows; each row shows the amount from getTien and the Koin
		// from getTyle, both formatted with Util.formatCurrency.
		for (int i = 0; i < tygia.getCard().size(); i++) {
			TyGiaView tgv = new TyGiaView(this, "Thẻ "
					+ Util.formatCurrency(tygia.getCard().get(i).getTien())
					+ " - "
					+ Util.formatCurrency(tygia.getCard().get(i).getTyle())
					+ " Koin");
			layout.addView(tgv);
		}

		for (int i = 0; i < tygia.getSms().size(); i++) {
			TyGiaView tgv = new TyGiaView(this, "Sms "
					+ Util.formatCurrency(tygia.getSms().get(i).getTien())
					+ " VND = "
					+ Util.formatCurrency(tygia.getSms().get(i).getTyle())
					+ " Koin");
			layout.addView(tgv);
		}

		mDialogTyGia.show();
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_card:
			// Clicking the tab already shown does nothing, so the adapter is not rebuilt.
			if (currentTap != SHOW_CARD) {
				show(SHOW_CARD);
			}
			break;
		case R.id.btn_sms:
			if (currentTap != SHOW_SMS) {
				show(SHOW_SMS);
			}
			break;
		case R.id.btn_tygia:
			if (currentTap != SHOW_TYGIA) {
				show(SHOW_TYGIA);
			}
			break;

		default:
			break;
		}

	}

	protected void init() {
		setContentView(R.layout.activity_nap_tien2);
		mainLayout = (RelativeLayout) findViewById(R.id.table);
		gridview = (GridView) findViewById(R.id.gridview);
		tv_tygi = (WebView) findViewById(R.id.tv_tygia);
		// Transparent background so the layout behind shows through; the view stays hidden until
		// the rate tab is chosen.
		tv_tygi.setBackgroundColor(0x00000000);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			tv_tygi.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		tv_tygi.setVisibility(View.GONE);
		btn_sms = (Button) findViewById(R.id.btn_sms);
		btn_sms.setOnClickListener(this);
		btn_thecao = (Button) findViewById(R.id.btn_card);
		btn_thecao.setOnClickListener(this);
		btn_tygia = (Button) findViewById(R.id.btn_tygia);
		btn_tygia.setOnClickListener(this);

		// Order matters: the card dialog and both lists must exist before show, since show hands
		// the lists to new adapters and the click handler it attaches opens mDialogNapThe.
		initDialogNap();
		addNotification();
		initSms();
		initCard();
		show(currentTap);

	}

	// Builds the dialog for entering a scratch card's number and serial
	private void initDialogNap() {
		mDialogNapThe = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		mDialogNapThe.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		mDialogNapThe.setContentView(R.layout.dialog_nap_the);
		mDialogNapThe.findViewById(R.id.dialog_nap_the_btn_close)
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						mDialogNapThe.dismiss();
					}
				});
		mDialogNapThe.findViewById(R.id.dialog_nap_the_btn_nap)
				.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						String cardCode = ((EditText) mDialogNapThe
								.findViewById(R.id.dialog_nap_the_number))
								.getText().toString();
						String cardSerial = ((EditText) mDialogNapThe
								.findViewById(R.id.dialog_nap_the_seri))
								.getText().toString();
						// Both fields must be non-empty; otherwise a toast explains and the dialog
						// stays open.
						if (cardCode.equals("") || cardSerial.equals("")) {
							toastCustomstandard(
									"Số thẻ và số seri không được trống!", 3000);
						} else {
							// The loading indicator stays up until dispatchEvent receives the next
							// event and hides it.
							showLoading();
							BemContext.instance.session.napTheCao(currentCard,
									cardCode, cardSerial);
							mDialogNapThe.dismiss();
						}
					}
				});
	}

	private void initActionGrid() {

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {

				switch (currentTap) {
				case SHOW_SMS:
					// Devices without telephony cannot send the SMS, so the user is told to type
					// the syntax by hand instead.
					boolean isSendSMS = getPackageManager().hasSystemFeature(
							PackageManager.FEATURE_TELEPHONY);
					if (isSendSMS) {
						if (smsAdapter != null) {
							SMSSender.sendSMS(smsAdapter.getMyArray()
									.get(position).serviceNumber,
									smsAdapter.getMyArray().get(position).serviceCode,
									NapTienActivity2.this);
						}
					} else {

						toastCustomstandard(
								"Thiết bị của bạn không hỗ trợ gửi tin nhắn SMS, vui lòng sử dụng cú pháp để nạp tiền!",
								1);
					}
					break;
				case SHOW_CARD:
					// A carrier whose km value in BemConfig is -1 gets a maintenance toast instead
					// of the dialog; otherwise the dialog title names the carrier.
					switch (theAdapter.getMyArray().get(position).id) {
					case THE_VINA:
						currentCard = "VINA";
						if (BemConfig.kmVina == -1) {
							toastCustomstandard(
									"Kênh thanh toán Vinaphone đang bảo trì",
									3000);

						} else {
							((TextView) mDialogNapThe
									.findViewById(R.id.dialog_nap_the_title))
									.setText("Thẻ Vinaphone");
							mDialogNapThe.show();
						}
						break;
					case THE_MOBI:
						currentCard = "MOBI";
						if (BemConfig.kmMobi == -1) {
							toastCustomstandard(
									"Kênh thanh toán Mobiphone đang bảo trì",
									3000);

						} else {
							((TextView) mDialogNapThe
									.findViewById(R.id.dialog_nap_the_title))
									.setText("Thẻ Mobifone");
							mDialogNapThe.show();
						}
						break;
					case THE_VIETTEL:
						currentCard = "VTT";
						if (BemConfig.kmViettel == -1) {
							toastCustomstandard(
									"Kênh thanh toán Viettel đang bảo trì",
									3000);

						} else {
							((TextView) mDialogNapThe
									.findViewById(R.id.dialog_nap_the_title))
									.setText("Thẻ Viettel");
							mDialogNapThe.show();
						}
						break;
					}
					break;
				default:
					break;
				}

			}
		});
	}

	protected void show(int type) {
		// All three tab buttons are reset to gray first, then only the chosen one is highlighted
		// below.
		btn_thecao.setBackgroundResource(R.drawable.btn_l1);
		btn_thecao.setTextColor(Color.GRAY);
		btn_sms.setBackgroundResource(R.drawable.btn_mid1);
		btn_sms.setTextColor(Color.GRAY);
		btn_tygia.setBackgroundResource(R.drawable.btn_r1);
		btn_tygia.setTextColor(Color.GRAY);
		currentTap = type;
		switch (currentTap) {
		case SHOW_CARD:
			btn_thecao.setBackgroundResource(R.drawable.btn_l2);
			btn_thecao.setTextColor(Color.WHITE);
			gridview.setVisibility(View.VISIBLE);
			tv_tygi.setVisibility(View.GONE);
			// A fresh adapter is created on each switch, while the card and SMS lists themselves
			// are built once in init and reused.
			theAdapter = new ThecaoAdapter(getBaseContext());
			theAdapter.setMyArray(lstThecao);
			gridview.setAdapter(theAdapter);
			theAdapter.notifyDataSetChanged();
			break;
		case SHOW_SMS:
			btn_sms.setBackgroundResource(R.drawable.btn_mid2);
			btn_sms.setTextColor(Color.WHITE);
			gridview.setVisibility(View.VISIBLE);
			tv_tygi.setVisibility(View.GONE);

			smsAdapter = new SmsAdapter(getBaseContext());
			smsAdapter.setListener(this);
			smsAdapter.setMyArray(lstSms);
			gridview.setAdapter(smsAdapter);
			smsAdapter.notifyDataSetChanged();

			break;
		case SHOW_TYGIA:
			btn_tygia.setBackgroundResource(R.drawable.btn_r2);
			btn_tygia.setTextColor(Color.WHITE);
			gridview.setVisibility(View.GONE);
			tv_tygi.setVisibility(View.VISIBLE);
			tv_tygi.getSettings().setDefaultTextEncodingName("utf-8");
			// URLEncoder turns spaces into '+', which loadData does not turn back, so they are
			// restored: "a b" becomes "a+b" and then "a b" again, while a literal '+' stays
			// encoded as %2B.
			tv_tygi.loadData(
					URLEncoder.encode(BemConfig.htmlTygia)
							.replaceAll("\\+", " "), "text/html; charset=UTF-8",
					null);
			break;
		default:
			break;
		}
		// Re-attached after every switch; the new listener replaces the previous one, and it reads
		// currentTap only when a cell is clicked.
		initActionGrid();
	}

	private void initSms() {
		for (int i = 0; i < BemConfig.lstHighSms.size(); i++) {
			lstSms.add(BemConfig.lstHighSms.get(i));
		}
	}

	private void initCard() {
		// Grid order is Viettel, Vina, Mobi, and each card carries its km value from BemConfig.
		TheCao tc3 = new TheCao(THE_VIETTEL, R.drawable.nap_viettel,
				BemConfig.kmViettel);
		lstThecao.add(tc3);

		TheCao tc1 = new TheCao(THE_VINA, R.drawable.nap_vina,
				BemConfig.kmVina);
		lstThecao.add(tc1);

		TheCao tc2 = new TheCao(THE_MOBI, R.drawable.nap_mobi,
				BemConfig.kmMobi);
		lstThecao.add(tc2);
	}

	@Override
	protected void receiveData() {

	}

	public void dispatchEvent(KEvent event) {
		// Every event hides the loading indicator, not only the top-up reply.
		hideLoading();
		super.dispatchEvent(event);
		switch (event.getType()) {
		// This event carries a CommonVectorValue: its first string is a message, and its first int
		// value is shown and stored as the new balance.
		case 92:
			CommonVectorValue result = (CommonVectorValue) event.getObject();
			@SuppressWarnings("unchecked")
			Vector<String> stringValues = (Vector<String>) result
					.getLstStringValue();
			showPopupMessage(stringValues.get(0)
					+ ". Tài khoản hiện tại là "
					+ result.getLstIntValue().get(0));
			BemContext.instance.balance = (Long) result.getLstIntValue().get(0);
			break;

		default:
			break;
		}

	}

	@Override
	protected boolean onKeyBack() {
		back2Activity();
		return false;
	}

	@Override
	public void onTextViewClickListener(int position) {
		
		// The position refers to the SMS adapter's list, so this depends on smsAdapter having been
		// built by show(SHOW_SMS); the popup shows the service code above the number to send it
		// to.
		SmsSyntax sms = smsAdapter.getMyArray().get(position);
		String html ="<div style=\"margin: 0px auto;\"><span style=\"font-color: red\">"+sms.serviceCode+" </span><br>gửi "+sms.serviceNumber+"</div>";
		showPopupMessage("Cú pháp", html, true);
	}
}
