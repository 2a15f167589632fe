package com.ibm.hmc.ui.sys.updates;

import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.base.updates.UpdateUtilities;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.BinaryNumber;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Common Marker LID interface.
 * Provides an object to represent a marker lid, and utilities that get data out of a marker LID.
 * The marker LID can be pulled from the flash using a target (from which the marker
 * actually exists) or it can be initialized using a previous extraction of the marker LID
 * stored in a file.<p>
 * 
 */

public class CommonMarkerLID extends PIFlashLID implements PIUpdateErrorIds, PIUpdateDefines
{
	/**
	 * Set tracing mask for common class (subclass of PIFlashLID)
	 */
	private static final String TRACE_MASKT = "XUPDMRKT";
	private static final String TRACE_MASKF = "XUPDMRKF";
	private static final String TRACE_MASKD = "XUPDMRKD";

	/**
	 * Packs four ASCII letters big-endian into one int so it compares directly with an ADF name
	 * field read by readInteger; HMCV_NAME is built the same way.
	 */
	private static final int DEFR_NAME = (('D' << 24) + ('E' << 16)
		+ ('F' << 8) + 'R');

	private static final int HMCV_NAME = (('H' << 24) + ('M' << 16)
			+ ('C' << 8) + 'V');
	
	private static final String HSC_SCRIPT[] = {"/opt/hsc/bin/hsc", "version"};
	
	/**
	 * Can be used to retrieve data for the P side.
	 */
	public static final UnsignedInt8 SIDE_P = new UnsignedInt8((short)0);
	
	/**
	 * Can be used to retrieve data for the T side.
	 */
	public static final UnsignedInt8 SIDE_T = new UnsignedInt8((short)1);

	/**
	 * Can be used to retrieve data for memory.
	 */
	public static final UnsignedInt8 P1_MEMORY = new UnsignedInt8((short)2);
	
	private static final int MI_KEYWORD_LENGTH = 40;
	private static final String INVALID_SIDE_MI_KEYWORD = "0000000000000000000000000000000000000000";
	
	private String dataArea;
	
	private static Integer lidLock = new Integer (0);
	
	private static Integer headerLock = new Integer (0);

	private byte[] markerLID;
	private int additionalDataFieldsOffset;
	private int indexPastMIOffset;
	private int MIOffset;
	
	private boolean parsedVersionCheckADF = false;
	private TreeMap requiredHMCVersions; // Keys are version name strings, values ["V","R","Pack","BL"]
	private TreeMap requiredFWVersions; // Keys are version name strings, values ["S","L"]
	
	private String currHMCVersion = null;
	private String currHMCRelease = null;
	private String currHMCSvcPack = null;
	private String currHMCBldLevel = null;
	private String recommendedHMCLevel = null;
	private String recommendedFWLevel = null;
	private String recommendedHMCText = null;
	
	private static final String VERSION_STR = "Version:";
	private static final String RELEASE_STR = "Release:";
	private static final String SVCPACK_STR = "Service Pack:";
	private static final String BLDLEVEL_STR = "HMC Build level";

	/**
	 * Retrieves the Marker LID file from the specified side of target storage and
	 * constructs a marker LID for it.
	 * <p>
	 * @param ts The targetted FSP
	 * @param sp The service processor to read from
	 * @param tSide If true the T side, if false the P side
	 * @throws HException 
	 */
	public CommonMarkerLID(TargettedFsp ts, String sp, boolean tSide) throws HException
	{
		UnsignedInt8 side = null;
		if (tSide)
		{
			side = SIDE_T;
		}
		else
		{
			side = SIDE_P;
		}
		initCommonMarkerLID(ts, sp, side);
	}

	/**
	 * Retrieves the Marker LID file from the specified side of target storage and
	 * constructs a marker LID for it.
	 * <p>
	 * @param ts The targetted FSP
	 * @param sp The service processor to read from
	 * @param side The side to use, valid values: CommonMarkerLID.SIDE_T,
	 * 								CommonMarkerLID.SIDE_P,
	 * 								CommonMarkerLID.P1_MEMORY
	 * <p>
	 * @throws HException 
	 */
	public CommonMarkerLID(TargettedFsp ts, String sp, UnsignedInt8 side) throws HException
	{
		initCommonMarkerLID(ts,  sp, side);
	}
	
