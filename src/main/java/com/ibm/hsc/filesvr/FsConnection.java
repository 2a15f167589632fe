package com.ibm.hsc.filesvr;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.net.SocketException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 *
 * Object that represents a connection to one of the client tools.  It handles
 * the lower level binary communication with the client and keeps track of the
 * files opened and scanned over this connection.
 *
 */
public class FsConnection extends Thread {

/**
 *
 * Construct a new FsConnection instance using the given socket to send/receive data
 *
 * @param socket is the socket used to send/receive data.
 *
 */
public FsConnection (Socket socket)
    throws FsException
{
    try {
        // Save the socket
        m_socket = socket;

        // Now grab the socket I/O streams
        m_inputStream = new BufferedInputStream(m_socket.getInputStream());
        m_outputStream = new BufferedOutputStream(m_socket.getOutputStream());

        // And turn off some socket delays to speed it up.  The application level is
        // doing its own buffering.
        m_socket.setTcpNoDelay(true);
        m_socket.setSoLinger(false, 0);
        m_socket.setSoTimeout(50);
    }
    catch (Exception e) {
        throw new FsException(FsException.SOCKET_FAILURE);
    }

}

/**
 *
 * Builds a list of the files in the output directory.
 *
 * @param filter is an object to used to select which files to return
 *
 * @exception FsException invalid operation type
 *
 */
protected void buildFileList (FsFileFilter filter)
    throws FsException
{
    // Check to see if they are trying to pass a null filter, they had better have a filter
    // the first time through.
    if (filter == null)
        throw new FsException(FsException.INVALID_FILE_TYPE);

    // See if they are requesting the exact same filter as we have already applied
    if (filter.equals(m_filter))
        return;

    // Clear out all entries they have created up to this point.
    m_fileListHash.clear();
    Vector directories = new Vector();
    File file = null;
    File directory;
    File fileArray[];
    File parentDirectory;
    FsFileDescriptor entry = null;
    int i = 0;
    int j = 0;

    //Throw a exception if the filter they are trying to use to build the list is not valid
    if (filter.getType() != ANY_DUMP_FILE &&
        filter.getType() != SYSTEM_DUMP_FILE &&
        filter.getType() != FSP_DUMP_FILE &&
        filter.getType() != LOG_DUMP_FILE) {
        throw new FsException(FsException.INVALID_FILE_TYPE, filter.getType());
    }

    // Read the settings once for the whole scan
    boolean recurseSubdirectories = FsSystem.recurseSubdirectories();
    boolean updatePlatformDumpFileName = FsSystem.updatePlatformDumpFileName();

    // Walk the output directory breadth first, using the vector as a queue of
    // directories that still have to be scanned.

    //Add the root directory to initialize the loop
    directories.add(new File(FsSystem.getFilePath()));
    while (!directories.isEmpty()) {
        //Set directory to the first element in the Vector
        directory = (File) directories.get(0);

        //Remove the first element in the Vector
        directories.remove(0);

        //Get an array of all the files in the directory
        fileArray = directory.listFiles();

        // listFiles returns null when the directory cannot be listed
        if (fileArray == null) {
            continue;
        }

        //Chase through the array for subdirectories or files
        for (int fileIndex = 0; fileIndex < fileArray.length; fileIndex++) {
            file = fileArray[fileIndex];
            if (file.isDirectory()) {
                if (recurseSubdirectories) {
                    directories.add(file);
                }
            }
            // If the file is not a directory then process it
            else {
                entry = new FsFileDescriptor(file);

                // A platform dump file has the fixed name "DumpFile"; its real name is stored inside the file

                // Characters of the dump file name
                char name[] = null;
                FileReader fr = null;

                // Uppercase parent directory name, used in the dump file name
                String upperDirectoryName = null;

                // Index and count used to stuff the dump file name
                int index = 0;
                int count = 0;

                // Name read from the dump file
                String nameString = null;

                // Name after it has been updated
                String newName = null;

                int strIndex = -1;

                if (updatePlatformDumpFileName && entry.getName().equals("DumpFile")) {
                    // Get name of parent directory, which will be input to the dump file name
                    parentDirectory = file.getParentFile();
                    if (parentDirectory != null) {
                        upperDirectoryName = parentDirectory.getName().toUpperCase();

                        // Pull the existing dump file name out of the file, update it and write it
                        // back if it changed.
                        try {
                            fr = new FileReader(file);

                            fr.skip(24);

                            name = new char[40];
                            fr.read(name);
                            fr.close();

                            // Now pull the file name string out of the characters read
                            nameString = new String(name);

                            // Terminate string at the first NUL character
                            strIndex = nameString.indexOf('\0');
                            if (0 < strIndex) {
                                nameString = nameString.substring(0, strIndex);
                            }

                            // Now stuff in the "first part" of the dump file name
                            index = 0;
                            count = upperDirectoryName.length();
                            for (i = 8; i < 15; i++) {
                                // Characters 8 thru 14 of the name take the directory name, padded with '_'
                                if (count > 0) {
                                    name[i] = upperDirectoryName.charAt(index);
                                }
                                else {
                                    name[i] = '_';
                                }
                                index++;
                                count--;
                            }

                            if (nameString.substring(25, 29).compareTo("2003") < 0) {
                                // Now stuff in the time into the "last part" of the dump file name
                                i = entry.getDateYear() / 100;
                                j = i / 10;
                                name[25] = (char)(j + '0');
                                j = i % 10;
                                name[26] = (char)(j + '0');

                                i = entry.getDateYear() % 100;
                                j = i / 10;
                                name[27] = (char)(j + '0');
                                j = i % 10;
                                name[28] = (char)(j + '0');

                                i = entry.getDateMonth();
                                j = i / 10;
                                name[29] = (char)(j + '0');
                                j = i % 10;
                                name[30] = (char)(j + '0');

                                i = entry.getDateDay();
                                j = i / 10;
                                name[31] = (char)(j + '0');
                                j = i % 10;
                                name[32] = (char)(j + '0');

                                i = entry.getDateHour();
                                j = i / 10;
                                name[33] = (char)(j + '0');
                                j = i % 10;
                                name[34] = (char)(j + '0');

                                i = entry.getDateMinute();
                                j = i / 10;
                                name[35] = (char)(j + '0');
                                j = i % 10;
                                name[36] = (char)(j + '0');

                                i = entry.getDateSecond();
                                j = i / 10;
                                name[37] = (char)(j + '0');
                                j = i % 10;
                                name[38] = (char)(j + '0');
                            }

                            // Give the descriptor the correct name for this file
                            newName = new String(name, 0, (nameString.length()));
                            entry.setName(newName);

                            // If there were some changes we need to rewrite the file
                            if (!newName.equals(nameString)) {
                                RandomAccessFile raf = new RandomAccessFile(file, "rw");
                                raf.seek(24);
                                raf.writeBytes(newName);
                                raf.close();
                            }
                        }
                        catch (Exception e) {
                            //Trace out the exception and go on with the next file
                            trace("FsConnection.buildFileList: Exception caught", e);
                        }
                    }
                }

                //Verify the results against the given filter, if the item passes the filter, then continue
                if (filter == null || filter.match(entry)) {
                    //Add the FsFileDescriptor for this file to a temporary Hashtable for future lookups
                    m_fileListHash.put(entry.getName(), entry);
                }
            }
        }
    }

    //Only remember the filter if something matched it, so an empty result is rebuilt next time
    if (m_fileListHash.size() > 0) {
        //Save the filter to compare against the next one
        m_filter = filter;

        //Trace out the list of files for debug purposes
        traceFileList("List of files being returned", m_fileListHash);
    }
} // End of method buildFileList

/**
 *
 * Closes the connection and associated files. Closes the inputStream, the
 * outputStream, and the associated socket connection.
 *
 */
public void close()
{
    // Close any files still open over this connection
    Enumeration files = m_fileOpenHash.elements();
    while (files.hasMoreElements()) {
        try {
            ((RandomAccessFile) files.nextElement()).close();
        }
        catch (IOException e) {
        }
    }
    m_fileOpenHash.clear();

    try {

        m_inputStream.close();
        m_outputStream.close();
        m_socket.close();
        m_open = false;

    }
    catch (IOException e) {
    }
}

/**
 *
 * Closes an OS file associated with this connection using the specified
 * file handle.  Accesses a Hashtable stored in the connection object for a
 * RandomAccessFile object using the file handle as the key to locate the
 * file.  If one is found, the RandomAccessFile is closed and removed from
 * the Hashtable.
 *
 * @param fileHandle is the file handle of the file to close
 *
 */
public void closeFile (long fileHandle)
{
    RandomAccessFile file = null;

    // See if we can locate the open file
    file = getOpenFile(fileHandle);

    // If we found it, close it and remove it from the hash table.
    if (file != null) {
        try {
            file.close();
        }
        catch (IOException e) {
        }

        m_fileOpenHash.remove(new Long(fileHandle));
    }
}

/**
 *
 * Returns a Hashtable containing descriptors for each of the requested file type
 *
 * @param filter describe the set of files to be returned
 * @return hash table containing descriptors for each of the requested
 *         file type
 *
 * @exception FsException thrown if problems occur creating file list
 *
 */
public Hashtable getFileList(FsFileFilter filter)
    throws FsException
{
    // Build file list based on caller desired filter
    buildFileList(filter);
    return m_fileListHash;
}

/**
 *
 * Retrieves a RandomAccessFile based on the specified file handle.  We store
 * the RandomAccessFiles in a hashtable using a Long value built from the file
 * handle as the hash key. This routine converts the input fileHandle to a
 * Long reference and does a hashtable lookup locating the RandomAccessFile
 * returning it to the caller.
 *
 * @param fileHandle is the file handle of the file to locate.
 * @return the RandomAccessFile reference or null if one does not exist for
 *         the specified file handle.
 *
 */
public RandomAccessFile getOpenFile(long fileHandle)
{
    return (RandomAccessFile) m_fileOpenHash.get(new Long(fileHandle));
}

/**
 *
 * Retrieves a RandomAccessFile based on the specified file name.  The file
 * handle of an open file is the hash code of its name, so this routine looks
 * for the open file whose handle matches the hash code of the given name.
 *
 * @param fileName is the name of the file to locate.
 *
 * @return the RandomAccessFile reference or null if the file is not open
 *
 */
public RandomAccessFile getOpenFile(String fileName)
{
    RandomAccessFile fi = null;
    Enumeration e = m_fileOpenHash.keys();
    Long key = null;

    while (e.hasMoreElements ()) {
        key = (Long) e.nextElement();
        fi = (RandomAccessFile) m_fileOpenHash.get(key);
        if (key.intValue() == fileName.hashCode()) {
            return fi;
        }
    }
    return null;
}

/**
 *
 * Get the socket Id
 *
 * @return the socket Id as an int
 *
 */
public int getSocketId()
{
    int socketId = 0;
    if (this instanceof com.ibm.hsc.filesvr.FsClient) {
        socketId = m_socket.getLocalPort();
    }
    else {
        socketId = m_socket.getPort();
    }
    return socketId;
}

/**
 *
 * Tells caller if the connection is still in an open state or not
 *
 * @return a boolean telling caller if the connection is still open or closed
 *
 */
public boolean isOpen()
{
    return m_open;
}

/**
 *
 * Open an OS file associated with this connection and return a file handle for the
 * file to the caller.  The file type is used to build the file list the name is
 * looked up in.  Throws an FsException if the file cannot be found in the list or
 * cannot be opened.
 *
 * @param fileType is the type of file to open
 * @param fileName is the name of the file to open.
 * @param readOnly indicates whether the caller wants read-only access to the file
 * @return a long value that represents a handle to the open file.
 *
 * @exception FsException thrown if anything goes wrong during this operation
 *
 */
public long openFile (
    int fileType,
    String fileName,
    boolean readOnly)
    throws FsException
{
    RandomAccessFile file = null;
    String fileAccessMode = null;
    FsFileDescriptor descriptor = null;
    long retCode = 0;
    FsFileFilter filter = null;

    try {
        // First check whether the current filter is for the desired file type.
        if (m_filter != null && fileType == m_filter.getType()) {
            //Locate the FileDescriptor in the filtered file list that matches the file we were told to open
            descriptor = (FsFileDescriptor) m_fileListHash.get(fileName);
        }

        // If we did not locate the filename, then we need to build our filter and process it again.
        if (descriptor == null) {
            // Initialize and filter and invoke buildFileList
            filter = new FsFileFilter();
            filter.setType(fileType);
            buildFileList (filter);

            // Now lets try to find it again.
            descriptor = (FsFileDescriptor) m_fileListHash.get(fileName);
        }

        // Still didn't find the file
        if (descriptor == null) {
            trace("FsConnection.openFile: Could not find " + fileName + " in filtered list");
            throw new FsException(FsException.FILE_NOT_FOUND, fileType, fileName);
        }

        // If we already had the file open, then just let them access that file.
        if (getOpenFile(fileName) != null)
            return fileName.hashCode();

        // Set the file access appropriately
        if (readOnly)
            fileAccessMode = "r";
        else
            fileAccessMode = "rw";

        // Now we need to open the file using the FS.
        file = new RandomAccessFile(descriptor.getFile(), fileAccessMode);

        // The file handle is the hash code of the file name.
        retCode = descriptor.getName().hashCode();

        // Now stuff the info into the connection block
        m_fileHandleCount++;
        m_fileOpenHash.put(new Long(retCode), file);
    }
    catch (FileNotFoundException e) {
        //The file was in the list but could not be opened.
        //Throw an exception noting the failure.
        trace("FsConnection.openFile: Found " + fileName + " in filter, but was not able to open it");
        throw new FsException(FsException.FILE_NOT_FOUND, fileType, fileName);
    }

    return retCode;
}

/**
 *
 * Save a currently running scanner object with a file handle so we can access
 * it later. This object exists when we have a file scan request, but have
 * satisfied it with more data than can be fit into a single response packet.
 *
 * @param fileHandle is the file handle of the scan in progress
 * @param scanner is the scanner object to save.
 *
 */
public void saveRunningScan (long fileHandle, FsScanner scanner)
{
    m_fileScanHash.put(new Long(fileHandle), scanner);
}

/**
 *
 * Get a currently running scanner object that is associated with a file handle.
 * This object exists when we have a file scan request, but have satisfied it
 * with more data than can be fit into a single response packet.
 *
 * @param fileHandle is the file handle of the scan in progress
 * @return the scanner object that was owned by the specified file handle
 *
 */
public FsScanner getRunningScan (long fileHandle)
{
    return (FsScanner) m_fileScanHash.get(new Long(fileHandle));
}

/**
 *
 * Remove a currently running scanner object with a file handle.  This object exists
 * when we have a file scan request, but have satisfied it with more data than can
 * be fit into a single response packet.  This method removes the scan from the
 * connection information block.
 *
 * @param fileHandle is the file handle of the scan in progress
 *
 */
public void removeRunningScan (long fileHandle)
{
    m_fileScanHash.remove(new Long(fileHandle));
}

/**
 *
 * This routine reads bytes from the incoming socket connection and stuffs the results
 * into the byte array that is supplied as input.  This is a utility method that strives
 * to read all the bytes from the socket.  The only error condition that this method
 * knows about is the loss of the connection.
 *
 * @param byteArray is a byte array to fill with data from the socket
 *
 * @exception FsException thrown when the connection is lost or other I/O errors occur
 *
 */
public void readBytes (byte byteArray[])
    throws FsException
{
    readBytes(byteArray, 0, byteArray.length);
}

/**
 *
 * This routine reads bytes from the incoming socket connection and stuffs the results
 * into the byte array that is supplied as input.  This is a utility method that strives
 * to read all the bytes from the socket.  The only error condition that this method
 * knows about is the loss of the connection.
 *
 * @param byteArray is a byte array to fill with data from the socket
 * @param offset is the initial offset into the byte array to place the data
 * @param length is the number of bytes that are to be read from the socket.
 *
 * @exception FsException thrown when the connection is lost or other I/O errors occur
 *
 */
public void readBytes (byte byteArray[], int offset, int length)
    throws FsException
{
    int originalLength = length;
    int bytesRead = 0;

    try {
        // Try to read all the requested bytes from the socket.  There is no assurance that a
        // read call will ever return all bytes asked for.  The end of the stream is treated
        // as a lost connection.
        while (length > 0) {
            try {
                bytesRead = m_inputStream.read(byteArray, offset, length);
                if (bytesRead == -1) {
                    throw new SocketException();
                }
            }
            catch (InterruptedIOException e) {
                bytesRead = 0;
            }

            // If anything was read, update the length and offset parameters
            if (bytesRead > 0) {
                length -= bytesRead;
                offset += bytesRead;
            }
            else {
                sleep();
            }
        }
    }
    catch (SocketException e) {
        //The connection is lost, close it down before reporting the failure
        close();

        throw new FsException(FsException.SOCKET_CLOSED, e);
    }
    catch (IOException e) {
        throw new FsException(FsException.IO_FAILURE, e);
    }

    trace("FsConnection.readBytes: read " + originalLength + " bytes");
}

/**
 *
 * This routine reads a packet on the socket.  It reads the minimum packet
 * from the stream first.  Once parsed, we determine the length of the packet
 * and read the remainder and re-parse the packet to return a fully populated object.
 *
 * @return the specific type of FsPacket found, integrity will be verified.
 *
 * @exception FsException an error occurred reading the session data
 *
 */
public FsPacket readPacket ()
    throws FsException
{
    // Declare my variables
    byte byteArray[] = null;
    FsByteStream byteStream = null;
    FsPacket packet = null;
    FsPacket retPkt = null;
    int i = 0;
    int minPacketLength = FsPacket.getMinimumLength();

    // Fetch minimum packet length from the stream
    byteArray = new byte[minPacketLength];
    readBytes(byteArray);
    trace("FsConnection.readPacket: header bytes read");

    // Now toss it back into a packet and parse it, we need to get the
    // length so we can fetch the remainder of the packet.
    retPkt = packet = new FsPacket(this);
    byteStream = new FsByteStream(byteArray);
    packet = packet.parse(byteStream);

    // If there was an error, then return it, otherwise we have the packet, just set the value
    if (packet != null) {
        trace("FsConnection.readPacket: error parsing header, flushing input stream", byteStream);

        try {
            i = m_inputStream.available();
            while (i > 0) {
                trace("FsConnection.readPacket: Skipping " + i + " bytes");
                m_inputStream.skip(i);
                i = m_inputStream.available();
            }
        }
        catch (IOException e) {
            trace("FsConnection.readPacket: I/O exception while flushing input stream");
        }

        // Error packets with return codes 16 and 17 are discarded, any other
        // error packet is returned to the caller.
        if (packet.getReturnCode() != 16 &&
            packet.getReturnCode() != 17) {
            return packet;
        }
        else {
            return null;
        }
    }
    packet  = retPkt;

    //Get the length
    i = packet.getLength();

    trace("FsConnection.readPacket: packet header valid, length is " + packet.getLength() +
          ", op code is " + packet.getOpCode() + "(" + packet.getOpCodeStr() + ")");

    //If there is any more data, ready it
    if (i > minPacketLength) {
        byteArray = readPacketData(byteArray, i);
        byteStream = new FsByteStream(byteArray);
    }

    //Otherwise just reset the stream from where we were
    else {
        byteStream.reset();
    }

    //Now start getting the packet for real.  Determine the true op code and create the appropriate packet
    switch (packet.getOpCode()) {

                //Generic packet
                case 0:
                    packet = new FsPacket(this);
                    break;

                //Requesting or responding to a message
                case 1:
                    trace("FsConnection.readPacket: message packet being processed", byteStream);
                    packet = new FsMessagePacket(this);
                    break;

                //Connection Information Packet
                case 2:
                    //Is this a request packet?
                    if (packet.isRequestPacket()) {
                        trace("FsConnection.readPacket: connection info request packet being processed", byteStream);
                        packet = new FsConnectionInfoRequestPacket(this);
                    }
                    //Or is it a response packet
                    else {
                        trace("FsConnection.readPacket: connection info response packet being processed", byteStream);
                        packet = new FsConnectionInfoResponsePacket(this);
                    }
                    break;

                //Connection Close Packet
                case 3:
                    //Is this a request packet?
                    if (packet.isRequestPacket()) {
                        trace("FsConnection.readPacket: connection close request packet being processed", byteStream);
                        packet = new FsConnectionCloseRequestPacket(this);
                    }
                    //Or is it a response packet
                    else {
                        trace("FsConnection.readPacket: connection close response packet being processed", byteStream);
                        packet = new FsConnectionCloseResponsePacket(this);
                    }
                    break;

                //File List Packet
                case 4:
                    //Is this a request packet?
                    if (packet.isRequestPacket()) {
                        trace("FsConnection.readPacket: file list request packet being processed", byteStream);
                        packet = new FsFileListRequestPacket(this);
                    }
                    //Or is it a response packet
                    else {
                        trace("FsConnection.readPacket: file list response packet being processed", byteStream);
                        packet = new FsFileListResponsePacket(this);
                    }
                    break;

                //File Open Packet
                case 5:
                    //Is this a request packet?
                    if (packet.isRequestPacket()) {
                        trace("FsConnection.readPacket: file open request packet being processed", byteStream);
                        packet = new FsFileOpenRequestPacket(this);
                    }
                    //Or is it a response packet
                    else {
                        trace("FsConnection.readPacket: file open response packet being processed", byteStream);
                        packet = new FsFileOpenResponsePacket(this);
                    }
                    break;

                //File Close Packet
                case 6:
                    //Is this a request packet?
                    if (packet.isRequestPacket()) {
                        trace("FsConnection.readPacket: file close request packet being processed", byteStream);
                        packet = new FsFileCloseRequestPacket(this);
                    }
                    //Or is it a response packet
                    else {
                        trace("FsConnection.readPacket: file close response packet being processed", byteStream);
                        packet = new FsFileCloseResponsePacket(this);
                    }
                    break;

                //File Read Packet
                case 7:
                    //Is this a request packet?
                    if (packet.isRequestPacket()) {
                        trace("FsConnection.readPacket: file read request packet being processed", byteStream);
                        packet = new FsFileReadRequestPacket(this);
                    }
                    //Or is it a response packet
                    else {
                        trace("FsConnection.readPacket: file read response packet being processed", byteStream);
                        packet = new FsFileReadResponsePacket(this);
                    }
                    break;

                //File Scan Packet
                case 8:
                    //Is this a request packet?
                    if (packet.isRequestPacket()) {
                        trace("FsConnection.readPacket: file scan request packet being processed", byteStream);
                        packet = new FsScanRequestPacket(this);
                    }
                    //Or is it a response packet
                    else {
                        trace("FsConnection.readPacket: file scan response packet being processed", byteStream);
                        packet = new FsScanResponsePacket(this);
                    }
                    break;

                //File Scan Interrupt Packet
                case 9:
                    // Is this a request packet?
                    if (packet.isRequestPacket()) {
                        trace("FsConnection.readPacket: file scan interrup request packet being processed", byteStream);
                        packet = new FsScanInterruptRequestPacket(this);
                    }
                    //Or is it a response packet
                    else {
                        trace("FsConnection.readPacket: file scan interrup request packet being processed", byteStream);
                        packet = null;
                    }
                    break;

                //Invalid Packet Type
                default:
                    throw new FsException(FsException.INVALID_OP_CODE, packet.getOpCode());
    }

    //Now parse the packet
    if (packet != null) {
        // Parse the data inside of the input packet
        retPkt = packet.parse(byteStream);

        // Check for an error and return the error packet if one exists
        if (retPkt != null) {
            trace("FsConnection.readPacket: parse error");
            packet = retPkt;
        }
    }

    //Return the parsed packet
    return packet;
}

/**
 *
 * Reads the remainder of a packet whose header is already in the given array.
 * The buffer grows as the data arrives rather than being sized up front from
 * the length in the header.
 *
 * @param header is the byte array holding the packet header
 * @param totalLength is the total length of the packet
 * @return a byte array of totalLength bytes holding the whole packet
 *
 * @exception FsException thrown when the connection is lost or other I/O errors occur
 *
 */
private byte[] readPacketData (byte header[], int totalLength)
    throws FsException
{
    byte buf[] = header;
    int filled = header.length;
    while (filled < totalLength) {
        if (filled == buf.length) {
            int newLength = (int) Math.min((long) totalLength, Math.max((long) buf.length * 2, 4096L));
            byte grown[] = new byte[newLength];
            System.arraycopy(buf, 0, grown, 0, filled);
            buf = grown;
        }
        int chunk = buf.length - filled;
        readBytes(buf, filled, chunk);
        filled += chunk;
    }
    return buf;
}

/**
 *
 * Modifies the status of the connection to either open or closed
 *
 * @param status is a boolean value specifying whether the connection is open or closed
 *
 */
public void setOpen(boolean status)
{
    m_open = status;
}

/**
 *
 * This routine sleeps the currently executing thread for a standard interval value.
 *
 */
public void sleep ()
{
    try {
        sleep(DEFAULT_SLEEP_TIME_MILLISECONDS);
    }
    catch (InterruptedException e1) {
    }
}

/**
 *
 * Writes a trace message to the log
 *
 * @param text is the message to include in the trace file
 *
 */
public void trace (String text)
{
    trace(text, null);
}

/**
 *
 * Writes a trace message to the log
 *
 * @param text is the message to include in the trace file
 * @param str is the object to print in the trace file
 *
 */
public synchronized void trace (String text, Object str)
{
    if (!FsSystem.isTraceOn()) return;

    //Dump it out
    System.out.println("Socket ID: " + getSocketId() + " at " + DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM).format(new Date()) + ": " + text);

