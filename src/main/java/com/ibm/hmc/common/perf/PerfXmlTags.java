package com.ibm.hmc.common.perf;

/**
 * Marks the classes that write the console's performance records, each an XML fragment written
 * as one line to a file under /var/hsc/perf (see PerfComponent and Transaction).
 */
interface PerfXmlTags {
}
