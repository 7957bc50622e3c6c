/*
 * Sends packets on its own thread. Callers queue packets, and run takes them in order and passes
 * each to socketHandler.sendPacket. The thread starts inside the constructor. It ends on
 * stopThread, when the connected flag turns false, when a send fails, or when it is interrupted
 * while waiting.
 */
package htg.beme.tienlen.net;

import htg.beme.tienlen.util.KLog;

import java.util.Vector;

public class OutputThread extends Thread {

	private SocketHandler socketHandler;
	private Vector<K2Packet> queue = new Vector<K2Packet>();
	private volatile boolean quit = false;

	public OutputThread(SocketHandler socket) {
		this.socketHandler = socket;
		this.start();
		KLog.log("------ Started output thread");
	}

	public void queueMessage(K2Packet pkt) {
		synchronized (queue) {
			queue.addElement(pkt);
			queue.notify();
		}
	}

	public void stopThread() {
		synchronized (queue) {
			quit = true;
			queue.notify();
		}
	}

	public void run() {
		while (!quit && socketHandler.connected) {
			K2Packet pkt = null;
			synchronized (queue) {
				if (queue.isEmpty()) {
					try {
						// The wait is timed, so a connected flag cleared elsewhere is noticed
						// within about a second even when no packets arrive.
						queue.wait(1000);
					} catch (InterruptedException e) {
						return;
					}
				}
				// Once quit is set, packets still in the queue stay unsent.
				if (!quit && !queue.isEmpty())
					pkt = queue.remove(0);
			}
			if (pkt == null)
				continue;
			try {
				socketHandler.sendPacket(pkt);
			} catch (Exception e) {
				KLog.log("------ Send fail: " + e);
				// A failed send ends this thread and marks the socket handler as disconnected.
				quit = true;
				socketHandler.connected = false;
			}
		}
	}
}
