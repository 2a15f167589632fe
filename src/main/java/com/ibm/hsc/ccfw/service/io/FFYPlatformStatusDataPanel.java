package com.ibm.hsc.ccfw.service.io;

import com.ibm.hsc.client.PIIOOS400RetCodes;
import com.ibm.hwmca.fw.service.panel.RVUtility;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//-----------------------------------
/**
 *  Flip Front Phyp status.
 */
    public class FFYPlatformStatusDataPanel extends FFYDataPanel {
		FFYSummaryStatusDataPanel summaryPanel;
		FFYMemoryStatusDataPanel memoryPanel;
		FFYProcessorStatusDataPanel processorPanel;

        String platformErrorsText = "";
        String platformWarningsText = "";
        int lmbSize = 0; // pass in the lmb size for re-calculation
		String outString = "";
		Map<String,String> subs = new HashMap<String,String>();
		private String othersEnabled = "enabled"; // assume OK
		/**
		 * The summary panel is needed from the start, since every nonzero return code updates its
		 * counters.
		 */
		public FFYPlatformStatusDataPanel(FFYSummaryStatusDataPanel sPanel) {
			this.summaryPanel = sPanel;
		}
		/**
		 * Must be set before parsePhypRc meets return code 802, or processing that code fails on a
		 * null panel.
		 */
		public void setMemPanelAccess(FFYMemoryStatusDataPanel memPanel) {
			this.memoryPanel = memPanel;
		}
		/**
		 * Must be set before parsePhypRc meets return code 803, or processing that code fails on a
		 * null panel.
		 */
		public void setProcPanelAccess(FFYProcessorStatusDataPanel procPanel) {
			this.processorPanel = procPanel;
		}
        //-----------------------------------
        /**
         * Builds the error and warning texts for the PHYP return codes.
         * @param phypRCObject the PHYP return codes and their response data
         */
        //-----------------------------------
        void parsePhypRc(PIIOOS400RetCodes phypRCObject) {
        	final String PREFIX = "phyp.rc.";
			// The displayable message (for "Help")
			final String dHEADER = MESSAGE_HEADER;
			// The map is shared by all codes of one call, so each loop pass overwrites the same
			// keys.
			subs.clear();
			subs.put("partitiontype", "PHYP");
			List<?> rc_vec = phypRCObject.getReturnCodesVec();
			List<?> data_vec = phypRCObject.getResponseDataVec();
			int vsize = rc_vec.size();
			for(int i = 0; i < vsize; i++) {
				int rcx = ((Integer)rc_vec.get(i)).intValue();
				Trace.trace("XRVPREPT", "FFYPlatformStatusDataPanel.parsePhypRc: PHYP rc " + rcx);
				// A zero code is only traced; it adds no text and changes no counter.
				if(rcx == 0) continue; // skip this one
				String nnnn = PIIoConcurrentMaintenance.toHexStr_4(rcx);
				subs.put("returncode", "0x" + nnnn);
				// get the rc prefix
				int rct = (rcx/0x100) * 0x100;
				subs.put("returncodetype", RVUtility.getStrTableString("rc." + PIIoConcurrentMaintenance.toHexStr_4(rct), "com.ibm.hsc.ccfw.service.io.PIIoCMMessage", null));
				String head = RVUtility.getStrTableString("partition.type.msg", "com.ibm.hsc.ccfw.service.io.PIIoCMMessage", subs);
				String aRc = RVUtility.getStrTableString("returncode.msg", "com.ibm.hsc.ccfw.service.io.PIIoCMMessage", subs);
				String aRcType = RVUtility.getStrTableString("returncode.type.msg", "com.ibm.hsc.ccfw.service.io.PIIoCMMessage", subs);
				String msg = RVUtility.getStrTableString(PREFIX + nnnn + ".msg", "com.ibm.hsc.ccfw.service.io.PIIoCMMessage", subs);
				String message = dHEADER + "\n" + msg;
				// Reset for each code, so the text handed on holds only the current code.
				outString = head + "\n" + aRc + "\n" + aRcType + "\n" + message + "\n";
				String mnemonic = RVUtility.getStrTableString(PREFIX + nnnn + ".mnemonic", "com.ibm.hsc.ccfw.service.io.PIIoCMMessage", subs);
				// Update the counter table for the Summary Status Panel.
				summaryPanel.update(mnemonic + " (0x" + nnnn + ")");
				String keyname = PREFIX + nnnn + ".additionaldata.msg";
				String additionalData = RVUtility.getStrTableString(keyname, "com.ibm.hsc.ccfw.service.io.PIIoCMMessage", subs, true);
				// The lookup returns the key itself when the table has no such entry, so no
				// additional data section is added then.
				if(!additionalData.equals(keyname)) {
					// if condition available add AdditionalData text
					byte[] adddata = (byte[])data_vec.get(i);
					// Re-calculate the additional data for the 802 return code:
					if ((802 == rcx) && (lmbSize != 0)) {
						int resourceDelta = 0;
						int ptr = 0;

						// Convert the big-endian LMB count into the resource size.
						resourceDelta += ((adddata[ptr++] & 0xFF) << 24);
						resourceDelta += ((adddata[ptr++] & 0xFF) << 16);
						resourceDelta += ((adddata[ptr++] & 0xFF) << 8);
						resourceDelta += (adddata[ptr++] & 0xFF);

						// Counts times size in int, e.g. 3 LMBs of 256 give 768; large products
						// overflow silently.
						resourceDelta *= lmbSize;

						adddata = new byte[4];
						// store as BigEndian in the array
						adddata[0] = (byte) (resourceDelta >>> 24);
						adddata[1] = (byte) (resourceDelta >>> 16);
						adddata[2] = (byte) (resourceDelta >>> 8);
						adddata[3] = (byte) (resourceDelta);
					}
					additionalData = PIIoConcurrentMaintenance.resolveAdditionalData(additionalData, adddata, null);
					outString += ADDITIONAL_DATA_HEADER + "\n" + additionalData + "\n"; 
				}
 				keyname = PREFIX + nnnn + ".recovery.msg";
				String recovery = RVUtility.getStrTableString(keyname, "com.ibm.hsc.ccfw.service.io.PIIoCMMessage", subs);				
				if(!recovery.equals(keyname)) {
					// if condition available add Recovery text
					outString += RECOVERY_HEADER + "\n" + recovery + "\n"; 
				}
				
 				String severity = RVUtility.getStrTableString(PREFIX + nnnn + ".severity", "com.ibm.hsc.ccfw.service.io.PIIoCMMessage", subs);				
				// Codes 802 and 803 go only to the memory or processor panel and never into the
				// error texts, yet they still count as errors.
				switch(rcx) {
					case 802:
						String specialMessage = "<p>" + RVUtility.getStrTableString(PREFIX + nnnn + ".msg", "com.ibm.hsc.ccfw.service.io.PIIoCMMessage", subs) + "  " + additionalData + "</p>";
						summaryPanel.countError();
						// additionalData here is the resolved text, or the bare key name when no
						// additional data entry exists.
						memoryPanel.processInsufficientMem(specialMessage);
						break;
					case 803:
						specialMessage = "<p>" + RVUtility.getStrTableString(PREFIX + nnnn + ".msg", "com.ibm.hsc.ccfw.service.io.PIIoCMMessage", subs) + "  " + additionalData + "</p>";
						summaryPanel.countError();
						processorPanel.processInsufficientProc(specialMessage);
						break;
					default:
						// Anything whose severity entry is not exactly "ERROR" counts as a
						// warning.
						boolean error = severity.equals("ERROR");
						if(error) {
							// Once set, it stays "disabled" for the life of this panel.
							othersEnabled = "disabled";
							summaryPanel.countError();
							addErrorString(outString);
						} else {
							summaryPanel.countWarning();
							addWarningString(outString);
						}
						break;
				}
			}
        }

		// Errors
		private void addErrorString(String s) {
			// The first entry gets no separator, so SEPARATOR only ever sits between two entries.
			if (platformErrorsText.equals("")) {
				platformErrorsText  = s;
			} else {
				platformErrorsText += SEPARATOR + "\n" + s;
			}
		}

		// Warnings
		private void addWarningString(String s) {
			if (platformWarningsText.equals("")) {
				platformWarningsText  = s;
			} else {
				platformWarningsText += SEPARATOR + "\n" + s;
			}
		}
		String getPlatformErrorsText() {
			return platformErrorsText;
		}
		String getPlatformWarningsText() {
			return platformWarningsText;
		}
		/**
		 * Indicator of whether we can move to next panel
		 * @return "enabled", or "disabled" once an error was found
		 */
		public String getDisabled() {
			return othersEnabled;
		}
		/**
		 * Sets the LMB size used for recalculating the memory size in the PHYP message
		 * @param size
		 */
		public void setLmbSize(int size) {
			lmbSize = size;
		}
    }
