/*
 * Stores the OmLparMgr passed to its constructor in a private field.
 */
package com.ibm.hsc.objmgr.lpar;

public class OmLparResUpdater
{
	private OmLparMgr mLparMgr; 
	
	
	public OmLparResUpdater(OmLparMgr lparMgr)
	{
		mLparMgr = lparMgr;
	}
	

	public void update()
	{
	}

}
