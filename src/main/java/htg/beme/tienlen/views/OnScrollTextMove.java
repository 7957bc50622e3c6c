/*
 * A callback through which a scrolling text view reports a move count. NotificationView registers
 * itself with ScrollTextView.setListener to receive it.
 */
package htg.beme.tienlen.views;

public interface OnScrollTextMove {
   public void onScrollTextMoveCount(int count);
}
