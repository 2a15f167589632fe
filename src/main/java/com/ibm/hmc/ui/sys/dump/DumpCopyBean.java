/*
 * Backs the copy-dump panel: callers store display strings, a raw byte count and a Calendar, then
 * prepare() turns the problem number, time and size into display text for the user's locale.
 * prepare() must run before formatDumpSize(), because it creates the DecimalFormat that method
 * uses. The problem number must be set before prepare(), because prepare() reads it with length().
 * When a button is pressed, panelAction() posts a PanelTaskletRequest that is disposed on cancel,
 * or on OK carries the command, this panel's source name and the bean itself.
 */
package com.ibm.hmc.ui.sys.dump;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dump Copy Panel Bean
 * 
 */
public class DumpCopyBean extends PanelBean implements DumpConstants {

	private String m_sdumphmc;
	private String m_smanagedsystem;
	private String m_sproblemnumber;
	private String m_sdumptype;
	private String m_sdumptime;
	private String m_sdumpsize;
	private String m_smediatype;
	private String m_sdumpfilename;
	private String[] m_sOffloadMediaButtonSelection;
	/**
	 * Raw dump size as decimal byte-count text; prepare() parses it and writes the readable form
	 * to m_sdumpsize.
	 */
	private String m_sSize = null;
	/**
	 * Raw dump timestamp; prepare() formats it into m_sdumptime, or leaves the time empty when
	 * this is null.
	 */
	private Calendar m_cCal = null;
	/**
	 * Null until prepare() runs; formatDumpSize() re-applies the ###.## pattern on each call.
	 */
	private DecimalFormat m_df;

	public void setdumphmc(String sdumphmc) throws IllegalUserDataException {
		m_sdumphmc = sdumphmc;

	}

	public String getdumphmc() {

		return m_sdumphmc;
	}

	public void setmanagedsystem(String smanagedsystem)
			throws IllegalUserDataException {
		m_smanagedsystem = smanagedsystem;

	}

	public String getmanagedsystem() {

		return m_smanagedsystem;
	}

	public void setproblemnumber(String sproblemnumber)
			throws IllegalUserDataException {
		m_sproblemnumber = sproblemnumber;

	}

	public String getproblemnumber() {

		return m_sproblemnumber;
	}

	public void setdumptype(String sdumptype) throws IllegalUserDataException {
		m_sdumptype = sdumptype;

	}

	public String getdumptype() {

		return m_sdumptype;
	}

	public void setdumptime(String sdumptime) throws IllegalUserDataException {
		m_sdumptime = sdumptime;

	}

	public String getdumptime() {

		return m_sdumptime;
	}

	public void setdumpsize(String sdumpsize) throws IllegalUserDataException {
		m_sdumpsize = sdumpsize;

	}

	public String getdumpsize() {

		return m_sdumpsize;
	}

	public void setmediatype(String smediatype) throws IllegalUserDataException {
		m_smediatype = smediatype;

	}

	public String getmediatype() {

		return m_smediatype;
	}

	public void setdumpfilename(String sdumpfilename)
			throws IllegalUserDataException {
		m_sdumpfilename = sdumpfilename;

	}

	public String getdumpfilename() {

		return m_sdumpfilename;
	}

	public void setOffloadMediaButtonSelection(String[] sOffloadMediaButtonSelection)
			throws IllegalUserDataException {
		m_sOffloadMediaButtonSelection = sOffloadMediaButtonSelection;

	}

	public String[] getOffloadMediaButtonSelection() {

		return m_sOffloadMediaButtonSelection;
	}

	public void setSize(String sSize) {

		m_sSize = sSize;
	}

	public String getSize() {

		return m_sSize;
	}

	public void setCal(Calendar cCal) {

		m_cCal = cCal;
	}

	public Calendar getCal() {

		return m_cCal;
	}

	public Capabilities getCapabilities() {
		return null;
	}

	public void verifyChanges() throws IllegalUserDataException {
	}

	public void load() {
	}

	public void save() {
	}

