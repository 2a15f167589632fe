package com.ibm.hsc.objmgr.lpar.ior;

import com.ibm.hsc.client.PIIORSlotBean;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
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
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.ParserConfigurationException;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.xml.sax.SAXException;

/*
* Defines the attributes and behaviour of the IOR section.
*/

public class IORSection extends Section {

	
	private static final String SAVE_AREA_FILE_PATH = "/var/hsc/ior/";
	private OmCecMgr cecMgr;

	public static final int SECTION_ID = 1;
	public static final UnsignedInt32 IOR_EYE_CATCHER = new UnsignedInt32(4294945451L);
	public static final UnsignedInt32 IOR_MAX_LENGTH = new UnsignedInt32(300 * 1024); // 300Kb
	private String readbackFileName;
	private String mergedFileName;
	private String zipFileName;
	private String readbackZipFileName;
	
	private HMCDirectory directory;

	/**
	 * Constructor with all parameters which are used to set super class instance
	 * variables
	 * 
	 * @param sectionId
	 * @param startOffset
	 * @param eyeCatcher
	 * @param updateCount
	 * @param maxLength
	 * @param bCompressed
	 * @param compressionType
	 * @param chksumAlgCode
	 * @param cecMgr
	 * @param directory
	 */
	public IORSection(UnsignedInt16 sectionId, UnsignedInt32 startOffset,
			UnsignedInt32 eyeCatcher, UnsignedInt32 updateCount,
			UnsignedInt32 maxLength, UnsignedInt8 bCompressed,
			UnsignedInt16 compressionType, UnsignedInt16 chksumAlgCode, OmCecMgr cecMgr, HMCDirectory directory) {
		super(sectionId, startOffset, eyeCatcher, updateCount, maxLength,
				bCompressed, compressionType, chksumAlgCode);
		final String methodName = "IORSection::constructor()";
		// First setting the compression indicator and type correctly
		LogUtils.log(methodName,"PIYER:: setting compression ON");
		// Forces ZIP compression whatever the caller passed, because updateIORFields always writes
		// a zipped payload and records these header fields with it.
		super.setCompressed(Section.COMPRESSION_ON);
		LogUtils.log(methodName,"PIYER:: setting compression type to ZIP");
		super.setCompressionType(Section.ZIP);
		this.cecMgr = cecMgr;
		this.directory = directory;
		// No checksum is computed; the checksum field is still written so the header stays 29
		// bytes.
		this.chksum = CHKSUM_NONE;
		// All four work-file names derive from the CEC name, so each CEC gets its own files under
		// the save area directory and two sections for the same CEC share them.
		readbackFileName = SAVE_AREA_FILE_PATH + this.cecMgr.getCecName() + "RB"
				+ ".csdml";
		mergedFileName = SAVE_AREA_FILE_PATH + this.cecMgr.getCecName() + "M"
				+ ".csdml";
		zipFileName = SAVE_AREA_FILE_PATH + this.cecMgr.getCecName() + ".zip";
		readbackZipFileName = SAVE_AREA_FILE_PATH + this.cecMgr.getCecName() + "RB" + ".zip";
		LogUtils.log(methodName, "Readback file is " + readbackFileName);
		LogUtils.log(methodName, "Merged file is " + mergedFileName);
		LogUtils.log(methodName, "Zip file is" + zipFileName);
		LogUtils.log(methodName, "Readback Zip file is " + readbackZipFileName);
	}
	
