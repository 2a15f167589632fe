/*
 * Stores IOR slot data for one CEC in a fixed save area on the service processor, reached through
 * the CEC manager's command helper with one file id and sub id. The area holds a header at offset
 * 0 (eye catcher, update count, lengths, an Adler-32 checksum and one index entry pointing at
 * offset 1024) and an IOR section at 1024: a 29-byte section header followed by zipped CSDML.
 * getSlotBean reads the header, copies the section to local files under /var/hsc/ior and parses
 * them into a slot bean. update does the same readback, merges it with the caller's objects,
 * regenerates and zips CSDML and writes both headers and the data back; reInitSaveArea zeroes the
 * header eye catcher. Each public operation opens the area and closes it again, and they are
 * synchronized because they share the header fields, the checksum object and fixed local file
 * names.
 */
package com.ibm.hsc.objmgr.lpar.ior;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PIIORSlotBean;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.cmdhelpers.FspFileOpenResponse;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.p2v.csdml.data.SystemObject;
import com.ibm.p2v.csdml.exception.ObjectReferenceNotFound;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.zip.Adler32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.ParserConfigurationException;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;
import org.xml.sax.SAXException;

public class FspIORSaveArea {


	/**
	 * File id and sub id passed on every open, read, write and close in this class.
	 */
	public static final int IOR_SAVE_AREA_FILE_ID = 7;
	public static final int IOR_SAVE_AREA_FILE_SUB_ID = 1;
	public static final int IOR_SAVE_AREA_START_OFFSET = 0;	

	/**
	 * Offset of the IOR section; the header ends at byte 36 (0x24), well before it, and the index
	 * entry stores this value as iorSectionOffset.
	 */
	public static final int IOR_SECTION_START_OFFSET = 1024;
	/**
	 * 16-bit codes: NONE and ADLER32 are checksum algorithm codes, ZIP is a compression type.
	 * readHeader verifies the checksum only when the stored code equals ADLER32.
	 */
	private static final UnsignedInt16 NONE = new UnsignedInt16(0x00);
	private static final UnsignedInt16 ADLER32 = new UnsignedInt16(0x01);
	private static final UnsignedInt16 ZIP = new UnsignedInt16(0x02);

	// IOR Header Section
	private static final UnsignedInt32 IOR_HDR_EYE_CATCHER = new UnsignedInt32(0xFFFFAAAAL);

	/**
	 * Header fields start at these defaults and are overwritten by readHeader when the area
	 * already holds a header, so updateHeader writes back what was read.
	 */
	private UnsignedInt32 headerUpdateCount = new UnsignedInt32(0x01);

	private static final UnsignedInt32 IOR_HDR_MAX_LENGTH = new UnsignedInt32(0x400);

	/**
	 * 0x24 = 36 bytes: 4 eye catcher + 4 update count + 4 max length + 4 actual length + 8
	 * checksum + 2 algorithm + 2 entry count + 2 entry size + 2 section id + 4 section offset.
	 */
	private UnsignedInt32 headerActualLength = new UnsignedInt32(0x24);
	// Fields required for integrity check
	private UnsignedInt64 chksum;
	private UnsignedInt16 chksumAlgCode = ADLER32;
	private UnsignedInt16 nEntries = new UnsignedInt16(0x01);
	/**
	 * Entry size 6 matches the index entry: a 2-byte section id plus a 4-byte section offset.
	 */
	private UnsignedInt16 szEntry = new UnsignedInt16(0x06);
	// Fields referring to IOR Data section, index entry
	private UnsignedInt16 iorSectionId = new UnsignedInt16(0x01);
	private UnsignedInt32 iorSectionOffset = new UnsignedInt32(IOR_SECTION_START_OFFSET);

	// IOR Data Section

	private static final UnsignedInt32 IOR_EYE_CATCHER = new UnsignedInt32(0xFFFFAAABL);

	private UnsignedInt32 iorUpdateCount = new UnsignedInt32(0x01);
	/**
	 * 0x7D000 is 512000 bytes; starting at 1024 the section would end at 513024, inside the
	 * 0x80000 (524288) byte size passed to openFile.
	 */
	private UnsignedInt32 IOR_MAX_LENGTH = new UnsignedInt32(0x7D000);
	/**
	 * Stored length counts the 29-byte section header plus the compressed payload.
	 */
	private UnsignedInt32 iorActualLength;
	private UnsignedInt8 bCompressed = new UnsignedInt8("1");
	private UnsignedInt16 compressionType = ZIP;
	/**
	 * The IOR section checksum is written as zero with algorithm NONE, so the data section carries
	 * no checksum of its own.
	 */
	private UnsignedInt64 iorChksum = new UnsignedInt64("0");
	private UnsignedInt16 iorChksumAlgCode = NONE;

	private OmCecMgr cecMgr;
	private FspCmdHelper cmdHelper;
	private long saveAreaSize;

