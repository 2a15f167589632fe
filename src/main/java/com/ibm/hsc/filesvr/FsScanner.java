package com.ibm.hsc.filesvr;

import java.io.IOException;
import java.io.RandomAccessFile;

public class FsScanner extends Thread {

	/**
	 * Constructor Builds a FsScanner
	 * 
	 * @param	xConnection is the network connection to use
	 * @param	xRequest is the packet which requested the scan
	 */
	public FsScanner(FsConnection xConnection, FsScanRequestPacket xRequest) {
		
		this.xConnection	= xConnection;
		this.xRequest		= xRequest;
	}
	
	
	
	/**
	 * startScan
	 * 
	 * Checks the direction of the scan, the file handle
	 * then starts the scan
	 * 
	 * @exception FsException for invalid file handles
	 */
	private void startScan() throws FsException {
	
		FsScanFilter	xFilter			= xRequest.getScanFilter();
		FsScannerTimeout	xTimeout	= null;
		
		// Start timeout if specified
		
		if (xFilter.isTimeOuttSet()) {
			
			xTimeout	= new FsScannerTimeout(this, xFilter.getTimeoutSeconds());
			xTimeout.start();
			
			xConnection.trace("Timeout thread started");
		}
		
		
		// Are we going forward or backward ?
		
		long	xFoundOffset	= -1;
		try {
			if (xFilter.isScanBackwardSet()) {
				xFoundOffset = startScanBackward();
			} else {
				xFoundOffset = startScanForward();
			}
		} finally {
			// Get rid of timeout thread
			
			if ((xTimeout != null) && (xTimedOut == false)) {
				
				xTimeout.interrupt();
			}
			
			// Clear scan
			xConnection.removeRunningScan(xRequest.getFileHandle());
		}
		
		// Send response packet
		
		if (xFoundOffset >= 0) {
			
			sendResponse((byte) 0, xFoundOffset);
			
		} else {
			
			if (xTimedOut) {
				
				// Send timeout return code
				
				sendResponse((byte) 4, 0);
				
			} else {				
			
				// Just stopped or no more data to scan
				
				if (xStopSearching == false) {
			
					sendResponse((byte) 1, 0);
			
				} else {
				
					sendResponse((byte) 2, 0);
				}	
			}			
		}
	}
	
	
	/**
	 * run
	 * 
	 * Runs the scan and sends an error return code
	 * if it fails
	 */
	public void run() {
		
		try {
			
			// Do the scan
			
			startScan();
						
		} catch (FsException e) {
			
			xConnection.trace("startScan failed: " + e.getMessage());
			
			// Send error return code
			sendResponse((byte) 4, 0);
		}		
	}
	
	
	
