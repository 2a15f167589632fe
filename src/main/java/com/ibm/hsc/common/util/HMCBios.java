package com.ibm.hsc.common.util;

import java.io.IOException;

/**
 * <b>HMCBios
 * 
 * <pre>
 * This class represents the SM data accessible through the computer's BIOS.
 * The tables are located by searching physical memory for the DMI anchor.
 * </pre>
 **/
public class HMCBios
{

	/**
	 * Stays null when no valid entry point was found or the memory read failed. Every lookup
	 * method checks this and returns null or -1.
	 */
	byte[] tables = null;

	long tableLen = 0;
	
	int majorVersion = 0;
	
	int minorVersion= 0;


	public HMCBios()
	{
		// Physical memory is scanned once, at construction. There is no later refresh unless
		// readSmbios is called again.
		readSmbios();
	}
	/*************************************************************************
	 * isSmbiosPresent
	 * 
	 * Determine whether a SMBIOS area is found for the current computer.
	 * 
	 * @return true if a SMBIOS was found, false otherwise.
	 **************************************************************************/
	public boolean isSmbiosPresent()
	{
		return (tables != null);
	}
	/*************************************************************************
	 * getSmbiosMajorVersion
	 * 
	 * Retrieve the SMBIOS version of the computer in format x.y where x returned is the major version
	 * 
	 * @return int representing x of SMBIOS version, format is x.y. 
	 **************************************************************************/
	public int getSmbiosMajorVersion()
	{
		return majorVersion ;
	}
	public int getSmbiosMinorVersion()
	{
		return minorVersion ;
	}
	/*************************************************************************
	 * readSmbios
	 * 
	 * Read the SM data from the current computer into the tables byte[].
	 * 
	 * @return boolean true if successful. False otherwise.
	 **************************************************************************/
	public boolean readSmbios()
	{
		boolean found;
		int SMBIOS_start;
		int MAX_SMBIOS_start;
		int curStart;
		// 0xF0000 + 0x10000 spans the 64 KiB region ending at 0x100000, which is searched for the
		// entry point.
		int MAX_SMBIOS_SIZE = 0x10000;
		byte[] header; //Byte array holding the SMBIOS header as read from physical memory
		byte[] memSection; //Byte array holding a section of memory containing the SMBIOS header
		byte checksum; //Checksum value when reading the header
		int size1, size2;
		int length = 0;
		long address = 0;
		HMCPhysicalMem pm;

		//Start and end addresses for the SMBIOS area of memory according to the 
		//specification
		SMBIOS_start = 0xF0000;
		//Final address to search before stopping (SMBIOS area must always be on
		//16 byte boundary within the SMBIOS area
		MAX_SMBIOS_start = SMBIOS_start + MAX_SMBIOS_SIZE - 16;

		try
		{
			//Open the area of memory to be searched
			pm = new HMCPhysicalMem();
			//Read the entire SMBIOS area into a byte array
			memSection = new byte[MAX_SMBIOS_SIZE];
			pm.setAddress(SMBIOS_start);
			pm.read(memSection);
			pm.close();

			found = false;
			for (curStart = 0; curStart <= MAX_SMBIOS_start - SMBIOS_start; curStart += 16)
			{
				//Check for the anchor string "_DMI_" at each 16 byte boundary
				if ((memSection[curStart + 0] == '_') && (memSection[curStart + 1] == 'D')
						&& (memSection[curStart + 2] == 'M') && (memSection[curStart + 3] == 'I')
						&& (memSection[curStart + 4] == '_'))
				{
					//"_DMI_" found. Try this address to see if everything else 
					//matches with a valid header
					header = memSection;

					size1 = HSCVPD.MakeUCHAR(header[curStart + 7]);
					size2 = HSCVPD.MakeUCHAR(header[curStart + 6]);
					// The table length is a 16-bit little-endian word at offsets 6-7. For example,
					// bytes 0x34 0x12 give 0x1234 = 4660.
					length = size1 * 256 + size2;

					//Physical address of the structure table, stored little-endian
					address = HSCVPD.MakeUCHAR(header[curStart + 11]) * 16777216L
							+ HSCVPD.MakeUCHAR(header[curStart + 10]) * 65536L
							+ HSCVPD.MakeUCHAR(header[curStart + 9]) * 256L
							+ HSCVPD.MakeUCHAR(header[curStart + 8]);

					// The check values should sum to 0 for a valid area
					checksum = 0;
					// Sums bytes 0-14 of the 15-byte DMI entry point. The byte type wraps modulo
					// 256, so a valid header totals exactly 0.
					for (int i = 0; i < 15; ++i)
					{
						checksum += header[curStart + i];
					}
					if (checksum == 0)
					{
						found = true;
						// The DMI revision byte holds the major version in the high nibble and the
						// minor in the low one. For example, 0x24 gives 2.4.
						minorVersion = (HSCVPD.MakeUCHAR(header[curStart + 14])) & 0x0F;
						majorVersion = (HSCVPD.MakeUCHAR(header[curStart + 14])) >> 4;
						
						// if there was a "_SM_" header preceeding this on a 16-byte boundary,
						// take the version information from there instead
						if ( curStart > 16 ) {
							// The "_SM_" anchor sits 16 bytes before "_DMI_". Bytes 6 and 7 there
							// hold full major and minor bytes, which override the nibble values. A
							// match at offset 16 exactly is not checked, because the test is
							// curStart > 16.
							if ((memSection[curStart - 16 + 0] == '_') && (memSection[curStart - 16 + 1] == 'S')
									&& (memSection[curStart - 16 + 2] == 'M') && (memSection[curStart - 16 + 3] == '_')) {
								// let's grab version info 
								minorVersion = (HSCVPD.MakeUCHAR(memSection[curStart - 16 + 7]));
								majorVersion = (HSCVPD.MakeUCHAR(memSection[curStart - 16 + 6]));
							}
						}

						break;
					}
				}
			}
			if (found == true)
			{
				//Header has been read. Now read the SMBIOS data
				tableLen = (long) length;
				// A zero-length table still allocates an empty array, so isSmbiosPresent reports
				// true for it.
				tables = new byte[length];
				pm = new HMCPhysicalMem();
				pm.setAddress(address);
				pm.read(tables);
				pm.close();
				return true;
			}
			else
			{
				return false;
			}

		}
		catch (IOException e)
		{
			// Clears any earlier result, so after a failed re-read the object looks absent. The
			// version fields are not reset.
			tables = null;
			return false;
		}
	}