	/**
	 * All four local files live here and are named after the CEC, so two instances for the same
	 * CEC share them.
	 */
	private static final String SAVE_AREA_FILE_PATH="/var/hsc/ior/";
	private String readbackFileName;
	private String mergedFileName;
	private String zipFileName;
	private String readbackZipFileName;
	/**
	 * Running Adler-32 shared by readHeader and updateHeader; each resets it before feeding
	 * fields.
	 */
	private Adler32 chksumCalc;
	
	/**
	 * Fails with A407 before building any paths when the CEC lacks save area support. For a CEC
	 * named sys1 the paths become /var/hsc/ior/sys1RB.csdml, sys1M.csdml, sys1.zip and sys1RB.zip.
	 */
	public FspIORSaveArea(OmCecMgr omCecMgr) throws PIHscServerException {
		String methodName = "FspIORSaveArea::constructor() ";
		this.cecMgr = omCecMgr;
		cmdHelper = cecMgr.getCmdHelper();
		if (!omCecMgr.isIORSaveAreaSupported()) {
			log(methodName, "IOR SaveArea operations are not supported!");
			throw new PIHscServerException ("A407", null);
		}
		log(methodName, "IOR Save Area operations are supported");
		readbackFileName = SAVE_AREA_FILE_PATH+omCecMgr.getCecName()+"RB.csdml";
		mergedFileName = SAVE_AREA_FILE_PATH+omCecMgr.getCecName()+"M.csdml";
		zipFileName = SAVE_AREA_FILE_PATH+omCecMgr.getCecName()+".zip";
		readbackZipFileName = SAVE_AREA_FILE_PATH+omCecMgr.getCecName()+"RB.zip";
		log(methodName,"Readback file is " + readbackFileName);
		log(methodName,"Merged file is " + mergedFileName);
		log(methodName,"Zip file is" + zipFileName);
		log(methodName,"Readback Zip file is " + readbackZipFileName);
		chksumCalc = new Adler32();
	}
	
	/**
	 * Opens the area with lock mode lockUnlock (1 for reading and 2 for writing in this class) and
	 * returns true or throws; it never returns false.
	 */
	private boolean openSaveArea(short lockUnlock) throws PIHscServerException {
		String methodName = "FspIORSaveArea::openSaveArea()";
		log(methodName,"Begin");
		FspFileOpenResponse resp = null;
		boolean bOpen = false;
		try {
			log(methodName,"saveAreaSize from getFileSize cmd = " + saveAreaSize);
			// The size passed to openFile is fixed at 0x80000 (524288) bytes.
			saveAreaSize = 0x00080000;
			resp = cmdHelper.openFile(IOR_SAVE_AREA_FILE_ID, IOR_SAVE_AREA_FILE_SUB_ID, 
				lockUnlock, (short) 1, 0, saveAreaSize);
			bOpen = true;
		} catch (Throwable t) {
			log(methodName, "Failure in opening IOR Save Area");
			// Undoes the failed open with close mode 128 after a lock-1 open and 255 otherwise,
			// the same modes callers use; a server exception is rethrown as is, anything else is
			// wrapped as A402.
			int cmdModifier = 128;
			if (lockUnlock != 1) {
				cmdModifier = 255;
			}
			cecMgr.getCmdHelper().closeFile(IOR_SAVE_AREA_FILE_ID,
					IOR_SAVE_AREA_FILE_SUB_ID, cmdModifier);
			if (t instanceof PIHscServerException) {
				throw (PIHscServerException) t;
			} else {
				throw new PIHscServerException ("A402", t);
			}
		}
				
		// A null response without an exception also counts as a failed open.
		if (resp == null) {
			log(methodName, "Open file failed");
			throw new PIHscServerException ("A402", null);
		}
		log(methodName,"End, bOpen = " + bOpen);
		return bOpen;
	}

	/**
	 * Closes with the given mode: callers use 128 after reads, 1 after a successful write and 255
	 * after a failed write.
	 */
	private void closeSaveArea(long lockUnlock) throws PIHscServerException {
		String methodName = "FspIORSaveArea::closeSaveArea()";
		log(methodName,"Begin");
		cecMgr.getCmdHelper().closeFile(IOR_SAVE_AREA_FILE_ID,
				IOR_SAVE_AREA_FILE_SUB_ID, lockUnlock);
		log(methodName,"End");
	}

	/**
	 * Opens for reading, checks the first 4 bytes and closes with 128. Any non-zero word counts as
	 * non-empty, while readHeader needs the exact header eye catcher, so a stray non-zero word
	 * reads as non-empty here but empty there.
	 */
	private boolean isIORSaveAreaEmpty() throws PIHscServerException {
		String methodName = "FspIORSaveArea:: isIORSaveAreaEmpty()";
		long fieldSize = 4;
		long offset = 0;
		boolean empty = true;
		log(methodName,"Begin");
		openSaveArea((short) 1);

		byte data[] = readFromFSP(offset, fieldSize);
		UnsignedInt32 iorEyeCatcher = getUint32(data);
		log(methodName, "Eyecatcher read : " + iorEyeCatcher);
		if (iorEyeCatcher.intValue() != 0) {
			empty = false;
		}

		closeSaveArea(128L);
		log(methodName,"End");
		return empty;
	}

