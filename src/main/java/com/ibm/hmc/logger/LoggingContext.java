/*
 * Holds a category name and binds it to the current thread through an InheritableThreadLocal.
 * Threads started after attachToThread inherit the context, and getCurrentLoggingContext reads it
 * back. Equality and hash depend only on the category name.
 */
package com.ibm.hmc.logger;

public class LoggingContext {

	// Instance variable(s):
	private String mCategoryName;

	// Class variable:
	private static InheritableThreadLocal LOGGING_CONTEXT = new InheritableThreadLocal();

	/**
	 * LoggingContext constructor
	 *
	 * @param categoryName
	 */
	public LoggingContext(String categoryName) {
		mCategoryName = categoryName;
	}

	public void attachToThread() {
		// Replaces any context already bound to this thread. A child thread copies the value when
		// it is created, not later.
		LOGGING_CONTEXT.set(this);
	}

	public void deattachToThread() {
		LOGGING_CONTEXT.set(null);
	}

	public boolean equals(Object o) {

		boolean result = false;

		// Two contexts with null names compare equal. hashCode returns 0 for a null name so it
		// agrees with equals.
		if (o != null && o instanceof LoggingContext) {
			if (((LoggingContext) o).getCategoryName() == null) {
				result = (getCategoryName() == null);
			} else {
				result = ((LoggingContext) o).getCategoryName().equals(
						getCategoryName());
			}
		}

		return result;
	}

	public String getCategoryName() {
		return mCategoryName;
	}

	public static LoggingContext getCurrentLoggingContext() {
		return (LoggingContext) LOGGING_CONTEXT.get();
	}

	public int hashCode() {
		return getCategoryName() == null ? 0 : getCategoryName().hashCode();
	}

	public String toString() {
		return "LoggingContext( categoryName=" + getCategoryName() + " )";
	}
}
