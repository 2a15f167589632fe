package com.ibm.hsc.common.util;

import java.io.Serializable;

/******************************************************************************
*  Class FilePiece describes one part of a file that is transferred to the
*  client in parts, holding the information needed to locate that part.
******************************************************************************/
public class FilePiece implements Serializable
{
   private String originalFileName = null;       //users file selection
   private String originalFileContents = null;   //contents of the file to be downloaded.
   private String fileName = null;               //name of full path file to be downloaded.
   private long   byteOffset = 0;                //offset of this piece being downloaded from the server to client
   private int byteSize = 0;                     //size of this piece being downloaded from the server to client
   /**
    * Groups several pieces together under one number.
    */
   private int groupNum = 0;                     //indicates the number for each group(each group contains filepieces)
   
   /**
    * Null names and contents become empty strings, so the getters and toString never see null;
    * offset and size are stored unchecked.
    */
   public FilePiece(String origFileName, String origFileContents, String filename, long byteOffset, int byteSize, int groupNum)
   {
      if (origFileName == null)
      {
        origFileName = "";
      }
      if (origFileContents == null)
      {
        origFileContents = "";
      }
      if (filename == null)
      {
        filename = "";
      }

      this.originalFileName = origFileName;
      this.originalFileContents = origFileContents;
      this.fileName = filename;
      this.byteOffset = byteOffset;
      this.byteSize = byteSize;
      this.groupNum = groupNum;
   }
   
   public String getOriginalFileName()
   {
     return originalFileName;
   }

   public String getOriginalFileContents()
   {
     return originalFileContents;
   }
   
   public String getFileName()
   {
     return fileName;
   }

   public int getByteSize() {
     return byteSize;
   }

   public long getByteOffset() {
     return byteOffset;
   }

	public int getGroupNumber() {
		return groupNum;
	}

   public String toString()
   {
      return originalFileName+", "+originalFileContents+", "+fileName+", "+String.valueOf(byteOffset)+", "+String.valueOf(byteSize)+", "+String.valueOf(groupNum);
   }
}
