package com.ibm.hsc.dir.fe;

import com.ibm.hsc.common.exceptions.DirectoryException;
import com.ibm.hsc.dir.be.LocalFile;
import com.ibm.hsc.dir.impl.Registry;
import com.ibm.hsc.dir.impl.VMemPoolData;
import com.ibm.hsc.dir.impl.VSwitchData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

public class DirDebugger {

	private static final int OPERATION_GENERATE = 1;
	private static final int OPERATION_PRINT_XML = 2;
	private static final String help = 
		"Usage: sadump <options> -f <dir filename> \n" +
		"   OPTIONS:\n" +
		"      -g   Generate sample file (Only for debugging)\n" +
		"      -x   Prints XML representation\n" +
		"      -f   Directory filename\n";
	
	// Parameters required for MyCEC object
	private static final long   MY_CEC_SERIAL  = 12345678L;
	private static final String MY_CEC         = "MyCEC";
	
	private static final String MS_CEC_NAME  = "ms.cec.name";
	private static final String MS_CEC_SERIAL  = "ms.cec.serialNumber";
	
	// Parameters required for Registry
	private static final String TEST_KEY_BYTE = "test.key.byte";
	private static final String TEST_KEY_SHORT = "test.key.short";
	private static final String TEST_KEY_INT = "test.key.int";
	private static final String TEST_KEY_LONG = "test.key.long";
	private static final String TEST_KEY_FLOAT = "test.key.float";
	private static final String TEST_KEY_DOUBLE = "test.key.double";
	private static final String TEST_KEY_BOOLEAN = "test.key.boolean";
	private static final String TEST_KEY_CHAR = "test.key.char";
	private static final String TEST_KEY_UINT8 = "test.key.uint8";
	private static final String TEST_KEY_UINT16 = "test.key.uint16";
	private static final String TEST_KEY_UINT32 = "test.key.uint32";
	private static final String TEST_KEY_UINT64 = "test.key.uint64";
	
	private static final byte TEST_VALUE_BYTE = Byte.MAX_VALUE;
	private static final short TEST_VALUE_SHORT = Short.MAX_VALUE;
	private static final int TEST_VALUE_INT = Integer.MAX_VALUE;
	private static final long TEST_VALUE_LONG = Long.MAX_VALUE;
	private static final float TEST_VALUE_FLOAT = Float.MAX_VALUE;
	private static final double TEST_VALUE_DOUBLE = Double.MAX_VALUE;
	private static final boolean TEST_VALUE_BOOLEAN = true;
	private static final char TEST_VALUE_CHAR = 'A';
	private static final UnsignedInt8 TEST_VALUE_UINT8 = new UnsignedInt8((short) 255);
	private static final UnsignedInt16 TEST_VALUE_UINT16 = new UnsignedInt16(65535);
	private static final UnsignedInt32 TEST_VALUE_UINT32 = new UnsignedInt32(4294967295L);
	private static final UnsignedInt64 TEST_VALUE_UINT64 = new UnsignedInt64(UnsignedInt64.MAX_VALUE);
	/**
	 * Paired by index with typeCoverageValues; setTestData walks this array's length, so both
	 * arrays must keep the same order and count (11).
	 */
	private static final String[] typeCoverageKeys = {
		TEST_KEY_BYTE, 
		TEST_KEY_SHORT, 
		TEST_KEY_INT, 
		TEST_KEY_LONG, 
		TEST_KEY_FLOAT, 
		TEST_KEY_DOUBLE, 
		TEST_KEY_BOOLEAN,
		TEST_KEY_CHAR,
		TEST_KEY_UINT8,
		TEST_KEY_UINT16,
		TEST_KEY_UINT32
	};
	private static final Object[] typeCoverageValues = {
		TEST_VALUE_BYTE, 
		TEST_VALUE_SHORT, 
		TEST_VALUE_INT, 
		TEST_VALUE_LONG, 
		TEST_VALUE_FLOAT, 
		TEST_VALUE_DOUBLE, 
		TEST_VALUE_BOOLEAN,
		TEST_VALUE_CHAR,
		TEST_VALUE_UINT8,
		TEST_VALUE_UINT16,
		TEST_VALUE_UINT32
	};

	
	
	public static void main(String[] args) {
		DirectoryUtil.setDebug(false);
		// Any count other than three, such as a missing file name, prints the usage text and
		// exits.
		if (args.length != 3){
			System.out.println (help);
			return;
		}
		int operation = 0;
		// Only "-g" or "-x" set an operation; anything else leaves 0 and falls through to the
		// usage text.
		if(args[0].startsWith("-")){
			String option = args[0].substring(1);
			if ("g".equals(option)){
				operation = OPERATION_GENERATE;
			}
			else if ("x".equals(option)){
				operation = OPERATION_PRINT_XML;
			}
		}
		
		if (operation == 0){
			System.out.println (help);
			return;
		}

		String dirFileName = null;
		// The file name is taken only when the second argument is exactly "-f"; otherwise it stays
		// null.
		if (args[1].equals("-f")){
			dirFileName = args[2];
		}
		
		switch (operation){
		case OPERATION_GENERATE:
			try {
			  generateSampleFile(dirFileName);
			} catch (DirectoryException e) {
				System.out.println ("Error while generating sample XML file.  Exception: " + e);
				e.printStackTrace();
				return;
			}
			break;
		case OPERATION_PRINT_XML:
			try {
			  displayXML(dirFileName);
			} catch (DirectoryException e) {
				System.out.println ("Error while displaying XML representation.  Exception: " + e);
				e.printStackTrace();
			}
			break;
		default:
			System.err.println ("Unknown operation: " + operation + "; " + args[1]);
		}
	}
	
