package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.fw.HException;

/**
 * This extension of PIUpdateableComponent represents a PIC component.
 *
 *****************************************************************************/

public class PICECUpdateableComponent extends PIUpdateableComponent implements PIUpdateErrorIds, PIUpdateDefines	
{
	/**
	 * Creates an instance for the given target and the given EC number.
	 * 
	 * @param anOwner The pi updates owner.
	 * @param aTarget the targetted FSP
	 * @param eCNumber the EC number this instance will represent.
	 */
	public PICECUpdateableComponent( PIUpdatesOwner anOwner, TargettedFsp aTarget, String eCNumber )
		throws HException
	{
		// The given EC number replaces the one PIUpdateableComponent read from the FSP.
		super( anOwner, aTarget, true );
		super.ecNumber = eCNumber;
	}

}
