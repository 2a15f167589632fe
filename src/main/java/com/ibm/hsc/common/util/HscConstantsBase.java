package com.ibm.hsc.common.util;

/**
 * Base of the console's constant classes (PIHscConstants).
 */
public abstract class HscConstantsBase {
}
