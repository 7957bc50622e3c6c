/*
 * Implements the network event listener on a tab activity with no behaviour: dispatch returns
 * false for every event and connection errors are ignored.
 */
package htg.beme.tienlen.activity;

import android.app.TabActivity;
import android.os.Bundle;

import htg.beme.tienlen.net.IKEventListener;
import htg.beme.tienlen.net.KEvent;

public class BaseTabActivity extends TabActivity implements IKEventListener {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean dispatch(KEvent event) {
		return false;
		
	}

	@Override
	public void connectionError(boolean isReconnected) {
	}
}