	private void initCommonMarkerLID(TargettedFsp ts, String sp, UnsignedInt8 side) throws HException
	{
		Trace.trace(TRACE_MASKT, "-> initCommonMarkerLid()");
		
		boolean logErrorsAsInfo = ts.getOwner().getLogErrorsAsInfo();
		
		// Only support FIPS LID format. This MUST be the first parameter
		Vector lidFormats = new Vector();
		// The format 1 entry and the single side must stay at index 0 of their vectors;
		// readSpecialLID reads these vectors by position alongside savePaths, offsets and
		// offsetsAvail.
		lidFormats.add(new UnsignedInt16(1));

		// Only support a single side at a time. This MUST be the second parameter
		Vector sides = new Vector();
	
		// Just check for supported sides values
		if (side.shortValue()<CommonMarkerLID.SIDE_P.shortValue() || side.shortValue()>CommonMarkerLID.P1_MEMORY.shortValue())
		{
			throw (new PIUpdateException((short) -2016, "side parameter not valid", logErrorsAsInfo));
		}
		sides.add(side);
		
		try
		{
			dataArea = BaseFileControl.getFilePath("iqzmsupd.dat");
		}
		catch (HException he)
		{
			Trace.trace(TRACE_MASKF, "Failed to set up data area ", he);
			throw (new PIUpdateException((short) -2014,he,logErrorsAsInfo));
		}
		
		// Before we can get the marker LID, we must ensure that a code update is not in progress on the target.
		try {
			// Checked before any flash read; an update in progress aborts with -2002, and a failed
			// status query aborts with -2001.
			if (ts.isCodeUpdateInProgress(sp)) {
				throw (new PIUpdateException((short) -2002,
					"The requested operation cannot be performed because a Licensed Internal Code update operation is currently running on one or more components.",
					logErrorsAsInfo));
			}
		} catch (PIHscClientException e) {
			Trace.trace(TRACE_MASKF, "Could not determine current code update status", e);
			throw (new PIUpdateException((short) -2001, e, logErrorsAsInfo));
		}
		
		// Pull the FIPS header first. At this point, we do not know where the image starts,
		// nor how long it is.
		Vector savePaths = new Vector();
		
		String lidSavePathBase = this.dataArea + "marker.lid";
		// Store the temporary FIPS header file in the same dir
		String headerSavePath = this.dataArea + "marker.lid.fipsheader";
		savePaths.add(headerSavePath);

		Vector offsets = new Vector();
		UnsignedInt32 offset = new UnsignedInt32(0L);
		offsets.add(offset);
		Vector offsetsAvail = new Vector();
		// 108 bytes are read first as the FIPS header; the real header and LID lengths are only
		// known after parsing it.
		UnsignedInt32 offsetAvail = new UnsignedInt32(108L);
		offsetsAvail.add(offsetAvail);

		// The header is always saved to the same file path, so the lock keeps concurrent instances
		// from deleting or overwriting each other's file between the read and initAsFile.
		synchronized (headerLock) {
			File headerFile = new File(headerSavePath);
			if (headerFile.exists()) {
				// If the header file exists, delete it
				headerFile.delete();
			}
			try {
			ts.readSpecialLID(sp, lidFormats, sides, savePaths, offsets, offsetsAvail);
			} catch (PIHscClientException e) {
				Trace.trace(TRACE_MASKF, "Failed pulling marker LID FIPS header from flash ", e);
				throw (new PIUpdateException ((short) -2003, e, logErrorsAsInfo));
			}
			
			// Now, load the FIPS header into the LID object
			super.initAsFile(headerFile);
		}
		
		// The second read reuses the same format and side vectors but saves to marker.lid,
		// starting at the header length and reading exactly getLidLength() bytes.
		savePaths.set(0, lidSavePathBase);

		offset=new UnsignedInt32 (super.getHeaderLength());
		offsets.set(0,offset);
		
		// The LID length also sizes miBuffer; readFully expects the saved file to hold at least
		// that many bytes.
		int readSize = super.getLidLength();
		offsetAvail = new UnsignedInt32(readSize);
		offsetsAvail.set(0,offsetAvail);
		
		// Allocate byte array to get MI into
		byte [] miBuffer = new byte[readSize];
		
		// Guards the shared marker.lid path from delete, read and parse through initOffsets, for
		// the same reason as headerLock.
		synchronized (lidLock) {
			File lidFile = new File(lidSavePathBase);
			if (lidFile.exists()) {
				// If the marker.lid file exists, delete it
				lidFile.delete();
			}
			
			try {
			ts.readSpecialLID(sp, lidFormats, sides, savePaths, offsets, offsetsAvail);
			} catch (PIHscClientException e) {
				Trace.trace(TRACE_MASKF, "Failed pulling marker LID from flash ", e);
				throw (new PIUpdateException((short) -2016, e, logErrorsAsInfo));
			}
			
			try
			{
				FileInputStream fis =
					new FileInputStream(lidSavePathBase);
			
				BufferedInputStream bis = new BufferedInputStream(fis, readSize);
			
				UpdateUtilities.readFully(bis, miBuffer);
				Trace.trace(TRACE_MASKF, "Read MarkerLID ", miBuffer);
			}
			catch (IOException ioe)
			{
				Trace.trace(TRACE_MASKF, "I/O exception reading Marker LID ", ioe);
				throw (new PIUpdateException((short) -2015, ioe, logErrorsAsInfo));
			}
			this.markerLID = miBuffer;
			
			// Initialize data members describing the Marker LID
			initOffsets();
		}
		Trace.trace(TRACE_MASKT, "<- initCommonMarkerLid()");
		
	} // end of initCommonMarkerLid
	
	/**
	 * Constructs a marker LID from a previously obtained FIPS MCM.bin file
	 * 
	 * @param FIPSLID The File containing a MCM.bin FIPS image of the FSP.
	 * @throws HException
	 */
	public CommonMarkerLID(File FIPSLID) throws HException
	{
		 super(FIPSLID);
		 Trace.trace(TRACE_MASKT, "-> CommonMarkerLid()");
		 
		 int header_length = super.getHeaderLength();

		// read past the header
		markerLID = new byte[super.getLidLength()];
		try {
			FileInputStream mclfis =
				new FileInputStream (FIPSLID.getAbsolutePath());
			
			BufferedInputStream bmclis =
				new BufferedInputStream (mclfis);
			
			// skip may skip fewer bytes than asked; the return value is not checked, so a short
			// skip would shift every field offset.
			bmclis.skip(header_length);
			
			UpdateUtilities.readFully(bmclis, markerLID);
			Trace.trace(TRACE_MASKF, "Read MarkerLID ", markerLID);
		 }
		catch (IOException ioee) {
			 Trace.trace(TRACE_MASKF, "I/O exception reading Marker LID ", ioee);
			 throw (new PIUpdateException((short) -2015, ioee));
		 }
		
		initOffsets();
		
		Trace.trace(TRACE_MASKT, "<- CommonMarkerLid()");
	} // end of CommonMarkerLid(file)
	
	/**
	 * Returns whether the specified side of the FSP is valid.  
	 * A side is invalid if it contains all 0's for its MI keyword
	 * @return boolean <code>true</code> if the specified side of the FSP is valid
	 */
	public boolean isSideValid()
	{
		Trace.trace(TRACE_MASKT, "-> isSideValid()");
		boolean valid = false;
		// Reads the keyword using the platform default charset; the all-zero keyword marks an
		// unused side.
		String miKeyword = new String (markerLID, MIOffset, MI_KEYWORD_LENGTH);
		if (!miKeyword.equals("0000000000000000000000000000000000000000"))
			valid = true;
		Trace.trace(TRACE_MASKT, "<- isSideValid() ", new Boolean(valid));
		return valid;
	}
	
