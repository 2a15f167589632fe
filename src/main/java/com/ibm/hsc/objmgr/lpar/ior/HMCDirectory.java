package com.ibm.hsc.objmgr.lpar.ior;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.cmdhelpers.FspFileOpenResponse;
import com.ibm.hsc.objmgr.cec.OmCecMgr;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.Adler32;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * The directory header is 30 bytes at HMC_DIR_START_OFFSET. The layout is eyecatcher 0..3, update
 * count 4..7, max length 8..11, actual length 12..15, checksum 16..23, checksum algorithm 24..25,
 * nEntries 26..27 and szEntry 28..29. The 6-byte entries (2-byte id, 4-byte offset) follow from
 * byte 30.
 */
public class HMCDirectory 
{
	public static final int HMC_DIR_FILE_ID = 7; 
	public static final int HMC_DIR_FILE_SUB_ID = 1;
	public static final int HMC_DIR_START_OFFSET = 0;
	
	public static final UnsignedInt16 NONE = new UnsignedInt16 (0);	 
	public static final UnsignedInt16 ADLER32 = new UnsignedInt16 (1);
	
	private static final UnsignedInt32 HMC_DIR_HDR_EYE_CATCHER = new UnsignedInt32 (0xFFFFAAAAL);    
	private static final UnsignedInt32 HMC_DIR_HDR_MAX_LENGTH = new UnsignedInt32(0x0000000400);   //1024
	
	private UnsignedInt32 headerUpdateCount = new UnsignedInt32 (1); 	
	/**
	 * Actual length is the 30-byte header plus 6 bytes per entry, e.g. two sections give 30 + 2*6
	 * = 42.
	 */
	private UnsignedInt32 headerActualLength = new UnsignedInt32 (30); 						// HMC_DIR_HDR itself is of length 30 bytes
	private UnsignedInt64 chksum; 												
	private UnsignedInt16 chksumAlgCode = ADLER32; 
	private UnsignedInt16 nEntries = new UnsignedInt16 (0);
    private UnsignedInt16 szEntry = new UnsignedInt16 (6);  					// entry is the id,offset struct so is fixed at 6 bytes   
	
	private ArrayList sections = new ArrayList();
	private OmCecMgr cecMgr;		
	private FspCmdHelper cmdHelper;	
	private long saveAreaSize;	
	private Adler32 chksumCalc;   												//to track the chksum being written to FSP

	/*
	 *  Constructor
	 *  Checks to see if HMCDir is supported on this FSP
	 */
	public HMCDirectory(OmCecMgr cec) throws PIHscServerException
	{	
		final String method="HMCDirectory::constructor() ";		
		
		cecMgr = cec;	
    	cmdHelper = cecMgr.getCmdHelper();
    	 
		// Check if HMCDir is supported
    	if (!cecMgr.isIORSaveAreaSupported())
    	{
    		LogUtils.log(method,"HMCDirectory operations are not supported!"); 
    		throw new PIHscServerException("A40A", null);
    	}	

		LogUtils.log(method,"IOR Save Area operations are supported");
		
		// The checksum calculator must exist before initializeHeader, which validates or writes
		// the header during construction.
		chksumCalc = new Adler32();
		initializeHeader();		
	}	