    //If they provided an object to trace out, then we will do our best to do so.
    if (str != null) {
        //Is it a byte stream?
        if (str instanceof FsByteStream) {
            //Now we know I can print it (sort of)
            ((FsByteStream )str).print();
        }

        //Is it an exception? Print out the stack trace
        else if (str instanceof Exception) {
            ((Exception )str).printStackTrace();
        }

        //Otherwise print its string form
        else {
            System.out.println(str.toString());
        }
    }
}

/**
 *
 * Writes a trace message and the list of files to the log
 *
 * @param text is the message to include in the trace file
 * @param files is a list of files to send to the log
 *
 */
public void traceFileList (String text, Map files)
{
    if (!FsSystem.isTraceOn()) return;

    StringBuffer str = new StringBuffer();
    String name = null;
    String length = null;
    String date = null;
    Iterator fileIterator;

    //Set up the headers for the file list
    if (files.size() > 0) {
        str.append("     +-----------------------------------------------+------------+-----------------------+\n");
        str.append("     | File Name                                     | File Size  | File Date             |\n");
        str.append("     +-----------------------------------------------+------------+-----------------------+\n");

        //Now iterate over the list of files to build up a report of sort
        fileIterator = files.keySet().iterator();
        try {
            while (fileIterator.hasNext()) {
                //Get the descriptor out of the map
                FsFileDescriptor descriptor = (FsFileDescriptor) files.get(fileIterator.next());

                //Build up the name line, pad the spaces
                name = descriptor.getName();
                while (name.length() < 45) {
                    name = name + " ";
                }

                //Build up the length field, pad the spaces
                length = Long.toString(descriptor.getSize());
                while (length.length() < 10) {
                    length = " " + length;
                }

                //Build up the date field, pad the spaces
                date = descriptor.getDateString();
                while (date.length() < 21) {
                    date = " " + date;
                }

                //Build up the row
                str.append("     | " + name + " | " + length + " | " + date + " |\n");
            }
        }

        catch (NoSuchElementException e) {
        }
        catch (Exception e) {
        }

        // No more files
        str.append("     +-----------------------------------------------+------------+-----------------------+\n");
    }
    else {
        str.append("     No files listed!");
    }

    //Trace out what we created and return
    trace(text, str.toString());
}

