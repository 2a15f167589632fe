// Stand-in for the RMC client's base of the typed values passed to and from resource actions.
package com.ibm.rsct.util;

public abstract class CtDataType {
}