	/*
	 * Add a section to the Directory.
	 * Have to write the section header seperately. 
	 * 
	 * @param section  The section to add
	 * @return  boolean  true if section successfully write to the FSP, false otherwise
	 * Note: for now, assume that caller has previously checked if the section headers
	 * written to the FSP does not overlap with memory allocated for current directory. 
	 */
	public synchronized boolean addSection(Section section) throws PIHscServerException
	{
		final String method = "HMCDirectory::addSection";
		LogUtils.log(method,"Begin");
		
		boolean bSuccess = false;
				
		// Duplicate detection relies on Section.equals through ArrayList.contains. A duplicate
		// leaves the FSP untouched and returns false.
		if (sections.contains(section))
		{
        	LogUtils.log(method,"A section with that ID already exists");
		}
       	else
       	{
	  		 // Every path that opens read/write here closes with mode 1. validateHeader opens
	  		 // read-only and closes with mode 128.
	  		 openSaveArea((short) 2); 
	  		 
	  		 // Length and count are read back from the FSP and adjusted by one entry, not
	  		 // recomputed from the list. With two sections present, 42 becomes 48 and nEntries
	  		 // goes from 2 to 3.
	  		 updateActualLength(szEntry.intValue(),1); // update actual Length
	  		 updateNEntries(1,1); // update NEntries       		
	       	 //reflect updates in code:	       	       	
	       	 sections.add(section);                			

	       	 LogUtils.log(method,"Section added to arraylist");
	       	 LogUtils.log(method,"PIYER :: Section fields:");
	       	 LogUtils.log(method,"PIYER :: section id =  " + section.getId());
	       	 LogUtils.log(method,"PIYER :: section startOffset =  " + section.getStartOffset());
	       	 LogUtils.log(method,"PIYER :: section eyecatcher =  " + section.getEyeCatcher());
	       	 LogUtils.log(method,"PIYER :: section updateCount =  " + section.getUpdateCount());
	       	 LogUtils.log(method,"PIYER :: section maxLength =  " + section.getMaxLength());   
	       	 LogUtils.log(method,"PIYER :: section actualLength =  " + section.getActualLength());
	       	 LogUtils.log(method,"PIYER :: section compressed =  " + section.isCompressed());
	       	 LogUtils.log(method,"PIYER :: section compression type =  " + section.getCompressionType());
	       	 LogUtils.log(method,"PIYER :: section chksum alg code =  " + section.getChksumAlgCode());
	       	 LogUtils.log(method,"PIYER :: section chksum =  " + section.getChksum());	       		       	 
        	       	  
		     // All entries are rewritten from the list, in list order, starting at byte 30.
		     updateSections(); // update section id+offset pairs
		     // The checksum reads back from the FSP, so it has to come after every field and entry
		     // write in this call.
		     updateHeaderChecksum();
		     bSuccess = true;	       	
	       	 closeSaveArea(1L);	       	
        }        	
        LogUtils.log(method,"End");
		return bSuccess;
	}

	
	/*
	 * Remove a section from the Directory. 
	 * Note: The directory entries are rewritten from the remaining sections.
	 * Caller needs to explicitly erase the actual section payload and headers at the section offset location.
	 * This has to happen after it is verified that no other structures in the Save Area overlap that with that memory.
	 * For this reason, the section is not entirely written over. 
	 * 
	 * @param section  The section to remove
	 * @return  boolean  always false
	 */
	public synchronized boolean removeSection(Section section) throws PIHscServerException 
	{
		final String method = "HMCDirectory::removeSection";
		LogUtils.log(method, "Begin");
		
		boolean bSuccess = false;
					
		// When the section is absent nothing is opened or written. The method returns false in
		// every case.
		if(!sections.contains(section))
		{
			LogUtils.log(method, "A section with that ID does not exist");
		}		
		else
		{
			// Remove from FSP
   		    openSaveArea((short) 2);           
				        
	        // The same read-modify-write as addSection, with delta -1, e.g. 48 becomes 42.
	        updateActualLength(szEntry.intValue(),-1); // update actual Length
	        updateNEntries(1,-1); // update NEntries
			
			// Remove from arraylist	
			sections.remove(section);	
	       
			// Entries are rewritten compactly from the remaining list, so later sections shift
			// down 6 bytes. The old last 6-byte slot is left as it was on the FSP.
			updateSections(); // update section id+offset pairs
		    updateHeaderChecksum();   
		    closeSaveArea(1L); 	        
		}

		LogUtils.log(method, "End");
		return bSuccess;
	}	

	/*
	 * Get a list of the Sections in the Directory
	 * 
	 * @return List  A list of Sections
	 */
	public synchronized List getSections()
	{		
		// The returned list is the same object the directory adds to and removes from, not a copy.
		return sections;
	}	

