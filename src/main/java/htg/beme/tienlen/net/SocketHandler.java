/*
 * Manages the TCP link to the game server and the framing of packets over it, plus the HTTP step
 * that chooses which server to use. loadserverconfig fetches a JSON server list and points
 * BemConfig.HOST and PORT at its first entry, so it must run before open. open connects to those
 * static values; on success it records the address in shared preferences, and after repeated
 * failures it switches back to addresses recorded earlier. Once open has succeeded, sendPacket and
 * receivePacket exchange frames made of a 2-byte magic, a 4-byte big-endian service code, a 4-byte
 * big-endian length and the body. close releases everything and clears the connected flag.
 */
package htg.beme.tienlen.net;

import htg.beme.tienlen.BemConfig;
import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.SharePreferenceManager;
import htg.beme.tienlen.data.ServerInfor;
import htg.beme.tienlen.util.KLog;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

// ----------------------------------------------------------------------------
// Class to send and receive packets over the server socket
// ----------------------------------------------------------------------------

public class SocketHandler {
    /**
     * Set true only after both streams are open; set false by a failed open, by close, and by any
     * exception while receiving.
     */
    public boolean connected = false;
    private DataInputStream ips;
    private DataOutputStream ops;

    private Socket socket;
    /**
     * Preference keys: url and port hold the last address that connected; url1 and port1 hold the
     * address saved before that one.
     */
    public final static String DEFAUNT_URL = "url";
    public final static String DEFAUNT_URL1 = "url1";
    public final static String DEFAUNT_PORT = "port";
    public final static String DEFAUNT_PORT1 = "port1";
    public final static String RV = "0";

    // open to server
    public void open() throws IOException {
        // The catch takes any Exception, so a failed connect never leaves this method; callers
        // must test connected afterwards.
        try {
            KLog.log("-" + "socket://" + BemConfig.HOST + ":" + BemConfig.PORT);
            socket = new Socket(BemConfig.HOST, BemConfig.PORT);

            ips = new DataInputStream(socket.getInputStream());
            ops = new DataOutputStream(socket.getOutputStream());
            // connection is established
            connected = true;
            // Runs only after the streams are created, so only an address that actually connected
            // is recorded.
            saveDefaultUrl();

            KLog.log("-------- Connected");
        } catch (Exception e) {
            KLog.log("--------------------------------");
            KLog.log("Connect fail !!! \n");

            connected = false;
            // Failures are counted in shared context state. For example: failures 1 and 2 do
            // nothing; failure 3 sets indexCount to 1 and falls back to the last good address;
            // failures 4 and 5 do nothing; failure 6 sets indexCount to 2, falls back to the
            // earlier address, and the cycle starts over.
            BemContext.instance.indexDisconect += 1;
            if (BemContext.instance.indexDisconect == 3) {
                BemContext.instance.indexCount += 1;
                if (BemContext.instance.indexCount == 1) {
                    restoreDefaultUrl();
                }
                if (BemContext.instance.indexCount == 2) {
                    // restoreDefaultUrl reads indexCount to choose which address to use, so it
                    // must run before indexCount is reset to 0.
                    restoreDefaultUrl();
                    BemContext.instance.indexCount = 0;
                }
                BemContext.instance.indexDisconect = 0;
            }
        }
    }

    protected void saveDefaultUrl() {
        String tmphost = SharePreferenceManager.getDefaults(this.DEFAUNT_URL,
                BemContext.instance.context, "");
        int tmpport = SharePreferenceManager.getDefaults(this.DEFAUNT_PORT,
                BemContext.instance.context, 0);
        // When the host or port has changed, the old pair moves to the url1/port1 slot first.
        // Example: saved A:1, now connected to B:2, so url1 becomes A:1 and url becomes B:2;
        // connecting to B:2 again leaves url1 as it is. On the very first save the old pair is ""
        // and 0, and restoreDefaultUrl ignores such a pair.
        if (!tmphost.equals(BemConfig.HOST) || tmpport != BemConfig.PORT)
        {
            SharePreferenceManager.setDefaults(this.DEFAUNT_URL1, tmphost,
                    BemContext.instance.context);
            SharePreferenceManager.setDefaults(this.DEFAUNT_PORT1, tmpport,
                    BemContext.instance.context);
        }
        SharePreferenceManager.setDefaults(this.DEFAUNT_URL, BemConfig.HOST,
                BemContext.instance.context);
        SharePreferenceManager.setDefaults(this.DEFAUNT_PORT, BemConfig.PORT,
                BemContext.instance.context);
    }

