/*
 * Runs a command-line client that talks to a remote file server over one TCP socket per command,
 * using request/response packets sent with writePacket and answered by readPacket. Every operation
 * begins with openConnection, whose handshake stores the server's feature code in
 * serverFeatureCode. Later steps check that code: below 0x20000 the client limits file types and
 * sets an override flag on file opens, and below 0x30000 it refuses to scan. main chooses among
 * listing files, copying one file into a local directory, and scanning a remote file for a byte
 * pattern. Each of these ends with closeConnection, which also closes the socket.
 */
package com.ibm.hsc.filesvr;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Each instance owns the socket handed to its constructor, and its file-list, read and scan
 * methods all run over that one connection.
 */
public class FsClient extends FsConnection
{
	/**
	 * Feature code reported by the server in the last openConnection reply. It stays 0 until a
	 * handshake succeeds, so methods run before one take the oldest-server paths and refuse to
	 * scan.
	 */
	private int serverFeatureCode = 0x00;

	/**
	 * PC File Server Client main.
	 */
	public static void main(String args[])
	{
        //-----------------------------------------------------------------
		FsOptions options = FsSystem.processArgs(args);
		// A help request or an options set that failed validation prints usage and stops before
		// any socket is opened.
		if ((options.helpSelected() == true) || (options.isValid() == false))
		{
			options.printClientHelp();
			return;
		}
		// Every command needs a host, so without one nothing else is tried.
		if (options.hmcSelected() == false)
		{
			System.out.println("Please specify a name or IP address for the host");
			options.printClientHelp();
			return;
		}

		// The first socket is opened here so that a bad host name or an unreachable port is
		// reported once, before any command runs.
		Socket fsSocket = null;
		try
		{
			fsSocket = new Socket(options.getHmc(), options.getPort());
		}
		catch (UnknownHostException e)
		{
			// With tracing on, the full exception and stack are shown; otherwise only a short
			// message naming the host is printed.
			if (FsSystem.isTraceOn())
			{
				System.out.println("UnknownHostException: " + e);
				e.printStackTrace();
			}
			else
			{
				System.out.println("Invalid host name: " + options.getHmc());
			}
			return;
		}
		catch (IOException e)
		{
			if ( FsSystem.isTraceOn() )
			{
				System.out.println("IOException: " + e);
				e.printStackTrace();
			}
			else
			{
				System.out.println("IO Error: " + e.getMessage());
			}
			return;
		}
		try
		{
			boolean validCommandSpecified = false;

			// The constructor only wraps the socket; no packet is exchanged until a command method
			// calls openConnection.
			FsClient client = new FsClient(fsSocket);
			// List, read and scan are independent checks, so several selected commands run in turn,
			// each on its own connection.
			if (options.listSelected() == true)
			{
				client.printFileList(options.getFileType());
				validCommandSpecified = true;
			}
			if (options.readSelected() == true)
			{
				// The list command closes its connection, so read needs a fresh one.
				if (validCommandSpecified == true)
				{
					client = new FsClient(new Socket(options.getHmc(), options.getPort()));
				}
				client.readFile(options.getFileName(), options.getOutputDir());
				validCommandSpecified = true;
			}
			if (options.scanSelected() == true)
			{
				// List and read close their connection, so scan needs a fresh one.
				if (validCommandSpecified == true)
				{
					client = new FsClient(new Socket(options.getHmc(), options.getPort()));
				}
			  	// The literal scan string "runscantest" does not scan for that text; it runs the
			  	// fixed test sequence against the named file instead.
			  	if ( options.getScanString().equals("runscantest") )
				{
					client.runScanTests(options.getFileName());
				}
				else
				{
			    	client.scanFile(options.getFileName(), options.getScanString());
				}
				validCommandSpecified = true;
			}
			// If no command was selected, nothing is sent on the open socket and usage is printed.
			if (validCommandSpecified == false)
			{
			    options.printClientHelp();
			}
		}
		catch (Exception e)
		{
			System.out.println("FsClient.main: Exception caught");
			e.printStackTrace();
		}
	}