	/**
	 * Constructor with a section and an OmCecMgr to set super class instance
	 * variables
	 * 
	 * @param section
	 * @param cecMgr
	 * @param directory
	 */
	public IORSection( Section section, OmCecMgr cecMgr, HMCDirectory directory) {
		// This path keeps the compression flags copied from the given section instead of forcing
		// ZIP, so readIORData honours whatever type that section recorded.
		super(section);
		final String methodName = "IORSection::constructor()";
		this.cecMgr = cecMgr;
		this.directory = directory;
		this.chksum = CHKSUM_NONE;
		readbackFileName = SAVE_AREA_FILE_PATH + this.cecMgr.getCecName() + "RB"
				+ ".csdml";
		mergedFileName = SAVE_AREA_FILE_PATH + this.cecMgr.getCecName() + "M"
				+ ".csdml";
		zipFileName = SAVE_AREA_FILE_PATH + this.cecMgr.getCecName() + ".zip";
		readbackZipFileName = SAVE_AREA_FILE_PATH + this.cecMgr.getCecName() + "RB" + ".zip";
		LogUtils.log(methodName, "2 Readback file is " + readbackFileName);
		LogUtils.log(methodName, "2 Merged file is " + mergedFileName);
		LogUtils.log(methodName, "2 Zip file is" + zipFileName);
		LogUtils.log(methodName, "2 Readback Zip file is " + readbackZipFileName);
	}

	/**
	 * updates the IOR area of the HMC with the list of system objects passed in
	 * 
	 * @param unMergedSystemObjects
	 * @throws PIHscServerException
	 */
	public synchronized void update(List unMergedSystemObjects)
			throws PIHscServerException {
		final String methodName = "IORSection::update()";
		LogUtils.log(methodName, "Begin");
		LogUtils.log(methodName, "Printing input");
		printSystemObjects(unMergedSystemObjects);
		// Open Save Area
		directory.openSaveArea((short)2);
		boolean written = false;
		try {
		
		Collection mergedSystemObjects = null;
		boolean headerEmpty = false;

		// Only an eye catcher at the section start marks stored data; otherwise the stored bytes
		// are not parsed at all.
		headerEmpty = isIORSectionEmpty();

		// if header is empty then don't read old one
		if (!headerEmpty) {

			// Read the data in IOR from HMC and generate an CSDML file, the
			// file is filed with non ZIPed data.
			LogUtils.log(methodName,
					"Header not empty, reading back from IOR save area");
			readIORData();
			List readbackSystemObjects;
			CSDMLMerger merger = new CSDMLMerger();
			// Any failure in parsing or merging drops the stored objects, so the section is
			// rewritten with the new objects alone.
			try {
				// parse existing CSDML
				readbackSystemObjects = merger
						.parseCSDMLFile(readbackFileName);
				
				LogUtils.log(methodName, "Printing readback");
				printSystemObjects(readbackSystemObjects);
				
				// merge system objects
				mergedSystemObjects = merger.mergeSystemObjects(
						readbackSystemObjects, unMergedSystemObjects);

			} catch (Exception e) {
				// unreadable stored data, fall back to the new data only
				LogUtils.log(methodName,
						"Existing IOR Section contents seem corrupt, defaulting to new IOR Data. Details "
								+ e.getMessage());
				mergedSystemObjects = unMergedSystemObjects;
			}
		} else {
			mergedSystemObjects = unMergedSystemObjects;
		}

		LogUtils.log(methodName, "Printing merged");
		printSystemObjects(mergedSystemObjects);
		// generate CSDML file
		CSDMLMerger csdmlGenerator = new CSDMLMerger();
		// The merged CSDML file is the input that updateIORFields compresses, so it must be
		// written first.
		csdmlGenerator.generateCSDML(mergedSystemObjects, mergedFileName);

		// update IOR section of HMC
		updateIORFields(mergedFileName);
		written = true;
		} finally {
			if (!written) {
				// close with the failure close mode
				directory.closeSaveArea(255L);
			}
		}

		// Close Save Area
		directory.closeSaveArea(1L);
		LogUtils.log(methodName, "End");
	}

	/**
	 * Returns the IORSlotBean instance which represents the data in the IOR
	 * area of the HMC
	 * 
	 * @return the slot bean, or null if the IOR section is empty
	 */

