// Stand-in for the CIM library's indication handler (delivers indications to their subscribers).
package org.snia.wbem.provider20;

public interface IndicationHandler {
}