	/*
	 * Get the Section for the given ID
	 * 
	 * @param id  The section ID
	 * @return Section  The specified section
	 */
	public synchronized Section getSectionById(int id)
	{
		Section section = null;					
		final String method = "HMCDirectory::getSectionById";
		LogUtils.log(method,"Begin");
		
        Iterator<Section> iterator = sections.iterator();
    	// If several sections share the id, the last one in list order wins. If none match, null
    	// is returned.
    	while (iterator.hasNext()) 
    	{
    		Section sec = iterator.next();    	           	     
    		if(sec.getId().intValue() == id) 
    		{		  				
    			section = sec;
    		}    		    		
        }

        if(section != null)
        {
        	LogUtils.log(method,"Section found");
        	LogUtils.log(method,"PIYER :: Section fields:");
        	LogUtils.log(method,"PIYER :: section id =  " + section.getId());
        	LogUtils.log(method,"PIYER :: section startOffset =  " + section.getStartOffset());
        	LogUtils.log(method,"PIYER :: section eyecatcher =  " + section.getEyeCatcher());
        	LogUtils.log(method,"PIYER :: section updateCount =  " + section.getUpdateCount());
        	LogUtils.log(method,"PIYER :: section maxLength =  " + section.getMaxLength());   
        	LogUtils.log(method,"PIYER :: section actualLength =  " + section.getActualLength());
        	LogUtils.log(method,"PIYER :: section compressed =  " + section.isCompressed());
        	LogUtils.log(method,"PIYER :: section compression type =  " + section.getCompressionType());
        	LogUtils.log(method,"PIYER :: section chksum alg code =  " + section.getChksumAlgCode());
        	LogUtils.log(method,"PIYER :: section chksum =  " + section.getChksum());	       		       	 
        }
        else
        {
        	LogUtils.log(method,"No section found");
        }
        
    	return section;       				  		
	}



			
	/*
	 * Update the Actual Length field in the directory.
	 * 
	 * @param entrySize  size of one directory entry
	 * @param delta 	 -ve if we need to subtract the entry length due to removal of a section
	 * 					 +ve if we need to add the entry length due to addition of a section 
	 */
	private void updateActualLength(int entrySize, int delta) throws PIHscServerException
	{
		final String method= "HMCDirectory::updateActualLength";
		// Actual length sits at bytes 12..15 of the header.
		long offset = 12; // offset for ActualLength from start of the directory
		long length = 4;

		// Step 1 :: read the actualLength field from the dir 	
		byte[] buf =  readFromFSP(HMC_DIR_START_OFFSET+offset, length);
		LogUtils.print(method, buf);	
		
		headerActualLength = ByteUtils.getUint32(buf);  		
										
		// Step2 :: updates
		headerActualLength = new UnsignedInt32(headerActualLength.intValue() + entrySize*delta);
		LogUtils.log(method,"headerActualLength = " + headerActualLength);
        buf = ByteUtils.getBytesUint32(headerActualLength);		
		LogUtils.print(method, buf);		
		
		writeToFSP(buf, HMC_DIR_START_OFFSET+offset, length);
		LogUtils.log(method,"actual length " + headerActualLength + " written");		
	}	
	