	/**
	 * startScanForward
	 * 
	 * Scans a file for specific data starting from the
	 * beginning of the file or a given offset
	 * 
	 * @return	offset in the file where the data was found, or -1
	 * @exception FsException for invalid file handles or read errors
	 */
	private long startScanForward() throws FsException {
		
		byte[]	xScanData		= xRequest.getScanData();
		
		FsScanFilter	xFilter = xRequest.getScanFilter();
		
		// Get data to look for
		
		xConnection.trace("startScan - looking for " + xScanData.length + " bytes");

		String temp = "";
		for (int i=0;i<xScanData.length;i++) {
			temp += Integer.toHexString(xScanData[i]);
		}
		xConnection.trace("startScan - looking for = " + temp);
		
		// Find file
		
		RandomAccessFile			xFile	= xConnection.getOpenFile(xRequest.getFileHandle());
		if (xFile == null) {
			throw new FsException(FsException.FILE_NOT_OPEN);
		}
		
		// Check if offset was specified
		
		long	xFoundOffset	= -1;
		long			xOffset			= 0;
		if (xFilter.isFileOffsetSet()) {
		
			xOffset = xFilter.getFileOffset();
		}	
		
		// Do search
		
		try {
			long		xWrapSize	= 0;
			long		xEndOffset	= 0;
			
			// Scan size ?
			
			if (xFilter.isScanSizeSet()) {
				
				xEndOffset = xOffset + xFilter.getScanSize();
				if (xEndOffset > xFile.length()) {
					xWrapSize = xEndOffset - xFile.length();
					xEndOffset = xFile.length();
				}	
				
			} else {
				
				// File wrap scan ?
				
				if (xFilter.isFileWrapSet()) {
						
					xEndOffset = xFile.length();
					xWrapSize = xOffset;
					
				} else {
					
					xEndOffset	= xFile.length();
				}
			} 
			
			xConnection.trace("startScan - start= " + xOffset + " end= " + xEndOffset);
			
			xFoundOffset = getNextMatch(xFile, xScanData, xOffset, xEndOffset, xFilter.isIgnoreAsciiCaseSet());
				
			if ((xFoundOffset < 0) && (xFilter.isFileWrapSet()) && (xWrapSize > 0)) {
			
				// Wrap back to beginning of file
				
				if (xWrapSize > xOffset) {
						
					xWrapSize = xOffset;
				}
					
				xFoundOffset = getNextMatch(xFile, xScanData, 0, xWrapSize, xFilter.isIgnoreAsciiCaseSet());
			}				

		} catch (IOException e) {
			
			xConnection.trace("startScan - getNextMatch failed: " + e.getMessage());
			e.printStackTrace();
			throw new FsException(FsException.IO_FAILURE);
		}			
		return xFoundOffset;
	}
	
	
	/**
	 * startScanBackward
	 * 
	 * Scans a file for specific data starting from the
	 * end of the file or a given offset
	 * 
	 * @return	offset in the file where the data was found, or -1
	 * @exception FsException for invalid file handles or read errors
	 */
	private long startScanBackward() throws FsException {
		
		byte[]	xScanData		= xRequest.getScanData();
		
		FsScanFilter	xFilter = xRequest.getScanFilter();
		
		// Get data to look for
		
		xConnection.trace("startScanBackward - looking for " + xScanData.length + " bytes");

		String temp = "";
		for (int i=0;i<xScanData.length;i++) {
			temp += Integer.toHexString(xScanData[i]);
		}
		xConnection.trace("startScanBackward - looking for = " + temp);
		
		// Find file
		
		RandomAccessFile			xFile	= xConnection.getOpenFile(xRequest.getFileHandle());
		if (xFile == null) {
			throw new FsException(FsException.FILE_NOT_OPEN);
		}
		
		long	xFoundOffset	= -1;
		
		// Do search
		
		try {
			// Check if offset was specified
			
			long			xOffset			= xFile.length();
			if (xFilter.isFileOffsetSet()) {
			
				xOffset = xFilter.getFileOffset();
			}	
			
			long		xWrapSize	= 0;
			long		xEndOffset	= 0;
			
			// Scan size ?
			
			if (xFilter.isScanSizeSet()) {
				
				xEndOffset = xOffset - xFilter.getScanSize();
				if (xEndOffset < 0) {
					xWrapSize = 0 - xEndOffset;
					xEndOffset = 0;
				}	
				
			} else {
				
				// File wrap scan ?
				
				if (xFilter.isFileWrapSet()) {
						
					xEndOffset = 0;
					xWrapSize = xFile.length() - xOffset;
					
				} else {
					
					xEndOffset	= 0;
				}
			} 
			
			xConnection.trace("startScanBackward - start= " + xOffset + " end= " + xEndOffset);
			
			xFoundOffset = getNextMatchBackward(xFile, xScanData, xOffset, xEndOffset, xFilter.isIgnoreAsciiCaseSet());
				
			if ((xFoundOffset < 0) && (xFilter.isFileWrapSet()) && (xWrapSize > 0)) {
			
				// Wrap around to the end of the file
				
				if (xWrapSize > (xFile.length() - xOffset)) {
						
					xWrapSize = xFile.length() - xOffset;
				}
					
				xFoundOffset = getNextMatchBackward(xFile, xScanData, xFile.length(), xFile.length() - xWrapSize, xFilter.isIgnoreAsciiCaseSet());
			}				

		} catch (IOException e) {
			
			xConnection.trace("startScanBackward - getNextMatch failed: " + e.getMessage());
			e.printStackTrace();
			throw new FsException(FsException.IO_FAILURE);
		}			
		return xFoundOffset;
	}

	
	/**
	 * getNextMatch
	 * 
	 * Scans a file for specific data starting from the
	 * given offset up to the given end offset
	 * 
	 * @return	actual offset in the file where data was found, or -1
	 * @param		xFile is the file to read
	 * @param		xData is the data to look for
	 * @param		xStartOffset is where to start reading
	 * @param		xEndOffset is where to stop reading
	 * @param		xIgnoreCase is the ignore case flag
	 * @exception IOException if a read error occurs
	 */
	private long getNextMatch(RandomAccessFile xFile, byte[] xData, long xStartOffset, long xEndOffset, boolean xIgnoreCase) throws IOException {
		
		// Nothing to look for
		
		if (xData.length == 0) {
			
			return -1;
		}
		
		long	xChunkSize	= Math.max(256, xData.length);	// Page must be able to hold the data to look for
		long	xOffset		= xStartOffset;
		
		xConnection.trace("getNextMatch - endoffset = " + xEndOffset);
		
		// Ignore case by converting ASCII lowercase letters to uppercase
		
		if (xIgnoreCase) {
			
			// Uppercase all data
			
			for (int i = 0 ; i < xData.length ; i++) {
				
				if (xData[i] >= 0x61 && xData[i] <= 0x7a) {
					
					xData[i] -= 0x20;
				}
			}	
		}
		
		// Loop forward till all data has been checked
		
		while (xOffset < (xEndOffset - xData.length + 1)) {
			
			// Check if interrupted
			
			if (xStopSearching) {
				
				xConnection.trace("Stopping search");
				return -1;
			}
			
			// Adjust xChunkSize if need be
			
			if (xChunkSize > (xEndOffset - xOffset)) {
				
				xChunkSize = xEndOffset - xOffset;
			}
					
			// Read 1 page
			
			xFile.seek(xOffset);
			byte[] xPage = new byte[(int)xChunkSize];
			xFile.read(xPage);
			
			// Uppercase page if ignore case is set
			
			if (xIgnoreCase) {
				
				// Uppercase all data
				
				for (int i = 0 ; i < xPage.length ; i++) {
					
					if (xPage[i] >= 0x61 && xPage[i] <= 0x7a) {
						
						xPage[i] -= 0x20;
					}
				}	
			}
			
			// Search current page
			
			int xPageOffset = findForward(xData, xPage);
			if (xPageOffset != -1) {
				
				xConnection.trace("getNextMatch - index = " + xPageOffset);
				xConnection.trace("getNextMatch - startoffset = " + xOffset);
				return (xOffset + xPageOffset);
			}	
			
			// Move offset for next search
			
			xOffset += (xChunkSize - xData.length + 1);
			
		}
		
		// Not found in the whole file
		
		return -1;
	}	

	
	/**
	 * getNextMatchBackward
	 * 
	 * Scans a file for specific data starting from the
	 * given offset back to the given end offset
	 * 
	 * @return	actual offset in the file where data was found, or -1
	 * @param		xFile is the file to read
	 * @param		xData is the data to look for
	 * @param		xStartOffset is where to start reading
	 * @param		xEndOffset is where to stop reading
	 * @param		xIgnoreCase is the ignore case flag
	 * @exception IOException if a read error occurs
	 */
	private long getNextMatchBackward(RandomAccessFile xFile, byte[] xData, long xStartOffset, long xEndOffset, boolean xIgnoreCase) throws IOException {
		
		// Nothing to look for
		
		if (xData.length == 0) {
			
			return -1;
		}
		
		long	xChunkSize	= Math.max(256, xData.length);	// Page must be able to hold the data to look for
		long	xOffset		= xStartOffset;
		
		xConnection.trace("getNextMatchBackward - endoffset = " + xEndOffset);
		
		// Ignore case by converting ASCII lowercase letters to uppercase
		
		if (xIgnoreCase) {
			
			// Uppercase all data
			
			for (int i = 0 ; i < xData.length ; i++) {
				
				if (xData[i] >= 0x61 && xData[i] <= 0x7a) {
					
					xData[i] -= 0x20;
				}
			}	
		}
		
		// Loop backward till all data has been checked
		
		while (xOffset > (xEndOffset + xData.length - 1)) {
			
			// Check if interrupted
			
			if (xStopSearching) {
				
				xConnection.trace("Stopping search");
				return -1;
			}
			
			// Adjust xChunkSize if need be
			
			if (xChunkSize > (xOffset - xEndOffset)) {
				
				xChunkSize = xOffset - xEndOffset;
			}
					
			// Read 1 page
			
			xFile.seek(xOffset - xChunkSize);
			byte[] xPage = new byte[(int)xChunkSize];
			xFile.read(xPage);
			
			// Uppercase page if ignore case is set
			
			if (xIgnoreCase) {
				
				// Uppercase all data
				
				for (int i = 0 ; i < xPage.length ; i++) {
					
					if (xPage[i] >= 0x61 && xPage[i] <= 0x7a) {
						
						xPage[i] -= 0x20;
					}
				}	
			}
			
			// Search current page
			
			int xPageOffset = findBackward(xData, xPage);
			if (xPageOffset != -1) {
				
				xConnection.trace("getNextMatchBackward - index = " + xPageOffset);
				xConnection.trace("getNextMatchBackward - startoffset = " + xOffset);
				return (xOffset - xChunkSize + xPageOffset);
			}	
			
			// Move offset for next search, overlapping pages so matches across pages are found
			
			xOffset -= (xChunkSize - xData.length + 1);
			
		}
		
		// Not found in the whole file
		
		return -1;
	}	

	
		
