/*
 * Builds one SRC record from a Hashtable of typed values returned by the hypervisor. It stores the
 * time stamp, version, flag, word count, structure length, eight hex-formatted words, and optional
 * text and bytes. Every key is optional: a missing one leaves the field at INTINIT (-1) or STRINIT
 * ("EMPTY"), and those markers appear as they are in the text output. The constructor walks the
 * ADD_SECTION bytes into a list of FspFruCalloutStruct callouts only when the last bit of the SRC
 * flag is set and the caller also put Boolean TRUE under PARSE_SUBSECTION. toString and
 * optionalDataToString then render the record and the callouts as pipe-separated text.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.util.ByteUtilities;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 *
 * SrcEntry which holds the data of a single SRC
 * 
 */
public class SrcEntry
{
	// top level phyp keys
    public static final String GET_CURRENT_CEC_SRC = "GET_CURRENT_CEC_SRC";
    /**
     * Command and list key names shared with other code; of this group the constructor reads only
     * SEQ_NUMBER.
     */
    public static final String GET_PLATFORM_SRC = "GET_PLATFORM_SRC";
    public static final String GET_LPAR_CURR_SRC_AND_SEQ_NUM = "GET_PARTITION_CURR_SRC_AND_SEQUENCE_NUMBER";
    public static final String GET_LPAR_SRC_FROM_SEQ_NUM = "GET_PARTITION_SRC_FROM_SEQUENCE_NUMBER";
    public static final String COUNT = "COUNT";
    public static final String CEC_SRC_LIST = "CEC_SRC_LIST";
    public static final String LPAR_SRC_LIST = "LPAR_SRC_LIST";
    public static final String SEQ_NUMBER = "SEQ_NUMBER";
	
    /**
     * Keys the constructor reads from props. Each value must have the type it is cast to:
     * UnsignedInt16 for YEAR and SRC_STRUCT_LEN, UnsignedInt8 for MONTH through WORD_COUNT, and
     * UnsignedInt32 for WORD2 through WORD9.
     */
    public static final String YEAR = "YEAR";
	public static final String MONTH = "MONTH";
	public static final String DAY = "DAY";
	public static final String HOUR = "HOUR";
	public static final String MINUTE = "MINUTE";
	public static final String SECOND = "SECOND";
	public static final String SRC_VER = "SRC_VER";
	public static final String SRC_FLAG = "SRC_FLAG";
	public static final String WORD_COUNT = "WORD_COUNT";
	public static final String SRC_STRUCT_LEN = "SRC_STRUCT_LEN";
	
	public static final String WORD2 = "WORD2";
	public static final String WORD3 = "WORD3";
	public static final String WORD4 = "WORD4";
	public static final String WORD5 = "WORD5";
	public static final String WORD6 = "WORD6";
	public static final String WORD7 = "WORD7";
	public static final String WORD8 = "WORD8";
	public static final String WORD9 = "WORD9";
	/**
	 * DATA holds a String that is trimmed before storing, and ADD_SECTION holds the raw bytes the
	 * subsection is parsed from.
	 */
	public static final String DATA = "DATA";
	public static final String ADD_SECTION = "ADD_SECTION";
	
	//parse byte array flag
	public static final String PARSE_SUBSECTION = "parse_subsection";
	
	/**
	 * SEP joins fields in both text outputs, while STRINIT and INTINIT mark fields never set from
	 * props.
	 */
	public static final String SEP = "|";
	public static final String STRINIT = "EMPTY";
	public static final int INTINIT = -1;

	/**
	 * Derived only from the SRC flag's bit string; on its own it does not trigger parsing.
	 */
	public boolean hasSubSection = false;
	
	/**
	 * Header of the FRU subsection, filled only by parseSubSection; these stay -1 when no
	 * subsection was parsed.
	 */
	int fruSubSectionID = INTINIT;
	int fruSubSectionFlag = INTINIT;
	int fruSubSectionLength = INTINIT;
	
	int sequence = INTINIT;
	int year = INTINIT;
	int month = INTINIT;
	int day = INTINIT;
	int hour = INTINIT;
	int minute = INTINIT;
	int second = INTINIT;
	int srcVersion = INTINIT;
	int srcFlag = INTINIT;
	int wordCount = INTINIT;
	int srcStructLen = INTINIT;
	String word2 = STRINIT; 
	String word3 = STRINIT; 
	String word4 = STRINIT; 
	String word5 = STRINIT; 
	String word6 = STRINIT; 
	String word7 = STRINIT; 
	String word8 = STRINIT; 
	String word9 = STRINIT;  // of 9

