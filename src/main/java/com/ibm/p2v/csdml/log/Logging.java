package com.ibm.p2v.csdml.log;

/**
 * The logging level of the CSDML data layer (0 logs nothing; higher levels log more).
 */
public class Logging
{
	private static int _level = 0;

	/** Sets the level of the data layer's logging. */
	public static void init( int level )
	{
		_level = level;
	}
}