	/*
	 * Update the number of entries field in the directory.
	 * 
	 * @param unit, +1
	 * @param delta akin to length. +ve for adding a section, -ve for removing a section
	 */
	private void updateNEntries(int unit, int delta) throws PIHscServerException
	{
		final String method= "HMCDirectory::updateNEntries";
		// nEntries sits at bytes 26..27 of the header.
		long offset = 26; // offset for Nentries from start of the directory
		long length = 2;

		// Step 1 :: read the nEntries field from the dir 	
		byte[] buf =  readFromFSP(HMC_DIR_START_OFFSET+offset, length);
		LogUtils.print(method, buf);	
		
		nEntries = ByteUtils.getUint16(buf);  		
										
		// Step2 :: updates
		nEntries = new UnsignedInt16(nEntries.intValue() + unit*delta);
		LogUtils.log(method,"nEntries = " + nEntries);
        buf = ByteUtils.getBytesUint16(nEntries);		
		LogUtils.print(method, buf); // update nEntries package to a byte array 		
		
		writeToFSP(buf, HMC_DIR_START_OFFSET+offset, length);			//update field in fsp directory 
		LogUtils.log(method,"nEntries " + nEntries + " written");				
	}	
		
	
	/*
	 * Write the section id,offset entries of all sections held by the HMCDirectory
	 * to the directory on the FSP, starting right after the header.
	 */
	private void updateSections() throws PIHscServerException
	{
			
	    final String method= "HMCDirectory::updateSections";		
	    Iterator sectionsi = sections.iterator();	 
	    	// 28+2 is the header size of 30, so entry k starts at 30 + 6*k. For example, the third
	    	// entry (k=2) starts at 42.
	    	long offset = HMC_DIR_START_OFFSET + 28+2;		// first entry starts from here	    	
	    									    	
	    	LogUtils.log(method,"Begin");	
	    	      
	        while(sectionsi.hasNext()) 
	        {
	            Section se = (Section) sectionsi.next();
	            byte[] buf;
	            UnsignedInt16 tempUint16; 
	            UnsignedInt32 tempUint32; 	           
	        	
	            // Step 1 :: Update id		   		      
	            tempUint16 =se.getId();
	            buf = ByteUtils.getBytesUint16(tempUint16);	            
	            LogUtils.print(method, buf);	            
				writeToFSP(buf, offset, 2);
				
				LogUtils.log(method,"SectionId " + tempUint16 + " written");
				
				// Step 2 :: Update offset
				offset = offset +2;	            
	            tempUint32 =se.getStartOffset();	
	            buf = ByteUtils.getBytesUint32(tempUint32);	       		        
	            LogUtils.print(method, buf);	            
				writeToFSP(buf, offset, 4);
				LogUtils.log(method,"SectionOffset " + tempUint32 + " written");
				
				offset = offset+4;
	        }	    
	        
	        LogUtils.log(method,"End");      
	}
	
	
	/*
	 * Update the header checksum after updating Section header information with Offsets and Sizes
	 */
	private void updateHeaderChecksum() throws PIHscServerException
	{
		final String method = "HMCDirectory::recalculateChecksum()";	
		LogUtils.log(method,"Begin");
		
		long writeOffset; // for use w/ writeToFSP API
		long readOffset; // for use with the readFromFSP API
        long readLength; // for use with the readFromFSP API 
        int  nIndex;     // indexer into the entries       					
	
		// recalculate chksum
	    chksumCalc.reset();	 															// we want to be in synch with HMCDIr
	 														
		// The checksum covers only update count (4..7), actual length (12..15), nEntries (26..27),
		// szEntry (28..29) and the entries. Eyecatcher, max length, the checksum itself and the
		// algorithm code are excluded, in the same order as initializeHeader and validateHeader
		// feed them.
		readOffset = 4;       											
		readLength = 4;		
		byte[] buf = readFromFSP(HMC_DIR_START_OFFSET + readOffset, readLength);		// update count    		
		LogUtils.print(method, buf);
		chksumCalc.update(buf);
			
			    		
		readOffset = readOffset+8;														//read actual length	
		readLength = 4;				
		buf =    readFromFSP(HMC_DIR_START_OFFSET + readOffset, readLength);
		LogUtils.print(method, buf);	
		chksumCalc.update(buf);																

		readOffset = readOffset+14;														//read nentries
		readLength = 2;				
		buf =    readFromFSP(HMC_DIR_START_OFFSET + readOffset, readLength);
		LogUtils.print(method, buf);			
		chksumCalc.update(buf);			
						
		readOffset = readOffset+2;														//read entry size
		readLength = 2;				
		buf =    readFromFSP(HMC_DIR_START_OFFSET + readOffset, readLength);
		LogUtils.print(method, buf);										
		chksumCalc.update(buf);			
						
		// The loop count is the cached nEntries that updateNEntries just wrote, so this must run
		// after updateNEntries and updateSections.
		for (nIndex = 0; nIndex < nEntries.intValue(); nIndex++)					    	// read section id	and offset , update chksum    
		{
	    	readOffset = readOffset+2;		    	
	    	readLength = 2;	
	    	
	    	buf = readFromFSP(HMC_DIR_START_OFFSET + readOffset, readLength);
			LogUtils.print(method, buf);
			chksumCalc.update(buf);
			  	    	
	    	readOffset = readOffset+2;
	    	readLength = 4;	
	    	buf = readFromFSP(HMC_DIR_START_OFFSET + readOffset, readLength);
			LogUtils.print(method, buf);
			chksumCalc.update(buf);
			
			// Together with the increment at the top of the loop, this advances readOffset by 6
			// bytes per entry.
			readOffset = readOffset+2;	// the offset field is 4 bytes long
		}
		    	
    	// write chksumCalc value to array 
    	chksum = new UnsignedInt64 (Long.toString(chksumCalc.getValue()));
 
    	// Write chksum to FSP   		
		writeOffset = 16;       // write offset of chksum in directory
		// The checksum field is 8 bytes at offset 16.
		readLength = 8;         // chksum is of UNIT64
				
		buf = ByteUtils.getBytesUint64(chksum);
		LogUtils.print(method, buf);		
		writeToFSP(buf, HMC_DIR_START_OFFSET+writeOffset, readLength);
		
		LogUtils.log(method,"chksum " + chksum + " written");									
		LogUtils.log(method,"End");    
	}

		
	
	
	/*
	 * Initialize the directory header with header update count, checksum etc. if no valid header is found
	 */
	private void initializeHeader() throws PIHscServerException 
	{
		final String method= "HMCDirectory::initializeHeader()";
		LogUtils.log(method, "Begin");
			
		byte[] buf;    		
		long writeOffset = 0; // for use w/ writeToFSP API		
			
		// The header is only written when no valid header exists, so an existing directory and its
		// sections are kept.
		if(!validateHeader())
		{
			 openSaveArea((short) 2); 
			 
			 // The checksum is accumulated alongside the writes and only over the fields that
			 // validateHeader and updateHeaderChecksum also cover.
			 chksumCalc.reset();
			
			 // Step 1 :: Write the EyeCatcher 		
			 buf = ByteUtils.getBytesUint32(HMC_DIR_HDR_EYE_CATCHER);    				
			 LogUtils.print(method, buf);	            
			 writeToFSP(buf, HMC_DIR_START_OFFSET+writeOffset, 4);	
			 LogUtils.log(method,"HMC_DIR_HDR eyecatcher " + HMC_DIR_HDR_EYE_CATCHER + " written"); 
				
			 // Step 2 :: Write the update count
			 writeOffset = writeOffset +4;		    	
			 buf = ByteUtils.getBytesUint32(headerUpdateCount);			
			 LogUtils.print(method, buf);
			 writeToFSP(buf, HMC_DIR_START_OFFSET+writeOffset, 4);
			 LogUtils.log(method,"updateCount " + headerUpdateCount + " written");
			 chksumCalc.update(buf);
			
			 // Step 3 :: Write the max length
			 writeOffset = writeOffset +4;    
			 buf = ByteUtils.getBytesUint32(HMC_DIR_HDR_MAX_LENGTH);			
			 LogUtils.print(method, buf);
			 writeToFSP(buf, HMC_DIR_START_OFFSET+writeOffset, 4);
			 LogUtils.log(method,"max length " + HMC_DIR_HDR_MAX_LENGTH + " written");
	
			 // Step 4 :: Write the actual length
			 writeOffset = writeOffset +4;
			 buf = ByteUtils.getBytesUint32(headerActualLength);			
			 LogUtils.print(method, buf);
			 writeToFSP(buf, HMC_DIR_START_OFFSET+writeOffset, 4);
			 LogUtils.log(method,"actual length " + headerActualLength + " written");
			 chksumCalc.update(buf);
			 
			 // Step 5 :: Write the chksumAlgCode, after the 8 byte chksum field
			 writeOffset = writeOffset +4 +8;    
			 buf = ByteUtils.getBytesUint16(chksumAlgCode);			
			 LogUtils.print(method, buf);
			 writeToFSP(buf, HMC_DIR_START_OFFSET+writeOffset, 2);
			 LogUtils.log(method,"chksum alg code " + chksumAlgCode + " written");
			   
			 // Step 6 :: Write nEntries   	
			 writeOffset = writeOffset +2;       
			 buf = ByteUtils.getBytesUint16(nEntries);			
			 LogUtils.print(method, buf);
			 writeToFSP(buf, HMC_DIR_START_OFFSET+writeOffset, 2);
			 LogUtils.log(method,"nEntries " + nEntries + " written");    		       
			 chksumCalc.update(buf);
			
			 // Step 7 :: Write szEntry
			 writeOffset = writeOffset +2;       
			 buf = ByteUtils.getBytesUint16(szEntry);			
			 LogUtils.print(method, buf);
			 writeToFSP(buf, HMC_DIR_START_OFFSET+writeOffset, 2);
			 LogUtils.log(method,"szEntry " + szEntry + " written");    
			 chksumCalc.update(buf);
			 
			 // Write chksum	to FSP
			 chksum = new UnsignedInt64 (Long.toString(chksumCalc.getValue()));
			 // The checksum is written last, into bytes 16..23, once all covered fields have been
			 // fed in.
			 writeOffset = 16;       // write offset of chksum in directory
			 long writeLength = 8;         // chksum is of UNIT64				
			 buf = ByteUtils.getBytesUint64(chksum);
			 LogUtils.print(method, buf);		
			 writeToFSP(buf, HMC_DIR_START_OFFSET+writeOffset, writeLength);
			 
			 LogUtils.log(method,"chksum " + chksum + " written");	
	
			 closeSaveArea(1L);
		}	
			 
		LogUtils.log(method,"End");
	}
	



