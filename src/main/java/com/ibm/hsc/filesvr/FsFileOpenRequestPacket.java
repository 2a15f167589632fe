package com.ibm.hsc.filesvr;

/**
 * Open request. The open action is always 1 where the constructor picks it, and validate rejects
 * any other action.
 */
public class FsFileOpenRequestPacket extends FsFileOpenPacket {

   public FsFileOpenRequestPacket(FsConnection conn) {
      super(conn);
      setRequestPacket();
   }

   public FsFileOpenRequestPacket(FsConnection conn, int fileType, String fileName) {
      super(conn);
      setRequestPacket();
      m_openAction = 1;
      m_fileType = fileType;
      m_fileName = fileName;
   }

   public FsFileOpenRequestPacket(FsConnection conn, int openAction, int fileType, String fileName) {
      super(conn);
      setRequestPacket();
      m_openAction = openAction;
      m_fileType = fileType;
      m_fileName = fileName;
   }

   public FsFileOpenRequestPacket(FsPacket packet) {
      super(packet);
      setRequestPacket();
   }
   
   /**
    * The openAction argument is ignored and 1 is used instead.
    */
   public FsFileOpenRequestPacket(FsPacket packet, int openAction, 
                                  int fileType, String fileName) {
      super(packet);
      setRequestPacket();
      m_openAction = 1;
      m_fileType = fileType;
      m_fileName = fileName;
   }
   
   public FsFileOpenRequestPacket(FsFileOpenPacket packet) throws FsException {
      // Only the header and the base open fields come across. The packet is marked as a request
      // even if the source was a response.
      super(packet);
      setRequestPacket();
   }

   public FsFileOpenRequestPacket(FsFileOpenPacket packet, 
         int fileType, String fileName) {
      super(packet);
      setRequestPacket();
      m_openAction = 1;
      m_fileType = fileType;
      m_fileName = fileName;
   }

   public FsFileOpenRequestPacket(FsFileOpenPacket packet, int openAction, 
         int fileType, String fileName) {
      super(packet);
      setRequestPacket();
      m_openAction = openAction;
      m_fileType = fileType;
      m_fileName = fileName;
   }
   
   public FsFileOpenRequestPacket(FsFileOpenRequestPacket packet) throws FsException {
      super(packet);
      setRequestPacket();
      m_openAction = packet.m_openAction;
      m_fileType = packet.m_fileType;
      m_fileName = packet.m_fileName;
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
      // Validation runs before any open data is written, so a bad field leaves only the superclass
      // part in the stream.
      validate();
      outstream.writeInt(m_openAction);
      outstream.writeInt(m_fileType);
      // Here the name length is a full long, not the 7-byte field used by the list packets.
      outstream.writeLong(m_fileName.length());
      outstream.writeString(m_fileName);
   }


   /**
    * This method should be used to get the matching response packet for the current 
    * request packet.
    *
    * @return   The new matching packet.
    */
   public FsPacket getResponsePacket() {
      return new FsFileOpenResponsePacket(this);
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
      m_openAction = instream.readInt();
      m_fileType = instream.readInt();
      int nameLength = (int) instream.readLong();
      m_fileName = instream.readString(nameLength);
      // The fields are already overwritten when validation fails, so a rejected parse leaves this
      // packet holding the bad values.
      validate();
   }
   
   private void validate() throws FsException {
      if (!isRequestPacket()) {
         throw new FsException(FsException.INVALID_PACKET_STATE);
      }
      if (m_fileName==null) {
         throw new FsException(FsException.INVALID_FILE_NAME);
      }

      // Only open action 1 is accepted for an open request
      if (m_openAction!=1) {
         throw new FsException(FsException.INVALID_FILE_ACTION, m_openAction);
      }
      // The file types 0 to 3 are the only ones accepted; the same range is checked for read
      // requests.
      if (m_fileType != 0 &&
          m_fileType != 1 &&
          m_fileType != 2 &&
          m_fileType != 3) {
         throw new FsException(FsException.INVALID_FILE_TYPE, m_fileType);
      }
   }

}
