/*
 * Backs the KDC configuration panel. setInfo hands over a data vector, and prepare copies its
 * ticket lifetime, clock skew and default realm into the fields. prepare also flattens the
 * vector's realm-to-servers map into a two-column table that the row accessors read. setServers
 * rebuilds the same table later and asks the user task manager to redraw it. The selection setter
 * enables the Remove KDC menu item whenever rows are selected.
 */
package com.ibm.hmc.ui.kerberos;

import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class KDCConfigurationBean extends KerberosPanelBean {
	
	// Tracing Masks
	private static final String TRACE_MASKT = "TKERBBND";

	// PanelBean ItemDescriptors and Attributes.
	private ItemDescriptor[][] m_idKDCServersTable = new ItemDescriptor[0][0];

	private ColumnDescriptor[] m_cdKDCServersTableStructure = new ColumnDescriptor[0];
	private int[] m_iKDCServersTableSelection = new int[0];

	/**
	 * These defaults are shown until prepare loads values from the data vector.
	 */
	private String m_sTicketLifetimeLabel = "2d";
	private int m_iClockSkew = 120;
	private String m_sDefaultRealm = null;
	
	private Vector m_dataVec = new Vector();

	// Item Setters and Getters.

	public String getTicketLifetimeLabel() {
		return m_sTicketLifetimeLabel;
	}

	public void setTicketLifetimeLabel(String label)
		throws IllegalUserDataException {
		m_sTicketLifetimeLabel = label;
	}

	public int getClockSkew() {
		return m_iClockSkew;
	}

	public void setClockSkew(int iClockSkew)
		throws IllegalUserDataException {
		m_iClockSkew = iClockSkew;
	}

	public String getDefaultRealm() {
		return m_sDefaultRealm;
	}

	public void setDefaultRealm(String defaultRealm)
		throws IllegalUserDataException {
		validateRealm(defaultRealm);
		m_sDefaultRealm = defaultRealm;
	}

	public void setKDCServersTableSelection(int[] sel)
		throws IllegalUserDataException {
		debug("setKDCServersTableSelection ->");
		
		// The menu item is enabled only for a non-empty selection; a null or empty array disables
		// it.
		if(sel != null && sel.length > 0){
			userTaskManager.setEnabled("ActionsMenu.RemoveKDCMenuItem", true);
		} else {
			userTaskManager.setEnabled("ActionsMenu.RemoveKDCMenuItem", false);
		}
		
		m_iKDCServersTableSelection = sel;
		debug("setKDCServersTableSelection <-");
	}

	public int[] getKDCServersTableSelection() {
		return m_iKDCServersTableSelection;
	}

	public void setKDCServersTableRowAt(int row, ItemDescriptor[] items)
		throws IllegalUserDataException {
		// The row must be in the range 0 to getKDCServersTableRowCount() minus one, because the
		// array is not resized here.
		m_idKDCServersTable[row] = items;
	}

	public ItemDescriptor[] getKDCServersTableRowAt(int row) {
		return m_idKDCServersTable[row];
	}

	public int getKDCServersTableRowCount() {
		return m_idKDCServersTable.length;
	}

	public int getKDCServersTableRowStatus() {
		return 3;
	}

	public ColumnDescriptor[] getKDCServersTableRowStructure() {
		return m_cdKDCServersTableStructure;
	}
	
	public void setInfo(Vector vector) {
		m_dataVec = vector;
	}

	public void setServers(Hashtable servers){
		debug("setServers() ->");

		createKDCTable(servers);
		// userTaskManager must already be set, since it is used here without a null check.
		userTaskManager.refreshElement("KDCServersTable");
		
		debug("setServers() ->");
	}

	public void prepare() {
		debug("prepare() ->");
		
		// A non-empty vector must hold, by position, the servers Hashtable, the ticket lifetime
		// String, the clock skew Integer and the default realm String. With fewer than four
		// elements it throws ArrayIndexOutOfBoundsException.
		if (m_dataVec != null && m_dataVec.size() > 0) {
			// Get the Kerberos Servers hashtable
			Hashtable servers = (Hashtable)m_dataVec.elementAt(0);
			String ticketLifetime = (String)m_dataVec.elementAt(1);
			Integer clockSkew = (Integer)m_dataVec.elementAt(2);
			String defaultRealm = (String)m_dataVec.elementAt(3);
			
			setClockSkew(clockSkew);
			setTicketLifetimeLabel(ticketLifetime);
			setDefaultRealm(defaultRealm);
			createKDCTable(servers);
		}
		debug("prepare() <-");
	}
	
	/**
	 * Expects each realm name to map to a Hashtable whose "kdc" entry is an ArrayList of server
	 * names.
	 */
	private void createKDCTable(Hashtable servers) {
		if (servers != null && !servers.isEmpty()) {
			int count = servers.size();
			ArrayList realms = new ArrayList();
			ArrayList kdcServers = new ArrayList();
			
			// One table row per KDC server, paired with its realm
			Enumeration realmnames = servers.keys();
			// Builds one row per server: {"A.COM": kdc [k1, k2], "B.COM": kdc [k3]} yields three
			// rows, k1/A.COM, k2/A.COM and k3/B.COM, in whatever order the Hashtable enumerates
			// its keys.
			while (realmnames.hasMoreElements()) {
				String realmName = (String) realmnames.nextElement(); 
				ArrayList kdc = (ArrayList) ((Hashtable) servers.get(realmName)).get("kdc");
				for (int i=0; i < kdc.size(); i++) {
					String server = (String) kdc.get(i);
					realms.add(realmName);
					kdcServers.add(server);
				}
			}
			
			// Column 0 holds the server and column 1 its realm, with ids SERVER and REALM followed
			// by the row index.
			m_idKDCServersTable = new ItemDescriptor[realms.size()][2];
			for (int i = 0; i < realms.size(); i++) {
				m_idKDCServersTable[i][0] = new ItemDescriptor(
						"SERVER" + i, (String) kdcServers.get(i));
				m_idKDCServersTable[i][1] = new ItemDescriptor(
						"REALM" + i, (String) realms.get(i));
			}
		}
		else {
			// A null or empty map clears the table to zero rows.
			m_idKDCServersTable = new ItemDescriptor[0][0];
		}
	}

	protected void debug(String message) {
		// The message is appended directly to the class name with no separator, giving for example
		// "...KDCConfigurationBeanprepare() ->".
		Trace.trace(TRACE_MASKT, this.getClass().getName() + message);
	}
}