	/*
	 * Method to check for a directory header. If one is found, the header fields are read
	 * and the sections listed in it are added to the arrayList.
	 *
	 * @return  bHeaderFound If true, a directory header was found
	 */
	private boolean validateHeader() throws PIHscServerException 
	{		
		boolean bHeaderFound = false;
		final String method= "HMCDirectory::validateHeader()";
		LogUtils.log(method,"Begin");	
		
		// The save area is opened read-only for validation and closed with mode 128 below, on both
		// the match and the mismatch paths.
		openSaveArea((short) 1);    
	    
	    						
		// Step 1 :: Read the eyecatcher		
		long readOffset, readLength;
		readOffset = 0;		
		// One 30-byte read fetches the whole header; fields are then sliced out of this buffer
		// rather than read one by one.
		readLength = 30;	
		int indexer = 0; 
		byte [] buf = readFromFSP(readOffset, readLength);  
				
		byte[] bufIn;   
		UnsignedInt32 tempUint32;		
		bufIn =  readFromByteArray(indexer,4, buf);
						
		tempUint32 = ByteUtils.getUint32(bufIn);  	
		LogUtils.log(method,"Eyecatcher read : " + tempUint32);		

		// Step 2 :: Check the eyecatcher
		if (tempUint32.equals(HMC_DIR_HDR_EYE_CATCHER) )
		{					
			LogUtils.log(method,"HMCDirectory has been written to previously");		
							 	
			// Get the header details	        
			chksumCalc.reset();
			 					
			indexer = indexer+4;											//update count
			bufIn =   readFromByteArray(indexer,4, buf);
			LogUtils.print(method, bufIn);
			headerUpdateCount = ByteUtils.getUint32(bufIn);  		
			LogUtils.log(method,"headerUpdateCount = " + headerUpdateCount);	
			chksumCalc.update(bufIn);

			indexer = indexer+8;   											//actual length
			bufIn =   readFromByteArray(indexer,4, buf);
			LogUtils.print(method, bufIn);
			headerActualLength = ByteUtils.getUint32(bufIn);  		
			LogUtils.log(method,"headerActualLength = " + headerActualLength);	
			chksumCalc.update(bufIn);
		
			indexer = indexer+4;											//chksum
			bufIn =   readFromByteArray(indexer,8, buf);
			LogUtils.print(method, bufIn);
			chksum = ByteUtils.getUint64(bufIn);  		
			LogUtils.log(method,"chksum = " + chksum);	
			
			indexer = indexer+8;			
			bufIn =  readFromByteArray(indexer,2, buf);						//chksum alg code
			LogUtils.print(method, bufIn);
			chksumAlgCode = ByteUtils.getUint16(bufIn);  		
			LogUtils.log(method,"chksumAlgCode = " + chksumAlgCode);		
		
			indexer = indexer+2;											//number of entries
			bufIn =   readFromByteArray(indexer,2, buf);
			LogUtils.print(method, bufIn);
			nEntries = ByteUtils.getUint16(bufIn);  		
			LogUtils.log(method,"nEntries = " + nEntries);	
			chksumCalc.update(bufIn);
			
			indexer = indexer+2;											//size of entry
			bufIn =   readFromByteArray(indexer,2, buf);
			LogUtils.print(method, bufIn);
			szEntry = ByteUtils.getUint16(bufIn);  		
			LogUtils.log(method,"szEntry = " + szEntry);	
			chksumCalc.update(bufIn);
	            
	        //Read the id and offsets for that slot	
			int nIndex;
					
	    	for (nIndex = 0; nIndex < nEntries.intValue(); nIndex++)
	    	{	    
	    		// Entry positions use the szEntry value read from the header, while each read is
	    		// fixed at 6 bytes.
	    		readOffset =  HMC_DIR_START_OFFSET+30 + nIndex * szEntry.intValue();
	            readLength = 6;
	            indexer = 0;
	            
	    	    buf = readFromFSP(readOffset, readLength);      	    	
	    		LogUtils.print(method, buf);	  		
	    		
	    		//get id	    		    		
    			bufIn=  readFromByteArray (indexer, 2, buf);			    			
    			LogUtils.print(method, bufIn);
    			UnsignedInt16 id = ByteUtils.getUint16(bufIn);  
    			LogUtils.log(method,"SectionId = " + id);
    			chksumCalc.update(bufIn);
    	        		    	    			
    			//get offset	    			
    			indexer = indexer + 2;   
    			bufIn=  readFromByteArray (indexer, 4, buf);	    			    			
    			LogUtils.print(method, bufIn);	    			
    			UnsignedInt32 offset = ByteUtils.getUint32(bufIn);  
    			LogUtils.log(method,"SectionOffset = " + offset);
    			chksumCalc.update(bufIn);
    			    	  		    			
    			// Step 3 : Read the section header at the entry's offset.
    			// Assume that all area that looks like a section
    			// object is truly a section and start it up from here.	    			    		     
    		
		    	long startOffset = offset.intValue();
  	            long headerLength = 30;                
		    	buf = readFromFSP(startOffset, headerLength);
		    	indexer = 0;
			            		
		    	// Read the eyecatcher		    		
				bufIn=  readFromByteArray (indexer, 4, buf);
				UnsignedInt32 eyeCatcher = ByteUtils.getUint32(bufIn);
				LogUtils.log(method,"Section Eyecatcher read : " + eyeCatcher);
				
				indexer  = indexer + 4;		    		
				bufIn=  readFromByteArray (indexer, 4, buf);
				LogUtils.print(method, bufIn);
				tempUint32 = ByteUtils.getUint32(bufIn);
				LogUtils.log(method,"Section UpdateCount = " + tempUint32);		   
						
				indexer = indexer + 4;		    	
				bufIn=  readFromByteArray (indexer,4, buf);		    			
				LogUtils.print(method, bufIn);
				UnsignedInt32 maxLength = ByteUtils.getUint32(bufIn);  
				LogUtils.log(method,"Section Max Length = " + maxLength);
					
				indexer = indexer + 4;		    	
				bufIn=  readFromByteArray (indexer,4, buf);		    			
				LogUtils.print(method, bufIn);
				UnsignedInt32 actualLength = ByteUtils.getUint32(bufIn);  
				LogUtils.log(method,"Section ActualLength = " + actualLength);
					
				indexer = indexer + 4;		    	
				bufIn= readFromByteArray (indexer,1, buf);		    			
				LogUtils.print(method, bufIn);
				UnsignedInt8 compressed = ByteUtils.getUint8(bufIn);  
				LogUtils.log(method,"Section Compressed = " + compressed);
				
				indexer = indexer + 1;		    	
				bufIn=  readFromByteArray (indexer,2, buf);		    			
				LogUtils.print(method, bufIn);
				UnsignedInt16 compressionType = ByteUtils.getUint16(bufIn);  
				LogUtils.log(method,"Section Compression Type = " + compressionType);
				
				indexer = indexer + 2;		    	
				bufIn= readFromByteArray (indexer,8, buf);		    			
				LogUtils.print(method, bufIn);
				UnsignedInt64 chksum = ByteUtils.getUint64(bufIn);  
				LogUtils.log(method,"Section Checksum = " + chksum);
				
				indexer = indexer + 8;		    	
				bufIn= readFromByteArray (indexer,2, buf);	    			
				LogUtils.print(method, bufIn);
				UnsignedInt16 chksumAlgCode = ByteUtils.getUint16(bufIn);  
				LogUtils.log(method,"Section Chksum Alg = " + chksumAlgCode);
					    		
				Section se = new Section (id, offset, eyeCatcher, 
							tempUint32, maxLength, compressed, compressionType, chksumAlgCode);
				// The sections list is appended to here, so it reflects the FSP directory only
				// after a successful validation. A failed checksum clears it again.
				sections.add(se);
	    	}
	    	    	
    		UnsignedInt64 calculatedChksum = new UnsignedInt64 (Long.toString(chksumCalc.getValue()));    		    		
    		
    		// The stored checksum is only enforced when the algorithm code is ADLER32; any other
    		// code is accepted as valid without comparing checksums.
    		if(  ((chksumAlgCode.intValue() != ADLER32.intValue()) || (calculatedChksum.longValue() == chksum.longValue()))    			
    		        )
    		{
    			LogUtils.log(method, "HMCDirectory chksum matches!");
    			bHeaderFound =  true;
    		}  
    		else 
    		{
    			LogUtils.log(method, "HMCDirectory chksum does not match!");
    			LogUtils.log(method, "calculatedChksum = " + calculatedChksum);
    			LogUtils.log(method, "chksum = " + chksum);
    			// On a mismatch the in-memory state goes back to the same defaults the field
    			// initialisers use, so that initializeHeader writes a fresh empty header (30
    			// bytes, 0 entries, 6-byte entries).
    			sections.clear();
    			headerUpdateCount = new UnsignedInt32 (1);
    			headerActualLength = new UnsignedInt32 (30);
    			nEntries = new UnsignedInt16 (0);
    			szEntry = new UnsignedInt16 (6);
    			bHeaderFound =  false;    			 			
			}	    			    			
		}
		
		closeSaveArea(128L);
		LogUtils.log(method, "End");		
		return bHeaderFound;
	}

