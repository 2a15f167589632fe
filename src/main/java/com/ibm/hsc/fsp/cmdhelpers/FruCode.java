package com.ibm.hsc.fsp.cmdhelpers;

import java.util.Hashtable;

/**
 * One entry of the code level list a BPA reports with its ACDL status (see BpaAcdlInfo): the
 * fields of the FRU as the response names them.
 */
public class FruCode {
	private Hashtable mFields;

	public FruCode(Hashtable fruCode) {
		mFields = fruCode;
	}
}