	private static void displayXML(String dirFileName) throws DirectoryException {
		
		// Rejects missing or undersized files before any LocalFile is built, since the LocalFile
		// constructor would otherwise create an empty file.
		checkFileValidity(dirFileName);
		
		// mode 1 = read only
		LocalFile file = 
			new LocalFile(dirFileName, (byte) 1, 524288L);
		DirectoryManager directoryManager = DirectoryManager.getBackupFileInstance(file);
		Directory directory = directoryManager.getDirectory();
		
		try {
			// Opening before touching the header lets the header and sync read through an open
			// handle. The finally block closes it even if the XML step throws.
			directory.getFile().open();
			directory.getDirectoryHeader().setToInitialize(true);
			directory.sync();
			
			System.out.println ("<persistentStorage>");

			System.out.print (directory.toXML("\t"));

			System.out.println ("</persistentStorage>");
			
		} finally {
			directory.getFile().close();
		}
		
	}

	private static void checkFileValidity(String fileName) throws DirectoryException{
		File f = new File(fileName);
		if (!f.exists()){
			throw new DirectoryException("File " + fileName + " doesn't exist.");
		}
		long fileLength = f.length();
		// 308224 bytes is 301 × 1024, the 301 KB quoted in the message. A 200000-byte file fails
		// here and reports 195 KB.
		if (fileLength < 308224L){
			throw new DirectoryException(
					"File doesn't seem to have valid data (only " + (fileLength / 1024) + 
					" KB).  A valid file would be at least 301 KB.");
		}
	}

	public static void generateSampleFile(String dirFileName) throws DirectoryException {

		// mode 2 = read/write
		LocalFile file = new LocalFile(dirFileName, (byte) 2, 524288L);
		DirectoryManager directoryManager = DirectoryManager.getBackupFileInstance(file);
		Directory directory = directoryManager.getDirectory();
		
		try {
			// Mode 2 lets sync write the queued objects. The header is marked before filling, so
			// the objects are placed under a freshly initialized layout.
			directory.getFile().open();
			directory.getDirectoryHeader().setToInitialize(true);
			fillObjects(directory);
			directory.sync();
		}
		finally {
			directory.getFile().close();
		}
	}
	
	private static void fillObjects(Directory directory) throws DirectoryException {
		
		// Virtual Switch data
		DirectoryObject newObject = new VSwitchData();
		Map vswitchMap = new HashMap();
		// Keys are UnsignedInt8 values 0 to 5, each mapped to "VSwitch" plus the same number,
		// giving six entries.
		for(int i = 0; i < 6; i++) {
			vswitchMap.put(new UnsignedInt8((short) i), "VSwitch" + i);
		}
		newObject.setData((byte) 1, vswitchMap);
		directory.setObject(newObject);

		// VMemPool Data
		newObject = new VMemPoolData();
		Map vmemPoolMap = new HashMap<UnsignedInt8, List>();
		
		// The list order is id, page size, total pages, min pool size, max pool size, name. The
		// map is keyed by the same id object that heads the list.
		List memPoollist = new ArrayList();
		UnsignedInt8 mem_id = new UnsignedInt8((short)1);
		memPoollist.add(mem_id);
		memPoollist.add(new UnsignedInt32(200L)); // Page Size
		memPoollist.add(new UnsignedInt32(1000L)); // Total Pages
		memPoollist.add(new UnsignedInt16(5)); // Min Pool size
		memPoollist.add(new UnsignedInt16(10)); // Max Pool Size
		memPoollist.add("DefaultMemoryPool"); // Pool name
		
		vmemPoolMap.put(mem_id, memPoollist);
		newObject.setData((byte) 1, vmemPoolMap);
		directory.setObject(newObject);

		// Registry
		newObject = new Registry();
		setTestData((Registry) newObject);
		directory.setObject(newObject);
		
	}

	private static void setTestData(Registry registry) {

		registry.put(MS_CEC_NAME, MY_CEC);
		// Added before the type-coverage loop, so the registry holds these two entries plus the 11
		// paired keys.
		registry.put(MS_CEC_SERIAL, Long.valueOf(MY_CEC_SERIAL));
		for (int x = 0, n = typeCoverageKeys.length; x < n; x++){
			registry.put(typeCoverageKeys[x], typeCoverageValues[x]);
		}
		
	}

}
