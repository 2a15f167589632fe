package com.ibm.p2v.viewer.log;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Trace and error logging for the viewer. Levels: 0 errors and exceptions, 1 information, 2 method
 * detail of the helper classes, 3 the servlet's entry and exit. A message of level n is written
 * when n is at most the level given to init; a negative level turns logging off.
 */
public class Logging
{
	private static final Logger LOG = Logger.getLogger("com.ibm.p2v.viewer");

	private static int _level = 0;

	public static void init(int level)
	{
		_level = level;
		LOG.setLevel(level < 0 ? Level.OFF : level == 0 ? Level.SEVERE : level == 1 ? Level.INFO : Level.FINER);
	}

	public static boolean isLoggable(int level)
	{
		return level <= _level;
	}

	public static void entry(Object source, String method, int level)
	{
		entry(source, method, null, level);
	}

	public static void entry(Object source, String method, Object args, int level)
	{
		if (!isLoggable(level))
			return;
		LOG.logp(level(level), className(source), method, "ENTRY {0}", text(args));
	}

	public static void exit(Object source, String method, Object result, int level)
	{
		if (!isLoggable(level))
			return;
		LOG.logp(level(level), className(source), method, "RETURN {0}", text(result));
	}

	public static void exception(int level, Throwable t)
	{
		if (!isLoggable(level))
			return;
		LOG.log(level == 0 ? Level.SEVERE : level(level), t.toString(), t);
	}

	private static Level level(int level)
	{
		return level <= 0 ? Level.SEVERE : level == 1 ? Level.INFO : Level.FINER;
	}

	private static String className(Object source)
	{
		if (source == null)
			return null;
		return (source instanceof Class) ? ((Class) source).getName() : source.getClass().getName();
	}

	private static String text(Object o)
	{
		if (o instanceof Object[])
			return java.util.Arrays.toString((Object[]) o);
		return String.valueOf(o);
	}
}
