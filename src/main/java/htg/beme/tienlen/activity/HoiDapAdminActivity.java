/*
 * Shows a question-and-answer conversation screen backed by a server session. init sends a first
 * history request, binds an adapter over the hoidap linked list and rebinds it one second later to
 * show what arrived. Replies of event type 30001 reach dispatchEvent, which splits them into
 * parallel type, message and time lists and inserts the entries into hoidap. Pull-to-refresh
 * repeats the request with the running line, flag and time values. Sending a message clears the
 * list and resets those values. Each rebind waits a fixed delay instead of running when the reply
 * arrives.
 */
package htg.beme.tienlen.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.adapter.HoiDap;
import htg.beme.tienlen.adapter.HoiDapAdapter;
import htg.beme.tienlen.net.KEvent;
import htg.beme.tienlen.proto.CommonVectorValue;
import htg.beme.tienlen.proto.ListMessageResponse;
import htg.beme.tienlen.util.KLog;
import htg.beme.tienlen.views.XListView;
import htg.ibeme.tienlen.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.Vector;

public class HoiDapAdminActivity extends BaseActivity implements XListView.IXListViewListener{
	private XListView mListView ;
	private Handler mHandler;
	private LinkedList<HoiDap> hoidap;
	/**
	 * flag holds the first integer of the latest reply, and oldFlag holds it as of the previous
	 * reply, starting at -1. line counts the entries received since the last reset.
	 */
	private int flag = 0, oldFlag = -1,line = 0;
	/**
	 * Holds the largest timestamp string seen so far, with "0" meaning none yet; it is sent back
	 * with each request.
	 */
	private String time= "0";
	private Vector vMsgProto;
	private EditText ed_noidung;
		
	/**
	 * These four lists run in parallel, so index i in each describes the same entry; each 30001
	 * reply clears them before refilling.
	 */
	private ArrayList<Integer> lst_Type = new ArrayList<Integer>();
	private ArrayList<String> lst_Mes = new ArrayList<String>();
	private ArrayList<String> lst_Time = new ArrayList<String>();
	private ArrayList<String> lst_TimeDate = new ArrayList<String>();
	private Button bt_chat;
	private ListMessageResponse lstMsgProto;
	private HoiDapAdapter hoidapAdap;
	private int indexFocus=0;
	private int oldsFlag;
	@Override
	public void onClick(View v) {
	
	}

	/**
	 * After going back, clears the shared notify flag and the question counter.
	 */
	public void backActivity(View view) {
		super.backActivity(view);	
		back2Activity();
		BemContext.instance.isNewNotify = false;
		BemContext.instance.numberHoidap=0;
	}
	
