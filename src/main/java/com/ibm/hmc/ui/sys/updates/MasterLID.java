package com.ibm.hmc.ui.sys.updates;

import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.base.updates.UpdateUtilities;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * This class pulls a master LID from the flash of a CEC through its FSP.
 * <p/>
 * First the header of the master LID is read and used to initialize this
 * object. Then the whole LID is read, and the LID headers it contains are
 * parsed into a list of PIFlashLID objects.
 */
public class MasterLID extends PIFlashLID implements PIUpdateErrorIds, PIUpdateDefines
{
    //Trace constants
    private static final String TRACE_MASKT = "XUPDMSTT";
    private static final String TRACE_MASKF = "XUPDMSTF";
    private static final String TRACE_MASKD = "XUPDMSTD";
    
    /**
     * Unused here; entries are split using the header length read from the LID itself.
     */
    private static final int MASTER_LID_RECORD_SIZE = 88; 

    private String dataArea;
    
    
    /**
     * Creates a new instance of MasterLID for the LID named "master".
     *
     * @param targetFsp the FSP to pull the master LID from
     * @param isFips a flag to indicate FIPS ordering
    */
    public MasterLID(TargettedFsp targetFsp, boolean isFips)throws HException
    	{
    	initMasterLID(targetFsp, "master", isFips);
    	}

    
    
    /**
     * Creates a new instance of MasterLID
     * 
     * @param targetFsp the FSP to pull the master LID from
     * @param lidName the name of the master lid
     * @param isFips a flag to indicate FIPS ordering
     */
    public MasterLID(TargettedFsp targetFsp, String lidName, boolean isFips)throws HException
		{
		initMasterLID(targetFsp, lidName, isFips);
		}

    /**
     * Static locks: the header and LID files have fixed names under one data area, so concurrent
     * reads from any instance must not overlap.
     */
    private static Integer headerLock = new Integer(0);
    private static Integer lidLock = new Integer(0);
    
