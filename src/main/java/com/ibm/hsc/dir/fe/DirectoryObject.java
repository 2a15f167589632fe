/*
 * Defines the objects a Directory stores: each one is named, versioned and converts to and from
 * bytes with getBytes and readBytes. DirectoryImpl calls merge, restore and initialize while
 * restoring, and rebuilds objects with Class.forName(...).newInstance() on the recorded class
 * name, so an implementation needs an accessible no-argument constructor.
 */
package com.ibm.hsc.dir.fe;

import com.ibm.hsc.common.exceptions.DirectoryException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.objmgr.cec.OmCecMgr;

import java.nio.ByteBuffer;

public interface DirectoryObject {
	
	public Object getData (byte fieldType) throws DirectoryException;
	public ByteBuffer getBytes() throws DirectoryException;
	public String getObjectName();
	public short getVersion();

	public void readBytes (ByteBuffer dirObjBytes) throws DirectoryException;	
	public void setData (byte fieldType, Object fieldData) throws DirectoryException;
	public void setVersion (short version);
	public boolean merge (DirectoryObject otherObject, boolean onlyNewObjects) throws DirectoryException;
	public void restore (OmCecMgr cecMgr, int option) throws DirectoryException, PIHscServerException; 

	public DirectoryObject initialize (OmCecMgr cecMgr) throws DirectoryException, PIHscServerException;

	public StringBuffer toXML (String indent);
}
