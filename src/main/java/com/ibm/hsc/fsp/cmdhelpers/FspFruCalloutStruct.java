package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.util.ByteUtilities;

import java.io.ByteArrayInputStream;

/**
 * Parses one FRU call-out record from raw bytes. Each parsed section is kept as a "|"-separated
 * string. Sections that are absent keep "EMPTY".
 */
public class FspFruCalloutStruct
{

  public FspFruCalloutStruct(byte[] callOutData)
  {
    ByteArrayInputStream dataStream = new ByteArrayInputStream(callOutData);
    int byteRead = -1;
    String stringRead = null;
    byte[] byteArr = null;
    
    //Read Call Out section length
    byteRead = dataStream.read();
    // Byte 0 is the section length and byte 1 is the flag byte. A missing byte reads as -1.
    this.length = byteRead;

    //Read Call out section mru mask 
    byteRead = dataStream.read();
    this.flag = byteRead;

    //Read Call out priority mask
    byteArr = new byte[1];
    dataStream.read(byteArr, 0, 1);
    stringRead = new String(byteArr);
    this.priority = stringRead;
    
    //Read Call out location length 
    byteRead = dataStream.read();
    this.locLength = byteRead;
    
    //Read the location code 
    byteArr = new byte[locLength];
    // locLength comes from the data itself. If it is -1 because the stream ran out, creating the
    // array throws.
    dataStream.read(byteArr, 0, locLength);
    stringRead = new String(byteArr).trim();
    this.locCode = stringRead;
    
    int mruBit0 = 0;
    int mruBit6 = 0;
    int mruBit7 = 0;
    // The bit checks below take character positions 4 to 7 of the flag's bit string. For example,
    // flag 0x0B gives "00001011", so positions 4 and 6 to 7 are set.
    String header = ByteUtilities.getBitsFromByte(this.flag);
    if ("1".equals(header.substring(4, 5)))
    { //mru direction bit
      mruBit0 = 1;
    }
    if ("1".equals(header.substring(5, 6)))
    { //power controlling bit
      mruBit6 = 1;
    }
    // This only counts when both of the last two bits are set. A value of "01" or "10" alone does
    // not enable the sub-section reads.
    if ("11".equals(header.substring(6, 8)))
    { //subSection number
      mruBit7 = 1;
    }
    
    // With none of the three indicators set, the sub-section fields keep "EMPTY".
    if (mruBit0 != 1 && mruBit6 != 1 && mruBit7 != 1)
    { // if the flag bit says that sub sections are not present
    	  // skip further processing
    	  return;
    	
    }
    
    int subSectionCount = 0;
    //Read the rest of the call out struct
    while (dataStream.available() > 0 && subSectionCount<3)
    {
      byteArr = new byte[2];
      dataStream.read(byteArr, 0, 2);
      stringRead = new String(byteArr).trim();
      
      String stringData = null;
      String subSectionType = stringRead;
      int subSectionLength = dataStream.read();
      int subSectionFlag = dataStream.read();
      String flagBits = ByteUtilities.getBitsFromByte(subSectionFlag);
      stringData = subSectionType + "|" +
          String.valueOf(subSectionLength) + "|" + 
          flagBits + "|";

      // The 4 header bytes are type (2), length (1) and flag (1), so this is the payload length.
      // Only the MR branch skips data whose size does not depend on this value.
      subSectionLength -= 4;
      if ("ID".equals(subSectionType))
      {
        int idType = 0;
        int idString = 0;
        int location = 0;
        // The location and ID-string flags are honoured only when the ID-type bit is set. The
        // field sizes read are fixed: 8, then 4, then 12 bytes.
        if ("1".equals(flagBits.substring(4, 5)))
          idType = 1;
        if ("1".equals(flagBits.substring(5, 6)) && idType == 1)
          location = 1;
        if ("1".equals(flagBits.substring(7, 8)) && idType == 1)
          idString = 1;
        
        // collect string data about the fru section in fru_identity_sub
        fru_identity_sub = stringData;
        if (idType == 1)
        {
          byteArr = new byte[8];
          dataStream.read(byteArr, 0, 8);
          stringData = new String(byteArr).trim();
          fru_identity_sub = fru_identity_sub + stringData + "|";
          
          if (location == 1)
          {
            byteArr = new byte[4];
            dataStream.read(byteArr, 0, 4);
            stringData = new String(byteArr).trim();
            fru_identity_sub = fru_identity_sub + stringData + "|";
          }
          
          if (idString == 1)
          {
            byteArr = new byte[12];
            dataStream.read(byteArr, 0, 12);
            stringData = new String(byteArr).trim();
            fru_identity_sub = fru_identity_sub + stringData + "|";
          }
        }
        
      }
      else if ("PE".equals(subSectionType))
      {
    	// PE takes 20 bytes, then the rest of its payload as given by the sub-section length, so any
    	// following sub-section is still read.
    	int bufferLength = Math.min(subSectionLength, dataStream.available());
        byteArr = new byte[20];
        dataStream.read(byteArr, 0, 20);
        
        // collect string data about the fru section in fru_power_ctrl_sub
        fru_power_ctrl_sub = stringData + new String(byteArr).trim() + "|";
        
        bufferLength = bufferLength - 20;
        byteArr = new byte[bufferLength];
        dataStream.read(byteArr, 0, bufferLength);
        stringData = new String(byteArr).trim();
        // collect string data about the fru section in fru_power_ctrl_sub
        fru_power_ctrl_sub = fru_power_ctrl_sub + stringData + "|";
      }
      else if ("MR".equals(subSectionType))
      {
    	  int nMax = 0;
        //Skip the first 4 bytes
        dataStream.skip(4);
        
        // collect string data about the fru section in fru_mru_sub
        fru_mru_sub = stringData;
        
        //Get the number of MRU numbers that follow in this section
        nMax = Integer.parseInt(flagBits.substring(4, 8),2);
        fru_mru_sub = fru_mru_sub + String.valueOf(nMax) + "|";
        if (nMax > 15)
          nMax = 15;  //restrict nMax to 15 or less values on display
        // Each MRU entry takes 8 bytes: 3 skipped, 1 type character and a 4-byte instance.
        for (int mruLoop=0; mruLoop<nMax; mruLoop++)
        {
          //Skip 3 bytes for the next MRU
          dataStream.skip(3);
          byte current = (byte) dataStream.read();
          byteArr = new byte[1];
          byteArr[0] = current;
          stringData = new String(byteArr);
          stringData = stringData + "|";
          
          // collect string data about the MRU type in fru_mru_sub
          fru_mru_sub = fru_mru_sub + stringData;
          
          byteArr = new byte[4];
          dataStream.read(byteArr, 0, 4);
          stringData = new String(byteArr).trim();
          stringData = stringData + "|";
          // collect string data about the MRU instance in fru_mru_sub
          fru_mru_sub = fru_mru_sub + stringData;
        }
      }
      subSectionCount++;
    }
  }
  
