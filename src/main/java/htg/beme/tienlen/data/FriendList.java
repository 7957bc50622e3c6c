/*
 * Keeps three user vectors; add methods append to them, removal drops the first user with a given
 * username, and sort moves offline users behind online ones in all three.
 */
package htg.beme.tienlen.data;

import java.util.Vector;

public class FriendList {
	public Vector<User> vWaitResponse = new Vector<User>();
	public Vector<User> vInvited = new Vector<User>();
	public Vector<User> vFriend = new Vector<User>();

	public FriendList() {
	}

	public void addWaitResponse(User user) {
		vWaitResponse.addElement(user);
	}

	public void addInvited(User user) {
		vInvited.addElement(user);
	}

	public void addFriend(User user) {
		vFriend.addElement(user);
	}

	public void addInvited(String username) {

	}

	public void addFriend(String username) {

	}

	/**
	 * Stops after the first match, so a duplicate username leaves later entries in place.
	 */
	public void removeWaitResponse(String username) {
		User user;
		for (int i = 0; i < vWaitResponse.size(); i++) {
			user = vWaitResponse.elementAt(i);
			if (user.getUsername().equals(username)) {
				vWaitResponse.removeElement(user);
				break;
			}
		}
	}

	public void removeFriend(String username) {
		User user;
		for (int i = 0; i < vFriend.size(); i++) {
			user = vFriend.elementAt(i);
			if (user.getUsername().equals(username)) {
				vFriend.removeElement(user);
				break;
			}
		}
	}

	public void sort() {
		vFriend = sortOnlineToTop(vFriend);
		vWaitResponse = sortOnlineToTop(vWaitResponse);
		vInvited = sortOnlineToTop(vInvited);
	}

	private Vector<User> sortOnlineToTop(Vector<User> vUser) {
		Vector<User> vTemp = new Vector<User>();
		User u;
		// Walks backward so removeElementAt does not shift unvisited entries; online users keep
		// their order while offline ones end up reversed, e.g. [A off, X on, B off] becomes [X, B,
		// A].
		for (int i = vUser.size() - 1; i >= 0; i--) {
			u = vUser.elementAt(i);
			if (!u.isOnline()) {
				vTemp.addElement(u);
				vUser.removeElementAt(i);
			}
		}

		for (int i = 0; i < vTemp.size(); i++) {
			vUser.addElement(vTemp.elementAt(i));
		}
		return vUser;
	}
}