    /**
     * Passes the socket to FsConnection, which can reject it with FsException; no handshake
     * happens here.
     */
    public FsClient(Socket socket) throws FsException
    {
        super(socket);
    }

	/**
	 * Convenience form for main: performs the handshake, scans with a fresh default filter, then
	 * closes the connection. Any exception is traced and swallowed, so the caller gets no result.
	 */
	public void scanFile(String hmcFile, String scanString)
	{
		try
		{
			openConnection();
			FsScanFilter scanFilter = new FsScanFilter();

			// The scan result is discarded here, since the three-argument form has already printed
			// it.
			scanFile(hmcFile, scanString, scanFilter);
			closeConnection();
		}
		catch (Exception e)
		{
			trace("FsClient.scanFile: Exception caught", e);
		}
	}

	/**
	 * Scans an already handshaken connection: opens the remote file, sends one scan request
	 * carrying the pattern bytes and filter, and reads one reply. It returns the server's scan
	 * return code only when the reply is a scan response with packet return code 0; every other
	 * path, including exceptions, returns -1.
	 */
	public byte scanFile(String hmcFile, String scanString,
						 FsScanFilter scanFilter)
	{
		try
		{
			System.out.println("Scanning " + hmcFile + " for " + scanString);
			// Scanning needs a server feature code of at least 0x30000; the value 0 left by a
			// missing handshake also lands here.
			if (serverFeatureCode < 0x30000)
			{
				System.out.println("Server does not support scanning: " +
								   Integer.toHexString(0x30000) +
								   ", " +
								   Integer.toHexString(serverFeatureCode));
				return -1;
			}
			long fileHandle = openRemoteFile(hmcFile);
			FsScanRequestPacket scanRequestPacket =
				new FsScanRequestPacket(this);
			scanRequestPacket.setFileHandle(fileHandle);

			// The pattern is sent as bytes: plain text as US-ASCII, or a "0x" string as raw bytes;
			// see getBytes.
			byte[] scanData = getBytes(scanString);
			if (scanData == null)
			{
				System.out.println("FsClient.scanFile: getBytes failed");
				return -1;
			}
			scanRequestPacket.setScanData(scanData);
			scanRequestPacket.setScanFilter(scanFilter);
			System.out.println("FsClient.scanFile: sending scan packet for " +
							   scanString);
			writePacket(scanRequestPacket);

			FsPacket fsPacket = readPacket();
			// Both the packet type and a zero packet return code are required, because a failed
			// scan may come back as another packet type or with a nonzero code.
			if ( (fsPacket instanceof FsScanResponsePacket) &&
				(fsPacket.getReturnCode() == 0x00) )
			{
				FsScanResponsePacket scanResponsePacket =
					(FsScanResponsePacket)fsPacket;
				System.out.println("FsClient.scanFile: got response packet for "
								   + scanString);
				System.out.println("FsClient.scanFile: rc = " +
								  scanResponsePacket.getScanReturnCode() +
								  ", matchoffset = " +
								  Long.toHexString(
									  scanResponsePacket.getMatchOffset()));

				// The scan return code from the server is what runScanTests compares against its
				// expected values.
				return scanResponsePacket.getScanReturnCode();
			}
			else
			{
				System.out.println("FsClient.scanFile: Expected " +
								   "FsScanResponsePacket, received opcode = " +
								   fsPacket.getOpCode() +
								   " with return code = " +
                                   Integer.toHexString(
                                               fsPacket.getReturnCode()));
			}
		}
		catch (Exception e)
		{
			trace("FsClient.scanFile: Exception caught", e);
		}
		return -1;
	}

	/**
	 * This method performs various tests of our scan capabilities.  Only
	 * useful for debugging on real HMC files since it assumes GENNAKER and
	 * DIGGLES are in the file.  On a pseudo/debug file these strings are
	 * unlikely to be found.
	 */

