/*
 * Holds one directory entry: the object's name and class, its version and write counter, the
 * offset, length and checksum of its stored bytes, and an extension length. DirectoryImpl keys its
 * path map by objectName and recreates objects from className, while toXML and toString render the
 * entry.
 */
package com.ibm.hsc.dir.fe;

import java.nio.ByteBuffer;

public class DirectoryPath implements Cloneable
{

	public static int PATH_VERSION = 1;	
	public static byte PATH_VERSION1_EXTENSION_LENGTH = 0; 
	private String objectName = null;
	private String className = null;
	private short objectVersion = 0;
	private byte writeCounter = 0;
	/**
	 * A value of -1 means no position has been assigned yet; the object-based constructor leaves
	 * it there until setOffset is called.
	 */
	private int offset = -1;
	private int length = -1;
	private long checksum = -1;
	private byte extensionLength = 0;
	
	/**
	 * Length is the buffer's capacity rather than its remaining bytes, and the checksum covers the
	 * whole backing array. objectBytes must therefore be array-backed and writable, or array()
	 * throws.
	 */
	public DirectoryPath (DirectoryObject object, ByteBuffer objectBytes)
	{
		log ( "DirectoryPath(" + object.getObjectName() + ", ...)");
		this.className = object.getClass().getName();
		this.objectName = object.getObjectName();
		this.objectVersion = object.getVersion();
		this.writeCounter = 0;
		this.length = objectBytes.capacity();
		this.checksum = DirectoryUtil.checksum (objectBytes.array());
		this.extensionLength = 0;
	}
	
	private void log (String message)
	{
		DirectoryUtil.log ("DirectoryPath." + message);
	}

	public DirectoryPath (String objectName, String className, short version, byte writeCounter, int offset, int length, long checksum) {
		this.objectName = objectName;
		this.className = className;
		this.objectVersion = version;
		this.writeCounter = writeCounter;
		this.offset = offset;
		this.length = length;
		this.checksum = checksum;
		this.extensionLength = 0;
	}
	
	public long getChecksum() {
		return this.checksum;
	}
	
	public String getClassName() {
		return this.className;
	}
	
	public int getLength() {
		return this.length;
	}
	
	public String getObjectName() {
		return this.objectName;
	}
	
	public short getObjectVersion() {
		return this.objectVersion;
	}
	
	public int getOffset() {
		return this.offset;
	}
	
	public byte getWriteCounter() {
		return this.writeCounter;
	}
	
	/**
	 * Example: className "a.B" (3 chars) and objectName "x" (1 char) give 32 + 3 + 1 = 36;
	 * String.length counts chars.
	 */
	public int getPathBufferLength()
	{
		// 32 bytes of fixed path fields plus the two names
		return 32 + this.className.length() + this.objectName.length();
	}	
	
	public void setChecksum (long checksum) {
		this.checksum = checksum;
	}
	
	public void setClassName (String className) {
		this.className = className;
	}
	
	public void setLength (int length) {
		this.length = length;
	}
	
	public void setObjectName (String objectName) {
		this.objectName = objectName;
	}
	
	public void setObjectVersion (short version) {
		this.objectVersion = version;
	}
	
	public void setOffset (int offset) {
		this.offset = offset;
	}
	
	public void setWriteCounter (byte counter) {
		this.writeCounter = counter;
	}
	
	public void setExtensionLength (byte extensionLength) {
		this.extensionLength = extensionLength;
	}
	
	/**
	 * The copy gets extensionLength 0, because the seven-argument constructor resets that field
	 * instead of copying it.
	 */
	public Object clone() {
		return new DirectoryPath (this.objectName, this.className, this.objectVersion, this.writeCounter, this.offset, this.length, this.checksum);
	}
	
	/**
	 * Shows only name, offset and length, and ends with a newline so a printed path map puts each
	 * entry on its own line.
	 */
	public String toString() {
		return "DirectoryPath{" + this.objectName + ", " + this.offset + ", " + this.length + "}\n";
	}
	
	public byte getExtensionLength()
	{
		return extensionLength;
	}
	
	/**
	 * writeCounter and offset are tagged transient="true", and the checksum is written in hex, so
	 * the initial -1 appears as ffffffffffffffff.
	 */
	public StringBuffer toXML(String indentLevel)
	{
		StringBuffer xml = new StringBuffer();
		xml.append(indentLevel + "<directoryPath>\n");
		xml.append(indentLevel + '\t' + "<objectName>" + this.objectName + "</objectName>\n");
		xml.append(indentLevel + '\t' + "<className>" + this.className + "</className>\n");
		xml.append(indentLevel + '\t' + "<objectVersion>" + this.objectVersion + "</objectVersion>\n");
		xml.append(indentLevel + '\t' + "<writeCounter transient=\"true\">" + this.writeCounter + "</writeCounter>\n");
		xml.append(indentLevel + '\t' + "<offset transient=\"true\">" + this.offset + "</offset>\n");
		xml.append(indentLevel + '\t' + "<length>" + this.length + "</length>\n");
		xml.append(indentLevel + '\t' + "<checksum>" + Long.toHexString(this.checksum) + "</checksum>\n");
		xml.append(indentLevel + '\t' + "<extensionLength>" + this.extensionLength + "</extensionLength>\n");				
		xml.append(indentLevel + "</directoryPath>\n");		
		return xml;
	}
}
