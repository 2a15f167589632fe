package com.ibm.hsc.filesvr;

/**
 * An FsFileRead packet is used by the file system server to read a file on a remote
 * file system.  This packet, or one of its subclasses, should be used to read data from
 * a remote file.
 * 
 * This class only specifies the generic message type but not the specific request or
 * response.
 * 
 * @see FsFileReadRequestPacket
 * @see FsFileReadResponsePacket
 */
public class FsFileReadPacket extends FsPacket {

   /**
    * Constructs with an existing connection and an empty read packet.
    * 
    * @param conn Connection for this packet.
    */
   public FsFileReadPacket(FsConnection conn) {
      super(conn, 7);
   }

   
   /**
    * Constructs with an existing connection and a base packet that will be used to get the
    * file information.  The attributes for where to perform the read should be specified
    * by the parameters to this packet.
    * 
    * @param conn       Connection for this packet.
    * @param offset     Offset in the file to read from
    * @param length     Number of bytes to read in this packet
    * @param fileHandle File handle to the file to be read.
    */
   public FsFileReadPacket(FsConnection conn, long offset, int length, long fileHandle) {
      super(conn, 7);
      setReadOffset(offset);
      setReadLength(length);
      // Action 0 is a read by handle, one of the two handle actions that buildData accepts in the
      // request subclass.
      setFileAction(0);
      setFileHandle(fileHandle);
   }

   
   /**
    * Constructs with an existing connection and a base packet that will be used to get the
    * file information.  The attributes for where to perform the read should be specified
    * by the parameters to this packet.  The action of the packet should also be specified.
    * The Action will either take advantage of the fileType and fileName specified in the 
    * packet or the fileHandle specified in the packet.
    * 
    * @param conn       Connection for this packet.
    * @param offset     Offset in the file to read from
    * @param length     Number of bytes to read in this packet
    * @param fileAction Action to perform for the read.
    * @param fileHandle File handle to the file to be read.
    */
   public FsFileReadPacket(FsConnection conn, long offset, int length, int fileAction, 
         long fileHandle) {
      super(conn, 7);
      setReadOffset(offset);
      setReadLength(length);
      setFileAction(fileAction);
      setFileHandle(fileHandle);
   }

   
   /**
    * Constructs with an existing connection and a base packet that will be used to get the
    * file information.  The attributes for where to perform the read should be specified
    * by the parameters to this packet.  The action of the packet should also be specified.
    * The Action will either take advantage of the fileType and fileName specified in the 
    * packet or the fileHandle specified in the packet.
    * 
    * @param conn       Connection for this packet.
    * @param offset     Offset in the file to read from
    * @param length     Number of bytes to read in this packet
    * @param fileAction Action to perform for the read.
    * @param fileType   Filetype of the file to read.  
    * @param fileName   Filename of the file to read
    */
   public FsFileReadPacket(FsConnection conn, long offset, int length, int fileAction, 
         int fileType, String fileName) {
      super(conn, 7);
      setReadOffset(offset);
      setReadLength(length);
      setFileAction(fileAction);
      // The handle is cleared to 0 when the file is named by type and name. setFileType and
      // setFileName clear it again below.
      setFileHandle(0);
      setFileType(fileType);
      setFileName(fileName);
   }

