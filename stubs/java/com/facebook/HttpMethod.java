// Stand-in for the Facebook Android SDK 3.x HTTP method of a graph request.
package com.facebook;

public enum HttpMethod {
	GET
}
