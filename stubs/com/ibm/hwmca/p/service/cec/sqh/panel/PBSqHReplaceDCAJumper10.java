/*
 * Stand-in for the repair procedure panel PBSqHReplaceDCAJumper10 (remove the DCA jumper) of the
 * platform repair procedures: a common procedure panel whose controls the caller can disable.
 */
package com.ibm.hwmca.p.service.cec.sqh.panel;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;

public class PBSqHReplaceDCAJumper10 extends CommonDataBean
{
}
