// Stand-in for the in-app billing helper's purchase: the stand-in store never makes one.
package htg.beme.tienlen.util;

public class Purchase {

	private String mSku;
	private String mToken;
	private String mDeveloperPayload;

	public String getSku() {
		return mSku;
	}

	public String getToken() {
		return mToken;
	}

	public String getDeveloperPayload() {
		return mDeveloperPayload;
	}
}
