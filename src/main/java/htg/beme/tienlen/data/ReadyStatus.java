/*
 * Pairs a username with whether that player is ready.
 */
package htg.beme.tienlen.data;

public class ReadyStatus {
	public String username;

	public boolean isReady;
	public ReadyStatus(String username, boolean ready) {
		this.username = username;
		this.isReady = ready;
	}
}
