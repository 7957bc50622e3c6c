/*
 * Shows the game forum inside an embedded WebView. init builds the layout and then does one of two
 * things: it loads a link passed in the launching intent when the forum-notification flag is set,
 * or it posts the stored username and session id to the forum address. The back button steps
 * through page history before leaving the screen. Event type 26 hides the loading indicator and
 * shows the received text in a popup.
 */
package htg.beme.tienlen.activity;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.ConstantString;
import htg.beme.tienlen.net.KEvent;
import htg.beme.tienlen.proto.CommonString;
import htg.beme.tienlen.util.KLog;
import htg.ibeme.tienlen.R;

import org.apache.http.util.EncodingUtils;

public class ForumActivity extends BaseActivity {
	private WebView mWebView;

	public ForumActivity() {
		super();
	}
	/**
	 * Goes back one page while the WebView has history, and leaves the screen only when none
	 * remains.
	 */
	public void backWeb(View v) {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			backActivity(v);
		}

	}
	@Override
	public void onClick(View arg0) {
		
	}

	@Override
	protected void onStart() {
		super.onStart();
		KLog.googleAnalytics(this, "Diễn đàn");
	}
	@Override
	protected void init() {

		setContentView(R.layout.activity_forum);
		mainLayout = (RelativeLayout) findViewById(R.id.table);
		addNotification();
		mWebView = (WebView) findViewById(R.id.webView1);
		// Routes every link click back into this same WebView.
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				view.loadUrl(url);
				return false;
			}
		});
		mWebView.getSettings().setJavaScriptEnabled(true);

		// The credentials go as a form-encoded POST body, not in the URL.
		String postData = "username=" + BemContext.instance.username + "&sessid="
				+ BemContext.instance.sessionId;
		String url = null;
		// Clearing the flag here means only the first start after a notification opens the passed
		// link.
		if (BemContext.instance.is_Notify_Forum) {
			BemContext.instance.is_Notify_Forum = false;
			url = getIntent().getExtras().getString("key");
			System.out.println("Link url: " + url);
		}
		// Only http or https links load directly. A null link or any other scheme falls back to
		// the forum POST.
		if (isWebUrl(url)) {
			mWebView.loadUrl(url);
		} else {
			System.out.println("------- FORUM ------- "
					+ ConstantString.LINK_FORUM);
			mWebView.postUrl(ConstantString.LINK_FORUM,
					EncodingUtils.getBytes(postData, "utf-8"));
		}
	}

	private static boolean isWebUrl(String url) {
		if (url == null) {
			return false;
		}
		String scheme = Uri.parse(url).getScheme();
		return "http".equalsIgnoreCase(scheme)
				|| "https".equalsIgnoreCase(scheme);
	}

	@Override
	protected void receiveData() {

	}

	@Override
	public void dispatchEvent(KEvent event) {
		super.dispatchEvent(event);
		switch (event.getType()) {
		case 26: {
			hideLoading();
			CommonString rs = (CommonString) event.getObject();
			showPopupMessage(rs.getValue());
		}
			break;
		}
	}

	@Override
	protected boolean onKeyBack() {
		back2Activity();
		return false;
	}
}
