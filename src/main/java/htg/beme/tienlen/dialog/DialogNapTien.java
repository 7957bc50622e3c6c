/*
 * Shows a top-up dialog with four tabs: a grid of phone-card channels, a grid of SMS syntaxes, an
 * HTML rate table in a WebView, and six in-app purchase tiles. The constructor sets the layout and
 * calls init, which wires the buttons, builds the card-entry and Bit sub-dialogs, fills the SMS
 * and card lists from BemConfig, opens the card tab and, if a billing helper was given, starts
 * billing setup. Billing runs as a chain of async callbacks: setup leads to a detail query
 * (mQueryFinishedListener), which fills BemConfig.products and the tiles and then queries owned
 * items (mGotInventoryListener) to consume leftovers. A purchase goes through
 * mPurchaseFinishedListener, then consumeItem, then mReceivedInventoryListener, then
 * mConsumeFinishedListener, which calls session.verify once consumption succeeds. currentTap,
 * currentCard and lastPurchasedItem carry state between a click or call and the callback that
 * later reads it.
 */
package htg.beme.tienlen.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import htg.beme.tienlen.BemConfig;
import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.SMSSender;
import htg.beme.tienlen.Util;
import htg.beme.tienlen.activity.BaseActivity;
import htg.beme.tienlen.activity.itf.OnTextViewClickListener;
import htg.beme.tienlen.adapter.SmsAdapter;
import htg.beme.tienlen.adapter.ThecaoAdapter;
import htg.beme.tienlen.data.SmsSyntax;
import htg.beme.tienlen.object.TheCao;
import htg.beme.tienlen.util.IabHelper;
import htg.beme.tienlen.util.IabResult;
import htg.beme.tienlen.util.Inventory;
import htg.beme.tienlen.util.ProductInfo;
import htg.beme.tienlen.util.Purchase;
import htg.beme.tienlen.views.IapView;
import htg.ibeme.tienlen.R;

import java.util.ArrayList;

/**
 * Serves as the click listener for the tab buttons and the sub-dialog buttons, and as the SMS
 * adapter's text-click listener.
 */
