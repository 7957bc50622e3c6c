/*
 * Plain holder that Gson fills from the JSON keys named in each field's SerializedName annotation.
 */
package htg.beme.tienlen.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConfigResult {
	@SerializedName("avatar")
	public String _serverAvatar;	
	@SerializedName("fbpwd")
	public String _urlResetFB;
	@SerializedName("forum")
	public String  _forum;
	/**
	 * Read as a JSON array of strings.
	 */
	@SerializedName("cskh_tel")
	public List<String> _hotline;
	@SerializedName("cskh_sms")
	public String _cskhSms;
	@SerializedName("rv")
	public String _rv;
}
