/*
 * Carries an update message, a wap string and an action code that defaults to ACT_NONE; the
 * no-argument constructor leaves every field at its default.
 */
package htg.beme.tienlen.data;

public class VersionUpdate {
	public String message = "";
	public String wap = "";
	public int action = VersionUpdate.ACT_NONE;
	
	public VersionUpdate() {
		
	}
	
	public VersionUpdate(int action, String message, String wap) {
		this.action = action;
		this.message = message;
		this.wap = wap;
	}
	
	public static final int ACT_NONE = 0;
	public static final int ACT_RECOMMEND_UPDATE = 1;
	public static final int ACT_FORCE_UPDATE = 2;
}
