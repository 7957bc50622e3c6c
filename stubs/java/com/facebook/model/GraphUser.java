// Stand-in for the Facebook Android SDK 3.x graph user: the "me" answer of the stand-in request.
package com.facebook.model;

import org.json.JSONObject;

public class GraphUser extends GraphObject {

	public GraphUser(JSONObject json) {
		super(json);
	}

	public String getId() {
		// A missing "id" gives an empty string here, where the SDK's GraphUser gives null.
		return getInnerJSONObject().optString("id");
	}
}
