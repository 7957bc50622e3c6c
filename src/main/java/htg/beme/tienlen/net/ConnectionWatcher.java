/*
 * Polls the connection on its own thread. Each pass logs heap use. While the activity is active
 * and BemContext is disconnected, it shows the connecting dialog if that is enabled and not
 * already showing, then calls connect. It then sleeps two seconds, and stopWatcher sets the flag
 * checked before each pass.
 */
package htg.beme.tienlen.net;

import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.activity.BaseActivity;

public class ConnectionWatcher extends Thread {

	private boolean stop = false;

	public boolean showLoadingWhileConnecting = true;

	private final int TIME_INTERVAL = 2000;

	private BaseActivity mActivity;

	public ConnectionWatcher(BaseActivity activity) {
		mActivity = activity;
	}

	@Override
	public void run() {
		while (!stop) {

			BaseActivity.logHeap();

			try {
				if (mActivity.isActive
						&& !BemContext.instance.isConnected()) {
					boolean isShowing = false;
					if (showLoadingWhileConnecting) {
						isShowing = mActivity.isConnectingDialogShowing();
						if (!isShowing) {
							mActivity.showConnectingDialog();
						}
					}
					BemContext.instance.connect();
				}
				sleep(TIME_INTERVAL);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void stopWatcher() {
		stop = true;
	}

}
