/*
 * Declares callbacks for the start and the end of a CardView animation.
 */
package htg.beme.tienlen.phom.itf;

import htg.beme.tienlen.views.CardView;

public interface ICardAnimation {
	public void onBegin(CardView card);
	public void onFinish(CardView card);
}