	/**
	 * Reads the header field by field from an already open area. Returns true when the eye catcher
	 * at offset 0 doesn't match; otherwise loads every header field into the instance and checks
	 * the checksum, closing with mode 128 and throwing on a mismatch.
	 */
	private boolean readHeader() throws PIHscServerException, PIHscCmdMgrException {
		String methodName = "FspIORSaveArea::readHeader()";
		long fieldSize = 4;
		long offset = 0;
		boolean empty = true;
		log(methodName,"Begin");
		byte data[] = readFromFSP(offset, fieldSize);
		UnsignedInt32 iorHdrEyeCatcher = getUint32(data);
		log(methodName, "Eyecatcher read : " + iorHdrEyeCatcher);
		chksumCalc.reset();
		if (iorHdrEyeCatcher.equals(IOR_HDR_EYE_CATCHER)) {
			log(methodName,"IOR Save Area has been written to previously");
			
			empty = false;
			fieldSize = 4;
			offset += 4;
			data = readFromFSP(offset, fieldSize);
			print(methodName, data);
			headerUpdateCount = getUint32(data);
			log(methodName, "headerUpdateCount = " + headerUpdateCount);
			// The checksum covers update count, actual length, entry count, entry size, section id
			// and section offset in that order; eye catcher, max length, stored checksum and
			// algorithm code stay out, matching updateHeader.
			chksumCalc.update(data);
			// From 4, adding 8 lands on 12: past the max length field at 8, onto the actual
			// length.
			offset += 8;
			// read header bytes till chksum
			data = readFromFSP(offset, fieldSize);
			print(methodName, data);
			headerActualLength = getUint32(data);
			log(methodName, "headerActualLength = " + headerActualLength);
			chksumCalc.update(data);
			offset += 4;
			fieldSize = 8;
			data = readFromFSP(offset, fieldSize);
			print(methodName, data);
			chksum = getUint64(data);
			log(methodName, "chksum = " + chksum);
			// Offsets from here: checksum 16-23, algorithm 24, entry count 26, entry size 28,
			// section id 30, section offset 32-35.
			offset += 8;
			fieldSize = 2;
			data = readFromFSP(offset, fieldSize);
			print(methodName, data);
			chksumAlgCode = getUint16(data);
			log(methodName, "chksumAlgCode = " + chksumAlgCode);
			offset += 2;
			data = readFromFSP(offset, fieldSize);
			print(methodName, data);
			nEntries = getUint16(data);
			log(methodName, "nEntries = " + nEntries);
			chksumCalc.update(data);
			offset += 2;
			data = readFromFSP(offset, fieldSize);
			print(methodName, data);
			szEntry = getUint16(data);
			log(methodName, "szEntry = " + szEntry);
			chksumCalc.update(data);
			offset += 2;
			data = readFromFSP(offset, fieldSize);
			print(methodName, data);
			iorSectionId = getUint16(data);
			log(methodName, "iorSectionId = " + iorSectionId);
			chksumCalc.update(data);
			offset += 2;
			fieldSize = 4;
			data = readFromFSP(offset, fieldSize);
			print(methodName, data);
			iorSectionOffset = getUint32(data);
			log(methodName, "iorSectionOffset = " + iorSectionOffset);
			chksumCalc.update(data);
			UnsignedInt64 calcdChksum = new UnsignedInt64(Long.toString(chksumCalc.getValue()));
			// When the stored algorithm code is not ADLER32 the comparison is skipped and the
			// header is accepted.
			if ((chksumAlgCode.intValue() == ADLER32.intValue()) && (calcdChksum.longValue() != chksum.longValue())) {
				log(methodName, "IOR Save Area Header chksum does not match!");
				log(methodName, "calculatedChksum = " + calcdChksum);
				log(methodName, "chksum = " + chksum);
				closeSaveArea(128L);
				throw new PIHscServerException ("IOR Save Area Header chksum does not match!");
			} else {
				log (methodName, "IOR Save Area Header chksum matches!");
			}
		} else {
			log(methodName,"IOR Save Area is empty");
		}
		log(methodName,"End");
		return empty;
	}

