package com.ibm.hsc.common.exceptions;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Set;

public class PIMigMsgLookupUtils {

	private HashMap lookupData;
	
	private static final String PARAM_TYPE_STRING = "%s";
	private static final String PARAM_TYPE_INT = "%i";
	private static final String PARAM_TYPE_HEX = "%x";
	private static final String COMMENT_PREFIX = "#";
	private static final String SPACE = " ";

	/**
	 * Loads the lookup data from the given file.
	 */
	public PIMigMsgLookupUtils(String datFileName) throws FileNotFoundException {
		BufferedReader br;
		br = new BufferedReader(new FileReader(datFileName));
		lookupData = new HashMap();
		String currentLine = null;
		PIMigMsgDetails migMsgDetails = null;
		try {
			currentLine = br.readLine();
			System.out.println("Line = " + currentLine);
			while (currentLine != null) {
				/* If the current line begins with a comment character, "#", then
				 * it should be skipped.
				 */
				if (currentLine.startsWith(COMMENT_PREFIX) || currentLine.trim().length() == 0)		{		
					currentLine = br.readLine();
					continue;
				}
				// Expected line layout: code, message ID, bundle file, parameter count, then
				// parameter types, separated by single spaces; a line with fewer than four fields
				// throws ArrayIndexOutOfBoundsException, which is not caught.
				String parts[] = currentLine.split(SPACE);
				String key = parts[0];
				migMsgDetails = new PIMigMsgDetails();
				migMsgDetails.setMessageId(parts[1]);
				migMsgDetails.setBundleFileName(parts[2]);
				migMsgDetails.setNParams(parts[3]);
				// Parameter types are kept only when the count is positive.
				if (migMsgDetails.getNParams() > 0) {
					for (int i=4; i<parts.length; i++) {					
						migMsgDetails.addParam(parts[i]);
					}
				}
				
				// A duplicate code replaces the entry read earlier.
				lookupData.put(key, migMsgDetails);
				currentLine = br.readLine();
			}
		} catch (IOException ioe) {
			System.out.println("The lookupData HashMap could not be completed due to an IO exception while loading the MigrationMsgs.dat file contents.");
			System.out.println("Printing stacktrace, but continuing.  This will likely cause default english messages at some point to be used.");
			ioe.printStackTrace();
		}
	}
	
	/**
	 * This method will attempt to find and return the appropriate message id for the
	 * given messageCode.
	 * @param messageCode - The HMC migration code that we are looking for.
	 * @param params - Regional Specific resource input.
	 * @param defaultMessage - This is the default message if the XML lookup failed.
	 * @return The associated HMC migration message in the selected locale or a default english
	 * version if all else failed.
	 */
	public String getMessage(String messageCode, String[] params, String defaultMessage){
		String message = null;
		
		// Default to just the prettified English version of the message
		message = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "EFFF", defaultMessage);
		
		PIMigMsgDetails migMsg = (PIMigMsgDetails) lookupData.get(messageCode);
		if (migMsg != null) {
			String bundleName = migMsg.getBundleFileName();
			String messageId = migMsg.getMessageId();
			if (bundleName != null && messageId != null) {
				String key = "PIHscBaseException." + migMsg.getMessageId();
				// The arguments are passed only when the file lists parameters for this code;
				// otherwise params is ignored.
				if (migMsg.getNParams() != 0) {
					message = HSCResourceBundleUtil.encodeNLSMsg(bundleName, messageId, defaultMessage, params);
				} else {
					message = HSCResourceBundleUtil.encodeNLSMsg(bundleName, messageId, defaultMessage);
				}
			} else {
				System.out.println("XML data message lookup failed for message code: " + messageCode);
				System.out.println("Failed because of missing bundle file name and/or message bundle id.");
			}
		} else {
			System.out.println("XML data message lookup failed.  PIMigMsgDetails not found for Message Code: " + messageCode);
		}	
		return message;
	}
	
	/**
	 * This method is used to return the message ID associated with the given message code.
	 * @param messageCode - the message code being looked for
	 * @return - the message Id associated with the given message code.
	 */
	public String getMessageId(String messageCode)
	{
		// "EFFF" is returned for unknown codes, the same ID as the fallback in getMessage.
		String retMsgId = "EFFF";
		
		PIMigMsgDetails migMsg = (PIMigMsgDetails) lookupData.get(messageCode);
		if (migMsg != null) {
			retMsgId = migMsg.getMessageId();
		}
		return retMsgId;
	}
	
	public String getMessageCode(String msgId)
	{
		// "0x3000" is returned when no entry has the given message ID or the input is empty.
		String retMsgCode = "0x3000";
		
		System.out.println("--> Entering MigrationCodeLookupUtils.getMessageCode method.");
		if ( ( lookupData != null ) && ( lookupData.size() >= 1 ) && ( msgId != null ) && ( msgId.trim().length() >= 1 ) )
		{
			System.out.println("Message ID = " + msgId);
			// A linear scan is used because the map is keyed by code; HashMap order decides which
			// code wins when several entries share a message ID.
			for(String key : (Set<String>)lookupData.keySet()){
				PIMigMsgDetails migMsg = (PIMigMsgDetails) lookupData.get(key);
				if (migMsg != null) {
					// An entry with a null message ID throws NullPointerException here.
					if (migMsg.getMessageId().equals(msgId)) {
						System.out.println("Found Message Code: " + key + " for MessageID: " + msgId);
						retMsgCode = key;
						break;
					}
				}
			}
		
			System.out.println("<-- Exiting MigrationCodeLookupUtils.getMessageCode method.");

			return retMsgCode;
		}
		else
		{
			System.out.println("Either the lookupData was null or the msgId input is null ... Returning retMsgCode: " + retMsgCode);
			System.out.println("<-- Exiting MigrationCodeLookupUtils.getMessageCode method.");
			return retMsgCode;
		}
	}

}
