/*
 * Builds HMC client objects for a managed system or a frame, and turns a frame's cage beans into
 * ordered sets of CageInfo, each paired with a description, for the add, install and remove
 * hardware tasks. The two cage methods each call createFrameClient, read the frame's cage array
 * and look up a description per cage through a FruConfig built from the machine type and model,
 * after trimLocationCode has cut each location code. The three trace masks given to the
 * constructor are the only shared state and choose which trace stream each line goes to.
 * Host-name, client and lookup failures are traced and rethrown as TaskletException, and
 * getFrameInfo wraps CvFrame objects in FrameInfo.
 */
package com.ibm.hmc.ui.sys.service.addremove;

import com.ibm.hmc.cv.mom.CvComputerSystem;
import com.ibm.hmc.cv.mom.CvFrame;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCFrameClient;
import com.ibm.hmc.ui.sys.service.CageInfo;
import com.ibm.hmc.ui.sys.service.FrameInfo;
import com.ibm.hsc.client.PICageInfoDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.service.managedsystem.fru.config.FruConfig;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class AddInstallRemoveTaskletUtil {

    protected static final String AUIML_FILE_NAME = "com.ibm.hmc.ui.sys.service.addremove.res.InstallAddHardware" ;
    /**
     * Mask for the entry and exit trace lines, those that start with "->", "<-" or "<>".
     */
    private String strFcnTraceMask = null ;
    /**
     * Mask for step-by-step developer lines, such as the local host name and the name a client is
     * being created for.
     */
    private String strDevDebugTraceMask = null ;
    /**
     * Mask for field-level detail: the per-cage property dumps and the message traced just before
     * each TaskletException is thrown.
     */
    private String strFldDebugTraceMask = null ;


    public AddInstallRemoveTaskletUtil( String strFcnTraceMask,
            String strDevDebugTraceMask, String strFldDebugTraceMask ) {
        
        // Traces with the parameter rather than the field, because the field is not yet assigned
        // at this point.
        Trace.trace( strFcnTraceMask, "<> SFPTaskletUtil c-tor" ) ;
        this.strFcnTraceMask = strFcnTraceMask ;
        this.strDevDebugTraceMask = strDevDebugTraceMask ;
        this.strFldDebugTraceMask = strFldDebugTraceMask ;
    }


    // -----------------------------------------
    // createCECClient(CvComputerSystem)
    // -----------------------------------------
	protected PIHSCCECClient createCECClient(CvComputerSystem cvCEC)
	                                            throws TaskletException {
	    
	    StringBuffer msg = new StringBuffer( "-> SFPTaskletUtil.createCECClient(CvComputerSystem)" ) ;
	    Trace.trace( strFcnTraceMask, msg.toString() ) ;
	    
	    PIHSCCECClient piHSCCECClient = null ;
	    
	    // The local host name only feeds a trace line, yet an UnknownHostException from that
	    // lookup still aborts the whole call as a TaskletException.
	    try {
            // We'll get the host name through InetAddress.getLocalHost() just to log it.
            String hmcHostname = InetAddress.getLocalHost().getHostName();
	        Trace.trace( strDevDebugTraceMask, 
	                new StringBuffer( "-- the HMC hostname is: ").append(hmcHostname).toString() ) ;
	        
            // Get the client object.
            PIHSCClientObjectFactory objectFactory = PIHSCClientObjectFactory.getInstance();
	        // The client is looked up by the system's user-defined name, not by its machine type,
	        // model and serial number.
	        String systemName = cvCEC.getUserDefinedName();
            Trace.trace( strDevDebugTraceMask, new StringBuffer(
                "-- creating PIHSCCECClient for CEC named ").append(systemName).toString());
            piHSCCECClient = objectFactory.createCECClient( systemName, false);

            // A null client from the factory ends in a TaskletException, so a caller gets either a
            // usable client or an exception, never null.
            if ( piHSCCECClient == null ) {
                Trace.trace( strDevDebugTraceMask, 
                        "-- Failed to create PIHSCCECClient - piHSCCECClient is null") ;
                StringBuffer message = new StringBuffer("-- ") ;
                msg = new StringBuffer("-- ").append(message.toString()) ;
                msg.append(".  Throwing TaskletException.") ;
                Trace.trace( strFldDebugTraceMask, msg.toString() ) ;
                throw new TaskletException( message.toString() ) ;
            }
        } catch (UnknownHostException uhe) {
            StringBuffer msg2 = new StringBuffer(
                "-- caught exception UnknownHostException('" );
            msg2.append(uhe.getMessage()).append("') attempting to get the HMC host name.  ");
            msg2.append("Throwing TaskletException");
            Trace.trace( strFldDebugTraceMask, msg2.toString());
            
            throw new TaskletException(uhe); 
        } catch (PIHscClientException e) {
            StringBuffer msg2 = new StringBuffer(
                "-- caught exception PIHscClientException('" );
            msg2.append(e.getMessage()).append("') attempting to get the HMC host name.  ");
            msg2.append("Throwing TaskletException");
            Trace.trace( strFldDebugTraceMask, msg2.toString());
            
            throw new TaskletException(e); 
        }
	    
        msg = new StringBuffer( "<- SFPTaskletUtil.createCECClient(CvComputerSystem)" ) ;
        Trace.trace( strFcnTraceMask, msg.toString() ) ;

        return piHSCCECClient ;
	}


    // -----------------------------------------
    // createFrameClient(String)
    // -----------------------------------------
    protected PIHSCFrameClient createFrameClient(String frameName)
                                                        throws TaskletException {
        
        StringBuffer msg = new StringBuffer( "-> SFPTaskletUtil.createFrameClient(CvFrame)" ) ;
        Trace.trace( strFcnTraceMask, msg.toString() ) ;
        PIHSCFrameClient piHscFrameClient = null ;
        // Same host-name lookup as in createCECClient: it only feeds the trace, but an
        // UnknownHostException from it still becomes a TaskletException.
        try {
            // We'll get the host name through InetAddress.getLocalHost() just to log it.
            String hmcHostname = InetAddress.getLocalHost().getHostName(); 
            Trace.trace( strDevDebugTraceMask, 
                    new StringBuffer( "-- the HMC hostname is: ").append(hmcHostname).toString() ) ;
            
            // Get the client object.
            PIHSCClientObjectFactory objectFactory = PIHSCClientObjectFactory.getInstance();
            Trace.trace( strDevDebugTraceMask, new StringBuffer(
                "-- creating PIHSCFrameClient for frame named ").append(frameName).toString());
            // Unlike createCECClient, this result is not checked for null; it is returned exactly
            // as the factory gave it.
            piHscFrameClient = objectFactory.createFrameClient( frameName, false);

        } catch (UnknownHostException uhe) {
            StringBuffer msg2 = new StringBuffer(
                "-- caught exception UnknownHostException('" );
            msg2.append(uhe.getMessage()).append("') attempting to get the HMC host name.  ");
            msg2.append("Throwing TaskletException");
            Trace.trace( strFldDebugTraceMask, msg2.toString());
            
            throw new TaskletException(uhe); 
        } catch (PIHscClientException e) {
            StringBuffer msg2 = new StringBuffer(
                "-- caught exception PIHscClientException('" );
            msg2.append(e.getMessage()).append("') attempting to get the HMC host name.  ");
            msg2.append("Throwing TaskletException");
            Trace.trace( strFldDebugTraceMask, msg2.toString());
            
            throw new TaskletException(e); 
        }
        
        msg = new StringBuffer( "<- SFPTaskletUtil.createFrameClient(CvFrame)" ) ;
        Trace.trace( strFcnTraceMask, msg.toString() ) ;

        return piHscFrameClient ;
    }
    
    
    // --------------------------------------------------------------
    // getFrameCageInfoForEnclosure(String, String, String, String, String)
    // --------------------------------------------------------------
	protected LinkedHashSet getFrameCageInfoForEnclosure( String enclosureType, String frameName,
	        String machineType, String model, String serNum )
	                                            throws TaskletException {
	    
        // The entry trace quotes all five arguments, so a null argument shows up as the text null
        // in the trace.
        StringBuffer msg = new StringBuffer( "-> SFPTaskletUtil.getFrameCageInfoForEnclosure(\"");
        msg.append(enclosureType).append("\", \"").append(frameName).append("\", \"");
        msg.append(machineType).append("\", \"").append(model).append("\", \"");
        msg.append(serNum).append("\")");
	    Trace.trace( strFcnTraceMask, msg.toString() ) ;

	    StringBuffer buffer = new StringBuffer( "-- getting cage info for frame name=") ;
	    buffer.append( frameName ).append( ", MTMS=").append(machineType) ;
	    buffer.append( "-" ).append(model).append("/").append(serNum) ;
	    buffer.append(".") ;
	    Trace.trace( strFldDebugTraceMask, buffer.toString() ) ;

	    // Created outside the try below, so a TaskletException from createFrameClient goes
	    // straight to the caller and skips this method's own catch blocks.
	    PIHSCFrameClient piHscFrameClient = createFrameClient( frameName ) ;
	    PICageInfoDataBean piCageInfo = null ;
	    LinkedHashSet cageInfoSet = null ;
	    String loccode = null ;
	    String description = null ;
	    try {
	        // Descriptions come from the FRU configuration of the given machine type and model;
	        // the serial number is only traced.
	        FruConfig fruConfig = new FruConfig( machineType, model ) ;
            PICageInfoDataBean piFrameCageInfo[] = piHscFrameClient.getFrameCageInfo() ;
            // A LinkedHashSet keeps the cages in the order the frame returned them, and its
            // initial capacity is the number of cages.
            cageInfoSet = new LinkedHashSet( piFrameCageInfo.length ) ;
            buffer.setLength(0) ;
            buffer.append("-- retrieved ").append(piFrameCageInfo.length);
            buffer.append(" cages:") ;
            Trace.trace( strFldDebugTraceMask, buffer.toString() ) ;
                        
            for ( int i=0; i<piFrameCageInfo.length; i++ ) {
                piCageInfo = piFrameCageInfo[i] ;
                
                logContents( piCageInfo ) ;
                
                // Both locals are cleared for each cage, so the location code in the generic catch
                // message belongs to the cage being handled, not to an earlier one.
                description = null ;
                loccode = null ;
                loccode = (String) piCageInfo.getProperty( "loc_code" ) ;
                // A cage with no location code gets no FRU lookup; its description is the
                // localized Available or Not Available text, depending on whether
                // canInstallEnclosureType accepts the requested enclosure type for that cage.
                if ( loccode == null ) {
                    boolean isAvailable = new AddInstallRemoveBeanUtil( strFcnTraceMask, 
                    		strFldDebugTraceMask, strDevDebugTraceMask )
                                            .canInstallEnclosureType( enclosureType, piCageInfo ) ;
                    // The messages come from SFPResourceBundle keys, and the English strings are
                    // the defaults passed in.
                    description = ( isAvailable )
                            ? HSCResourceBundleUtil.getMessage( "SFPResourceBundle", 
                                    "AVAILABLE", "Available" )
                            : HSCResourceBundleUtil.getMessage( "SFPResourceBundle", 
                                    "NOT_AVAILABLE", "Not Available" ) ;
                } else {
                    // Only the part before the first hyphen is looked up, so "AB12-C3" is queried
                    // as "AB12".
                    loccode = trimLocationCode( loccode ) ;
                    // One location code is passed and the second argument is null; only the first
                    // returned description is used.
                    String queried[] = fruConfig.queryDescriptionsByLocation( 
                        new String[] { loccode }, null ) ;
                    description = queried[0] ;
                }

                // Every cage is added here, whether or not it has a location code, so the result
                // has one entry per cage the frame reported.
                cageInfoSet.add( new CageInfo( piCageInfo, description ) ) ;
            }
        } catch ( PIHscClientException e ) {
            buffer.setLength(0) ;
            buffer.append( "Caught PIHscClientException('" ).append(e.getMessage()) ;
            buffer.append("') retrieving cage information (PIHSCFrameClient.") ;
            buffer.append("getFrameCageInfo()) for cages in the ") ;
            buffer.append(frameName).append(" frame.  Throwing TaskletException.") ;
            Trace.trace( strFldDebugTraceMask, buffer.toString() ) ;

            throw new TaskletException( e ) ;
        } catch ( Exception e ) {
            buffer.setLength(0) ;
            buffer.append(   "Caught ").append( e.getClass().getName() ) ; 
            buffer.append(    "('").append( e.getMessage() ) ;
            buffer.append(    "') retrieving FRU configuration information ") ;
            buffer.append( "(FruConfig.queryDescriptionsByLocation(String[], String[])) " );
            buffer.append("for the location code '").append(loccode).append("'.  " );
            buffer.append("Throwing TaskletException.") ;
            Trace.trace( strFldDebugTraceMask, buffer.toString() ) ;
            
            throw new TaskletException( e ) ;
        }
	    
        msg = new StringBuffer( "<- SFPTaskletUtil.getFrameCageInfoForEnclosure(\"");
        msg.append(enclosureType).append("\", \"").append(frameName).append("\", \"");
        msg.append(machineType).append("\", \"").append(model).append("\", \"");
        msg.append(serNum).append("\")");
	    Trace.trace( strFcnTraceMask, msg.toString() ) ;

	    // The set is empty when the frame reports no cages.
	    return cageInfoSet ;
	}
	
	
	/**
	 * Writes nine properties of one cage to the field trace, one per line, then a separator line
	 * and a blank line to mark where the next cage starts.
	 */
	private void logContents( PICageInfoDataBean piCageInfo ) {
	    StringBuffer buffer = new StringBuffer( "--         cageMTMS=" ) ;
	    buffer.append( piCageInfo.getProperty( "type_model_serial_num" ) ) ;
	    Trace.trace( strFldDebugTraceMask, buffer.toString() ) ;
	    // One buffer is reused for every line; resetting its length before each append keeps
	    // earlier text out of the next line.
	    buffer.setLength(0) ;
	    
	    buffer.append( "--         cageName=" ) ;
	    buffer.append( piCageInfo.getProperty( "internal_name" ) ) ;
        Trace.trace( strFldDebugTraceMask, buffer.toString() ) ;
        buffer.setLength(0) ;
        
        buffer.append( "--         cageStatus=" ) ;
        buffer.append( piCageInfo.getProperty( "status" ) ) ;
        Trace.trace( strFldDebugTraceMask, buffer.toString() ) ;
        buffer.setLength(0) ;
        
        buffer.append( "--         cageType=" ) ;
        buffer.append( piCageInfo.getProperty( "contents" ) ) ;
        Trace.trace( strFldDebugTraceMask, buffer.toString() ) ;
        buffer.setLength(0) ;
        
        buffer.append( "--         cageTypeString=" ) ;
        buffer.append( piCageInfo.getCageTypeString() ) ;
        Trace.trace( strFldDebugTraceMask, buffer.toString() ) ;
        buffer.setLength(0) ;
        
        buffer.append( "--         frameLoccode=" ) ;
        buffer.append( piCageInfo.getProperty( "frame_loc_code" ) ) ;
        Trace.trace( strFldDebugTraceMask, buffer.toString() ) ;
        buffer.setLength(0) ;
        
        buffer.append( "--         loccode=" ) ;
        buffer.append( piCageInfo.getProperty( "loc_code" ) ) ;
        Trace.trace( strFldDebugTraceMask, buffer.toString() ) ;
        buffer.setLength(0) ;
        
        buffer.append( "--         ownerLoccode=" ) ;
        buffer.append( piCageInfo.getProperty( "owner_loc_code" ) ) ;
        Trace.trace( strFldDebugTraceMask, buffer.toString() ) ;
        buffer.setLength(0) ;
        
        buffer.append( "--         ownerMTMS=" ) ;
        buffer.append( piCageInfo.getProperty( "owner" ) ) ;
        Trace.trace( strFldDebugTraceMask, buffer.toString() ) ;
        buffer.setLength(0) ;
        
        buffer.append( "%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%" ) ;
        Trace.trace( strFldDebugTraceMask, buffer.toString() ) ;
        Trace.trace( strFldDebugTraceMask, "" ) ;
	}


    // -----------------------------------------
    // getInstalledFrameCageInfo(String, String, String, String)
    // -----------------------------------------
    protected LinkedHashSet getInstalledFrameCageInfo(String frameName,
            String machineType, String model, String serNum)
            throws TaskletException {
        
        Trace.trace( strFcnTraceMask, "-> SFPTaskletUtil.getLocations(CvFrame)" ) ;
        
        StringBuffer buffer = new StringBuffer( "-- getting cage info for frame name=") ;
        buffer.append( frameName ).append( ", MTMS=").append(machineType) ;
        buffer.append( "-" ).append(model).append("/").append(serNum) ;
        buffer.append(".") ;
        Trace.trace( strFldDebugTraceMask, buffer.toString() ) ;

        // As in getFrameCageInfoForEnclosure, client creation sits outside the try, so its
        // TaskletException reaches the caller unchanged.
        PIHSCFrameClient piHscFrameClient = createFrameClient( frameName ) ;
        PICageInfoDataBean piCageInfo = null ;
        LinkedHashSet cageInfoSet = null ;
        String loccode = null ;
        String description = null ;
        try {
            FruConfig fruConfig = new FruConfig( machineType, model ) ;
            PICageInfoDataBean piFrameCageInfo[] = piHscFrameClient.getFrameCageInfo() ;
            // Sized for every reported cage, although the filters below can leave fewer entries in
            // it.
            cageInfoSet = new LinkedHashSet( piFrameCageInfo.length ) ;
            buffer.setLength(0) ;
            buffer.append("-- retrieved ").append(piFrameCageInfo.length);
            buffer.append(" cages:") ;
            Trace.trace( strFldDebugTraceMask, buffer.toString() ) ;
                        
            for ( int i=0; i<piFrameCageInfo.length; i++ ) {
                piCageInfo = piFrameCageInfo[i] ;
                
                // Writes the same nine-property dump as logContents, inline, for each cage before
                // the filters below, so skipped cages still appear in the trace.
                buffer.setLength(0) ;
                buffer.append( "--         cageMTMS=" ) ;
                buffer.append( piCageInfo.getProperty( "type_model_serial_num" ) ) ;
                Trace.trace( strFldDebugTraceMask, buffer.toString() ) ;
                buffer.setLength(0) ;
                
                buffer.append( "--         cageName=" ) ;
                buffer.append( piCageInfo.getProperty( "internal_name" ) ) ;
                Trace.trace( strFldDebugTraceMask, buffer.toString() ) ;
                buffer.setLength(0) ;
                
                buffer.append( "--         cageStatus=" ) ;
                buffer.append( piCageInfo.getProperty( "status" ) ) ;
                Trace.trace( strFldDebugTraceMask, buffer.toString() ) ;
                buffer.setLength(0) ;
                
                buffer.append( "--         cageType=" ) ;
                buffer.append( piCageInfo.getProperty( "contents" ) ) ;
                Trace.trace( strFldDebugTraceMask, buffer.toString() ) ;
                buffer.setLength(0) ;
                
                buffer.append( "--         cageTypeString=" ) ;
                buffer.append( piCageInfo.getCageTypeString() ) ;
                Trace.trace( strFldDebugTraceMask, buffer.toString() ) ;
                buffer.setLength(0) ;
                
                buffer.append( "--         frameLoccode=" ) ;
                buffer.append( piCageInfo.getProperty( "frame_loc_code" ) ) ;
                Trace.trace( strFldDebugTraceMask, buffer.toString() ) ;
                buffer.setLength(0) ;
                
                buffer.append( "--         loccode=" ) ;
                buffer.append( piCageInfo.getProperty( "loc_code" ) ) ;
                Trace.trace( strFldDebugTraceMask, buffer.toString() ) ;
                buffer.setLength(0) ;
                
                buffer.append( "--         ownerLoccode=" ) ;
                buffer.append( piCageInfo.getProperty( "owner_loc_code" ) ) ;
                Trace.trace( strFldDebugTraceMask, buffer.toString() ) ;
                buffer.setLength(0) ;
                
                buffer.append( "--         ownerMTMS=" ) ;
                buffer.append( piCageInfo.getProperty( "owner" ) ) ;
                Trace.trace( strFldDebugTraceMask, buffer.toString() ) ;
                buffer.setLength(0) ;
                
                buffer.append( "%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%" ) ;
                Trace.trace( strFldDebugTraceMask, buffer.toString() ) ;
                Trace.trace( strFldDebugTraceMask, "" ) ;

                // Cages that CageInfo.isEmptyCage reports as empty are left out of the result.
                if ( CageInfo.isEmptyCage( piCageInfo ) ) {
                    continue ;
                }
                description = null ;
                loccode = null ;
                loccode = (String) piCageInfo.getProperty( "loc_code" ) ;
                // Cages without a location code are skipped too, so unlike
                // getFrameCageInfoForEnclosure no availability text is ever produced here.
                if ( loccode == null ) {
                    continue ;
                }

                // Trimmed the same way as in getFrameCageInfoForEnclosure before the single-code
                // FRU query.
                loccode = trimLocationCode( loccode ) ;
                String queried[] = fruConfig.queryDescriptionsByLocation( 
                    new String[] { loccode }, null ) ;
                description = queried[0] ;
                // Only cages that pass both filters are added, each with the description found for
                // its trimmed location code.
                cageInfoSet.add( new CageInfo( piCageInfo, description ) ) ;
            }
        } catch ( PIHscClientException e ) {
            buffer.setLength(0) ;
            buffer.append( "Caught PIHscClientException('" ).append(e.getMessage()) ;
            buffer.append("') retrieving cage information (PIHSCFrameClient.") ;
            buffer.append("getFrameCageInfo()) for cages in the ") ;
            buffer.append(frameName).append(" frame.  Throwing TaskletException.") ;
            Trace.trace( strFldDebugTraceMask, buffer.toString() ) ;

            throw new TaskletException( e ) ;
        } catch ( Exception e ) {
            buffer.setLength(0) ;
            buffer.append(   "Caught ").append( e.getClass().getName() ) ; 
            buffer.append(    "('").append( e.getMessage() ) ;
            buffer.append(    "') retrieving FRU configuration information ") ;
            buffer.append( "(FruConfig.queryDescriptionsByLocation(String[], String[])) " );
            buffer.append("for the location code '").append(loccode).append("'.  " );
            buffer.append("Throwing TaskletException.") ;
            Trace.trace( strFldDebugTraceMask, buffer.toString() ) ;
            
            throw new TaskletException( e ) ;
        }
        
        Trace.trace( strFcnTraceMask, "<- SFPTaskletUtil.getLocations(CvFrame)" ) ;

        return cageInfoSet ;
    }


	/**
	 * Keeps the text before the first hyphen only when that hyphen is not the first character:
	 * "AB12-C3-X" gives "AB12", while "AB12" and "-C3" come back unchanged. A null argument throws
	 * NullPointerException, so both callers test for null first.
	 */
	public String trimLocationCode( String loccode ) {
	    String modified = null ;
	    int index = loccode.indexOf('-') ;
	    if ( index > 0 ) {
	        modified = loccode.substring(0, index) ;
	    } else {
	        modified = loccode ;
	    }
	    return modified ;
	}


    /**
     * Wraps each element of the given set in a FrameInfo; every element must be a CvFrame, or the
     * cast throws ClassCastException. An empty input gives an empty set, and the HashSet result
     * does not keep the input order.
     */
    public Set getFrameInfo(Set cvFrameSet) {
        Trace.trace( strFcnTraceMask, "-> SFPTaskletUtil.getFrameInfo(Set)" ) ;
        
        HashSet frameInfoSet = new HashSet( cvFrameSet.size() ) ;
        Iterator iter = cvFrameSet.iterator() ;
        while ( iter.hasNext() ) {
            frameInfoSet.add( new FrameInfo( (CvFrame) iter.next() ) ) ;
        }
        
        Trace.trace( strFcnTraceMask, "<- SFPTaskletUtil.getFrameInfo(Set)" ) ;
        return frameInfoSet ;
    }

}