   /**
    * Constructs a new packet using an already created packet. If that packet is an
    * FsFileReadPacket, its read settings are copied over.
    * 
    * @param   packet   Pre-existing packet to build from
    */
   public FsFileReadPacket(FsPacket packet) {
      super(packet, 7);
      // Read fields are copied only when the source really is a read packet. Otherwise they stay
      // at -1 and null.
      if (packet!=null && packet instanceof FsFileReadPacket) {
         FsFileReadPacket condPacket = (FsFileReadPacket) packet;
         m_readOffset = condPacket.m_readOffset;
         m_readLength = condPacket.m_readLength;
         m_fileAction = condPacket.m_fileAction;
         m_fileHandle = condPacket.m_fileHandle;
         m_fileType = condPacket.m_fileType;
         m_fileName = condPacket.m_fileName;
      }
   }

   
   /**
    * Constructs with an existing packet that will be used to get the
    * file information.  The attributes for where to perform the read should be specified
    * by the parameters to this packet.
    * 
    * @param packet     A packet to build from.
    * @param offset     Offset in the file to read from
    * @param length     Number of bytes to read in this packet
    * @param fileHandle File handle to the file to be read.
    */
   public FsFileReadPacket(FsPacket packet, long offset, int length, long fileHandle) {
      super(packet, 7);
      setReadOffset(offset);
      setReadLength(length);
      setFileAction(0);
      setFileHandle(fileHandle);
   }

   
   /**
    * Constructs with an existing packet that will be used to get the
    * file information.  The attributes for where to perform the read should be specified
    * by the parameters to this packet.  The action of the packet should also be specified.
    * The Action will either take advantage of the fileType and fileName specified in the 
    * packet or the fileHandle specified in the packet.
    * 
    * @param packet     A packet to build from.
    * @param offset     Offset in the file to read from
    * @param length     Number of bytes to read in this packet
    * @param fileAction Action to perform for the read.
    * @param fileHandle File handle to the file to be read.
    */
   public FsFileReadPacket(FsPacket packet, long offset, int length, int fileAction, 
         long fileHandle) {
      super(packet, 7);
      setReadOffset(offset);
      setReadLength(length);
      setFileAction(fileAction);
      setFileHandle(fileHandle);
   }

   
   /**
    * Constructs with an existing packet that will be used to get the
    * file information.  The attributes for where to perform the read should be specified
    * by the parameters to this packet.  The action of the packet should also be specified.
    * The Action will either take advantage of the fileType and fileName specified in the 
    * packet or the fileHandle specified in the packet.
    * 
    * @param packet     A packet to build from.
    * @param offset     Offset in the file to read from
    * @param length     Number of bytes to read in this packet
    * @param fileAction Action to perform for the read.
    * @param fileType   Filetype of the file to read.  
    * @param fileName   Filename of the file to read
    */
   public FsFileReadPacket(FsPacket packet, long offset, int length, int fileAction, int fileType,
         String fileName) {
      super(packet, 7);
      setReadOffset(offset);
      setReadLength(length);
      setFileAction(fileAction);
      setFileHandle(0);
      setFileType(fileType);
      setFileName(fileName);
   }

   /**
    * Constructs a new packet using an already created packet. The read settings of the
    * other packet are copied over.
    * 
    * @param   packet   Pre-existing FsFileReadPacket to build from
    */
   public FsFileReadPacket(FsFileReadPacket packet) {
      super(packet);
      if (packet!=null) {
         m_readOffset = packet.m_readOffset;
         m_readLength = packet.m_readLength;
         m_fileAction = packet.m_fileAction;
         m_fileHandle = packet.m_fileHandle;
         m_fileType = packet.m_fileType;
         m_fileName = packet.m_fileName;
      }
   }

   protected void buildData(FsByteStream outstream) throws FsException {
      super.buildData(outstream);
      if (getOpCode()!=7) {
         throw new FsException(FsException.INVALID_OP_CODE, getOpCode());
      }
   }

   /**
    * The action is stored as an int but returned widened to long.
    */
   public long getFileAction() {
      return m_fileAction;
   }

   public long getFileHandle() {
      return m_fileHandle;
   }

   public int getReadLength() {
      return m_readLength;
   }

   public long getReadOffset() {
      return m_readOffset;
   }

   protected void parseData(FsByteStream instream) throws FsException {
      super.parseData(instream);
      if (getOpCode()!=7) {
         throw new FsException(FsException.INVALID_OP_CODE, getOpCode());
      }
   }
   
   public void setFileAction(int fileAction) {
      m_fileAction = fileAction;
   }
   
   public void setFileHandle(long fileHandle) {
      m_fileHandle = fileHandle;
   }

   
   public void setFileName(String fileName) {
      m_fileName = fileName;
      // A null or empty name leaves the handle as it was. A non-empty name clears it, so setting
      // the handle after the name is what keeps a handle.
      if (m_fileName != null && m_fileName.length()>0) {
         m_fileHandle = 0;
      }
   }
   
   public void setFileType(int fileType) {
      m_fileType = fileType;
      // Setting a type always clears the handle, even when the value does not change.
      m_fileHandle = 0;
   }
   
   
   public void setReadOffset(long readOffset) {
      m_readOffset = readOffset;
   }
   
   
   public void setReadLength(int readLength) {
      m_readLength =readLength;
   }
   

   /**
    * The value -1 marks every field as unset until a constructor or setter assigns it.
    */
   protected long m_readOffset = -1;
   protected int m_readLength = -1;
   protected int m_fileAction = -1;
   protected long m_fileHandle = -1;
   protected int m_fileType = -1;
   protected String m_fileName=null;
}
