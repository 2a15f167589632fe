package com.ibm.hsc.filesvr;

import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.NoSuchElementException;

public class FsFileListResponsePacket extends FsFileListPacket {


   /**
    * Constructs with an existing connection but with an empty packet.
    * 
    * @param conn Connection for this packet.
    */
   protected FsFileListResponsePacket(FsConnection conn) {
      super(conn);
   }


   /**
    * Constructs the packet from a corresponding request packet.  It moves the needed
    * information from the request packet into this this packet.
    *  
    * @param   packet   FsFileListRequestPacket to use.
    */
   public FsFileListResponsePacket(FsFileListRequestPacket packet) {
      super(packet);
      setResponsePacket();
      // The filter is the request's own object, not a copy, so the file list is built against
      // whatever the request holds when buildData runs.
      m_filter = packet.getFileFilter();
   }


   /**
    * Returns a list of the file descriptors that match the filter, but in order based
    * on their file date, oldest first.
    * 
    * @return   FsFileDescriptor[]  An ordered list of the descriptors in the hashtable
    */
   protected FsFileDescriptor[] getOrderedFiles() {
      String fileName = null;
      FsFileDescriptor desc = null;
      FsFileDescriptor testDesc = null;
      FsFileDescriptor moveDesc = null;
      
      // With no table an empty array is returned rather than null, so callers can always loop over
      // the result.
      if (m_fileListHash==null) {
         return new FsFileDescriptor[0];
      }
      Enumeration e = m_fileListHash.keys();
      FsFileDescriptor[] orderedFiles = new FsFileDescriptor[m_fileListHash.size()];
      int numInserted = 0;
      int i=0;
      int deepestPos = 0;
      
      // This is an insertion sort by date, oldest first, over the table's keys. Files with equal
      // dates keep the order in which the table enumerated them.
      while (e.hasMoreElements()) {
         fileName = (String) e.nextElement();
         desc = (FsFileDescriptor) m_fileListHash.get(fileName);
         // deepestPos defaults to the end of the filled part. It moves down to the first slot
         // whose date is later than the new file's date.
         deepestPos=numInserted;
         testDesc = null;
         moveDesc = null;
         // The scan goes one past the filled part so that the last descriptor shifted up lands in
         // the first empty slot.
         for (i=0; i<numInserted+1 && i<orderedFiles.length; i++) {
            testDesc = orderedFiles[i];
            
            // At the first empty slot, drop the last descriptor that was shifted up.
            if (testDesc==null) {
               orderedFiles[i] = moveDesc;
               moveDesc = null;
            }
            else if (testDesc.getDate().after(desc.getDate())) {
               if (moveDesc==null) {
                  deepestPos = i;
                  moveDesc = testDesc;
               }
               else {
                  orderedFiles[i] = moveDesc;
                  moveDesc = testDesc;
               }
            }
         }
         
         // Place the new descriptor at its sorted position.
         orderedFiles[deepestPos] = desc;
         
         numInserted++;
      }
      
      return orderedFiles;
   }
   
   
   /**
    * This method will build the data portion of the packet.  This isn't the same as the
    * complete packet. Many fields are managed internal to the packet processing logic.
    * This method may be overriden to take care of complexities of the particular packet type.
    * 
    * @param   outstream      FsByteStream to write to.
    * 
    * @throws   FsException if there are problems either write to the stream or processing
    *           the packet data format.
    */
   @Override
   protected void buildData(FsByteStream outstream) throws FsException {
      super.buildData(outstream);
      
      // Need to be on a response packet to continue.
      if (!isResponsePacket()) {
         throw new FsException(FsException.INVALID_PACKET_STATE);
      }
      
      // Fill and send the information about the files that match the mask.
      try {
         String fileName = null;
         FsFileDescriptor desc = null;
         // The file list is fetched when the packet is built, not when it is constructed, so it
         // reflects the file system at send time.
         m_fileListHash = m_connection.getFileList(m_filter);
         FsFileDescriptor orderedFiles[] = getOrderedFiles();
         // Level 1 sends names only, level 2 adds the size and level 3 adds the size and the date.
         // parseData must see the same level or it rejects each entry.
         int defaultReportLevel = getFileListFormat();

         // The count is the array length, which counts any null slots as well, but null slots
         // write nothing.
         outstream.writeInt(orderedFiles.length);               // # of files in list
         for (int i=0; i<orderedFiles.length; i++) {
            desc = orderedFiles[i];
            if (desc != null) {
               fileName = desc.getName();
               outstream.writeInt(1, 1);                        // option code
               outstream.writeLong(fileName.length(), 7);      // length
               outstream.writeString(fileName);                   // filename
               if (defaultReportLevel==2) {
                  outstream.writeInt(2, 1);                       // option code
                  outstream.writeLong(desc.getSize(), 7);         // size
               }
               else if (defaultReportLevel==3) {
                  outstream.writeInt(2, 1);                       // option code
                  outstream.writeLong(desc.getSize(), 7);         // size
                  outstream.writeInt(3, 1);                       // option code
                  outstream.writeDate(desc.getDate());   // date
               }
            }
         }
      } catch (NoSuchElementException nsee) {
         throw new FsException(FsException.FAILURE);
      }
   }


