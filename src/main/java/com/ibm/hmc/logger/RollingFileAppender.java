package com.ibm.hmc.logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Writes events to a file. When the file reaches the maximum size it is rolled over: file.1
 * becomes file.2 and so on up to the maximum backup index (the oldest is deleted), the file
 * becomes file.1, and a new file is started.
 */
public class RollingFileAppender extends WriterAppender {

	protected String mFileName;

	protected long mMaxFileSize = 10L * 1024 * 1024;

	protected int mMaxBackupIndex = 1;

	public RollingFileAppender(String name, Layout layout, String fileName)
			throws IOException {
		this(name, layout, fileName, true);
	}

	public RollingFileAppender(String name, Layout layout, String fileName,
			boolean append) throws IOException {
		super(layout);
		mName = name;
		mFileName = fileName;
		setFile(fileName, append);
	}

	/**
	 * Open the file, appending to it or truncating it. The count of written characters starts
	 * from the file's present length.
	 */
	protected synchronized void setFile(String fileName, boolean append)
			throws IOException {
		FileOutputStream fos = new FileOutputStream(fileName, append);
		setWriter(new OutputStreamWriter(fos));
		if (append) {
			((CountingSilentWriter) mWriter).setCount(new File(fileName).length());
		}
	}

	protected SilentWriter createSilentWriter(java.io.Writer writer) {
		return new CountingSilentWriter(writer, mErrorHandler);
	}

	public String getFile() {
		return mFileName;
	}

	public int getMaxBackupIndex() {
		return mMaxBackupIndex;
	}

	public long getMaximumFileSize() {
		return mMaxFileSize;
	}

	public void setMaxBackupIndex(int maxBackups) {
		mMaxBackupIndex = maxBackups;
	}

	public void setMaximumFileSize(long maxFileSize) {
		mMaxFileSize = maxFileSize;
	}

	protected void subAppend(LoggingEvent event) {
		super.subAppend(event);

		if (mFileName != null && mWriter != null
				&& ((CountingSilentWriter) mWriter).getCount() >= mMaxFileSize) {
			rollOver();
		}
	}

	/**
	 * Shift the backups up by one, move the file to file.1 and start a new file. With a maximum
	 * backup index of 0 the file is just truncated.
	 */
	public synchronized void rollOver() {
		if (mMaxBackupIndex > 0) {
			File oldest = new File(mFileName + '.' + mMaxBackupIndex);
			if (oldest.exists()) {
				oldest.delete();
			}

			for (int i = mMaxBackupIndex - 1; i >= 1; i--) {
				File file = new File(mFileName + "." + i);
				if (file.exists()) {
					file.renameTo(new File(mFileName + '.' + (i + 1)));
				}
			}

			closeWriter();
			new File(mFileName).renameTo(new File(mFileName + "." + 1));
		}

		try {
			setFile(mFileName, false);
		} catch (IOException e) {
			mErrorHandler.error("setFile(" + mFileName + ", false) call failed.", e, 4);
		}
	}
}
