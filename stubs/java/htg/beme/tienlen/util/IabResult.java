// Stand-in for the in-app billing helper's result: a billing response code and its message.
package htg.beme.tienlen.util;

public class IabResult {

	private int mResponse;
	private String mMessage;

	public IabResult(int response, String message) {
		mResponse = response;
		mMessage = message;
	}

	public boolean isSuccess() {
		return mResponse == 0;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	public String toString() {
		return "IabResult: " + mMessage + " (response: " + mResponse + ")";
	}
}