	/**
	 * Rewrites the whole header from the current fields, so it runs after readHeader to keep
	 * stored values. The checksum slot is skipped during the pass and filled last, because its
	 * value depends on fields written after it.
	 */
	private void updateHeader() throws PIHscServerException {
		String methodName = "FspIORSaveArea::updateHeader()";
		log(methodName,"Begin");
		long offset = 0;
		long fieldSize = 4;

		byte data[] = getBytesUint32(IOR_HDR_EYE_CATCHER);
		chksumCalc.reset();
		print(methodName, data);
		writeToFSP(data, offset, fieldSize);
		log(methodName, "IOR_HDR eyecatcher " + IOR_HDR_EYE_CATCHER + " written");
		offset += fieldSize;
		data = getBytesUint32(headerUpdateCount);
		print(methodName, data);
		writeToFSP(data, offset, fieldSize);
		log(methodName, "updateCount " + headerUpdateCount + " written");
		offset += fieldSize;
		chksumCalc.update(data);
		data = getBytesUint32(IOR_HDR_MAX_LENGTH);
		print(methodName, data);
		writeToFSP(data, offset, fieldSize);
		log(methodName, "max length " + IOR_HDR_MAX_LENGTH + " written");
		offset += fieldSize;
		data = getBytesUint32(headerActualLength);
		print(methodName, data);
		writeToFSP(data, offset, fieldSize);
		log(methodName, "actual length " + headerActualLength + " written");
		offset += fieldSize;
		chksumCalc.update(data);
		// Leaves the 8-byte checksum slot at 16 for later; offset moves from 16 to 24.
		fieldSize = 8;
		offset += fieldSize;
		fieldSize = 2;
		data = getBytesUint16(chksumAlgCode);
		print(methodName, data);
		writeToFSP(data, offset, fieldSize);
		log(methodName, "chksum alg code " + chksumAlgCode + " written");
		offset += fieldSize;
		data = getBytesUint16(nEntries);
		print(methodName, data);
		writeToFSP(data, offset, fieldSize);
		log(methodName, "nEntries " + nEntries + " written");
		offset += fieldSize;
		chksumCalc.update(data);
		data = getBytesUint16(szEntry);
		print(methodName, data);
		writeToFSP(data, offset, fieldSize);
		log(methodName, "szEntry " + szEntry + " written");
		offset += fieldSize;
		chksumCalc.update(data);
		data = getBytesUint16(iorSectionId);
		print(methodName, data);
		writeToFSP(data, offset, fieldSize);
		log(methodName, "iorSectionId " + iorSectionId + " written");
		offset += fieldSize;
		chksumCalc.update(data);
		fieldSize = 4;
		data = getBytesUint32(iorSectionOffset);
		print(methodName, data);
		writeToFSP(data, offset, fieldSize);
		log(methodName, "iorSectionOffset " + iorSectionOffset + " written");
		offset += fieldSize;
		chksumCalc.update(data);
		// write chksum computed
		chksum = new UnsignedInt64(Long.toString(chksumCalc.getValue()));
		// Returns to 0x10 to store the checksum computed over the six fields.
		offset = 0x10;
		data = getBytesUint64(chksum);
		print(methodName, data);
		fieldSize = 8;
		writeToFSP(data, offset, fieldSize);
		log(methodName, "chksum " + chksum + " written");
		log(methodName,"End");
	}

