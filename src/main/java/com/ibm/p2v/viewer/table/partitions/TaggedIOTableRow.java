package com.ibm.p2v.viewer.table.partitions;

import com.ibm.p2v.viewer.table.TableRow;
import com.ibm.p2v.viewer.table.metadata.TableMetaDataI;

/**
 * A row of the tagged I/O table of an i5/OS partition profile.
 */
public class TaggedIOTableRow extends TableRow
{
	public TaggedIOTableRow(TableMetaDataI metaData)
	{
		super(metaData);
	}
}
