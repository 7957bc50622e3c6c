/*
 * Plays the server side of `K2P` on a local socket. After `connect`, the listener receives an
 * event of type 123654. `joinTable` and `lstblind` must arrive as K2 frames in call order: service
 * 51 with the table id and password, then service 152 with an empty body. A service-25 frame
 * carrying a `CommonInt` must come back as an event of type 66666666 and set the balance in
 * `BemContext`.
 */
package htg.beme.tienlen.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import htg.beme.tienlen.BemConfig;
import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.proto.CommonInt;
import htg.beme.tienlen.proto.CommonVectorValue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SocketRoundTripTest {

	/**
	 * `tearDown` disconnects the session before closing the listening socket.
	 */
	private K2P session = new K2P();
	private ServerSocket server;

	@After
	public void tearDown() throws Exception {
		session.disConnect();
		server.close();
	}

	@Test
	public void requestsGoOutAsK2FramesInOrderAndAReplyComesBackAsKEvent() throws Exception {
		// Port 0 lets the system pick a free port on the loopback address.
		server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		// Must be set before `connect`, which reads the host and port.
		BemConfig.HOST = "127.0.0.1";
		BemConfig.PORT = server.getLocalPort();
		BemContext.instance.context = RuntimeEnvironment.getApplication();
		// Makes `accept` fail after 5 s instead of hanging.
		server.setSoTimeout(5000);

		final LinkedBlockingQueue<KEvent> events = new LinkedBlockingQueue<KEvent>();
		// Queues every event so the test thread can wait on it with a timeout.
		session.addEventListener(new IKEventListener() {
			public boolean dispatch(KEvent event) {
				events.add(event);
				return true;
			}

			public void connectionError(boolean isError) {
			}
		});

		session.connect();
		assertTrue(session.isConnected());
		Socket client = server.accept();
		client.setSoTimeout(5000);
		assertEquals(123654, events.poll(5, TimeUnit.SECONDS).getType());

		session.joinTable(7, "abc");
		session.lstblind();

		DataInputStream in = new DataInputStream(client.getInputStream());
		byte[] magic = new byte[2];
		in.readFully(magic);
		assertEquals("K2", new String(magic, "US-ASCII"));
		assertEquals(51, in.readInt());
		byte[] body = new byte[in.readInt()];
		in.readFully(body);
		CommonVectorValue join = CommonVectorValue.parseFrom(body);
		// The integer list holds longs, so the table id compares as 7L.
		assertEquals(7L, join.getLstIntValue().get(0));
		assertEquals("abc", join.getLstStringValue().get(0));

		in.readFully(magic);
		assertEquals("K2", new String(magic, "US-ASCII"));
		assertEquals(152, in.readInt());
		// `lstblind` sends a body of length zero.
		assertEquals(0, in.readInt());

		byte[] reply = CommonInt.newBuilder().setValue(1234567L).build().toByteArray();
		DataOutputStream out = new DataOutputStream(client.getOutputStream());
		out.write("K2".getBytes("US-ASCII"));
		// The reply uses service 25 with the `CommonInt` body.
		out.writeInt(25);
		out.writeInt(reply.length);
		out.write(reply);
		out.flush();

		KEvent balance = events.poll(5, TimeUnit.SECONDS);
		assertNotNull(balance);
		assertEquals(66666666, balance.getType());
		assertEquals(1234567L, ((CommonInt) balance.getObject()).getValue());
		assertEquals(1234567L, BemContext.instance.balance);
		client.close();
	}
}