	/**
	 * Needs the area open. Reads the section header at 1024, then copies iorActualLength - 29
	 * payload bytes to a local file in 1024-byte chunks; either branch leaves CSDML in
	 * readbackFileName. Example: an actual length of 2529 gives 2500 bytes, read as 1024, 1024 and
	 * 452.
	 */
	private void readIORData() throws PIHscCmdMgrException, PIHscServerException {
		String methodName = "FspIORSaveArea::readIORData()";
		log(methodName,"Begin");
		long offset = IOR_SECTION_START_OFFSET;
		long fieldSize = 4;
		byte data[] = readFromFSP(offset, fieldSize);
		UnsignedInt32 iorEyeCatcher = getUint32(data);
		log(methodName, "IOR Eyecatcher read : " + iorEyeCatcher);
		offset += fieldSize;
		data = readFromFSP(offset, fieldSize);
		print(methodName, data);
		iorUpdateCount = getUint32(data);
		log(methodName, "iorUpdateCount = " + iorUpdateCount);
		// skip max length field
		offset += (2 * fieldSize);
		data = readFromFSP(offset, fieldSize);
		print(methodName, data);
		iorActualLength = getUint32(data);
		log(methodName, "iorActualLength = " + iorActualLength);
		offset += fieldSize;
		fieldSize = 1;
		data = readFromFSP(offset, fieldSize);
		print(methodName, data);
		UnsignedInt8 iscompressed = getUint8(data);
		log(methodName, "isCompressed = " + iscompressed);
		offset += fieldSize;
		fieldSize = 2;
		data = readFromFSP(offset, fieldSize);
		print(methodName, data);
		// This local shadows the compressionType field, so the branch below follows the value
		// stored in the area, not this instance's default.
		UnsignedInt16 compressionType = getUint16(data);
		log(methodName, "compressionType = " + compressionType);
		// skip the chksum fields, the data follows the 29 byte IOR section header
		offset = IOR_SECTION_START_OFFSET + 29;
		int bytesToRead = iorActualLength.intValue()-29;
		log(methodName, "bytesToRead = " + bytesToRead);
		
		int chunkSize = 1024;
		// A zipped payload goes to the readback zip first and is then unpacked into
		// readbackFileName.
		if (compressionType.intValue() == ZIP.intValue()) {
			try {
				FileOutputStream readbackZip = new FileOutputStream(readbackZipFileName);
				byte[] temp = new byte[chunkSize];
				while (bytesToRead > 0) {
					int dataReadSize = (bytesToRead > chunkSize ? chunkSize :  bytesToRead);
					data = readFromFSP(offset, dataReadSize);
					readbackZip.write(data, 0, dataReadSize);
					bytesToRead = bytesToRead - dataReadSize;
					offset += dataReadSize;
				}
				readbackZip.flush();
				readbackZip.close();
			} catch (IOException e) {
				log(methodName, e);
			}
			uncompressFile(readbackZipFileName);
		} else {
			// code for not compressed
			log(methodName,"Previously stored data was uncompressed");
			// Any compression type other than ZIP is taken as raw CSDML and written straight to
			// readbackFileName.
			try {
				FileOutputStream readback = new FileOutputStream(readbackFileName);
				byte[] temp = new byte[chunkSize];
				while (bytesToRead > 0) {
					int dataReadSize = (bytesToRead > chunkSize ? chunkSize :  bytesToRead);
					data = readFromFSP(offset, dataReadSize);
					readback.write(data, 0, dataReadSize);
					bytesToRead = bytesToRead - dataReadSize;
					offset += dataReadSize;
				}
				readback.flush();
				readback.close();
			} catch (IOException e) {
				log(methodName, e);
			}
		}
		log(methodName,"End");
	}

	/**
	 * Extracts only the first entry of the zip into readbackFileName; an IOException is logged and
	 * not rethrown.
	 */
	private void uncompressFile(String zippedFileName) {
		String methodName = "FspIORSaveArea::uncompressFile";
		log(methodName,"Begin");
		try {
			ZipInputStream zipIn = new ZipInputStream(new FileInputStream(zippedFileName));
			zipIn.getNextEntry();
			FileOutputStream uncompressed = new FileOutputStream(readbackFileName);
			
			byte[] buf = new byte[1024];
			int len = 0;
			
			 while((len=zipIn.read(buf))>0) {
			 	uncompressed.write(buf, 0, len);
	         }
			uncompressed.close();
			zipIn.close();
		} catch (IOException e) {
			log (methodName, e);
		}
		log(methodName,"End");
	}

	/**
	 * Writes zipFileName with a single entry named by the full source path. Returns the zip's size
	 * on disk, or -1 if compression fails.
	 */
	private int compressFile(String fileToCompress) {
		String methodName = "FspIORSaveArea::compressFile";
		byte[] buf = new byte[1024];
		log(methodName,"Begin");
		File sourceFile = new File(fileToCompress);
		log (methodName, "Size to compress: "+sourceFile.length());
		try {
			
			// Output always goes to zipFileName whatever file is compressed; writeIORData reads it
			// from there.
			ZipOutputStream csdmlZip = new ZipOutputStream(new FileOutputStream(zipFileName));
			FileInputStream csdml = new FileInputStream(fileToCompress);
			
			ZipEntry entry = new ZipEntry(fileToCompress);
			csdmlZip.putNextEntry(entry);
			int len = 0;
			while ((len=csdml.read(buf)) >0) {
				csdmlZip.write(buf, 0, len);
			}
			csdmlZip.closeEntry();
			csdml.close();
			csdmlZip.close();			
		} catch (IOException e) {
			log (methodName, e);
			return -1;
		}
		File zippedCSDML = new File(zipFileName); 
		// Size of the finished zip, which updateIORFields adds to the 29-byte section header to
		// get the stored length.
		int sizeCompressed = (int) zippedCSDML.length();
		log(methodName, "compressedLength = " + sizeCompressed);
		return sizeCompressed;
	}

