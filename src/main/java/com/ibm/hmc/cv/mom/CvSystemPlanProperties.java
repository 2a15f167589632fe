/*
 * Declares CvSystemPlanProperties, which adds no members to the inherited ManagedObjectProperties.
 */
package com.ibm.hmc.cv.mom;

import com.ibm.hwmca.fw.managed.ManagedObjectProperties;

public interface CvSystemPlanProperties extends ManagedObjectProperties {

}
