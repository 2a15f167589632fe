package com.ibm.hsc.filesvr;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Read response.  On the building side it reads the requested bytes from the file and
 * sends them; a read at or past the end of the file fails with an invalid offset, which
 * answers the client with a message packet and ends its read loop.
 *
 * Data after the header: the number of bytes read (int), the offset they were read from
 * (long), then the bytes.
 */
public class FsFileReadResponsePacket extends FsFileReadPacket {


   /**
    * Constructs with an existing connection but with an empty packet.
    * 
    * @param conn Connection for this packet.
    */
   public FsFileReadResponsePacket(FsConnection conn) {
      super(conn);
   }


   /**
    * Constructs the response to a read request; the offset, length, action and file
    * reference of the request come across.
    * 
    * @param   packet   FsFileReadRequestPacket to answer.
    */
   public FsFileReadResponsePacket(FsFileReadRequestPacket packet) {
      super(packet);
      setResponsePacket();
   }


   /**
    * This method will build the data portion of the packet: it reads the bytes asked for
    * from the file and writes them after the header.
    * 
    * @param   outstream      FsByteStream to write to.
    * 
    * @throws   FsException if the file is not open (0x803), the offset is at or past the end
    *           of the file (27), the length is negative (29) or the read fails (0x300).
    */
   @Override
   protected void buildData(FsByteStream outstream) throws FsException {
      super.buildData(outstream);
      if (!isResponsePacket()) {
         throw new FsException(FsException.INVALID_PACKET_STATE);
      }

      // Find the file, by handle or by type and name as the request's action says
      long fileHandle = m_fileHandle;
      if (m_fileAction == 1 || m_fileAction == 5) {
         fileHandle = m_connection.openFile(m_fileType, m_fileName, true);
      }
      RandomAccessFile file = m_connection.getOpenFile(fileHandle);
      if (file == null) {
         throw new FsException(FsException.FILE_NOT_OPEN, fileHandle);
      }
      if (m_readLength < 0) {
         throw new FsException(FsException.INVALID_LENGTH, m_readLength);
      }

      byte data[] = null;
      int count = 0;
      try {
         // A scan thread of the same connection may move the file pointer as well
         synchronized (file) {
            long fileLength = file.length();
            if (m_readOffset < 0 || m_readOffset >= fileLength) {
               throw new FsException(FsException.INVALID_OFFSET, m_readOffset, fileLength);
            }

            // A read running past the end of the file returns the bytes up to the end
            long remaining = fileLength - m_readOffset;
            int length = (remaining < m_readLength) ? (int) remaining : m_readLength;
            data = new byte[length];
            file.seek(m_readOffset);
            while (count < length) {
               int n = file.read(data, count, length - count);
               if (n < 0) {
                  break;
               }
               count += n;
            }
         }
      } catch (IOException e) {
         throw new FsException(FsException.IO_FAILURE, e);
      }

      m_readLength = count;
      m_readBytes = data;
      outstream.writeInt(m_readLength);
      outstream.writeLong(m_readOffset);
      outstream.writeBytes(m_readBytes, 0, m_readLength);
   }


   /**
    * The bytes read from the file.
    * 
    * @return   the data of this response, getReadLength() bytes
    */
   public byte[] getReadBytes() {
      return m_readBytes;
   }


   /**
    * This method will parse the data portion of the packet.
    * 
    * @param   instream      FsByteStream to read from.
    * 
    * @throws   FsException if the packet is no response or holds fewer bytes than it says (29).
    */
   @Override
   protected void parseData(FsByteStream instream) throws FsException {
      super.parseData(instream);
      if (!isResponsePacket()) {
         throw new FsException(FsException.INVALID_PACKET_STATE);
      }
      m_readLength = instream.readInt();
      m_readOffset = instream.readLong();
      if (m_readLength < 0 || m_readLength > instream.available()) {
         throw new FsException(FsException.INVALID_LENGTH, m_readLength);
      }
      m_readBytes = new byte[m_readLength];
      instream.readBytes(m_readBytes);
   }


   protected byte[] m_readBytes = new byte[0];
}
