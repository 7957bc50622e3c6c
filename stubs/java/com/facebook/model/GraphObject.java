// Stand-in for the Facebook Android SDK 3.x graph object: wraps the JSON a stand-in request answers with.
package com.facebook.model;

import org.json.JSONObject;

/**
 * This is a class built directly, whereas in the SDK GraphObject is an interface made through
 * GraphObject.Factory.
 */
public class GraphObject {

	private JSONObject json;

	public GraphObject(JSONObject json) {
		this.json = json;
	}

	public JSONObject getInnerJSONObject() {
		return json;
	}
}
