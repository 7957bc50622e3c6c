// Stand-in for the Facebook Android SDK 3.x graph request: no network; "me" answers with the user held in meId/meName/meGender (a test or the start may set them), other paths with the data list held for them in data (empty unless set).
package com.facebook;

import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

public class Request {

	public static String meId = "100000000000001";
	public static String meName = "Người chơi Facebook";
	public static String meGender = "male";
	public static Hashtable<String, JSONArray> data = new Hashtable<String, JSONArray>();

	private Session session;
	private String graphPath;
	private Callback callback;

	public interface Callback {
		public void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		public void onCompleted(GraphUser user, Response response);
	}

	/**
	 * The parameters and HTTP method are dropped here, while the SDK sends both with the request.
	 */
	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, final GraphUserCallback callback) {
		return new Request(session, "me", null, HttpMethod.GET, new Callback() {
			public void onCompleted(Response response) {
				callback.onCompleted((GraphUser) response.getGraphObject(), response);
			}
		});
	}

	public static void executeMeRequestAsync(Session session, GraphUserCallback callback) {
		newMeRequest(session, callback).executeAsync();
	}

	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onCompleted(new Response(answer()));
			}
		});
	}

	private GraphObject answer() {
		if (session == null || !session.isOpened())
			return null;
		JSONObject json = new JSONObject();
		try {
			if (graphPath.equals("me")) {
				json.put("id", meId);
				json.put("name", meName);
				json.put("gender", meGender);
				return new GraphUser(json);
			}
			json.put("data", data.containsKey(graphPath) ? data.get(graphPath) : new JSONArray());
		} catch (JSONException e) {
			return null;
		}
		return new GraphObject(json);
	}
}
