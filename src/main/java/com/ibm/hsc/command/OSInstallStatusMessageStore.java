package com.ibm.hsc.command;

import java.io.Serializable;
import java.util.Vector;

/**
 * Stores the output messages in a vector
 * 
 */
public class OSInstallStatusMessageStore implements Serializable {

	private Vector outputMsgVector = new Vector();

	private Vector errMsgVector = new Vector();

	private static final String LINE_SEPARATOR = "\n";

	/**
	 * Check if there are more messages
	 * 
	 * @return boolean true if there are more messages
	 */
	public boolean hasMoreMessages() {
		// Only the output queue is checked; pending error messages do not count here.
		if (outputMsgVector.size() > 0)
			return true;
		else
			return false;
	}

	/**
	 * Add a message to the Store.
	 * 
	 * @param message
	 *            the message to be added
	 */
	public void addMessage(String message) {
		outputMsgVector.add(message);
	}

	/**
	 * Get the next message out of the message Store
	 * 
	 * @return String the next message
	 */
	public String getNextMessage() {
		String message = null;
		// Messages come out in the order they were added; on an empty store this returns null
		// rather than throwing.
		if (outputMsgVector.size() > 0) {
			message = (String) outputMsgVector.get(0);
			outputMsgVector.remove(0);
		}
		return message;
	}

	/**
	 * Add an error message to the error message store
	 * 
	 * @param message
	 *            the message to store
	 */
	public void addErrorMessage(String message) {
		errMsgVector.add(message);
	}

	/**
	 * Return the error messages as a vector of String.
	 * 
	 * @return vector The vector of error messages
	 */
	public Vector getErrorMessageAsVector() {
		// The live vector is returned, so callers that change it change the store's error list.
		return errMsgVector;
	}

	/**
	 * Returns all error messages as a String, or null if there are none.
	 * 
	 * @return String the messages from the vector with new line characters
	 */
	public String getErrorMessageAsString() {
		String message = null;
		if (errMsgVector.size() > 0) {
			// Starting from an empty string rather than null keeps "null" out of the joined text;
			// every message, the last one too, ends with a newline, so one message "a" gives
			// "a\n".
			message = "";
			for (int i = 0; i < errMsgVector.size(); i++) {
				message = message + ((String) errMsgVector.get(i)) + LINE_SEPARATOR;
			}
		}
		return message;
	}
}
