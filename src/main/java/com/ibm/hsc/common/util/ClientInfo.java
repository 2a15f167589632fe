package com.ibm.hsc.common.util;

import com.ibm.websm.etc.EExec;
import com.ibm.websm.etc.EExecResult;

import java.io.Serializable;

/**
 * This class holds the user id and user ticket.
 */
public class ClientInfo implements Serializable
{
    /* Login MOM commands */
	private static final String LOGIN_MOM_ISSUE_COMMAND = "/opt/hsc/bin/LoginMOMIssue";

	private static final String LOGIN_MOM_RETRIEVE_COMMAND = "/opt/hsc/bin/LoginMOMRetrieve";

	/* Trace masks go here */
	private final static String TRACE_MASKT = "JCLINFOT";

	private final static String TRACE_MASKF = "JCLINFOF";

	private final static String TRACE_MASKD = "JCLINFOD";

	/**
	 * The user id.
	 */
	private String userId;

	/**
	 * The user ticket.
	 */
	private String ticket;

	/**
	 * Constructor.
	 * 
	 * @param userId
	 * @param ticket
	 */
	private ClientInfo(String userId, String ticket) {
		this.userId = userId;
		this.ticket = ticket;
	}

	/**
	 * Main method. Does nothing.
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
	}

	/**
	 * Get user id.
	 * 
	 * @return the user id
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * Get user ticket.
	 * 
	 * @return the user ticket
	 */
	public String getUserTicket() {
		return ticket;
	}

	/**
	 * Get a ClientInfo object.
	 * 
	 * @param userId the user id, not used
	 * @return a ClientInfo object with a userId and userTicket, or null
	 *         if something went wrong
	 */
	public static ClientInfo createClientInfo(String userId) {
		ClientInfo clientInfo = null;
		String id = System.getProperty("user.name");
		String ticket = null;

		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "-> createClientInfo()");
		}

        if (null != id) {
            if (null != (ticket = issueTicket(id))) {
                clientInfo = new ClientInfo(id, ticket);
            }
        }

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "<- createClientInfo() returning " + clientInfo);
        }
        return clientInfo;
    }

    /**
     * Get a new LoginMOM ticket for the calling userId.
     * 
     * @return the ticket, null if a problem was encountered
     */
    public static String issueTicket() {
        return issueTicket(null);
    }

    /**
     * Get a new LoginMOM ticket for the given userId.
     * 
     * @param userId if null, the calling user for the userId
     * @return the ticket, null if a problem was encountered
     */
    public static String issueTicket(String userId) {

        String ticket = null;
        String command = null;

        if (userId == null) {
            command = LOGIN_MOM_ISSUE_COMMAND;
        } else {
            command = LOGIN_MOM_ISSUE_COMMAND + " " + userId;
        }

        if (Trace.LEVEL >= 2) {
            Trace.trace(TRACE_MASKF, "Issuing command : " + command);
        }
        try {
            EExec exec = new EExec(command);
            EExecResult result = exec.exec(30000);
            if (Trace.LEVEL >= 2) {
                Trace.trace(TRACE_MASKF, "Command completed with an exit status of " + result.rc);
            }
            if (result.rc == 0) {
                ticket = result.getStdout().trim();
            }
        } catch (Exception e) {
        }
        return ticket;
    }

    /**
     * Retrieves an existing LoginMOM ticket for the given userId.
     * 
     * @param userId the userId to retrieve the ticket for
     * @return null if a ticket is not stored for the userId
     */
    public static String retrieveTicket(String userId) {
        String ticket = null;
        try {
            EExec exec = new EExec(LOGIN_MOM_RETRIEVE_COMMAND + " " + userId);
            EExecResult result = exec.exec(30000);
            if (result.rc == 0) {
                ticket = result.getStdout().trim();
            }
        } catch (Exception e) {
        }
        return ticket;
    }
}
