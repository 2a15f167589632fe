/*
 * Builds the text for an insufficient-memory result. processInsufficientMem stores the given
 * message and appends table markup, formatted from bundle templates, listing partitions to shut
 * down, partitions whose memory could be reduced, and shared-pool figures. setLists must be called
 * first to supply those lists, and a list left null produces no table. The accumulated text is
 * read back through getMemText and getMemTables.
 */
package com.ibm.hsc.ccfw.service.io;

import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hwmca.fw.service.panel.RVUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt32;

@SuppressWarnings({
		"rawtypes",
		"unchecked",
		"serial"
})
public class FFYMemoryStatusDataPanel extends FFYDataPanel {
	// Default text until processInsufficientMem replaces it with the supplied message.
	private String memText = RVUtility.getStrTableString("memok.msg", BUNDLE_NAME, null);
	// Only ever appended to, so each call of processInsufficientMem adds its tables after those of
	// earlier calls.
	private String memTables = "";

	private ArrayList<?> recShutdown;
	private ArrayList<?> recMem;
	// Read as pool size at index 0 and free memory at index 1, each cast to UnsignedInt32.
	private Vector<?> sharedMem;

	protected void processInsufficientMem(String szMsg) {
// 0322 Reason code and nls
		memText = szMsg;

		Iterator itr;
		Map dataMap = new HashMap();

		dataMap.clear();
		// The same map feeds every template below, and keys set for one row stay in place, so each
		// table end is formatted with the last row's values.
		dataMap.put("partitiontype", "PHYP");

		// recommend partitions to shut down first.
		if (recShutdown != null) {
			int recCnt = recShutdown.size();
			dataMap.put("caption", RVUtility.getStrTableString("recshutdown.msg", BUNDLE_NAME, null));
			// The caption is put in before the start template is formatted so the header can use
			// it; the start markup is emitted only when the list has entries.
			String savTbl = RVUtility.getStrTableString("phyp.rc.0322.tablestart", BUNDLE_NAME, dataMap);
			if (recCnt > 0) {
				itr = recShutdown.iterator();
				memTables += "<br/>" + savTbl;

				while (itr.hasNext()) {
					PILPARDataBean recLpar = (PILPARDataBean) itr.next();
					int curMin = (recLpar.getPendMinMem()).intValue();
					int curAlloc = (recLpar.getPendAllocMem()).intValue();
					// Each row may query the CEC client up to twice through convertPartitionID.
					String id = convertPartitionID(recLpar.getLparID().intValue());
					// Shutting a partition down frees its whole pending allocation, so available
					// equals curAlloc; for example, 8192 allocated shows 8192.
					int avail = curAlloc;

					dataMap.put("partitionID", id);
					dataMap.put("currentAlloc", String.valueOf(curAlloc));
					dataMap.put("currentMin", String.valueOf(curMin));
					dataMap.put("available", String.valueOf(avail));

					String temp = RVUtility.getStrTableString("phyp.rc.0322.tablerow", BUNDLE_NAME, dataMap);
					memTables += temp;
				} // end of while(itr.hasNext())

				savTbl = RVUtility.getStrTableString("phyp.rc.0322.tableend", BUNDLE_NAME, dataMap);
				memTables += savTbl;
			} // end of if (recCnt>0)
		} // end of if (recShutdown != null)

		if (recMem != null) {
			int recCnt = recMem.size();
			dataMap.put("caption", RVUtility.getStrTableString("recdlpar.msg", BUNDLE_NAME, null));
			String savTbl = RVUtility.getStrTableString("phyp.rc.0322.tablestart", BUNDLE_NAME, dataMap);
			if (recCnt > 0) {
				memTables += "<br/>" + savTbl;

				for (Iterator iterator = recMem.iterator(); iterator.hasNext();) {
					PILPARDataBean recLpar = (PILPARDataBean) iterator.next();
					int curMin = (recLpar.getPendMinMem()).intValue();
					int curAlloc = (recLpar.getPendAllocMem()).intValue();
					String id = convertPartitionID(recLpar.getLparID().intValue());
					// Reduction can only go down to the minimum, so 4096 allocated with a minimum
					// of 1024 shows 3072 available.
					int avail = curAlloc - curMin;
					dataMap.put("partitionID", id);
					dataMap.put("currentAlloc", String.valueOf(curAlloc));
					dataMap.put("currentMin", String.valueOf(curMin));
					dataMap.put("available", String.valueOf(avail));

					String temp = RVUtility.getStrTableString("phyp.rc.0322.tablerow", BUNDLE_NAME, dataMap);
					memTables += temp;
				}

				savTbl = RVUtility.getStrTableString("phyp.rc.0322.tableend", BUNDLE_NAME, dataMap);
				memTables += savTbl;

				// Shared-pool figures are appended only in this non-empty recMem branch, after its
				// table.
				if (sharedMem != null && !sharedMem.isEmpty()) {
					dataMap.put("poolMem", ((UnsignedInt32) sharedMem.get(0)).toString());
					dataMap.put("freeMem", ((UnsignedInt32) sharedMem.get(1)).toString());
					savTbl = RVUtility.getStrTableString("phyp.rc.0322.sharedmem", BUNDLE_NAME, dataMap);
					memTables += savTbl;
				}
			} // end of if (recCnt>0)
		} // end of if (recMem != null)
	} // end of processInsufficientMem

	protected String getMemText() {
		return memText;
	}

	protected String getMemTables() {
		return memTables;
	}

	// save the lists used by processInsufficientMem
	protected void setLists(ArrayList<?> recShutdown, ArrayList<?> recMem, Vector sharedMem) {
		// References are stored as given, so later changes to these lists show up in the next
		// processInsufficientMem call.
		this.recShutdown = recShutdown;
		this.recMem = recMem;
		this.sharedMem = sharedMem;
	} // save lists.
}
