/*
 * Keeps one shared session-state object, created eagerly in the static instance field, that
 * bundles the socket session with login, balance and UI flags. The private constructor builds the
 * K2P session once. connect, isConnected and close all delegate to that same object, so every
 * caller shares one connection.
 */
package htg.beme.tienlen;

import android.content.Context;
import android.graphics.drawable.Drawable;

import htg.beme.tienlen.data.Tygia;
import htg.beme.tienlen.net.K2P;

import java.util.ArrayList;
import java.util.Vector;

public class BemContext {
	public static BemContext instance = new BemContext();

	public long hostIndex = -2L;
	public String currentGameCode = "";
	/** session id */
	public String sessionId;
	/** use set socket connect */
	public K2P session;
	public int gender, serverId;
	public long balance;
	public String screen_name, username, password;

	public Context context;
	public ArrayList<String> listTitle = new ArrayList<String>();
	public ArrayList<String> listContent = new ArrayList<String>();
	public boolean isMessenger = false;
	public boolean isChangeServer = false;
	public boolean isHoiDap = false;
	public boolean isNewNotify = true;
	public boolean is_Notify_Forum = false;
	public int numberHoidap;
	public boolean isQuick = false;
	public int timeQuick = 0;
	public String imgAvatar;
	public boolean exitApp = false;
	public boolean reconnect = true;

	public Drawable myavatar;

	/**
	 * Both vectors stay null until assigned, so readers must check for null.
	 */
	public Vector<Long> blinds = null;
	public Vector<String> disableGames = null;

	public boolean isLoggedFacebook = false;

	public boolean ignoreInvite = false;

	public int indexDisconect = 0;

	public int indexCount = 0;

	public Tygia tygia;
	
	public String requestId;
	
	public int avatarId;

	private BemContext() {
		this.session = new K2P();

	}

	public void connect() throws Exception {
		// Exceptions from session.connect() are caught and dropped here, so callers learn the
		// outcome only through isConnected().
		try {
			session.connect();
		} catch (Exception e) {
		}
	}

	public boolean isConnected() {
		return session.isConnected();
	}

	public void close() {
		try {
			session.disConnect();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