	/**
	 * findForward
	 * 
	 * Finds the first index in the given data
	 * where the lookup bytes start
	 * 
	 * @return	index of the first match, or -1
	 * @param xLook is the data to look for
	 * @param xData is the data to search
	 */
	private int findForward(byte[] xLook, byte[] xData) {
		
		// Cannot contain the data if smaller
		if (xData.length < xLook.length) {
			
			return -1;
		}
		
		// Try all possible offset starts
		
		int		xMaxOffset	= xData.length - xLook.length + 1;
		for (int i = 0 ; i < xMaxOffset ; i++) {
			
			// Try first character
			
			if (xData[i] == xLook[0]) {
				
				// Try rest of the characters
				
				boolean	xMatch		= true;
				for (int j = 1 ; j < xLook.length ; j++) {
					
					if (xData[i + j] != xLook[j]) {
						
						// Break out of inner loop at first non match
						xMatch	= false;
						break;
					}		
				}
				
				// If all characters match
				
				if (xMatch) {
					
					// Found whole lookup string in given data
					
					return i;
					
				}			
			} 	
		}	
		return -1;
	}
	
	/**
	 * findBackward
	 * 
	 * Finds the last index in the given data
	 * where the lookup bytes start
	 * 
	 * @return	index of the last match, or -1
	 * @param xLook is the data to look for
	 * @param xData is the data to search
	 */
	private int findBackward(byte[] xLook, byte[] xData) {
		
		// Cannot contain the data if smaller
		if (xData.length < xLook.length) {
			
			return -1;
		}
		
		// Try all possible offset starts
		
		int		xOffset	= xData.length - xLook.length;
		for (int i = xOffset ; i >= 0 ; i--) {
			
			// Try first character
			
			if (xData[i] == xLook[0]) {
				
				// Try rest of the characters
				
				boolean	xMatch		= true;
				for (int j = 1 ; j < xLook.length ; j++) {
					
					if (xData[i + j] != xLook[j]) {
						
						// Break out of inner loop at first non match
						xMatch	= false;
						break;
					}		
				}
				
				// If all characters match
				
				if (xMatch) {
					
					// Found whole lookup string in given data

					return i;
					
				}			
			} 	
		}	
		return -1;
	}
	
	
	/**
	 * sendResponse
	 * 
	 * Builds and sends a scan response packet
	 * 
	 * @param		xScanReturnCode is the scan return code
	 * @param		xMatchOffset is the where was the match found
	 */
	private void sendResponse(byte xScanReturnCode, long xMatchOffset) {
		
		FsScanResponsePacket	xResponse	= new FsScanResponsePacket(xRequest);
		xResponse.setReturnCode(0);
		xResponse.setScanReturnCode(xScanReturnCode);
		xResponse.setMatchOffset(xMatchOffset);
		
		xConnection.writePacket(xResponse);
	}
	
	
	/**
	 * stopScan
	 * 
	 * Stops this scan request.
	 * Just sets the interrupt flag for now
	 */
	public void stopScan() {
		
		xStopSearching = true;
		xConnection.trace("stopScan - SCANNER INTERRUPTED");
	}

	
	/**
	 * timeout
	 * 
	 * Called when the timeout thread expires
	 * Set the stop and timedout flags
	 */
	public void timeout() {
		
		xStopSearching = true;
		xTimedOut	   = true;
		xConnection.trace("timeout - SCANNER TIMED OUT");
	}	
	
	
	// Private Data
	
	private FsConnection			xConnection			= null;
	private FsScanRequestPacket		xRequest			= null;	
	private boolean					xStopSearching		= false;
	private boolean					xTimedOut			= false;
}
