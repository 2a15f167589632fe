package com.ibm.hmc.logger;

/**
 * A destination for logging events. HMCLogger passes each event it accepts to every appender
 * attached to it.
 */
public interface Appender {

	/**
	 * Release whatever the appender holds open. A closed appender writes nothing more.
	 */
	public void close();

	/**
	 * Write the event to this appender's destination.
	 */
	public void doAppend(LoggingEvent event);

	public Layout getLayout();

	public String getName();

	public void setLayout(Layout layout);

	public void setName(String name);

	/**
	 * @return true if the appender formats events through a Layout
	 */
	public boolean requiresLayout();
}
