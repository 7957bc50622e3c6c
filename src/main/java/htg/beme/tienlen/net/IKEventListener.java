/*
 * Listener callbacks: dispatch takes a KEvent and returns a boolean; connectionError takes an
 * error flag.
 */
package htg.beme.tienlen.net;

public interface IKEventListener {
	public boolean dispatch(KEvent event);

	public void connectionError(boolean isError);
}
