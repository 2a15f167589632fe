package com.ibm.hsc.client;

import java.util.Comparator;

/**
 * Orders cage info beans by numeric cage number; a missing number counts as 0.
 */
class CageNumComparer implements Comparator
{


    /********************************************************************
     * Default constructor.
     *
     */

    CageNumComparer()
    {
    }


    public int compare(Object p0,
                       Object p1)
    {
        // Both arguments must be PICageInfoDataBean instances, or the cast throws
        // ClassCastException.
        String sCN0 = ((PICageInfoDataBean)p0).getCageNumber();
        String sCN1 = ((PICageInfoDataBean)p1).getCageNumber();

        int CN0 = 0;
        int CN1 = 0;

        if (sCN0 != null)
        {
        	// A non-numeric cage number throws NumberFormatException here, which aborts the whole
        	// sort.
        	CN0 = new Integer(sCN0).intValue();
        }

        if (sCN1 != null)
        {
        	CN1 = new Integer(sCN1).intValue();
        }



		return (CN0-CN1);
	}


}
