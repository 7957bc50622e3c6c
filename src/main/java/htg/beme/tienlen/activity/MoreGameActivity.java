/*
 * Shows a list of other games fetched from the server, marks those already installed on the
 * device, and opens a game's link when the user accepts it. init requests the list, and event 3508
 * fills othergames and calls showGames, which matches installed package names and rebuilds the
 * adapter. Accepting an item records its position. On returning, onResume rechecks installation
 * and, if that game is now installed, asks the session for money; event 3509 then updates the
 * balance.
 */
package htg.beme.tienlen.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.activity.itf.OnButtonOnItemListener;
import htg.beme.tienlen.adapter.OtherGameAdapter;
import htg.beme.tienlen.net.KEvent;
import htg.beme.tienlen.object.OtherGame;
import htg.beme.tienlen.proto.CommonVectorValue;
import htg.ibeme.tienlen.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class MoreGameActivity extends BaseActivity implements OnButtonOnItemListener {

	ArrayList<OtherGame> othergames = new ArrayList<OtherGame>();
	ListView listview;
	OtherGameAdapter adapter;
	List<ApplicationInfo> packages;
	/**
	 * -1 means no game has been opened yet, so onResume skips the install check until
	 * onAcceptListener sets a position.
	 */
	int selectedPos=-1;
	@Override
	public void onClick(View v) {
	}

	@Override
	public void dispatchEvent(KEvent event) {
		super.dispatchEvent(event);
		switch (event.getType()) {
		case 3009:
			Object[] args = event.getArgs();
			// Zero means nothing was added, and args[1] is then shown as the message text.
			int added = ((Long) args[0]).intValue();
			if (added == 0) {
				toastCustomstandard(
						(String) args[1], 3000);
			} else {
				toastCustomstandard(
						"Bạn được tặng " + args[0] + ", tài khoản hiện tại là "
								+ args[1],
						3000);
			}
			break;
		case 3508: {
			// A fresh list replaces the old one, so installed flags from an earlier load start as
			// they come from the OtherGame constructor.
			othergames =  new ArrayList<OtherGame>();
			CommonVectorValue cvv = (CommonVectorValue) event.getObject();
			Vector<String> vStr = cvv.getLstStringValue();
			Vector vLong =  cvv.getLstIntValue();
			Vector<Integer> vInt = new Vector<Integer>();
			for(int i = 0 ; i< vLong.size(); i++){
				// Each Long is narrowed to int, so a value outside int range wraps.
				int tmp = (int) ((Long) vLong.elementAt(i)).longValue();
				vInt.add(tmp);
			}
			
			// each game takes five consecutive strings
			for(int i=0; i < vInt.size() ;i++){
				// Game i uses strings i*5 through i*5+4; for example, game 2 reads strings 10 to
				// 14.
				OtherGame game = new OtherGame(vInt.get(i), vStr.get(i*5), vStr.get(i*5+1), vStr.get(i*5+2), vStr.get(i*5+3), vStr.get(i*5+4));
				othergames.add(game);
			}
			showGames();
			}break;
		case 3509: {
			CommonVectorValue cvvmoney = (CommonVectorValue) event.getObject();
			Vector<String> vStrm = cvvmoney.getLstStringValue();
			Vector<Long> vIntm =  cvvmoney.getLstIntValue();			
			// Only the first long and the first string of the reply are used.
			BemContext.instance.balance=vIntm.get(0);
			toastCustomstandard(vStrm.get(0), 1);
			}break;
	}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if(selectedPos != -1)
		{
			showGames();
			// showGames runs first, so a game installed while the user was away is already flagged
			// here.
			if(othergames.get(selectedPos).installed)
				BemContext.instance.session.getMoneyForMoreGame(othergames.get(selectedPos).pack);
		}
	}
	@Override
	protected void init() {
		setContentView(R.layout.activity_mistion2);
		BemContext.instance.session.getMoreGame();
	}

	@Override
	protected void receiveData() {
	}

	@Override
	protected boolean onKeyBack() {
		return false;
	}
	private void showGames(){
		getInstalledApp();
		if(packages!=null){
			for(int i=0;i<packages.size();i++){
				for(int j=0;j<othergames.size();j++){
					if(packages.get(i).packageName.equals(othergames.get(j).pack)){
						othergames.get(j).installed=true;
					}
				}
			}
		}
		listview = (ListView)findViewById(R.id.scrollView1);
		adapter = new OtherGameAdapter(getBaseContext());
		adapter.setMyArray(othergames);
		adapter.setListener(this);
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// no_item is only hidden here, never shown again.
		if(othergames!=null && othergames.size() > 0){
			((TextView)findViewById(R.id.no_item)).setVisibility(View.GONE);
		}
	}

	@Override
	public void onCancelListener(int position) {
	}

	@Override
	public void onAcceptListener(int position) {
		selectedPos = position;
		// selectedPos is stored before leaving, so onResume knows which game to check.
		String url = othergames.get(position).url;
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
		
	}
	public void getInstalledApp()
	{
	 packages   =
			 getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
	 
	}

	@Override
	public void onFBLoginListener(int position) {
	}

	@Override
	public void onFBLogoutListener(int position) {
	}
	
}
