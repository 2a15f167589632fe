package com.ibm.hmc.ui.profile.createprofile;

import com.ibm.hwmca.fw.util.MessageText;

/**
 * This class keeps the information relating to an error: the failing element,
 * its data group, the header error message and the message text.
 */
public class ErrorInfo
{
	private String m_failingElement  = null;
	private String m_failingDataGroup = null;
	private String m_errorMessage    = null;
	private MessageText m_msgText              = null;
	
	public ErrorInfo(String failingElement, String errorMessage, MessageText msgText)
	{
		// The data group is left null when it is not given.
		this(failingElement, null, errorMessage, msgText);
	}

	public ErrorInfo(String failingElement, String failingDataGroup, String errorMessage, MessageText msgText)
	{
		m_failingElement  = failingElement;
		m_failingDataGroup = failingDataGroup;
		m_errorMessage    = errorMessage;
		m_msgText         = msgText;
	}

	/**
	 * Get the name of the element which the error is about
	 * 
	 * @return the String with the failing element.
	 */
	public String getFailingElement()
	{
		return m_failingElement;
	}

	public String getFailingDataGroup()
	{
		return m_failingDataGroup;
	}

	/**
	 * Get the header error message of the error info
	 * 
	 * @return the header error message
	 */
	public String getErrorMessage()
	{
		return m_errorMessage;
	}

	/**
	 * Get the message text for the error message
	 * 
	 * @return the message text
	 */
	public MessageText getMessageText()
	{
		return m_msgText;
	}
}
