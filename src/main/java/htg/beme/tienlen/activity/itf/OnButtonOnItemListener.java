/*
 * Row button callbacks that adapters fire with the clicked item's list position.
 */
package htg.beme.tienlen.activity.itf;

public interface OnButtonOnItemListener {
	public void onAcceptListener(int pos);

	public void onCancelListener(int pos);

	public void onFBLoginListener(int pos);

	public void onFBLogoutListener(int pos);
}