  @Override
  public String toString()
  {
    StringBuffer data = new StringBuffer();
    data.append(FRU_CALL_OUT_START);
    data.append("|");
    data.append(this.length);
    data.append("|");
    data.append(this.flag);
    data.append("|");
    data.append(this.priority);
    data.append("|");
    data.append(this.locLength);
    data.append("|");
    data.append(this.locCode);
    data.append("|");
    // Section markers are written even when a section is absent, so a reader always finds all four
    // start and end pairs.
    data.append(FRU_IDENTITY_SUB_START);
    data.append("|");
    data.append(fru_identity_sub);
    data.append("|");
    data.append(FRU_IDENTITY_SUB_END);
    data.append("|");
    data.append(FRU_POWER_CTRL_SUB_START);
    data.append("|");
    data.append(fru_power_ctrl_sub);
    data.append("|");
    data.append(FRU_POWER_CTRL_SUB_END);
    data.append("|");
    data.append(FRU_MRU_SUB_START);
    data.append("|");
    data.append(fru_mru_sub);
    data.append("|");
    data.append(FRU_MRU_SUB_END);
    data.append("|");
    data.append(FRU_CALL_OUT_END);
    return data.toString();
    
  }
  
  public int getLength()
  {
    return length;
  }

  public void setLength(int length)
  {
    this.length = length;
  }

  public int getFlag()
  {
    return flag;
  }

  public void setFlag(int flag)
  {
    this.flag = flag;
  }

  public String getPriority()
  {
    return priority;
  }

  public void setPriority(String priority)
  {
    this.priority = priority;
  }

  public int getLocLength()
  {
    return locLength;
  }

  public void setLocLength(int locLength)
  {
    this.locLength = locLength;
  }

  public String getLocCode()
  {
    return locCode;
  }

  public void setLocCode(String locCode)
  {
    this.locCode = locCode;
  }

  public String getFru_identity_sub()
  {
    return fru_identity_sub;
  }

  public void setFru_identity_sub(String fru_identity_sub)
  {
    this.fru_identity_sub = fru_identity_sub;
  }

  public String getFru_power_ctrl_sub()
  {
    return fru_power_ctrl_sub;
  }

  public void setFru_power_ctrl_sub(String fru_power_ctrl_sub)
  {
    this.fru_power_ctrl_sub = fru_power_ctrl_sub;
  }

  public String getFru_mru_sub()
  {
    return fru_mru_sub;
  }

  public void setFru_mru_sub(String fru_mru_sub)
  {
    this.fru_mru_sub = fru_mru_sub;
  }

  String fru_identity_sub = "EMPTY";
  String fru_power_ctrl_sub = "EMPTY";
  String fru_mru_sub = "EMPTY";
  
  int length = -1;
  int flag = -1;
  String priority = "EMPTY";
  int locLength = -1;
  String locCode = "EMPTY";
  
  public static final String FRU_CALL_OUT_START = "FRU_CALL_OUT_START";
  public static final String FRU_CALL_OUT_END = "FRU_CALL_OUT_END";
  
  public static final String FRU_IDENTITY_SUB_START = "FRU_IDENTITY_SUB_START";
  public static final String FRU_IDENTITY_SUB_END = "FRU_IDENTITY_SUB_END";
  
  public static final String FRU_POWER_CTRL_SUB_START = "FRU_POWER_CTRL_SUB_START";
  public static final String FRU_POWER_CTRL_SUB_END = "FRU_POWER_CTRL_SUB_END";
  
  public static final String FRU_MRU_SUB_START = "FRU_MRU_SUB_START";
  public static final String FRU_MRU_SUB_END = "FRU_MRU_SUB_END";
}
