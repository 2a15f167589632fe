package com.ibm.hsc.ccfw.service.managedsystem;

import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hwmca.xfw.service.TraceAware;

import java.util.BitSet;
import java.util.Map;

public final class PIFspExchangeInterfaceCapabilities extends PIFspInterfaceCapabilities
                                                        implements TraceAware {

    //
    // Class constructors for this class.
    //

    public PIFspExchangeInterfaceCapabilities( BitSet bsCECCapabilities ) {
        super( bsCECCapabilities );
    }


    //
    // Default constructor.
    //

    public PIFspExchangeInterfaceCapabilities() {
        super();
    }


    //
    // Builds the capabilities from a CEC data bean, keeping the bit order.
    //

    static final PIFspExchangeInterfaceCapabilities parse( PICECDataBean cecLevelDataBean ) {

        //
        // Parse the CECDataBean.
        //

        BitSet cecCapability = cecLevelDataBean.getCecCapability();

        // size() is the allocated bit capacity, not the highest set bit, so the copy spans the
        // whole capacity; each source bit keeps its index, which counts from the most significant
        // bit of the first capability byte, as the index constants do.
        int nBitsCapability = cecCapability.size();
        // With an empty capacity this stays 0, and the loop still copies one bit.
        int leastSigBit = ((nBitsCapability > 0) ? (nBitsCapability-1) : nBitsCapability);
        int mostSigBit = 0;
        BitSet bsCECCapabilitiesBitSet = new BitSet( leastSigBit );
        for( int bit=leastSigBit; bit>=0; bit-- ) {

            // Get CEC Capability bits from the CEC Capability Array
            boolean bit_set = cecCapability.get( mostSigBit );
            bsCECCapabilitiesBitSet.set( mostSigBit++, bit_set );
        }

        //
        // All done.
        //

        return new PIFspExchangeInterfaceCapabilities( bsCECCapabilitiesBitSet );
    }
    
    /**
     *  Set whether the concurrent API interface is supported.
     */
    public void setConcurrentApiSupported(boolean isSupport) {
      // Bit index in the order built by parse.
      super.bsCecCapabilities.set(42, isSupport);
    } 
    
    public void setNonConcurrentApiSupported(boolean isSupport) {
      super.bsCecCapabilities.set(68, isSupport);
    } 
    
    public void setRedundantFspInformationVersion2Supported(boolean isSupport) {
        bsCecCapabilities.set(62, isSupport);
    }
    
    public void setActivatePowerDomainVersion2Supported(boolean isSupport) {
        bsCecCapabilities.set(66, isSupport);
    }   
    
    //
    // Instance methods for the TraceAware interface.
    //
    
    public Map traceObjectAttributes() {
        return super.traceObjectAttributes();
    }
}
