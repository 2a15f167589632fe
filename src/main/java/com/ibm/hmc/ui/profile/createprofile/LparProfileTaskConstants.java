package com.ibm.hmc.ui.profile.createprofile;

import com.ibm.hmc.ui.lpar.createlpar.LparTaskConstants;

/**
 * A collection of constants used by the 
 * LPAR tasks on a frame that is within a CEC
 */
public interface LparProfileTaskConstants extends LparTaskConstants {
}