public class DialogNapTien extends Dialog implements View.OnClickListener,
		OnTextViewClickListener {

	Activity mActivity;
	private GridView gridview;
	private Dialog mDialogNapThe, mDialogNapBitCoin, mDialogTyGia;
	private WebView tv_tygi;
	/**
	 * Carrier code ("VINA", "MOBI", "VTT" or "BIT") set by a card-grid click and later passed to
	 * napTheCao on submit; it stays empty until a card tile is picked.
	 */
	String currentCard = "";
	Button btn_sms, btn_thecao, btn_tygia, btn_iap;
	ProgressBar loading;
	private LinearLayout layout_iap;
	IapView iap1, iap2, iap3, iap4, iap5, iap6;
	/**
	 * Request code handed to launchPurchaseFlow along with the activity.
	 */
	static final int RC_REQUEST = 10001;
	/**
	 * Tiles map to SKUs out of numeric order: iap4 buys bhc.pc6, iap5 buys bhc.pc4 and iap6 buys
	 * bhc.pc5, matching the order used in init and initIap. A kmIap of -1 shows the maintenance
	 * toast instead of a purchase, and the dialog is dismissed in either case.
	 */
	View.OnClickListener iaponlick = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iap1:
				if (BemConfig.kmIap == -1)
					Toast.makeText(mContext,
							"Kênh thanh toán Thẻ tín dụng đang bảo trì",
							3000).show();
				else
					iap("bhc.pc1");
				dismiss();
				break;
			case R.id.iap2:
				if (BemConfig.kmIap == -1)
					Toast.makeText(mContext,
							"Kênh thanh toán Thẻ tín dụng đang bảo trì",
							3000).show();
				else
					iap("bhc.pc2");
				dismiss();
				break;
			case R.id.iap3:
				if (BemConfig.kmIap == -1)
					Toast.makeText(mContext,
							"Kênh thanh toán Thẻ tín dụng đang bảo trì",
							3000).show();
				else
					iap("bhc.pc3");
				dismiss();
				break;
			case R.id.iap4:
				if (BemConfig.kmIap == -1)
					Toast.makeText(mContext,
							"Kênh thanh toán Thẻ tín dụng đang bảo trì",
							3000).show();
				else
					iap("bhc.pc6");
				dismiss();
				break;
			case R.id.iap5:
				if (BemConfig.kmIap == -1)
					Toast.makeText(mContext,
							"Kênh thanh toán Thẻ tín dụng đang bảo trì",
							3000).show();
				else
					iap("bhc.pc4");
				dismiss();
				break;
			case R.id.iap6:
				if (BemConfig.kmIap == -1)
					Toast.makeText(mContext,
							"Kênh thanh toán Thẻ tín dụng đang bảo trì",
							3000).show();
				else
					iap("bhc.pc5");
				dismiss();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Detail-query callback: on failure it returns without touching BemConfig.products, so the IAP
	 * tab keeps its spinner. On success it keeps one entry per SKU that has details and a non-null
	 * title, passing the title as the third ProductInfo argument.
	 */
	public IabHelper.QueryInventoryFinishedListener mQueryFinishedListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {

			if (result.isFailure()) {
				return;
			}
			// A fresh list replaces the old one, so a repeated query does not append duplicates.
			BemConfig.products = new ArrayList<ProductInfo>();
			if (inventory.getSkuDetails("bhc.pc1") != null) {
				System.out.println("--------------SKU 1");
				String pc1 = inventory.getSkuDetails("bhc.pc1").getTitle();
				if (pc1 != null) {
					ProductInfo i1 = new ProductInfo("bhc.pc1", "", pc1);
					BemConfig.products.add(i1);
				}
			}
			if (inventory.getSkuDetails("bhc.pc2") != null) {
				String pc2 = inventory.getSkuDetails("bhc.pc2").getTitle();
				if (pc2 != null) {
					ProductInfo i2 = new ProductInfo("bhc.pc2", "", pc2);
					BemConfig.products.add(i2);
				}
			}
			if (inventory.getSkuDetails("bhc.pc3") != null) {
				String pc3 = inventory.getSkuDetails("bhc.pc3").getTitle();
				if (pc3 != null) {
					ProductInfo i3 = new ProductInfo("bhc.pc3", "", pc3);
					BemConfig.products.add(i3);
				}
			}

			if (inventory.getSkuDetails("bhc.pc4") != null) {
				String pc4 = inventory.getSkuDetails("bhc.pc4").getTitle();
				if (pc4 != null) {
					ProductInfo i4 = new ProductInfo("bhc.pc4", "", pc4);
					BemConfig.products.add(i4);
				}
			}
			if (inventory.getSkuDetails("bhc.pc5") != null) {
				String pc5 = inventory.getSkuDetails("bhc.pc5").getTitle();
				if (pc5 != null) {
					ProductInfo i5 = new ProductInfo("bhc.pc5", "", pc5);
					BemConfig.products.add(i5);
				}
			}
			if (inventory.getSkuDetails("bhc.pc6") != null) {
				String pc6 = inventory.getSkuDetails("bhc.pc6").getTitle();
				if (pc6 != null) {
					ProductInfo i6 = new ProductInfo("bhc.pc6", "", pc6);
					BemConfig.products.add(i6);
				}
			}
			// initIap runs only after products is rebuilt; it shows the tiles only when all six
			// SKUs produced an entry.
			initIap();
			// A second query, this time without SKU details, looks for purchases still owned so
			// they can be consumed.
			mHelper.queryInventoryAsync(mGotInventoryListener);
		}
	};

	/**
	 * Owned-items callback: each of the six SKUs still held by the user is consumed, and every
	 * consume result goes to mConsumeFinishedListener, which calls session.verify on success.
	 */
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {
			Log.d(TAG, "Query inventory finished.");

			// Have we been disposed of in the meantime? If so, quit.
			if (mHelper == null)
				return;

			// Is it a failure?
			if (result.isFailure()) {
				complain("Failed to query inventory: " + result);
				return;
			}

			Log.d(TAG, "Query inventory was successful.");

			/*
			 * Check for items we own. Notice that for each purchase, we check
			 * the developer payload to see if it's correct! See
			 * verifyDeveloperPayload().
			 */
			Purchase sku_1 = inventory.getPurchase("bhc.pc1");
			if (sku_1 != null && verifyDeveloperPayload(sku_1)) {
				Log.d(TAG, "We have SKU_1. Consuming it.");
				mHelper.consumeAsync(inventory.getPurchase("bhc.pc1"),
						mConsumeFinishedListener);
			}
			Purchase sku_2 = inventory.getPurchase("bhc.pc2");
			if (sku_2 != null && verifyDeveloperPayload(sku_2)) {
				Log.d(TAG, "We have SKU_2. Consuming it.");
				mHelper.consumeAsync(inventory.getPurchase("bhc.pc2"),
						mConsumeFinishedListener);
			}

			Purchase sku_3 = inventory.getPurchase("bhc.pc3");
			if (sku_3 != null && verifyDeveloperPayload(sku_3)) {
				Log.d(TAG, "We have SKU_3. Consuming it.");
				mHelper.consumeAsync(inventory.getPurchase("bhc.pc3"),
						mConsumeFinishedListener);
			}
			Purchase sku_4 = inventory.getPurchase("bhc.pc4");
			if (sku_4 != null && verifyDeveloperPayload(sku_4)) {
				Log.d(TAG, "We have SKU_4. Consuming it.");
				mHelper.consumeAsync(inventory.getPurchase("bhc.pc4"),
						mConsumeFinishedListener);
			}
			Purchase sku_5 = inventory.getPurchase("bhc.pc5");
			if (sku_5 != null && verifyDeveloperPayload(sku_5)) {
				Log.d(TAG, "We have SKU_5. Consuming it.");
				mHelper.consumeAsync(inventory.getPurchase("bhc.pc5"),
						mConsumeFinishedListener);
			}
			Purchase sku_6 = inventory.getPurchase("bhc.pc6");
			if (sku_6 != null && verifyDeveloperPayload(sku_6)) {
				Log.d(TAG, "We have SKU_6. Consuming it.");
				mHelper.consumeAsync(inventory.getPurchase("bhc.pc6"),
						mConsumeFinishedListener);
			}
		}

	};

	/**
	 * Tab ids are only compared with currentTap, so their numeric values carry no order.
	 */
	final int SHOW_SMS = 1;
	final int SHOW_CARD = 2;
	final int SHOW_IAP = 4;
	final int SHOW_TYGIA = 3;
	/**
	 * Starts at the card tab; show() overwrites it on every tab switch, and the grid click
	 * listener reads it at click time.
	 */
	int currentTap = SHOW_CARD;
	ThecaoAdapter theAdapter;
	SmsAdapter smsAdapter;
	/**
	 * These ids are stored in each TheCao by initCard and switched on in the grid listener, so
	 * they must stay in step with both.
	 */
	final int THE_VINA = 1;
	final int THE_MOBI = 2;
	final int THE_VIETTEL = 3;
	final int THE_BIT = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	ArrayList<SmsSyntax> lstSms = new ArrayList<SmsSyntax>();
	ArrayList<TheCao> lstThecao = new ArrayList<TheCao>();
	Context mContext;

	/**
	 * The sub-dialog buttons had their ids replaced with 1000, 1001, 1005 and 1006 in
	 * initDialogNap and initDialogNapBitCoin, which lets this one switch tell them apart from the
	 * layout ids of the tab buttons.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 1000:
			mDialogNapThe.dismiss();
			break;
		// Submit: both fields must be non-empty; on success the carrier code comes from
		// currentCard and the entry dialog closes.
		case 1001:
			String cardCode = ((EditText) mDialogNapThe
					.findViewById(R.id.dialog_nap_the_number)).getText()
					.toString();
			String cardSerial = ((EditText) mDialogNapThe
					.findViewById(R.id.dialog_nap_the_seri)).getText()
					.toString();
			if (cardCode.equals("") || cardSerial.equals("")) {
				Toast.makeText(mContext, "Số thẻ và số seri không được trống!",
						3000).show();
			} else {

				BemContext.instance.session.napTheCao(currentCard, cardCode,
						cardSerial);
				mDialogNapThe.dismiss();
			}
			break;
		// The Bit info dialog hands over to the shared card-entry dialog with a Bit title;
		// currentCard was already set to "BIT" by the grid click.
		case 1005: // nap bit coin
			mDialogNapBitCoin.dismiss();

			((TextView) mDialogNapThe.findViewById(R.id.dialog_nap_the_title))
					.setText("Thẻ Bit");
			mDialogNapThe.show();
			break;
		case 1006:
			mDialogNapBitCoin.dismiss();
			break;
		// Clicking the tab that is already active does nothing, so its adapter is not rebuilt.
		case R.id.btn_card:
			if (currentTap != SHOW_CARD)
				show(SHOW_CARD);
			break;
		case R.id.btn_sms:
			if (currentTap != SHOW_SMS)
				show(SHOW_SMS);
			break;
		case R.id.btn_tygia:
			if (currentTap != SHOW_TYGIA)
				show(SHOW_TYGIA);
			break;
		case R.id.btn_iap:
			if (currentTap != SHOW_IAP)
				show(SHOW_IAP);
			break;
		}
	}

	/**
	 * The order matters: views must be found before the sub-dialogs and lists are built, btn_sms
	 * must exist before initSms may hide it, and lstSms and lstThecao must be filled before
	 * show(SHOW_CARD) binds an adapter to them.
	 */
	@SuppressLint("NewApi")
	protected void init() {
		gridview = (GridView) findViewById(R.id.gridview);
		tv_tygi = (WebView) findViewById(R.id.tv_tygia);
		// A fully transparent background lets the dialog's own background show behind the rate
		// HTML.
		tv_tygi.setBackgroundColor(0x00000000);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			tv_tygi.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		tv_tygi.setVisibility(View.GONE);

		btn_sms = (Button) findViewById(R.id.btn_sms);
		btn_sms.setOnClickListener(this);

		btn_thecao = (Button) findViewById(R.id.btn_card);
		btn_thecao.setOnClickListener(this);

		btn_tygia = (Button) findViewById(R.id.btn_tygia);
		btn_tygia.setOnClickListener(this);

		btn_iap = (Button) findViewById(R.id.btn_iap);
		btn_iap.setOnClickListener(this);

		layout_iap = (LinearLayout) findViewById(R.id.layout_iap);
		iap1 = (IapView) findViewById(R.id.iap1);
		iap1.setOnClickListener(iaponlick);
		iap1.setType(0);
		iap2 = (IapView) findViewById(R.id.iap2);
		iap2.setOnClickListener(iaponlick);
		iap2.setType(1);
		iap3 = (IapView) findViewById(R.id.iap3);
		iap3.setOnClickListener(iaponlick);
		iap3.setType(2);
		iap4 = (IapView) findViewById(R.id.iap4);
		iap4.setOnClickListener(iaponlick);
		iap4.setType(3);
		iap5 = (IapView) findViewById(R.id.iap5);
		iap5.setOnClickListener(iaponlick);
		iap5.setType(4);
		iap6 = (IapView) findViewById(R.id.iap6);
		iap6.setOnClickListener(iaponlick);
		iap6.setType(4);
		loading = (ProgressBar) findViewById(R.id.loading);

		initDialogNap();
		initSms();
		initCard();
		initDialogNapBitCoin();

		show(SHOW_CARD);
		// With a null helper no billing query runs, so BemConfig.products keeps its earlier value
		// and the IAP tab shows whatever it held before.
		if (mHelper != null) {
			mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				public void onIabSetupFinished(IabResult result) {
					// A failed setup is only logged; execution still goes on to the detail query.
					if (!result.isSuccess()) {
						// Oh noes, there was a problem.
						Log.d("ERROR",
								"Problem setting up In-app Billing: " + result);
					}
					System.out.println("success " + result.isSuccess());

					// The SKU order follows the tile order (pc1, pc2, pc3, pc6, pc4, pc5).
					ArrayList<String> additionalSkuList = new ArrayList<String>();
					additionalSkuList.add("bhc.pc1");
					additionalSkuList.add("bhc.pc2");
					additionalSkuList.add("bhc.pc3");
					additionalSkuList.add("bhc.pc6");
					additionalSkuList.add("bhc.pc4");
					additionalSkuList.add("bhc.pc5");

					if (mQueryFinishedListener != null) {
						mHelper.queryInventoryAsync(true, additionalSkuList,
								mQueryFinishedListener);
					}

				}
			});

		}

	}

	/**
	 * Linear search of BemConfig.products by SKU id; it returns the first match's price field, or
	 * null when no entry has that id.
	 */
	private String getText(String id) {
		String price = null;
		for (int i = 0; i < BemConfig.products.size(); i++) {
			if (BemConfig.products.get(i).id.equals(id)) {
				price = BemConfig.products.get(i).price;
				break;
			}
		}
		return price;
	}

	/**
	 * Three outcomes. An empty tygiaIap hides the IAP tab button. Six products plus six rates hide
	 * the spinner, show the tiles and fill their labels. Any other count hides the six tiles.
	 */
	private void initIap() {
		if (BemConfig.tygiaIap.size() > 0) {
			if (BemConfig.products != null && BemConfig.products.size() == 6
					&& BemConfig.tygiaIap.size() == 6) {
				loading.setVisibility(View.GONE);
				iap1.setVisibility(View.VISIBLE);
				iap2.setVisibility(View.VISIBLE);
				iap3.setVisibility(View.VISIBLE);
				iap4.setVisibility(View.VISIBLE);
				iap5.setVisibility(View.VISIBLE);
				iap6.setVisibility(View.VISIBLE);

				// Price labels follow the tile-to-SKU mapping, so iap4 shows getText("bhc.pc6"),
				// while the coin amounts below take tygiaIap index 3 for that same tile, meaning
				// the rate lists are ordered by tile and not by SKU number.
				iap1.tv_vnd.setText(getText("bhc.pc1"));
				iap2.tv_vnd.setText(getText("bhc.pc2"));
				iap3.tv_vnd.setText(getText("bhc.pc3"));
				iap4.tv_vnd.setText(getText("bhc.pc6"));
				iap5.tv_vnd.setText(getText("bhc.pc4"));
				iap6.tv_vnd.setText(getText("bhc.pc5"));
				// With kmIap == 1, tv_xu shows the tygiaIapKm amount and tv_old_xu shows the
				// tygiaIap amount, without the " Koin" suffix. If tygiaIapKm is null or does not
				// hold exactly six entries, the amount labels are left unchanged.
				if (BemConfig.kmIap == 1) {
					if (BemConfig.tygiaIapKm != null
							&& BemConfig.tygiaIapKm.size() == 6) {
						iap1.tv_xu.setText(Util.formatCurrencyIap(BemConfig.tygiaIapKm
								.get(0)));
						iap2.tv_xu.setText(Util.formatCurrencyIap(BemConfig.tygiaIapKm
								.get(1)));
						iap3.tv_xu.setText(Util.formatCurrencyIap(BemConfig.tygiaIapKm
								.get(2)));
						iap4.tv_xu.setText(Util.formatCurrencyIap(BemConfig.tygiaIapKm
								.get(3)));
						iap5.tv_xu.setText(Util.formatCurrencyIap(BemConfig.tygiaIapKm
								.get(4)));
						iap6.tv_xu.setText(Util.formatCurrencyIap(BemConfig.tygiaIapKm
								.get(5)));

						iap1.tv_old_xu.setText(Util
								.formatCurrencyIap(BemConfig.tygiaIap.get(0)));
						iap2.tv_old_xu.setText(Util
								.formatCurrencyIap(BemConfig.tygiaIap.get(1)));
						iap3.tv_old_xu.setText(Util
								.formatCurrencyIap(BemConfig.tygiaIap.get(2)));
						iap4.tv_old_xu.setText(Util
								.formatCurrencyIap(BemConfig.tygiaIap.get(3)));
						iap5.tv_old_xu.setText(Util
								.formatCurrencyIap(BemConfig.tygiaIap.get(4)));
						iap6.tv_old_xu.setText(Util
								.formatCurrencyIap(BemConfig.tygiaIap.get(5)));
					}
				} else {
					iap1.tv_xu.setText(Util.formatCurrencyIap(BemConfig.tygiaIap
							.get(0)) + " Koin");
					iap2.tv_xu.setText(Util.formatCurrencyIap(BemConfig.tygiaIap
							.get(1)) + " Koin");
					iap3.tv_xu.setText(Util.formatCurrencyIap(BemConfig.tygiaIap
							.get(2)) + " Koin");
					iap4.tv_xu.setText(Util.formatCurrencyIap(BemConfig.tygiaIap
							.get(3)) + " Koin");
					iap5.tv_xu.setText(Util.formatCurrencyIap(BemConfig.tygiaIap
							.get(4)) + " Koin");
					iap6.tv_xu.setText(Util.formatCurrencyIap(BemConfig.tygiaIap
							.get(5)) + " Koin");
				}
			} else {
				iap1.setVisibility(View.GONE);
				iap2.setVisibility(View.GONE);
				iap3.setVisibility(View.GONE);
				iap4.setVisibility(View.GONE);
				iap5.setVisibility(View.GONE);
				iap6.setVisibility(View.GONE);
			}
		} else
			btn_iap.setVisibility(View.GONE);
	}

	/**
	 * Builds the fullscreen, translucent card-entry dialog once, here; it is shown later by a grid
	 * click or by the Bit info button. Its close and submit buttons get ids 1000 and 1001 so
	 * onClick can handle them.
	 */
	private void initDialogNap() {
		mDialogNapThe = new Dialog(mContext,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		mDialogNapThe.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		mDialogNapThe.setContentView(R.layout.dialog_nap_the);

		ImageButton close = (ImageButton) mDialogNapThe
				.findViewById(R.id.dialog_nap_the_btn_close);
		close.setId(1000);
		close.setOnClickListener(this);

		Button nap = (Button) mDialogNapThe
				.findViewById(R.id.dialog_nap_the_btn_nap);
		nap.setId(1001);
		nap.setOnClickListener(this);

	}

	@SuppressLint("NewApi")
	private void initDialogNapBitCoin() {
		mDialogNapBitCoin = new Dialog(mContext,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		mDialogNapBitCoin.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		mDialogNapBitCoin.setContentView(R.layout.dialog_nap_bitcoin);

		ImageButton close = (ImageButton) mDialogNapBitCoin
				.findViewById(R.id.dialog_nap_the_btn_close);
		close.setId(1006);
		close.setOnClickListener(this);

		WebView web = (WebView) mDialogNapBitCoin.findViewById(R.id.wv_bitcoin);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// render the web view in software
			web.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		web.getSettings().setDefaultTextEncodingName("utf-8");
		// URLEncoder.encode turns spaces into '+', which loadData would show literally, so they
		// are turned back into spaces; a real '+' was already encoded as %2B and is kept. For
		// example, "a b" becomes "a+b" and then "a b", while "1+1" becomes "1%2B1".
		web.loadData(
				java.net.URLEncoder.encode(BemConfig.htmlTheBit).replaceAll(
						"\\+", " "), "text/html; charset=UTF-8", null);

		Button nap_Bitcoin = (Button) mDialogNapBitCoin
				.findViewById(R.id.napBitcoin);
		nap_Bitcoin.setId(1005);
		nap_Bitcoin.setOnClickListener(this);

	}

	/**
	 * Installs a new item listener, replacing any earlier one. It branches on currentTap at click
	 * time, so one listener serves both grid tabs.
	 */
	private void initActionGrid() {
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				switch (currentTap) {
				case SHOW_SMS:
					// Devices without telephony get a long toast and the dialog stays open; with
					// telephony the dialog closes even if smsAdapter is null.
					boolean hasTelephony = mContext.getPackageManager()
							.hasSystemFeature(
									PackageManager.FEATURE_TELEPHONY);
					if (hasTelephony) {
						if (smsAdapter != null) {
							SMSSender.sendSMS(
									((SmsSyntax) smsAdapter.getMyArray().get(position)).serviceNumber,
									((SmsSyntax) smsAdapter.getMyArray().get(position)).serviceCode,
									mContext);
						}
						dismiss();
					} else {
						Toast.makeText(
								mContext,
								"Thiết bị của bạn không hỗ trợ gửi tin nhắn SMS, vui lòng sử dụng cú pháp để nạp tiền!",
								Toast.LENGTH_LONG).show();
					}
					break;
				case SHOW_CARD:
					// Branches on TheCao.id rather than on position, because initCard adds tiles
					// in the order THE_VIETTEL, THE_VINA, THE_MOBI and then THE_BIT. currentCard
					// is set even when the channel turns out to be under maintenance.
					switch (((TheCao) theAdapter.getMyArray().get(position)).id) {

					case THE_VINA:
						currentCard = "VINA";
						if (BemConfig.kmVina == -1) {
							Toast.makeText(mContext,
									"Kênh thanh toán Vinaphone đang bảo trì",
									3000).show();
						} else {
							((TextView) mDialogNapThe
									.findViewById(R.id.dialog_nap_the_title))
									.setText("Thẻ Vinaphone");
							mDialogNapThe.show();
							dismiss();
						}
						break;
					case THE_MOBI:
						currentCard = "MOBI";
						if (BemConfig.kmMobi == -1) {
							Toast.makeText(mContext,
									"Kênh thanh toán Mobiphone đang bảo trì",
									3000).show();
						} else {
							((TextView) mDialogNapThe
									.findViewById(R.id.dialog_nap_the_title))
									.setText("Thẻ Mobifone");
							mDialogNapThe.show();
							dismiss();
						}
						break;
					case THE_VIETTEL:
						currentCard = "VTT";
						if (BemConfig.kmViettel == -1) {
							Toast.makeText(mContext,
									"Kênh thanh toán Viettel đang bảo trì",
									3000).show();
						} else {
							((TextView) mDialogNapThe
									.findViewById(R.id.dialog_nap_the_title))
									.setText("Thẻ Viettel");
							mDialogNapThe.show();
							dismiss();
						}
						break;
					// Bit first shows its info dialog; the entry dialog opens only from that
					// dialog's button.
					case THE_BIT:
						currentCard = "BIT";
						if (BemConfig.kmBit == -1) {
							Toast.makeText(mContext,
									"Kênh thanh toán Bit đang bảo trì",
									3000).show();
						} else {

							mDialogNapBitCoin.show();
							dismiss();

						}

						break;
					}
					break;
				}
			}

		});
	}

	/**
	 * Resets all four tab buttons to their unselected look, records the tab in currentTap, then
	 * highlights the chosen button and shows only its panel. The SMS and card tabs get a new
	 * adapter on each switch, and the rate tab reloads its HTML each time.
	 */
	@SuppressLint("NewApi")
	protected void show(int type) {

		// The spinner is hidden first, so leaving the IAP tab always hides it; the IAP branch
		// shows it again only while BemConfig.products is null or empty.
		loading.setVisibility(View.GONE);
		btn_sms.setBackgroundResource(R.drawable.btn_mid1);
		btn_sms.setTextColor(Color.GRAY);
		btn_iap.setBackgroundResource(R.drawable.btn_mid1);
		btn_iap.setTextColor(Color.GRAY);
		btn_thecao.setBackgroundResource(R.drawable.btn_l1);
		btn_thecao.setTextColor(Color.GRAY);
		btn_tygia.setBackgroundResource(R.drawable.btn_r1);
		btn_tygia.setTextColor(Color.GRAY);
		currentTap = type;
		switch (type) {
		case SHOW_SMS:
			btn_sms.setBackgroundResource(R.drawable.btn_mid2);
			btn_sms.setTextColor(Color.WHITE);
			gridview.setVisibility(View.VISIBLE);
			tv_tygi.setVisibility(View.GONE);
			layout_iap.setVisibility(View.GONE);
			smsAdapter = new SmsAdapter(mContext);
			smsAdapter.setListener(this);
			smsAdapter.setMyArray(lstSms);
			gridview.setAdapter(smsAdapter);
			smsAdapter.notifyDataSetChanged();
			break;
		case SHOW_CARD:
			btn_thecao.setBackgroundResource(R.drawable.btn_l2);
			btn_thecao.setTextColor(Color.WHITE);
			gridview.setVisibility(View.VISIBLE);
			tv_tygi.setVisibility(View.GONE);
			layout_iap.setVisibility(View.GONE);
			theAdapter = new ThecaoAdapter(mContext);
			theAdapter.setMyArray(lstThecao);
			gridview.setAdapter(theAdapter);
			theAdapter.notifyDataSetChanged();
			break;
		case SHOW_TYGIA:
			btn_tygia.setBackgroundResource(R.drawable.btn_r2);
			btn_tygia.setTextColor(Color.WHITE);
			gridview.setVisibility(View.GONE);
			tv_tygi.setVisibility(View.VISIBLE);
			layout_iap.setVisibility(View.GONE);
			tv_tygi.getSettings().setDefaultTextEncodingName("utf-8");
			// Same space fix as for the Bit HTML: encoded '+' characters are turned back into
			// spaces before loading.
			tv_tygi.loadData(
					java.net.URLEncoder.encode(BemConfig.htmlTygia).replaceAll(
							"\\+", " "), "text/html; charset=UTF-8", null);
			break;

		case SHOW_IAP:
			btn_iap.setBackgroundResource(R.drawable.btn_mid2);
			btn_iap.setTextColor(Color.WHITE);
			gridview.setVisibility(View.GONE);
			tv_tygi.setVisibility(View.GONE);
			layout_iap.setVisibility(View.VISIBLE);
			if (BemConfig.products == null || BemConfig.products.size() == 0) {
				loading.setVisibility(View.VISIBLE);
			}
			break;
		}
		// The grid listener is installed again on every switch so that it reads the current tab.
		initActionGrid();

	}

	/**
	 * Copies every entry of BemConfig.lstHighSms into lstSms; with no entries the SMS tab button
	 * is hidden. It appends, so it relies on running once from init.
	 */
	private void initSms() {
		if (BemConfig.lstHighSms.size() > 0) {
			for (int i = 0; i < BemConfig.lstHighSms.size(); i++)
				lstSms.add(BemConfig.lstHighSms.get(i));

		} else {
			btn_sms.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds the card tiles in display order, each with its km value from BemConfig. The Bit tile
	 * is added only when kmBit is at least 0.
	 */
	private void initCard() {
		TheCao tc3 = new TheCao(THE_VIETTEL, R.drawable.nap_viettel,
				BemConfig.kmViettel);
		lstThecao.add(tc3);

		TheCao tc1 = new TheCao(THE_VINA, R.drawable.nap_vina, BemConfig.kmVina);
		lstThecao.add(tc1);

		TheCao tc2 = new TheCao(THE_MOBI, R.drawable.nap_mobi, BemConfig.kmMobi);
		lstThecao.add(tc2);

		if (BemConfig.kmBit >= 0) {
			TheCao tc5 = new TheCao(THE_BIT, R.drawable.nap_bit, BemConfig.kmBit);
			lstThecao.add(tc5);
		}

	}

	/**
	 * mContext and mHelper are assigned before init runs, because init's helpers use both, and
	 * setContentView must come first so that findViewById finds the views. mContext is also cast
	 * to BaseActivity when an SMS syntax is clicked.
	 */
	public DialogNapTien(Context context, Activity act, int theme,
			IabHelper iaHelper) {
		super(context, theme);
		mContext = context;
		mActivity = act;
		mHelper = iaHelper;
		setContentView(R.layout.dialog_nap_tien3);
		init();
	}

	@Override
	public void onTextViewClickListener(int position) {
		// click vao de xem cu phap
		SmsSyntax sms = (SmsSyntax) smsAdapter.getMyArray().get(position);
		String html = "<div style=\"margin: 0px auto;\"><span style=\"font-color: red\">"
				+ sms.serviceCode + " </span><br>gửi " + sms.serviceNumber + "</div>";
		((BaseActivity) mContext).showPopupMessage("Cú pháp", html, true);
	}

	/**
	 * May be null; the billing callbacks check it before use, and init skips setup without it.
	 */
	protected IabHelper mHelper;

	/**
	 * Starts the purchase flow for one SKU with a fixed payload; the result arrives in
	 * mPurchaseFinishedListener.
	 */
	private void iap(String iap) {
		System.out.println("--------- iap" + iap + "|");
		String payload = "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ";
		mHelper.launchPurchaseFlow(mActivity, iap, RC_REQUEST,
				mPurchaseFinishedListener, payload);

	}

	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		// A missing helper, a failed result or a failed payload check each end in buyfailed. On
		// success the purchase is not consumed from this object: consumeItem queries the inventory
		// again and consumes what it finds for the SKU.
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d("IAP", "Purchase finished: " + result + ", purchase: "
					+ purchase);

			// if we were disposed of in the meantime, quit.
			if (mHelper == null) {
				buyfailed();
				return;
			}
			
			if (result.isFailure()) {
				complain("Error purchasing: " + result);
				buyfailed();
				return;
			}
			if (!verifyDeveloperPayload(purchase)) {
				complain("Error purchasing. Authenticity verification failed.");
				buyfailed();
				return;
			}

			Log.d(TAG, "Purchase successful.");

			System.out.println("-------TOKEN = " + purchase.getToken());
			consumeItem(purchase.getSku(), purchase.getToken());
			Log.d(TAG, "Purchase is gas. Starting gas consumption.");
		}
	};

	boolean verifyDeveloperPayload(Purchase purchase) {
		purchase.getDeveloperPayload();
		return true;
	}

	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		// Crediting happens only after consumption succeeds, by sending the package name, SKU and
		// token to session.verify. A failed consume starts consumeItem again, which re-queries and
		// retries with no limit on attempts.
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			if (result.isSuccess()) {
				System.out.println("---consume = " + purchase.getSku() + "|"
						+ purchase.getToken());
				BemContext.instance.session.verify(mActivity.getPackageName(),
						purchase.getSku(), purchase.getToken());
			} else {
				consumeItem(purchase.getSku(), purchase.getToken());
			}
		}
	};

	/**
	 * Stores the SKU and token in fields for mReceivedInventoryListener to read; a second call
	 * before that callback fires overwrites them.
	 */
	public void consumeItem(String sku, String token) {
		lastPurchasedItem = sku;
		lastTokenItem = token;
		mHelper.queryInventoryAsync(mReceivedInventoryListener);
	}

	public String lastPurchasedItem = "";
	public String lastTokenItem = "";

	/**
	 * Consumes the stored SKU's purchase from the fresh inventory; a failed query ends the chain
	 * without a retry.
	 */
	IabHelper.QueryInventoryFinishedListener mReceivedInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {
			if (!result.isFailure()) {
				mHelper.consumeAsync(inventory.getPurchase(lastPurchasedItem),
						mConsumeFinishedListener);
			}
		}
	};

	/**
	 * Purchase-failure hook; here it only prints a line.
	 */
	protected void buyfailed() {
		System.out.println("buy failed");

	}

	String TAG = "Test";

	/**
	 * Logs the message as an error and also shows it to the user in an alert.
	 */
	void complain(String message) {
		Log.e(TAG, "**** TrivialDrive Error: " + message);
		alert("Error: " + message);
	}

	/**
	 * Builds a plain alert on mContext; its OK button has no listener, so it only closes the
	 * alert.
	 */
	void alert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(mContext);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		Log.d(TAG, "Showing alert dialog: " + message);
		bld.create().show();
	}
}