	/**
	 * Returns the last different level of the SC on the specified side.  This may be greater or less than 
	 * the current level on the specified side.<p> 
	 * @return The last different level of the SC on the specified side
	 */
	public int getLastDifferentFSPLevel()
	{
		Trace.trace(TRACE_MASKT, "-> getLastDifferentFSPLevel()");
		int level;
		String tmp;
		tmp = new String(markerLID, indexPastMIOffset + 12, 3);
		level = Integer.parseInt(tmp);
		Trace.trace(TRACE_MASKT, "<- getLastDifferentFSPLevel()");
		return level;
	}
	
	/**
	 * Returns the last different level of PHYP on the specified side.  This may be greater or less than 
	 * the current level on the specified side.<p>
	 * @return The last different level of PHYP on the specified side
	 */
	public int getLastDifferentPHYPLevel()
	{
		Trace.trace(TRACE_MASKT, "-> getLastDifferentPHYPLevel()");
		int level;
		String tmp;
		tmp = new String(markerLID, indexPastMIOffset + 15, 3);
		level = Integer.parseInt(tmp);
		Trace.trace(TRACE_MASKT, "<- getLastDifferentPHYPLevel()");
		return level;
	}
	
	/**
	 * Returns the last different level of PFW on the specified side.  This may be greater or less than 
	 * the current level on the specified side.<p>
	 * @return The last different level of PFW on the specified side
	 */
	public int getLastDifferentPartitionFirmwareLevel()
	{
		Trace.trace(TRACE_MASKT, "-> getLastDifferentPartitionFirmwareLevel()");	
		int level;
		String tmp;
		tmp = new String(markerLID, indexPastMIOffset + 18, 3);
		level = Integer.parseInt(tmp);
		Trace.trace(TRACE_MASKT, "<- getLastDifferentPartitionFirmwareLevel()");	
		return level;
	}

	/**
	 * Returns the last disruptive level of the SC on the specified side.  This may be greater or less than 
	 * the current level on the specified side.<p> 
	 * @return The last disruptive level of the SC on the specified side
	 */
	public int getLastDisruptiveLevel()
	{
		Trace.trace(TRACE_MASKT, "-> getLastDisruptiveLevel()");
		// 999 is returned when the field cannot be read or is not numeric; the disruptive getters
		// use it, while the "different" and current-level getters let NumberFormatException
		// escape.
		int level=999;
		String tmp;
		try { 
			tmp = new String(markerLID, indexPastMIOffset, 3);
			level = Integer.parseInt(tmp);
		} catch (Exception e) {
			Trace.trace(TRACE_MASKF, "Caught exception trying to get disruptive level ", e);		}
		Trace.trace(TRACE_MASKT, "<- getLastDisruptiveLevel() " + level);
		return level;
	}

	/**
	 * Returns the last disruptive level of PHYP on the specified side.  This may be greater or less than 
	 * the current level on the specified side.<p> 
	 * @return The last disruptive level of PHYP on the specified side
	 */
	public int getLastDisruptivePHYPLevel()
	{
		Trace.trace(TRACE_MASKT, "-> getLastDisruptivePHYPLevel()");
		int level=999;
		String tmp;
		try {
			tmp = new String(markerLID, indexPastMIOffset + 6, 3);
			level = Integer.parseInt(tmp);
		} catch (Exception e) {
			Trace.trace(TRACE_MASKF, "Caught exception trying to get disruptive PHYP level ", e);
		}
		Trace.trace(TRACE_MASKT, "<- getLastDisruptivePHYPLevel()");
		return level;
	}

	/**
	 * Returns the last disruptive level of PFW on the specified side.  This may be greater or less than 
	 * the current level on the specified side.<p> 
	 * @return The last disruptive level of PFW on the specified side
	 */
	public int getLastDisruptivePFWLevel()
	{
		Trace.trace(TRACE_MASKT, "-> getLastDisruptivePFWLevel()");
		int level=999;
		String tmp;
		try {
			tmp = new String(markerLID, indexPastMIOffset + 9, 3);
			level = Integer.parseInt(tmp);
		} catch (Exception e) {
			Trace.trace(TRACE_MASKF, "Caught exception trying to get disruptive PFW level ", e);
		}
		Trace.trace(TRACE_MASKT, "<- getLastDisruptivePFWLevel()");
		return level;
	}

	
	/**
	 * Returns the last disruptive level of FSP on the specified side.  This may be greater or less than 
	 * the current level on the specified side.<p> 
	 * @return The last disruptive level of FSP on the specified side
	 */
	public int getLastDisruptiveFSPLevel()
	{
		Trace.trace(TRACE_MASKT, "-> getLastDisruptiveFSPLevel()");
		int level=999;
		String tmp;
		try {		
			tmp = new String(markerLID, indexPastMIOffset + 3, 3);
			level = Integer.parseInt(tmp);
		} catch (Exception e) {
			Trace.trace(TRACE_MASKF, "Caught exception trying to get disruptive FSP level ", e);
		}		
		Trace.trace(TRACE_MASKT, "<- getLastDisruptiveFSPLevel()");
		return level;
	}

	/**
	 * Returns the current level of the SC on the specified side.<p>
	 * @return The current level of the SC on the specified side.
	 */
	public int getLevel()
	{
		Trace.trace(TRACE_MASKT, "-> getLevel()");
		int level;
		String tmp;
		// The keyword starts with 2 bytes of platform ID, then 3 of service pack, then 3 of level
		// at +6.
		tmp = new String(markerLID, MIOffset + 6, 3);
		level = Integer.parseInt(tmp);
		Trace.trace(TRACE_MASKT, "<- getLevel()");
		return level;
	}
	
	/**
	 * Returns the current level of the SC on the specified side.<p>
	 * @return the current level of the SC on the specified side.<p>
	 */
	public String getLevelString()
	{
		Trace.trace(TRACE_MASKT, "-> getLevelString()");
		String tmp;
		tmp = new String(markerLID, MIOffset + 6, 3);
		Trace.trace(TRACE_MASKT, "<- getLevelString() " + tmp);
		return tmp;
	}
	
