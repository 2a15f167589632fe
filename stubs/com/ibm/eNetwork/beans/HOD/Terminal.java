// Stand-in for the terminal emulator bean. Plain: a panel showing, as text, what a plain socket
// to settings "host":"port" receives; keys go out through getECLSession().GetPS(). getCommStatus()
// is 4 once connected (1 before, 0 after stopCommunication or a failed connect).
package com.ibm.eNetwork.beans.HOD;

import java.awt.BorderLayout;
import java.awt.Font;
import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.Properties;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLSession;

public class Terminal extends JPanel {
    public static final int CONNECTED = 4;

    private final JTextArea screen = new JTextArea(24, 80);
    private volatile int commStatus = 1;
    private volatile Socket socket;
    private volatile ECLSession session;

    public Terminal(Properties settings) throws PropertyVetoException {
        super(new BorderLayout());
        screen.setEditable(false);
        screen.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        add(new JScrollPane(screen), BorderLayout.CENTER);
        final String host = settings.getProperty("host", "localhost");
        final int port = Integer.parseInt(settings.getProperty("port", "23"));
        Thread t = new Thread("Terminal " + host + ":" + port) {
            public void run() {
                connect(host, port);
            }
        };
        t.setDaemon(true);
        t.start();
    }

    private void connect(String host, int port) {
        try {
            socket = new Socket(host, port);
            session = new ECLSession(new ECLPS(socket.getOutputStream()));
            commStatus = CONNECTED;
            InputStream in = socket.getInputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0;) {
                final String text = new String(buf, 0, n, "ISO-8859-1");
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        screen.append(text);
                    }
                });
            }
        } catch (IOException e) {
            System.err.println("Terminal: " + e);
        }
        commStatus = 0;
    }

    public int getCommStatus() {
        return commStatus;
    }

    public ECLSession getECLSession() {
        return session;
    }

    public void setFontSize(int size) {
        screen.setFont(screen.getFont().deriveFont((float) size));
    }

    public void stopCommunication() {
        commStatus = 0;
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
        }
    }

    public void dispose() {
        stopCommunication();
        removeAll();
    }
}