	/**
	 * Open the IOR Save Area. Every successful invocation of this must be closed by a
	 * call to closeSaveArea.
	 * 
	 * @param mode    the open mode, 1 for read only or 2 for read/write
	 * @return boolean  True if open, False if not
	 */
	public synchronized  boolean openSaveArea(short mode) throws PIHscServerException 
	{
		final String method = "HMCDirectory::openSaveArea()";
		LogUtils.log(method,"Begin"); 
		boolean bOpen = false; 
		FspFileOpenResponse resp = null; 
		
		try 
		{
			// get file size and store it as part of object, will need later to iterate through data
			saveAreaSize = cmdHelper.getFileSize(HMC_DIR_FILE_ID, HMC_DIR_FILE_SUB_ID);    					
			LogUtils.log(method,"saveAreaSize from getFileSize cmd = " + saveAreaSize);
			
			// The file is opened over its full reported size, and saveAreaSize is stored for
			// clearDirectory.
			resp = cmdHelper.openFile (
				HMC_DIR_FILE_ID, HMC_DIR_FILE_SUB_ID,
				mode, (short) 1,
				0, saveAreaSize);
			bOpen = true;		
		} 		
		catch (Throwable e) 
		{		
			LogUtils.log(method,"Failure in opening IOR Save Area");		
			int flag;
			// On a failed open the file is still closed, with flag 128 for read-only mode and 255
			// otherwise, before the error propagates. Non-server errors are wrapped as A40B.
			if(mode == 1)
				flag = 128;
			else
				flag = 255;
			
			cecMgr.getCmdHelper().closeFile(
				HMC_DIR_FILE_ID, HMC_DIR_FILE_SUB_ID,
				flag);
		
			if(e instanceof PIHscServerException) 
			{
				throw ((PIHscServerException)e);
			}
			else 
			{
				throw new PIHscServerException("A40B", e);
			}		
		}	
		
		// A null response without an exception is also treated as a failed open.
		if (resp == null) 
		{	
			LogUtils.log(method,"Open file failed");	
			throw new PIHscServerException("A40B", null);  	
		}
		
		LogUtils.log(method,"End, bOpen = "+bOpen);
		return bOpen;	
	}

