// Stand-in for the Facebook Android SDK 3.x graph response: the graph object a stand-in request answers with (null when the session is not open).
package com.facebook;

import com.facebook.model.GraphObject;

/**
 * Unlike the SDK's Response, this carries no error and has no getError.
 */
public class Response {

	private GraphObject graphObject;

	Response(GraphObject graphObject) {
		this.graphObject = graphObject;
	}

	public GraphObject getGraphObject() {
		return graphObject;
	}
}
