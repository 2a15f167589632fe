/*
 * Maps an integer FRU type code to a FruStatus subclass instance built from the location string
 * and status bit set. Codes 1 to 5 each select one subclass. Any other code throws
 * IllegalArgumentException, so the method never returns null.
 */
package com.ibm.hsc.common.util;

import java.util.BitSet;

///////////////////////////////////////////////////////////////////////////////
//  FruStatusFactory - Utility class used to deliver the correct
//  sub-class object of the FruStatus abstract class based on the input fru object type.
public class FruStatusFactory {

    public static final FruStatus getFruStatus( int iFruType,
                                                   String strFruLoc,
                                                   BitSet bsFruStatusBits) {
        FruStatus theFruStatus = null;

        // Each branch passes the location and bits unchanged to the chosen constructor; for
        // example, 5 yields a ClockCardStatus.
        if( iFruType == 3 ) {

            theFruStatus = new FspStatus(strFruLoc, bsFruStatusBits );

        } else if( iFruType == 5 ) {

            theFruStatus = new ClockCardStatus(strFruLoc, bsFruStatusBits );

        } else if( iFruType == 2 ) {

            theFruStatus = new GxPlusStatus(strFruLoc, bsFruStatusBits );

        } else if( iFruType == 1 ) {

            theFruStatus = new NodeStatus(strFruLoc, bsFruStatusBits );

        } else if( iFruType == 4 ) {

            theFruStatus = new OpPanelStatus(strFruLoc, bsFruStatusBits );

        } else {
            // The message lists the accepted codes as literals beside constant names, so adding a
            // type means updating both the branches and this text; iFruType=7 gives "The input fru
            // type iFruType=7 is not supported...".
            StringBuffer sba = new  StringBuffer("The input fru type ");
            sba.append("iFruType=").append(iFruType);
            sba.append(" is not supported by this factory.  The valid types are: ");
            sba.append(" PICmConstants.CM_FSP=").append(3);
            sba.append(", PICmConstants.CM_CLOCK_CARD=").append(5);
            sba.append(", PICmConstants.CM_GXPLUS=").append(2);
            sba.append(", PICmConstants.CM_NODE=").append(1);
            sba.append(", PICmConstants.CM_OPPANEL=").append(4).append(".");
            throw new IllegalArgumentException(sba.toString());
        }

        return theFruStatus;
    }
}
