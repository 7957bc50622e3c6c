/*
 * Runs the table screen for a 13-card game with seats at positions 0, 3, 6 and 9. Seat 6 is the
 * local player. receiveData loads the roster from the launching Intent, and dispatchEvent then
 * follows server events through one round: deal, sort status, group-by-group comparison, a one-off
 * announcement and final balances. The local hand lives in cardsView6h and is read as three
 * groups: indices 0-2, 3-7 and 8-12. After dealing and after each drag-swap, MaubinhChiChecker
 * rates each group and the chi1..chi3 labels are redrawn from the maubinh drawable table. The
 * flags onMove, onTransiton and cardsView6h.canTouch are shared by the touch listener and the
 * animation callbacks, so a swap animation must finish before another drag starts.
 */
package htg.beme.tienlen.activity;

import android.content.Intent;
import android.gesture.GestureOverlayView;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.Cards;
import htg.beme.tienlen.Util;
import htg.beme.tienlen.animation.AnimationUtil;
import htg.beme.tienlen.data.ChatMessage;
import htg.beme.tienlen.data.MaubinhChiChecker;
import htg.beme.tienlen.data.ReadyStatus;
import htg.beme.tienlen.gambling.MaubinhPlayerResult;
import htg.beme.tienlen.gambling.TienlenMbResult;
import htg.beme.tienlen.net.KEvent;
import htg.beme.tienlen.parceableobject.BasePlayer;
import htg.beme.tienlen.parceableobject.TienlenPlayer;
import htg.beme.tienlen.parceableobject.TienlenPlayers;
import htg.beme.tienlen.util.KLog;
import htg.beme.tienlen.views.ActionGroupMaubinh;
import htg.beme.tienlen.views.AvatarView;
import htg.beme.tienlen.views.CardView;
import htg.beme.tienlen.views.CardsView;
import htg.beme.tienlen.views.MaubinhCardsView;
import htg.beme.tienlen.views.MaubinhHelpView;
import htg.beme.tienlen.views.MyAvatarView;
import htg.ibeme.tienlen.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Position 6 is drawn with player_6h and cardsView6h. Positions 0, 3 and 9 use
 * player_12h/cards_12h, player_3h/cards_3h and player_9h/cards_9h. Every seat switch in this class
 * maps a roster position to those pairs.
 */
public class GameMaubinhActivity extends BaseGameActivity {

	/**
	 * Roster shared by every handler. Players are found by a linear scan on username, and
	 * setTienlenPlayers redraws all seats from its flags.
	 */
	public TienlenPlayers players;

	/**
	 * Card rows for the other seats. init gives each its position through setPos and disables
	 * input, so they only display cards the server reveals.
	 */
	MaubinhCardsView cards_12h, cards_3h, cards_9h;
	/**
	 * Local hand. Its indices 0-2, 3-7 and 8-12 are read as three groups by the swap code, the
	 * dealing code and compareChi, so it is expected to hold 13 cards.
	 */
	public MaubinhCardsView cardsView6h;

	/**
	 * Buttons taken from ActionGroupMaubinh get the BTN_* ids in initActionLayer so onClick can
	 * switch on them. btn_help comes from the layout instead.
	 */
	Button btn_blind, btn_done, btn_kick, btn_lock, btn_number_player,
			btn_ready, btn_start, btn_unready, btn_sort_done, btn_sort_again,
			btn_option, btn_help;

	/**
	 * Label offsets set in setMyCards to a third of card width and a quarter of card height. For
	 * example, a 90x120 card gives 30 and 30. They are added to the coordinates stored on
	 * cardsView6h when the labels are placed.
	 */
	int xDistance, yDistance;

	/**
	 * Containers around the other seats' card rows. init and resetWhenFinish hide them. compareChi
	 * (first group) and event 1803 show them.
	 */
	RelativeLayout layout_card_12h, layout_card_3h, layout_card_9h;

	/**
	 * Ids assigned with setId so onClick can tell the action buttons apart. The menu ids 1100-1103
	 * handled in onClick are literals, not constants here.
	 */
	final int BTN_READY = 100;
	final int BTN_UNREADY = 101;
	final int BTN_KICK = 102;
	final int BTN_BLIND = 103;
	final int BTN_NUMBER_PLAYER = 104;
	final int BTN_LOCK = 105;
	final int BTN_START = 106;
	final int BTN_DONE = 107;
	final int BTN_SORT_DONE = 108;
	final int BTN_SORT_AGAIN = 109;
	final int BTN_OPTION = 110;

	// default time
	final static int TIME_MAUBINH = 60 * 1000;

	/**
	 * Table stake read from the Intent. Event 1706 replaces it, and it seeds the blind dialog from
	 * menu id 1100.
	 */
	long deposit;
	/**
	 * ketqua compares result rows with this name to pick the seat chips fly to. With no match,
	 * winPostion stays -1 and every chip is sent to window point (0,0).
	 */
	String winUser = "";
	/**
	 * Read by event 1802: while false, the first comparison forces the local hand into its
	 * sorted-done state.
	 */
	boolean sortdone = false;

	/**
	 * Action bar. The integer given to setActiveAction (0-6 in this class) selects which buttons
	 * ActionGroupMaubinh shows, and serverToggleReady reads it back with getAction.
	 */
	ActionGroupMaubinh actions;

	/**
	 * Group labels placed next to the three local groups. Each transitionAddView call replaces all
	 * three, and only the trio from the last dealt card is laid out and added to table.
	 */
	ImageView chi1, chi2, chi3;

	// per chi type: [0] drawable, [1] width, [2] height
	int[][] maubinh = new int[3][24];
	/**
	 * Counts event-1802 messages in the current round. Event 8 resets it to 0. The first message
	 * hides other avatars and stops the timer, and the running count is passed to compareChi to
	 * pick which group to reveal.
	 */
	int number_of_chi = 0;
	/**
	 * Set by event 1803 and cleared by event 8. In event 14 it forces a balance-change popup for
	 * every result row.
	 */
	boolean superwin = false;

	/**
	 * Help overlay created in addHelp and toggled by btn_help.
	 */
	MaubinhHelpView helpview;
	/**
	 * Second floating card used only in a swap, so two faces can slide in opposite directions at
	 * once.
	 */
	View card_animation2;

