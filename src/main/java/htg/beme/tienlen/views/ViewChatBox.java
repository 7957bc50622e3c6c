/*
 * Builds the in-room bar that holds the chat and charge buttons. It picks one of two layouts from
 * the game code in BemContext.instance and exposes the btn_chat and btn_charge views as public
 * fields.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import htg.beme.tienlen.BemContext;
import htg.ibeme.tienlen.R;

public class ViewChatBox extends LinearLayout {

	public	Button		btnCharge;
	public	Button		btnChat;
	
	public ViewChatBox(Context context) {
		super(context);
		String inflater = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(inflater);
		// Game codes chan, poker and xocdia use view_chat_on_room_chan, and every other code uses
		// view_chat_on_room. A null currentGameCode throws here.
		if (BemContext.instance.currentGameCode.equals("chan") || BemContext.instance.currentGameCode.equals("poker") || BemContext.instance.currentGameCode.equals("xocdia")) {
			li.inflate(R.layout.view_chat_on_room_chan, this, true);
		} else {
			li.inflate(R.layout.view_chat_on_room, this, true);
		}
		
		btnChat   = (Button) findViewById(R.id.btn_chat);
		btnCharge = (Button) findViewById(R.id.btn_charge);
	}

}