	private void runScanTests(String fileName)
	{
		// One filter object is reused for every case, so each case calls clear() before setting
		// its own options to avoid carrying over direction, wrap, offsets or limits from the
		// previous case.
		FsScanFilter testScanFilter = new FsScanFilter();

		try
		{
			// A single handshake serves every case below; each scanFile call opens the file again
			// on this same connection.
			openConnection();

			// Base scan - should find GENNAKER, not file too big, etc.

			testScanFilter.clear();
			System.out.println("\nrunScanTests - scanning for GENNAKER");
			// The sequence treats 0 as a match; cases that expect no match look for 1, the timeout
			// case for 4, and the interrupt case for 2.
			if (scanFile(fileName, "GENNAKER", testScanFilter) != 0)
			{
				System.out.println("FAILURE!!!");
			}

			// Scan should not find data

			testScanFilter.clear();
			System.out.println("\nrunScanTests - scanning for DIGGLES");
			if (scanFile(fileName, "DIGGLES", testScanFilter) != 1)
			{
				System.out.println("FAILURE!!!  Data not found failed");
			}

			// Scan for a hex string.  Should find data.

			testScanFilter.clear();
			System.out.println("\nrunScanTests - scanning for 0xfe00f10e01000000");
			if (scanFile(fileName, "0xfe00f10e01000000", testScanFilter) != 0)
			{
				System.out.println("FAILURE!!!");
			}


			// Test scan backward.  Should find GENNAKER.

			testScanFilter.clear();
			testScanFilter.setScanBackwards();
			System.out.println("\nrunScanTests - scanning backward for " +
							   "GENNAKER");
			if (scanFile(fileName, "GENNAKER", testScanFilter) != 0)
			{
				System.out.println("FAILURE!!!");
			}


			// Test wrap.  Should find GENNAKER.

			testScanFilter.clear();
			// The wrap cases start the scan at a fixed offset and enable wrap, so a match before
			// that offset can only be reached by wrapping around the file.
			testScanFilter.setFileOffset(22200832L);
			testScanFilter.setFileWrap();
			System.out.println("\nrunScanTests - scanning for GENNAKER with " +
							   "file wrap");
			if (scanFile(fileName, "GENNAKER", testScanFilter) != 0)
			{
				System.out.println("FAILURE!!!");
			}


			// Test wrap and scan backwards.  Should find GENNAKER.

			testScanFilter.clear();
			testScanFilter.setFileOffset(196000L);
			testScanFilter.setFileWrap();
			testScanFilter.setScanBackwards();
			System.out.println("\nrunScanTests - scanning backward for " +
							   "GENNAKER with file wrap");
			if (scanFile(fileName, "GENNAKER", testScanFilter) != 0)
			{
				System.out.println("FAILURE!!!");
			}


			// Test ignoring ascii case.  GENNAKER is already tested to work,
			// so this should find gennaker.

			testScanFilter.clear();
			testScanFilter.setIgnoreAsciiCase();
			System.out.println("\nrunScanTests - scanning for gennaker");
			if (scanFile(fileName, "gennaker", testScanFilter) != 0)
			{
				System.out.println("FAILURE!!!");
			}


			// Same as above, scanning backwards.

			testScanFilter.clear();
			testScanFilter.setIgnoreAsciiCase();
			testScanFilter.setScanBackwards();
			System.out.println("\nrunScanTests - scanning for gennaker");
			if (scanFile(fileName, "gennaker", testScanFilter) != 0)
			{
				System.out.println("FAILURE!!!");
			}


			// Test scan size.  Check if we find or don't find by specifying
			// the scan size.

			testScanFilter.clear();
			// Starting at offset 22200000 with a scan size of 1000 covers bytes 22200000 to
			// 22200999. The next case starts at 22200832 with the same size, and it expects no
			// match, so the two cases together check that the size limit is honoured.
			testScanFilter.setFileOffset(22200000L);
			testScanFilter.setScanSize(1000L);
			System.out.println("\nrunScanTests - test scan size found for " +
							   "GENNAKER");
			if (scanFile(fileName, "GENNAKER", testScanFilter) != 0)
			{
				System.out.println("FAILURE!!! Scan size found failed");
			}

			testScanFilter.clear();
			testScanFilter.setFileOffset(22200832L);
			testScanFilter.setScanSize(1000L);
			System.out.println("\nrunScanTests - test scan size not found " +
							   "for GENNAKER");
			if (scanFile(fileName, "GENNAKER", testScanFilter) != 1)
			{
				System.out.println("FAILURE!!! Scan size not found failed");
			}

			// Test timeout.  Should fail scanning for DIGGLES because of
			// timeout.

			testScanFilter.clear();
			// A one-second limit on a pattern the file is expected not to contain should end the
			// scan through the timeout, not through reaching the end of the file.
			testScanFilter.setTimeOutSeconds(1L);
			System.out.println("\nrunScanTests - timeout scanning for DIGGLES");
			if (scanFile(fileName, "DIGGLES", testScanFilter) != 4)
			{
				System.out.println("FAILURE!!! Timeout failed");
			}

			// Scan with interrupt.  Should get a scan interrupted because
			// DIGGLES isn't found.

			testScanFilter.clear();
			System.out.println("\nrunScanTests - interrupt scanning for DIGGLES");
			// Uses sendScanInterrupt rather than scanFile, so the scan is stopped by an interrupt
			// request.
			if (sendScanInterrupt(fileName, "DIGGLES", testScanFilter) != 2)
			{
				System.out.println("FAILURE!!!  Scan interrupt failed");
			}

			// The connection is closed only if every case ran without throwing; an exception skips
			// this and is only printed.
			closeConnection();
		}
		catch (Exception e)
		{
			System.out.println("FsClient.runScanTests - Exception: " + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * This method sends a scan packet to begin a scan and then sends a scan
	 * interrupt request packet.
	 */

	private byte sendScanInterrupt(String hmcFile, String scanString,
								   FsScanFilter scanFilter)
	{
		try
		{
			System.out.println("Scanning " + hmcFile + " for " + scanString);
			if (serverFeatureCode < 0x30000)
			{
				System.out.println("Server does not support scanning: " +
								   Integer.toHexString(0x30000) +
								   ", " +
								   Integer.toHexString(serverFeatureCode));
				return -1;
			}
			long fileHandle = openRemoteFile(hmcFile);
			// A handle below zero means openRemoteFile did not get an open response, so no scan is
			// sent.
			if (fileHandle < 0) return (byte)-1;
			FsScanRequestPacket scanRequestPacket =
				new FsScanRequestPacket(this);
			scanRequestPacket.setFileHandle(fileHandle);

			byte[] scanData = getBytes(scanString);
			if (scanData == null)
			{
				System.out.println("FsClient.sendScanInterrupt: getBytes failed");
				return -1;
			}
			scanRequestPacket.setScanData(scanData);
			scanRequestPacket.setScanFilter(scanFilter);
			System.out.println("FsClient.sendScanInterrupt: sending scan packet");
			writePacket(scanRequestPacket);

			FsScanInterruptRequestPacket scanInterruptRequestPacket =
				new FsScanInterruptRequestPacket(this, fileHandle);
			// The interrupt names the same file handle, which is how the server can tie it to the
			// scan just started.
			writePacket(scanInterruptRequestPacket);

			FsPacket fsPacket = readPacket();
			if (fsPacket instanceof FsScanResponsePacket)
			{
				FsScanResponsePacket scanResponsePacket =
					(FsScanResponsePacket)fsPacket;
				System.out.println("FsClient.sendScanInterrupt: rc = " +
								  scanResponsePacket.getScanReturnCode() +
								  ", matchoffset = " +
								  Long.toHexString(
									  scanResponsePacket.getMatchOffset()));

				return scanResponsePacket.getScanReturnCode();
			}
			else
			{
				System.out.println("FsClient.sendScanInterrupt: Expected " +
								   "FsScanResponsePacket, received opcode = " +
								   fsPacket.getOpCode() +
								   " with return code = " +
								   fsPacket.getReturnCode());
			}
		}
		catch (Exception e)
		{
			trace("FsClient.sendScanInterrupt: Exception caught", e);
		}
		return -1;
	}

	/**
	 * Converts a string representation of the scan data into a byte array.
	 * String can represent ascii data or hex numbers (0x followed by even
	 * number of characters)
	 */

	private byte[] getBytes(String data)
	{
		// Check if this is an ascii string

		if (data.indexOf("0x") != 0)
		{
			try
			{
				return data.getBytes("US-ASCII");
			}
			catch (UnsupportedEncodingException e)
			{
				// Non fatal

				System.out.println("System doesn't support US-ASCII");
				return null;
			}
		}

		// Otherwise, it is assumed its a hex number begining with 0x and must
		// have an even number of characters

		String hexString = data.substring(2).toUpperCase();

		int hexStringLen = hexString.length();
		int bufLen = hexStringLen / 2;
		// Integer division drops a leftover digit, so doubling the length back detects an odd
		// count; "0x" alone passes with a zero-length result.
		if (bufLen * 2 != hexStringLen)
		{
			System.out.println("Invalid hex number: " + data);
			return null;
		}

		byte[] buffer = new byte[bufLen];
		int bufPos = 0;
		try
		{
			while (hexString.length() > 0)
			{
				// Each pair is parsed as 0 to 255, and byteValue keeps the low eight bits, so for
				// example "FE" is stored as the byte -2.
				Integer tmpInt = Integer.valueOf(hexString.substring(0, 2), 16);
				buffer[bufPos] = tmpInt.byteValue();
				hexString = hexString.substring(2);
				bufPos++;
			}
		}
		catch (NumberFormatException e)
		{
			System.out.println("getBytes hit an exception: " + e.getMessage());
			return null;
		}
		return buffer;
	}

	/**
	 * Fetches the list on its own connection, then prints one line per entry. The size is shown in
	 * MB truncated to two decimals: 5000000 bytes / 1048576 = 4.768..., times 100 is 476.8, cast
	 * to 476, then divided by 100 gives 4.76.
	 */
	public void printFileList(int fileType)
    {
		FsFileDescriptor[] fileList = getFileList(false, fileType);
		double fileSize = 0;
		double sizeDivisor = 1024.0 * 1024.0;
		// getFileList returns null for an unsupported type or when an exception came before the
		// list was built; an empty reply gives an empty array and prints "Retrieved 0 files".
		if (fileList == null)
		{
			System.out.println("Error retrieving file list");
			return;
		}
		System.out.println("Retrieved " + fileList.length + " files:");
		System.out.println();

		System.out.println("File name   File size   File date");
		for (int i = 0; i < fileList.length; i++)
		{
			if ( fileList[i] != null )
			{
				fileSize = (double) ((int)( ( (double) fileList[i].getSize() /
				sizeDivisor ) * 100 ) ) / 100;
				System.out.println(i + ": " + fileList[i].getName() + "  " +
								   fileSize + "MB   " + fileList[i].getDateString());
			}
			else
			{
				trace(i + ": null file name");
			}
		}
	}

	// If keepOpen is specified, [openConnection] must be called in advance
	public FsFileDescriptor[] getFileList(boolean keepOpen, int fileType)
    {
		FsFileDescriptor[] fileList = null;
		Hashtable fileListHash = null;

		try
		{
			if (keepOpen == false) {
				openConnection();
			}
			// For servers below 0x20000, type 0 is rewritten to 1 and any type other than 0 or 1
			// is refused with null before a request is sent.
			if (serverFeatureCode < 0x20000)
			{
				// Older servers only accept file type 1; type 0 is mapped to it
				if (fileType == 0)
				{
					fileType = 1;
				}
				else if (fileType != 1)
				{
					System.out.println("The host does not support this file type");
					return null;
				}
			}
			FsFileListRequestPacket fsFileListRequestPacket = new FsFileListRequestPacket(this, fileType);
			fsFileListRequestPacket.setFileListFormat(3);
			writePacket(fsFileListRequestPacket);

            FsPacket fsPacket = readPacket();
            if (fsPacket instanceof FsFileListResponsePacket)
            {
                FsFileListResponsePacket fsFileListResponsePacket = (FsFileListResponsePacket) fsPacket;
                trace("FsClient.getFileList: Number of files returned = " + fsFileListResponsePacket.getNumFiles());
                fsFileListResponsePacket.printFileListInfo();
                fileListHash = fsFileListResponsePacket.getFileListHash();
            }
            else
            {
                trace("FsClient.getFileList: Expected FsFileListResponsePacket, received opcode = " +
					fsPacket.getOpCode() + " with return code = " + fsPacket.getReturnCode());
            }
            // A missing or wrong reply and an empty table both produce an empty array, never null,
            // so callers cannot tell these two cases apart from the result.
            if ( (fileListHash == null) || (fileListHash.size() == 0) )
            {
				fileList = new FsFileDescriptor[0];
            }
            else
            {
				fileList = new FsFileDescriptor[fileListHash.size()];
				Enumeration e = fileListHash.elements();
				// The length check keeps the copy inside the array even if the enumeration were to
				// yield more entries than size() reported.
				for(int i = 0; e.hasMoreElements() && (i < fileList.length); i++)
				{
					fileList[i] = (FsFileDescriptor) e.nextElement();
				}
            }
            if (!keepOpen) {
            	closeConnection();
            }
		}
		catch (Exception e)
        {
			trace("FsClient.getFileList: Exception caught", e);
		}
		return fileList;
	}

	/**
	 * Handshake that must come first on each connection. It announces this client's feature code
	 * 0x30000 and records the server's feature code. If the reply is of another type, it is only
	 * traced and serverFeatureCode keeps its old value, so later checks work with a stale or zero
	 * code.
	 */
	public void openConnection() throws FsException
	{
		FsConnectionInfoResponsePacket fsConnectionInfoResponsePacket = null;

		FsConnectionInfoRequestPacket fsConnectionInfoRequestPacket = new FsConnectionInfoRequestPacket(this);
		fsConnectionInfoRequestPacket.setPacketSignature(0x46530001);
		fsConnectionInfoRequestPacket.setPacketFeatureCode(0x30000);
		writePacket(fsConnectionInfoRequestPacket);

		FsPacket fsPacket = readPacket();
		if (fsPacket instanceof FsConnectionInfoResponsePacket)
		{
			fsConnectionInfoResponsePacket = (FsConnectionInfoResponsePacket) fsPacket;
			trace("FsClient.openConnection: Packet signature = " + Integer.toHexString(fsConnectionInfoResponsePacket.getPacketSignature()));
			trace("FsClient.openConnection: Packet feature code = " + Integer.toHexString(fsConnectionInfoResponsePacket.getPacketFeatureCode()));
            trace("FsClient.openConnection: Server id = " + fsConnectionInfoResponsePacket.getServerId());
			trace("FsClient.openConnection: Socket id = " + fsConnectionInfoResponsePacket.getSocketId());

			serverFeatureCode = fsConnectionInfoResponsePacket.getPacketFeatureCode();
		}
		else
		{
			trace("FsClient.openConnection: Expected FsConnectionInfoResponsePacket, received opcode = " +
				fsPacket.getOpCode() + " with return code = " + fsPacket.getReturnCode());
		}

	}

	/**
	 * Sends the close request and reads the reply, which is only traced whatever its return code.
	 * It then calls close() to close the local side, so this instance cannot be used again and
	 * main creates a new client for each further command.
	 */
	public void closeConnection() throws FsException
	{
		FsConnectionCloseResponsePacket fsConnectionCloseResponsePacket = null;

		FsConnectionCloseRequestPacket fsConnectionCloseRequestPacket = new FsConnectionCloseRequestPacket(this);
		writePacket(fsConnectionCloseRequestPacket);

		FsPacket fsPacket = readPacket();
		if (fsPacket instanceof FsConnectionCloseResponsePacket)
		{
			fsConnectionCloseResponsePacket = (FsConnectionCloseResponsePacket) fsPacket;
			if (fsConnectionCloseResponsePacket.getReturnCode() == 0x00)
			{
				trace("FsClient.closeConnection: Connection closed successfully");
			}
			else
			{
				trace("FsClient.closeConnection: Failure closing connection = " + fsConnectionCloseResponsePacket.getReturnCode());
			}
		}
		else
		{
			trace("FsClient.closeConnection: Expected FsConnectionCloseResponsePacket, received opcode = " +
				fsPacket.getOpCode() + " with return code = " + fsPacket.getReturnCode());
		}
		close();
	}

	/**
	 * The path is built by plain concatenation, so outputDir must end with a separator: "out/"
	 * plus "a.dmp" gives "out/a.dmp", while "out" would give "outa.dmp". The mkdirs result is not
	 * checked; an unwritable target shows up as FileNotFoundException, which returns null.
	 */
	public FileOutputStream openLocalFile(String outputDir, String fileName)
	{
		FileOutputStream writer = null;
		try
		{
			//create if necessary
			File file = new File(outputDir);
			if ( !file.exists() )
			{
				file.mkdirs();
			}
			writer = new FileOutputStream(outputDir + fileName);
			if (writer == null)
			{
				System.out.println("WRITER IS NULL!!!");
			}
		}
		catch (FileNotFoundException e)
		{
			if ( FsSystem.isTraceOn() )
			{
				trace("FsClient.openLocalFile: FileNotFoundException - " + e);
			}
			else
			{
				System.out.println("Cannot write to local file: " +
								   outputDir + fileName );
			}
			return null;
		}
		return writer;
	}

	/**
	 * Requests a file open and returns the server's handle, or -1 when the reply is not an open
	 * response. It needs a prior handshake, because the override flag depends on
	 * serverFeatureCode.
	 */
	public long openRemoteFile(String fileName) throws FsException
	{
		FsFileOpenResponsePacket fsFileOpenResponsePacket = null;
		long fileHandle = -1;

		// Servers below feature level 0x20000 need the override flag set
		int crcOverride = 0x00;
		// Same rule as in readFile: servers below 0x20000 get the override flag set to 1.
		if (serverFeatureCode < 0x20000)
		{
			crcOverride = 0x01;
		}
		FsFileOpenRequestPacket fsFileOpenRequestPacket =
                new FsFileOpenRequestPacket(this, 1, crcOverride, fileName);
		writePacket(fsFileOpenRequestPacket);

		FsPacket fsPacket = readPacket();
		if (fsPacket instanceof FsFileOpenResponsePacket)
		{
			fsFileOpenResponsePacket = (FsFileOpenResponsePacket) fsPacket;
			fileHandle = fsFileOpenResponsePacket.getFileHandle();
		}
		else
		{
			if ( FsSystem.isTraceOn() )
			{
				trace("FsClient.readFile: Expected FsFileOpenResponsePacket, received opcode = " +
					fsPacket.getOpCode() + " with return code = " + fsPacket.getReturnCode());
			}
			else
			{
				System.out.println("Could not open file: " +
							   fileName + " on host");
			}
		}

		return fileHandle;
	}

	/**
	 * Copies one remote file into outputDir over its own connection: handshake, open, then
	 * repeated reads of 0x100000 bytes at increasing offsets. Each chunk is appended to the local
	 * file, after which the local file is closed, the remote file is closed and the connection is
	 * closed. Errors are traced and not thrown.
	 */
	public void readFile(String fileName, String outputDir)
	{
		FsFileOpenResponsePacket fsFileOpenResponsePacket = null;
		FsFileReadResponsePacket fsFileReadResponsePacket = null;
		FsFileCloseResponsePacket fsFileCloseResponsePacket = null;

		try
		{
			openConnection();
			trace("FsClient.readFile: ***serverFeatureCode = " + serverFeatureCode);

			long fileHandle = -1;
			FileOutputStream writer = null;

			// Servers below feature level 0x20000 need the override flag set
			int crcOverride = 0x00;
			if (serverFeatureCode < 0x20000)
			{
				crcOverride = 0x01;
			}
			FsFileOpenRequestPacket fsFileOpenRequestPacket =
				new FsFileOpenRequestPacket(this,
                    1,
					crcOverride,
					fileName);
			writePacket(fsFileOpenRequestPacket);

			FsPacket fsPacket = readPacket();
			if (fsPacket instanceof FsFileOpenResponsePacket)
			{
				fsFileOpenResponsePacket = (FsFileOpenResponsePacket) fsPacket;
				fileHandle = fsFileOpenResponsePacket.getFileHandle();
				trace("FsClient.readFile: File handle = " + Long.toHexString(fileHandle));

                writer = openLocalFile(outputDir, fileName);
				int fileOffset = 0x0000;
				int fileSize = 0x0;
				boolean readingData = true;
				int readLength = 0x100000;

				// The loop stops only when a reply is not a read response. Every read response,
				// even a short one, leads to a further request at the next offset, and the offset
				// advances by the full readLength whatever was returned.
				while (readingData == true)
				{
					FsFileReadRequestPacket fsFileReadRequestPacket =
						new FsFileReadRequestPacket(this, fileOffset, readLength, fileHandle);
					writePacket(fsFileReadRequestPacket);

					fsPacket = readPacket();
					if (fsPacket instanceof FsFileReadResponsePacket)
					{
						fsFileReadResponsePacket = (FsFileReadResponsePacket) fsPacket;

						trace("FsClient.readFile: Bytes read from file = " +
							fsFileReadResponsePacket.getReadLength());

						// writer comes from openLocalFile and is null if the local file could not
						// be created; the write then throws and the catch below ends the transfer.
						writer.write(fsFileReadResponsePacket.getReadBytes());
						// The byte count is kept only when tracing is off, so with tracing on the
						// final "bytes transfered" line reports 0.
						if ( FsSystem.isTraceOn() == false )
						{
							fileSize = fileSize + fsFileReadResponsePacket.getReadLength();
							// Dividing by readLength (0x100000 = 1048576) gives whole megabytes;
							// for example, 3,500,000 bytes prints as 3 MB.
							System.out.print("\rRead " + fileSize / readLength + " MB so far.");
							System.out.flush();
						}
					}
					else
					{
						trace("FsClient.readFile: Expected FsFileReadResponsePacket, received opcode = " +
							fsPacket.getOpCode() + " with return code = " +
							fsPacket.getReturnCode());
						readingData = false;
					}
					fileOffset = fileOffset + readLength;
				}
				if ( FsSystem.isTraceOn() == false )
				{
				    System.out.println();
				}
				System.out.println(fileSize + " bytes transfered");
				writer.close();

				// The remote file is closed only after the local file has been closed, and only if
				// the open itself succeeded.
				FsFileCloseRequestPacket fsFileCloseRequestPacket =
					new FsFileCloseRequestPacket(this, fileHandle);
				writePacket(fsFileCloseRequestPacket);
				fsPacket = readPacket();
				if (fsPacket instanceof FsFileCloseResponsePacket)
				{
					fsFileCloseResponsePacket = (FsFileCloseResponsePacket) fsPacket;
					if (fsFileCloseResponsePacket.getReturnCode() == 0x00)
					{
						trace("FsClient.readFile: File closed successfully");
					}
					else
					{
						trace("FsClient.readFile: Failure closing file = " +
							fsFileCloseResponsePacket.getReturnCode());
					}
				}
				else
				{
					trace("FsClient.readFile: Expected FsFileCloseResponsePacket, received opcode = " +
						fsPacket.getOpCode() + " with return code = " + fsPacket.getReturnCode());
				}
			}
			else
			{
				if ( FsSystem.isTraceOn() )
				{
					trace("FsClient.readFile: Expected FsFileOpenResponsePacket, received opcode = " +
						fsPacket.getOpCode() + " with return code = " + fsPacket.getReturnCode());
				}
				else
				{
					System.out.println("Could not open file: " + fileName + " on host");
				}
			}
			// Reached on both the success path and the open-failure path, but skipped if an
			// exception was thrown, in which case the socket is left open.
			closeConnection();
		}
		catch (Exception e)
		{
			trace("FsClient.readFile: Exception caught: " + e);
			if ( FsSystem.isTraceOn() )
			{
				e.printStackTrace();
			}
		}
	}

}
