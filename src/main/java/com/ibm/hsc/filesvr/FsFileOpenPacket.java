package com.ibm.hsc.filesvr;

/**
 * An FsFileOpen packet is used by the file system server to open a file on a remote
 * file system.  This packet, or one of its subclasses, should be used to open a remote file
 * prior to any access to that file.
 * 
 * This class only specifies the generic message type but not the specific request or
 * response.
 * 
 * @see FsFileOpenRequestPacket
 * @see FsFileOpenResponsePacket
 */
public class FsFileOpenPacket extends FsPacket {


   /**
    * Constructs with an existing connection but with an empty packet.
    * 
    * @param conn Connection for this packet.
    */
   protected FsFileOpenPacket(FsConnection conn) {
      // Opcode 5 identifies every file open packet. The subclasses only decide whether it is a
      // request or a response.
      super(conn, 5);
   }


   /**
    * Constructs the packet from another packet that already has been constructed.
    * 
    * @param   packet   Pre-existing packet to build from.
    */
   protected FsFileOpenPacket(FsPacket packet) {
      // The opcode is forced to 5 even when the source packet had another one. Open-specific
      // fields are not copied from a plain FsPacket.
      super(packet, 5);
   }


   /**
    * Constructs the packet from another packet that already has been constructed.  It moves the
    * needed information from the other packet into this packet.
    * 
    * @param   packet   Pre-existing FsFileOpenPacket to build from.
    */
   protected FsFileOpenPacket(FsFileOpenPacket packet) {
      // This copies the action, type and name. A null source leaves all three at their defaults of
      // -1, -1 and null.
      super(packet, 5);
      if (packet!=null) {
         m_openAction = packet.m_openAction;
         m_fileType = packet.m_fileType;
         m_fileName = packet.m_fileName;
      }
   }


   /**
    * Returns the filename of the file to be opened. 
    * 
    * @return   The full filename (including any subdirectories) of the file.
    */
   public String getFileName() {
      return m_fileName;
   }

   
   /**
    * Returns the filetype of the file to open.
    * 
    * @return   One of the possible filetypes.
    */
   public int getFileType() {
      return m_fileType;
   }

   
   /**
    * Returns the open action to perform pertaining to the file to be opened.
    * 
    * @return   One of the possible file open actions.
    */
   public int getOpenAction() {
      return m_openAction;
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
      // This guards against an opcode changed after construction; the open data is only valid
      // under opcode 5.
      if (getOpCode()!=5) {
         throw new FsException(FsException.INVALID_OP_CODE, getOpCode());
      }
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
      if (getOpCode()!=5) {
         throw new FsException(FsException.INVALID_OP_CODE, getOpCode());
      }
   }


   /**
    * Sets the filename of the file to open. 
    * 
    * @param   name   String site filename of the file to open.
    */
   public void setFileName(String name) {
      m_fileName = name;
   }

   
   /**
    * Sets the filetype of the file to be opened.
    * 
    * @param   fileType   One of the possible filetypes.
    */
   public void setFileType(int fileType) {
      m_fileType = fileType;
   }

   
   /**
    * Sets the open action to perform pertaining to the file to be opened.
    * 
    * @param   openAction   One of the possible file open actions.
    */
   public void setOpenAction(int openAction) {
      m_openAction = openAction;
   }

   
   /**
    * The value -1 means not set. A request with these defaults fails validation before anything is
    * sent.
    */
   protected int m_openAction = -1;
   protected int m_fileType = -1;
   protected String m_fileName = null;
}
