package com.ibm.hsc.filesvr;

/**
 * Options of a file scan: where to start (file offset), how many bytes to scan, a time
 * limit in seconds, and whether to scan backwards, wrap around the end of the file or
 * ignore the case of ASCII letters.  Each value has a flag recording whether it was set;
 * a scan request sends only what is set.
 */
public class FsScanFilter {

    /**
     * Resets every option to unset.
     */
    public void clear() {
        m_fileOffsetSet = false;
        m_scanSizeSet = false;
        m_timeOutSet = false;
        m_scanBackwardSet = false;
        m_fileWrapSet = false;
        m_ignoreAsciiCaseSet = false;

        m_fileOffset = 0;
        m_scanSize = 0;
        m_timeOutSeconds = 0;
    }

    public long getFileOffset() {
        return (m_fileOffset);
    }

    public long getScanSize() {
        return (m_scanSize);
    }

    public long getTimeoutSeconds() {
        return (m_timeOutSeconds);
    }

    public boolean isFileOffsetSet() {
        return (m_fileOffsetSet);
    }

    public boolean isFileWrapSet() {
        return (m_fileWrapSet);
    }

    public boolean isIgnoreAsciiCaseSet() {
        return (m_ignoreAsciiCaseSet);
    }

    public boolean isScanBackwardSet() {
        return (m_scanBackwardSet);
    }

    public boolean isScanSizeSet() {
        return (m_scanSizeSet);
    }

    public boolean isTimeOuttSet() {
        return (m_timeOutSet);
    }

    public void setFileOffset(long offset) {
        m_fileOffset = offset;
        m_fileOffsetSet = true;
    }

    public void setFileWrap() {
        m_fileWrapSet = true;
    }

    public void setIgnoreAsciiCase() {
        m_ignoreAsciiCaseSet = true;
    }

    public void setScanBackwards() {
        m_scanBackwardSet = true;
    }

    public void setScanSize(long size) {
        m_scanSize = size;
        m_scanSizeSet = true;
    }

    public void setTimeOutSeconds(long seconds) {
        m_timeOutSeconds = seconds;
        m_timeOutSet = true;
    }

    protected boolean m_fileOffsetSet       = false;

    protected boolean m_scanSizeSet         = false;

    protected boolean m_timeOutSet          = false;

    protected boolean m_scanBackwardSet     = false;

    protected boolean m_fileWrapSet         = false;

    protected boolean m_ignoreAsciiCaseSet  = false;

    protected long    m_fileOffset          = 0;

    protected long    m_scanSize            = 0;

    protected long    m_timeOutSeconds      = 0;
}
