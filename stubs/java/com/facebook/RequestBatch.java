// Stand-in for the Facebook Android SDK 3.x request batch: runs each stand-in request; no network.
package com.facebook;

public class RequestBatch {

	private Request[] requests;

	public RequestBatch(Request... requests) {
		this.requests = requests;
	}

	/**
	 * Ignores the timeout; the SDK keeps it and rejects negatives.
	 */
	public void setTimeout(int timeoutInMilliseconds) {
	}

	public void executeAsync() {
		for (Request request : requests)
			request.executeAsync();
	}
}
