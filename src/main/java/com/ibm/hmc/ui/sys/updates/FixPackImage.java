package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.util.BinaryNumber;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Splits a fix pack file for one EC stream and level into one file per LID in the data area, and
 * keeps the common marker LID if one is found.
 */
public class FixPackImage
  implements PIUpdateErrorIds, PIUpdateDefines
{
  private final static String m_debugTraceMaskT = "XUPDFXPT";
  private final static String m_debugTraceMaskF = "XUPDFXPF";
  private final static String m_debugTraceMaskD = "XUPDFXPD";
  
  private String ecStreamName;
  private int level;
  private String fixPackName;
  private short numberLids;
  private short lidIndexOff;
  private String dataArea;
  private String fileName;
  private CommonMarkerLID markerLID = null;
  
  private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo(
      (byte) 2, "FixPackImage");
  
  /*
   * ------------------------------------------------------------ Constructors
   */
  
  public FixPackImage(String ecStream, int newLevel, String pathfixPack ) throws HException
  {
    Trace.trace(m_debugTraceMaskT, "-> FixPackImage()");
    
    ecStreamName = ecStream;
    fixPackName = pathfixPack;
    level = newLevel;
    
    Trace.trace(m_debugTraceMaskF, "ecStreamName = " + ecStream);
    Trace.trace(m_debugTraceMaskF, "fixPackName= " + pathfixPack);
    Trace.trace(m_debugTraceMaskF, "level= " + newLevel);

    try
    {
      // Failure to resolve the data area makes the whole object unusable, so it is raised as a
      // PIUpdateException from the constructor.
      dataArea = BaseFileControl.getFilePath("iqzmsupd.dat");
    }
    catch (Exception e)
    {
      Trace.trace(m_debugTraceMaskF, "Failed to set up data area " + e );
      throw new PIUpdateException((short) -2047, e);
    }
    

    // Output names are built by plain string joining, so the directory must end with a slash.
    if (!dataArea.endsWith("/")) {
      dataArea += "/";
      Trace.trace(m_debugTraceMaskF, "Data Area did not end with a slash, added one");
    }
    
    Trace.trace(m_debugTraceMaskT, "<- FixPackImage()");
  }
  
  /**
   * This public method will create individual LID files out of an EC stream.
   * @throws HException if the fix pack cannot be read or a LID file cannot be written
   */
  public void getLIDs() throws HException
  {
    Trace.trace(m_debugTraceMaskT, "-> getLIDs()");
    
    int currentPos = 0;
    
    byte[] b = new byte[2];
    
    byte[] c = new byte[4];
    
    try
    {
      
      // Open input stream for the retrieved fixpack
      FileInputStream file_in = new FileInputStream(fixPackName);
      Trace.trace(m_debugTraceMaskF,"created new input Stream");
      
      BufferedInputStream bis_in = new BufferedInputStream(file_in);
      Trace.trace(m_debugTraceMaskF,"created new buffered Input");
      
      // Skip the first 12 header bytes
      bis_in.skip(12);
      currentPos += 12;
      
      // Read Index of offset of the toc portion of the Fix pack from
      // the header
      int savedIndex = bis_in.read(b, 0, 2);
      Trace.trace(m_debugTraceMaskF,"saveindex=" + savedIndex);
      // A short read means the header is truncated; it is turned into the fix pack read error by
      // the outer handler.
      if (savedIndex != 2)
      {
        Trace.trace(m_debugTraceMaskF,"Exception Thrown");
        throw new IOException(
            "Did not read requested number of bytes; possible end of file");
      }
      
      lidIndexOff = BinaryNumber.toShort(b);
      Trace.trace(m_debugTraceMaskF,"Index of Offset=" + lidIndexOff);
      currentPos += 2;
      
      // Read number of LIDs contained in fix pack
      int savedNum = bis_in.read(b, 0, 2);
      Trace.trace(m_debugTraceMaskF,"savenumber=" + savedNum);
      if (savedNum != 2)
      {
        Trace.trace(m_debugTraceMaskF,"Exception thrown");
        throw new IOException(
            "Did not read requested number of bytes; possible end of file");
      }
      
      // A signed short, so a count above 32767 reads as negative and the array allocation below
      // fails.
      numberLids = BinaryNumber.toShort(b);
      Trace.trace(m_debugTraceMaskF,"number of Lids=" + numberLids);
      currentPos += 2;
      
      // create new LID array that will be loaded with information describing
      // the LIDs contained within the fix pack
      long[][] lid = new long[numberLids][3];
      Trace.trace(m_debugTraceMaskF,"Created new lid Array");
      
      // The header ends at byte 16; the index offset is absolute, so for an offset of 64 this
      // skips 48 bytes. The skip result is not checked.
      bis_in.skip(lidIndexOff - currentPos);
      currentPos += lidIndexOff - currentPos;
      Trace.trace(m_debugTraceMaskF,"Current Position=" + currentPos);
      
      // For each LID contained in the fix pack read the LID number, its size,
      // and its offset within the pack.
      int loop_i = 0;
      // Each index entry is 16 bytes: LID number, size, offset, then 4 bytes that are skipped.
      // Reads happen in this order and must not be reordered.
      for (int i = 0; i < numberLids; i++)
      {
        Trace.trace(m_debugTraceMaskF, "New Lid to copy");
        
        int save = bis_in.read(c, 0, 4);
        currentPos += 4;
        Trace.trace(m_debugTraceMaskF,"Current Position=" + currentPos);
        if (save != 4)
          throw new IOException(
              "Did not read requested number of bytes; possible end of file");
        
        long lidNum = BinaryNumber.toLong(c);
        lid[loop_i][0] = lidNum;
        Trace.trace(m_debugTraceMaskF,"LidNumber=" + lidNum);
        
        save = bis_in.read(c, 0, 4);
        currentPos += 4;
        Trace.trace(m_debugTraceMaskF,"Current Position=" + currentPos);
        
        if (save != 4)
          throw new IOException(
              "Did not read requested number of bytes; possible end of file");
        
        int size = BinaryNumber.toInt(c);
        lid[loop_i][1] = size;
        Trace.trace(m_debugTraceMaskF,"Lid Size=" + size);
        
        save = bis_in.read(c, 0, 4);
        currentPos += 4;
        Trace.trace(m_debugTraceMaskF,"Current Position=" + currentPos);
        if (save != 4)
          throw new IOException(
              "Did not read requested number of bytes; possible end of file");
        
        int offset = BinaryNumber.toInt(c);
        lid[loop_i][2] = offset;
        Trace.trace(m_debugTraceMaskF,"Lid Offset=" + offset);
        
        bis_in.skip(4);
        currentPos += 4;
        Trace.trace(m_debugTraceMaskF,"Current Position=" + currentPos);
        
        loop_i++;
      }
      
      // Loop through the LID array in order to separate the fix pack image
      // into individual LIDs contained in the pack by entry number.
      byte[] buf_i = new byte[1024 * 1024];
      
      // LIDs are copied in index order, and skip can only move forward, so offsets are expected to
      // rise; a smaller offset gives a negative skip and the position tracking goes wrong.
      for (int i = 0; i < numberLids; i++)
      {
        // Use the lid offset to position to start copying the
        // next LID.
        int relOffset = (int) lid[i][2];
        long toSkip = relOffset - currentPos;
        while (toSkip > 0)
        {
          long skipped = bis_in.skip(toSkip);
          if (skipped <= 0)
            throw new IOException(
                "Did not skip requested number of bytes; possible end of file");
          toSkip -= skipped;
        }
        currentPos += relOffset - currentPos;
        
        long lidNum = lid[i][0];
        
        int bytesLeft = (int) lid[i][1];
        
        // For example stream "XY", level 12 and LID 0x80a00001 gives "XY.12.80a00001" in the data
        // area; an existing file is overwritten.
        String outfile = dataArea + ecStreamName + "." 
                        + level + "." + Long.toHexString(lidNum); 
        
        // Open output file for current LID
        Trace.trace(m_debugTraceMaskF,"Opening output File Name=" + outfile);
        BufferedOutputStream bopen = null;
        
        try
        {
          FileOutputStream file_out = new FileOutputStream(outfile);
          
          bopen = new BufferedOutputStream(file_out);
        }
        catch (IOException ioe)
        {
          Trace.trace(m_debugTraceMaskF,
              "I/O exception creating Individual LID file  " + outfile, ioe);
          throw new PIUpdateException((short) -1839, ioe);
        }
        
        // Copy the current LID from the fix pack to its own output file,
        // reading until all bytes of the LID have been extracted.
        while (bytesLeft > 0)
        {
          // Copies in chunks of at most 1 MB; a 2.5 MB LID takes three reads of 1 MB, 1 MB and 0.5
          // MB.
          int bytesRead;
          int bytesToRead = bytesLeft;
          if (bytesToRead > buf_i.length)
            bytesToRead = buf_i.length;
          Trace.trace(m_debugTraceMaskF,"Ready to read input file.  " + "bytesToRead = "
              + bytesToRead + ", bytesLeft = " + bytesLeft
              + ", Current Position = " + currentPos);
          
          bytesRead = bis_in.read(buf_i, 0, bytesToRead);
          Trace.trace(m_debugTraceMaskF,"Bytes Read=" + bytesRead);
          // Any partial read is treated as end of file, even if more data would follow.
          if (bytesRead != bytesToRead)
          {
            Trace.trace(m_debugTraceMaskF,"Did not read requested number of bytes from " + outfile);
            throw new IOException(
                "Did not read requested number of bytes; possible end of file");
          }
          currentPos += bytesRead;
          bytesLeft -= bytesRead;
          try
          {
            bopen.write(buf_i, 0, bytesRead);
          }
          catch (IOException ioe)
          {
            Trace.trace(m_debugTraceMaskF,"I/O exception reading Individual LID ", ioe);
            throw new PIUpdateException((short) -1839, ioe);
          }
          
          Trace.trace(m_debugTraceMaskF,"Wrote " + bytesRead + " bytes to "
              + outfile);
        }
        
        // After an individual LID has been copied, close its output stream.
        Trace.trace(m_debugTraceMaskF,"Closing LID file " + outfile);
        
        try
        {
          bopen.close();
        }
        catch (IOException ioe)
        {
          Trace.trace(m_debugTraceMaskF,"I/O exception closing Individual LID ", ioe);
          throw new PIUpdateException((short) -1839, ioe);
        }

        // Remember the LID if it is the common marker LID.
        File file = new File (outfile);
        // Only done after the close, so the LID file is complete when it is inspected. If several
        // are marker LIDs, the last one wins.
        PIFlashLID lid_tmp = new PIFlashLID(file);
        if (lid_tmp.isCommonMarkerLID())
        {
          markerLID = new CommonMarkerLID(file);
        }
      }
      
      bis_in.close();
    }
    catch (IOException ioe)
    {
      Trace.trace(m_debugTraceMaskF,"I/O exception reading fix pack image " + ioe);
      throw new PIUpdateException((short) -1840, ioe);
    }
    
    Trace.trace(m_debugTraceMaskT, "<- getLIDs()");
  }
  
  /**
   * Returns this fix pack name
   */
  public String getName()
  {
    Trace.trace(m_debugTraceMaskT, "<> getName()");
    
    // Pads the level to three digits: level 7 gives "XY_007"; levels above 999 keep only the last
    // three digits.
    String eclevel = "000" + level;
    return ecStreamName + '_' + eclevel.substring(eclevel.length() - 3);
  }
  
  /**
   * Null until getLIDs has run and found a common marker LID.
   */
  public CommonMarkerLID getCommonMarkerLID()
  {
    Trace.trace(m_debugTraceMaskT, "<> getCommonMarkerLID()");
    
    return markerLID;
  }
}
