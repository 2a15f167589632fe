/*
 * Holds a name, a user-defined name and a message Vector; the constructor sets them once through
 * private setters, and getters read them back.
 */
package com.ibm.hmc.cv.mom;

import java.util.Vector;

public class CvMsgDisplayInfo {

	private String mName;

	private Vector mMessages;

	private String mUserDefinedName;

	public CvMsgDisplayInfo(String aName, String aUserDefinedName, Vector aMsgList) {

		setName(aName);
		setUserDefinedName(aUserDefinedName);
		setMessages(aMsgList);
	}

	/**
	 * Returns the stored Vector itself, not a copy, so changes made through it show up in this
	 * object.
	 */
	public Vector getMessages() {
		return mMessages;
	}

	public String getName() {
		return mName;
	}

	public String getUserDefinedName() {
		return mUserDefinedName;
	}

	/**
	 * Renders as 'ClassName: [name=..., userDefinedName=..., msgList=...]'; null fields print as
	 * 'null'.
	 */
	public String toString() {

		StringBuffer str = new StringBuffer(getClass().getName());

		str.append(": [name=").append(getName());
		str.append(", userDefinedName=").append(getUserDefinedName());
		str.append(", msgList=").append(getMessages()).append("]");

		return str.toString();
	}

	private void setMessages(Vector aMessages) {
		this.mMessages = aMessages;
	}

	private void setName(String aName) {
		this.mName = aName;
	}

	private void setUserDefinedName(String aUserDefinedName) {
		this.mUserDefinedName = aUserDefinedName;
	}
}
