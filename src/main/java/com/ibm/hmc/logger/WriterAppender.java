package com.ibm.hmc.logger;

import java.io.Writer;

/**
 * Writes each event, formatted by the layout, to a writer and flushes it. Write failures go to
 * the error handler, which reports the first one on standard error, so logging never throws.
 */
public class WriterAppender implements Appender {

	protected String mName;

	protected Layout mLayout;

	protected SilentWriter mWriter;

	protected boolean mClosed = false;

	protected ErrorHandler mErrorHandler = new ErrorHandler() {
		private boolean mReported = false;

		public void error(String message, Exception e, int errorCode) {
			if (!mReported) {
				mReported = true;
				System.err.println("HMCLogger: appender " + mName + ": " + message
						+ (e == null ? "" : " " + e));
			}
		}
	};

	/**
	 * Creates an appender with no writer yet; a subclass sets it.
	 */
	protected WriterAppender(Layout layout) {
		mLayout = layout;
	}

	public WriterAppender(Layout layout, Writer writer) {
		mLayout = layout;
		setWriter(writer);
	}

	/**
	 * Replace the writer, closing the previous one.
	 */
	public synchronized void setWriter(Writer writer) {
		closeWriter();
		mWriter = createSilentWriter(writer);
		writeHeader();
	}

	protected SilentWriter createSilentWriter(Writer writer) {
		return new SilentWriter(writer, mErrorHandler);
	}

	public synchronized void doAppend(LoggingEvent event) {
		if (mClosed || event == null || mWriter == null || mLayout == null) {
			return;
		}

		subAppend(event);
	}

	/**
	 * Write the formatted event and flush it.
	 */
	protected void subAppend(LoggingEvent event) {
		mWriter.write(mLayout.format(event));
		mWriter.flush();
	}

	public synchronized void close() {
		if (mClosed) {
			return;
		}

		mClosed = true;
		writeFooter();
		closeWriter();
	}

	protected void closeWriter() {
		if (mWriter != null) {
			mWriter.close();
			mWriter = null;
		}
	}

	protected void writeHeader() {
		if (mLayout != null && mWriter != null) {
			String header = mLayout.getHeader();
			if (header != null) {
				mWriter.write(header);
			}
		}
	}

	protected void writeFooter() {
		if (mLayout != null && mWriter != null) {
			String footer = mLayout.getFooter();
			if (footer != null) {
				mWriter.write(footer);
				mWriter.flush();
			}
		}
	}

	public Layout getLayout() {
		return mLayout;
	}

	public String getName() {
		return mName;
	}

	public void setLayout(Layout layout) {
		mLayout = layout;
	}

	public void setName(String name) {
		mName = name;
	}

	public boolean requiresLayout() {
		return true;
	}
}
