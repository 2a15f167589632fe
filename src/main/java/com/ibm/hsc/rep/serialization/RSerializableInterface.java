package com.ibm.hsc.rep.serialization;

import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * A repository object that travels as an RSerializableObject: writeReplace hands over the class
 * name and its properties, and on the other side RSerializableObject.readResolve creates the
 * target class and calls loadObject to fill it.
 */
public interface RSerializableInterface extends Serializable
{
	public void loadObject( RSerializableObject sObj ) throws ObjectStreamException;

	public Object writeReplace() throws ObjectStreamException;
}