	public void huongdanHoidap(View view) {
		final Dialog mDialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		mDialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		mDialog.setContentView(R.layout.dialog_huongdanhoidap);
		
		mDialog.findViewById(R.id.close).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						mDialog.dismiss();
					}
				});
		mDialog.show();
	}
	
	protected void onStart() {
		super.onStart();
		KLog.googleAnalytics(this, "Hỏi Đáp");
	}
	
	@Override
	protected void init() {
		setContentView(R.layout.activity_hoidap_admin);
		mainLayout = (RelativeLayout) findViewById(R.id.table);
		RelativeLayout layoutListHoi = (RelativeLayout)findViewById(R.id.layoutmain);
		 mListView = (XListView)findViewById(R.id.lv_hoidap);
		   mListView.setPullLoadEnable(true);
		    ed_noidung = (EditText)findViewById(R.id.ed_noidung);
		    bt_chat = (Button)findViewById(R.id.bt_hoidap);
		  
		    hoidap = new LinkedList<HoiDap>(); 
		    mHandler = new Handler();
		  
		    BemContext.instance.session.hoidapRequest(line, flag, time);
		    
		    hoidapAdap = new HoiDapAdapter(HoiDapAdminActivity.this  ,hoidap);
		    mListView.setAdapter(hoidapAdap);
		    
		    mListView.setXListViewListener(this);
		    
		    // Rebinding after one second shows entries added by dispatchEvent in the meantime;
		    // size()-1 selects the last row, or -1 when the list is empty.
		    mHandler.postDelayed( new Runnable(){

				@Override
				public void run() {
					hoidapAdap = new HoiDapAdapter(HoiDapAdminActivity.this  ,hoidap);
					mListView.setAdapter(hoidapAdap);
					int selected = hoidap.size()-1;
					mListView.setSelection(selected);
				}
		    	
		    }, 1000);
		    addNotification();
			showLoadingNow();
			
			mListView.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					System.out.println("Chạy vào đây");
					ed_noidung.setImeOptions(EditorInfo.IME_ACTION_SEND | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
					InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(ed_noidung.getWindowToken(), 0);
					return false;
				}
			});
			
		    bt_chat.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					System.out.println("Noi dung chat:"+ed_noidung.getText());
					// matches("") is true only for empty text, so whitespace-only text is still
					// sent.
					if(ed_noidung.getText().toString().matches("") == false){	
						hoidap.clear();
						flag = 0;
						// oldFlag is reset to 0 rather than -1, so the next reply keeps it, and
						// flag - 0 entries count as new ones to append.
						oldFlag = 0;
					line= 0;
					time = "0";
					BemContext.instance.session.hoidapSend(ed_noidung.getText().toString());
		    		ed_noidung.setText("");
		    		ed_noidung.setImeOptions(EditorInfo.IME_ACTION_SEND | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		    		InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		    		imm.hideSoftInputFromWindow(ed_noidung.getWindowToken(), 0);
		    		mHandler.postDelayed( new Runnable(){

		    			@Override
		    			public void run() {
		    				 hoidapAdap = new HoiDapAdapter(HoiDapAdminActivity.this  ,hoidap);
		    				 // Selecting size() scrolls past the last row, to the bottom of the
		    				 // list.
		    				 int seclectedIndex = hoidap.size();
		    				
		    				 mListView.setAdapter(hoidapAdap);
		    				mListView.setSelection(seclectedIndex);
						    
		    				onLoad();
		    			}
		    	    	
		    	    }, 1000);
				  }
				}
			});
		}
	
	private void onLoad() {
    	mListView.stopRefresh();
    	mListView.stopLoadMore();
    }
	
	@Override
	public void onRefresh() {
		// Snapshots the list size and oldFlag before the reply changes them, so the delayed
		// runnable can measure what arrived.
		indexFocus = hoidap.size();
		oldsFlag = oldFlag;
		BemContext.instance.session.hoidapRequest(line, flag, time);
		mHandler.postDelayed( new Runnable(){

			@Override
			public void run() {
				hoidapAdap = new HoiDapAdapter(HoiDapAdminActivity.this  ,hoidap);
				int seclectedIndex ;
				if(flag>oldsFlag ){
					seclectedIndex = hoidap.size();
				}
				else {
					
					seclectedIndex = line - indexFocus;
					
				} 
				mListView.setAdapter(hoidapAdap);
				mListView.setSelection(seclectedIndex);
			    
				onLoad();
			}
	    	
	    }, 2000);
		
	}

	@Override
	public void onLoadMore() {
	    	// Requests nothing; it only redraws the current adapter and stops the indicators after
	    	// two seconds.
	    	mHandler.postDelayed( new Runnable(){

				@Override
				public void run() {
					hoidapAdap.notifyDataSetChanged();
					onLoad();
				}
		    	
		    }, 2000);
	}

	public void dispatchEvent(KEvent event) {
		super.dispatchEvent(event);
		switch (event.getType()) {

		case 19:
			// Stores the message list and its vector from a type-19 event.
			lstMsgProto = (ListMessageResponse) event.getObject();
			vMsgProto = lstMsgProto.getLstMessage();

			break;
		
		case 30001:	
			hideLoading();
			CommonVectorValue rs = (CommonVectorValue)event.getObject();
			lst_Type.clear();
			lst_Mes.clear();
			lst_Time.clear();
			lst_TimeDate.clear();
		if(rs.getLstIntValue()!=null){
			Vector<Long> listInt = rs.getLstIntValue();
			// The first integer is the flag; the following integers are the entry types, one per
			// entry.
			if(oldFlag < 0)
				oldFlag = listInt.get(0).intValue();
			flag = listInt.get(0).intValue();
			for(int i = 1;i<listInt.size();i++){
				lst_Type.add(listInt.get(i).intValue());
				
			}
			line+=lst_Type.size();
			
		}	
		if(rs.getLstStringValue() != null){
			Vector<String> listString = rs.getLstStringValue();
			System.out.println("list String: "+listString.size());
			// Strings alternate message, timestamp, so even indices are messages and odd indices
			// are epoch-millisecond strings.
			for(int i = 0;i<listString.size();i+=2){
				lst_Mes.add(listString.get(i));
			}
		
			for(int i = 1;i<listString.size();i+=2){
				lst_Time.add(listString.get(i));
				// compareTo is lexicographic, so this keeps the newest time only while the digit
				// strings have equal length.
				if(time.compareTo(listString.get(i)) < 0)
					time = listString.get(i);
				// parseLong throws if the time string is not numeric.
				Date date = new Date(Long.parseLong(listString.get(i)));
				SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm:ss dd-MM-yyyy ");
				lst_TimeDate.add(sDateFormat.format(date));
			}
		}else
			time = "0";
			
		// entries beyond the new-message count go on top, the new ones are appended at the bottom
		for(int i = flag - oldFlag;i<lst_Type.size();i++)
			hoidap.addFirst(new HoiDap(lst_Type.get(i), lst_Mes.get(i), lst_TimeDate.get(i)));
		for(int i =((flag - oldFlag) - 1);i >=0 ;i--)
			hoidap.addLast(new HoiDap(lst_Type.get(i), lst_Mes.get(i), lst_TimeDate.get(i)));
		// Saving flag here makes the next reply count only the entries newer than this one.
		oldFlag = flag;
		break;
		default:
			break;
		}
	}
	
	@Override
	protected void receiveData() {
	
	}
	@Override
	protected boolean onKeyBack() {
		// Clears the question counter before navigating back; it returns false.
		BemContext.instance.numberHoidap =0;
		back2Activity();
		return false;
	}

	
}
