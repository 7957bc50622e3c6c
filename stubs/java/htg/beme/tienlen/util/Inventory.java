// Stand-in for the in-app billing helper's inventory: the details of the queried SKUs, and never a purchase.
package htg.beme.tienlen.util;

import java.util.HashMap;

public class Inventory {

	private HashMap<String, SkuDetails> mSkuMap = new HashMap<String, SkuDetails>();

	void addSkuDetails(String sku, SkuDetails details) {
		mSkuMap.put(sku, details);
	}

	public SkuDetails getSkuDetails(String sku) {
		return mSkuMap.get(sku);
	}

	public Purchase getPurchase(String sku) {
		return null;
	}
}
