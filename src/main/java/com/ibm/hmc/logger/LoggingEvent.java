/*
 * Captures one log record: category, level, trace mask, message, thread name, time stamp and
 * optional throwable details. The short constructor stamps the current time and delegates to the
 * full one. The logger, raw message and level are transient. writeObject therefore renders the
 * message to text first, and it writes the level by hand as an int plus a class name. readObject
 * and readLevel read these back in the same order.
 */
package com.ibm.hmc.logger;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * LoggingEvent
 */
public class LoggingEvent implements Serializable {

	// Instance variable(s):
	private transient HMCLogger mLogger = null;
	private final String mCategoryName;
	private transient Object mMessage = null;
	private String mRenderedMessage;
	private String mThreadName;
	private ThrowableInformation mThrowableInfo;
	private final long mTimeStamp;
	private transient Level mLevel;
	private final String mTraceMask;

	// Class variable(s):
	private static final long serialVersionUID = -2532425661858340211L;
	// Time at which this class was loaded.
	private static long sStartTime = System.currentTimeMillis();

	/**
	 * LoggingEvent constructor
	 *
	 * @param logger
	 * @param level
	 * @param traceMask
	 * @param message
	 * @param throwable
	 */
	public LoggingEvent(HMCLogger logger, Level level, String traceMask,
			Object message, Throwable throwable) {
		this(logger, System.currentTimeMillis(), level, traceMask, message,
				throwable);
	}

	/**
	 * LoggingEvent constructor with an explicit time stamp.
	 * 
	 * @param logger
	 * @param timeStamp
	 * @param level
	 * @param traceMask
	 * @param message
	 * @param throwable
	 */
	public LoggingEvent(HMCLogger logger, long timeStamp, Level level,
			String traceMask, Object message, Throwable throwable) {
		mLogger = logger;
		// With no logger, as in events built by LogLog, the category becomes the literal
		// "UNKNOWN".
		if (mLogger != null) {
			mCategoryName = mLogger.getName();
		} else {
			mCategoryName = "UNKNOWN";
		}
		mLevel = level;
		mTraceMask = traceMask;
		mMessage = message;
		if (throwable != null) {
			mThrowableInfo = new ThrowableInformation(throwable);
		}

		// Records the thread that built the event, not the one that later formats or writes it.
		mThreadName = Thread.currentThread().getName();

		mTimeStamp = timeStamp;
	}

	public Level getLevel() {
		return mLevel;
	}

	public String getLoggerName() {
		return mCategoryName;
	}

	/**
	 * After deserialization mMessage is null because it is transient, so this falls back to the
	 * text saved by writeObject.
	 */
	public Object getMessage() {
		if (mMessage != null) {
			return mMessage;
		} else {
			return getRenderedMessage();
		}
	}

	public String getRenderedMessage() {
		// Renders once and caches the result; a null message leaves it null. Example: an Integer
		// 42 message becomes "42" on the first call, and later calls return the cached string.
		if (mRenderedMessage == null && mMessage != null) {
			if (mMessage instanceof String) {
				mRenderedMessage = (String) mMessage;
			} else {
				mRenderedMessage = mMessage.toString();
			}
		}
		return mRenderedMessage;
	}

	/**
	 * Returns the time at which this class was loaded.
	 */
	public static long getStartTime() {
		return sStartTime;
	}

	public String getThreadName() {
		return mThreadName;
	}

	public long getTimeStamp() {
		return mTimeStamp;
	}

	public String getTraceMask() {
		return mTraceMask;
	}

	public ThrowableInformation getThrowableInformation() {
		return mThrowableInfo;
	}

	public String[] getThrowableStringRep() {
		if (mThrowableInfo == null) {
			return null;
		} else {
			return mThrowableInfo.getThrowableStringRep();
		}
	}

	/**
	 * sMethodCache maps a Level subclass name to its static toLevel(int) method, so the reflective
	 * lookup happens once per class.
	 */
	private static final Integer[] PARAM_ARRAY = new Integer[1];
	private static final String TO_LEVEL = "toLevel";
	private static final Class[] TO_LEVEL_PARAMS = { Integer.TYPE };
	private static final Hashtable sMethodCache = new Hashtable(5);

	private void readLevel(ObjectInputStream ois) throws IOException,
			ClassNotFoundException {
		// Reads in the order writeLevel wrote: the int value first, then the class name or null.
		int p = ois.readInt();
		try {
			String className = (String) ois.readObject();
			if (className == null) {
				mLevel = Level.toLevel(p);
			} else {
				Method m = (Method) sMethodCache.get(className);
				if (m == null) {
					// The named class must declare toLevel(int). A missing class, a missing method
					// or a failed invoke falls into the catch, which rebuilds the level with
					// Level.toLevel from the same int.
					Class clazz = Class.forName(className);
					m = clazz.getDeclaredMethod(TO_LEVEL, TO_LEVEL_PARAMS);
					sMethodCache.put(className, m);
				}
				PARAM_ARRAY[0] = new Integer(p);
				mLevel = (Level) m.invoke(null, (Object[]) PARAM_ARRAY);
			}
			return;
		} catch (Exception e) {
			mLevel = Level.toLevel(p);
		}
	}

	private void readObject(ObjectInputStream ois) throws IOException,
			ClassNotFoundException {
		// Restores the non-transient fields, including the rendered message. The transient level
		// must then follow, read in the order writeObject wrote it.
		ois.defaultReadObject();
		readLevel(ois);
	}

	private void writeLevel(ObjectOutputStream oos) throws IOException {
		oos.writeInt(mLevel.toInt());
		Class clazz = mLevel.getClass();
		// A plain Level is marked with a null name, so readLevel calls Level.toLevel directly. A
		// subclass records its class name so it can be rebuilt through reflection.
		if (clazz == Level.class) {
			oos.writeObject(null);
		} else {
			oos.writeObject(clazz.getName());
		}
	}

	/**
	 * Serialize this object.
	 * 
	 * @serialData Level is serialized as an int and as a String.
	 */
	private void writeObject(ObjectOutputStream oos) throws IOException {
		// Called before defaultWriteObject so that mRenderedMessage holds the message text,
		// because the transient mMessage is not written.
		getRenderedMessage();
		getThrowableStringRep();
		oos.defaultWriteObject();
		writeLevel(oos);
	}
}
