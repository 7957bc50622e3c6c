/*
 * Shows the app requests passed in by the launching intent and lets the user ask friends for money
 * or answer requests through the SDK's requests dialog. init wires two buttons and, when the
 * intent carries a "request" list, binds it to an AskingAdapter. The adapter's accept and cancel
 * callbacks act on the chosen request, delete it on the server from a background thread, and drop
 * its row. Network reads run on plain threads and pass results to Handlers, so dialogs and list
 * updates run on the thread that built the Handler. The requests list is shared by the adapter,
 * the callbacks and the back key, which passes it on to MissionActivity2.
 */
package htg.beme.tienlen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;

import htg.beme.tienlen.BemConfig;
import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.ConstantString;
import htg.beme.tienlen.activity.itf.OnButtonOnItemListener;
import htg.beme.tienlen.adapter.AskingAdapter;
import htg.beme.tienlen.net.KEvent;
import htg.beme.tienlen.object.AppRequest;
import htg.beme.tienlen.util.KLog;
import htg.ibeme.tienlen.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XinTienActivity extends BaseActivity implements
		OnButtonOnItemListener {
	/**
	 * Upper bound on how many friend ids getRandomInvite passes to one prefilled request dialog.
	 */
	final int NUMBER_INVITE = 50;
	/**
	 * Replaced in init by the intent's list; the accept and cancel callbacks index it with the
	 * position the adapter reports.
	 */
	ArrayList<AppRequest> requests = new ArrayList<AppRequest>();
	ListView listview;
	AskingAdapter adapter;

	@Override
	public void onClick(View v) {

	}

	/**
	 * For events of type 3009, args[0] is a Long amount. When it is zero, args[1] is cast to a
	 * String message; otherwise args[1] is joined into the text with the amount. Both cases pass
	 * 3000 as the duration. Other types only reach the base class.
	 */
	@Override
	public void dispatchEvent(KEvent event) {
		super.dispatchEvent(event);
		switch (event.getType()) {
		case 3009:
			Object[] args = event.getArgs();
			int added = ((Long) args[0]).intValue();
			if (added == 0)
				toastCustomstandard((String) args[1], 3000);
			else
				toastCustomstandard(
						"Bạn được tặng " + args[0] + ", tài khoản hiện tại là "
								+ args[1], 3000);
			break;
		default:
			break;
		}
	}

	/**
	 * Blocking HTTP read, so callers must run it off the UI thread as sendall does. It collects
	 * the "id" of each "data" entry, or returns an empty list when the stream is null. If parsing
	 * fails partway, the ids already added are kept.
	 */
	protected ArrayList<String> getFriendFB() {
		ArrayList<String> rs = new ArrayList<String>();
		String url = "https://graph.facebook.com/me/friends?access_token=" + BemConfig.ACCESS_TOKEN;
		InputStream source = retrieveStream(url);
		try {
			if (source != null) {
				String str = getStringFromInputStream(source);
				try {
					JSONObject json = new JSONObject(str);
					JSONArray data = json.getJSONArray("data");
					if (data != null) {
						for (int i = 0; i < data.length(); i++) {
							JSONObject obj = data.getJSONObject(i);
							String id = obj.getString("id");
							String name = obj.getString("name");
							System.out.println("--------------" + name + "|"
									+ id);
							rs.add(id);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rs;
	}

	@Override
	protected void init() {
		setContentView(R.layout.activity_xin_tien);
		Button xin_tien = (Button) findViewById(R.id.selectfriend);
		xin_tien.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendRequestDialog(XinTienActivity.this);
			}
		});

		Button sendall = (Button) findViewById(R.id.sendall);
		sendall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendall();
			}
		});
		// getExtras() is dereferenced directly, so the activity expects to be started with an
		// extras bundle. A missing "request" list leaves requests null and skips the list setup.
		requests = getIntent().getExtras().getParcelableArrayList("request");
		if (requests != null)
			showDialogAsking();
	}

	// Picks NUMBER_INVITE random friends (removing them from arr), or returns arr as is if it is small enough
	protected ArrayList<String> getRandomInvite(ArrayList<String> arr) {

		// Each pass draws an index below the current size and removes it, so no friend is picked
		// twice. With 60 friends the first draw is in 0..59 and the last in 0..10, leaving 10 ids
		// in arr.
		ArrayList<String> rs = new ArrayList<String>();
		if (arr.size() > NUMBER_INVITE) {
			for (int i = 0; i < NUMBER_INVITE; i++) {
				Random random = new Random();
				int s = arr.size();
				int randomNumber = random.nextInt(s) + 0;
				rs.add(arr.get(randomNumber));
				arr.remove(randomNumber);

			}
			return rs;
		} else {
			// At or under the limit, the caller's own list object is returned, not a copy.
			rs = arr;
			return rs;
		}
	}

	// Loads the friend list in the background, then opens the request dialog on the UI thread
	protected void sendall() {
		// The Handler is created while handling the button click, so handleMessage runs on the UI
		// thread, where the dialog is built.
		Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// msg.obj is the list from getFriendFB, which getRandomInvite may shrink in place.
				ArrayList<String> arr = (ArrayList<String>) msg.obj;
				sendRequest(XinTienActivity.this, getRandomInvite(arr));
				super.handleMessage(msg);
			}

		};
		new Thread() {

			public void run() {
				ArrayList<String> arr = getFriendFB();
				// The what value 1 is not read by handleMessage.
				Message msg = handler.obtainMessage(1, arr);
				handler.sendMessage(msg);
			};
		}.start();

	}

	@Override
	protected void receiveData() {
	}

	@Override
	protected boolean onKeyBack() {

		// Passes back the current requests, minus any accepted or cancelled here, before
		// finishing.
		Bundle b = new Bundle();
		b.putParcelableArrayList("request", requests);
		startActivity(new Intent(this, MissionActivity2.class)
				.putExtras(b));
		finish();
		return false;
	}

	/**
	 * Called from init after requests is set. The no_message view is hidden only when at least one
	 * request exists.
	 */
	private void showDialogAsking() {

		listview = (ListView) findViewById(R.id.scrollView1);
		adapter = new AskingAdapter(getBaseContext());
		adapter.setMyArray(requests);
		adapter.setListener(this);
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		if (requests != null && requests.size() > 0) {
			((TextView) findViewById(R.id.no_message)).setVisibility(View.GONE);
		}
	}

	/**
	 * Formats the request id and then the token into LINK_DELETE_REQUEST. The response is only
	 * checked for null before logging.
	 */
	private void deleteRequest(String rid) {
		new Thread() {
			public void run() {
				String link = String.format(ConstantString.LINK_DELETE_REQUEST, rid, BemConfig.ACCESS_TOKEN);
				InputStream source = retrieveStream(link);
				if (source != null) {
					System.out.println("---------DELETED REQUEST =" + rid);
				}
			}
		}.start();

	}
	/**
	 * Builds no "to" list, so the user picks recipients in the dialog. The data JSON sets action
	 * "money", which getAppRequest and onAcceptListener branch on.
	 */
	private void sendRequestDialog(Activity act) {
	    Bundle params = new Bundle();
	    params.putString("message", "Xin tiền bạn!!!");
	    params.putString("data", "{\"action\":\"money\",\"des\":\"1\"}");
	    WebDialog requestsDialog = (
	        new WebDialog.RequestsDialogBuilder(this,
	            Session.getActiveSession(),
	            params))
	            .setOnCompleteListener(new WebDialog.OnCompleteListener() {

	                @Override
	                public void onComplete(Bundle values, FacebookException error) {
	                    if (error != null) {
	                        if (error instanceof FacebookOperationCanceledException) {
	                           toastCustomstandard("Request cancelled", 0);
	                        } else {
	                        	toastCustomstandard("Network Error", 0);
	                        }
	                    } else {
	                        final String requestId = values.getString("request");
	                        Set<String> keys = values.keySet();
	                        // The number of keys in the result bundle minus one, used only for
	                        // logging.
	                        int numInvite = keys.size() - 1;
	                        System.out.println("------- NUM INVITE ------- " + numInvite);
	                        // A result with no "request" id is reported as a cancel, the same as
	                        // the cancel exception.
	                        if (requestId != null) {
	                            toastCustomstandard("Request sent", 0);
	                        } else {
	                            toastCustomstandard("Request cancelled", 0);
	                        }
	                    }   
	                }

	            })
	            .build();
	    requestsDialog.show();
	}


	/**
	 * Each apprequests entry carries "data" as a JSON string whose action picks the message text;
	 * sender name and id come from "from". Entries are appended to requests on the worker thread,
	 * then the handler reruns showDialogAsking. If any entry fails to parse, the catch skips the
	 * handler message, so entries added before the failure stay without a refresh.
	 */
	private void getAppRequest() {

		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				showDialogAsking();
			}

		};
		Thread thread = new Thread() {

			@Override
			public void run() {
				String link = String.format(ConstantString.LINK_REQUEST_FACEBOOK,
						BemConfig.FB_ID, BemConfig.ACCESS_TOKEN);
				InputStream source = retrieveStream(link);

				try {
					if (source != null) {
						String result = getStringFromInputStream(source);
						JSONObject json = new JSONObject(result.toString())
								.getJSONObject("apprequests");
						JSONArray data = json.getJSONArray("data");
						if (data != null) {
							for (int i = 0; i < data.length(); i++) {
								AppRequest ar = new AppRequest();

								JSONObject obj = data.getJSONObject(i);
								ar.request_id = obj.getString("id");
								ar.data = obj.getString("data");
								JSONObject info = new JSONObject(ar.data);
								ar.action = info.getString("action");

								// An action other than these two leaves message unset.
								if (ar.action.equals("money"))
									ar.message = "Xin bạn koin";
								else if (ar.action.equals("send_money"))
									ar.message = "Tặng bạn koin";

								ar.created_time = obj.getString("created_time");
								JSONObject from = obj.getJSONObject("from");

								ar.name = from.getString("name");
								ar.fb_id = from.getString("id");
								requests.add(ar);
								System.out.println("Name = " + ar.name + "|"
										+ ar.request_id + "|" + ar.data);
							}
						}
						Message msg = handler.obtainMessage();
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		thread.start();

	}

	/**
	 * Same money request as sendRequestDialog, but "to" is prefilled with the comma-joined ids, so
	 * ids a and b become "a,b", at most NUMBER_INVITE of them when called from sendall.
	 */
	private void sendRequest(Activity act, ArrayList<String> suggestedFriends) {
		Bundle params = new Bundle();
		params.putString("message", "Xin tiền bạn!!!");
		params.putString("data", "{\"action\":\"money\",\"des\":\"1\"}");
		for (int i = 0; i < suggestedFriends.size(); i++) {
			System.out.println("---------------" + suggestedFriends.get(i));
		}
		params.putString("to", TextUtils.join(",", suggestedFriends));

		WebDialog requestsDialog = (new WebDialog.RequestsDialogBuilder(this,
				Session.getActiveSession(), params))
				.setOnCompleteListener(new WebDialog.OnCompleteListener() {

					@Override
					public void onComplete(Bundle values,
							FacebookException error) {

						if (error != null) {
							if (error instanceof FacebookOperationCanceledException) {
								toastCustomstandard("Request cancelled", 0);
							} else {
								toastCustomstandard("Network Error", 0);
							}
						} else {
							final String requestId = values.getString("request");
							if (requestId != null) {
								// Unlike the other dialogs, results here use a plain short Toast
								// on the given activity's application context.
								Toast.makeText(act.getApplicationContext(),
										"Request sent", Toast.LENGTH_SHORT)
										.show();
							} else {
								Toast.makeText(act.getApplicationContext(),
										"Request cancelled",
										Toast.LENGTH_SHORT).show();
							}
						}
					}

				}).build();
		requestsDialog.show();
	}

	/**
	 * Its data action "send_money" is what getAppRequest turns into the gift message and
	 * onAcceptListener turns into an fbMoney call.
	 */
	private void sendMoney(Activity act, String[] suggestedFriends) {
		Bundle params = new Bundle();
		params.putString("message", "Tặng bạn tiền!!!");

		params.putString("data", "{\"action\":\"send_money\",\"des\":\"1\"}");
		params.putString("to", TextUtils.join(",", suggestedFriends));

		WebDialog requestsDialog = (new WebDialog.RequestsDialogBuilder(this,
				Session.getActiveSession(), params))
				.setOnCompleteListener(new WebDialog.OnCompleteListener() {

					@Override
					public void onComplete(Bundle values,
							FacebookException error) {
						if (error != null) {
							if (error instanceof FacebookOperationCanceledException) {
								toastCustomstandard("Request cancelled", 0);
							} else {
								toastCustomstandard("Network Error", 0);
							}
						} else {
							final String requestId = values.getString("request");
							if (requestId != null) {
								toastCustomstandard("Request sent", 0);
							} else {
								toastCustomstandard("Request cancelled", 0);
							}
						}
					}

				}).build();
		requestsDialog.show();
	}

	@Override
	public void onCancelListener(int position) {
		System.out.println("onCancelListener " + position);
		// The id is read before remove because removing shifts every later entry down one index.
		deleteRequest(requests.get(position).request_id);
		requests.remove(position);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onAcceptListener(int position) {
		System.out.println("onAcceptListener " + position);
		ArrayList<String> frsa = new ArrayList<String>();
		if (requests.get(position).action.equals("send_money"))
			frsa.add(requests.get(position).fb_id);
		if (frsa.size() > 0)
			BemContext.instance.session.fbMoney(frsa);
		ArrayList<String> frs = new ArrayList<String>();
		if (requests.get(position).action.equals("money"))
			frs.add(requests.get(position).fb_id);
		// Copied into an array because sendMoney takes String[]; it holds zero or one id here.
		String[] sfrs = new String[frs.size()];
		for (int i = 0; i < frs.size(); i++)
			sfrs[i] = frs.get(i);
		if (frs.size() > 0)
			sendMoney(this, sfrs);
		deleteRequest(requests.get(position).request_id);
		requests.remove(position);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onFBLoginListener(int position) {

	}

	/**
	 * Opens the active session with login UI allowed. Once the user fetch returns a user, it
	 * issues an async GET on /me/apprequests with no parameters, and the completion callback
	 * ignores the response.
	 */
	private void deleteAppRequest() {
		try {
			Session.openActiveSession(XinTienActivity.this, true,
					new Session.StatusCallback() {

						@Override
						public void call(final Session session,
								SessionState state, Exception exception) {
							KLog.log(session.toString());
							// A closed session falls through to an empty statement, so only an
							// opened session issues requests.
							if (session.isOpened()) {
								Request.executeMeRequestAsync(session,
										new Request.GraphUserCallback() {
											@Override
											public void onCompleted(
													GraphUser user,
													Response response) {
												if (user != null) {
													new Request(session,
															"/me/apprequests",
															null,
															HttpMethod.GET,
															new Request.Callback() {
																private Bundle getRequestParameters() {
																	Bundle parameters = new Bundle(
																			1);
																	parameters
																			.putString(
																					"fields",
																					"from,id,message");
																	return parameters;
																}

																@Override
																public void onCompleted(
																		final Response response) {

																}
															}).executeAsync();
												}
											}

										});
							} else if (session.isClosed())
								;
						}

					});
		} catch (Exception e) {
			// Only exceptions thrown while opening the session are caught here; the callbacks run
			// later outside this try.
			e.printStackTrace();
		}
	}

	@Override
	public void onFBLogoutListener(int position) {

	}
}
