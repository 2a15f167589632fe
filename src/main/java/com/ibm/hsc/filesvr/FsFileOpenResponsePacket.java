package com.ibm.hsc.filesvr;

/**
 * Open response. On the building side it performs the open and returns the handle.
 */
public class FsFileOpenResponsePacket extends FsFileOpenPacket {


   /**
    * Constructs with an existing connection but with an empty packet.
    * 
    * @param conn Connection for this packet.
    */
   protected FsFileOpenResponsePacket(FsConnection conn) {
      super(conn);
   }


   protected FsFileOpenResponsePacket(FsPacket packet) {
      super(packet);
   }


   protected FsFileOpenResponsePacket(FsFileOpenPacket packet) {
      super(packet);
   }


   protected FsFileOpenResponsePacket(FsFileOpenResponsePacket packet) {
      super(packet);
      if (packet!=null) {
         m_fileHandle = packet.m_fileHandle;
      }
   }

   public FsFileOpenResponsePacket(FsFileOpenRequestPacket packet) {
      super(packet);
      setResponsePacket();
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
      
      if (!isResponsePacket()) {
         throw new FsException(FsException.INVALID_PACKET_STATE);
      }
      
      // Try to open the file 
      m_fileHandle = m_connection.openFile(m_fileType, m_fileName, true);
      // A handle that the connection cannot resolve is treated as a failed open, and no handle is
      // sent.
      if (m_connection.getOpenFile(m_fileHandle)==null) {
         throw new FsException(FsException.FILE_NOT_FOUND);
      }
      
      // Send the handle of the opened file.
      outstream.writeLong(m_fileHandle);
   }
   
   
   /**
    * Get the current FileHandle for this packet.
    * 
    * @return   The handle for the file information
    */
   public long getFileHandle() {
      return m_fileHandle;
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
      m_fileHandle = instream.readLong();
   }


   /**
    * The value -1 stays until an open succeeds or a handle is parsed.
    */
   protected long m_fileHandle = -1;
}
