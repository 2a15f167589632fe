/*
 * Opens a Swing window that hosts a terminal emulator bean, connects it, and types a one-line
 * login string once the connection is up. main or startTerm builds an instance and calls run. run
 * registers tracing when asked, builds the Terminal from fixed properties, puts it in a JFrame,
 * waits on the communication status and then sends the string. The instance listens to its own
 * frame: focus on the frame goes to the terminal, and closing the window tears the session down
 * through closeSession and destroy.
 */
package com.ibm.hsc.vterm;

import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.HOD.trace.RASTrace;
import com.ibm.eNetwork.beans.HOD.Terminal;
import com.ibm.eNetwork.beans.HOD.trace.BeanTrace;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyVetoException;
import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Properties;

import javax.swing.JFrame;

/**
 * panel for terminal emulator
 */
public class VconsTerminal implements WindowListener, FocusListener {
	// ~ Instance fields
	// --------------------------------------------------------

	private Terminal terminal;
	private JFrame frame;
	
	/**
	 * Holds the most recent instance created by main or startTerm; each call replaces it.
	 */
	public static VconsTerminal t = null;
	/**
	 * Host name of this machine, resolved by getDefaultProperties on first need and kept for later
	 * calls; it stays null if resolution fails, so the next call tries again.
	 */
	String localhost = null ;
	private RASTrace trace;
	/**
	 * When set, getDefaultProperties adds trace level and session trace settings to the terminal
	 * properties.
	 */
	boolean traceon = false;

	// ~ Methods
	// ------------------------------------------------------------------
	public static void main(final String[] args) {
		t = new VconsTerminal();
		// Expects five arguments in order: ip, port, node name, partition id and partition name;
		// the two numeric ones go through Integer.parseInt, so a non-numeric value throws
		// NumberFormatException.
		t.startTerm(args[0],Integer.parseInt(args[1]),args[2],Integer.parseInt(args[3]),args[4]);

	}
	public static void startTerm(String ip, int port, String fspname, int lparid,
			String lparname) {
		t = new VconsTerminal();
		t.run(ip,Integer.toString(port),fspname,lparid,lparname);
	}

	/**
	 * starts the terminal session connects to telnet server with the host and
	 * port
	 */
	private void run(String ip,String port,String fspname,int lparid,String lparname) {
	      // Trace listener registration happens only when a file named after fspname exists under
	      // the log directory.
	      if (new File("/var/hsc/log/" + fspname).exists() )
		  {
			try {
				trace = new RASTrace(getTraceProperties());
				BeanTrace.addTraceListener(trace);	
			} catch (PropertyVetoException e) {
				e.printStackTrace();
			}
		  }
		try {
			terminal = new Terminal( getDefaultProperties(lparname,lparid,ip)  );
		}
		catch (PropertyVetoException e) {
			System.out.println(" New Terminal Exception " + e );
			try {
			Thread.sleep(10000);
			}catch(InterruptedException ignored)
			{}
		}
	
		// The frame is shown before the terminal is added and sized, and pack near the end
		// recomputes its size from the content.
		frame = new JFrame("VTerm - Partition: " + lparname + "    Node: " + fspname);
		frame.addWindowListener(this);
		frame.addFocusListener(this);
		frame.getContentPane().setLayout(new BorderLayout(1, 1));
		frame.setVisible(true);
		frame.setSize(600, 400);
		frame.setLocation(80, 80);
		frame.getContentPane().add(terminal);
		// An empty set of forward traversal keys stops Tab from moving focus, so the Tab key
		// reaches the terminal instead.
		frame.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, Collections.EMPTY_SET);
		try{
			terminal.setFontSize(16);
		} catch(Exception ignored)
		{}

		terminal.setVisible(true);	
		frame.pack();
		try {
			// poll until the communication status reaches 4 before sending the login string
			do {
				Thread.sleep(50);
			}
			while(terminal.getCommStatus() != 4);
			ECLPS ps = terminal.getECLSession().GetPS();
			// Worked example: ip "h", port 23, fspname "fsp", lparid 5 give s = "h*23*fsp*5",
			// whose length is 10, so the keys sent are "FFFF10*h*23*fsp*5[enter]". Any exception
			// while waiting or sending is caught and ignored.
			String s = ip + "*" + port + "*" + fspname + "*" + Integer.toString(lparid);
			int len = s.length();
			String sendstring = "FFFF" + len + "*" + s + "[enter]";
			ps.SendKeys(sendstring);
		}
		catch (Exception e) {
		}
		terminal.requestFocus();

	}
	private Properties getDefaultProperties(String lparname,int lparid,String ip) {

		Properties settings = new Properties();

		try {
			if ( localhost == null)
				localhost = InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException uhe) {
			uhe.printStackTrace();
		}

		// default terminal settings
		settings.put("host", ip);
		settings.put("sessionType", "3");
		settings.put("codePage", "1100");
		// The terminal port is fixed here, and the port argument of run travels only inside the
		// login string.
		settings.put("port", "9735");
		settings.put("autoReconnect", "false");
		settings.put("autoPack", "false");
		settings.put("autoFontSize", "true");
		settings.put("OIAVisible", "true");
		settings.put("3D", "false");
		settings.put("blockCursor", "false");		
		settings.put("VTAutowrap", ECLSession.SESSION_VT_AUTOWRAP_ON);
		settings.put("CursorMovementState", ECLSession.SESSION_CURSOR_MOVEMENT_STATE_OFF);
		settings.put("screenSize", "15");
		if ( traceon ) {
			settings.put("traceLevel", String.valueOf(2));
			settings.put("SESSION_TRACE",ECLSession.SESSION_TRACE_DS+"=" +1+ ECLSession.SESSION_TRACE_TRANSPORT +"="+2);
		}
		return settings;

	}	
	private Properties getTraceProperties() {
		Properties settings = new Properties();		
		// default trace settings
		settings.put("visible", "true");
		settings.put("enabled", "false");

		return settings;
	}

	/**
	 * Order matters: communication stops before the bean is disposed, and input-context
	 * notifications are removed before the frame itself is disposed.
	 */
	void closeSession() {
		terminal.stopCommunication();
		this.terminal.dispose() ;
		destroy();
		frame.dispose();
	}

	public void destroy() {
		Component[] components = this.frame.getComponents();
		for (int i = 0; i < components.length; i++) {
			if (components != null) {
				frame.getInputContext().removeNotify(components[i]);
			}
		}
		frame.getInputContext().removeNotify(frame);
		frame.removeNotify();
	}
	/**
	 * When any part of the emulation panel gains the focus, the terminal bean needs to receive the focus in order
	 * accept key strokes and mouse clicks.
	 * @param event
	 */
	public void focusLost(FocusEvent event)
	{

	}
	public void focusGained(FocusEvent event)
	{
		// Hands focus to the terminal bean whenever the frame gets it, so keystrokes and clicks
		// reach the emulator.
		terminal.requestFocus();
	}


	//implementation of WindowListener
	public void windowOpened(WindowEvent event) {
	}
	/**
	 * Closing the window stops communication and disposes both the terminal and the frame through
	 * closeSession.
	 */
	public void windowClosing(WindowEvent event) {
		JFrame frame = (JFrame) event.getSource();
		closeSession();
	}
	public void windowClosed(WindowEvent event) {
	}
	public void windowIconified(WindowEvent event) {
	}
	public void windowDeiconified(WindowEvent event) {
	}
	public void windowActivated(WindowEvent event) {
	}
	public void windowDeactivated(WindowEvent event) {
	}
}