	public void prepare() {

		if (Trace.LEVEL >= 1) {

			Trace.trace(TRACE_MASKT,
					"-> DumpCopyBean.prepare()");
		}

		final Locale locale = userTaskManager.getLocale();

		// The cast needs NumberFormat.getInstance to return a DecimalFormat for this locale,
		// because applyPattern is used on it later.
		m_df = (DecimalFormat) NumberFormat.getInstance(locale);

		String NOT_ASSIGNED = HSCResourceBundleUtil.getMessage(
				"SFPResourceBundle", "NOT_ASSIGNED",
				"not assigned");

		// Empty text, "0" and the text of Integer.MIN_VALUE ("-2147483648") all show as the
		// localized not-assigned text; any other value, such as "1234", is kept.
		if (getproblemnumber().length() == 0
				|| getproblemnumber().equals("0")
				|| getproblemnumber().equals(
						Integer.toString(Integer.MIN_VALUE))) {

			setproblemnumber(NOT_ASSIGNED);
		}

		String dumpTime = "";
		final Calendar dumpCal = getCal();
		if (dumpCal != null) {

			final Date date = dumpCal.getTime();
			dumpTime = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
					DateFormat.MEDIUM, locale).format(date);
		}
		setdumptime(dumpTime);

		// A null size gives an empty display size instead of reaching formatDumpSize(), whose Long
		// parse would throw.
		String dumpSize = "";
		final String tempDumpSize = getSize();
		if (tempDumpSize != null) {

			dumpSize = formatDumpSize(tempDumpSize);
		}

		setdumpsize(dumpSize);

