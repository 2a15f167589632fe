/*
 * Checks a user-defined name's trimmed length, then applies the shared provider name rules,
 * throwing PIHscServerException on failure.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hsc.common.exceptions.PIHscServerException;

public class PICompSysUtils 
{
	protected static void validateUserDefinedName(String newName) throws PIHscServerException
	{ 
		// Surrounding spaces don't count: 32 trimmed characters fail, 31 pass.
		if (newName.trim().length() > 31) 
		{
			throw new PIHscServerException("059F",
					new String[] { newName, Integer.toString(31) }, null);
		} 
		
		PIHscProviderUtils.validateUserDefName(newName); //throws if the name is invalid
	}
}
