// Stand-in for the in-app billing helper: no store; setup succeeds, the inventory lists the queried SKUs with no purchase, and every purchase flow answers as cancelled by the user.
package htg.beme.tienlen.util;

import java.util.List;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class IabHelper {

	private Handler handler = new Handler(Looper.getMainLooper());

	public interface OnIabSetupFinishedListener {
		public void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		public void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		public void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		public void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public IabHelper(Context ctx, String base64PublicKey) {
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		handler.post(new Runnable() {
			public void run() {
				listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
			}
		});
	}

	public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreSkus,
			final QueryInventoryFinishedListener listener) {
		handler.post(new Runnable() {
			public void run() {
				Inventory inv = new Inventory();
				if (querySkuDetails && moreSkus != null)
					for (String sku : moreSkus)
						inv.addSkuDetails(sku, new SkuDetails(sku));
				listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), inv);
			}
		});
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		queryInventoryAsync(true, null, listener);
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			final OnIabPurchaseFinishedListener listener, String extraData) {
		handler.post(new Runnable() {
			public void run() {
				listener.onIabPurchaseFinished(new IabResult(-1005, "User canceled."), null);
			}
		});
	}

	/**
	 * Always false here, as no purchase activity starts; the sample helper returns true for its
	 * own purchase request.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	/**
	 * Always fails with item not owned, whereas the sample helper consumes an owned purchase.
	 */
	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		handler.post(new Runnable() {
			public void run() {
				listener.onConsumeFinished(purchase, new IabResult(8, "Item not owned."));
			}
		});
	}
}