		if (Trace.LEVEL >= 1) {

			Trace.trace(TRACE_MASKT,
					"<- DumpCopyBean.prepare()");
		}

	}

	public void panelAction(TaskActionEvent tae) {

		if (Trace.LEVEL >= 1) {

			Trace.trace(TRACE_MASKT,
					"-> DumpCopyBean.panelAction(TaskActionEvent) for "
							+ this.getBeanName());
		}

		String elementName = tae.getElementName();
		if (Trace.LEVEL >= 2) {

			Trace.trace(TRACE_MASKF, "-- element name is: "
					+ elementName + ", 'this (bean)' is: " + this);
		}

		try {

			PanelTaskletRequest req = new PanelTaskletRequest();

			// The disposed cancel request carries no data.
			if (elementName.endsWith(DumpConstants.CANCEL_BUTTON)
					|| tae.getActionCommand().equals(CANCEL)) {

				req.setDisposed();

			} else if (elementName.equals(DumpConstants.OK_BUTTON)) {

				if (Trace.LEVEL >= 2) {

					Trace.trace(TRACE_MASKF,
							"-- about to post 'OK' button selection...");
				}

				// save data internal to UIM
				getUserTaskManager().storeAllElements();

				// The request names the OK element as the command and this panel as the source,
				// and passes the bean for the handler to read.
				req.setData(KEY_COMMAND, elementName);
				req.setData(KEY_SOURCE, PANEL_DUMP_COPY);

				req.setData(KEY_BEAN, this); // set the data bean
			}

			// Elements other than OK and cancel still post a request, with no data set.
			postTaskletRequest(req);
		}

		catch (IllegalUserDataException iude) {

			// IllegalUserDataException is unchecked here, since the method declares nothing, and
			// it must be caught before Exception to be passed on; any other failure disposes the
			// panel, and the exit trace still runs.
			throw iude;
		}

		catch (Exception ex) {

			dispose();
		}

		if (Trace.LEVEL >= 1) {

			Trace.trace(TRACE_MASKT,
					"<- DumpCopyBean.panelAction()");
		}
	}

	public String formatDumpSize(String dumpSize) {

		if (Trace.LEVEL >= 1) {

			Trace.trace(TRACE_MASKT,
					"-> DumpCopyBean.formatDumpSize()");
		}

		String NUM_BYTES = HSCResourceBundleUtil.getMessage(
				"SFPResourceBundle", "BYTES", "bytes");

		String ONE_BYTE = HSCResourceBundleUtil.getMessage(
				"SFPResourceBundle", "BYTE", "byte");

		String GIGA_BYTES = HSCResourceBundleUtil.getMessage(
				"SFPResourceBundle", "GB", "GB");

		String MEGA_BYTES = HSCResourceBundleUtil.getMessage(
				"SFPResourceBundle", "MB", "MB");

		String KILO_BYTES = HSCResourceBundleUtil.getMessage(
				"SFPResourceBundle", "KB", "KB");

		String formattedSize;
		Integer gigaDivisor = new Integer(1073741824);
		Integer megaDivisor = new Integer(1048576);
		Integer kiloDivisor = new Integer(1024);

		Float numGigaBytesInt = null;
		Float numMegaBytesInt = null;
		Float numKiloBytesInt = null;

		float fgigaDivisor = gigaDivisor.floatValue();
		float fmegaDivisor = megaDivisor.floatValue();
		float fkiloDivisor = kiloDivisor.floatValue();

		Long l_dumpSize = null;
		// Text that is not a whole decimal number, such as "1.5" or "", throws
		// NumberFormatException, and nothing in this method catches it.
		l_dumpSize = new Long(dumpSize);
		float fdumpSize = l_dumpSize.floatValue();

		// Sets the number format to ###.##
		m_df.applyPattern("###.##");
		String sBigDecimalValue = null;

		// Thresholds are powers of 1024: "1572864" gives 1572864 / 1048576 = 1.5, shown as "1.5
		// MB", and "3221225472" gives "3 GB".
		if (fdumpSize >= fgigaDivisor) { // dumpsize >= 1024^3 (1 GIGA BYTES or
			// more)

			numGigaBytesInt = new Float(
					fdumpSize / fgigaDivisor);
			// The ###.## pattern keeps at most two decimals and drops trailing zeros, using the
			// locale's decimal separator.
			sBigDecimalValue = m_df.format(numGigaBytesInt.floatValue());
			formattedSize = sBigDecimalValue + " " + GIGA_BYTES;

		} else if (fdumpSize >= fmegaDivisor
				&& fdumpSize < fgigaDivisor) { // dumpsize >= 1024^2
			// and
			// dumpSize < 1024^3 (1
			// MEGA
			// BYTES or
			// more
			// but
			// less
			// than a GIGA
			// BYTES)

			numMegaBytesInt = new Float(
					fdumpSize / fmegaDivisor);
			sBigDecimalValue = m_df.format(numMegaBytesInt.floatValue());
			formattedSize = sBigDecimalValue + " " + MEGA_BYTES;

		} else if (fdumpSize >= fkiloDivisor
				&& fdumpSize < fmegaDivisor) { // dumpsize >= 1024
			// and
			// dumpSize < 1024^2 (1
			// KILO BYTES
			// or
			// more
			// but
			// less
			// than a MEGA BYTES)

			numKiloBytesInt = new Float(
					fdumpSize / fkiloDivisor);
			sBigDecimalValue = m_df.format(numKiloBytesInt.floatValue());
			formattedSize = sBigDecimalValue + " " + KILO_BYTES;

		} else if (l_dumpSize.intValue() == 1) {

			// Only exactly one byte takes the singular unit; 0, 2 to 1023 and negative sizes go to
			// the plural branch, and both branches show the caller's text unformatted.
			formattedSize = dumpSize + " " + ONE_BYTE;

		} else { // dumpSize < 1024 (other than exactly 1 BYTE)

			formattedSize = dumpSize + " " + NUM_BYTES;
		}

		if (Trace.LEVEL >= 2) {

			Trace.trace(TRACE_MASKF, "-- formattedSize is: "
					+ formattedSize);
		}

		if (Trace.LEVEL >= 1) {

			Trace.trace(TRACE_MASKT,
					"<- DumpCopyBean.formatDumpSize()");
		}

		return formattedSize;
	}
}