	/*************************************************************************
	 * getTables
	 * 
	 * Return the SMBIOS data in the byte[] format it resides in memory.
	 * 
	 * @return byte[] representing the complete SMBIOS area of memory. If unavailable, returns null.
	 **************************************************************************/
	public byte[] getTables()
	{
		return tables;
	}

	/*************************************************************************
	 * length
	 * 
	 * Calculates the total size of the SMBIOS, in bytes, as long.
	 * 
	 * @return long representing size of the SMBIOS.
	 **************************************************************************/
	public long length()
	{
		return tableLen;
	}

	/*************************************************************************
	 * getSmbiosString
	 * 
	 * Obtain data corresponding to the exactly one String referred to by the wanted parameter for the
	 * structure starting at startLoc.
	 * 
	 * @param startLoc
	 *            int representing the starting point in the SMBIOS area of this String's structure
	 * @param wanted
	 *            int representing which String within the structure is referred to. Uninitialized
	 *            Strings are skipped.
	 * 
	 * @return String containing the requested data, or null if not available.
	 **************************************************************************/
	public String getSmbiosString(int startLoc, int wanted)
	{
		int mark;
		int lnth;

		if (tables == null)
		{
			return null;
		}

		if (wanted < 1)
		{
			return null;
		}

		//Skip to start of first string
		mark = HSCVPD.MakeUCHAR(tables[startLoc + 1]);

		// If dummy strings at the end, there are no strings, so return null
		if (tables[startLoc + mark] == 0)
		{
			return null;
		}

		//Skip to start of wanted string
		for (int i = 1; i < wanted; ++i)
		{
			//Advance through the tables until a null is encountered or the end of the structure is found
			while (tables[startLoc + mark] != 0)
			{
				// The end-of-table check comes after the byte has been read, so a string running
				// to the end can still index past the array.
				if ((startLoc + mark) >= tableLen)
				{
					return null;
				}
				++mark;
			}
			
			++mark;
			// Two NULs in a row end the string set, so asking for a string past the last one
			// returns null.
			if (tables[startLoc + mark] == 0)
			{
				return null; //Reached the end of the SMBIOS structure without finding the requested string
			}
		}

		//Determine the length of the wanted string and then create it and return it

		lnth = 0;
		while (tables[startLoc + mark + lnth] != 0)
		{
			if ((startLoc + mark + lnth) >= tableLen)
			{
				return null;
			}
			++lnth;
		}
		// Uses the platform default charset to decode the bytes.
		return new String(tables, startLoc + mark, lnth);

	}

