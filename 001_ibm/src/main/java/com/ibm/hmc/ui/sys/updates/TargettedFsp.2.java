package com.ibm.hmc.ui.sys.updates;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCFrameClient;
import com.ibm.hmc.idp.client.PIHSCSysClient;
import com.ibm.hmc.propertybean.cec.PIFirmwareUpdatePropertyBean;
import com.ibm.hsc.client.PIBpaAcdlInfoBean;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIFrameDataBean;
import com.ibm.hsc.client.PIFruCodeBean;
import com.ibm.hsc.client.PIFruCodeBeanV2;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * This class abstracts the model into the Firmware Manager.
 */
public class TargettedFsp implements PIUpdateErrorIds, PIUpdateDefines,
    FirmwareUpdateConstants {
	
    private PIHSCCECClient beanProvider = null;

    private PIHSCSysClient spProvider;

    private PIHSCFrameClient frameProvider;

    private boolean fspForBpa;

    private String mtms;

    private PIUpdatesOwner updatesOwner;

    /**
     * Dump the ACDL info for the specified side to the writer.
     * 
     * @param side  the side to query
     * @param bw  the writer receiving the dump
     * @throws IOException
     * @throws PIUpdateException
     */
    public void dumpPowerFruCodeLevels( final String side, BufferedWriter bw ) throws IOException, PIUpdateException {
    	Trace.trace( "XUPDFSPT", "-> dumpPowerFruCodeLevels()" ); //$NON-NLS-1$
    	
    	String value1;
    	
    	// The ACDL status is read once, and every line of the dump comes from that one snapshot.
    	PIBpaAcdlInfoBean acdlInfo = getAcdlStatus( side );
    	String newLine = System.getProperty("line.separator");
    	
    	UnsignedInt8 bpaSide = acdlInfo.getBpaSide();
    	int iBpaSide = bpaSide.intValue();
    	String hexValue = convertToHex( bpaSide );
    	
    	bw.write( "BPA side = 0x" + hexValue ); //$NON-NLS-1$
    	// Side 1 is printed as A and side 2 as B. Any other value is still dumped, labelled
    	// unknown.
    	if( iBpaSide == 1 ) {
    		bw.write( "  (" + "side A" + ")" + newLine ); //$NON-NLS-1$ $NON-NLS-2$
    	} else if( iBpaSide == 2 ) {
    		bw.write( "  (" + "side B" + ")" + newLine ); //$NON-NLS-1$ $NON-NLS-2$
    	} else {
    		bw.write( "  (" + "unknown side" + ")" + newLine ); //$NON-NLS-1$ $NON-NLS-2$
    	}
    	bw.write( " " + newLine ); //$NON-NLS-1$
    	
    	// A failure to read either marker LID is only traced, so the rest of the dump is still
    	// written.
    	try {
        	CommonMarkerLID marker = new CommonMarkerLID( this, side, CommonMarkerLID.SIDE_T );
    		
    		Integer iLevel = new Integer( 0 );
    		String sLevel = Integer.toString( marker.getLevel() );
    		
    		// The platform id and the service pack id are joined with no separator, and then "_"
    		// and the level are appended.
    		bw.write( "t-side Common Marker LID = " + marker.getPlatformID() + marker.getServicePackID() + "_" + sLevel + newLine );
    	} catch( HException e ) {
    		Trace.trace( "XUPDFSPT", "HException from CommonMarkerLID for T-SIDE" );
    	}
    		
    	try {
        	CommonMarkerLID marker = new CommonMarkerLID( this, side, CommonMarkerLID.SIDE_P );
    		
    		Integer iLevel = new Integer( 0 );
    		String sLevel = Integer.toString( marker.getLevel() );
    		
    		bw.write( "p-side Common Marker LID = " + marker.getPlatformID() + marker.getServicePackID() + "_" + sLevel + newLine );
    	} catch( HException e ) {
    		Trace.trace( "XUPDFSPT", "HException from CommonMarkerLID for P-SIDE" );
    	}
    		    	
    	bw.write( " " + newLine ); //$NON-NLS-1$
    
    	value1 = getACDLModeString( acdlInfo.getSystemStatusMode() );
    	bw.write( "System status mode = 0x" + value1 + newLine ); //$NON-NLS-1$
    	
    	value1 = getACDLProgressString( acdlInfo.getSystemStatusProgress() );
    	bw.write( "System status progress = 0x" + value1 + newLine ); //$NON-NLS-1$
    
    	UnsignedInt8 fruCompleted = acdlInfo.getNoOfFruCompleted();
    	bw.write( "Number of FRUs completed = " + fruCompleted + newLine ); //$NON-NLS-1$
    	
    	UnsignedInt8 fruToLoad = acdlInfo.getNoOfFruToLoad();
    	bw.write( "Number of FRUs that will be loaded = " + fruToLoad + newLine ); //$NON-NLS-1$
    		
    
    	String value2;
    	String value3;
    	String value4;
    	String value5;
    	
    	String loc;
    	
    	PIFruCodeBean fruCodeBean = acdlInfo.getFruList();
    	int fruCount = fruCodeBean.size();
    	
    	bw.write( "Total number of FRUs = " + fruCount + newLine + " " + newLine ); //$NON-NLS-1$
    	
    	for( int index = 0; index < fruCount; index++ ) {
    		loc = fruCodeBean.getLocCode( index );
    		
    		value1 = getFRUStatusString( fruCodeBean.getFruStatus( index ) );
    	
    		value2 = null;
    		value3 = null;
    		
    		value4 = null;
    		value5 = null;
    		
    		// V2 beans report a single pair of code levels. For older beans the second pair is
    		// also read and printed as the DSP levels.
    		if( fruCodeBean instanceof PIFruCodeBeanV2 ) {
    			value2 = convertToHex( ((PIFruCodeBeanV2)fruCodeBean).getActualCodeLevelV2( index ) );
    			value3 = convertToHex( ((PIFruCodeBeanV2)fruCodeBean).getExpectedCodeLevelV2( index ) );
    			
    		} else {
    			value2 = convertToHex( fruCodeBean.getActualCodeLevel( index ) );
    			value3 = convertToHex( fruCodeBean.getExpectedCodeLevel( index ) );
    			
    			value4 = convertToHex( fruCodeBean.getActualCodeLevel1( index ) );
    			value5 = convertToHex( fruCodeBean.getExpectedCodeLevel1( index ) );
    		}
    		
    		bw.write( "Data for FRU with location code = [" + loc + "]" + newLine ); //$NON-NLS-1$
    		
    		bw.write( "  FRU status = 0x" + value1 + newLine ); //$NON-NLS-1$
    		
    		bw.write( "    FRU code level actual  /  expected = 0x" + value2 + "  /  0x" + value3 + newLine ); //$NON-NLS-1$
    		
    		// value4 is null only for V2 beans, and that is why the DSP line is skipped for them.
    		if( value4 != null ) {
    			bw.write( "    DSP code level actual  /  expected = 0x" + value4 + "  /  0x" + value5 + newLine ); //$NON-NLS-1$
    		}
    		bw.write( " " + newLine ); //$NON-NLS-1$
    	}
    	
    	Trace.trace( "XUPDFSPT", "<- dumpPowerFruCodeLevels()" ); //$NON-NLS-1$
    }

    /**
     * Convert a UnsignedInt8 into a 2 digit hex number.
     * 
     * @param value  UnsignedInt8 to convert
     * 
     * @return String 2 digit hex number.
     */
    private String convertToHex ( UnsignedInt8 value ) {
    	return convertToHex( value.intValue(), 2 ); 
    }
    
    /**
     * Convert a UnsignedInt16 into a 4 digit hex number.
     * 
     * @param value  UnsignedInt16 to convert
     * 
     * @return String 4 digit hex number.
     */
    private String convertToHex ( UnsignedInt16 value ) {
    	return convertToHex( value.intValue(), 4 ); 
    }
    
    /**
     * Convert a UnsignedInt32 into a 8 digit hex number.
     * 
     * @param value  UnsignedInt32 to convert
     * 
     * @return String 8 digit hex number.
     */
    private String convertToHex ( UnsignedInt32 value ) {
    	return convertToHex( value.intValue(), 8 ); 
    }
    
    /**
     * Convert an int into a hex number of <digits> digits.
     * 
     * @param value  int to convert
     * @param digits  int of digits for the hex number
     * 
     * @return String hex number.
     */
    private String convertToHex ( int value, int digits ) {
    	// The eight leading zeros pad any result up to 8 digits before the last digits are cut
    	// off. For example, 0x1F with 2 digits becomes "000000001F", and cutting it leaves "1F". A
    	// negative int gives 8 hex digits, so only the low digits survive.
    	String hexValue = "00000000" + Integer.toHexString( value ).toUpperCase(); //$NON-NLS-1$
    	int length = hexValue.length();
    	// If digits is greater than 8 plus the hex length, the start index goes negative and
    	// substring throws. The callers only pass 2, 4 and 8.
    	hexValue = hexValue.substring( length - digits );
    	return hexValue;
    }
    
    /**
     * Translate the BPA side from BPC type to BPP type.
     * @param side
     * @return the translated side
     */
    public String getBpaSide(String side) {
        Trace.trace("XUPDFSPT", "-> getBpaSide"); //$NON-NLS-1$

        // Any side value other than "SIDE_A", "SIDE_B" or "slave" maps to SIDE_A. Only "slave"
        // selects side B.
        String result = "SIDE_A";

        // A null side throws NullPointerException here.
        if (side.equals("SIDE_A") || side.equals("SIDE_B")) {
            Trace.trace("XUPDFSPF", "Side info already translated to BPC."); //$NON-NLS-1$
            result = side;
        } else if (side.equals("slave")) { //$NON-NLS-1$
            result = "SIDE_B";
        }

        Trace.trace("XUPDFSPT", "<- getBpaSide(" + result + ")"); //$NON-NLS-1$//$NON-NLS-2$

        return result;
    }

    /**
     * Get the code update status.
     * 
     * @param side
     *            the side to query; translated first if this is a BPA
     * @return Vector containing strings describing the current update status.
     * 
     * @throws PIHscClientException
     */
    public Vector getCodeUpdateStatus(String side) throws PIHscClientException {
    	// if this is a BPA, translate the side        	
    	if (fspForBpa) {
        	// The caller's side string is replaced only for a Bulk Power. An FSP passes it through
        	// unchanged.
        	side = getBpaSide( side );
        }
    
    	return spProvider.getCodeUpdateStatus(side);
    }

    /**
     * Get the firmware update status.
     * 
     * @return Firmware update status property bean
     * @throws HException
     */
    public PIFirmwareUpdatePropertyBean getFirmwareUpdateStatus()
        throws HException {
        Trace.trace("XUPDFSPT", "-> getFirmwareUpdateStatus()"); //$NON-NLS-1$

        PIFirmwareUpdatePropertyBean retVal = null;

        try {
            // Call the util layer to get the firmware update status.
            retVal = beanProvider.getFirmwareUpdateStatus("master");

        } catch (Throwable cause) {
            // Every throwable, including runtime errors, is wrapped so that callers only ever see
            // an HException.
            Trace.trace( "XUPDFSPF", "Caught throwable ", cause );
            
            HException ex = null;
            if (cause instanceof HException) {
                ex = (HException) cause;
            } else {
                // An existing HException is rethrown as is, so that its own error id is kept.
                ex = new PIUpdateException((short) -1948, cause, updatesOwner
                    .getLogErrorsAsInfo());
            }

            throw ex;
        }

        Trace.trace("XUPDFSPT", "<- getFirmwareUpdateStatus()"); //$NON-NLS-1$

        return retVal;
    }

    public String getMTMS() {
        Trace
            .trace("XUPDFSPT", "<> getMTMS() returns [" + mtms + "]"); //$NON-NLS-1$ //$NON-NLS-2$
        return mtms;
    }

    /**
     * Returns the current state of this FSP or Bulk Power.
     * @throws PIUpdateException
     * @throws HException
     */
    public UnsignedInt8 getState() throws HException {
    	Trace.trace( "XUPDFSPT", "-> getState()" ); //$NON-NLS-1$
        // When no client can be created, 0 is returned after a trace instead of an exception.
        // Callers cannot tell this apart from a real state of 0.
        UnsignedInt8 retVal = new UnsignedInt8((short)0);
        
        if( fspForBpa ) {
        	try {
        		PIHSCFrameClient client = updatesOwner.createFrameClient( mtms );
        	
        		if( client == null ) Trace.trace( "XUPDFSPF", "New Frame Client is null."); //$NON-NLS-1$
        		else {
        			// The new client replaces the cached frameProvider. Later Bulk Power queries
        			// such as handleBPALock and isP1MarkerCapable use this one.
        			frameProvider = client;
            	
            		// Get the current state
            		// There's other stuff on this object, let's only get 'state'
            		String[] attr = new String[1];
            		attr[0] = "state";
            	
            		// Call HSC-IDP to get the state.
            		Trace.trace( "XUPDFSPF", "Calling getFrameDataBean" ); //$NON-NLS-1$
            		PIFrameDataBean frameDataBean = frameProvider.getFrameDataBean( attr );
            
            		retVal = frameDataBean.getState();
        		}
        	} catch (PIHscClientException e) {
        		Trace.trace("XUPDFSPF", "getFrameDataBean failed", e);
        		throw new PIUpdateException((short) -1766, e, updatesOwner.getLogErrorsAsInfo());
        	}
        } else {
        
        	try {
        		PIHSCCECClient client = updatesOwner.createFspClient( mtms );

        		if( client == null ) Trace.trace( "XUPDFSPF", "New FSP Client is null."); //$NON-NLS-1$
        		else {
        			// The new client always replaces beanProvider. The failover queries below only
        			// fill it when it is still null.
        			beanProvider = client;
        	
        			// Get the current state
        			// There's other stuff on this object, let's only get 'state'
        			String[] attr = new String[1];
        			attr[0] = "state";

        			// Call HSC-IDP to get the state.
        			PICECDataBean cecDataBean = beanProvider.getCECDataBean( attr );

        			retVal = cecDataBean.getCecState();
        		}
        	} catch( PIHscClientException e ) {
        		Trace.trace( "XUPDFSPF", "getCECDataBean failed", e ); //$NON-NLS-1$
        		throw new PIUpdateException( (short) -2026, e, updatesOwner.getLogErrorsAsInfo() );
        	}
        }
        Trace.trace( "XUPDFSPT", "<- getState(" + retVal + ")" ); //$NON-NLS-1$ //$NON-NLS-2$ 
    	return retVal;
    }

    /**
     * Return true if this FSP is failover capable; false, otherwise.
     * 
     * @return true if failover capable
     * @throws HException
     */
    public boolean isFailOverCapable() throws HException {
    	Trace.trace( "XUPDFSPT", "-> TargettedFsp.isFailOverCapable()" ); //$NON-NLS-1$

        boolean retVal = false;
        
        // If this is a Bulk Power, there's no failover
        if( fspForBpa ) {
        	// A Bulk Power never supports failover, so no client is created.
        	return false;
        }
        
        try {
        	PIHSCCECClient client = updatesOwner.createFspClient( mtms );

        	if( client != null ) {    		

        		// An existing beanProvider is kept and used for the query. The newly created
        		// client only serves as a null check and as a first-time fill.
        		if( beanProvider == null ) {
        			beanProvider = client;
        		}

        		// Get the failover status
        		// There's other stuff on this object, let's only get the failover info
        		String[] attr = new String[1];
        		attr[0] = "sp_failover_capable";

        		// Call HSC-IDP to get the state.
        		PICECDataBean cecDataBean = beanProvider.getCECDataBean( attr );

        		retVal = cecDataBean.isFspFailoverCapable();
        	}
        } catch( PIHscClientException e ) {
        	Trace.trace( "XUPDFSPF", "getCECDataBean failed" + e ); //$NON-NLS-1$
        	throw new PIUpdateException( (short) -2026, e, updatesOwner.getLogErrorsAsInfo() );
        }
    	Trace.trace( "XUPDFSPT", "<- TargettedFsp.isFailOverCapable() ", new Boolean( retVal ) ); //$NON-NLS-1$
    	return retVal;
    }

    /**
     * Return true if this FSP is failover enabled; false, otherwise.
     * 
     * @return true if failover enabled
     * @throws HException
     */
    public boolean isFailOverEnabled() throws HException {
    	Trace.trace( "XUPDFSPT", "-> TargettedFsp.isFailOverEnabled()" ); //$NON-NLS-1$

        boolean retVal = false;

        // If this is a Bulk Power, there's no failover
        if( fspForBpa ) {
        	return false;
        }

        try {
        	PIHSCCECClient client = updatesOwner.createFspClient( mtms );

        	if( client != null ) {
        		if( beanProvider == null ) { 
        			beanProvider = client;
        		}

        		// Get the failover status
        		// There's other stuff on this object, let's only get the failover info
        		String[] attr = new String[1];
        		attr[0] = "sp_failover_enabled";

        		// Call HSC-IDP to get the state.
        		PICECDataBean cecDataBean = beanProvider.getCECDataBean( attr );

        		retVal = cecDataBean.isFspFailoverEnabled();
        	}
        } catch( PIHscClientException e ) {
        	Trace.trace( "XUPDFSPF", "getCECDataBean failed" + e ); //$NON-NLS-1$
        	throw new PIUpdateException( (short) -2026, e, updatesOwner.getLogErrorsAsInfo() );
        }
    	Trace.trace( "XUPDFSPT", "<- TargettedFsp.isFailOverEnabled() ", new Boolean( retVal ) ); //$NON-NLS-1$
    	return retVal;
    }

    /**
     * Return true if this FSP is failover ready; false, otherwise.
     * 
     * @return true if failover ready
     * @throws HException
     */
    public boolean isFailOverReady() throws HException {
    	Trace.trace( "XUPDFSPT", "-> TargettedFsp.isFailOverReady()" ); //$NON-NLS-1$

        boolean retVal = false;

        // If this is a Bulk Power, there's no failover
        if( fspForBpa ) {
        	return false;
        }

        try {
        	PIHSCCECClient client = updatesOwner.createFspClient( mtms );

        	if( client != null ) {
        		if( beanProvider == null ) {
        			beanProvider = client;
        		}

        		// Get the failover status
        		// There's other stuff on this object, let's only get the failover info
        		String[] attr = new String[1];
        		attr[0] = "sp_failover_state";

        		// Call HSC-IDP to get the state.
        		PICECDataBean cecDataBean = beanProvider.getCECDataBean( attr );

        		// Ready is true only when the reported value is exactly 1. Any other value means
        		// not ready.
        		retVal = cecDataBean.getFspFailoverReady().intValue() == 1;
        	}
        } catch( PIHscClientException e ) {
        	Trace.trace( "XUPDFSPF", "getCECDataBean failed" + e ); //$NON-NLS-1$
        	throw new PIUpdateException( (short) -2026, e, updatesOwner.getLogErrorsAsInfo() );
        }
        Trace.trace( "XUPDFSPT", "<- TargettedFsp.isFailOverReady() ", new Boolean( retVal ) ); //$NON-NLS-1$
        return retVal;
    }

    /**
     * Returns the FSP failover not ready state, or -1 for a Bulk Power
     * or when no client could be created.
     * 
     * @return the not ready state
     * @throws HException
     */
    public int getFailOverNotReadyState() throws HException {
    	Trace.trace( "XUPDFSPT", "-> TargettedFsp.getFailOverNotReadyState()" ); //$NON-NLS-1$

        // -1 marks both the Bulk Power case and the case where the client is null, as distinct
        // from a state read from the CEC.
        int retVal = -1;

        // If this is a Bulk Power, there's no failover state
        if( fspForBpa ) {
        	return retVal;
        }

        try {
        	PIHSCCECClient client = updatesOwner.createFspClient( mtms );

        	if( client != null ) {
        		if( beanProvider == null ) { 
        			beanProvider = client;
        		}

        		// Get the failover status
        		// There's other stuff on this object, let's only get the failover info
        		String[] attr = new String[1];
        		attr[0] = "sp_failover_state";

        		// Call HSC-IDP to get the state.
        		PICECDataBean cecDataBean = beanProvider.getCECDataBean( attr );

        		retVal = cecDataBean.getFspFailoverNotReadyState().intValue();
        	}
        } catch( PIHscClientException e ) {
        	Trace.trace( "XUPDFSPF", "getCECDataBean failed" + e ); //$NON-NLS-1$
        	throw new PIUpdateException( (short) -2026, e, updatesOwner.getLogErrorsAsInfo() );
        }
        Trace.trace( "XUPDFSPT", "<- TargettedFsp.getFailOverNotReadyState() ", new Integer( retVal ) ); //$NON-NLS-1$
        return retVal;
    }

    /**
     * Returns true if this Server or Bulk Power is P1 marker capable.
     * 
     * @return  boolean true if TargettedFsp is P1 Marker capable.
     */
    public boolean isP1MarkerCapable() throws HException {
    	Trace.trace( "XUPDFSPT", "-> TargettedFsp.isP1Capable()" ); //$NON-NLS-1$

        boolean retVal = false;

        // If this is a Bulk Power
        if( fspForBpa ) {
            try {
            	// There's other stuff on this object, let's only get the capability
            	String[] attr = new String[1];
            	attr[0] = "Capability";
            	
           		// Call HSC-IDP to get the capabilty.
           		Trace.trace( "XUPDFSPF", "Calling getFrameDataBean" ); //$NON-NLS-1$
           		// This reuses frameProvider as last set by getState(). It is not refreshed here,
           		// so getState() must have succeeded for a Bulk Power first.
           		PIFrameDataBean frameDataBean = frameProvider.getFrameDataBean( attr );
           
        		if( frameDataBean != null ) retVal = frameDataBean.isP1MarkerCapable();
        	} catch (Throwable e) {
        		Trace.trace( "XUPDFSPF", "getFrameDataBean failed" + e );  //$NON-NLS-1$
        		// The exception is built so that it gets logged, but it is never thrown.
        		new PIUpdateException( (short) -1766, e, updatesOwner.getLogErrorsAsInfo() );
        		// The failure is only traced; the method goes on and returns false
        		
        		     Trace.trace("XUPDFSPF", "Printing out stack trace."); //$NON-NLS-1$
        		     StackTraceElement stack[] = e.getStackTrace();
        		     for (int i = 0; i < stack.length; i++) {
        		       Trace.trace("XUPDFSPF", stack[i].toString());
        		       }
        			
        	}
        } else {
        	try {
        		// Unlike the failover queries, a non-null client always replaces beanProvider
        		// here.
        		PIHSCCECClient client = updatesOwner.createFspClient( mtms );

        		if( client != null ) {
        			beanProvider = client;

        			// There's other stuff on this object, let's only get the capability
        			String[] attr = new String[1];
        			attr[0] = "capability";

        			// Call HSC-IDP to get the capabilty.
        			PICECDataBean cecDataBean = beanProvider.getCECDataBean( attr );

        			// Get the capaility bit field.
        			if( cecDataBean != null ) retVal = cecDataBean.isP1MarkerCapable();
        		}
        	} catch( PIHscClientException e ) {
        		Trace.trace( "XUPDFSPF", "getCECDataBean failed" + e ); //$NON-NLS-1$
        		throw new PIUpdateException( (short) -2026, e, updatesOwner.getLogErrorsAsInfo() );
        	}
        }
        Trace.trace( "XUPDFSPT", "<- TargettedFsp.isP1Capable(" + retVal + ")" ); //$NON-NLS-1$
        return retVal;
    }

    /**
     * Performs lock of unlock operations on the BPA lock
     * 
     * @param lock if true, the lock is attempted, otherwise it is released.
     * @return true on success, false otherwise
     */
    public boolean handleBPALock(boolean lock) throws PIUpdateException {
    	Trace.trace("XUPDFSPT", "-> TargettedFsp.handleBPALock()");
    	
    	if (fspForBpa) {
    		try {
    			Integer rc = new Integer(0);
    			if (lock) {
    				Trace.trace( "XUPDFSPF", "Lock requested." );
    				
    				/*
    				 * Another console may take the lock between the query
    				 * and the lock request below.
    				 */
    				
    				// first, query the lock
    				Hashtable answer = frameProvider.bpaLockAction(2);
    			
	    			// A non-zero ReturnCode from the query means the lock state is unknown, so the
	    			// method reports failure rather than trying to lock.
	    			rc = (Integer) answer.get("ReturnCode");
	    			if (!rc.equals(new Integer(0))) {
	    				Trace.trace("XUPDFSPF", "Query lock failed, rc = " + rc);
	    				return false;
	    			}
	    			
    				Integer held = (Integer) answer.get("LockOwnership");
    				String owner = (String) answer.get("OwningEntryMtms");
    				
    				// Any non-zero LockOwnership counts as held by someone, including this
    				// console; the owner string is used only for the trace.
    				if (!held.equals(new Integer(0))) {
    					Trace.trace("XUPDFSPF", "Lock held by " + owner + ". Returning.");
    					return false;
    				}
    				
	    			// There is no active lock.  Lock it.
	    			answer = frameProvider.bpaLockAction(0);
	    			
	    			rc = (Integer) answer.get("ReturnCode");
	    			if (!rc.equals(new Integer(0))) {   // 0 is returned, lock was obtained successfully
	    				// Code 38 means the frame is already locked. Only an owner that is null,
	    				// empty or "none" is treated as a stale lock that may be forced open; a
	    				// named owner is left alone.
	    				if (rc.intValue() == 38) {		// 38 -  already locked - check lockholder

	    					owner = (String) answer.get("OwningEntryMtms");
	    					
	    					if ((owner == null) || (owner.length() == 0) || (owner.equals("none"))) {
	    						Trace.trace("XUPDFSPF", "Null lockholder, issuing force unlock");
	    						// The result of the force unlock is overwritten unchecked. Success
	    						// is judged solely by the return code of the retried lock that
	    						// follows.
	    						answer = frameProvider.bpaLockAction(3);
	    						
	    						// retry lock
	    	        			answer = frameProvider.bpaLockAction(0);
	    	        			
	    	        			rc = (Integer) answer.get("ReturnCode");
	    	        			
	    	        			if (!rc.equals(new Integer(0))) {
	    	        				// Still got an error.
	    	        				Trace.trace("XUPDFSPF", "Lock failed, rc = " + rc);
	    				
	    	        				return false;
	    	        			}    					
	    					} else {
	    						Trace.trace("XUPDFSPF", "Lock held by " + owner + ". Returning.");		
	    						return false;
	    					}
	    				} else {
	    					Trace.trace("XUPDFSPF", "Lock failed, rc = " + rc);
	    				
	    					return false;
	    				}
	    			}     				
					
    			} else {
    				// The return code of the release is not checked. An unlock request always
    				// reports success unless the client throws.
    				Trace.trace( "XUPDFSPF", "Unlock requested." );
    				
    				// Release the lock.
	    			frameProvider.bpaLockAction(1);
    			}
    		} catch (PIHscClientException e) {
    			LocalizableText msg = new LocalizableText(mtms);
    			
    			// The exception carries the MTMS as its message insert, so the error names the
    			// frame whose lock action failed.
    			throw new PIUpdateException( (short) -1758, e, new LocalizableText[] {msg});
    		}
    	}

    	// True is also returned when this is not a Bulk Power, so callers may call this for any
    	// target without a type check.
    	Trace.trace("XUPDFSPT", "<- TargettedFsp.handleBPALock()");    	
    	return true;
    }
}
