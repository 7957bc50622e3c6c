/*
 * Callback that SwapViews fires when a flip to the second view ends.
 */
package htg.beme.tienlen.activity.flip3d;

public interface OnFlipDone {
	public void flipDone();
}