	/*************************************************************************
	 * nextStruct
	 * 
	 * Returns the location of the next structure in the tables, given the current structure location
	 * passed in. If there is no next structure, 0 or a location at or past the end of the tables is
	 * returned.
	 * 
	 * @return int representing the next struct's location.
	 **************************************************************************/
	int nextStruct(int cur)
	{
		int newLoc;

		if (tables == null)
		{
			return 0;
		}

		// Sanity check
		if ((cur + 1) >= tableLen)
		{
			return 0;
		}

		//Location of new structure is at the end of the last one
		newLoc = cur + HSCVPD.MakeUCHAR(tables[cur + 1]);
		//Go past the string area and to the start of the next section
		while (true)
		{
			//Advance through the area until a 00 00 is found
			if ((newLoc == 0) || (newLoc >= tableLen))
				break;

			// Reads newLoc + 1, which can be one past the array end when newLoc is the last index.
			if ((tables[newLoc] != 0) || (tables[newLoc + 1] != 0))
			{

				++newLoc;
				continue;
			}
			else
			{
				break;
			}

		}
		//Skip the terminating 00 00
		return newLoc + 2;
	}

	/*************************************************************************
	 * findNextStruct
	 * 
	 * Determine the starting location in the tables of the next unique structure matching the specified type
	 * value. If start is -1, the first match is always returned. If the end of the area is reached without
	 * finding another structure with that type, then -1 is returned to indicate this fact.
	 * 
	 * @return int representing the next struct's location, or -1 if there is no next struct.
	 **************************************************************************/
	public int findNextStruct(int start, int type)
	{
		int cur;

		if (tables == null)
		{
			return -1;
		}

		cur = 0;
		if (start != -1)
		{
			//Start from the structure immediately after the one specified by the
			//start preference
			cur = nextStruct(start);
			// nextStruct returns 0 for "no next structure". Structure 0 can never follow another
			// structure, so 0 safely means end.
			if (cur == 0)
			{
				//Check for the one special case where returning 0 indicates no next structure
				return -1;
			}
		}

		//Scan until there are no more structures or until one is found of the required type
		while ((cur < tableLen) && (HSCVPD.MakeUCHAR(tables[cur]) != type))
		{
			cur = nextStruct(cur);
			if (cur == 0)
			{
				//No more structures in which to find the requested type
				return -1;
			}
		}
		//Return cur if a structure of the requested type was found, or -1 if not
		if ((cur < tableLen) && (HSCVPD.MakeUCHAR(tables[cur]) == type))
		{
			return cur;
		}
		else
		{
			return -1;
		}

	}

	/*************************************************************************
	 * findOEMStruct
	 * 
	 * Search for an OEM structure in the SMBIOS with the string as the first reference.
	 * 
	 * @param predefined
	 *            String representing the value to search for.
	 * 
	 * @return int representing the type of the requested structure if found, otherwise -1.
	 **************************************************************************/
	public int findOEMStruct(String predefined)
	{
		int cur;

		if (tables == null)
		{
			return -1;
		}

		//Scan until there is no next structure or until an OEM type structure is found with a matching first string
		cur = 0;
		while (true)
		{
			if (cur >= tableLen)
			{
				return -1;
			}

			// Types 0x80-0xFF are OEM-specific. Only these are checked against the first string,
			// and the type found is returned, not the offset.
			if (HSCVPD.MakeUCHAR(tables[cur]) >= 0x80)
			{
				String firstString = getSmbiosString(cur, 1);
				if (firstString != null && firstString.equals(predefined))
				{
					return HSCVPD.MakeUCHAR(tables[cur]);
				}
			}
			cur = nextStruct(cur);
			if (cur == 0)
			{
				//No more structures
				return -1;
			}
		}
	}
}
