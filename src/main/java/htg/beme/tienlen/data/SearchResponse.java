/*
 * Target type for Gson; each SerializedName maps a short JSON key to its field, and the server key
 * holds a list of ServerResult.
 */
package htg.beme.tienlen.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchResponse {

	@SerializedName("code")
	public String _code;
	@SerializedName("config")
	public ConfigResult _configResult;
	@SerializedName("server")
	public List<ServerResult> _serverResult;
	@SerializedName("ga")
	public String _ga;
	@SerializedName("show")
	public String _show;
}