	/**
	 * Read length bytes from offset from start of a byte array 
	 * 
	 * @param offset  The offset in bytes to start reading
	 * @param length  The number of bytes to be read
	 * @param buf     The byte array to read from
	 * @return  bytes  The bytes read
	 */
	public synchronized byte[] readFromByteArray (int offset, int length, byte[] buf) throws PIHscCmdMgrException, PIHscServerException 
	{	
		final String method = "HMCDirectory::readFromByteArray()";
		int  indexer, i; 
	   		
		byte[] bufDup = new byte[length];
		
		// No bounds check is made; offset+length past buf.length throws
		// ArrayIndexOutOfBoundsException.
		for (indexer = offset, i = 0; indexer < (offset+length); indexer++,i++)
		{
			bufDup[i] = buf[indexer];
		}
						
		LogUtils.log(method,"read " + length + " bytes of data starting at " + offset);
		
		return bufDup;
	}


	/**
	 * Read length bytes from offset from start of the directory file on the FSP
	 * 
	 * @param offset  The offset in bytes to start reading
	 * @param length  The number of bytes to be read
	 * @return  bytes  The bytes read
	 */
	public synchronized byte[] readFromFSP(long offset, long length) throws PIHscCmdMgrException, PIHscServerException 
	{
		
		final String method = "HMCDirectory::readFromFSP()";
		byte[] bytes = cmdHelper.readFile(HMCDirectory.HMC_DIR_FILE_ID, 
			HMCDirectory.HMC_DIR_FILE_SUB_ID, offset, length);
		LogUtils.log(method,"read " + length + " bytes of data starting at " + offset);
			
		return bytes;
	}

