/*
 * Stand-in for the console framework's settings of an operating-system command run by Command:
 * whether it runs as root, extra environment entries, a time limit, whether the command line is
 * traced, the charset of its output and whether its standard input stays open for answers.
 */
package com.ibm.hwmca.fw.util.cmd;

public class CommandSettings
{
    private boolean asRoot;
    private String[] env;
    private long timeout;
    private boolean traceCmd = true;
    private String charsetName;
    private boolean response;

    public CommandSettings()
    {
    }

    /** @param timeout milliseconds, 0 for no limit */
    public CommandSettings(boolean asRoot, String[] env, long timeout)
    {
        this.asRoot = asRoot;
        this.env = env;
        this.timeout = timeout;
    }

    public void setAsRoot(boolean asRoot) { this.asRoot = asRoot; }
    public boolean isAsRoot() { return asRoot; }

    /** Entries "NAME=value" laid over the console's own environment. */
    public void setEnv(String[] env) { this.env = env; }
    public String[] getEnv() { return env; }

    /** Milliseconds; 0 waits for ever. */
    public void setTimeout(long timeout) { this.timeout = timeout; }
    public long getTimeout() { return timeout; }

    public void setTraceCmd(boolean traceCmd) { this.traceCmd = traceCmd; }
    public boolean isTraceCmd() { return traceCmd; }

    public void setCharsetName(String charsetName) { this.charsetName = charsetName; }
    public String getCharsetName() { return charsetName; }

    /** true keeps the command's standard input open; StartEvent hands it to the listeners. */
    public void setResponse(boolean response) { this.response = response; }
    public boolean isResponse() { return response; }
}
