package htg.beme.tienlen.views;

import android.graphics.drawable.Drawable;

/**
 * Pairs an action id with its icon Drawable. Only the icon can change after construction.
 */
public class ActionItemsView {
	int actionId;
	Drawable icon;

	public ActionItemsView(int actionId, Drawable icon) {
		this.actionId = actionId;
		this.icon = icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}
}
