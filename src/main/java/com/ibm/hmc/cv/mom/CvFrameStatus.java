/*
 * Declares a fixed set of frame status constants, each a Status wrapping a UIInfo whose name and
 * caption are the same text from the CECBundle resource bundle and whose third argument is null,
 * where CvFramesGroup passes an image path instead. The constructor is protected, so further
 * statuses can only be created by subclasses or by classes in this package.
 */
package com.ibm.hmc.cv.mom;

import com.ibm.hwmca.fw.managed.Status;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.LocalizableText;

/*
 * class that represents all possible frame statuses
 */
public class CvFrameStatus extends Status {

  /**
   * Every constant below passes one resource key as both name and caption, so its shown name and
   * caption always match; editing only one of the two keys would make them differ.
   */
  public static final CvFrameStatus STARTING_UNKNOWN =
    new CvFrameStatus(new UIInfo(new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "FRAME_1BOOTING_1UNKNOWN"), new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "FRAME_1BOOTING_1UNKNOWN"), null));
  public static final CvFrameStatus STANDBY_BOOTING =
    new CvFrameStatus(new UIInfo(new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "FRAME_1STNDBY_1BOOTING"), new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "FRAME_1STNDBY_1BOOTING"), null));
  public static final CvFrameStatus STANDBY_STANDBY =
    new CvFrameStatus(new UIInfo(new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "FRAME_BOTH_STNDBY"), new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "FRAME_BOTH_STNDBY"), null));
  public static final CvFrameStatus STANDBY_NOT_AVAILABLE =
    new CvFrameStatus(new UIInfo(new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "FRAME_1STNDBY_1NA"), new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "FRAME_1STNDBY_1NA"), null));
  public static final CvFrameStatus PENDING_FRAME_NUMBER =
    new CvFrameStatus(new UIInfo(new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "FRAME_NUM_CHANGE_PENDING"), new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "FRAME_NUM_CHANGE_PENDING"), null));
  /**
   * From here on the keys are CEC-prefixed entries rather than FRAME-prefixed ones, though all are
   * still read from the same CECBundle.
   */
  public static final CvFrameStatus INCOMPLETE =
    new CvFrameStatus(new UIInfo(new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "CEC_INCOMPLETE"), new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "CEC_INCOMPLETE"), null));
  public static final CvFrameStatus VERSION_MISMATCH =
    new CvFrameStatus(new UIInfo(new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "CEC_INCOMPATIBLE"), new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "CEC_INCOMPATIBLE"), null));
  public static final CvFrameStatus NO_CONNECTION =
    new CvFrameStatus(new UIInfo(new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "CEC_NO_CONNECTION"), new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "CEC_NO_CONNECTION"), null));
  public static final CvFrameStatus FAILED_AUTH =
    new CvFrameStatus(new UIInfo(new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "CEC_AUTH_FAILED"), new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "CEC_AUTH_FAILED"), null));
  public static final CvFrameStatus PENDING_AUTH =
    new CvFrameStatus(new UIInfo(new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "CEC_AUTH_PENDING"), new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "CEC_AUTH_PENDING"), null));

  // static tracing variables
  private static final String TRACE_MASKT = "XFRMSTAT";
  /**
   * These masks follow the T/F/D triple declared across this package; CvListenerInfo, for example,
   * traces a matching event under its T mask and a null event under its D mask.
   */
  private static final String TRACE_MASKF = "XFRMSTAF";
  private static final String TRACE_MASKD = "XFRMSTAD";

  /*
   * constructor
   */
  protected CvFrameStatus(UIInfo aUIInfo) {

    // call superclass
    super(aUIInfo);

  }
  
}