	/**
	 * Returns the current platform ID of the SC.<p>
	 * @return the current platform ID of the SC.<p>
	 */
	public String getPlatformID()
	{
		Trace.trace(TRACE_MASKT, "-> getPlatformID()");
		String tmp;
		byte [] tmpbuf = new byte[2];
		System.arraycopy (markerLID, MIOffset, tmpbuf, 0, 2);
		tmp = new String(tmpbuf);
		Trace.trace(TRACE_MASKT, "<- getPlatformID()");
		return tmp;
	}
	
	/**
	 * Returns the current service pack level of the SC. 
	 * @return The current service pack level of the SC.
	 */
	public String getServicePackID()
	{
		Trace.trace(TRACE_MASKT, "-> getServicePackID()");
		String tmp;
		byte [] tmpbuf = new byte[3];
		System.arraycopy (markerLID, MIOffset + 2, tmpbuf, 0, 3);
		tmp = new String(tmpbuf);
		Trace.trace(TRACE_MASKT, "<- getServicePackID()");
		return tmp;
	}

	/**
	 * Returns the last deferred activation level.
	 * @return the last deferred activation level.
	 */
	public int getLastDeferredActivation()
	{
		Trace.trace(TRACE_MASKT, "-> getLastDeferredActivation()");
		int level = 999; 
		String tmp;
		int offset = getADFOffset(DEFR_NAME);
		// With no DEFR record the level is 0, and with a bad record it stays 999; callers can tell
		// the two cases apart.
		if (offset != 0) {
			// The DEFR payload holds 3-character levels: general at +0, FSP at +3, PHYP at +6, PFW
			// at +9.
			offset += 8; // Scoot past the name and the length fields
			try {
				tmp = new String(markerLID, offset, 3);
				level = Integer.parseInt(tmp);
			} catch (Exception e) {
				Trace.trace(TRACE_MASKF, "Caught exception trying to get last Deferred Activation level ", e);
			}
		} else {
			level = 0; // No deferred activations found
		}
		
		return level;
	}

	/**
	 * Returns the last deferred activation level (FSP-specific)
	 * @return the last deferred activation level (FSP-specific)
	 */
	public int getLastDeferredActivationFSP()
	{
		Trace.trace(TRACE_MASKT, "-> getLastDeferredActivationFSP()");
		int level = 999; 
		String tmp;
		int offset = getADFOffset(DEFR_NAME);
		if (offset != 0) {
			offset += 8; // Scoot past the name and the length fields
			try {
				tmp = new String(markerLID, offset + 3, 3);
				level = Integer.parseInt(tmp);
			} catch (Exception e) {
				Trace.trace(TRACE_MASKF, "Caught exception trying to get last Deferred Activation level FSP ", e);
			}
		} else {
			level = 0; // No deferred activations found
		}
		
		return level;
	}

	/**
	 * Returns the last deferred activation level (PHYP-specific)
	 * @return the last deferred activation level (PHYP-specific)
	 */
	public int getLastDeferredActivationPHYP()
	{
		Trace.trace(TRACE_MASKT, "-> getLastDeferredActivationPHYP()");
		int level = 999; 
		String tmp;
		int offset = getADFOffset(DEFR_NAME);
		if (offset != 0) {
			offset += 8; // Scoot past the name and the length fields
			try {
				tmp = new String(markerLID, offset + 6, 3);
				level = Integer.parseInt(tmp);
			} catch (Exception e) {
				Trace.trace(TRACE_MASKF, "Caught exception trying to get last Deferred Activation level PHYP ", e);
			}
		} else {
			level = 0; // No deferred activations found
		}
		
		return level;
	}

	/**
	 * Returns the last deferred activation level (Partition Firmware-specific)
	 * @return the last deferred activation level (Partition Firmware-specific)
	 */
	public int getLastDeferredActivationPFW()
	{
		Trace.trace(TRACE_MASKT, "-> getLastDeferredActivationPFW()");
		int level = 999; 
		String tmp;
		int offset = getADFOffset(DEFR_NAME);
		if (offset != 0) {
			offset += 8; // Scoot past the name and the length fields
			try {
				tmp = new String(markerLID, offset + 9, 3);
				level = Integer.parseInt(tmp);
			} catch (Exception e) {
				Trace.trace(TRACE_MASKF, "Caught exception trying to get last Deferred Activation level PFW ", e);
			}
		} else {
			level = 0; // No deferred activations found
		}
		
		return level;
	}
	
	// Search through the Additional Data Fields for one of the given type and
	// return the offset pointing to it. If not found, return 0
	private int getADFOffset(int Name)
	{
		Trace.trace(TRACE_MASKT, "-> getADFOffset()");
		
		Trace.trace(TRACE_MASKF, "Searching for ADF for " + Integer.toHexString(Name));
		
		// Layout at the ADF offset: a 4-byte count, then records each starting with a 4-byte
		// length and a 4-byte name; the length covers the whole record and is used to step to the
		// next one.
		int offset = additionalDataFieldsOffset;
		if (offset != 0) {
			int count = readInteger(offset);
			offset += 4; // Scoot past the count
			int length, thisName;
			int i = 0;
			boolean found = false;
			// The bound on markerLID.length stops the walk if count overstates the records, but a
			// record near the end can still make readInteger read past the buffer.
			while (i < count && offset < markerLID.length) {
				length = readInteger(offset);
				thisName = readInteger(offset+4);
				if (Name == thisName) {
					found = true;
					break;
				}
				// A zero length would leave offset unchanged, so the loop then ends only when
				// count is reached.
				offset += length;
				i++;
			} /*endwhile*/
			
			if (!found) 
				offset = 0; // Couldn't find the one asked for
		}
		Trace.trace(TRACE_MASKT, "ADF Offset=" + offset);
		return offset;
	}
	