	public synchronized PIIORSlotBean getSlotBean() throws PIHscServerException, PIHscCmdMgrException {

		final String methodName = "IORSection::getSlotBean()";
		LogUtils.log(methodName, "Begin");
		PIIORSlotBean returnBean = null;

		try {
			directory.openSaveArea((short)1);
			// check whether header is empty or not
			boolean headerEmpty;
			try {
				headerEmpty = isIORSectionEmpty();
				if (!headerEmpty) {
					readIORData();
				}
			} finally {
				// Close Save Area
				directory.closeSaveArea(128L);
			}
			// return null if the header is empty
			if (!headerEmpty) {
				List readbackSystemObjects;
				CSDMLMerger merger = new CSDMLMerger();

				// parse existing CSDML
				readbackSystemObjects = merger
						.parseCSDMLFile(readbackFileName);

				ResultWrapper resultWrapper = new ResultWrapper();
				resultWrapper.setSystemObjects(readbackSystemObjects);
				returnBean = resultWrapper.getSlotBean();
			} else {
				returnBean = null;
			}
		} catch (FileNotFoundException e) {
			LogUtils.log(methodName, e);
			throw new PIHscServerException("Readback file not found", e);
		} catch (SAXException e) {
			LogUtils.log(methodName, e);
			throw new PIHscServerException("Parser error", e);
		} catch (IOException e) {
			LogUtils.log(methodName, e);
			throw new PIHscServerException("IOException on accessing ", e);
		} catch (ParserConfigurationException e) {
			LogUtils.log(methodName, e);
			throw new PIHscServerException("Parser error", e);
		} catch (ObjectReferenceNotFound e) {
			LogUtils.log(methodName, e);
			throw new PIHscServerException("Parser error", e);
		}
		LogUtils.log(methodName, "End");
		return returnBean;
	}

	/**
	 * Checks whether the ior section is empty
	 * 
	 * @return true if no IOR eye catcher is found at the section start
	 * @throws PIHscServerException
	 */
	private boolean isIORSectionEmpty() throws PIHscServerException {

		final String methodName = "IORSection::isIORSectionEmpty";
		boolean headerEmpty = true;
		long currOffset = 0;
		currOffset = currOffset + startOffset.intValue();
		UnsignedInt32 eyeCatcherIn;
		eyeCatcherIn = ByteUtils.getUint32(directory.readFromFSP(
				currOffset, 4));
		LogUtils.log(methodName, "Eyecatcher read : " + eyeCatcherIn);
		if (eyeCatcherIn.equals(IOR_EYE_CATCHER)) {
			// eye catcher present, the section holds previously stored data
			headerEmpty = false;
		}
		return headerEmpty;

	}

