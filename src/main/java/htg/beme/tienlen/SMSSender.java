/*
 * Opens the device's messaging app with a number and prefilled text instead of sending directly,
 * so the user still has to press send. The four methods build the same intent and differ only in
 * the context type they take and the toast shown when starting the activity fails.
 */
package htg.beme.tienlen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class SMSSender {
	public static void sendSMS(String phoneNumber, String message,Activity act) {
		try {
			// ACTION_SENDTO with an sms: URI is routed to messaging apps; the draft text goes in
			// the "sms_body" extra.
			Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:"+ phoneNumber));
			i.putExtra("sms_body", message);

			act.startActivity(i);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("EXCEPTION");
			Toast.makeText(act.getBaseContext(), "Thiết bị của bạn không hỗ trợ gửi tin nhắn SMS, vui lòng sử dụng cú pháp để nạp tiền!", 3000).show();
		}
	}
	public static void sendSMSNEW(String phoneNumber, String message,Activity act) {
		try {
			Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:"+ phoneNumber));
			i.putExtra("sms_body", message);
			act.startActivity(i);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("EXCEPTION");
			Toast.makeText(act.getBaseContext(), "Thiết bị không gửi được tin nhắn SMS!", 3000).show();
		}
	}

	/**
	 * A call with an Activity argument resolves to the Activity overload above, so this one is
	 * chosen only for other Context types.
	 */
	public static void sendSMS(String phoneNumber, String message,Context act) {
		try {
			Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:"+ phoneNumber));
			i.putExtra("sms_body", message);
			act.startActivity(i);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("EXCEPTION");
			Toast.makeText(act, "Thiết bị không gửi dc tin nhắn SMS, xin vui lòng chuyển sang dùng thẻ cào.", 3000).show();
		}
	}
	public static void sendSMS2(String phoneNumber, String message,Context act) {
		try {
			Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:"+ phoneNumber));
			i.putExtra("sms_body", message);
			act.startActivity(i);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("EXCEPTION");
			Toast.makeText(act, "Thiết bị không gửi dc tin nhắn SMS.", 3000).show();
		}
	}
}
