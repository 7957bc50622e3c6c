/*
 * Gson mapping for one server entry; the JSON keys n, st, id and ip are all read as strings.
 */
package htg.beme.tienlen.data;

import com.google.gson.annotations.SerializedName;

public class ServerResult {

	@SerializedName("n")
	public String _name;
	@SerializedName("st")
	public String _st;
	@SerializedName("id")
	public String _id;
	@SerializedName("ip")
	public String _ip;
}
