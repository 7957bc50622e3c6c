/*
 * Shows game rules help as HTML in a WebView, switched by tapping game icons whose view tags name
 * the entry. showHelp and init look the tag up in the static vHelp cache and load it at once. On a
 * miss they show a loading state, queue the tag in pendingHelp and ask the session for it.
 * dispatchEvent handles the reply (event type 332) by pairing it with the oldest queued tag,
 * caching it, and displaying it only if that tag is still currentHelp.
 */
package htg.beme.tienlen.activity;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.net.KEvent;
import htg.beme.tienlen.proto.CommonString;
import htg.beme.tienlen.util.KLog;
import htg.ibeme.tienlen.R;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedList;

public class HelpActivity extends BaseActivity {

	/**
	 * Static, so fetched help text outlives this activity and is reused by later instances;
	 * entries are added only in dispatchEvent.
	 */
	public static HashMap<String, String> vHelp = new HashMap<String, String>();
	WebView textHelp;
	ImageView img_phom, img_bacay, img_bacaychuong, img_lieng,img_maubinh, img_tlmn, img_tlmnnhatantat, img_tldc, img_xam, img_lieng9p,img_dieukhoan,img_chan,img_chanle;
	
	String currentHelp = "phom";
	/**
	 * First-in, first-out queue of tags requested but not yet answered; replies are matched to it
	 * in request order.
	 */
	private final LinkedList<String> pendingHelp = new LinkedList<String>();
	@Override
	protected void onStart() {
		super.onStart();
		KLog.googleAnalytics(this, "Góp ý");
	}
	public void showHelp(View v) {
		if(v.getTag().toString() != currentHelp){
		currentHelp = v.getTag().toString();
		
		// Every icon is first set to its alternate drawable, so that after the chain below only
		// the tapped icon shows its selected image.
		img_phom
		.setBackgroundResource(R.drawable.game_phomfull_hover);
		img_bacay
		.setBackgroundResource(R.drawable.game_bacaythuong_hover);
		img_bacaychuong
		.setBackgroundResource(R.drawable.game_3cay_chuong_hover);
		 img_lieng
		.setBackgroundResource(R.drawable.game_lieng_focus_hover);
		 img_maubinh
		.setBackgroundResource(R.drawable.game_maubinh1);
		 img_tlmn
		.setBackgroundResource(R.drawable.game_tlmn_full_hover);
		 img_tlmnnhatantat
		.setBackgroundResource(R.drawable.game_tlmn_nhat_antat_hv);
		 img_tldc
		.setBackgroundResource(R.drawable.game_tldl_full_hover);
		 img_xam
		.setBackgroundResource(R.drawable.game_xam_full_hover);
		 img_lieng9p
		.setBackgroundResource(R.drawable.game_lieng_9p_hover);
		 img_chan
		.setBackgroundResource(R.drawable.game_chan_hover);
		 img_chanle
		.setBackgroundResource(R.drawable.iconxoclo2);
		 img_dieukhoan
		.setBackgroundResource(R.drawable.icon_dieukhoan_hover);
		 
		String tag = v.getTag().toString();

		// The clicked view must be an ImageView or this cast throws.
		ImageView img = ((ImageView) v);
		if(tag.equals("phom")){
			img
			.setBackgroundResource(R.drawable.game_phomfull);
		}
		else if(tag.equals("bacay")){
			img
			.setBackgroundResource(R.drawable.game_bacaythuong);
		}
		else if(tag.equals("bacaychuong")){
			img
			.setBackgroundResource(R.drawable.game_3cay_chuong);
		}
		else if(tag.equals("lieng")){
			 img
			.setBackgroundResource(R.drawable.game_lieng_focus);
		}
		else if(tag.equals("bing")){
			 img
			.setBackgroundResource(R.drawable.game_maubinh);
		}
		else if(tag.equals("tienlenmn")){
			 img
			.setBackgroundResource(R.drawable.game_tlmn_full);
		}
		else if(tag.equals("tienlenmnnhatantat")){
			 img
			.setBackgroundResource(R.drawable.game_tlmn_nhat_antat);
		}
		else if(tag.equals("tienlenmndc")){
			 img
			.setBackgroundResource(R.drawable.game_tldl_full);
		}
		else if(tag.equals("sam")){
			 img
			.setBackgroundResource(R.drawable.game_xam_full);
		}
		else if(tag.equals("lieng9p")){
			 img
			.setBackgroundResource(R.drawable.game_lieng9p);
		}
		else if(tag.equals("dieukhoan")){
			 img
			.setBackgroundResource(R.drawable.icon_dieukhoan);
		}
		else if(tag.equals("chan")){
			 img
			.setBackgroundResource(R.drawable.game_chan);
		}
		else if(tag.equals("xocdia")){
			 img
			.setBackgroundResource(R.drawable.iconxoclo);
		}

		// URLEncoder encodes a literal '+' as %2B, so any '+' left in its output stands for a
		// space and is turned back into one before the percent-encoded HTML is handed to loadData.
		if (vHelp.containsKey(tag)) {
			textHelp.loadData(URLEncoder.encode(vHelp.get(tag)).replaceAll(
					"\\+", " "), "text/html; charset=UTF-8", null);
		} else {
			showLoadingNow();
			System.out.println("=Help>" + tag);
			// Queued before the request is sent so the reply can be paired with this tag.
			pendingHelp.add(tag);
			BemContext.instance.session.helpContent(v.getTag().toString());
		}
		}
	}

