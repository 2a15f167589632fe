package com.ibm.hmc.logger;

import java.util.Enumeration;

/**
 * Something appenders can be attached to, such as an HMCLogger.
 */
public interface AppenderAttachable {

	public void addAppender(Appender newAppender);

	public Enumeration getAllAppenders();

	public Appender getAppender(String name);

	public boolean isAttached(Appender appender);

	public void removeAllAppenders();

	public void removeAppender(Appender appender);

	public void removeAppender(String name);
}
