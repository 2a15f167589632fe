package com.ibm.hsc.client.migration;

import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.rep.RException;

/**
 * Resolves the partition names of a migration on one managed system (the source or the
 * destination), so that the migration beans carry both names of each partition they name.
 */
public interface PIMigLparNameResolver {

	/**
	 * names[0] is the internal partition name and names[1] the user defined name; the one
	 * given fills in the other, in place.
	 * @throws PIHscServerException when the two names given name different partitions
	 */
	public void resolveLparNames(String[] names) throws PIHscServerException, RException;
}
