/*
 * Holds two public static strings, CP and SUBCP, both initialised empty.
 */
package htg.beme.tienlen.net;

public class CPConfig {
	public static String CP = "";
	public static String SUBCP = "";

	public static String getCP() {
		return null;
	}

	public static String getSUBCP() {
		return null;
	}
}
