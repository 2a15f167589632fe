package com.ibm.p2v.viewer.table.hardware;

import com.ibm.p2v.viewer.table.metadata.TableMetaDataI;

/**
 * Metadata of a hardware table, which may come with a picture of the unit.
 */
public interface HardwareMetaDataI extends TableMetaDataI
{
	/**
	 * The picture's path within the web application, or null when there is none.
	 */
	public String getImageName();
}
