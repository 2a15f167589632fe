/*
 * Singleton Comparator that orders Unit objects for display. Two units that both have a display
 * order sort by their decoded orders. A unit without one counts as NOT_SET. When neither unit has
 * one, they sort by name, with null names last. decodeOrder unpacks shared expansion units, whose
 * stored order holds two values, choosing one by comparing the parent id with the static systemID.
 */
package com.ibm.p2v.viewer.util;

import com.ibm.p2v.viewer.csdmlbeans.hardware.ExpansionUnit;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Unit;
import com.ibm.p2v.viewer.log.Logging;

import java.util.Comparator;

public class UnitComparator implements Comparator
{
	public static final String COPYRIGHT = "(C)Copyright Example Corp. 2007";
	/**
	 * Value that compare uses for a missing display order, so a unit without one sorts after units
	 * whose decoded order is below it.
	 */
	public final int NOT_SET = 2000;
	private static UnitComparator _this = new UnitComparator();
	/**
	 * Static and mutable, and read by isSUParent for every caller of the singleton.
	 */
	public static String systemID = "";
	private final int COMMON_MULTIPLE = 1000;
	
	private UnitComparator(){
	}
	public static UnitComparator getInstance(){
		if (Logging.isLoggable(2))
			Logging.exit(UnitComparator.class, "getInstance", _this, 2);
		return _this;
	}

	/**
	 * Example: orders 3 and 7 give -4, so p1 comes first; p1 unset and p2 at 5 give 2000-5=1995,
	 * so p2 comes first.
	 */
	public int compare(Object o1, Object o2){
		if (Logging.isLoggable(2))
			Logging.entry(this, "compare", new Object[] {o1, o2}, 2);
		Unit    p1		= (Unit) o1;
		Unit    p2		= (Unit) o2;

		Integer int1	= p1.getPropValue_user_defined_display_order();
		Integer	int2	= p2.getPropValue_user_defined_display_order();
		String	nam1	= p1.getPropValue_name();
		String	nam2	= p2.getPropValue_name();
		int c	= 0;
		if(int1== null && int2 ==null){
			if (nam1 == null && nam2 == null){
				if (Logging.isLoggable(2))
					Logging.exit(this, "compare", new Integer(c), 2);
				return c;
			}else if (nam1 == null)	c	= 1;
			else if (nam2 == null)	c	= -1;
			else			c	= nam1.compareTo( nam2 );
		}else if	  ( int1 == null )	c	= NOT_SET - decodeOrder( p2 );
		else if	(int2 == null		) 	c	= decodeOrder( p1 ) - NOT_SET;
		else c = decodeOrder(p1) - decodeOrder(p2);
		
		if (Logging.isLoggable(2))
			Logging.exit(this, "compare", new Integer(c), 2);
		return c;
	}
	
	public boolean isExpansionUnit(Unit u){
		if (Logging.isLoggable(2))
			Logging.exit(UnitComparator.class, "isExpansionUnit", _this, 2);
		return u instanceof ExpansionUnit;
	}
	
	/**
	 * Example: a shared expansion unit stored as 2005 decodes to 2 when its parent is systemID and
	 * to 5 otherwise; other units keep the raw value.
	 */
	public int decodeOrder( Unit p ){
		int order = p.getPropValue_user_defined_display_order();
		
		if ( isExpansionUnit( p ) ){
			ExpansionUnit exp	= (ExpansionUnit) p;
			
			// a shared unit carries two orders: the high part for the system parent, the low part otherwise
			if( (exp.getPropValue_shared() != null ) && exp.getPropValue_shared()	== true ){
				if(isSUParent( exp.getParentId() ))
					order	= order / COMMON_MULTIPLE;
				else	
					order	= order % COMMON_MULTIPLE;
			}
		}
		return order;
	}
	
	/**
	 * True only when id equals systemID.
	 */
	public boolean isSUParent( String id ){
		if (Logging.isLoggable(2))
			Logging.exit(UnitComparator.class, "isSUParent", _this, 2);
		// The reference check also returns true when both values are null.
		if(systemID == id || (id != null && id.equals(systemID)))
			return true;
		return false;
	}
}