	/**
	 * Writes the section header at 1024 and the zip payload right after it; the area must be open
	 * for writing. Example: a 500-byte zip stores an actual length of 529 with payload at bytes
	 * 1053 to 1552.
	 */
	private void updateIORFields(String mergedFileName) throws PIHscServerException {
		String methodName = "FspIORSaveArea::updateIORFields()";
		log(methodName,"Begin");
		long offset = IOR_SECTION_START_OFFSET;
		long fieldSize = 4;
		// compress merged IOR data first, so a failure writes nothing
		int sizeCompressed = compressFile(mergedFileName);
		if (sizeCompressed < 0) {
			throw new PIHscServerException("Compression of the IOR data failed");
		}

		// write Eye catcher
		byte data[] = getBytesUint32(IOR_EYE_CATCHER);
		print(methodName, data);
		writeToFSP(data, offset, fieldSize);
		log(methodName, "IOR eyecatcher " + IOR_EYE_CATCHER + " written");
		offset += fieldSize;
		// write updateCount
		iorUpdateCount = new UnsignedInt32(iorUpdateCount.intValue() + 1);
		data = getBytesUint32(iorUpdateCount);
		print(methodName, data);
		writeToFSP(data, offset, fieldSize);
		log(methodName, "IOR updateCount " + iorUpdateCount + " written");
		offset += fieldSize;
		// write max length
		data = getBytesUint32(IOR_MAX_LENGTH);
		print(methodName, data);
		writeToFSP(data, offset, fieldSize);
		log(methodName, "IOR max length " + IOR_MAX_LENGTH + " written");
		offset += fieldSize;
		// write compressed length
		iorActualLength = new UnsignedInt32(29+sizeCompressed);
		data = getBytesUint32(iorActualLength);
		print(methodName, data);
		writeToFSP(data, offset, fieldSize);
		log(methodName, "IOR actual length " + iorActualLength + " written");
		offset += fieldSize;

		// Flag and type come from the field defaults, 1 and ZIP, so every write declares zipped
		// data.
		fieldSize = 1;
		data = getBytesUint8(bCompressed);
		print(methodName, data);
		writeToFSP(data, offset, fieldSize);
		log(methodName, "bCompressed " + bCompressed + " written");
		offset += fieldSize;
		fieldSize = 2;
		data = getBytesUint16(compressionType);
		print(methodName, data);
		writeToFSP(data, offset, fieldSize);
		log(methodName, "compressionType " + compressionType + " written");
		offset += fieldSize;
		fieldSize = 8;
		data = getBytesUint64(iorChksum);
		print(methodName, data);
		writeToFSP(data, offset, fieldSize);
		log(methodName, "iorChksum " + iorChksum + " written");
		offset += fieldSize;
		fieldSize = 2;
		data = getBytesUint16(iorChksumAlgCode);
		print(methodName, data);
		writeToFSP(data, offset, fieldSize);
		log(methodName, "iorChksumAlgCode " + iorChksumAlgCode + " written");
		offset += fieldSize;
		// Write IOR Data corresponding to compressed data
		writeIORData(offset);
		log(methodName,"End");
	}

	/**
	 * Copies zipFileName to the area starting at offset, using the byte count of each read. A
	 * missing file or read error is logged and thrown, so the update is not reported as done.
	 */
	private void writeIORData(long offset) throws PIHscServerException {
		String methodName = "FspIORSaveArea::writeIORData()";
		log(methodName,"Begin");
		long writeToFSPOffset = offset;
		FileInputStream compressedFile = null;
		int chunkSize = 1024;
		byte[] temp = new byte[chunkSize];
		try {
			compressedFile = new FileInputStream(zipFileName);
			int n;
			// Each chunk writes only the n bytes read, so a 2500-byte zip goes out as 1024, 1024
			// and 452 bytes at 1053, 2077 and 3101.
			while ((n = compressedFile.read(temp)) > 0) {
				writeToFSP(temp,writeToFSPOffset,n);
				writeToFSPOffset += n;
			}
		} catch (FileNotFoundException e) {
			log(methodName,e);
			throw new PIHscServerException("Zip file not found", e);
		} catch (IOException e) {
			log (methodName, e);
			throw new PIHscServerException("IOException on writing IOR data", e);
		} finally {
			if (compressedFile != null) {
				try {
					compressedFile.close();
				} catch (IOException e) {
					log(methodName, e);
				}
			}
		}
		log(methodName,"End");
	}

	/**
	 * Opens for reading, reads the header and, when present, the section, and closes with mode 128
	 * in a finally even when reading throws; parsing happens after the close. Returns null for an
	 * empty area; file and parse errors are logged and rethrown as server exceptions.
	 */
	public synchronized PIIORSlotBean getSlotBean() throws PIHscServerException, PIHscCmdMgrException {
		String methodName = "FspIORSaveArea::getSlotBean()";
		log(methodName,"Begin");		
		PIIORSlotBean slotBean = null;
		try {
			openSaveArea((short) 1);
			boolean empty;
			try {
				empty = readHeader();
				if (!empty) {
					readIORData();
				}
			} finally {
				closeSaveArea(128L);
			}
			if (!empty) {
				CSDMLMerger merger = new CSDMLMerger();
				List sysObjects = merger.parseCSDMLFile(readbackFileName);
				ResultWrapper rsltWrapper = new ResultWrapper();
				rsltWrapper.setSystemObjects(sysObjects);
				slotBean = rsltWrapper.getSlotBean();
			}
		} catch (FileNotFoundException e) {
			slotBean = null;
			log(methodName, e);
			throw new PIHscServerException ("Readback file not found", e); 
		} catch (SAXException e) {
			slotBean = null;
			log(methodName, e);
			throw new PIHscServerException ("Parser error", e); 
		} catch (IOException e)  {
			slotBean = null;
			log(methodName, e);
			throw new PIHscServerException ("IOException on accessing ", e); 
		} catch (ParserConfigurationException e) {
			slotBean = null;
			log(methodName, e);
			throw new PIHscServerException ("Parser error", e); 
		} catch (ObjectReferenceNotFound e) {
			slotBean = null;
			log(methodName, e);
			throw new PIHscServerException ("Parser error", e); 
		}
		log(methodName,"End");
		return slotBean;
	}

