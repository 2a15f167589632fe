/*
 * Failure type for FSP commands whose four constructors pass a message, a cause, both, or a
 * byte-array message straight to HException.
 */
package com.ibm.hsc.ccfw.service.managedsystem;

import com.ibm.hwmca.fw.HException;

public class PIFspCommandException extends HException {
	public PIFspCommandException(String message) {
		super(message);
	}
	public PIFspCommandException(Throwable cause) {
		super(cause);
	}
	public PIFspCommandException(String message, Throwable cause) {
		super(message, cause);
	}
	public PIFspCommandException(byte[] message) {
		super(message);
	}
}
