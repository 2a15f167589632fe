/*
 * Immutable event carrying its source plus a major and minor SRC string and a received and
 * expected count, all fixed in the constructor and read back unchecked through getters.
 */
package com.ibm.hsc.ccfw.service.managedsystem;

import java.util.EventObject;

public class SrcEventObject extends EventObject
{
	private String majorSRC;
	private String minorSRC;
	private int numberReceived;
	private int numberExpected;
	
	static final long serialVersionUID = 9046970667740692980L;
	
	/**
	 * Note the argument order: the expected count comes before the received count, the reverse of
	 * the field order.
	 */
	public SrcEventObject( Object source, int numberExpected, int numberReceived, 
			String majorSRC, String minorSRC ) 
	{
		super( source );
		this.majorSRC = majorSRC;
		this.minorSRC = minorSRC;
		this.numberReceived = numberReceived;
		this.numberExpected = numberExpected;
	}
	
	public String getMajorSRC()
	{
		return majorSRC;
	}
	

	public String getMinorSRC()
	{
		return minorSRC;
	}
	
	public int getNumberReceived()
	{
		return numberReceived;
	}
	
	public int getNumberExpected()
	{
		return numberExpected;
	}
}