	/**
	 * Logs each element's toString; each element is cast to SystemObject, so any other type throws
	 * ClassCastException.
	 */
	private void printSystemObjects(Collection objects) {
		String methodName = "FspIORSaveArea::printSystemObjects";
		Iterator iterator = objects.iterator();
		while (iterator.hasNext()) {
			SystemObject sysObj = (SystemObject) iterator.next();
			log(methodName, sysObj.toString());
		}
	}
	
	/**
	 * Merges the given objects with the area's contents and writes the result under a mode-2 open.
	 * Order matters: readHeader fills the header fields updateHeader writes back, and readIORData
	 * sets the section update count that updateIORFields increments.
	 */
	public synchronized void update(List merged) throws PIHscServerException {
		String methodName = "FspIORSaveArea::update()";
		log(methodName,"Begin");
		log(methodName,"Printing input");
		printSystemObjects(merged);
		openSaveArea((short) 2);
		boolean written = false;
		try {
		boolean empty = readHeader();		
		updateHeader();		
		List readback = null;
		// Starts as the caller's list, so an empty area or a failed parse or merge of the readback
		// writes the caller's objects alone.
		Collection merged2 = merged;
		CSDMLMerger merger = new CSDMLMerger();
		if (!empty) {
			log(methodName,"Header not empty, reading back from IOR save area");
			readIORData();
			try {
				readback = merger.parseCSDMLFile(readbackFileName);
				log(methodName,"Printing readback");
				printSystemObjects(readback);
				merged2 = merger.mergeSystemObjects(readback, merged);
			} catch (Exception e) {
				// eat it and log the message
				// Overwrite (new IOR Data) would be implemented because 
				// merged = merged2 as declared above
				log(methodName, "Existing IOR SaveArea contents seem corrupt, defaulting to new IOR Data. Details " + e.getMessage());
			}
		}
		log(methodName,"Printing merged");
		printSystemObjects(merged2);
		// generateCSDML writes mergedFileName, which updateIORFields then compresses.
		merger.generateCSDML(merged2, mergedFileName);
		updateIORFields(mergedFileName);
		// Set only after the data is on the area; any exception before this closes with mode 255
		// and then propagates, skipping the success close below.
		written = true;
		} finally {
			if (!written) {
				// close with the failure close mode
				closeSaveArea(255L);
			}
		}

		// Success close, mode 1, pairs with the mode-2 open.
		closeSaveArea(1L);
		log(methodName,"End");
	}
	/**
	 * Zeroes only the 4-byte header eye catcher and leaves the rest, which is enough for
	 * readHeader to report the area empty so the next update writes a fresh section. It opens
	 * twice: a read-only probe, then a mode-2 open for the write.
	 */
	public synchronized void reInitSaveArea() throws PIHscServerException  {
		String methodName = "FspIORSaveArea::reInitSaveArea()";
		log (methodName,"Begin");
		if (!isIORSaveAreaEmpty()) {
			log(methodName,"IOR Save Area not empty, proceeding to clear");
			openSaveArea((short) 2);
			int offset = IOR_SAVE_AREA_START_OFFSET;
			long fieldSize = 4;
			byte data[] = new byte[4];
			print(methodName, data);
			writeToFSP(data, offset, fieldSize);
			offset = IOR_SECTION_START_OFFSET;// Use writeToFSP if any of the fields in
			// the header does not begin at 0. Presently 0
			closeSaveArea(1L);
		} else {
			log(methodName,"IOR Save Area is already empty");
		}
		log(methodName,"End");
	}

	/**
	 * Reads and writes all go through this pair using the class's file id and sub id; neither
	 * opens the area, so callers must have it open.
	 */
	private byte[] readFromFSP(long offset, long fieldSize)
			throws PIHscCmdMgrException, PIHscServerException {
		String methodName = "FSPIORSaveArea::readFromFSP()";
		byte[] data = cmdHelper.readFile(IOR_SAVE_AREA_FILE_ID, IOR_SAVE_AREA_FILE_SUB_ID, offset, fieldSize);
		log(methodName,"read " + fieldSize + " bytes of data starting at " + offset);
		return data;
	}