	String addData = STRINIT;
	/**
	 * Copied from a Boolean under PARSE_SUBSECTION. When the key is missing it stays false, which
	 * leaves the subsection unparsed even if the flag bit is set.
	 */
	boolean parseSubSection = false;
	
	/**
	 * FspFruCalloutStruct objects in the order they appear in the subsection bytes, at most ten of
	 * them.
	 */
	List fruCallOuts = new ArrayList();
	
	/**
	 * Holds the ADD_SECTION array itself rather than a copy.
	 */
	byte [] addSection = null;
	
	public SrcEntry(Hashtable props)
	{
		// Each block reads one key, casts it to the expected width, and calls the setter only when
		// the key is present. A value of another type makes the cast throw ClassCastException.
		UnsignedInt32 temp = (UnsignedInt32)props.get(SEQ_NUMBER);
		if (temp != null)
			setSequence(temp.intValue());
		
		UnsignedInt16 temp2 = (UnsignedInt16)props.get(YEAR);
		if (temp2 != null)
			setYear(temp2.intValue());
		
		UnsignedInt8 temp3 = (UnsignedInt8)props.get(MONTH);
		if (temp3 != null)
			setMonth(temp3.intValue());
	
		temp3 = (UnsignedInt8)props.get(DAY);
		if (temp3 != null)
			setDay(temp3.intValue());

		temp3 = (UnsignedInt8)props.get(HOUR);
		if (temp3 != null)
			setHour(temp3.intValue());

		temp3 = (UnsignedInt8)props.get(MINUTE);
		if (temp3 != null)
			setMinute(temp3.intValue());

		temp3 = (UnsignedInt8)props.get(SECOND);
		if (temp3 != null)
			setSecond(temp3.intValue());

		temp3 = (UnsignedInt8)props.get(SRC_VER);
		if (temp3 != null)
			setSrcVersion(temp3.intValue());

		temp3 = (UnsignedInt8)props.get(SRC_FLAG);
		if (temp3 != null)
		{
			setSrcFlag(temp3.intValue());
			UnsignedInt8 srcFlag = (UnsignedInt8)props.get(SRC_FLAG);
			String bits = ByteUtilities.getBitsFromByte(srcFlag.intValue());
			//see if last bit in bits is 1 or 0
			String lastBit = bits.substring(7);
			
			// The comparison needs the tail to be exactly "1", so it matches only when the bit
			// string has eight characters and the eighth is 1.
			if (lastBit.equals("1"))
				hasSubSection = true;
		}
		temp3 = (UnsignedInt8)props.get(WORD_COUNT);
		if (temp3 != null)
			setWordCount(temp3.intValue());
		
		UnsignedInt16 temp4 = (UnsignedInt16)props.get(SRC_STRUCT_LEN);
		if (temp4 != null)
			setSrcStructLen(temp4.intValue());
		
		// Each word is widened to a Long and passed to ByteUtilities.toHexString with width 8, so
		// the stored text is that helper's rendering of the 32-bit value.
		UnsignedInt32 temp5 = (UnsignedInt32)props.get(WORD2);
		if (temp5 != null)
			setWord2(ByteUtilities.toHexString(new Long(temp5.longValue()), 8));

		temp5 = (UnsignedInt32)props.get(WORD3);
		if (temp5 != null)
			setWord3(ByteUtilities.toHexString(new Long(temp5.longValue()), 8));

		temp5 = (UnsignedInt32)props.get(WORD4);
		if (temp5 != null)
			setWord4(ByteUtilities.toHexString(new Long(temp5.longValue()), 8));
	
		temp5 = (UnsignedInt32)props.get(WORD5);
		if (temp5 != null)
			setWord5(ByteUtilities.toHexString(new Long(temp5.longValue()), 8));
		
		temp5 = (UnsignedInt32)props.get(WORD6);
		if (temp5 != null)
			setWord6(ByteUtilities.toHexString(new Long(temp5.longValue()), 8));
		
		temp5 = (UnsignedInt32)props.get(WORD7);
		if (temp5 != null)
			setWord7(ByteUtilities.toHexString(new Long(temp5.longValue()), 8));

		temp5 = (UnsignedInt32)props.get(WORD8);
		if (temp5 != null)
			setWord8(ByteUtilities.toHexString(new Long(temp5.longValue()), 8));

		temp5 = (UnsignedInt32)props.get(WORD9);
		if (temp5 != null)
			setWord9(ByteUtilities.toHexString(new Long(temp5.longValue()), 8));
		
		String str = (String)props.get(DATA);
		if (str != null)
			setAddData(str.trim());
		
		Boolean temp6 = (Boolean)props.get(PARSE_SUBSECTION);
		if (temp6 != null)
		{
			parseSubSection = temp6.booleanValue();
		}
		
		byte [] abbyte = (byte[])props.get(ADD_SECTION);
		
		if (abbyte != null)
		{
			setAddSection(abbyte);
		}
		
		// Checked only after every key is read, so the outcome does not depend on the order of
		// keys in the table. Parsing also needs ADD_SECTION to be present, because abbyte is
		// passed straight in.
		if (hasSubSection)
		{
			if (parseSubSection)
			{
				parseSubSection(abbyte);
			} 
		}
	}