   /**
    * Returns the number of files in the list.
    * 
    * @return   Number of files
    */
   public int getNumFiles() {
      // This throws if m_fileListHash has been set to null, for example by a connection that
      // returned null during buildData.
      return m_fileListHash.size();
   }
   

   /**
    * Returns a copy of the hashtable of information matching the file filter specified for
    * the corresponding request packet.
    * 
    * @return   Hashtable of file descriptors requested 
    */
   public Hashtable getFileListHash() {
      // The copy is shallow: the descriptors themselves are shared with this packet.
      return new Hashtable(m_fileListHash);
   }
   
   
   /**
    * Traces the file list found through the connection.
    */
   public void printFileListInfo() {
      m_connection.traceFileList("FsFileListResponsePacket.printFileListInfo: File list",
            m_fileListHash);
   }
      
   
   /**
    * This method will parse the data portion of the packet.  This isn't the same as the
    * complete packet. Many fields in the packet are managed by the FS Protocol support
    * tools. This routine needs to process the unique aspects of the packets.
    * 
    * @param   instream      FsByteStream to read from.
    * 
    * @throws   FsException if there are problems either read from the stream or processing
    *           the packet data format.
    */
   @Override
   protected void parseData(FsByteStream instream) throws FsException {
      super.parseData(instream);
      if (!isResponsePacket()) {
         throw new FsException(FsException.INVALID_PACKET_STATE);
      }
      // Option codes: 1 = name, 2 = size, 3 = date
      int necessaryOptionCount = 1;
      // The slots hold the option codes each entry must carry at this report level, and 0 where an
      // option is not expected.
      int[] necessaryOptions = {1, 0, 0};
      int defaultReportLevel = getFileListFormat();
      if (defaultReportLevel==2) {
         necessaryOptionCount = 2;
         necessaryOptions[1] = 2;
      }
      else if (defaultReportLevel==3) {
         necessaryOptionCount = 3;
         necessaryOptions[1] = 2;
         necessaryOptions[2] = 3;
      }
      int numFiles = instream.readInt();
      String fileName=null;
      GregorianCalendar fileDate=null;
      int fileNameFound = 0;
      int fileSizeFound = 0;
      int fileDateFound = 0;
      long fileSize=0;
      byte optionCode=0;
      int nameLength=0;
      int i;
      // The table is emptied first so that a parse replaces any earlier list instead of merging
      // into it.
      m_fileListHash.clear();
      for (int fileNum=0; fileNum<numFiles; fileNum++) {
         fileName=null;
         fileSize=0L;
         fileDate=null;
         fileNameFound=0;
         fileSizeFound=0;
         fileDateFound=0;
         
         // Get all the required options
         for (i=0; i<necessaryOptionCount; i++) {
            optionCode = instream.readByte();
            switch (optionCode) {
               case 1:
                  nameLength = (int) instream.readLong(7);
                  fileName = instream.readString(nameLength);
                  fileNameFound=1;
                  break;
                  
               case 2:
                  fileSize = instream.readLong(7);
                  fileSizeFound=1;
                  break;
                  
               case 3:
                  fileDate = instream.readDate();
                  fileDateFound=1;
                  break;
                  
               default:
                  throw new FsException(FsException.INVALID_FILE_FIELD, optionCode);
            }
         }
         if (fileNameFound != 1) {
            throw new FsException(FsException.MISSING_FILE_FIELD, defaultReportLevel, 1L);
         }
         // The size must be present only when the level expects it. An extra size at level 1 is
         // also rejected.
         if (fileSizeFound != (necessaryOptions[1]==2?1:0)) {
            throw new FsException(FsException.MISSING_FILE_FIELD, defaultReportLevel, 2L);
         }
         if (fileDateFound != (necessaryOptions[2]==3?1:0)) {
            throw new FsException(FsException.MISSING_FILE_FIELD, defaultReportLevel, 3L);
         }
         // Entries are keyed by name, so a duplicate name in the stream replaces the earlier
         // entry.
         m_fileListHash.put(fileName, new FsFileDescriptor(fileName, fileSize, fileDate));
      }
   }


   protected Hashtable m_fileListHash = new Hashtable();

}