    protected void restoreDefaultUrl() {
        // Without a context the preferences cannot be read, so the current host and port are kept.
        if (BemContext.instance.context == null) {
            return;
        }
        String tmphost = SharePreferenceManager.getDefaults(this.DEFAUNT_URL,
                BemContext.instance.context, "");
        int tmpport = SharePreferenceManager.getDefaults(this.DEFAUNT_PORT,
                BemContext.instance.context, 0);
        // This check runs before the indexCount branch, so a missing primary address also blocks
        // falling back to url1.
        if (tmphost.equals("") || tmpport == 0) {
            return;
        }
        if (BemContext.instance.indexCount == 1) {
            BemConfig.HOST = tmphost;
            BemConfig.PORT = tmpport;
        } else if (BemContext.instance.indexCount == 2) {
            String tmphost1 = SharePreferenceManager.getDefaults(
                    this.DEFAUNT_URL1, BemContext.instance.context, "");
            int tmpport1 = SharePreferenceManager.getDefaults(
                    this.DEFAUNT_PORT1, BemContext.instance.context, 0);
            if (tmphost1.equals("") || tmpport1 == 0) {
                return;
            }
            BemConfig.HOST = tmphost1;
            BemConfig.PORT = tmpport1;
        }
    }

    public void loadserverconfig() {
        int j = 0;
        // The request URL is a fixed platform tag and version plus BemConfig.rv and BemConfig.CP,
        // appended to BemConfig.URL_SERVER.
        String server_url = BemConfig.URL_SERVER + "ANDROID" + "&vs="
                + "3.7.4" + "&rv=" + BemConfig.rv + "&cp="
                + BemConfig.CP;
        KLog.log("URL: " + server_url);
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpGet httpget = new HttpGet();
            httpget.setURI(new URI(server_url));
            HttpResponse response = httpclient.execute(httpget);
            BufferedReader rd = new BufferedReader(new InputStreamReader(
                    response.getEntity().getContent()));
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = rd.readLine()) != null) {
                sb.append(line + "\n");
            }
            JSONObject arrServer = new JSONObject(sb.toString());

            JSONArray arrJSonServer = arrServer.getJSONArray("server");
            // The "test" key is optional, so its presence is checked first; getBoolean would throw
            // if it were absent. "show" and "ga" below have no such check, and if either is
            // missing the exception skips the rest of the method.
            for (int index = 0; index < arrServer.names().length(); index++) {
                if (arrServer.names().get(index).equals("test")) {
                    BemConfig.isTest = arrServer.getBoolean("test");
                    break;
                }
            }

            KLog.log("size = " + arrJSonServer.length());
            int show = arrServer.getInt("show");
            int ga = arrServer.getInt("ga");
            // These flags are only ever set to true here, never reset to false.
            if (ga == 1)
                BemConfig.hasGoogleAnalytics = true;
            if (show == 1)
                BemConfig.showChoseServer = true;

            for (j = 0; j < arrJSonServer.length(); j++) {
                JSONObject obj = arrJSonServer.getJSONObject(j);
                int id = obj.getInt("id");
                String name = obj.getString("n");
                String ip = obj.getString("ip");
                int st = obj.getInt("st");
                // Each "ip" must look like host:port. An entry without a colon or with a
                // non-numeric port throws, and the catch then leaves HOST and PORT unchanged.
                BemConfig.lstServer.add(new ServerInfor(id, name, ip.split(":")[0], Integer.parseInt(ip.split(":")[1]), st));
            }
            System.out.println("------------is Test on Connection Watcher ="
                    + BemConfig.showChoseServer);
            // This method only appends to lstServer, so get(0) is the oldest entry still in the
            // list. An empty list throws here, leaving HOST, PORT and serverId unchanged.
            BemConfig.HOST = BemConfig.lstServer.get(0).ip;
            BemConfig.PORT = BemConfig.lstServer.get(0).port;
            System.out.println("------------------Host" + BemConfig.HOST);
            System.out.println("------------------Host" + BemConfig.PORT);
            BemContext.instance.serverId = BemConfig.lstServer.get(0).id;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // close socket
    public void close() {
        // A failure while closing is ignored, and the fields are cleared anyway so the object can
        // be opened again.
        try {
            if (socket != null)
                socket.close();
            if (ips != null)
                ips.close();
            if (ops != null)
                ops.close();
        } catch (Exception ex) {
        }
        ips = null;
        ops = null;
        socket = null;
        connected = false;
    }

    // send packet to socket
    protected void sendPacket(K2Packet pkt) throws IOException {
        // Locking on the output stream stops two senders from mixing their frame bytes. ops is
        // null until open succeeds and again after close, so calling this at those times throws.
        synchronized (ops)
        {
            ops.write(Constants.MAGIC2, 0, 2);
            int service = pkt.service;
            // Splits the service code into big-endian bytes; for example, 500 becomes 00 00 01 F4.
            byte[] bService = new byte[] { (byte) ((service >> 24) & 0xFF),
                    (byte) ((service >> 16) & 0xFF),
                    (byte) ((service >> 8) & 0xFF), (byte) (service & 0xFF) };

            ops.write(bService, 0, 4);
            if (pkt.body != null)
            {
                int length = pkt.body.length;
                byte[] bLength = new byte[] { (byte) ((length >> 24) & 0xFF),
                        (byte) ((length >> 16) & 0xFF),
                        (byte) ((length >> 8) & 0xFF), (byte) (length & 0xFF) };
                ops.write(bLength, 0, 4);
                ops.write(pkt.body);
            }
            else
            {
                // writeInt also writes four big-endian bytes, so a null body gives the same header
                // as an empty array: length 0 and no body bytes.
                ops.writeInt(0);
            }
            ops.flush();
            KLog.logProto("================== SENT PACKAGE:" + pkt.service
                    + " =================");
        }
    }

    // receive packet from socket
    protected K2Packet receivePacket() throws IOException, Exception
    {

        try {


            byte[] magic = new byte[2];
            // readBuffer returns 2 on success and -1 or -2 at end of stream, so any value of 0 or
            // below means the magic did not fully arrive.
            int len = readBuffer(magic);
            if (len <= 0) {
                KLog.log("-------- Read null magic");
                return null;
            }

            int service = readInt();
            int size = readInt();

            // out-of-range header: hand back a dummy packet with service -1
            if (size > 100000 || service > 65000 || service < 0)
            {
            	 service = -1;
				 size = 2;
                byte[] body = new byte[size];
                return new K2Packet(service, body);
            }
            String strMagic = new String(magic);
            KLog.logProto("================== RECEIVED PACKAGE:" + service
                    + " =================");

            KLog.logProto("[magic = " + strMagic + "; service = " + service
                    + "; size = " + size + "]");

            // Besides the exception path, only the null returns here and below leave connected
            // unchanged; callers must treat null as a failed read themselves.
            if (!strMagic.equals("K2"))
            {
                KLog.log("=============================");
                KLog.log("-------- Magic fail:" + strMagic);
                return null;
            }

            if (size > 100000)
                return null;
            byte[] body = new byte[size];
            len = readBuffer(body);
            // The test is < 0 rather than <= 0 because a size of 0 gives a 0-length read that
            // counts as success.
            if (len < 0)
            {
                KLog.log("-------- Read null body");
                return null;
            }

            return new K2Packet(service, body);
        } catch (Exception e) {
            e.printStackTrace();
            connected = false;
            return null;
        }
    }

    // -----------------------------------------------------------
    // fills buff completely; on end of stream returns -(bytes read + 1)
    private int readBuffer(byte[] buff) throws IOException
    {
        // Blocks until the buffer is full or the stream ends. Example: a 4-byte buffer that gets 3
        // bytes and then end of stream returns -(3 + 1) = -4.
        int p = 0;
        while (p < buff.length)
        {
            int r = ips.read(buff, p, buff.length - p);

            if (r < 0) {
                p = -(p + 1);
                break;
            }
            p += r;
        }
        return p;
    }

    private int readInt() throws IOException
    {
        // Reads four bytes as a big-endian int, the same order sendPacket writes.
        return ips.readInt();
    }
}
