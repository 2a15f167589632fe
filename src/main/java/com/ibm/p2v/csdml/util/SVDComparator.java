package com.ibm.p2v.csdml.util;

import java.util.Comparator;

/**
 * Orders structure validation (SVD) versions such as "1", "1.5" or "2.0.1" by their numeric
 * parts, left to right; a missing part counts as 0, so "1" equals "1.0". Versions are Strings or
 * anything whose toString gives one.
 */
public class SVDComparator implements Comparator
{
	public int compare( Object o1, Object o2 )
	{
		String[] a = o1.toString().trim().split( "\\." );
		String[] b = o2.toString().trim().split( "\\." );
		for( int i = 0; i < Math.max( a.length, b.length ); i++ )
		{
			long x = (i < a.length) ? part( a[i] ) : 0;
			long y = (i < b.length) ? part( b[i] ) : 0;
			if( x != y ) return (x < y) ? -1 : 1;
		}
		return 0;
	}

	private static long part( String s )
	{
		return (s.length() == 0) ? 0 : Long.parseLong( s );
	}
}