	/**
	 * Write bytes to start writing at offset 
	 * 
	 * @param bytes  The bytes to write
	 * @param offset The position from start to write from
	 * @param length Length of byte array bytes
	 */
	public synchronized void writeToFSP(byte[] bytes, long offset, long length) throws PIHscServerException 
	{
		
		final String method = "HMCDirectory::writeToFSP()";
		cmdHelper.writeFile(HMCDirectory.HMC_DIR_FILE_ID, 
			HMCDirectory.HMC_DIR_FILE_SUB_ID, offset, length, bytes);
		LogUtils.log(method,"wrote " + length + " bytes of data starting at " + offset + " datalength " + bytes.length);
	}

	/**
	 * Closes the IOR Save Area with the given close mode
	 * @param mode  The close mode passed to the FSP
	 */	
	public synchronized void closeSaveArea(long mode) throws PIHscServerException 
	{
		final String method="HMCDirectory::closeSaveArea()";
		LogUtils.log(method,"Begin");
		cecMgr.getCmdHelper().closeFile(HMC_DIR_FILE_ID,
			HMC_DIR_FILE_SUB_ID, mode);
		LogUtils.log(method,"End");
	}

	
	/*
	 * Completely clear the directory. To be used with caution obviously!
	 * 
	 */
	public synchronized void clearDirectory() throws PIHscServerException 
	{
		final String method = "HMCDirectory::clearDirectory()";
		LogUtils.log(method,"Begin");
		LogUtils.log(method,"HMCDirectory has been written to previously, proceeding to clear");
		
		//Write everything to zero
		openSaveArea((short) 2); 				//get the right value before using it here saveAreaSize	
		
	    long startOffset = HMC_DIR_START_OFFSET;
	                 	    	    		
	 	long maxHMCDirLength = 1024;
	    byte [] bytes = new byte [(int) maxHMCDirLength]; 
		// The cast applies to saveAreaSize before dividing, and the result rounds down. For
		// example, 2500 bytes gives 2 writes covering 0..2047, and bytes 2048..2499 stay as they
		// were.
		int numTimes = (int) saveAreaSize / bytes.length;			// round down to the number of times	
		
	        	    		    				    
		while (numTimes > 0)
		{	    		
			writeToFSP(bytes, startOffset, maxHMCDirLength);
			startOffset = startOffset + maxHMCDirLength;    			
			numTimes--;
		} 
			
		// Only the in-memory list is cleared; the cached header fields keep their values.
		sections.clear();
		LogUtils.log(method,"sections.size" + sections.size());
		
	    closeSaveArea(1L);
		LogUtils.log(method,"End");
	}
		
}