/**
 *
 * Write the byte array to the outputStream.  Errors are traced and not
 * passed to the caller.
 *
 * @param byteArray is the bytes to write to the socket.
 *
 */
public void writeBytes (byte byteArray[])
    throws FsException
{
    try {
        m_outputStream.write(byteArray);
        m_outputStream.flush();
    }
    catch (Exception e) {
        trace("FsConnection.writeBytes: Exception caught", e);
    }
}

/**
 *
 * This routine writes a packet on the socket.  It first builds the bytes array
 * containing the packet bytes then writes them to the socket.
 *
 * @param packet is the packet object to build and write
 *
 */
public void writePacket (FsPacket packet)
{
    try {
        // Declare my variables
        FsPacket retPkt = null;
        FsByteStream byteStream = new FsByteStream();

        // First get this packet to build its byte stream for transport
        retPkt = packet.build(byteStream);

        // Check to see if we have an error condition
        if (retPkt != null) {
            trace("FsConnection.writePacket: build error");

            // If we have an error, then build the error packet and output it.
            byteStream.clear();
            retPkt.build(byteStream);
        }

        trace("FsConnection.writePacket: " + byteStream.getLength() + " bytes written", byteStream);
        byteStream.writeTo(m_outputStream);
        m_outputStream.flush();
    }
    catch (Exception e) {
        trace("FsConnection.writePacket: Exception caught", e);
    }
}

// Class and instance variables

protected static final long DEFAULT_SLEEP_TIME_MILLISECONDS = 500;

public static final int ANY_DUMP_FILE = 0;
public static final int SYSTEM_DUMP_FILE = 1;  // Represents a system recover dump file.
public static final int FSP_DUMP_FILE = 2;     // Represents an FSP dump file.
public static final int LOG_DUMP_FILE = 3;     // Represents a trace dump file.

//Socket and its streams
    private Socket m_socket;
    private BufferedInputStream m_inputStream;
    private BufferedOutputStream m_outputStream;

    //private stored data fields
    private boolean m_open = true;
    private Hashtable m_fileListHash = new Hashtable();
    private FsFileFilter m_filter = null;
    private Hashtable m_fileOpenHash = new Hashtable();
    private Hashtable m_fileScanHash = new Hashtable();
    private byte m_fileHandleCount = 0;
}
