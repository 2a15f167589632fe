package com.ibm.p2v.csdml.reader;

import com.ibm.p2v.csdml.data.SystemObject;

import java.util.Comparator;

/**
 * Orders SystemObjects by category (the order of ElementTypes), then by type path; objects of the
 * same category and type keep their order.
 */
public class CategoryComparator implements Comparator
{
	public int compare( Object o1, Object o2 )
	{
		SystemObject a = (SystemObject) o1;
		SystemObject b = (SystemObject) o2;
		if( a.getCategory() != b.getCategory() ) return (a.getCategory() < b.getCategory()) ? -1 : 1;
		String ta = (a.getType() == null) ? "" : a.getType();
		String tb = (b.getType() == null) ? "" : b.getType();
		return ta.compareTo( tb );
	}
}