	private void initOffsets()
	{
		Trace.trace(TRACE_MASKT, "-> initOffsets()");
		byte [] ba = new byte[4];
		// Set up the data members that will be used by the methods that
		// take out data from the MI 

		// Skip to MI Keyword field -- the offset points at the length in 4-byte integer.
		// Skip past it to get to the keyword itself
		MIOffset = readInteger (4) + 4;
		
		// Now skip past the keyword so the other fields are relative to its end
		indexPastMIOffset = MIOffset + MI_KEYWORD_LENGTH;
	
		// Get the offset of the Additional Data Fields
		additionalDataFieldsOffset = readInteger (indexPastMIOffset + 24);
		// An offset at or beyond the buffer end is reset to 0, which getADFOffset treats as "no
		// ADFs".
		if (additionalDataFieldsOffset >= markerLID.length) {
			// Don't trust it, so invalidate it
			additionalDataFieldsOffset = 0;
		}
		Trace.trace(TRACE_MASKT, "<- initOffsets()");
	}
	
	/**
	 * Checks if this Licensed Internal Code image is compatible
	 * with the version of the HMC software currently running 
	 * 
	 * @return boolean flag - set to <code>true</code> if this LIC is compatible
	 * with the HMC
	 */
	public boolean isCompatibleWithHMC()
	{
		return isCompatibleWithHMC(true);
	}
	
	private boolean isCompatibleWithHMC(boolean allowOverride)
	{
		Trace.trace(TRACE_MASKT, "-> isCompatibleWithHMC()");
		
		// If no requirements were set, everything is compatible
		boolean result = true;
		boolean done = false;
		Set requirements = Collections.EMPTY_SET;
		// First and most important check - an override file
		File override = new File("/opt/ccfw/data/DisableHMCVersionChecks");
		// DisableHMCVersionChecks wins over everything, including the marker LID override, and
		// reports compatible.
		if (override.exists()) {
			done = true;
			Trace.trace(TRACE_MASKF, "Override exists, DO NOT do HMC Version checks!!");
			PIUpdateException.logInformational((short) -2013);
		} else {
			if (allowOverride) {
				// Another option for an override is to put a marker LID file in a particular location
				String neverOverride = "/opt/ccfw/data/HMCVersionCheckMarkerLID";
				File neverOverrideFile = new File(neverOverride);
				// A marker LID placed at this path replaces this LID's requirements. The recursive
				// call passes false so that file cannot redirect again, and any read error counts
				// as compatible.
				if (neverOverrideFile.exists()) {
					done = true;
					// Use the MarkerLID from that file to decide everything!!!
					Trace.trace(TRACE_MASKF, "Using override file " + neverOverride + " for HMC Version check");
					try {
						CommonMarkerLID over = new CommonMarkerLID(neverOverrideFile);
						result = over.isCompatibleWithHMC(false); // Recursion
						// Reusing the override's text keeps getRecommendedHMCLevel from looking up
						// a key in this LID's own map, which was never parsed.
						this.recommendedHMCText = over.getRecommendedHMCLevel();
					} catch (Exception e) {
						Trace.trace(TRACE_MASKF, "Exception reading override marker LID ", e);
						result = true; // Treat as compatible
					}
				}
			} else {
				// We were told not to override, so let's not override!
				Trace.trace(TRACE_MASKF, "CML override is not allowed.");
			}
		}

		if (!done)
		{
			// The major search for a row in the ADF of this MarkerLID
			if (!parsedVersionCheckADF) {
				parseVersionCheckADF();
			} else {
				Trace.trace(TRACE_MASKF, "Version check ADF already parsed.");
			}
			// With no HMCV record or no format-1 entries, every HMC level passes.
			if (requiredHMCVersions == null || requiredHMCVersions.size() == 0) {
				done = true;
				Trace.trace(TRACE_MASKF, "Done - No required HMC versions in marker LID.");
			}
		}
		
		if (!done) {
			// We've parsed this LID, but we don't have a current HMC Level yet
			getCurrentHMCLevel();
			if (currHMCVersion == null) {
				// The current HMC level is unknown, so compatibility cannot be confirmed
				Trace.trace(TRACE_MASKF, "Current HMC level unknown, not compatible.");
				result = false;
				done = true;
			}
			requirements = requiredHMCVersions.entrySet();
			Iterator search = requirements.iterator();
			String currExamined;
			String currRequired[];
			// Mode -2: look for an exact compatible level
			while (result && search.hasNext()) {
				Map.Entry next = (Map.Entry) search.next();
				currExamined = (String) next.getKey();
				currRequired = (String []) next.getValue();
				Trace.trace(TRACE_MASKF, "Trying to match 4 parts of [" + currExamined + "]");
				// Equality uses String comparisons; ordering checks compare numeric levels as
				// numbers.
				if (currHMCVersion.compareTo(currRequired[0]) == 0 &&
				    currHMCRelease.compareTo(currRequired[1]) == 0 &&
				    currHMCSvcPack.compareTo(currRequired[2]) == 0 &&
				    currHMCBldLevel.compareTo(currRequired[3]) == 0 ) {
					// Look no further, we're done!!!
					Trace.trace(TRACE_MASKF, "Matched 4 parts of [" + currExamined + "]");
					done = true;
					break;
				}
			}
		}

		if (!done) {
			// Mode -1: look for partial match to see if bld is lower to make recommendation
			// Everything from here on down is about making a recommendation when found not compatible
			
			Iterator search = requirements.iterator();
			String currExamined;
			String currRequired[];
			while (result && search.hasNext()) {
				Map.Entry next = (Map.Entry) search.next();
				currExamined = (String) next.getKey();
				currRequired = (String []) next.getValue();
				Trace.trace(TRACE_MASKF, "Trying to match 3 parts of [" + currExamined + "]");
				if (currHMCVersion.compareTo(currRequired[0]) == 0 &&
				    currHMCRelease.compareTo(currRequired[1]) == 0 &&
				    currHMCSvcPack.compareTo(currRequired[2]) == 0 ) {
					// We've found at least a partial match
					Trace.trace(TRACE_MASKF, "Matched 3 parts of [" + currExamined + "]");
					done = true;
					// Lower levels of bld are not compatible
					if (compareLevel(currHMCBldLevel, currRequired[3]) < 0) {
						Trace.trace(TRACE_MASKF, "Not compatible, recommending [" + currExamined + "]");
						result = false;
						recommendedHMCLevel = currExamined;
					}
				}
			}		
		}
		if (!done) {
			// Try again with just 2 parts matching
			Iterator search = requirements.iterator();
			String currExamined;
			String currRequired[];
			while (result && search.hasNext()) {
				Map.Entry next = (Map.Entry) search.next();
				currExamined = (String) next.getKey();
				currRequired = (String []) next.getValue();
				Trace.trace(TRACE_MASKF, "Trying to match 2 parts of [" + currExamined + "]");
				if (currHMCVersion.compareTo(currRequired[0]) == 0 &&
				    currHMCRelease.compareTo(currRequired[1]) == 0) {
					// We've found at least a partial match
					Trace.trace(TRACE_MASKF, "Matched 2 parts of [" + currExamined + "]");
					done = true;
					// A lower service pack is not compatible
					if (compareLevel(currHMCSvcPack, currRequired[2]) < 0) {
						Trace.trace(TRACE_MASKF, "Not compatible, recommending [" + currExamined + "]");
						result = false;
						recommendedHMCLevel = currExamined;
					}						
				}
			}		
		}

		if (!done) {
			// Try again with just 1 part matching
			Iterator search = requirements.iterator();
			String currExamined;
			String currRequired[];
			while (result && search.hasNext()) {
				Map.Entry next = (Map.Entry) search.next();
				currExamined = (String) next.getKey();
				currRequired = (String []) next.getValue();
				Trace.trace(TRACE_MASKF, "Trying to match 1 part of [" + currExamined + "]");
				if (currHMCVersion.compareTo(currRequired[0]) == 0) {
					// We've found at least a partial match
					Trace.trace(TRACE_MASKF, "Matched 1 part of [" + currExamined + "]");
					done = true;
					// A lower release is not compatible
					if (compareLevel(currHMCRelease, currRequired[1]) < 0) {
						Trace.trace(TRACE_MASKF, "Not compatible, recommending [" + currExamined + "]");
						result = false;
						recommendedHMCLevel = currExamined;
					}						
				}
			}		
		}

		if (!done) {
			// All that's left is to fail if a higher version is required,
			// but not if our version is greater
			Iterator search = requirements.iterator();
			String currExamined;
			String currRequired[];
			while (result && search.hasNext()) {
				Map.Entry next = (Map.Entry) search.next();
				currExamined = (String) next.getKey();
				currRequired = (String []) next.getValue();
				Trace.trace(TRACE_MASKF, "Looking for higher version [" + currExamined + "]");
				// Reached only when no entry shares this HMC version; a higher required version
				// fails, and a lower one passes.
				if (compareLevel(currHMCVersion, currRequired[0]) < 0) {
					// Higher version required, recommend it
					Trace.trace(TRACE_MASKF, "Not compatible, recommending [" + currExamined + "]");
					result = false;
					recommendedHMCLevel = currExamined;
				}
			}	
		}
		
		Trace.trace(TRACE_MASKT, "<- isCompatibleWithHMC() " + result);
		return result;
		
	}
	