	@Override
	public void onClick(View arg0) {
		
	}
	

	@Override
	protected void init() {
		setContentView(R.layout.activity_help);
		img_phom = ((ImageView) findViewById(R.id.phom));
		img_tlmn = ((ImageView) findViewById(R.id.tienlenmn));
		img_tlmnnhatantat = ((ImageView) findViewById(R.id.tienlenmnnhatantat));
		img_tldc = ((ImageView) findViewById(R.id.tienlenmndc));
		img_bacay = ((ImageView) findViewById(R.id.bacay));
		img_bacaychuong = ((ImageView) findViewById(R.id.bacaychuong));
		img_maubinh = ((ImageView) findViewById(R.id.bing));
		img_lieng = ((ImageView) findViewById(R.id.lieng));
		img_lieng9p = ((ImageView) findViewById(R.id.lieng9p));
		img_xam = ((ImageView) findViewById(R.id.sam));
		img_dieukhoan = ((ImageView) findViewById(R.id.dieukhoan));
		img_chan = ((ImageView) findViewById(R.id.chan));
		img_chanle = ((ImageView) findViewById(R.id.xocdia));

		mainLayout = (RelativeLayout) findViewById(R.id.table);
		addNotification();
		textHelp = (WebView) findViewById(R.id.help_text);
		textHelp.setBackgroundColor(Color.TRANSPARENT);
		// Layer types only exist from API 11, hence the version guard.
		if (Build.VERSION.SDK_INT >= 11) {
			textHelp.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		}
		textHelp.getSettings().setDefaultTextEncodingName("utf-8");
		// Same cache-or-request path as showHelp, run here for the starting entry "phom".
		if (vHelp.containsKey(currentHelp)) {
			textHelp.loadData(
					URLEncoder.encode(vHelp.get(currentHelp)).replaceAll("\\+",
							" "), "text/html; charset=UTF-8", null);
		} else {
			showLoadingNow();
			pendingHelp.add(currentHelp);
			BemContext.instance.session.helpContent(currentHelp);
		}

	}

	@Override
	protected void receiveData() {

	}

	@Override
	public void dispatchEvent(KEvent event) {
		super.dispatchEvent(event);
		switch (event.getType()) {
		case 332:
			hideLoading();
			CommonString rs = (CommonString) event.getObject();
			// Example: tapping "bacay" then "lieng" before any reply queues [bacay, lieng]. The
			// first reply is stored as bacay but not shown, because currentHelp is now lieng, and
			// the second is shown. With an empty queue the reply is assumed to be for currentHelp.
			String reqHelp = pendingHelp.isEmpty() ? currentHelp : pendingHelp.poll();
			if (reqHelp.equals(currentHelp)) {
				textHelp.loadData(URLEncoder.encode(rs.getValue()).replaceAll(
						"\\+", " "), "text/html; charset=UTF-8", null);
			}
			// Cached even when not displayed, so a later tap on that icon loads it without a
			// request.
			vHelp.put(reqHelp, rs.getValue());
			break;
		}
	}

	@Override
	protected boolean onKeyBack() {
		back2Activity();
		return false;
	}
}
