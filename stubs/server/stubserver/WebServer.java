// Stand-in for the web server (not rebuilt): the server list, push token registration and the other pages
// the app reads over HTTP, on loopback on a port chosen at run time.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Hashtable;
import java.util.Vector;

public class WebServer implements HttpHandler {
	public final HttpServer server;
	public final GameServer game;
	/** Pages by path, and every request received (path and query). */
	public final Hashtable<String, byte[]> pages = new Hashtable<String, byte[]>();
	public final Vector<String> requests = new Vector<String>();
	public final Hashtable<String, String> tokens = new Hashtable<String, String>();
	public int show = 0;

	public WebServer(GameServer game) throws IOException {
		this.game = game;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		server.start();
		InfoServices.forum(this);
	}

	public String base() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void put(String path, String body) {
		try {
			pages.put(path, body.getBytes("UTF-8"));
		} catch (IOException e) {
		}
	}

	public void close() {
		server.stop(0);
	}

	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String query = ex.getRequestURI().getRawQuery();
		requests.add(path + (query == null ? "" : "?" + query));
		InputStream in = ex.getRequestBody();
		while (in.read() >= 0) {
		}
		byte[] body;
		if (path.endsWith("/config.php")) {
			body = ("{\"code\":\"1\",\"config\":{\"avatar\":\"" + base() + "/avatar\",\"fbpwd\":\"" + base()
					+ "/fbpwd\",\"forum\":\"" + base() + "/forum\",\"cskh_tel\":[\"0900000000\"],\"cskh_sms\":\"HT@8100\",\"rv\":\"1\"},"
					+ "\"server\":[{\"id\":1,\"n\":\"Máy chủ 1\",\"ip\":\"127.0.0.1:" + game.getPort() + "\",\"st\":0}],"
					+ "\"show\":" + show + ",\"ga\":0}").getBytes("UTF-8");
		} else if (path.endsWith("/notification.php")) {
			for (String p : query.split("&"))
				if (p.startsWith("token="))
					tokens.put(p.substring(6), query);
			body = "1\n".getBytes("UTF-8");
		} else if (path.startsWith("/avatar/")) {
			// /avatar/<w>-<h>-<name>: an uploaded avatar, at its own size
			body = AccountServices.images.get(path.replaceFirst("/avatar/\\d+-\\d+-", ""));
		} else {
			body = pages.get(path);
		}
		if (body == null) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		ex.sendResponseHeaders(200, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