	/**
	 * Writes the 29-byte header in a fixed order and then the zipped payload. The field order and
	 * widths must match readIORData: eye catcher 4, update count 4, max length 4, actual length 4,
	 * compressed flag 1, compression type 2, checksum 8, algorithm code 2.
	 */
	private void updateIORFields(String CSDMLFileName)
			throws PIHscServerException {
		final String methodName = "IORSection::updateIORFields()";
		LogUtils.log(methodName,"Begin");
		long currOffset = 0;
		currOffset = currOffset + startOffset.intValue();
		byte[] data;

		// length of IOR data + 29 bytes of headers
		int compressedLength = compressFile(CSDMLFileName);
		if (compressedLength < 0) {
			throw new PIHscServerException("Compression of the IOR data failed");
		}
		int length = 29 + compressedLength;
		if (length > IOR_MAX_LENGTH.intValue()) {
			// actual ior length is greater than the max, fail before anything
			// is written
			throw new PIHscServerException(
					"Insufficient space in the IOR section");
		}

		// Eye catcher
		data = ByteUtils.getBytesUint32(IOR_EYE_CATCHER);
		LogUtils.print(methodName, data);
		eyeCatcher = ByteUtils.getUint32(data);
		directory.writeToFSP(data, currOffset, 4);
		LogUtils.log(methodName,"IOR eyecatcher " + IOR_EYE_CATCHER
				+ " written");
		currOffset = currOffset + 4;

		// Update Count
		updateCount = new UnsignedInt32(updateCount.intValue() + 1);
		data = ByteUtils.getBytesUint32(updateCount);
		LogUtils.print(methodName, data);
		directory.writeToFSP(data, currOffset, 4);
		LogUtils.log(methodName,"IOR updateCount " + updateCount
				+ " written");
		currOffset = currOffset + 4;

		// Max Length
		data = ByteUtils.getBytesUint32(IOR_MAX_LENGTH);
		LogUtils.print(methodName, data);
		// IOR_MAX_LENGTH is 300 * 1024 = 307200 bytes.
		maxLength = IOR_MAX_LENGTH;
		directory.writeToFSP(data, currOffset, 4);
		LogUtils.log(methodName,
				"IOR max length " + IOR_MAX_LENGTH + " written");
		currOffset = currOffset + 4;

		// IOR Data actual length
		actualLength = new UnsignedInt32(length);
		data = ByteUtils.getBytesUint32(actualLength);
		LogUtils.print(methodName, data);
		directory.writeToFSP(data, currOffset, 4);
		LogUtils.log(methodName,
				"IOR actual length " + actualLength + " written");
		currOffset = currOffset + 4;

		// Compression
		data = ByteUtils.getBytesUint8(this.bCompressed);
		LogUtils.print(methodName, data);
		directory.writeToFSP(data, currOffset, 1);
		LogUtils.log(methodName,"bCompressed " + this.bCompressed
				+ " written");
		currOffset = currOffset + 1;

		// Compression type
		data = ByteUtils.getBytesUint16(this.compressionType);
		LogUtils.print(methodName, data);
		directory.writeToFSP(data, currOffset, 2);
		LogUtils.log(methodName,
				"compressionType " + this.compressionType + " written");
		currOffset = currOffset + 2;

		// Checksum
		data = ByteUtils.getBytesUint64(this.chksum);
		LogUtils.print(methodName, data);
		directory.writeToFSP(data, currOffset, 8);
		LogUtils.log(methodName,"iorChksum " + this.chksum + " written");
		currOffset = currOffset + 8;

		// checksum Algorithm code
		data = ByteUtils.getBytesUint16(this.chksumAlgCode);
		LogUtils.print(methodName, data);
		directory.writeToFSP(data, currOffset, 2);
		LogUtils.log(methodName,"chksumAlgCode " + this.chksumAlgCode
				+ " written");
		currOffset = currOffset + 2;

		// currOffset is now startOffset + 29, where the payload begins.
		this.writeIORData(currOffset);
		LogUtils.log(methodName, "End");
	}

	/**
	 * Logs each element's toString; every element must be a SystemObject or the cast throws.
	 */
	private void printSystemObjects(Collection systemObjects) {
		final String methodName = "IORSection::printSystemObjects";

		Iterator iterator = systemObjects.iterator();
		while (iterator.hasNext()) {
			SystemObject sysObj = (SystemObject) iterator
					.next();
			LogUtils.log(methodName, sysObj.toString());

		}
	}
	
	/**
	 * Returns the number of compressed bytes, or -1 if compression fails
	 * 
	 * @param file
	 */
	private int compressFile(String file) {

		final String methodName = "IORSection::compressFile";
		byte[] buffer = new byte[1024];
		String outputFile = zipFileName;

		LogUtils.log(methodName, "Begin");
		File f = new File(file);
		long fileSize = f.length();
		LogUtils.log(methodName, "Size to compress: " + fileSize);

		try {

			ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(
					outputFile));

			FileInputStream in = new FileInputStream(file);

			zos.putNextEntry(new ZipEntry(file));

			int len;
			while ((len = in.read(buffer)) > 0) {
				zos.write(buffer, 0, len);
			}

			zos.closeEntry();

			in.close();

			zos.close();

		} catch (IOException ex) {
			LogUtils.log(methodName, ex);
			return -1;
		}

