/*
 * Reads the location code file through FspCmdHelper and parses it into FspLocationCodeInfo
 * entries. getLocCodeList opens, reads and closes the file and keeps the bytes in m_data.
 * _processFile then skips the header and hands the record bytes to _processStructures, which
 * appends one entry per record to m_locList. The list lives as long as the object, so a second
 * call appends to the entries from the first unless the file holds no records.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;

import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class FspLocationCodeList {

		public FspLocationCodeList(UnsignedInt32 fileId, FSPCmdMgr cmdMgr)
		{
			m_fileId = fileId;
			m_locList = new ArrayList();
			m_cmdMgr = cmdMgr;
			m_cmdHelper = new FspCmdHelper(m_cmdMgr);
		}

		/**
		 * A read failure is printed and logged and null is returned without parsing; returns
		 * null rather than an empty iterator when no entries were parsed.
		 */
		public Iterator getLocCodeList() throws PIHscCmdMgrException {
			Trace.trace(TRACE_MASKT, "-> FspLocationCodeList.getLocCodeList");

			try {
				// open the file
				FspFileOpenResponse openFileOutput = m_cmdHelper.openFileForRead(LOC_FILE_ID, m_fileId.longValue());
				// The whole file is read in one call, from offset 0 up to the size reported by the
				// open.
				long fileSize = openFileOutput.getFileSize();
				m_data = m_cmdHelper.readFile(LOC_FILE_ID, m_fileId.longValue(), 0L, fileSize);
				// Closing comes after the read, so a failure here still leaves m_data filled and
				// parsing goes on.
				m_cmdHelper.closeFile(LOC_FILE_ID, m_fileId.longValue(), 0x80L);
			} catch (PIHscServerException e) {
				e.printStackTrace();
				HSCLogUtils.serverLog( e, HSCLogUtils._CECClassLogInfo );
				// only a failed close leaves the data read
				if (m_data == null) {
					return null;
				}
			}



			_processFile();
			Trace.trace(TRACE_MASKT, "<- FspLocationCodeList.getLocCodeList()");

			return (m_locList.size()==0)?null:m_locList.iterator();
		}

		/**
		 * The header holds a 4-byte total size and a 2-byte header size, then two more bytes that
		 * are read past. Records fill totalSize minus the header size, so a totalSize of 112 with
		 * a 12-byte header leaves 100 bytes of records.
		 */
		private void _processFile() throws PIHscCmdMgrException {
			Trace.trace(TRACE_MASKT, "-> FspLocationCodeList._processFile()");
			ByteArrayInputStream bais = new ByteArrayInputStream(m_data);

			byte sizeData[] = new byte[4];
			byte sizeData2[] = new byte[2];

			bais.read(sizeData, 0, 4);
			int totalSize = ByteUtilities.byteArrayToInt(sizeData);
			bais.read(sizeData2, 0, 2);
			short size = ByteUtilities.byteArrayToShort(sizeData2);
			bais.read(sizeData2, 0, 2);
			ByteUtilities.byteArrayToBitSet(sizeData2);

			// no structures in file
			if (totalSize == size) {
				// Replacing the list here also drops any entries from earlier calls.
				m_locList = new ArrayList(0);
				return;
			}

			int structSize = totalSize - size;
			byte[] structData = new byte[structSize];
			bais.read(structData, 0, structSize);

			_processStructures(structData);

			Trace.trace(TRACE_MASKT, "<- FspLocationCodeList._processFile()");
		}

		/**
		 * Each record starts with a 2-byte length that counts itself. It is followed by a 4-byte
		 * CCIN, a status byte, an indicator state byte, a location length byte, one skipped byte
		 * and the location bytes. Any record bytes past the location are ignored, because the next
		 * record is read from the outer stream. For example, a length of 20 leaves 18 bytes: 8 for
		 * the fixed fields and up to 10 for the location.
		 */
		private void _processStructures(byte[] data) {

			Trace.trace(TRACE_MASKT, "-> FspLocationCodeList._processStructures()");
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			byte[] ccinData = new byte[4];
			byte[] lengthData = new byte[2];
			byte[] oneByte = new byte[1];
			int pos = 0;
			ByteArrayInputStream bais2;
			String ccin = null;


			int offset = 0;
			int length = bais.available();

			int badCount = 0;
			try {
			// Any Throwable ends parsing, and the entries appended before it stay in m_locList.
			while ( bais.available() > 0 )
			{

				boolean invalidData = false;
				FspLocationCodeInfo locCode = new FspLocationCodeInfo();
				bais.read(lengthData, 0, 2);
				int totalLengthInt = ByteUtilities.byteArrayToShort(lengthData);
				// decrement the 2 bytes we just read
				totalLengthInt -= 2;
				short totalLength = (short) totalLengthInt;
				// A record length below 2 makes this size negative, which throws and ends parsing
				// through the outer catch.
				byte[] remainingData = new byte[totalLength];
				bais.read(remainingData, 0, totalLength);
				bais2 = new ByteArrayInputStream(remainingData);

				// read the CCIN
				bais2.read(ccinData, 0, 4);

				// a CCIN starting with a null byte is replaced by 4 spaces
				if (ccinData[0] == 0x00) {
					for (int cntr=0;cntr<ccinData.length;cntr++) {
						ccinData[cntr] = (byte)0x20;
					}
				}

				try {
				ccin = new String(ccinData, "US-ASCII");
				} catch (UnsupportedEncodingException e) {
					Trace.trace(TRACE_MASKT, "FspLocationCodeList.processStructures>> Invalid FRU ");
					for (int cntr=0;cntr<ccinData.length;cntr++) {
						Trace.trace(TRACE_MASKT, "ccinBytes[" + cntr + "] = " + ccinData[cntr]);
					}
					ccin = new String("");
					HSCLogUtils.serverLog( e, HSCLogUtils._CECClassLogInfo );
					invalidData = true;
				}
			catch ( Throwable th )
			{
				th.printStackTrace();
			}

				if (ccin == null)
					ccin = "";
				locCode.setCCIN(ccin);
				// Reset so that a record whose CCIN decoding fails gets an empty CCIN rather than
				// the previous record's value.
				ccin = null;
				// read state flags
				int flags = bais2.read();
				locCode.setStatus(new UnsignedInt8((short)flags));
				flags = bais2.read();
				locCode.setState(new UnsignedInt8((short)flags));

				// read the location length
				int locLength = bais2.read();

				// skip one byte
				bais2.read();

				// read returns -1 at the end of a short record. That makes locLength negative, so
				// this allocation throws and parsing ends.
				byte[] locData = new byte[locLength];
				bais2.read(locData, 0, locLength);


				try {
				locCode.setLocationCode(new String(locData, "US-ASCII"));
				} catch ( UnsupportedEncodingException e) {
					Trace.trace(TRACE_MASKT, "!!!! FspLocationCodeList.processStructures !!!! Invalid Location Code ");
					for (int cntr=0;cntr<locData.length;cntr++) {
						Trace.trace(TRACE_MASKT, "locCodeBytes[" + cntr + "] = " + locData[cntr]);
					}
					HSCLogUtils.serverLog( e, HSCLogUtils._CECClassLogInfo );
					locCode.setLocationCode(new String(""));
					invalidData = true;
					e.printStackTrace();
				}

				// Entries are added even when a field could not be decoded, with that field set to
				// an empty string.
				m_locList.add(locCode);

				if ( invalidData )
				{
					Trace.trace(TRACE_MASKT, "!!! FspLocationCodeList.processStructures !!! Invalid entries ");
					Trace.trace(TRACE_MASKT, " LocationCodeStruce :: " + locCode.toString());
				}
			}
			} catch (Throwable th) {
				HMCLogger.log("Throwable caught!!!!");
				th.printStackTrace();
			}

			Trace.trace(TRACE_MASKT, "<- FspLocationCodeList._processStructures()");
		}

		/**
		 * File ID passed together with m_fileId to every open, read and close call.
		 */
		private int LOC_FILE_ID = 10;
        private ArrayList m_locList;
        private UnsignedInt32 m_fileId;
        private FSPCmdMgr m_cmdMgr;
        /**
         * Raw file bytes, set by getLocCodeList and parsed by _processFile.
         */
        private byte m_data[];
        private FspCmdHelper m_cmdHelper;
        
        // For TRACE logging 
    	private static final String TRACE_MASKT = "JHWSFCNT";

        private int HEADER_SIZE = 12;
}
