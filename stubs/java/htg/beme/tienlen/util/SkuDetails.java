// Stand-in for the in-app billing helper's product details: the stand-in store titles each product with its SKU.
package htg.beme.tienlen.util;

public class SkuDetails {

	private String mTitle;

	SkuDetails(String title) {
		mTitle = title;
	}

	public String getTitle() {
		return mTitle;
	}
}
