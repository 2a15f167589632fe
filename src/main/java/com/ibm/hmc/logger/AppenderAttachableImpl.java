package com.ibm.hmc.logger;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Holds the appenders of a logger in the order they were added. The same appender is held only
 * once.
 */
public class AppenderAttachableImpl implements AppenderAttachable {

	protected Vector mAppenderList;

	public void addAppender(Appender newAppender) {
		if (newAppender == null) {
			return;
		}

		if (mAppenderList == null) {
			mAppenderList = new Vector(1);
		}

		if (!mAppenderList.contains(newAppender)) {
			mAppenderList.addElement(newAppender);
		}
	}

	/**
	 * Pass the event to every attached appender.
	 * 
	 * @return the number of appenders the event was passed to
	 */
	public int appendLoopOnAppenders(LoggingEvent event) {
		if (mAppenderList == null) {
			return 0;
		}

		int size = mAppenderList.size();

		for (int i = 0; i < size; i++) {
			((Appender) mAppenderList.elementAt(i)).doAppend(event);
		}

		return size;
	}

	public Enumeration getAllAppenders() {
		if (mAppenderList == null) {
			return NullEnumeration.getInstance();
		}

		return mAppenderList.elements();
	}

	public Appender getAppender(String name) {
		if (mAppenderList == null || name == null) {
			return null;
		}

		for (int i = 0; i < mAppenderList.size(); i++) {
			Appender appender = (Appender) mAppenderList.elementAt(i);

			if (name.equals(appender.getName())) {
				return appender;
			}
		}

		return null;
	}

	public boolean isAttached(Appender appender) {
		if (mAppenderList == null || appender == null) {
			return false;
		}

		return mAppenderList.contains(appender);
	}

	/**
	 * Close and remove every attached appender.
	 */
	public void removeAllAppenders() {
		if (mAppenderList == null) {
			return;
		}

		for (int i = 0; i < mAppenderList.size(); i++) {
			((Appender) mAppenderList.elementAt(i)).close();
		}

		mAppenderList.removeAllElements();
		mAppenderList = null;
	}

	public void removeAppender(Appender appender) {
		if (mAppenderList == null || appender == null) {
			return;
		}

		mAppenderList.removeElement(appender);
	}

	public void removeAppender(String name) {
		Appender appender = getAppender(name);

		if (appender != null) {
			mAppenderList.removeElement(appender);
		}
	}
}