	/**
	 * Based on the flags, we're only going to handle 
	 * the FRU CallOuts
	 * 
	 * Process the sub Section if we have one here
	 * *****NOTE: must be holding onto a valid byte array here
	 */
	private void parseSubSection(byte[] _abOptDat)
	{
		// Reading through one stream carries the position from the header fields on to each
		// callout in turn.
		ByteArrayInputStream abOut = new ByteArrayInputStream(_abOptDat);

		FspFruCalloutStruct subSec = null;
		
		// First is the ID of the subSection.
		setFruSubSectionID(abOut.read());
		
		//Flag of the sub section
		setFruSubSectionFlag(abOut.read());
		
		//	length of the sub section
		byte [] fsl = new byte[2];
		// ByteUtilities.byteArrayToShort combines the two length bytes. The resulting length
		// includes the 4 header bytes, which is why the loop stops at sl-4.
		abOut.read(fsl,0,2);
		short sl = ByteUtilities.byteArrayToShort(fsl);
		setFruSubSectionLength(sl);
		
		// limit caps the loop at ten callouts, so it ends even if an entry reports a length of
		// zero and total stops growing.
		short total = 0;
		int limit = 10;
		int count = 0;
		// Example: with sl 44 the body is 40 bytes, and two 20-byte callouts take total from 0 to
		// 20 to 40, which ends the loop.
		while (total < (sl-4))
		{
			if (count >= limit)
				break;
			
			// Each callout starts with its own length byte, which counts itself. Mark and reset
			// put that byte back so it is included in the array handed to FspFruCalloutStruct.
			// ByteArrayInputStream ignores the read limit given to mark.
			abOut.mark(sl);
			int len = abOut.read();
			
			byte [] all = new byte[len];
			abOut.reset();
		
			abOut.read(all, 0, len);

			subSec = new FspFruCalloutStruct(all);

			fruCallOuts.add(subSec);

			total+=len;
			count++;
		}
	}
	/**
	 * Renders twenty fields in a fixed order, each but the last followed by SEP. Unset numbers
	 * show as -1 and unset words as EMPTY; for example, an entry with only sequence 5 set starts
	 * "5|-1|-1|".
	 */
	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		
		buf.append(String.valueOf(sequence)+SEP);
		buf.append(String.valueOf(year)+SEP);
		buf.append(String.valueOf(month)+SEP);
		buf.append(String.valueOf(day)+SEP);
		buf.append(String.valueOf(hour)+SEP);
		buf.append(String.valueOf(minute)+SEP);
		buf.append(String.valueOf(second)+SEP);
		buf.append(String.valueOf(srcVersion)+SEP);
		buf.append(String.valueOf(srcFlag)+SEP);
		buf.append(String.valueOf(wordCount)+SEP);
		buf.append(String.valueOf(srcStructLen)+SEP);
		buf.append(word2+SEP);
		buf.append(word3+SEP);
		buf.append(word4+SEP);	
		buf.append(word5+SEP);
		buf.append(word6+SEP);
		buf.append(word7+SEP);
		buf.append(word8+SEP);
		buf.append(word9+SEP);
		buf.append(addData);
		