	/**
	 * Retrieves a descriptive string indicating the minimum HMC version
	 * required by this LIC.
	 * If no recommended level is known, a text saying the level is unknown is returned.
	 * 
	 * @return a descriptive string indicating the minimum HMC version
	 * required by this LIC
	 */
	public String getRecommendedHMCLevel()
	{
		Trace.trace(TRACE_MASKT, "-> getRecommendedHMCLevel()");
		if (recommendedHMCText == null) {
			if (recommendedHMCLevel != null) {
				// The four parsed parts (V, R, SP, build) are the message arguments; the text is
				// cached, so later calls return it unchanged.
				String [] recommendedHMCStrings = (String []) requiredHMCVersions.get(recommendedHMCLevel);
				recommendedHMCText = (new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle","RECOMMENDED_LEVEL", recommendedHMCStrings)).toString();
			} else {
				// Can't necessarily tell because we didn't know what we were compatible with!
				// Better to be a bit conservative with the error message
				recommendedHMCText = (new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle","UNKNOWN_LEVEL")).toString();
			}
		}
		Trace.trace(TRACE_MASKT, "<- getRecommendedHMCLevel() ["+recommendedHMCText+"]");
		return recommendedHMCText;
	}
	
	private void parseVersionCheckADF()
	{
		Trace.trace(TRACE_MASKT, "-> parseVersionCheckADF()");
		requiredHMCVersions = new TreeMap();
		requiredFWVersions = new TreeMap();
		
		String[] subsActual;
		
		int offset = getADFOffset(HMCV_NAME);
		if (offset != 0) {
			// An HMCV record holds two offsets, measured from the record start, to the HMC list
			// and the firmware list; 0 means that list is absent.
			int hmcOffset = readInteger (offset + 8);
			int fwOffset = readInteger (offset + 12);
			Trace.trace(TRACE_MASKF, "Offset to HMC Version info " +
					hmcOffset + " Offset to Firmware Version info " + fwOffset);
			if (hmcOffset != 0) {
				int count;
				int verAnchor = offset + hmcOffset;
				count = readInteger(verAnchor);
				verAnchor += 4;
				Trace.trace(TRACE_MASKF, "Number of HMC Version images " + count);
				int hmcVersionFormat;
				int verLengthLength;
				int tmLengthLength;
				String verString;
				String tmString;
				// Each HMC entry is: format int, version-string length, maint-string length, then
				// the two strings. The anchor advances for every entry, whatever its format, so
				// unknown formats are skipped.
				for (int i = 0; i < count; i++) {
					hmcVersionFormat = readInteger(verAnchor);
					verAnchor += 4;
					Trace.trace(TRACE_MASKF, "HMC format Version " + hmcVersionFormat);
					verLengthLength = readInteger(verAnchor);
					verAnchor += 4;
					Trace.trace(TRACE_MASKF, "Version String length " + verLengthLength);
					tmLengthLength = readInteger(verAnchor);
					verAnchor += 4;
					Trace.trace(TRACE_MASKF, "Maint Level String length " + tmLengthLength);
					verString = new String(markerLID, verAnchor, verLengthLength).trim();
					verAnchor += verLengthLength;
					Trace.trace(TRACE_MASKF, "Version Level String [" + verString + "]");
					tmString = new String(markerLID, verAnchor, tmLengthLength).trim();
					verAnchor += tmLengthLength;
					Trace.trace(TRACE_MASKF, "Maint Level String [" + tmString + "]");
					if (hmcVersionFormat == 1) {
						subsActual = new String [4];
						// We have format 1, parse the string
						int vAt = verString.indexOf("V");
						int rAt = verString.indexOf("R");
						int dAt = verString.indexOf(".");
						subsActual[0] = verString.substring(vAt+1, rAt); // V
						subsActual[1] = verString.substring(rAt+1, dAt); // R
						subsActual[2] = verString.substring(dAt+1); // Service Pack
						subsActual[3] = tmString;
						String versionKey = verString + "." + tmString;
						// Entries with the same key overwrite each other, and the TreeMap orders
						// them by key string.
						requiredHMCVersions.put(versionKey, subsActual);
						Trace.trace(TRACE_MASKF, "Parsed from version string: [" + subsActual[0] + " " + subsActual[1] + " " + subsActual[2] + "]");
					}
				}
			}
			if (fwOffset != 0) {
				int count;
				int verAnchor = offset + fwOffset;
				count = readInteger(verAnchor);
				verAnchor += 4;
				Trace.trace(TRACE_MASKF, "Number of Firmware Version images " + count);
				int verFormat;
				int verLengthLength;
				String verString;
				for (int i = 0; i < count; i++) {
					verFormat = readInteger(verAnchor);
					verAnchor += 4;
					Trace.trace(TRACE_MASKF, "Firmware format Version " + verFormat);
					verLengthLength = readInteger(verAnchor);
					verAnchor += 4;
					Trace.trace(TRACE_MASKF, "Version String length " + verLengthLength);
					verString = new String(markerLID, verAnchor, verLengthLength).trim();
					verAnchor += verLengthLength;
					Trace.trace(TRACE_MASKF, "Version Level String [" + verString + "]");
					if (verFormat == 1) {
						subsActual = new String [2];
						// We have format 1, parse the string
						subsActual[0] = verString.substring(2,5); // Service Pack
						subsActual[1] = verString.substring(6); // Level
						String versionKey = subsActual[0] +"_" + subsActual[1];
						requiredFWVersions.put(versionKey, subsActual);
						Trace.trace(TRACE_MASKF, "Added to FW list: [" + versionKey + "]");
					}
				}
			}
		} else {
			Trace.trace(TRACE_MASKF, "No Version Check ADF found");
		}
		
		// Set even when no record exists, so the parse runs at most once per instance.
		parsedVersionCheckADF = true;
		Trace.trace(TRACE_MASKT, "<- parseVersionCheckADF()");
	}
	
	private int readInteger(int offset) {
		byte [] intByte = new byte[4];
		// Reads 4 bytes starting at offset; throws ArrayIndexOutOfBoundsException if fewer than 4
		// bytes remain, so callers must keep offsets inside markerLID.
		System.arraycopy(markerLID, offset, intByte, 0, 4);
		return BinaryNumber.toInt(intByte);
	}
	
	// Compares two level strings numerically when both are numbers, else as Strings
	private static int compareLevel(String a, String b) {
		try {
			return Long.valueOf(a.trim()).compareTo(Long.valueOf(b.trim()));
		} catch (NumberFormatException e) {
			return a.compareTo(b);
		}
	}
	
	private void getCurrentHMCLevel() {
		Trace.trace(TRACE_MASKT, "-> getCurrentHMCLevel()");
		File infile;
		String fullout = null;
		try {

			infile = new File("/opt/ccfw/data/HMCVersionCheckHMCLevel");
			if (infile.exists()) {
				// Override exists, use string in this file!!!
				Trace.trace(TRACE_MASKF, "Using override file for HMC level");
				// This file replaces the hsc command output; its text must have the same labelled
				// layout.
				fullout = PIUpdatesOwner.readFileIntoString(infile);
			} else {

				// Run the hsc command to get the hmc versions
				CommandResult cmdRes = Command.exec(HSC_SCRIPT);
		
				if (cmdRes.getExitValue() == 0) {
					fullout = cmdRes.getStdOut();
				}
			}
		
		} catch (Exception e) {
			// The current level stays unknown
			fullout = null;
		}
		
		if (fullout != null) {
			// Grab the part that interests us
			int startAt = fullout.indexOf(VERSION_STR);
			int startimmAt = fullout.indexOf(RELEASE_STR);
			int startdfAt = fullout.indexOf(SVCPACK_STR);
			int startbillAt = fullout.indexOf(BLDLEVEL_STR);
			String verstr = fullout.substring(startAt + VERSION_STR.length(), startimmAt).trim();
			String packstr = fullout.substring(startdfAt + SVCPACK_STR.length(), startbillAt).trim();
			String billstr = fullout.substring(startbillAt + BLDLEVEL_STR.length()).trim();
			String imnum = fullout.substring(startimmAt + RELEASE_STR.length(), startdfAt).trim();
			// Drop the dots from the release
			String imstr = "";
			// Removes dots from the release so a value like "3.4" compares as "34" against the R
			// part parsed from the marker LID.
			StringTokenizer scanr = new StringTokenizer(imnum, ".");
			while (scanr.hasMoreTokens()) {
				imstr = imstr + scanr.nextToken();
			}
			currHMCVersion = verstr;
			currHMCSvcPack = packstr;
			currHMCBldLevel = billstr;
			currHMCRelease = imstr;
			Trace.trace(TRACE_MASKF, "Current HMC Level: V" + currHMCVersion + "R" +
							currHMCRelease + "." + currHMCSvcPack + "." + currHMCBldLevel);
			
		}
		Trace.trace(TRACE_MASKT, "<- getCurrentHMCLevel()");
	}
	
	
	/**
	 * Checks if this Licensed Internal Code image is compatible
	 * with the LIC installed on the running side
	 * 
	 * @param running identification object for Marker LID on running side
	 * @param operation prefix for the recommended level text
	 * @return boolean flag - set to <code>true</code> if this LIC is compatible
	 * with the LIC on the running side
	 */
	public boolean isCompatibleWithFW(CommonMarkerLID running, String operation)
	{
		Trace.trace(TRACE_MASKT, "-> isCompatibleWithFW()");
		
		// If no requirements were set, everything is compatible
		boolean result = true;
		boolean done = false;
		Set requirements = Collections.EMPTY_SET;

		File override = new File("/opt/ccfw/data/DisableFirmwareVersionChecks");
		// Unlike the HMC check, this override still falls through; with no parse the maps stay
		// null, so the result is compatible unless an earlier HMC check filled them.
		if (override.exists()) {
			Trace.trace(TRACE_MASKF, "Override exists, DO NOT do Firmware Version checks!!");
			PIUpdateException.logInformational((short) -2012);
		} else {

			// The major search for a row in the ADF of this MarkerLID
			if (!parsedVersionCheckADF) {
				parseVersionCheckADF();
			} else {
				Trace.trace(TRACE_MASKF, "Version check ADF already parsed.");
			}
		}
		
		String pack = null;
		String level = null;
		
		if (requiredFWVersions == null || requiredFWVersions.size() == 0) {
			done = true;
			Trace.trace(TRACE_MASKF, "Done - No required firmware versions in marker LID.");
		} else {
			requirements = requiredFWVersions.entrySet();
			// The running side's pack and level come from its own MI keyword, and its
			// getLevelString may throw on a bad buffer.
			pack = running.getServicePackID();
			level = running.getLevelString();
		}
		
		if (!done) {
			Iterator search = requirements.iterator();
			String currExamined;
			String currRequired[];
			// Mode -2: look for an exact compatible level
			while (result && search.hasNext()) {
				Map.Entry next = (Map.Entry) search.next();
				currExamined = (String) next.getKey();
				currRequired = (String []) next.getValue();
				Trace.trace(TRACE_MASKF, "Trying to match 2 parts of [" + currExamined + "]");
				if (pack.compareTo(currRequired[0]) == 0 &&
				    level.compareTo(currRequired[1]) == 0 ) {
					// Look no further, we're done!!!
					Trace.trace(TRACE_MASKF, "Matched 2 parts of [" + currExamined + "]");
					done = true;
					break;
				}
			}
		}
		if (!done) {
			// Mode -1: look for partial match to see if level is lower to make recommendation
			Iterator search = requirements.iterator();
			String currExamined;
			String currRequired[];
			while (result && search.hasNext()) {
				Map.Entry next = (Map.Entry) search.next();
				currExamined = (String) next.getKey();
				currRequired = (String []) next.getValue();
				Trace.trace(TRACE_MASKF, "Trying to match 1 part of [" + currExamined + "]");
				// Only the first matching pack decides; a lower level fails and records the
				// operation-prefixed key as the recommendation.
				if (pack.compareTo(currRequired[0]) == 0) {
					// We've found at least a partial match
					Trace.trace(TRACE_MASKF, "Matched 1 part of [" + currExamined + "]");
					done = true;
					// Lower levels are not compatible
					if (level.compareTo(currRequired[1]) < 0) {
						Trace.trace(TRACE_MASKF, "Not compatible, recommending [" + currExamined + "]");
						result = false;
						recommendedFWLevel = operation + currExamined;
					}
				}
			}
		
		}
		if (!done) {
			// If we didn't find any higher release than our own,
			// that's ok, we're compatible
			Iterator search = requirements.iterator();
			String currExamined;
			String currRequired[];
			while (result && search.hasNext()) {
				Map.Entry next = (Map.Entry) search.next();
				currExamined = (String) next.getKey();
				currRequired = (String []) next.getValue();
				Trace.trace(TRACE_MASKF, "Looking for higher release [" + currExamined + "]");
				// Reached only when no entry matches the running pack; a required pack higher than
				// it fails, and a lower one passes.
				if (pack.compareTo(currRequired[0]) < 0) {
					// Higher release required, recommend it
					Trace.trace(TRACE_MASKF, "Not compatible, recommending [" + currExamined + "]");
					result = false;
					recommendedFWLevel = operation + currExamined;
				}
			}		
		}
		
		Trace.trace(TRACE_MASKT, "<- isCompatibleWithFW() " + result);
		return result;
		
	}
	
	/**
	 * Retrieves a descriptive string indicating the minimum LIC version
	 * required by the running side to do the operation.
	 * If no minimum required LIC version (in other words, if compatible), the string will not be null.
	 * 
	 * @return a descriptive string indicating the minimum LIC version
	 * required by this LIC
	 */
	public String getRecommendedFWLevel()
	{
		Trace.trace(TRACE_MASKT, "-> getRecommendedFWLevel()");
		// The value is only set by a failing isCompatibleWithFW call. Otherwise the unknown-level
		// text is returned, so the result is never null.
		String recommendedFWText = recommendedFWLevel;
		if (recommendedFWText == null) {
				// Can't necessarily tell because we didn't know what we were compatible with!
				// Better to be a bit conservative with the error message
				recommendedFWText = (new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle","UNKNOWN_LEVEL")).toString();
		}
		Trace.trace(TRACE_MASKT, "<- getRecommendedFWLevel() ["+recommendedFWText+"]");
		return recommendedFWText;
	}
}