	/**
	 * writeSize may be shorter than the buffer, as with writeIORData's last chunk; the logged data
	 * length shows the difference.
	 */
	private void writeToFSP(byte data[], long offset, long writeSize)
			throws PIHscServerException {
		String methodName = "FSPIORSaveArea::writeToFSP()";
		cmdHelper.writeFile(IOR_SAVE_AREA_FILE_ID, IOR_SAVE_AREA_FILE_SUB_ID, offset, writeSize, data);
		log(methodName,"wrote " + writeSize + " bytes of data starting at " + offset + " datalength " + data.length);
	}

	/**
	 * Prefixes each message with the method name before handing it to HMCLogger.
	 */
	private void log (String methodName, String s) {
		HMCLogger.log (methodName+" "+s);
	}
	
	private void log (String methodName, Throwable e) {
		HMCLogger.log(methodName);
		HMCLogger.log(e);
	}

	/**
	 * Little-endian: byte 0 holds the lowest 8 bits. Each getBytes and get pair is the inverse of
	 * the other for its width, and every header field uses this order.
	 */
	public static byte[] getBytesUint64(UnsignedInt64 bi)
  { 
	byte ret[] = new byte[8];
	long temp = bi.longValue();
    ret[7] = (byte) ((temp >> 56) & 0xFF);
    ret[6] = (byte) ((temp>>48) & 0xFF);
    ret[5] = (byte) ((temp>>40) & 0xFF);
    ret[4] = (byte) ((temp>>32) & 0xFF);
    ret[3] = (byte) ((temp>>24) & 0xFF);
    ret[2] = (byte) ((temp>>16) & 0xFF);
    ret[1] = (byte) ((temp>>8) & 0xFF);
    ret[0] = (byte) (temp & 0xFF);
  	return ret;
  }


	public static UnsignedInt64 getUint64(byte[] b)
	{
	 UnsignedInt64 value;
	 long temp = ((long) (b[7] & 0xFF)<<56 | ((long) (b[6] & 0xFF)<<48)
		| ((long) (b[5] & 0xFF)<<40) | ((long) (b[4] & 0xFF)<<32 ) 
		| ((long) (b[3] & 0xFF)<<24) | ((b[2] & 0xFF)<<16) | ((b[1] & 0xFF)<<8)
		| (b[0] & 0xFF));
	 value = new UnsignedInt64(String.valueOf(temp));
	 return value;
	}


	/**
	 * Example: 0x400 becomes {0x00, 0x04, 0x00, 0x00}.
	 */
	public static byte[] getBytesUint32(UnsignedInt32 bi) {
		byte ret[] = new byte[4];
		long temp = bi.longValue();
		ret[3] = (byte)((temp>>24) & 0xFF);
		ret[2] = (byte)((temp>>16) & 0xFF);
		ret[1] = (byte)((temp>>8) & 0xFF);
		ret[0] = (byte)(temp & 0xFF);
		return ret;
	}

	public static UnsignedInt32 getUint32(byte[] b) {
		UnsignedInt32 value;
		// Example: bytes {0x24, 0, 0, 0} give 36, the default header length.
		long temp = ((long) (b[3] & 0xFF) << 24 | (b[2] & 0xFF) << 16 | (b[1] & 0xFF) << 8 | (b[0] & 0xFF));
		value = new UnsignedInt32(temp);
		return value;
	}

	/**
	 * Keeps only the low 16 bits: 0x0102 becomes {0x02, 0x01}.
	 */
	public static byte[] getBytesUint16(UnsignedInt16 bi) {
		byte ret[] = new byte[2];
		int temp = bi.intValue();
		ret[1] = (byte)((temp>>8) & 0xFF);
		ret[0] = (byte)(temp & 0xFF);
		return ret;
	}

	public static UnsignedInt16 getUint16(byte[] b) {
		UnsignedInt16 value;
		int temp = ((b[1] & 0xFF) << 8 | (b[0] & 0xFF));
		value = new UnsignedInt16(temp);
		return value;
	}

	public static byte[] getBytesUint8(UnsignedInt8 bi) {
		byte ret[] = new byte[1];
		int temp = bi.intValue();
		ret[0] = (byte)(temp & 0xFF);
		return ret;
	}

	public static UnsignedInt8 getUint8(byte[] b) {
		UnsignedInt8 value;
		byte temp = (byte)(b[0] & 0xFF);
		value = new UnsignedInt8((short) temp);
		return value;
	}
	
	/*
	 * For Debug purpose
	 */
	public void print(String methodName, byte[] data) {
		// Bytes are logged as signed Java values, so 0xAA appears as -86.
		StringBuffer sb = new StringBuffer();
		log (methodName,"data.length = " + data.length);
		for (int i = 0; i < data.length; i++) {
			sb.append(" data[" + i + "] " + data[i]);
		}
		log(methodName,sb.toString());
	}

}
