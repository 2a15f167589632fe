/*
 * Stand-in for the hardware server, the native daemon on 127.0.0.1:8877 that relays the console's
 * commands to the managed systems' service processors. This one has no service processor attached:
 * it speaks the hardware server's framing (a 32-byte header: four 0xAB bytes, major and minor op
 * code, payload length, virtual port, flags and correlator, little-endian; then the payload) and
 * answers its own queries: its version and the console's machine type, model and serial (as the
 * console's VPD gives them: the BIOS product name, "*", the BIOS serial, from /sys/class/dmi/id;
 * a value that cannot be read is empty), the console's mode (1), empty lists of service processors,
 * frames and consoles, and accepted registrations. A request for a virtual port (service processor,
 * frame or console pass-through, virtual serial, port data) gets the request's error answer with
 * return code 1003 (bad virtual port); an unknown major op code gets the error message (major 0xB0)
 * with 1001.
 */
package hardwareserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class HardwareServer implements Runnable {

    public static final int PORT = 8877;

    private static final int HEADER_LENGTH = 32;
    private static final int MAJ_QUERY = 0x10;
    private static final int MAJ_REGISTER = 0x20;
    private static final int MAJ_ERROR = 0xB0;
    private static final int MIN_QUERY_VERSION_REQ = 0x1d;
    private static final int MIN_QUERY_FSP_DATA_REQ = 0x23;
    private static final int MIN_QUERY_HMC_MODE_REQ = 0x40;
    /** The console's mode this hardware server reports: 1, the mode the console also takes when it gets no answer. */
    private static final int HMC_MODE = 1;
    private static final int RC_INVALID_MAJOR_OPCODE = 1001;
    private static final int RC_INVALID_MINOR_OPCODE = 1002;
    private static final int RC_BAD_VPORT = 1003;

    /** The list queries: BPA, CSP, global CSP, global BPA, FSP lists and the FSP list of the new form. */
    private static final int[] LIST_QUERIES = { 0x11, 0x14, 0x17, 0x1a, 0x20, 0x35 };

    private final ServerSocket server;
    private final List<Socket> clients = new ArrayList<Socket>();

    public HardwareServer(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** Accepts connections on its own thread until stop(). */
    public HardwareServer start() {
        Thread t = new Thread(this, "hardware server stand-in");
        t.setDaemon(true);
        t.start();
        return this;
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException e) {
        }
        synchronized (clients) {
            for (Socket s : clients) {
                try {
                    s.close();
                } catch (IOException e) {
                }
            }
            clients.clear();
        }
    }

    public void run() {
        while (!server.isClosed()) {
            try {
                final Socket s = server.accept();
                synchronized (clients) {
                    clients.add(s);
                }
                Thread t = new Thread("hardware server connection " + s.getPort()) {
                    public void run() {
                        serve(s);
                    }
                };
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    private void serve(Socket s) {
        try {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            byte[] header;
            while ((header = readFully(in, HEADER_LENGTH)) != null) {
                int length = uint(header, 6) & 0x00ffffff;
                if (readFully(in, length) == null) {
                    break;
                }
                byte[] reply = answer(header);
                synchronized (out) {
                    out.write(reply);
                    out.flush();
                }
            }
        } catch (IOException e) {
            // connection ended
        } finally {
            try {
                s.close();
            } catch (IOException e) {
            }
            synchronized (clients) {
                clients.remove(s);
            }
        }
    }

    /** The answer to a request with the given header. */
    static byte[] answer(byte[] request) {
        int major = request[4] & 0xff;
        int minor = request[5] & 0xff;
        int vport = uint(request, 10);
        if (major == MAJ_QUERY && minor == MIN_QUERY_VERSION_REQ) {
            // version 1.0, build year and week 0, then the console's MTMS ending in a zero byte
            byte[] mtms = (dmi("product_name") + "*" + dmi("product_serial")).getBytes(StandardCharsets.ISO_8859_1);
            byte[] payload = new byte[4 + mtms.length + 1];
            payload[0] = 1;
            System.arraycopy(mtms, 0, payload, 4, mtms.length);
            return message(request, major, minor + 1, payload);
        }
        if (major == MAJ_QUERY && minor == MIN_QUERY_HMC_MODE_REQ) {
            byte[] mode = new byte[4];
            putInt(HMC_MODE, mode, 0);
            return message(request, major, minor + 1, mode);
        }
        if (major == MAJ_QUERY) {
            for (int q : LIST_QUERIES) {
                if (minor == q) {
                    return message(request, major, minor + 1, new byte[0]);
                }
            }
            int rc = (minor == MIN_QUERY_FSP_DATA_REQ || vport != 0) ? RC_BAD_VPORT : RC_INVALID_MINOR_OPCODE;
            return message(request, major, minor + 2, errorPayload(rc));
        }
        if (major == MAJ_REGISTER) {
            return message(request, major, minor + 1, new byte[0]);
        }
        if (major == 0x40 || major == 0x50 || major == 0x60 || major == 0x80 || major == 0x90) {
            return message(request, major, minor + 2, errorPayload(RC_BAD_VPORT));
        }
        return message(request, MAJ_ERROR, 0, errorPayload(RC_INVALID_MAJOR_OPCODE));
    }

    private static String dmi(String file) {
        try {
            return new String(Files.readAllBytes(Paths.get("/sys/class/dmi/id/" + file)), StandardCharsets.ISO_8859_1).trim();
        } catch (IOException | SecurityException e) {
            return "";
        }
    }

    private static byte[] errorPayload(int rc) {
        byte[] p = new byte[8];
        putInt(rc, p, 0);
        return p;
    }

    /** A message answering the request: its virtual port, flags and correlator, the given codes and payload. */
    private static byte[] message(byte[] request, int major, int minor, byte[] payload) {
        byte[] m = new byte[HEADER_LENGTH + payload.length];
        System.arraycopy(request, 0, m, 0, HEADER_LENGTH);
        m[4] = (byte) major;
        m[5] = (byte) minor;
        putInt(payload.length, m, 6);
        System.arraycopy(payload, 0, m, HEADER_LENGTH, payload.length);
        return m;
    }

    private static int uint(byte[] b, int off) {
        return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8 | (b[off + 2] & 0xff) << 16 | (b[off + 3] & 0xff) << 24;
    }

    private static void putInt(int v, byte[] b, int off) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
        b[off + 2] = (byte) (v >> 16);
        b[off + 3] = (byte) (v >> 24);
    }

    private static byte[] readFully(InputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        int off = 0;
        while (off < n) {
            int r = in.read(b, off, n - off);
            if (r < 0) {
                return null;
            }
            off += r;
        }
        return b;
    }

    /** Serves on 127.0.0.1:8877 (or the port given) until killed. */
    public static void main(String[] args) throws Exception {
        int port = (args.length > 0) ? Integer.parseInt(args[0]) : PORT;
        new HardwareServer(port).run();
    }
}