		return buf.toString();
		
	}
	
	/**
	 * When callouts exist, writes the subsection ID, flag and length, then each callout's
	 * toString. Every item is followed by SEP, so the text ends with a separator. With no callouts
	 * it returns just STRINIT.
	 */
	public String optionalDataToString()
	{
		StringBuffer buf = new StringBuffer();
		
		int len = fruCallOuts.size();
		
		if (len > 0)
		{
			buf.append(String.valueOf(fruSubSectionID)+SEP);
			buf.append(String.valueOf(fruSubSectionFlag)+SEP);
			buf.append(String.valueOf(fruSubSectionLength)+SEP);

			for (int i = 0 ; i < len ; i++)
			{
				FspFruCalloutStruct ofsr = (FspFruCalloutStruct)fruCallOuts.get(i);
				String str = ofsr.toString();
				buf.append(str+SEP);
			}
		}
		else
			buf.append(STRINIT);

		return buf.toString();
	}

	
	public int getYear()
	{
		return year;
	}
	public int getMonth()
	{
		return month;
	}
	public int getDay()
	{
		return day;
	}
	public int getHour()
	{
		return hour;
	}
	public int getMinute()
	{
		return minute;
	}
	public int getSecond()
	{
		return second;
	}
	public int getSrcVersion()
	{
		return srcVersion;
	}
	public int getSrcFlag()
	{
		return srcFlag;
	}
	public String getWord2()
	{
		return word2;
	}
	public String getWord3()
	{
		return word3;
	}
	public String getWord4()
	{
		return word4;
	}
	public String getWord5()
	{
		return word5;
	}
	public String getWord6()
	{
		return word6;
	}

	public String getWord7()
	{
		return word7;
	}
	public String getWord8()
	{
		return word8;
	}
	public String getWord9()
	{
		return word9;
	}
	public String getAddData()
	{
		return addData;
	}
	public int getSequence()
	{
		return sequence;
	}
	public void setSequence(int seq)
	{
		this.sequence = seq;
	}
	public void setYear(int year)
	{
		this.year = year;
	}
	public void setMonth(int month)
	{
		this.month = month;
	}
	public void setDay(int day)
	{
		this.day = day;
	}
	public void setHour(int hour)
	{
		this.hour = hour;
	}
	public void setMinute(int minute)
	{
		this.minute = minute;
	}
	public void setSecond(int second)
	{
		this.second = second;
	}
	public void setSrcVersion(int srcVersion)
	{
		this.srcVersion = srcVersion;
	}
	public void setSrcFlag(int srcFlag)
	{
		this.srcFlag = srcFlag;
	}
	public void setWord2(String word2)
	{
		this.word2 = word2;
	}
	public void setWord3(String word3)
	{
		this.word3 = word3;
	}
	public void setWord4(String word4)
	{
		this.word4 = word4;
	}
	public void setWord5(String word5)
	{
		this.word5 = word5;
	}
	public void setWord6(String word6)
	{
		this.word6 = word6;
	}
	public void setWord7(String word7)
	{
		this.word7 = word7;
	}
	public void setWord8(String word8)
	{
		this.word8 = word8;
	}
	public void setWord9(String word9)
	{
		this.word9 = word9;
	}
	public void setAddData(String addData)
	{
		this.addData = addData;
	}

	public int getWordCount()
	{
		return wordCount;
	}

	public void setWordCount(int wordCount)
	{
		this.wordCount = wordCount;
	}
	
	public int getSrcStructLen()
	{
		return srcStructLen;
	}
	
	public void setSrcStructLen(int srcStructLen)
	{
		this.srcStructLen = srcStructLen;
	}

	public byte[] getAddSection()
	{
		return addSection;
	}

	/**
	 * Stores the reference given, so later changes to the caller's array show through
	 * getAddSection.
	 */
	public void setAddSection(byte[] addSection)
	{
		this.addSection = addSection;
	}
	
	public int getFruSubSectionID()
	{
		return fruSubSectionID;
	}

	public void setFruSubSectionID(int fruSubSectionID)
	{
		this.fruSubSectionID = fruSubSectionID;
	}

	public int getFruSubSectionFlag()
	{
		return fruSubSectionFlag;
	}

	public void setFruSubSectionFlag(int fruSubSectionFlag)
	{
		this.fruSubSectionFlag = fruSubSectionFlag;
	}

	public int getFruSubSectionLength()
	{
		return fruSubSectionLength;
	}

	public void setFruSubSectionLength(int fruSubSectionLength)
	{
		this.fruSubSectionLength = fruSubSectionLength;
	}
}
