/*
 * Status part of a release-FSP-service-lock response. It hands the fixed command name and the
 * bean's return code to PIFspCommandResponseStatus, and keeps the release reason to answer whether
 * the release was forced.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.client.PICmDataBean;
import com.ibm.hwmca.p.service.managedsystem.hw.FruType;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.ReleaseFspServiceLockResponseStatus;
import com.ibm.hwmca.p.service.managedsystem.hw.ReleaseReason;

public class PIReleaseFspServiceLockResponseStatus extends
        PIFspCommandResponseStatus implements ReleaseFspServiceLockResponseStatus {

    private FruType fruType = null;
    private String locationCode = null;
    private ReleaseReason releaseReason;
    public static final FspCommandName COMMAND_NAME = FspCommandName.RELEASE_FSP_CM_SERVICE_LOCK;

    public PIReleaseFspServiceLockResponseStatus(ReleaseReason releaseReason,
                                                 PICmDataBean picmDataBean) {
        // The bean's return code is narrowed with shortValue() before boxing, so the bean must
        // supply a non-null code.
        super(COMMAND_NAME, new Short(picmDataBean.getRc().shortValue()));
        this.releaseReason = releaseReason;
    }

    public boolean getByForce() {
        // True only for RELEASE_CANCEL; any other reason gives false, and a null reason throws
        // NullPointerException.
        return releaseReason.equals(ReleaseReason.RELEASE_CANCEL);
    }

    public final FruType getFruType() {
        return this.fruType;
    }

    public final String getLocationCode() {
        return this.locationCode;
    }
}