	int countTouch = 0;
	long delayTime = 0;
	/**
	 * Guard set on a release and cleared when a transition animation ends or event 14 arrives.
	 * While it is true, further releases are ignored, so only one swap or return animation runs at
	 * a time.
	 */
	boolean onTransiton = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reports this screen under the tag "Binh" through KLog each time the activity becomes
		// visible.
		KLog.googleAnalytics(this, "Binh");
	}

	/**
	 * Drag-to-swap handler for the local hand. ACTION_DOWN records the raw point. The first
	 * ACTION_MOVE while canTouch is true lifts the card into the card_moving overlay, and later
	 * moves highlight the card under the finger. ACTION_UP either swaps the two cards with
	 * animation or slides the card back to its slot. rawX, rawY, dX, dY, oldStt, onMove and the
	 * overlay views are inherited fields.
	 */
	public View.OnTouchListener dragt = new View.OnTouchListener() {

		@SuppressWarnings("static-access")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			boolean result = false;
			// Ids outside 0..51 are not handled, and the touch is reported as not consumed.
			if (v.getId() >= 52 || v.getId() < 0)
				return false;
			else {
				// card_moving's own params are edited and reapplied, so the floating card follows
				// the finger without a new params object.
				RelativeLayout.LayoutParams par = (RelativeLayout.LayoutParams) card_moving
						.getLayoutParams();
				switch (event.getAction()) {

				case MotionEvent.ACTION_MOVE:

					float newX = event.getRawX();
					float newY = event.getRawY();

					// Straight-line distance from the down point. Any distance above zero starts a
					// drag, so there is no slop threshold.
					float distance = (float) Math.sqrt((newX - rawX)
							* (newX - rawX) + (newY - rawY) * (newY - rawY));
					// Already dragging: move the overlay and keep exactly one target highlighted.
					if (onMove) {
						oldStt = ((CardView) v).getStt();
						// Places the floating card with the finger at its bottom centre. For
						// example, finger (400,700) and a card 80x110 give left 360 and top 590.
						par.topMargin = (int) event.getRawY() - v.getHeight();
						par.leftMargin = (int) event.getRawX() - v.getWidth()
								/ 2;
						card_moving.setLayoutParams(par);
						// onView returns the hand index under the raw point, or -1 when the point
						// is over no card.
						int o = onView(cardsView6h, newX, newY);
						if (o != -1 && o != oldStt) {
							if (!((CardView) cardsView6h.getCards().get(o))
									.isFocus()) {
								((CardView) cardsView6h.getCards().get(o))
										.setFocus(true);
							}
						}

						// Clears focus on every card except index o, so only the current target
						// stays highlighted.
						if (o != -1) {
							for (int i = cardsView6h.getCards().size() - 1; i >= 0; i--) {
								if (((CardView) cardsView6h.getCards().get(i))
										.isFocus() && i != o) {
									((CardView) cardsView6h.getCards().get(i))
											.setFocus(false);
								}
							}
						}
					} else {
						// Starts a drag only while canTouch is true. canTouch is false during
						// dealing-free return animations and until transition ends.
						if (distance > 0 && cardsView6h.canTouch) {
							onMove = true;
							oldStt = ((CardView) v).getStt();
							KLog.log("OSTT ON MOVE =" + oldStt);
							// The card's window position is saved in dX, dY as the return
							// destination used at the end of the release branch.
							int[] location = new int[2];
							v.getLocationInWindow(location);
							int xv = location[0];
							int yv = location[1];

							dX = xv;
							dY = yv;

							par.height = v.getHeight();
							par.width = v.getWidth();
							par.topMargin = yv;
							par.leftMargin = xv;
							card_moving.setLayoutParams(par);

							card_moving.setVisibility(View.VISIBLE);
							// Both the drag overlay and card_animation take the dragged card's
							// face, so a plain return animation shows the same card.
							card_moving.setBackgroundResource(Cards.cards[((CardView) v)
									.getCardId()]);

							card_animation
									.setBackgroundResource(Cards.cards[((CardView) v)
											.getCardId()]);

							// Hiding the source card makes it look lifted, and any earlier
							// highlight is cleared.
							v.setVisibility(View.INVISIBLE);
							for (int i = 0; i < cardsView6h.getCards().size(); i++) {
								if (((CardView) cardsView6h.getCards().get(i))
										.isFocus()) {
									((CardView) cardsView6h.getCards().get(i))
											.setFocus(false);
								}
							}

						}

					}
					break;
				case MotionEvent.ACTION_DOWN:
					rawX = event.getRawX();
					rawY = event.getRawY();
					break;
				case MotionEvent.ACTION_UP:
					KLog.log("OnTransition = " + onTransiton);
					// A release during a running animation is ignored, which prevents overlapping
					// swaps.
					if (onTransiton)
						return false;
					onTransiton = true;
					if (onMove) {
						par.topMargin = (int) event.getRawY() - v.getHeight();
						par.leftMargin = (int) event.getRawX() - v.getWidth()
								/ 2;
						card_moving.setLayoutParams(par);

						card_animation.setVisibility(View.VISIBLE);
						card_animation2.setVisibility(View.VISIBLE);
						card_moving.setVisibility(View.INVISIBLE);

						// Drop target index. A valid target other than the source takes the swap
						// branch. Anything else falls through to the return path.
						int id = onView(cardsView6h, event.getRawX(),
								event.getRawY());

						KLog.log("OSTT ON UP =" + oldStt + "|" + id);

						if (id != -1) {
							if (oldStt != id) {

								// Both card ids are read before either is overwritten, so the swap
								// below does not lose one.
								int tmpCard = ((CardView) cardsView6h
										.getCards().get(oldStt)).getCardId();
								int tmpNewCard = ((CardView) cardsView6h
										.getCards().get(id)).getCardId();

								for (int i = 0; i < cardsView6h.getCards()
										.size(); i++) {
									if (((CardView) cardsView6h.getCards().get(
											i)).isFocus())
										((CardView) cardsView6h.getCards().get(
												i)).setFocus(false);
								}
								// Target slot position is read first, then oldStt's position is
								// read into the same array later. Both are window coordinates,
								// like the drag overlay.
								int[] loca = new int[2];
								((CardView) cardsView6h.getCards().get(id))
										.getLocationInWindow(loca);

								int xv1 = loca[0];
								int yv1 = loca[1];

								card_animation
										.setBackgroundResource(Cards.cards[((CardView) cardsView6h
												.getCards().get(id)).getCardId()]);

								// card_animation2 takes the dragged card's face (read before
								// setCardId) and card_animation takes the target's face, so each
								// overlay shows the card that ends up in its destination slot.
								card_animation2
										.setBackgroundResource(Cards.cards[((CardView) cardsView6h
												.getCards().get(oldStt))
												.getCardId()]);

								((CardView) cardsView6h.getCards().get(oldStt))
										.getLocationInWindow(loca);

								int xv2 = loca[0];
								int yv2 = loca[1];

								((CardView) cardsView6h.getCards().get(id))
										.setVisibility(View.INVISIBLE);
								((CardView) cardsView6h.getCards().get(id))
										.setCardId(tmpCard);

								((CardView) cardsView6h.getCards().get(oldStt))
										.setCardId(tmpNewCard);
								((CardView) cardsView6h.getCards().get(oldStt))
										.setVisibility(View.INVISIBLE);

								// Rebuilds the three groups from the swapped hand: indices 0-2
								// form cardIds3, 3-7 form cardIds2 and 8-12 form cardIds1. Fewer
								// than 13 cards would make get(i) throw.
								List<Integer> cardIds1 = new ArrayList<Integer>();
								List<Integer> cardIds2 = new ArrayList<Integer>();
								List<Integer> cardIds3 = new ArrayList<Integer>();
								for (int i = 0; i < 3; i++) {
									int tmp = ((CardView) cardsView6h
											.getCards().get(i)).getCardId();
									cardIds3.add(tmp);
								}
								for (int i = 3; i < 8; i++) {
									int tmp = ((CardView) cardsView6h
											.getCards().get(i)).getCardId();
									cardIds2.add(tmp);
								}
								for (int i = 8; i < 13; i++) {
									int tmp = ((CardView) cardsView6h
											.getCards().get(i)).getCardId();
									cardIds1.add(tmp);
								}

								MaubinhChiChecker check3 = new MaubinhChiChecker(
										cardIds3);
								MaubinhChiChecker check2 = new MaubinhChiChecker(
										cardIds2);
								MaubinhChiChecker check1 = new MaubinhChiChecker(
										cardIds1);

								// checkChi returns a type index into maubinh[0], so each label
								// immediately shows the new rating of its group.
								chi1.setBackgroundResource(maubinh[0][check1
										.checkChi()]);
								chi2.setBackgroundResource(maubinh[0][check2
										.checkChi()]);
								chi3.setBackgroundResource(maubinh[0][check3
										.checkChi()]);

								// Two animations run together. The dragged face flies from the
								// drop point to the target slot, and the target's face flies from
								// the target slot to the source slot. Each reveals its real card
								// when it ends.
								transition(par.leftMargin, par.topMargin, xv1,
										yv1, card_animation2, (View) cardsView6h
												.getCards().get(id));

								transition(xv1, yv1, xv2, yv2, card_animation,
										(View) cardsView6h.getCards().get(oldStt));
								return true;

							}
						}

						// Return path, used when dropped outside the hand or on its own slot.
						// Touch is disabled and the card slides from the drop point back to dX,
						// dY.
						card_animation2.setVisibility(View.INVISIBLE);
						cardsView6h.canTouch = false;
						for (int i = 0; i < cardsView6h.getCards().size(); i++) {
							if (((CardView) cardsView6h.getCards().get(i))
									.isFocus())
								((CardView) cardsView6h.getCards().get(i))
										.setFocus(false);
						}
						transition(par.leftMargin, par.topMargin, dX, dY,
								card_animation, (View) cardsView6h.getCards().get(
										oldStt));
						return true;
					} else {
						// Release without a drag: nothing moved, so the guard is cleared at once
						// and the touch stays unconsumed.
						result = false;
						onTransiton = false;
						rawX = event.getRawX();
						rawY = event.getRawY();
					}
				}
			}
			return result;
		}
	};

	/**
	 * Puts the table back to its between-rounds state. It shows the other avatars again, marks
	 * everyone not playing and redraws, hides the other seats' containers, empties every hand and
	 * removes the three group labels. The ready, unready and done buttons call it.
	 */
	protected void resetWhenFinish() {
		hideUserWhenCompareChi(false);

		for (int i = 0; i < players.lstTienlenPlayer.size(); i++) {
			players.lstTienlenPlayer.get(i).isPlaying = false;
		}
		setTienlenPlayers(false);

		layout_card_3h.setVisibility(View.INVISIBLE);
		layout_card_9h.setVisibility(View.INVISIBLE);
		layout_card_12h.setVisibility(View.INVISIBLE);
		
		
		cardsView6h.reset();
		cardsView6hTmp.reset();
		cards_dropped.reset();

		// Empty vectors are set after reset, so each view holds zero cards rather than the last
		// round's hand.
		cards_dropped.setCardVector(new Vector<Integer>());
		cardsView6h.setCardVector(new Vector<Integer>());
		cardsView6hTmp.setCardVector(new Vector<Integer>());

		// Labels are dropped from both views and table, so later cleanup loops over views no
		// longer touch them.
		if (chi1 != null) {
			views.remove(chi1);
			table.removeView(chi1);
		}
		if (chi2 != null) {
			views.remove(chi2);
			table.removeView(chi2);
		}
		if (chi3 != null) {
			views.remove(chi3);
			table.removeView(chi3);
		}

	}

	/**
	 * Shows the banner for a type index, sized by maubinh[1] and maubinh[2] and offset per seat.
	 * Indices outside 0..23 are ignored. For example, type 9 at seat 6 (183x50) moves the anchor
	 * up 50 and right 91.
	 */
	private void showTypeOfChi(int type, String username) {
		if (type > 23 || type < 0)
			return;
		int w = maubinh[1][type];
		int h = maubinh[2][type];
		// getPoint gives the seat anchor for the username. The switch below then nudges it by
		// seat.
		Point p = getPoint(
				(List<BasePlayer>) (List<?>) players.lstTienlenPlayer, username);
		for (int i = 0; i < players.lstTienlenPlayer.size(); i++) {
			if (players.lstTienlenPlayer.get(i).username.equals(username)) {
				switch (players.lstTienlenPlayer.get(i).position) {
				case 0: {
					// Seat 0 puts the banner below the avatar, using player_3h's height as the
					// shared avatar height.
					p.y += player_3h.getHeight();
					p.x += w / 2;
					break;
				}

				case 3: {
					p.y -= h / 2;
					p.x -= w / 3;
					break;
				}

				case 6: {
					p.y -= h;
					p.x += w / 2;
					break;
				}

				case 9: {
					p.y -= h / 2;
					p.x += w / 2;
					break;
				}
				}
			}
		}
		AnimationUtil.addStatusAnimation(table, p, w, h, maubinh[0][type]);
	}

	/**
	 * Handles one player's row of a comparison step. It shows the banner for typeOfChi, floats the
	 * money amount above the player's avatar and reveals the group named by number (1, 2 or 3).
	 * The local seat uses showChi, and other seats fill their card row. description is not read
	 * here.
	 */
	private void compareChi(String userName, int typeOfChi, String description,
			long money, Vector<Integer> vCards, int number) {
		MaubinhCardsView cardsview = null;
		RelativeLayout layoutCard = null;
		int p = -1;
		for (int i = 0; i < players.lstTienlenPlayer.size(); i++) {
			if (players.lstTienlenPlayer.get(i).username.equals(userName)) {
				int pos = players.lstTienlenPlayer.get(i).position;
				showTypeOfChi(typeOfChi, userName);

				// Seat 6 leaves layoutCard null. That is allowed because the local branch below
				// never uses it.
				switch (pos) {
				case 0: {
					cardsview = cards_12h;
					p = 0;
					layoutCard = layout_card_12h;
					break;
				}

				case 3: {
					cardsview = cards_3h;
					p = 3;
					layoutCard = layout_card_3h;
					break;
				}

				case 6: {
					cardsview = cardsView6h;
					p = 6;
					break;
				}

				case 9: {
					cardsview = cards_9h;
					p = 9;
					layoutCard = layout_card_9h;
					break;
				}
				}
				if (p != -1) {
					// p1 is the avatar's centre and p2 its top centre, both derived from the
					// getPoint anchor with player_3h's size. showUpKoin2 animates the money value
					// between them.
					Point point = getPoint(
							(List<BasePlayer>) (List<?>) players.lstTienlenPlayer,
							userName);
					Point p1 = new Point();
					p1.x = point.x + player_3h.getWidth() / 2;
					p1.y = point.y + player_3h.getHeight() / 2;
					Point p2 = new Point();
					p2.x = point.x + player_3h.getWidth() / 2;
					p2.y = point.y;
					AnimationUtil.showUpKoin2(table, money, p1, p2);
				}
				if (cardsview != null) {
					cardsview.setVisibility(View.VISIBLE);
					if (cardsview.equals(cardsView6h)) {
						cardsview.showChi(p, number, vCards);
					} else {
						// For the first group, the other seat's row becomes 13 slots: eight -1
						// placeholders then the five cards, which fill indices 8-12 where that
						// group sits in a hand. If the row has not exactly 5 cards, only the
						// placeholders are set.
						if (number == 1) {
							layoutCard.setVisibility(View.VISIBLE);
							Vector<Integer> v = new Vector<Integer>();
							for (int j = 0; j < 8; j++) {
								v.add(-1);
							}
							if (vCards.size() == 5) {
								for (int j = 0; j < 5; j++) {
									v.add(vCards.get(j));
								}
							}
							cardsview.setCardVector(v);
						} else if (number == 2)
							cardsview.showChi(p, number, vCards);
						else if (number == 3)
							cardsview.showChi(p, number, vCards);
					}

				}
			}
		}
	}

	/**
	 * Sends the local arrangement to the server. The first element is 1 for done or 0 for sort
	 * again, followed by the card ids from index 12 down to 0, so a 13-card hand gives 14 values.
	 * showLoading stays until event 1801 hides it.
	 */
	private void sortCardDone(boolean done) {

		Vector<Integer> v = new Vector<Integer>();
		if (done) {
			v.add(1);
		} else {
			v.add(0);
		}
		for (int i = cardsView6h.getCards().size() - 1; i >= 0; i--) {
			v.add(((CardView) cardsView6h.getCards().get(i)).getCardId());
		}

		showLoading();
		BemContext.instance.session.maubinhSortCardDone(v);
	}

	/**
	 * Clears temporary views, stops the timer, finds the seat of winUser and starts one chip
	 * animation from each result player's seat toward it. An empty list returns after the clearing
	 * and the timer stop.
	 */
	public void ketqua(Vector<TienlenMbResult> lstResult) {
		for (int i = 0; i < views.size(); i++) {
			table.removeView(views.get(i));
		}
		views = new ArrayList<View>();
		int winPostion = -1;
		stopRunTime();
		if (lstResult.size() < 1)
			return;

		for (int i = 0; i < lstResult.size(); i++) {
			if (lstResult.get(i).username.equals(winUser)) {
				for (int j = 0; j < players.lstTienlenPlayer.size(); j++) {
					if (players.lstTienlenPlayer.get(j).username
							.equals(winUser)) {
						winPostion = players.lstTienlenPlayer.get(j).position;
					}
				}
			}
		}
		// Winner destination. Each seat's window location is offset by a third of player_9h's
		// width and height. For example, an avatar 90x120 at (600,40) gives (630,80).
		int dx = 0;
		int dy = 0;
		int location[] = new int[2];
		int wa = player_9h.getWidth();
		int ha = player_9h.getHeight();
		switch (winPostion) {
		case 0: {

			player_12h.getLocationInWindow(location);

			dx = location[0] + (wa / 3);
			dy = location[1] + (ha / 3);
			break;
		}

		case 3: {
			player_3h.getLocationInWindow(location);
			dx = location[0] + (wa / 3);
			dy = location[1] + (ha / 3);
			break;
		}

		case 6: {

			player_6h.getLocationInWindow(location);
			dx = location[0] + (wa / 3);
			dy = location[1] + (ha / 3);
			break;
		}

		case 9: {

			player_9h.getLocationInWindow(location);
			dx = location[0] + (wa / 3);
			dy = location[1] + (ha / 3);
			break;
		}

		}
		// For each result row with a roster match, the same seat offset gives the chip's start
		// point.
		for (int i = 0; i < lstResult.size(); i++) {
			for (int j = 0; j < players.lstTienlenPlayer.size(); j++) {
				if (lstResult.get(i).username
						.equals(players.lstTienlenPlayer.get(j).username)) {
					int sx = 0;
					int sy = 0;
					switch (players.lstTienlenPlayer.get(j).position) {
					case 0: {

						player_12h.getLocationInWindow(location);
						sx = location[0] + (wa / 3);
						sy = location[1] + (ha / 3);

						break;
					}

					case 3: {
						player_3h.getLocationInWindow(location);
						sx = location[0] + (wa / 3);
						sy = location[1] + (ha / 3);
						break;
					}

					case 6: {

						player_6h.getLocationInWindow(location);
						sx = location[0] + (wa / 3);
						sy = location[1] + (ha / 3);
						break;
					}

					case 9: {

						player_9h.getLocationInWindow(location);
						sx = location[0] + (wa / 3);
						sy = location[1] + (ha / 3);
						break;
					}

					}
					transitionChip(sx, sy, dx, dy);
				}
			}
		}
	}

	/**
	 * Redraws every seat from the roster. The host name is the last player flagged isHost.
	 */
	public void setTienlenPlayers(boolean reset) {

		// setting host table
		int l = players.lstTienlenPlayer.size();
		for (int i = 0; i < l; i++)
			if (players.lstTienlenPlayer.get(i).isHost) {
				hostTable = players.lstTienlenPlayer.get(i).username;
			}

		// With reset, seats are cleared and the roster passed through xoay_player before drawing,
		// so positions are set up before showPlayer uses them.
		if (reset) {
			resetPlayers();
			xoay_player(players.lstTienlenPlayer);
		}

		for (int i = 0; i < l; i++) {

			showPlayer(players.lstTienlenPlayer.get(i).position,
					players.lstTienlenPlayer.get(i).screen_name,
					players.lstTienlenPlayer.get(i).balance,
					players.lstTienlenPlayer.get(i).isPlaying,
					players.lstTienlenPlayer.get(i).isHost,
					players.lstTienlenPlayer.get(i).isReady,
					players.lstTienlenPlayer.get(i).quiter);
		}
	}

	/**
	 * Builds the screen. initMaubinh fills the type table first because later code indexes it.
	 * initActionLayer must run before actions is added to actionLayout, and cardsView6h must be
	 * found before dragt is attached.
	 */
	@Override
	protected void init() {
		setContentView(R.layout.activity_game_maubinh);
		GestureOverlayView gestureOverlayView = new GestureOverlayView(this);
		gestureOverlayView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent e) {
				if (e.getPointerCount() > 1) {
					return true;
				}
				return false;
			}
		});

		// mainLayout and table both point to the same R.id.table view.
		mainLayout = (RelativeLayout) this.findViewById(R.id.table);
		super.addNotification();

		density = getResources().getDisplayMetrics().density;

		initMaubinh();
		// add help
		btn_help = (Button) findViewById(R.id.btn_help);
		btn_help.setOnClickListener(this);
		// add layout
		table = (RelativeLayout) this.findViewById(R.id.table);
		super.addTableInfo(table);

		super.addMessage();

		actionLayout = (LinearLayout) this.findViewById(R.id.action);

		initActionLayer();
		initOptions();

		table.addView(menus);
		actionLayout.addView(actions);

		addChatBox(table);
		addButtonBack(table);
		addHelp(table);

		// Only the local hand receives the drag listener. The other rows are disabled just after.
		cardsView6h = (MaubinhCardsView) findViewById(R.id.cards_6h);
		cardsView6hTmp = (CardsView) findViewById(R.id.cards_6h_tmp);

		cards_dropped = (CardsView) findViewById(R.id.cards_dropped);
		cards_dropped.setDroppedCardType(true);

		cards_9h = (MaubinhCardsView) findViewById(R.id.cards_9h);
		cards_9h.setPos(9);
		cards_9h.setEnabled(false);
		cards_3h = (MaubinhCardsView) findViewById(R.id.cards_3h);
		cards_3h.setPos(3);
		cards_3h.setEnabled(false);
		cards_12h = (MaubinhCardsView) findViewById(R.id.cards_12h);
		cards_12h.setPos(0);
		cards_12h.setEnabled(false);

		// setting for drag
		cardsView6h.setOnTouchListener(dragt);

		card_animation = (View) findViewById(R.id.card_animation);
		card_animation2 = (View) findViewById(R.id.card_animation2);
		card_moving = (View) findViewById(R.id.card_moving);
		// Both swap overlays are sized to exactly one card of the local hand.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				cardsView6h.getwCard(), cardsView6h.gethCard());
		card_animation.setLayoutParams(params);
		card_animation2.setLayoutParams(params);

		player_12h = (AvatarView) findViewById(R.id.player_12h);
		player_12h.setOnClickListener(onPlayerClick);
		player_3h = (AvatarView) findViewById(R.id.player_3h);
		player_3h.setOnClickListener(onPlayerClick);
		// player_6h gets no click listener, unlike the other three seats, so clicking one's own
		// avatar opens nothing here.
		player_6h = (MyAvatarView) findViewById(R.id.player_6h);
		player_9h = (AvatarView) findViewById(R.id.player_9h);
		player_9h.setOnClickListener(onPlayerClick);

		layout_card_3h = (RelativeLayout) findViewById(R.id.layout_card_3h);
		layout_card_3h.setVisibility(View.INVISIBLE);
		layout_card_9h = (RelativeLayout) findViewById(R.id.layout_card_9h);
		layout_card_9h.setVisibility(View.INVISIBLE);
		layout_card_12h = (RelativeLayout) findViewById(R.id.layout_card_12h);
		layout_card_12h.setVisibility(View.INVISIBLE);
		// Backdrop kept hidden until the first comparison event shows it.
		mb_background = (RelativeLayout) findViewById(R.id.mb_background);
		mb_background.setVisibility(View.GONE);

	}

	/**
	 * Reads the "players", "deposit" and "tblname" extras. A missing roster ends setup after the
	 * base work. Otherwise the local position is saved in old_6h_position, and the table counts as
	 * playing when any player is playing. Seats are then drawn with reset, buttons chosen and
	 * avatars loaded.
	 */
	@Override
	protected void receiveData() {
		super.receiveData();
		Intent intent = getIntent();
		if (intent != null) {
			players = (TienlenPlayers) intent.getParcelableExtra("players");
			deposit = intent.getLongExtra("deposit", 0);
			tblName = intent.getStringExtra("tblname");
		}
		if (players == null)
			return;

		setTableDeposit(deposit);
		setTableName(tblName);
		setTime(TIME_MAUBINH);

		for (int i = 0; i < players.lstTienlenPlayer.size(); i++) {
			if (players.lstTienlenPlayer.get(i).username.equals(me)) {
				old_6h_position = players.lstTienlenPlayer.get(i).position;
			}
		}

		isPlaying = false;
		for (int i = 0; i < players.lstTienlenPlayer.size(); i++) {
			if (players.lstTienlenPlayer.get(i).isPlaying) {
				isPlaying = true;
			}
		}

		setTienlenPlayers(true);
		initActions();

		// Joining a running table shows a message after 700 ms unless quick mode is on, and seats
		// are relabelled for a game in progress. A non-host at an idle table gets a 3 s toast
		// instead.
		if (isPlaying) {
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (!BemContext.instance.isQuick) {
						showMessage("B\u00e0n \u0111ang ch\u01a1i. H\u00e3y ch\u1edd \u00edt ph\u00fat");
					}
				}
			}, 700);
			setNameAfterGameStarted(players.lstTienlenPlayer);
		} else if (!me.equals(hostTable)) {
			toastCustomstandard("S\u1eb5n s\u00e0ng \u0111i b\u1ea1n", 3000);
		}

		for (BasePlayer pl : players.lstTienlenPlayer) {
			loadAvatar(pl.position, pl.imgAvatar, pl.gender);
		}
	}

	/**
	 * Runs on the main thread and is fed by the dealing thread in chiabai. msg.what is the card
	 * index k and msg.obj the seat (always 6 there). It starts each card at the table centre; for
	 * example, table 800x480 and card 60x80 give start (370,200).
	 */
	Handler handler3 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int k = msg.what;
			int p = (Integer) msg.obj;

			int[] l = new int[2];
			int sx = 0;
			int sy = 0;

			int x = (table.getWidth() - cardsView6h.getwCard()) / 2;
			int y = (table.getHeight() - cardsView6h.gethCard()) / 2;
			switch (p) {
			case 0: {

				sx = (table.getWidth() - cardsView6h.getwCard()) / 2;
				sy = 0;
				break;
			}

			case 3: {
				sx = table.getWidth() - cardsView6h.getwCard();
				sy = (table.getHeight() - cardsView6h.gethCard()) / 2;
				break;
			}

			// For the local seat, the target is the real card's window position. Cards 2, 7 and 12
			// (the last of each group) store the y positions, and card 12 also the x, used to
			// place the group labels.
			case 6: {
				((CardView) cardsView6h.getCards().get(k)).getLocationInWindow(l);
				sx = l[0];
				sy = l[1];
				if (k == 2) {
					cardsView6h.setyChi3(l[1]);
				} else if (k == 7) {
					cardsView6h.setyChi2(l[1]);
				} else if (k == 12) {
					cardsView6h.setxChi23(l[0]);
					cardsView6h.setyChi1(l[1]);
				}
			}
				break;

			case 9: {
				sx = 0;
				sy = (table.getHeight() - cardsView6h.gethCard()) / 2;
				break;
			}

			}
			transitionAddView(x, y, sx, sy,
					(View) cardsView6h.getCards().get(k), k, p);
		}
	};

	/**
	 * Chooses the button set from the local player's flags: host and idle gives 4, guest and
	 * playing gives 0, guest idle and ready gives 2, guest idle and not ready gives 3. A host
	 * during play leaves the current set unchanged. It matches BemContext.instance.username.
	 */
	protected void initActions() {
		for (int i = 0; i < players.lstTienlenPlayer.size(); i++) {
			if (players.lstTienlenPlayer.get(i).username
					.equals(BemContext.instance.username)) {
				if (players.lstTienlenPlayer.get(i).isHost && !isPlaying) {
					actions.setActiveAction(4);
					return;
				}
				if (!players.lstTienlenPlayer.get(i).isHost && isPlaying) {
					actions.setActiveAction(0);
					return;
				}
				if (!players.lstTienlenPlayer.get(i).isHost && !isPlaying) {
					if (players.lstTienlenPlayer.get(i).isReady) {
						actions.setActiveAction(2);
						return;
					} else {
						actions.setActiveAction(3);
						return;
					}
				}
			}
		}
	}

	/**
	 * Takes each button from the new ActionGroupMaubinh, gives it its BTN_* id and routes clicks
	 * to onClick.
	 */
	protected void initActionLayer() {
		actions = new ActionGroupMaubinh(this);
		btn_ready = actions.btn_ready;
		btn_ready.setId(BTN_READY);
		btn_ready.setOnClickListener(this);

		btn_unready = actions.btn_unready;
		btn_unready.setId(BTN_UNREADY);
		btn_unready.setOnClickListener(this);

		btn_start = actions.btn_start;
		btn_start.setId(BTN_START);
		btn_start.setOnClickListener(this);

		btn_done = actions.btn_done;
		btn_done.setId(BTN_DONE);
		btn_done.setOnClickListener(this);

		btn_sort_done = actions.btn_sort_done;
		btn_sort_done.setId(BTN_SORT_DONE);
		btn_sort_done.setOnClickListener(this);

		btn_sort_again = actions.btn_sort_again;
		btn_sort_again.setId(BTN_SORT_AGAIN);
		btn_sort_again.setOnClickListener(this);

		btn_option = actions.btn_options;
		btn_option.setId(BTN_OPTION);
		btn_option.setOnClickListener(this);

	}

	/**
	 * The base class handles the click first. Ready and unready share one path: clear the table
	 * and ask the server to flip the ready flag.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case BTN_READY:
		case BTN_UNREADY:
			resetWhenFinish();
			showLoading();
			BemContext.instance.session.toggleReadyStatus();
			break;

		// Start also switches the local hand to its sorted-done state right away, before the
		// server answers.
		case BTN_START:
			showLoading();
			BemContext.instance.session.start();
			cardsView6h.sortDone();
			break;

		// After a finished round the host returns to set 4, while a guest flips its ready flag on
		// the server.
		case BTN_DONE: {
			resetWhenFinish();
			if (hostTable.equals(me)) {
				actions.setActiveAction(4);
			}
			if (!me.equals(hostTable)) {
				BemContext.instance.session.toggleReadyStatus();
			}
			gc();
			break;
		}

		// Sending done hides the group labels. Sending again shows them, so they are visible only
		// while the hand can be rearranged.
		case BTN_SORT_DONE: {
			sortCardDone(true);
			if (chi1 != null)
				chi1.setVisibility(View.INVISIBLE);

			if (chi2 != null)
				chi2.setVisibility(View.INVISIBLE);
			if (chi3 != null)
				chi3.setVisibility(View.INVISIBLE);
			break;
		}

		case BTN_SORT_AGAIN: {
			sortCardDone(false);

			if (chi1 != null)
				chi1.setVisibility(View.VISIBLE);

			if (chi2 != null)
				chi2.setVisibility(View.VISIBLE);

			if (chi3 != null)
				chi3.setVisibility(View.VISIBLE);
			break;
		}

		case BTN_OPTION: {
			menus.showOptions(menus.isShow() ? false : true);

			break;
		}

		case BTN_KICK: {
			showDialogKick(players.lstTienlenPlayer);
			break;
		}
		// Menu item ids 1100-1103 open the same dialogs as their buttons and then close the
		// options menu.
		case 1101: {
			showDialogKick(players.lstTienlenPlayer);
			menus.showOptions(false);
			break;
		}

		case BTN_BLIND: {
			showDialogSetBlind(0, BemContext.instance.balance);
			break;
		}
		case 1100:
			showDialogSetBlind(deposit, BemContext.instance.balance);
			menus.showOptions(false);
			break;

		case BTN_NUMBER_PLAYER:
			showDialogSetNumberPlayer();
			break;
		case 1103: {
			showDialogSetNumberPlayer();
			menus.showOptions(false);
			break;
		}

		case BTN_LOCK:
			showDialogSetPassword();
			break;
		case 1102: {
			showDialogSetPassword();
			menus.showOptions(false);
			break;
		}
		// btn_help toggles the help overlay.
		case R.id.btn_help: {
			if (helpview.isShow())
				helpview.showmain(false);
			else
				helpview.showmain(true);
			break;
		}

		}
	}

	/**
	 * Updates one seat's sort status. With again false, the name label shows the done text and the
	 * timer is hidden. With again true, the screen name and timer come back. The local seat
	 * changes cardsView6h mode instead of its label.
	 */
	private void playerSortDone(String username, boolean again) {
		String text = "Xếp xong";
		for (int i = 0; i < players.lstTienlenPlayer.size(); i++) {
			if (players.lstTienlenPlayer.get(i).username.equals(username))
				switch (players.lstTienlenPlayer.get(i).position) {
				case 0: {

					if (!again) {
						player_12h.username.setText(text);
						player_12h.time.hide(true);

					} else {
						player_12h.username
								.setText(players.lstTienlenPlayer.get(i).screen_name);
						player_12h.time.hide(false);
					}
					break;
				}

				case 3: {

					if (!again) {
						player_3h.username.setText(text);
						player_3h.time.hide(true);
					} else {
						player_3h.username
								.setText(players.lstTienlenPlayer.get(i).screen_name);
						player_3h.time.hide(false);
					}
					break;
				}

				case 6: {

					if (!again) {
						cardsView6h.sortDone();
						player_6h.time.hide(true);
					} else {
						cardsView6h.sortAgain();
						player_6h.time.hide(false);
					}

					break;
				}

				case 9: {

					if (!again) {
						player_9h.username.setText(text);
						player_9h.time.hide(true);
					} else {
						player_9h.username
								.setText(players.lstTienlenPlayer.get(i).screen_name);
						player_9h.time.hide(false);
					}
					break;
				}

				}
		}

	}

	/**
	 * Hides (or shows) the avatars of other players in the round, so their seats are clear while
	 * cards are compared. Seat 6 and players not in the round are never changed.
	 */
	private void hideUserWhenCompareChi(boolean hide) {

		for (int i = 0; i < players.lstTienlenPlayer.size(); i++) {
			if (!players.lstTienlenPlayer.get(i).username.equals(me)
					&& players.lstTienlenPlayer.get(i).isPlaying)
				switch (players.lstTienlenPlayer.get(i).position) {
				case 0: {

					if (!hide)
						player_12h.setVisibility(View.VISIBLE);
					else
						player_12h.setVisibility(View.INVISIBLE);
					break;
				}

				case 3: {

					if (!hide)
						player_3h.setVisibility(View.VISIBLE);
					else
						player_3h.setVisibility(View.INVISIBLE);
					break;
				}

				case 9: {

					if (!hide)
						player_9h.setVisibility(View.VISIBLE);
					else
						player_9h.setVisibility(View.INVISIBLE);
					break;
				}

				}
		}

	}

	/**
	 * Handles server events by type number after the base class. Each case casts args to the types
	 * the sender puts in that position.
	 */
	@Override
	public void dispatchEvent(KEvent event) {
		super.dispatchEvent(event);
		Object[] args = event.getArgs();
		switch (event.getType()) {
		case 5: {
			// A join sends an array. Only its first player's avatar is loaded after the seats are
			// redrawn.
			TienlenPlayer[] pls = (TienlenPlayer[]) args[0];
			add_player(pls, (List<BasePlayer>) (List<?>) players.lstTienlenPlayer);
			setTienlenPlayers(false);
			loadAvatar(pls[0].position, pls[0].imgAvatar, pls[0].gender);
			break;
		}

		case 6: {
			// The chat bubble appears at the sender's seat, and the chat list stores the screen
			// name rather than the username.
			ChatMessage chatMsg = (ChatMessage) event.getArgs()[0];
			for (int i = 0; i < players.lstTienlenPlayer.size(); i++)
				if (players.lstTienlenPlayer.get(i).username
						.equals(chatMsg.username)) {
					addChat(players.lstTienlenPlayer.get(i).position,
							chatMsg.message);
					mChatAdapter.myArray.add(new ChatMessage(
							players.lstTienlenPlayer.get(i).screen_name,
							chatMsg.message));
					mChatAdapter.notifyDataSetChanged();
				}
			break;
		}

		case 7:
			hideLoading();
			args = event.getArgs();
			// Every arg is one ReadyStatus, applied in order.
			for (int i = 0; i < args.length; i++) {
				ReadyStatus rd = (ReadyStatus) args[i];
				String player = rd.username;
				boolean isReady = rd.isReady;
				serverToggleReady(player, isReady);
			}
			break;

		// Round start. args[0] is the local hand and args[1] the current turn. Counters and
		// superwin are reset, the hand is dealt with animation, every player becomes playing and
		// not ready, set 5 is shown and all timers start.
		case 8: {
			superwin = false;
			setNameAfterGameStarted(players.lstTienlenPlayer);
			cardsView6h.setVisibility(View.VISIBLE);
			cardsView6h.canTouch = true;
			cardsView6hTmp.setVisibility(View.INVISIBLE);
			number_of_chi = 0;
			hideLoading();
			Vector<Integer> vCardId = (Vector<Integer>) args[0];
			currentTurn = (String) args[1];
			setMyCards(vCardId, true, (List<BasePlayer>) (List<?>) players.lstTienlenPlayer);
			isPlaying = true;
			for (int i = 0; i < players.lstTienlenPlayer.size(); i++) {
				players.lstTienlenPlayer.get(i).isPlaying = true;
				players.lstTienlenPlayer.get(i).isReady = false;
			}

			actions.setActiveAction(5);
			startRunTimeAll((List<BasePlayer>) (List<?>) players.lstTienlenPlayer);

			break;
		}

		// Results. The backdrop hides, the timer stops and set 1 is shown. For each row with a
		// roster match, the seat's cards are revealed and its balance label, roster balance and
		// (for the local user) the global balance are updated.
		case 14: {
			onTransiton = false;
			mb_background.setVisibility(View.GONE);
			stopRunTime();
			actions.setActiveAction(1);
			Vector<MaubinhPlayerResult> vResult = (Vector<MaubinhPlayerResult>) event
					.getArgs()[0];

			for (int i = 0; i < vResult.size(); i++)
				for (int j = 0; j < players.lstTienlenPlayer.size(); j++) {
					if (vResult.get(i).username
							.equals(players.lstTienlenPlayer.get(j).username)) {
						MaubinhCardsView cardsView = null;
						TextView tv = null;
						switch (players.lstTienlenPlayer.get(j).position) {
						case 0: {
							tv = player_12h.money;
							cardsView = cards_12h;
							break;
						}

						case 3: {
							tv = player_3h.money;
							cardsView = cards_3h;
							break;
						}

						case 6: {
							tv = player_6h.money;
							cardsView = cardsView6h;
							break;
						}

						case 9: {
							tv = player_9h.money;
							cardsView = cards_9h;
							break;
						}

						}
						if (cardsView != null) {
							// Cards are revealed through getCards and through both the cards and
							// cardstmp lists of the view.
							for (int x = 0; x < cardsView.getCards().size(); x++)
								((CardView) cardsView.getCards().get(x))
										.setHide(false);
							for (int x = 0; x < cardsView.cards.size(); x++)
								cardsView.cards.get(x).setHide(false);
							for (int x = 0; x < cardsView.cardstmp.size(); x++)
								cardsView.cardstmp.get(x).setHide(false);
						}
						if (tv != null) {
							tv.setText(Util.formatCurrency(vResult.get(i).balance));
							players.lstTienlenPlayer.get(j).balance = vResult
									.get(i).balance;
							if (vResult.get(i).username.equals(me)) {
								BemContext.instance.balance = vResult.get(i).balance;
							}
						}
					}
				}

			Point p;

			for (int i = 0; i < vResult.size(); i++) {
				System.out.println("-----------point ="
						+ vResult.get(i).point + "|" + vResult.get(i).position);
				// A popup is shown for a row with point 22 or 23, a nonzero position, or while
				// superwin is set. Points 22 and 23 also show their banner.
				if (vResult.get(i).point == 22 || vResult.get(i).position != 0
						|| superwin || vResult.get(i).point == 23) {

					int p1 = -1;

					if (vResult.get(i).point == 22)
						showTypeOfChi(22, vResult.get(i).username);
					if (vResult.get(i).point == 23)
						showTypeOfChi(23, vResult.get(i).username);

					// p1 ends as the seat of the last roster entry at 0, 3, 6 or 9. It is -1 only
					// when no roster entry has one of those seats.
					for (int j = 0; j < players.lstTienlenPlayer.size(); j++) {
						switch (players.lstTienlenPlayer.get(j).position) {
						case 0: {
							p1 = 0;
							break;
						}

						case 3: {
							p1 = 3;
							break;
						}

						case 6: {
							p1 = 6;
							break;
						}

						case 9: {
							p1 = 9;
							break;
						}

						}
					}
					// Nonzero rows pass their position value as the popup amount, anchored above
					// the row's avatar.
					if (p1 != -1 && vResult.get(i).position != 0) {
						p = getPoint((List<BasePlayer>) (List<?>) players.lstTienlenPlayer,
								vResult.get(i).username);
						Point p1_ = new Point();
						p1_.x = p.x + player_3h.getWidth() / 2;
						p1_.y = p.y + player_3h.getHeight() / 2;
						Point p2 = new Point();
						p2.x = p.x + player_3h.getWidth() / 2;
						p2.y = p.y;
						AnimationUtil.showUpKoin2(table, vResult.get(i).position, p1_,
								p2);

					}

					if (p1 != -1 && superwin) {
						p = getPoint((List<BasePlayer>) (List<?>) players.lstTienlenPlayer,
								vResult.get(i).username);
						Point p1_ = new Point();
						p1_.x = p.x + player_3h.getWidth() / 2;
						p1_.y = p.y + player_3h.getHeight() / 2;
						Point p2 = new Point();
						p2.x = p.x + player_3h.getWidth() / 2;
						p2.y = p.y;
						AnimationUtil.showUpKoin2(table,
								vResult.get(i).diffBalance, p1_, p2);

					}
				}
			}
			// With a single result row, its nonzero diffBalance is floated above that player's
			// avatar.
			if (vResult.size() == 1) {
				int p1 = -1;
				for (int j = 0; j < players.lstTienlenPlayer.size(); j++) {
					if (vResult.get(0).username
							.equals(players.lstTienlenPlayer.get(j).username))
						switch (players.lstTienlenPlayer.get(j).position) {
						case 0: {
							p1 = 0;
							break;
						}

						case 3: {
							p1 = 3;
							break;
						}

						case 6: {
							p1 = 6;
							break;
						}

						case 9: {
							p1 = 9;
							break;
						}

						}

				}

				if (p1 != -1 && vResult.get(0).diffBalance != 0) {
					p = getPoint((List<BasePlayer>) (List<?>) players.lstTienlenPlayer,
							vResult.get(0).username);
					Point p1_ = new Point();
					p1_.x = p.x + player_3h.getWidth() / 2;
					p1_.y = p.y + player_3h.getHeight() / 2;
					Point p2 = new Point();
					p2.x = p.x + player_3h.getWidth() / 2;
					p2.y = p.y;
					AnimationUtil.showUpKoin2(table, vResult.get(0).diffBalance, p1_,
							p2);
				}
			}

			break;
		}

		// A player left. args holds the leaver, the new host, the turn and a kicked flag (1 means
		// kicked). If it is the local user, a toast or balance refresh is shown before returning
		// to the previous screen. The timer then restarts for the given turn.
		case 17: {
			args = (Object[]) event.getArgs();
			String userLeave = (String) args[0];
			// This local hostTable hides the field of the same name. The code below compares
			// against the value from the event.
			String hostTable = (String) args[1];
			String cturn = (String) args[2];
			boolean kicked = false;
			if ((Integer) args[3] == 1)
				kicked = true;

			if (userLeave.equals(me)) {
				// me leave
				if (kicked) {
					if (me.equals(hostTable))
						toastCustomstandard(
								"Bạn bị kick vì sau 30s không bắt đầu bàn chơi khi mọi người đã sẵn sàng ",
								3000);
					else
						toastCustomstandard("Bạn bị kick khỏi bàn", 3000);
				} else
					BemContext.instance.session.updateBalance();

				back2Activity();
			} else if (!userLeave.equals(me)) {
				// not me leave
				int posUserLeave = -1;
				// The leaver's seat is remembered before removal. Its avatar is shown again and
				// its card row hidden so the empty seat looks normal.
				for (int i = 0; i < players.lstTienlenPlayer.size(); i++) {
					if (players.lstTienlenPlayer.get(i).username
							.equals(userLeave)) {
						posUserLeave = players.lstTienlenPlayer.get(i).position;
						players.lstTienlenPlayer.remove(i);
					}
				}
				switch (posUserLeave) {
				case 0:
					player_12h.setVisibility(View.VISIBLE);
					cards_12h.setVisibility(View.GONE);
					break;
				case 3:
					player_3h.setVisibility(View.VISIBLE);
					cards_3h.setVisibility(View.GONE);
					break;
				case 9:
					player_9h.setVisibility(View.VISIBLE);
					cards_9h.setVisibility(View.GONE);
					break;
				}
				leaveUser(posUserLeave);

				// The new host is flagged in the roster. If that is the local user and they were
				// not host yet, a toast is shown and the button set becomes 5 during play or 4
				// with an emptied hand when idle.
				for (int i = 0; i < players.lstTienlenPlayer.size(); i++) {
					if (players.lstTienlenPlayer.get(i).username
							.equals(hostTable)) {
						if (players.lstTienlenPlayer.get(i).username.equals(me)
								&& players.lstTienlenPlayer.get(i).isHost == false) {
							toastCustomstandard("Bạn đã trở thành chủ phòng",
									3000);

							if (isPlaying && currentTurn.equals(me))
								actions.setActiveAction(5);

							if (!isPlaying) {
								actions.setActiveAction(4);
								cardsView6h.setCardVector(new Vector<Integer>());
							}

							if (isPlaying) {
								actions.setActiveAction(5);
							}
							if (!isPlaying) {
								actions.setActiveAction(4);
								cardsView6h.setCardVector(new Vector<Integer>());
							}
						}
						players.lstTienlenPlayer.get(i).isHost = true;
					}
				}

				resetHost((List<BasePlayer>) (List<?>) players.lstTienlenPlayer,
						hostTable);
			}

			startRunTime((List<BasePlayer>) (List<?>) players.lstTienlenPlayer, cturn);
			break;
		}

		// New stake. The field, the table label and a 4 s toast all use the value from args[0].
		case 1706:
			hideLoading();
			deposit = (Long) event.getArgs()[0];
			setTableDeposit(deposit);
			toastCustomstandard(
					"Tiền cược thay đổi. Mức cược mới " + deposit, 4000);
			break;

		// Sort status. args[0] is done and args[1] the affected usernames. Each seat is updated,
		// and for the local user the buttons become set 6 after done or set 5 after sort again.
		case 1801: {
			hideLoading();
			args = event.getArgs();
			boolean done = (Boolean) args[0];
			Vector<String> vUsername = (Vector<String>) args[1];

			int s = vUsername.size();
			for (int i = 0; i < s; i++) {
				playerSortDone(vUsername.get(i), !done);
				if (vUsername.get(i).equals(me)) {
					if (done) {
						actions.setActiveAction(6);
					} else
						actions.setActiveAction(5);
				}
			}
			break;

		}

		// One comparison step. The backdrop shows, labels hide and number_of_chi counts the step.
		// The first step forces the local hand sorted if needed, relabels seats, hides other
		// avatars and stops the timer.
		case 1802: {

			mb_background.setVisibility(View.VISIBLE);

			if (chi1 != null)
				chi1.setVisibility(View.GONE);

			if (chi2 != null)
				chi2.setVisibility(View.GONE);

			if (chi3 != null)
				chi3.setVisibility(View.GONE);

			number_of_chi++;
			if (number_of_chi == 1 && !sortdone) {
				for (int i = 0; i < players.lstTienlenPlayer.size(); i++) {
					if (players.lstTienlenPlayer.get(i).username.equals(me)
							&& players.lstTienlenPlayer.get(i).isPlaying)
						cardsView6h.sortDone();
				}
			}
			if (number_of_chi == 1) {

				setNameAfterGameStarted(players.lstTienlenPlayer);
				hideUserWhenCompareChi(true);
				stopRunTime();
			}

			actions.setActiveAction(0);

			args = event.getArgs();
			Vector<Long> vInt = (Vector<Long>) (Vector<Long>) args[0];
			Vector<String> vString = (Vector<String>) args[1];

			// args[1] holds four strings per player: username, type index, description and money.
			// args[0] holds each player's group cards in order.
			int numberPlayerProperties = 4;
			int numberCardsOfChi;
			int numberPlayer;
			// Group size is inferred from the card count. A multiple of 5 means 5-card groups,
			// otherwise 3. With at most four seats a 3-card step has 3, 6, 9 or 12 cards, none a
			// multiple of 5. For example, 15 values give 3 players of 5, and 6 give 2 players of
			// 3.
			if (vInt.size() % 5 == 0) {
				numberPlayer = vInt.size() / 5;
				numberCardsOfChi = 5;
			} else {
				numberPlayer = vInt.size() / 3;
				numberCardsOfChi = 3;
			}
			for (int i = 0; i < numberPlayer; i++) {

				Vector<Integer> vCards = new Vector<Integer>();
				for (int j = 0; j < numberCardsOfChi; j++)
					vCards.add(vInt.get(numberCardsOfChi * i + j).intValue());

				String userName = vString.get(i * numberPlayerProperties + 0);
				int typeOfChi = Integer.parseInt(vString
						.get(i * numberPlayerProperties + 1));
				String description = vString
						.get(i * numberPlayerProperties + 2);
				String money = vString.get(i * numberPlayerProperties + 3);

				// money goes through Integer.parseInt, so a value outside the int range or
				// non-numeric text throws NumberFormatException here.
				compareChi(userName, typeOfChi, description,
						Integer.parseInt(money), vCards, number_of_chi);
			}

			break;
		}

		// Announcement for one player. vS holds username and type, and vI the cards to show.
		// superwin is set for event 14, and another seat's avatar is replaced by its full card
		// row. The local seat gets only the banner.
		case 1803: {
			stopRunTime();
			superwin = true;
			hideLoading();
			args = event.getArgs();
			Vector<Long> vI = (Vector<Long>) args[0];
			Vector<String> vS = (Vector<String>) args[1];

			String uw = vS.get(0);
			int type = Integer.valueOf(Integer.parseInt(vS.get(1).trim()));

			Vector<Integer> vCards = new Vector<Integer>();
			for (int i = 0; i < vI.size(); i++) {
				vCards.add(vI.get(i).intValue());

			}

			showTypeOfChi(type, uw);

			for (int i = 0; i < players.lstTienlenPlayer.size(); i++) {
				if (players.lstTienlenPlayer.get(i).username.equals(uw)) {
					switch (players.lstTienlenPlayer.get(i).position) {
					case 0: {
						layout_card_12h.setVisibility(View.VISIBLE);
						player_12h.setVisibility(View.INVISIBLE);
						cards_12h.setCardVector(vCards);
						break;
					}

					case 3: {
						layout_card_3h.setVisibility(View.VISIBLE);
						player_3h.setVisibility(View.INVISIBLE);
						cards_3h.setCardVector(vCards);
						break;
					}

					case 9: {
						layout_card_9h.setVisibility(View.VISIBLE);
						player_9h.setVisibility(View.INVISIBLE);
						cards_9h.setCardVector(vCards);
						break;
					}

					}
				}
			}
			break;
		}
		}

	}

	/**
	 * Stores the ready flag and redraws the seats unless set 1 (results) is showing. A change for
	 * the local user also re-chooses the buttons and redraws.
	 */
	protected void serverToggleReady(String player, boolean isReady) {
		for (int i = 0; i < players.lstTienlenPlayer.size(); i++) {
			if (players.lstTienlenPlayer.get(i).username.equals(player)) {
				players.lstTienlenPlayer.get(i).isReady = isReady;
				if (actions.getAction() != 1)
					setTienlenPlayers(false);
				if (players.lstTienlenPlayer.get(i).username.equals(me)) {
					initActions();
					setTienlenPlayers(false);
				}
			}
		}
	}

	/**
	 * Returns true after base handling so the key is reported as consumed.
	 */
	@Override
	protected boolean onKeyBack() {
		super.onKeyBack();
		return true;
	}

	/**
	 * Animates one card face from s to d, drawn just below card_animation in table order. When stt
	 * equals max, the hand's switch is committed and its ids copied into cardsView6hTmp. Each
	 * finished card reveals its slot stt.
	 */
	@Override
	protected void transitionAddView(float sX, float sY, float dX, float dY,
			int cardId, final int max, final int stt, final int old) {
		// Duration is distance over the inherited speed V, at least 250 ms. For example, with V =
		// 1, 300 px takes 300 ms and 100 px is raised to 250 ms.
		double qd = Math.sqrt((dX - sX) * (dX - sX) + (dY - sY) * (dY - sY));
		int time = (int) (qd / V);
		if (time < 250)
			time = 250;
		final View view = new View(getBaseContext());
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				cardsView6h.getwCard(), cardsView6h.gethCard());
		view.setLayoutParams(param);
		view.setBackgroundResource(Cards.cards[cardId]);
		views.add(view);
		int index = 0;
		for (int i = 0; i < table.getChildCount(); i++) {
			if (table.getChildAt(i).equals(card_animation))
				index = i;
		}
		// If card_animation is not found, index stays 0 and addView gets -1, which appends the
		// view at the end.
		table.addView(view, index - 1);

		TranslateAnimation ta = new TranslateAnimation(sX, dX, sY, dY);

		ta.setDuration(time);
		view.startAnimation(ta);
		ta.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.INVISIBLE);
				if (max == stt) {
					cardsView6h.switchCard(oldStt, max, tmpFocus);
					((CardView) cardsView6h.getCards().get(old))
							.setVisibility(View.VISIBLE);

					views = new ArrayList<View>();
					Vector<Integer> v = new Vector<Integer>();
					for (int i = 0; i < cardsView6h.getCards().size(); i++) {
						v.add(((CardView) cardsView6h.getCards().get(i))
								.getCardId());
					}
					cardsView6hTmp.setCardVector(v);
				}
				((CardView) cardsView6h.getCards().get(stt))
						.setVisibility(View.VISIBLE);

			}
		});

	}

	/**
	 * Slides an overlay from s to d. When it ends, the overlay hides, the real card shows, the
	 * drag flags clear and touch is re-enabled. Every hand card is made visible again, so cards
	 * hidden during a swap reappear.
	 */
	@Override
	protected void transition(float sX, float sY, float dX, float dY,
			final View view, final View card) {
		// Same duration rule as transitionAddView: distance over V, with a floor of 250 ms.
		double qd = Math.sqrt((dX - sX) * (dX - sX) + (dY - sY) * (dY - sY));
		int time = (int) (qd / V);
		if (time < 250)
			time = 250;
		TranslateAnimation ta = new TranslateAnimation(sX, dX, sY, dY);

		ta.setDuration(time);
		view.startAnimation(ta);
		ta.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				view.setVisibility(View.INVISIBLE);
				card.setVisibility(View.VISIBLE);
				onMove = false;

				cardsView6h.canTouch = true;
				int i;
				for (i = 0; i < cardsView6hTmp.getCards().size(); i++) {
					((CardView) cardsView6h.getCards().get(i))
							.setVisibility(View.INVISIBLE);
				}

				for (i = 0; i < cardsView6h.getCards().size(); i++) {
					((CardView) cardsView6h.getCards().get(i))
							.setVisibility(View.VISIBLE);
				}
				onTransiton = false;
				KLog.log("on Transition Done");

			}

		});
	}

	/**
	 * Sets the local hand, derives the label offsets from the card size, optionally deals with
	 * animation, then mirrors the hand into cardsView6hTmp and hides it.
	 */
	@Override
	public void setMyCards(Vector<Integer> vCardId, boolean chiabai,
			List<BasePlayer> lst) {
		cardsView6h.setCardVector(vCardId);

		xDistance = cardsView6h.getwCard() / 3;
		yDistance = cardsView6h.gethCard() / 4;

		if (chiabai)
			chiabai(vCardId, lst);

		cardsView6hTmp.setCardVector(vCardId);

		// Loops by cardsView6h's size to index cardsView6hTmp. Both were just given the same
		// vector, so their sizes match.
		for (int i = 0; i < cardsView6h.getCards().size(); i++) {
			((CardView) cardsView6hTmp.getCards().get(i))
					.setVisibility(View.INVISIBLE);
		}
		cardsView6hTmp.setVisibility(View.INVISIBLE);

	}

	/**
	 * Hides the hand, removes earlier temporary views and shows a back-of-card at the table
	 * centre. A background thread then posts one message per card to handler3, 50 ms apart,
	 * because views must be touched on the main thread.
	 */
	@Override
	public void chiabai(Vector<Integer> vCardId, List<BasePlayer> lst) {

		for (int i = 0; i < vCardId.size(); i++) {
			((CardView) cardsView6h.getCards().get(i))
					.setVisibility(View.INVISIBLE);
		}

		for (int i = 0; i < views.size(); i++) {
			table.removeView(views.get(i));
		}
		views = new ArrayList<View>();
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				cardsView6h.getwCard(), cardsView6h.gethCard());

		param.leftMargin = (table.getWidth() - cardsView6h.getwCard()) / 2;
		param.topMargin = (table.getHeight() - cardsView6h.gethCard()) / 2;
		card_moving.setLayoutParams(param);
		card_moving.setBackgroundResource(R.drawable.card_back);
		card_moving.setVisibility(View.VISIBLE);
		Thread thread = new Thread() {

			@Override
			public void run() {

				for (int i = 0; i < cardsView6h.getCards().size(); i++) {
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// obtainMessage(i, 6) sets what to the card index and obj to the seat 6, as
					// handler3 expects.
					Message msg = handler3.obtainMessage(i, 6);
					handler3.sendMessage(msg);

				}
			}
		};
		thread.start();

	}

	/**
	 * Flies one back-of-card from the table centre to slot k in 100 ms, then reveals the real
	 * card. Three new label views are made on each call, and only those from the last card are
	 * laid out, added and rated.
	 */
	@Override
	protected void transitionAddView(float sX, float sY, float dX, float dY,
			final View view, final int k, final int p) {
		final View v = new CardView(context, 0, false);
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				view.getWidth(), view.getHeight());
		v.setLayoutParams(param);
		v.setBackgroundResource(R.drawable.card_back);
		views.add(v);
		table.addView(v);
		chi1 = new ImageView(context);
		chi2 = new ImageView(context);
		chi3 = new ImageView(context);
		TranslateAnimation ta = new TranslateAnimation(sX, dX, sY, dY);
		int time = 100;
		ta.setDuration(time);
		v.startAnimation(ta);
		ta.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				view.setVisibility(View.VISIBLE);
				v.setVisibility(View.INVISIBLE);

				// After the last card, card_moving hides and each 180x31 label goes to the stored
				// group x and y plus the offsets. For example, xChi23 500 with xDistance 30 gives
				// left 530.
				if (k + 1 == cardsView6h.getCards().size()) {
					card_moving.setVisibility(View.INVISIBLE);
					RelativeLayout.LayoutParams paramC1 = new RelativeLayout.LayoutParams(
							180, 31);
					RelativeLayout.LayoutParams paramC2 = new RelativeLayout.LayoutParams(
							180, 31);
					RelativeLayout.LayoutParams paramC3 = new RelativeLayout.LayoutParams(
							180, 31);
					paramC1.setMargins(
							cardsView6h.getxChi23() + xDistance,
							cardsView6h.getyChi1() + yDistance,
							0, 0);
					chi1.setLayoutParams(paramC1);

					paramC2.setMargins(
							cardsView6h.getxChi23() + xDistance,
							cardsView6h.getyChi2() + yDistance,
							0, 0);
					chi2.setLayoutParams(paramC2);

					paramC3.setMargins(
							cardsView6h.getxChi23() + xDistance,
							cardsView6h.getyChi3() + yDistance,
							0, 0);
					chi3.setLayoutParams(paramC3);
					views.add(chi1);
					views.add(chi2);
					views.add(chi3);
					table.addView(chi1);
					table.addView(chi2);
					table.addView(chi3);

					// Same 3/5/5 grouping as the drag handler, so the labels match the dealt
					// order.
					List<Integer> cardIds1 = new ArrayList<Integer>();
					List<Integer> cardIds2 = new ArrayList<Integer>();
					List<Integer> cardIds3 = new ArrayList<Integer>();
					for (int i = 0; i < 3; i++) {
						int tmp = ((CardView) cardsView6h.getCards().get(i))
								.getCardId();
						cardIds3.add(tmp);
					}
					for (int i = 3; i < 8; i++) {
						int tmp = ((CardView) cardsView6h.getCards().get(i))
								.getCardId();
						cardIds2.add(tmp);
					}
					for (int i = 8; i < 13; i++) {
						int tmp = ((CardView) cardsView6h.getCards().get(i))
								.getCardId();
						cardIds1.add(tmp);
					}

					MaubinhChiChecker check3 = new MaubinhChiChecker(cardIds3);
					MaubinhChiChecker check2 = new MaubinhChiChecker(cardIds2);
					MaubinhChiChecker check1 = new MaubinhChiChecker(cardIds1);

					chi3.setBackgroundResource(maubinh[0][check3.checkChi()]);
					chi2.setBackgroundResource(maubinh[0][check2.checkChi()]);
					chi1.setBackgroundResource(maubinh[0][check1.checkChi()]);

				}

			}
		});
	}

	/**
	 * Full-screen help view. While it is open, any touch closes it and is consumed. Otherwise
	 * touches pass through.
	 */
	public void addHelp(ViewGroup view) {
		helpview = new MaubinhHelpView(getBaseContext());

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		view.addView(helpview, layoutParams);
		helpview.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean result = false;
				if (helpview.isShow()) {
					helpview.showmain(false);
					result = true;
				}
				return result;
			}
		});
	}

	/**
	 * Fills the 24 banner types: drawable in row 0, pixel width in row 1 and height in row 2.
	 * showTypeOfChi reads all three, while the group labels use only row 0.
	 */
	private void initMaubinh() {

		maubinh[0][0] = R.drawable.thungphasanh;
		maubinh[0][1] = R.drawable.tuquy;
		maubinh[0][2] = R.drawable.culu;
		maubinh[0][3] = R.drawable.thung;
		maubinh[0][4] = R.drawable.sanh;
		maubinh[0][5] = R.drawable.samco;
		maubinh[0][6] = R.drawable.thu;
		maubinh[0][7] = R.drawable.doi;
		maubinh[0][8] = R.drawable.mauthau;
		maubinh[0][9] = R.drawable.rongcuon;
		maubinh[0][10] = R.drawable.sanhrong;
		maubinh[0][11] = R.drawable.namdoimotsam;
		maubinh[0][12] = R.drawable.lucphebon;
		maubinh[0][13] = R.drawable.bathung;
		maubinh[0][14] = R.drawable.basanh;
		maubinh[0][15] = R.drawable.binhlung;
		maubinh[0][16] = R.drawable.samcochicuoi;
		maubinh[0][17] = R.drawable.culuchigiua;
		maubinh[0][18] = R.drawable.tuquychidau;
		maubinh[0][19] = R.drawable.tuquychigiua;
		maubinh[0][20] = R.drawable.thungphasanhchidau;
		maubinh[0][21] = R.drawable.thungphasanhchigiua;
		maubinh[0][22] = R.drawable.sapbachi;
		maubinh[0][23] = R.drawable.ansapcalang;

		// width
		maubinh[1][0] = 270;
		maubinh[1][1] = 270;
		maubinh[1][2] = 270;
		maubinh[1][3] = 270;
		maubinh[1][4] = 270;
		maubinh[1][5] = 270;
		maubinh[1][6] = 270;
		maubinh[1][7] = 270;
		maubinh[1][8] = 270;
		maubinh[1][9] = 183;
		maubinh[1][10] = 179;
		maubinh[1][11] = 283;
		maubinh[1][12] = 203;
		maubinh[1][13] = 154;
		maubinh[1][14] = 141;
		maubinh[1][15] = 161;
		maubinh[1][16] = 259;
		maubinh[1][17] = 218;
		maubinh[1][18] = 242;
		maubinh[1][19] = 252;
		maubinh[1][20] = 242;
		maubinh[1][21] = 401;
		maubinh[1][22] = 176;
		maubinh[1][23] = 220;

		// height
		maubinh[2][0] = 47;
		maubinh[2][1] = 47;
		maubinh[2][2] = 47;
		maubinh[2][3] = 47;
		maubinh[2][4] = 47;
		maubinh[2][5] = 47;
		maubinh[2][6] = 47;
		maubinh[2][7] = 47;
		maubinh[2][8] = 47;
		maubinh[2][9] = 50;
		maubinh[2][10] = 50;
		maubinh[2][11] = 43;
		maubinh[2][12] = 46;
		maubinh[2][13] = 46;
		maubinh[2][14] = 39;
		maubinh[2][15] = 46;
		maubinh[2][16] = 43;
		maubinh[2][17] = 46;
		maubinh[2][18] = 50;
		maubinh[2][19] = 46;
		maubinh[2][20] = 50;
		maubinh[2][21] = 47;
		maubinh[2][22] = 46;
		maubinh[2][23] = 46;

	}

	/**
	 * Clicking a seat opens the info dialog for the player at that position, passing whether the
	 * local user is host and whether gender equals 1. An empty seat calls checkLastGetLstInvite
	 * instead.
	 */
	public View.OnClickListener onPlayerClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.player_12h:
				for (int i = 0; i < players.lstTienlenPlayer.size(); i++)
					if (players.lstTienlenPlayer.get(i).position == 0) {
						showDialogUserInfo(
								player_12h.realAvatar.getDrawable(),
								me.equals(hostTable),
								players.lstTienlenPlayer.get(i).screen_name,
								players.lstTienlenPlayer.get(i).username,
								players.lstTienlenPlayer.get(i).balance,
								players.lstTienlenPlayer.get(i).avtInfo.gender == 1,
								players.lstTienlenPlayer.get(i).desc,
								players.lstTienlenPlayer.get(i).quiter);
						return;
					}
				checkLastGetLstInvite();
				break;

			case R.id.player_9h:
				for (int i = 0; i < players.lstTienlenPlayer.size(); i++)
					if (players.lstTienlenPlayer.get(i).position == 9) {
						showDialogUserInfo(
								player_9h.realAvatar.getDrawable(),
								me.equals(hostTable),
								players.lstTienlenPlayer.get(i).screen_name,
								players.lstTienlenPlayer.get(i).username,
								players.lstTienlenPlayer.get(i).balance,
								players.lstTienlenPlayer.get(i).avtInfo.gender == 1,
								players.lstTienlenPlayer.get(i).desc,
								players.lstTienlenPlayer.get(i).quiter);
						return;
					}
				checkLastGetLstInvite();
				break;
			case R.id.player_3h:
				for (int i = 0; i < players.lstTienlenPlayer.size(); i++)
					if (players.lstTienlenPlayer.get(i).position == 3) {
						showDialogUserInfo(
								player_3h.realAvatar.getDrawable(),
								me.equals(hostTable),
								players.lstTienlenPlayer.get(i).screen_name,
								players.lstTienlenPlayer.get(i).username,
								players.lstTienlenPlayer.get(i).balance,
								players.lstTienlenPlayer.get(i).avtInfo.gender == 1,
								players.lstTienlenPlayer.get(i).desc,
								players.lstTienlenPlayer.get(i).quiter);
						return;
					}
				checkLastGetLstInvite();
				break;
			}

		}
	};

	/**
	 * Backdrop shown from the first comparison event (1802) until results (14). It is hidden at
	 * init.
	 */
	RelativeLayout mb_background;
}
