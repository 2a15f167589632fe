/*
 * Declares an empty interface; implementing it adds no constants or methods.
 */
package com.ibm.hmc.cv.mom;

public interface CvTaskConstants
{
}
