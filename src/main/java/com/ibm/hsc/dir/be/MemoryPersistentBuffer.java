/*
 * Adds no methods to PersistentBuffer; the in-memory stub implements it.
 */
package com.ibm.hsc.dir.be;

public interface MemoryPersistentBuffer extends PersistentBuffer {

}