    private void initMasterLID(TargettedFsp targetFsp, String lidName, boolean isFips)throws HException
    	{
    	Trace.trace(TRACE_MASKT, "-> MasterLID()");

        // STEP 1: Prepare the request vectors.  They are reused for both reads.

        Vector lidNoVector = new Vector();
        // The same request vectors are reused for both reads; only the path, offset and length are
        // replaced later.
        lidNoVector.add(new UnsignedInt16(2));

        // Flag value passed to the FSP: 1 if FIPS ordering is requested, else 0.
        Vector randomlyRequestedEnvelopeVector = new Vector();
        if (isFips)
        {
            randomlyRequestedEnvelopeVector.add(new UnsignedInt8((short)1));
        }
        else
        {
            randomlyRequestedEnvelopeVector.add(new UnsignedInt8((short)0));
        }

        try
		{
        	this.dataArea = BaseFileControl.getFilePath("iqzmsupd.dat");
		}
        catch (HException e)
		{
        	Trace.trace(TRACE_MASKF, "Failed to set up data area " + e);
        	throw new PIUpdateException((short) -2005, e);
		}
        
        Vector filePathVector = new Vector();                                // where to write the file to on local disk
        UnsignedInt32 primaryHeaderFileLocationZero = new UnsignedInt32(0L);
        // The paths are built by plain concatenation, so the data area path must end with a
        // separator.
        String primaryHeaderPath = dataArea + "master.lid.fipsheader";
        filePathVector.add(primaryHeaderPath);
        Vector fileLocationInDestination = new Vector();                     // the offset in the LID to pull from (bytes)
        fileLocationInDestination.add(primaryHeaderFileLocationZero);

        // The first read fetches only the fixed 108-byte primary header, and the full-LID offset
        // and length come from it.
        UnsignedInt32 primaryHeaderLength = new UnsignedInt32(108L);          // Length of the primary LID header
        Vector lengthToReceive = new Vector();                               // the length to read (bytes)
        lengthToReceive.add(primaryHeaderLength);

        // STEP 2: Pull the header from the CEC

        // Serialize access to the shared header file.
		synchronized (headerLock) {
			// Ensure that first we have an empty file.
			File checkFile = new File(primaryHeaderPath);
			if (checkFile.exists()) {
				// Any old file is deleted first so that initAsFile cannot parse stale data from an
				// earlier pull.
				checkFile.delete();
			}
			// Now, read the header from the CEC
			try {
				targetFsp.readSpecialLID(lidName, lidNoVector,
						randomlyRequestedEnvelopeVector, filePathVector,
						fileLocationInDestination, lengthToReceive);
			} catch (PIHscClientException e) {
				Trace.trace(TRACE_MASKF,
						"Failed pulling master LID FIPS header from flash " + e);
				throw new PIUpdateException((short) -2006, e);
			}
			// Parsed inside the lock so another thread cannot overwrite the header file before it
			// is read.
			super.initAsFile(checkFile);
		}
    
        // STEP 3: Pull the LID from the CEC
    
        String primaryLIDPath = dataArea + "master.lid";
        
        // We now have the main header in hand, so all we have to do is set up
        // the vectors again for the LID itself.

        filePathVector.set(0, primaryLIDPath);                                 // the location to put the file on disk
        // The second read starts just past the header. For example, with a header length of 108
        // and a LID length of 880, it reads 880 bytes at offset 108.
        UnsignedInt32 primaryLIDFileLocation = new UnsignedInt32(super.getHeaderLength()); // offset past the header
        fileLocationInDestination.set(0, primaryLIDFileLocation);

        int lengthOfLID = super.getLidLength();
        
        UnsignedInt32 primaryLIDLength = new UnsignedInt32((long)lengthOfLID); // the length of the LID
        lengthToReceive.set(0, primaryLIDLength);       

		// The buffer is sized to exactly the LID length, and readFully fills it from the pulled
		// file.
		byte[] lidBuffer = new byte[lengthOfLID];
		synchronized (lidLock)
		{
            // ensure that the file is removed
            File lidFile = new File(primaryLIDPath);
            if (lidFile.exists())
            {
                lidFile.delete();
            }			
			
            try
			{
                targetFsp.readSpecialLID(
                    lidName,
                    lidNoVector,
                    randomlyRequestedEnvelopeVector,
                    filePathVector,
                    fileLocationInDestination,
                    lengthToReceive);
            }
            catch (PIHscClientException e)
			{
                Trace.trace(TRACE_MASKF, "Failed pulling master LID from flash " + e);
                throw new PIUpdateException((short) -2008, e);
			}

			try (FileInputStream in = new FileInputStream(primaryLIDPath);
				BufferedInputStream bin = new BufferedInputStream(in,
						lengthOfLID))
			{
				UpdateUtilities.readFully(bin, lidBuffer);
				Trace.trace(TRACE_MASKF, "Read MasterLID [" + lidBuffer + "]");
			}
	           catch (IOException e)
			{
                Trace.trace(TRACE_MASKF, "I/O exception reading Master LID " + e);
                throw new PIUpdateException((short) -2007, e);
			}
		}
        
		// STEP 4: Find the LIDs
		// Parse the header then each LID to store the LID in the list
		byte[] headerBuffer = new byte[108];
		// This assumes the LID holds at least 108 bytes; a shorter one makes arraycopy throw.
		System.arraycopy(lidBuffer, 0, headerBuffer, 0, 108);
		PIFlashLID masterLIDHeader = new PIFlashLID(headerBuffer);
		int newHeaderLength = masterLIDHeader.getHeaderLength();

		headerBuffer = new byte[newHeaderLength];
		lids = new ArrayList();
		// The buffer is cut into records of the first header's length. For example, 880/88 gives
		// 10 entries. If the length is not a multiple, the last copy runs past the end and throws;
		// a header length of zero would loop forever.
		for (int i = 0; i < lengthOfLID; i = i + newHeaderLength)
		{
			System.arraycopy(lidBuffer, i, headerBuffer, 0, newHeaderLength);
			// headerBuffer is reused for every record, so each PIFlashLID is given the same array.
			PIFlashLID newLid = new PIFlashLID(headerBuffer);
			lids.add(newLid);
		}

		
		Trace.trace(TRACE_MASKT, "<- MasterLID()");
	}
	
    /**
	 * Returns the LIDs from this MasterLID Object.
	 * 
	 * @return the lids from the master lid
	 */
	public List getLIDs()
	{
		Trace.trace(TRACE_MASKT, "-> getLIDs()");
		Trace.trace(TRACE_MASKT, "<- getLIDs");
		// The list is returned directly, so callers share it with this object.
		return lids;
	}
	
    //Internal reference to the list of all LIDs within this master.
    private List lids;
	
}
