package com.ibm.hsc.filesvr;

/**
 * Read request. The action written first decides whether a handle or a type and name follow.
 */
public class FsFileReadRequestPacket extends FsFileReadPacket {


   public FsFileReadRequestPacket(FsConnection conn) {
      super(conn);
      setRequestPacket();
   }


   public FsFileReadRequestPacket(FsConnection conn, long offset, int length, long fileHandle) {
      super(conn, offset, length, fileHandle);
      setRequestPacket();
   }


   public FsFileReadRequestPacket(FsConnection conn, long offset, int length, int fileAction, 
                                  long fileHandle) {
      super(conn, offset, length, fileAction, fileHandle);
      setRequestPacket();
   }

   public FsFileReadRequestPacket(FsConnection conn, long offset, int length, int fileAction, 
         int fileType, String fileName) {
   super(conn, offset, length, fileAction, fileType, fileName);
   setRequestPacket();
}


   public FsFileReadRequestPacket(FsPacket packet) {
      super(packet);
      setRequestPacket();
   }

   public FsFileReadRequestPacket(FsPacket packet, long offset, int length, long fileHandle) {
      super(packet, offset, length, fileHandle);
      setRequestPacket();
   }

   public FsFileReadRequestPacket(FsPacket packet, long offset, int length, int fileAction,
                                  long fileHandle) {
      super(packet, offset, length, fileAction, fileHandle);
      setRequestPacket();
   }


   public FsFileReadRequestPacket(FsPacket packet, long offset, int length, int fileAction, 
         int fileType, String fileName) {
      super(packet, offset, length, fileAction, fileType, fileName);
      setRequestPacket();
   }


   public FsFileReadRequestPacket(FsFileReadPacket packet) throws FsException {
      super(packet);
      setRequestPacket();
   }


   public FsFileReadRequestPacket(FsFileReadRequestPacket packet) throws FsException {
      super(packet);
      setRequestPacket();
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
      // Need to be on a request packet to continue.
      if (!isRequestPacket()) {
         throw new FsException(FsException.INVALID_PACKET_STATE);
      }
      
      // The order on the wire is action, length, offset, then the file reference. parseData reads
      // the same order.
      outstream.writeInt(m_fileAction);
      outstream.writeInt(m_readLength);
      outstream.writeLong(m_readOffset);
      switch (m_fileAction) {
         // Actions addressing the file by handle
         case 0:
         case 4:
            outstream.writeLong(m_fileHandle);
            break;
            
         // Actions addressing the file by type and name
         case 1:
         case 5:
            // Be sure the fileName is set and is valid
            if (m_fileName==null || m_fileName.length()==0) {
               throw new FsException(FsException.INVALID_FILE_NAME);
            }
            if (m_fileType != 0 &&
                m_fileType != 1 &&
                m_fileType != 2 &&
                m_fileType != 3) {
               throw new FsException(FsException.INVALID_FILE_TYPE, m_fileType);
            }
            outstream.writeInt(m_fileType);
            outstream.writeLong(m_fileName.length());
            outstream.writeString(m_fileName);
            break;
            
         default:
            // An unknown action fails after the action, length and offset have already been
            // written to the stream.
            throw new FsException(FsException.INVALID_FILE_ACTION);
      }
   }


   public FsPacket getResponsePacket() {
      return new FsFileReadResponsePacket(this);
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
      if (!isRequestPacket()) {
         throw new FsException(FsException.INVALID_PACKET_STATE);
      }
      m_fileAction = instream.readInt();
      m_readLength = instream.readInt();
      m_readOffset = instream.readLong();
      switch (m_fileAction) {
         // Actions addressing the file by handle
         case 0:
         case 4:
            m_fileHandle = instream.readLong();
            break;
            
         // Actions addressing the file by type and name
         case 1:
         case 5:
            m_fileType = instream.readInt();
            // The name length is read as a long and cast to int, so a length that does not fit in
            // an int is truncated.
            int nameLength = (int) instream.readLong();
            m_fileName = instream.readString(nameLength);
            if (m_fileName==null || m_fileName.length()==0) {
               throw new FsException(FsException.INVALID_FILE_NAME);
            }
            if (m_fileType != 0 &&
                m_fileType != 1 &&
                m_fileType != 2 &&
                m_fileType != 3) {
               throw new FsException(FsException.INVALID_FILE_TYPE, m_fileType);
            }
            break;
            
         default:
            throw new FsException(FsException.INVALID_FILE_ACTION);
      }
   }
}
