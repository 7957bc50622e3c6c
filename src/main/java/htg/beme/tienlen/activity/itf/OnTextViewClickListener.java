/*
 * Callback that receives the list position of a clicked text view.
 */
package htg.beme.tienlen.activity.itf;

public interface OnTextViewClickListener {
	public void onTextViewClickListener(int position);
}
