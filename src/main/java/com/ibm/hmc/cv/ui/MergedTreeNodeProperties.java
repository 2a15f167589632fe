package com.ibm.hmc.cv.ui;

import com.ibm.hmc.cv.mom.CvComputerSystemUIProperties;
import com.ibm.hwmca.fw.util.LocalizableText;

/**
 * The <code>MergedTreeNodeProperties</code> interface contains definitions for
 * virtual properties of Merged Tree Nodes.
 */
public interface MergedTreeNodeProperties
{
  /**
   * Virtual property for the merged reference code column.
   */
  public static final String MERGED_REF_CODE_PROPERTY = "Merged-RefCode";

  /**
   * Label for <code>MERGED_REF_CODE_PROPERTY</code>.
   */
  public static final LocalizableText MERGED_REF_CODE_PROPERTY_LABEL = CvComputerSystemUIProperties.REF_CODE_LABEL;
}