		f = new File(outputFile);
		long compressedLength = f.length();
		LogUtils.log(methodName, "compressedLength = "
				+ (int) compressedLength);
		// The cast is safe for sizes up to the int range, far above the 300 KB section limit.
		return (int) compressedLength;
	}
	
	/**
	 * Uncompress zipped input file to local file system to the file with name
	 * readbackFileName
	 * 
	 * @param inFile
	 */
	private void uncompressFile(String inFile) {
		final String methodName = "IORSection::uncompressFile";
		LogUtils.log(methodName, "Begin");
		try {
			int len;
			String filename;

			ZipInputStream zis = new ZipInputStream(new FileInputStream(inFile));
			// Positions the stream at the first entry. compressFile writes exactly one entry.
			zis.getNextEntry();

			filename = readbackFileName;
			FileOutputStream fos = new FileOutputStream(filename);
			byte[] buffer = new byte[1024];

			while ((len = zis.read(buffer)) > 0) {
				fos.write(buffer, 0, len);
			}

			fos.close();
			zis.close();
		} catch (IOException e) {
			LogUtils.log(methodName, e);
		}
		LogUtils.log(methodName, "End");
	}
	
	/**
	 * Read the IOR data in HMC and write it to the file in uncompressed form ie
	 * the name readbackFileName
	 * @throws PIHscServerException 
	 * @throws PIHscCmdMgrException 
	 */
	private void readIORData() throws PIHscCmdMgrException, PIHscServerException {
		final String methodName = "IORSection::readIORData()";
		LogUtils.log(methodName, "Begin");
		long currOffset = 0;
		currOffset = currOffset + startOffset.intValue();
		byte[] data;

		// Read eye catcher
		data = directory.readFromFSP(currOffset, 4);
		eyeCatcher = ByteUtils.getUint32(data);
		LogUtils.log(methodName, "IOR Eyecatcher read : " + eyeCatcher);
		currOffset = currOffset + 4;
		// Read update count
		data = directory.readFromFSP(currOffset, 4);
		LogUtils.print(methodName, data);
		updateCount = ByteUtils.getUint32(data);
		LogUtils.log(methodName, "updateCount = " + updateCount);
		currOffset = currOffset + 4;

		// Read Max Length
		data = directory.readFromFSP(currOffset, 4);
		LogUtils.print(methodName, data);
		maxLength = ByteUtils.getUint32(data);
		LogUtils.log(methodName, "maxLength = " + maxLength);
		currOffset = currOffset + 4;

		// read actual length
		data = directory.readFromFSP(currOffset, 4);
		LogUtils.print(methodName, data);
		actualLength = ByteUtils.getUint32(data);
		LogUtils.log(methodName, "actualLength = " + actualLength);
		currOffset = currOffset + 4;

		// read bCompressed
		data = directory.readFromFSP(currOffset, 1);
		LogUtils.print(methodName, data);
		bCompressed = ByteUtils.getUint8(data);
		LogUtils.log(methodName, "bCompressed = " + bCompressed);
		currOffset = currOffset + 1;

		// read compression type
		data = directory.readFromFSP(currOffset, 2);
		LogUtils.print(methodName, data);
		compressionType = ByteUtils.getUint16(data);
		LogUtils.log(methodName, "compressionType = " + compressionType);

		// The payload follows the fixed 29-byte header, whatever the checksum fields hold.
		long dataOffset = 0 + startOffset.intValue() + 29;

		// If actualLength is 29 or less, nothing is read and the output file is created empty.
		int bytesToRead = actualLength.intValue() - 29;
		LogUtils.log(methodName, "bytesToRead = " + bytesToRead);
		// Now read the data and write it to the file.

		int BYTES_TO_READ = 1024;

		if (compressionType.intValue() == Section.ZIP.intValue()) {
			try {
				// Create a file to hold the zipped data
				FileOutputStream out = new FileOutputStream(
						readbackZipFileName);
				// This buffer stores data read temporarily, before writing to
				// file
				byte buffer[] = new byte[BYTES_TO_READ];
				// Copies the payload in chunks of at most 1024 bytes. For example, 2500 bytes are
				// read as 1024, 1024 and 452.
				while (bytesToRead > 0) {
					if (bytesToRead > BYTES_TO_READ) {
						// read maximum of bytes at a time
						buffer = directory.readFromFSP(dataOffset,
								BYTES_TO_READ);
						out.write(buffer, 0, BYTES_TO_READ);
						dataOffset = dataOffset + BYTES_TO_READ;
						bytesToRead = bytesToRead - BYTES_TO_READ;
					} else {
						// less than 1024 bytes to read
						buffer = directory.readFromFSP(dataOffset,
								bytesToRead);
						out.write(buffer, 0, bytesToRead);
						dataOffset = dataOffset + bytesToRead;
						bytesToRead = bytesToRead - bytesToRead;
					}
				}
				out.flush();
				out.close();
			} catch (IOException e) {
				LogUtils.log(methodName, e);
			}
			// Now uncompress the file
			this.uncompressFile(readbackZipFileName);
		} else {
			/*
			 * Data is uncompressed so just read each byte from IOR get contents
			 * in a buffer and write to a file. There is no need to uncompress
			 * it.
			 */
			LogUtils.log(methodName,
					"Previously stored data was uncompressed");
			try {
				// Create a file to hold the unzipped data
				FileOutputStream out = new FileOutputStream(readbackFileName);
				// This buffer stores data read temporarily, before writing to
				// file
				byte buffer[] = new byte[BYTES_TO_READ];
				while (bytesToRead > 0) {
					if (bytesToRead > BYTES_TO_READ) {
						// read maximum of bytes at a time
						buffer = directory.readFromFSP(dataOffset,
								BYTES_TO_READ);
						out.write(buffer, 0, BYTES_TO_READ);
						dataOffset = dataOffset + BYTES_TO_READ;
						bytesToRead = bytesToRead - BYTES_TO_READ;
					} else {
						// less than 1024 bytes to read
						buffer = directory.readFromFSP(dataOffset,
								bytesToRead);
						out.write(buffer, 0, bytesToRead);
						dataOffset = dataOffset + bytesToRead;
						bytesToRead = bytesToRead - bytesToRead;
					}
				}
				out.flush();
				out.close();
			} catch (IOException e) {
				LogUtils.log(methodName,e);
			}
		}
		LogUtils.log(methodName, "End");
	}
	
	/**
	 * Writes from the file whose name is zipFileName to the IOR area on the
	 * HMC starting from the supplied offset
	 * 
	 * @param offset
	 *            at which to start writing
	 * @throws PIHscServerException 
	 */
	private void writeIORData(long offset) throws PIHscServerException {
		final String methodName = "IORSection::writeIORData()";
		LogUtils.log(methodName, "Begin");
		long dataOffset = offset;
		FileInputStream fis = null;
		byte data[] = new byte[1024];

		// write file data
		try {
			int numRead;
			fis = new FileInputStream(zipFileName);
			while ((numRead = fis.read(data)) > 0) {
				// numRead = number of bytes actually read
				directory.writeToFSP(data, dataOffset, numRead);
				dataOffset = dataOffset + numRead;
			}
			fis.close();
		} catch (FileNotFoundException e) {
			LogUtils.log(methodName, e);
			throw new PIHscServerException("Zip file not found", e);
		} catch (IOException e) {
			LogUtils.log(methodName,e);
			throw new PIHscServerException("IOException on writing IOR data", e);
		}
		LogUtils.log(methodName, "End");
	}
	
	
	
}
