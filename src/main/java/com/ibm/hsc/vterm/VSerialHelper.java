/*
 * Runs a line-oriented command helper that reads commands from standard input, checks an auth
 * token and relays serial-session requests to a hardware server over one socket. Prompts and
 * "Response token:" lines go to one stream, and framed responses and errors go to another. A
 * listener thread decodes each server message in parseIncoming and routes it by correlator, by
 * session key or into SLIP command handling and dump files. A surveillance thread echoes sessions
 * marked for surveillance and closes those that stop answering. The correlator map, the session
 * map and the surveillance map are shared between these threads and the command loop.
 */
package com.ibm.hsc.vterm;

import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.HardwareServerMessage;
import com.ibm.hsc.common.util.HardwareServerUtilities;
import com.ibm.hsc.common.util.IPSlipUtil;
import com.ibm.hsc.common.util.SLICSerialCommandMessage;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.security.SecureRandom;
import java.sql.Timestamp;
import java.util.BitSet;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Static fields hold the logging switches and the two output streams, which main and every
 * instance share. Instance fields hold one hardware-server connection together with its
 * correlator, session, surveillance and token maps.
 */
public class VSerialHelper {

  // The surveillance interval is typically 200 seconds, but this can
  // be overridden by setting the Os400ConsoleConnMonitoringInSec
  // property in the hmc.properties file.
  private static final String TIMEOUT_PROPS_FILE = "/opt/hsc/data/hmc.properties";
  private static final String TIMEOUT_SURV_KEY = "Os400ConsoleConnMonitoringInSec";
  /**
   * Both values are set once in the static block below, and SURVEILLANCE_INTERVAL_MS is the
   * seconds value times 1000. The surveillance task sleeps half of the milliseconds value on each
   * pass and treats an echo older than the full value as unanswered.
   */
  public static final long SURVEILLANCE_INTERVAL_SEC;
  public static final long SURVEILLANCE_INTERVAL_MS;
  private static final long DEFAULT_SURVEILLANCE_TIMEOUT_SEC = 200;
  /**
   * Floor applied after the override is parsed: a configured 3 or a negative number becomes 6
   * seconds, so a surveillance pass never sleeps less than 3 seconds.
   */
  private static final long MIN_SURVEILLANCE_TIMEOUT_SEC = 6;

  static {
    Properties timeoutProps = new Properties();
    long timeoutSec = DEFAULT_SURVEILLANCE_TIMEOUT_SEC;
    // A missing or unreadable properties file leaves the 200-second default in place, and the
    // IOException is only reported on standard error.
    try {
      timeoutProps.load(new FileInputStream(TIMEOUT_PROPS_FILE));
      String timeoutValue = timeoutProps.getProperty(TIMEOUT_SURV_KEY);
      if (timeoutValue != null) {
        try {
          // A value that is not a whole number, such as "abc" or "2.5", is reported and the
          // default stays. An accepted value is still raised to the minimum below.
          timeoutSec = Long.parseLong(timeoutValue);
          System.err.println("Timeout overridden: " + timeoutSec
              + " seconds.");
        } catch (Exception e) {
          System.err.println("Unable to parse " + TIMEOUT_SURV_KEY
              + " value \"" + timeoutValue + "\", defaulting to "
              + DEFAULT_SURVEILLANCE_TIMEOUT_SEC + " seconds.");
        }
      }
    } catch (IOException e) {
      System.err.println("Could not load timeout properties file");
    }
    // never go below the minimum timeout
    if (timeoutSec < MIN_SURVEILLANCE_TIMEOUT_SEC) {
      timeoutSec = MIN_SURVEILLANCE_TIMEOUT_SEC;
    }
    SURVEILLANCE_INTERVAL_SEC = timeoutSec;
    // Example: the default of 200 seconds gives 200000 ms here, so each surveillance pass sleeps
    // 100000 ms.
    SURVEILLANCE_INTERVAL_MS = SURVEILLANCE_INTERVAL_SEC * 1000;
  }

  /**
   * Correlator printed on responses and errors that belong to no command. Long.toHexString renders
   * it as ffffff.
   */
  public static final long NO_CORRELATION = 16777215;
  /**
   * Exclusive upper bound for command correlators: getNextCorrelationToken hands out only 1
   * through 65534. The value itself marks the echo reply that clears a pending surveillance date,
   * and it is shown as NO_CORRELATION when a successful SLIC reply carries it.
   */
  public static final long MAX_CORRELATION = 65535;
  public static final long TODO_CORRELATION = 49087;
  /**
   * These codes are written in hex after the "Error Response:" line: SEVERE_ERROR prints as ffff,
   * INPUT_SYNTAX_ERROR as fffe and SURVEILLANCE_FAILED as fffb.
   */
  public static final int SEVERE_ERROR = 65535;
  public static final int INPUT_SYNTAX_ERROR = 65534;
  public static final int HARDWARE_SERVER_COMM_ERROR = 65533;
  public static final int AUTHENTICATION_ERROR = 65532;
  public static final int SURVEILLANCE_FAILED = 65531;

  /**
   * A query that returns nothing prints "0 - no data to return" inside an error block.
   */
  public static final int NO_DATA_ERROR = 0;

  // This return code means you need to look in the parameters.
  private static final int SLIC_RC_64 = 0x102;

  /**
   * Printed on the command stream, without a newline, before each input line is read.
   */
  public static final String s_prompt = "vshelper> ";
  public static final String s_authCommand = "auth";
  public static final String s_logoutCommand = "logout";

  /**
   * Command words are matched exactly, case-sensitively, against the first whitespace-separated
   * token of each input line.
   */
  public static final String s_getSystemInformationCommand = "sysinfo";
  public static final String s_getPartitionInformationCommand = "ptninfo";
  public static final String s_openSessionCommand = "open-serial";
  public static final String s_logOpenCommand = "log-open";
  public static final String s_closeSessionCommand = "close-serial";
  public static final String s_listSessionsCommand = "list-serial";
  public static final String s_initConsoleDaemonCommand = "init-cond";
  public static final String s_slicEchoCommand = "slic-echo";
  public static final String s_slicSurveillanceCommand = "slic-surveillance";
  public static final String s_writeTextCommand = "writetext";
  public static final String s_sendSlicCommand = "sendslic";
  public static final String s_setTraceLevelCommand = "trace";
  public static final String s_dumpStateCommand = "dump-state";

  public static final String s_getHelpCommand = "help";
  public static final String s_exitCommand = "exit";

  static boolean s_allowRoot = false;
  static boolean s_useCIM = true;
  /**
   * When true, printIt writes to logFile instead of standard output, and printOutput and
   * printTheStack stop writing to the console. setIFCLogging turns it on, and no method here turns
   * it off.
   */
  static boolean s_logAtIFC = false;
  static VSerialPrintStream logFile = null;

  /**
   * Connection fields are replaced by restartHDWRSocket after a failure. sendMessage and the
   * listener read them on each use, so they pick up the new streams after a reconnect.
   */
  private String m_hdwrSvrIpAddress;
  private Socket m_hdwr_svrSocket;
  private HardwareServerUtilities m_hdwr_svrUtil;
  private DataInputStream m_socketInput;
  private DataOutputStream m_socketOutput;

  /**
   * Background loop started by main that watches each key in m_surveillanceMap. A null date means
   * no echo is pending, so it sends one and records the time. A date older than
   * SURVEILLANCE_INTERVAL_MS means the echo went unanswered, so it drops the key, sends a close
   * and reports SURVEILLANCE_FAILED. When the echo reply arrives, processIncomingSLIPData resets
   * the date to null. With the 200-second default, an unanswered echo is declared timed out on the
   * second or third pass after it was sent, 200 to 300 seconds later.
   */
  class SLICSurveillanceTask implements Runnable {

    @Override
    public void run() {

      while (true) {

        // Get the current time and determine if the session
        // for this object needs to be tickled.
        Date currentTime = new Date();
        // Taken before the sleep below, so both the age test and the stored echo time use the
        // moment this pass began waiting.
        long currentTimeInMillis = currentTime.getTime();
        Long key;
        long longkey;
        Date date;

        try {
          // Sleeping half the interval means an unanswered echo is checked at least twice before
          // it exceeds the interval. The loop never ends, and an interrupt just starts the next
          // pass.
          Thread.sleep(SURVEILLANCE_INTERVAL_MS / 2);
          // A copy made under the helper's lock, so commands that start or stop surveillance while
          // this pass runs do not disturb the iteration.
          Vector keyList = getSurveillanceKeyList();
          for (int i = 0; i < keyList.size(); i++) {
            key = ( Long ) keyList.get(i);
            longkey = ( long ) key;
            date = getSurveillanceDate(key);
            // Splits the key built by generateKey back into its parts: key 0x0000000300050001
            // gives vport 3, partition 5 and session 1.
            long vport = (int) ((longkey >> 32) & 0xFFFFFFFF);
            short partition = ( short ) ((longkey >> 16) & 0xFFFF);
            short session = ( short ) (longkey & 0xFFFF);
            // No echo is outstanding, so a fresh one is sent carrying the current time as text
            // with NO_CORRELATION as its correlator, and then the key is stamped.
            // setSurveillanceDate only stamps keys still present, so a key stopped meanwhile stays
            // removed.
            if (date == null) {
              byte[] timestampBytes = currentTime.toString().getBytes();
              try {
                sendSlicEcho(vport, partition, session,
                             ( int ) NO_CORRELATION, timestampBytes);
                setSurveillanceDate(key, currentTime);
              } catch (IOException e) {
                logError(NO_CORRELATION, SURVEILLANCE_FAILED, Long
                    .toHexString(longkey)
                         + " surveilance send failed");
                // A failed send ends surveillance of this key and reports SURVEILLANCE_FAILED with
                // the key in hex. No close is attempted in this case.
                stopSurveillance(key);
              }
            } else if (currentTimeInMillis - date.getTime() > 
                SURVEILLANCE_INTERVAL_MS) {
              // The key is dropped before the close goes out, so later passes do not send a second
              // close for the same session.
              stopSurveillance(key);
              int correlator = getNextCorrelationToken();
              try {
                // close the connection
                // send the CLOSE request
                HardwareServerMessage request = HardwareServerMessage
                    .buildVserialCloseRequest(vport, correlator, 
                                              partition, session, false);
                // Recording the correlator lets parseIncoming recognise the close reply and
                // suppress a response block for a command the user never typed.
                synchronized (m_implicitCorrelationSet) {
                  m_implicitCorrelationSet.add(new Integer(correlator));
                }
                sendMessage(request);
              } catch (IOException e) {
                logTrace("unable to send close message to hws");
              }
              // The timeout is reported even when the close could not be sent. Only the trace line
              // distinguishes the two cases.
              logError(NO_CORRELATION, SURVEILLANCE_FAILED, Long
                  .toHexString(longkey)
                       + " surveilance timed out");
            }
          }
        } catch (InterruptedException e) {
        }
      }
    }
  }

  /**
   * Set by stopSocketListener or by a read error in the listener thread. The listener then
   * rebuilds the connection and clears the flag, so setting it requests a reconnect rather than
   * ending the thread.
   */
  private boolean m_needToStopSockListener = false;

  /**
   * Last correlator handed out. getNextCorrelationToken advances it under the helper's lock, and
   * getCurrCorrelationToken returns it, which main uses as the current command's token.
   */
  private int m_correlationIncrementer = 1;
  /**
   * Maps generateKey keys to the VSerialSessionIfc registered by open. It is used to route inbound
   * data, asynchronous state changes, restarts and close or write failures. Only open adds
   * entries.
   */
  private Hashtable m_sessionMap;
  /**
   * Maps a surveillance key to the Date of the outstanding echo, or to null when none is pending.
   * All access goes through the synchronized methods below.
   */
  private Map m_surveillanceMap = new HashMap();
  /**
   * Maps a correlator (Integer) to the session and request that own it, and a present key means
   * the token is in use. parseIncoming removes the key when a reply that is neither inbound data
   * nor an async notice arrives with that correlator.
   */
  private Hashtable m_correlationTokenMap;
  /**
   * Holds the correlators of closes sent by the surveillance task. Callers guard it by
   * synchronizing on the set itself rather than on the helper.
   */
  private Set m_implicitCorrelationSet;
  private Thread hdwrSockThread = null;

  /**
   * Maps an auth token (Long) to its UPMapEntry. getUPToken fills it and logout empties it, and
   * every command that takes an auth token looks the token up here.
   */
  private Map m_upMap;

  /**
   * Value stored under a correlator. getNextCorrelationToken stores one with both fields null only
   * to reserve the token. open, close, closeAndWait and write replace it with the requesting
   * session and message so that replies and failures can be routed back.
   */
  public static class CorrelationTokenMapEntry {
    public VSerialSessionIfc session;
    public HardwareServerMessage message;

    public CorrelationTokenMapEntry(VSerialSessionIfc sessionArg, 
                                    HardwareServerMessage messagrArg) {
      this.session = sessionArg;
      this.message = messagrArg;
    }
  }

  /**
   * Per-token record created by getUPToken. It holds the u and p strings taken from the auth
   * command, a capability BitSet, and the VSerialInfoClient that the system and partition queries
   * call.
   */
  public final static class UPMapEntry {
    private String m_u;
    private String m_p;
    private BitSet m_caps;
    private VSerialInfoClient m_client;

    public UPMapEntry(String uArg, String pArg) {
      m_u = uArg;
      m_p = pArg;
    }

    /**
     * @return Returns the u.
     */
    public String getU() {
      return m_u;
    }

    /**
     * @return Returns the p.
     */
    public String getP() {
      return m_p;
    }

    /**
     * @return Returns the caps.
     */
    public BitSet getCaps() {
      return m_caps;
    }

    /**
     * @param caps
     *          The caps to set.
     */
    public void setCaps(BitSet caps) {
      m_caps = caps;
    }

    /**
     * @return Returns the client.
     */
    public VSerialInfoClient getClient() {
      return m_client;
    }

    /**
     * @param client
     *          The client to set.
     */
    public void setClient(VSerialInfoClient client) {
      m_client = client;
    }

  }

  /**
   * Packs a session address into one 64-bit key: the low 32 bits of vport in bits 63 to 32, the
   * partition in bits 31 to 16 and the session in bits 15 to 0. Each part is masked so that a
   * negative input cannot spill into another field. Example: vport 3, partition 5 and session 1
   * give 0x0000000300050001, and partition -1 becomes 0xFFFF in its field.
   */
  static Long generateKey(long vport, int partition, int session) {
    return new Long((((vport & 0xFFFFFFFFL)) << 32)
        | ((partition & 0xFFFFL) << 16) | (session & 0xFFFFL));
  }

  /**
   * Round-robin search for a free correlator in 1 to 65534. Each try advances the counter and
   * wraps 65535 back to 1, so 0 is never issued. The first value absent from m_correlationTokenMap
   * is reserved with an empty entry and returned. Example: a counter at 65534 advances to 65535,
   * wraps to 1, and 1 is returned if free. After 65534 occupied tries it throws RuntimeException,
   * which in main's loop reaches the outer handler and exit code 1.
   */
  private synchronized int getNextCorrelationToken() {
    for (int i = 1; i < VSerialHelper.MAX_CORRELATION; i++) {
      m_correlationIncrementer++;
      // skip 0 which means no correlation
      if (m_correlationIncrementer >= VSerialHelper.MAX_CORRELATION) {
        m_correlationIncrementer = 1;
      }
      if (!m_correlationTokenMap.containsKey(new Integer(
                                                         m_correlationIncrementer))) {
        m_correlationTokenMap
            .put(new Integer(m_correlationIncrementer),
                 new CorrelationTokenMapEntry(null, null));
        return m_correlationIncrementer;
      }
    }
    throw new RuntimeException(
                               "No available correlation tokens.  Aborting.");
  }

  /**
   * Returns the counter without reserving anything. It matches the current command's token only
   * while nothing else has called getNextCorrelationToken since. The surveillance task and
   * dump-state both advance the counter.
   */
  private synchronized int getCurrCorrelationToken() {
    return m_correlationIncrementer;
  }

  /**
   * Adds the key with a null date, so the surveillance task sends an echo on its next pass.
   * Calling it again for a key already being watched resets the key to that state.
   */
  private synchronized void startSurveillance(long vport, int partition,
                                              int session) {
    Long key = generateKey(vport, partition, session);
    m_surveillanceMap.put(key, null);
  }

  private synchronized void stopSurveillance(long vport, int partition,
                                             int session) {
    Long key = generateKey(vport, partition, session);
    stopSurveillance(key);
  }

  /**
   * Removing the key also makes setSurveillanceDate ignore a late echo reply or send stamp for it.
   */
  private synchronized void stopSurveillance(Long key) {
    m_surveillanceMap.remove(key);
  }

  private synchronized Date getSurveillanceDate(Long key) {
    return ( Date ) m_surveillanceMap.get(key);
  }

  /**
   * Only keys still present are updated. An echo reply or a send stamp that arrives after
   * stopSurveillance therefore does not bring the key back.
   */
  private synchronized void setSurveillanceDate(Long key, Date date) {
    if (m_surveillanceMap.containsKey(key)) {
      m_surveillanceMap.put(key, date);
    }
  }

  /**
   * Copies the keys under the lock so that callers iterate a private Vector. Null keys are
   * skipped.
   */
  private synchronized Vector getSurveillanceKeyList() {
    Iterator iter = m_surveillanceMap.keySet().iterator();
    Vector keyList = new Vector();
    while (iter.hasNext()) {
      Long key = ( Long ) iter.next();
      if (key != null) {
        keyList.add(key);
      }
    }
    return keyList;
  }

  // ------------------------
  // Outputting messages
  // ------------------------

  static final void logError(long correlator, long errorCode,
                             String errorMsg) {
    // Writes an error block to the response stream: a blank line, then "Error Response:
    // <correlator hex>", "<code hex> - <message>" and "Response Complete". Example: correlator 12
    // with INPUT_SYNTAX_ERROR prints "Error Response: c" followed by "fffe - invalid parms use the
    // 'help' command". This path ignores IFC mode.
    logTrace("");
    VSerialHelper.asyncPrintStream.println("\nError Response: "
        + Long.toHexString(correlator));
    VSerialHelper.asyncPrintStream
        .println(Long.toHexString(errorCode) + " - " + errorMsg);
    VSerialHelper.asyncPrintStream.println("Response Complete");
  }

  /**
   * Opens a success block with "Response: <correlator hex>". Callers print zero or more body lines
   * and close the block with logResponseTrailer.
   */
  static final void logResponseHeader(long correlator) {
    logTrace("");
    VSerialHelper.asyncPrintStream.println("Response: "
        + Long.toHexString(correlator));
  }

  static final void logResponseTrailer() {
    logTrace("");
    VSerialHelper.asyncPrintStream.println("Response Complete");
  }

  /**
   * A complete success block with one body line, which may be empty. It is flushed so that a
   * reader sees it at once.
   */
  static final void logResponseMsg(long correlator, String msg) {
    logResponseHeader(correlator);
    VSerialHelper.asyncPrintStream.println(msg);
    logResponseTrailer();
    VSerialHelper.asyncPrintStream.flush();
  }

  // ------------------------
  // Tracing
  // ------------------------
  static final private String TRC = "TRC: ";
  static final private String CMM = "CMM: ";
  static final private String CIM = "CIM: ";

  /**
   * Trace lines carry a prefix and the current date and go through printIt, so in IFC mode they
   * land in logFile.
   */
  static final void logTrace(String msg) {
    if (logTrace)
      printIt(TRC + (new Date()) + ": " + msg);
  }

  static final void logComm(String msg) {
    if (logComm)
      printIt(CMM + (new Date()) + ": " + msg);
  }

  /**
   * Only the header line follows printIt. The stack trace itself goes to standard error even in
   * IFC mode.
   */
  static final void logCIMException(Exception ex) {
    if (logCIMExceptions) {
      printIt(CIM + (new Date()));
      ex.printStackTrace();
    }
  }

  /**
   * Writes without a newline and flushes. In IFC mode the text is dropped.
   */
  static final void printOutput(String str) {
    if (!s_logAtIFC) {
      VSerialHelper.outputPrintStream.print(str);
      VSerialHelper.outputPrintStream.flush();
    }
  }

  /**
   * In IFC mode the exception is handed to VSerialPrintStream.exception2String instead of being
   * printed to standard error.
   */
  static final void printTheStack(Exception ex) {
    if (!s_logAtIFC)
      ex.printStackTrace();
    else
      VSerialPrintStream.exception2String(ex);
  }

  /**
   * In IFC mode with a null logFile, the line is discarded.
   */
  static final void printIt(String str) {
    if (!s_logAtIFC) {
      System.out.println(str);
      System.out.flush();
    } else if (logFile != null) {
      logFile.println((new Timestamp(System.currentTimeMillis())) + " "
          + str);
    }
  }

  /**
   * Switches that setTraceLevel changes together. Tracing and comm logging start enabled, and
   * exception traces start disabled.
   */
  public static boolean logTrace = true;

  public static boolean logComm = true;

  public static boolean logCIMExceptions = false;

  /**
   * Command stream (prompts, "Response token:" lines and help) and response stream (framed
   * responses and errors). main can redirect each one to a file with --out and --async.
   */
  private static PrintStream outputPrintStream = System.out;
  private static PrintStream asyncPrintStream = System.err;

  /**
   * Reads three bits of the level: 0x01 for comm logging, 0x02 for tracing and 0x04 for exception
   * traces, and ignores higher bits. Example: level 3 enables comm logging and tracing and
   * disables exception traces, and 0 silences all three.
   */
  static void setTraceLevel(int newTraceLevel) {

    logComm = (newTraceLevel & 0x01) != 0;
    logTrace = (newTraceLevel & 0x02) != 0;
    logCIMExceptions = (newTraceLevel & 0x04) != 0;
  }

  /**
   * Only the console paths change here. logError and the response methods keep writing to
   * asyncPrintStream.
   */
  static void setIFCLogging(VSerialPrintStream inLogFile) {
    logFile = inLogFile;
    s_logAtIFC = true;
  }

  /**
   * Main-line program to process vserial helper commands.
   */
  public static void main(String[] args) {

    // main parses its options, connects, starts surveillance and then runs a prompt loop. Each
    // pass reserves a new correlator, prints it as "Response token: <hex>" and dispatches on the
    // first word. Results appear on the response stream tagged with that correlator, sometimes
    // later when the hardware-server reply arrives.
    BufferedReader reader;
    String inputLine;
    String logFileName = "";
    String asyncLogFileName = "";
    String hdwrSvrIpAddress = "localhost";

    {
      String username = System.getProperty("user.name");
      System.out.println("User = '" + username + "'");
    }

    // Each option takes its value from the next argument. A missing value after --out, --async or
    // --trace ends with exit code 1, while a missing value after --ip throws out of main. --trace
    // reads hex, so "--trace 6" enables tracing and exception traces only. Unknown arguments are
    // ignored.
    for (int i = 0; i < args.length; i++) {
      if ("--ip".equals(args[i])) {
        logTrace("--ip = " + args[++i]);
        hdwrSvrIpAddress = args[i];
      } else if ("--out".equals(args[i])) {
        try {
          logTrace("--out = " + args[++i]);
          logFileName = args[i];
          FileOutputStream os = new FileOutputStream(logFileName);
          // The autoflush PrintStream pushes each println to the file immediately.
          outputPrintStream = new PrintStream(os, true);
        } catch (Exception e) {
          e.printStackTrace();
          System.exit(1);
        }
      } else if ("--async".equals(args[i])) {
        try {
          logTrace("--async = " + args[++i]);
          asyncLogFileName = args[i];
          FileOutputStream os = new FileOutputStream(asyncLogFileName);
          asyncPrintStream = new PrintStream(os, true);
        } catch (Exception e) {
          e.printStackTrace();
          System.exit(1);
        }
      } else if ("--allowroot".equals(args[i])) {
        s_allowRoot = true;
      } else if ("--nocim".equals(args[i])) {
        s_useCIM = false;
      } else if ("--trace".equals(args[i])) {
        try {
          setTraceLevel(Integer.parseInt(args[++i], 16));
        } catch (Exception e) {
          e.printStackTrace();
          System.exit(1);
        }
      }
    }

    logTrace("ip,out,async: " + hdwrSvrIpAddress + ", "
        + outputPrintStream + ", " + asyncPrintStream);

    // Prints the property key and the effective interval in seconds, after the override and the
    // minimum have been applied; it is 200 by default.
    outputPrintStream.println(TIMEOUT_SURV_KEY + " " + 
                              SURVEILLANCE_INTERVAL_SEC);

    try {
      reader = new BufferedReader(new InputStreamReader(System.in));

      // Connects to the hardware server and starts the listener thread. A connection failure lands
      // in the outer catch and exits with code 1.
      VSerialHelper vSerHelper = new VSerialHelper(hdwrSvrIpAddress,
                                                   true);

      SLICSurveillanceTask sliSurvTask = vSerHelper.new SLICSurveillanceTask();

      // A non-daemon thread whose loop never ends, so the JVM stops only through the System.exit
      // calls in this method.
      new Thread(sliSurvTask).start();

      // getDumpStateOutputFilename uses this later to look up the serial number for dump file
      // names.
      vSerHelper.m_hdwr_svrUtil = new HardwareServerUtilities(
                                                              vSerHelper.getHSIPAddr());
      // Holds the correlator of the previous command, or 0 before the first command. It is
      // released at the top of the next pass.
      int cmdToken = 0;
      while (true) {
        outputPrintStream.print(s_prompt);
        inputLine = reader.readLine();

        // Release the previous command's correlator, then get the
        // command correlator this is returned in the response
        if (cmdToken != 0) {
          vSerHelper.m_correlationTokenMap.remove(new Integer(cmdToken));
        }
        // A token is allocated even for blank lines, help and trace, so every input line advances
        // the printed token.
        cmdToken = vSerHelper.getNextCorrelationToken();
        outputPrintStream.println("Response token: "
            + Long.toHexString(vSerHelper.getCurrCorrelationToken()));

        // --------------------------------------------
        // Added to process scripts....
        // end the program at end of input
        // --------------------------------------------

        if (null == inputLine) {

          // End of input exits with code 2, after a token line has already been printed for it.
          logTrace("Exception with tracelevel 2: ");
          System.exit(2);
        }

        // Break up the command string
        StringTokenizer inStoken = new StringTokenizer(inputLine);
        // Splits on whitespace only, so no argument can contain spaces. writetext and slic-echo
        // therefore carry a single word.
        Vector tokens = new Vector(inStoken.countTokens());
        String value;
        while (inStoken.hasMoreTokens()) {
          value = inStoken.nextToken();
          tokens.add(value);
        }

        // Some quick access to the first parm
        value = ( tokens.size() > 0 ? ( String ) tokens.get(0) : "" );

        // -----------------------
        // The auth command
        // -----------------------
        if (s_authCommand.equals(value)) {
          // Expects exactly "auth <u> <p>", and the trace hides both values. A success response
          // has the new token in quoted hex as its body, for example "1f3a", and later commands
          // pass that value back as their first argument.
          logTrace("read: auth **** ****");
          if (tokens.size() == 3) {
            String uID = ( String ) tokens.get(1);
            String pwd = ( String ) tokens.get(2);

            try {
              long upToken = vSerHelper.getUPToken(uID, pwd);
              if (upToken != 0) {
                logResponseMsg(vSerHelper.getCurrCorrelationToken(),
                               "\"" + Long.toHexString(upToken) + "\"");
              } else {
                logError(vSerHelper.getCurrCorrelationToken(),
                         AUTHENTICATION_ERROR, "authentication failed");
              }
            } catch (SecurityException e) {
              logError(vSerHelper.getCurrCorrelationToken(),
                       AUTHENTICATION_ERROR, "authentication failed");
            }
          } else {
            logError(vSerHelper.getCurrCorrelationToken(),
                     INPUT_SYNTAX_ERROR,
                     "invalid parms use the 'help' command");
          }

          // -----------------------
          // The Logout command
          // -----------------------
        } else if (s_logoutCommand.equals(value)) {
          // Removes the hex token from m_upMap. An unknown token still gets an empty success
          // response, and a malformed token only adds a printed stack trace before that response.
          logTrace("vserialhelper read 0: " + inputLine);
          if (tokens.size() == 2) {
            try {
              long authToken = 0L;
              authToken = Long.parseLong(( String ) tokens.get(1), 
                                         16);
              vSerHelper.m_upMap.remove(new Long(authToken));
            } catch (Exception e) {
              e.printStackTrace();
            }
            // return success for logout
            logResponseMsg(vSerHelper.getCurrCorrelationToken(), "");
          } else {
            logError(vSerHelper.getCurrCorrelationToken(),
                     INPUT_SYNTAX_ERROR,
                     "invalid parms use the 'help' command");
          }

          // -----------------------
          // The sysinfo commands
          // -----------------------
        } else if (s_getSystemInformationCommand.equals(value)) {
          // Each VSerialSystemInfo is printed as one body line with toString. A null or empty
          // result gives NO_DATA_ERROR, and an unknown token gives AUTHENTICATION_ERROR through
          // getUP.
          logTrace("vserialhelper read 1: " + inputLine);
          if (tokens.size() == 2) {
            long authToken = 0;
            try {
              authToken = Long.parseLong(( String ) tokens.get(1), 
                                         16);
              VSerialSystemInfo[] systemInfo = vSerHelper
                  .getSystemInformation(authToken);
              if (systemInfo != null && systemInfo.length != 0) {
                logResponseHeader(vSerHelper.getCurrCorrelationToken());
                for (int i = 0; i < systemInfo.length; i++) {
                  VSerialHelper.asyncPrintStream.println(systemInfo[i]
                      .toString());
                }
                logResponseTrailer();
              } else {
                logError(vSerHelper.getCurrCorrelationToken(),
                         NO_DATA_ERROR, "no data to return");
              }

            } catch (SecurityException e) {
              logTrace("vserialhelper SecurityException");
              logError(vSerHelper.getCurrCorrelationToken(),
                       AUTHENTICATION_ERROR, e.toString());
            } catch (Exception e) {
              logTrace("vserialhelper Exception");
              logError(vSerHelper.getCurrCorrelationToken(),
                       SEVERE_ERROR, e.toString());
              e.printStackTrace();
            }
          } else {
            logError(vSerHelper.getCurrCorrelationToken(),
                     INPUT_SYNTAX_ERROR,
                     "invalid parms use the 'help' command");
          }

          // -----------------------
          // The ptninfo commands
          // ---------------------
        } else if (s_getPartitionInformationCommand.equals(value)) {
          logTrace("read: " + inputLine);

          // Tokens after the system id are options in any order. NOSRC, in any case, turns off SRC
          // data, and a decimal number selects one partition, with the last number winning. Other
          // words are traced and ignored. Example: "ptninfo 1f3a SYS1 4 nosrc" asks for partition
          // 4 without SRCs. Without a number, desiredPartition stays -1.
          if (tokens.size() >= 3) {
            long vport = 0;
            try {
              long authToken = Long.parseLong(( String ) tokens.get(1), 
                                              16);
              String systemId = ( String ) tokens.get(2);

              boolean doSrcs = true;
              int desiredPartition = -1;

              for (int iter = 3; iter < tokens.size(); iter++) {
                String param = ( String ) tokens.get(iter);
                if ("NOSRC".equalsIgnoreCase(param)) {
                  doSrcs = false;
                  logTrace("Skip SRCs");
                } else {
                  try {
                    desiredPartition = Integer.parseInt(param);
                    logTrace("Only get partition: "
                        + desiredPartition);
                  } catch (NumberFormatException e) {
                    logTrace(e.toString());
                  }
                }
              }
              VSerialPartitionInfo[] partitionInfo = null;

              try {
                partitionInfo = vSerHelper.getPartitionInformation(
                                                                   authToken, systemId, desiredPartition, 
                                                                   doSrcs);
                // Body lines come from each VSerialPartitionInfo's toString. When the client
                // throws UnsupportedOperationException, the fallback below sends an FSP request
                // instead. Its answer arrives later through parseIncoming under major opcode 80
                // and is tagged with the correlator that was current when it was sent.
                if (partitionInfo != null
                    && partitionInfo.length != 0) {
                  logResponseHeader(vSerHelper.getCurrCorrelationToken());
                  for (int i = 0; i < partitionInfo.length; i++) {
                    VSerialHelper.asyncPrintStream
                        .println(partitionInfo[i].toString());
                  }
                  logResponseTrailer();
                } else {
                  logError(vSerHelper.getCurrCorrelationToken(),
                           NO_DATA_ERROR, "no data to return");
                }
              } catch (UnsupportedOperationException e) {
                // Fall back to asking the hardware server for the
                // system id directly.
                vSerHelper.sendGetPartitionInformation(authToken, 
                                                       ( String ) tokens.get(2));
              }
            } catch (SecurityException e) {
              logError(vSerHelper.getCurrCorrelationToken(),
                       AUTHENTICATION_ERROR, e.toString());
              continue;
            } catch (Exception e) {
              logError(vSerHelper.getCurrCorrelationToken(),
                       SEVERE_ERROR, e.toString());
              e.printStackTrace();
            }
          } else {
            logError(vSerHelper.getCurrCorrelationToken(),
                     INPUT_SYNTAX_ERROR,
                     "invalid parms use the 'help' command");
          }
          // -----------------------
          // The log-open command
          // account name partition name rc
          // ---------------------
        } else if (s_logOpenCommand.equals(value)) {
          logTrace("read: " + inputLine);
          // Expects "log-open <token> <userid> <system> <partition> <type>". After the token
          // check, logTheOpen records the event, and no response block is written on success.
          if (tokens.size() == 6) {
            try {
              long vport = 0;
              long authToken = Long.parseLong(( String ) tokens.get(1), 
                                              16);
              vSerHelper.authenticate(authToken, vport,
                                      ( int ) MAX_CORRELATION);
              vSerHelper.logTheOpen(( String ) tokens.get(2),
                                    ( String ) tokens.get(3),
                                    ( String ) tokens.get(4),
                                    Integer.parseInt(( String ) tokens
                                        .get(5)));
            } catch (SecurityException e) {
              logError(vSerHelper.getCurrCorrelationToken(),
                       AUTHENTICATION_ERROR, e.toString());
            } catch (Exception e) {
              logError(vSerHelper.getCurrCorrelationToken(),
                       SEVERE_ERROR, e.toString());
            }
          } else {
            logError(vSerHelper.getCurrCorrelationToken(),
                     INPUT_SYNTAX_ERROR,
                     "invalid parms use the 'help' command");
          }

          // -----------------------
          // The list-serial command
          // -----------------------
        } else if (s_listSessionsCommand.equals(value)) {
          logTrace("read: " + inputLine);
          // The vport is parsed as decimal. The request carries this command's correlator, so
          // parseIncoming prints the list reply (minor opcode 2) under the same token. The token
          // is checked after the message is built but before anything is sent.
          if (tokens.size() == 3) {
            long vport = 0;
            try {
              long authToken = Long.parseLong(( String ) tokens.get(1), 
                                              16);
              vport = Integer.parseInt(( String ) tokens.get(2));
              HardwareServerMessage message = HardwareServerMessage
                  .buildVserialListRequest(vport, vSerHelper
                      .getCurrCorrelationToken());
              vSerHelper.authenticate(authToken, vport,
                                      ( int ) MAX_CORRELATION);
              vSerHelper.sendMessage(message);
            } catch (IOException e) {
              logError(vSerHelper.getCurrCorrelationToken(),
                       HARDWARE_SERVER_COMM_ERROR, e.toString());
              continue;
            } catch (SecurityException e) {
              logError(vSerHelper.getCurrCorrelationToken(),
                       AUTHENTICATION_ERROR, e.toString());
              continue;
            } catch (Exception e) {
              logError(vSerHelper.getCurrCorrelationToken(),
                       SEVERE_ERROR, e.toString());
              continue;
            }
          } else {
            logError(vSerHelper.getCurrCorrelationToken(),
                     INPUT_SYNTAX_ERROR,
                     "invalid parms use the 'help' command");
          }

          // -----------------------
          // The open commands
          // ---------------------
        } else if (s_openSessionCommand.equals(value)) {
          logTrace("read: " + inputLine);
          // Arguments are the token, a decimal vport, the partition, an optional session (default
          // 1), an optional "raw" at index 5 that switches the session protocol from 2 to 1, and a
          // mode and value at indexes 6 and 7. With only three tokens, reading the partition fails
          // and SEVERE_ERROR is reported. Example: "open-serial 1f3a 3 5 2 raw" opens vport 3,
          // partition 5, session 2 with protocol 1.
          if (tokens.size() >= 3) {
            long vport = 0;
            try {
              long authToken = Long.parseLong(( String ) tokens.get(1), 
                                              16);
              vport = Integer.parseInt(( String ) tokens.get(2));
              short partition = Short.parseShort(( String ) tokens
                  .get(3));
              short session = 0x01;

              // The token is checked before the optional arguments are parsed, so a bad token is
              // reported as AUTHENTICATION_ERROR even when later arguments are malformed.
              vSerHelper.authenticate(authToken, vport, partition);

              if (tokens.size() > 4) {
                session = Short.parseShort(( String ) tokens.get(4));
              }

              HardwareServerMessage message;
              short protocol = 0;
              short sessionProtocol = 2;
              if ((tokens.size() > 5)
                  && (("raw".equalsIgnoreCase(( String ) tokens
                      .get(5))))) {
                sessionProtocol = 1;
              }

              message = null;
              // look for the console session mode
              if (tokens.size() > 7) {
                // The mode is examined only when a value follows it at index 7. With exactly seven
                // tokens, index 6 is ignored and a plain open is sent. "ce" and "dev", in any
                // case, both build an authenticated open that passes 4 and the value. Any other
                // mode is a syntax error and nothing is sent.
                String sessionMode = ( String ) tokens.get(6);
                if ("ce".equalsIgnoreCase(sessionMode)) {
                  message = HardwareServerMessage
                      .buildVserialAuthenticatedOpenRequest(vport,
                                                            vSerHelper
                                                                .getCurrCorrelationToken(),
                                                            partition,
                                                            session,
                                                            protocol,
                                                            sessionProtocol,
                                                            ( byte ) 4,
                                                            ( String ) tokens
                                                                .get(7));
                } else if ("dev".equalsIgnoreCase(sessionMode)) {
                  message = HardwareServerMessage
                      .buildVserialAuthenticatedOpenRequest(vport,
                                                            vSerHelper
                                                                .getCurrCorrelationToken(),
                                                            partition,
                                                            session,
                                                            protocol,
                                                            sessionProtocol,
                                                            ( byte ) 4,
                                                            ( String ) tokens
                                                                .get(7));
                } else {
                  logError(vSerHelper.getCurrCorrelationToken(),
                           INPUT_SYNTAX_ERROR, 
                           "invalid parms use the 'help' command");
                  continue;
                }
              } else {
                message = HardwareServerMessage
                    .buildVserialOpenRequest(vport, vSerHelper
                        .getCurrCorrelationToken(), partition,
                                             session, protocol,
                                             sessionProtocol);

              }
              // parseIncoming prints the open reply (minor opcode 5) with the console IP address
              // as its body. This command registers no session object, so inbound data for the
              // session is handled as SLIP command data.
              vSerHelper.sendMessage(message);
            } catch (IOException e) {
              logError(vSerHelper.getCurrCorrelationToken(),
                       HARDWARE_SERVER_COMM_ERROR, e.toString());
              continue;
            } catch (SecurityException e) {
              logError(vSerHelper.getCurrCorrelationToken(),
                       AUTHENTICATION_ERROR, e.toString());
              continue;
            } catch (Exception e) {
              logError(vSerHelper.getCurrCorrelationToken(),
                       SEVERE_ERROR, e.toString());
              continue;
            }
          } else {
            logError(vSerHelper.getCurrCorrelationToken(),
                     INPUT_SYNTAX_ERROR,
                     "invalid parms use the 'help' command");
          }

          // -----------------------
          // The close-serial command
          // -----------------------
        } else if (s_closeSessionCommand.equals(value)) {
          logTrace("read: " + inputLine);
          // Needs at least four tokens. Index 4 is either FORCE, in any case, or a session number,
          // and index 5 may be FORCE. Examples: "close-serial 1f3a 3 5 force" closes session 1
          // with force, and "close-serial 1f3a 3 5 2 FORCE" closes session 2 with force.
          if (tokens.size() > 3) {
            long vport = 0;
            try {
              long authToken = Long.parseLong(( String ) tokens.get(1), 
                                              16);
              vport = Integer.parseInt(( String ) tokens.get(2));
              short partition = Short.parseShort(( String ) tokens
                  .get(3));
              short session = 0x01;
              boolean force = false;
              if (tokens.size() > 4) {
                if ("FORCE".equalsIgnoreCase(( String ) tokens
                    .get(4))) {
                  force = true;
                } else {
                  session = Short.parseShort(( String ) tokens
                      .get(4));
                }
              }
              if ((tokens.size() > 5)
                  && "FORCE".equalsIgnoreCase(( String ) tokens
                      .get(5))) {
                force = true;
              }
              vSerHelper.authenticate(authToken, vport, partition);
              // Surveillance stops before the close goes out, so the task cannot mistake the
              // closing session for an unanswered one and send its own close.
              vSerHelper.stopSurveillance(vport, partition, session);
              vSerHelper.sendMessage(HardwareServerMessage
                  .buildVserialCloseRequest(vport, vSerHelper
                      .getCurrCorrelationToken(), partition,
                                            session, force));
            } catch (IOException e) {
              logError(vSerHelper.getCurrCorrelationToken(),
                       HARDWARE_SERVER_COMM_ERROR, e.toString());
              continue;
            } catch (SecurityException e) {
              logError(vSerHelper.getCurrCorrelationToken(),
                       AUTHENTICATION_ERROR, e.toString());
              continue;
            } catch (Exception e) {
              logError(vSerHelper.getCurrCorrelationToken(),
                       SEVERE_ERROR, e.toString());
              continue;
            }
          } else {
            logError(vSerHelper.getCurrCorrelationToken(),
                     INPUT_SYNTAX_ERROR,
                     "invalid parms use the 'help' command");
          }

          // -----------------------
          // The write command
          // -----------------------
        } else if (s_writeTextCommand.equals(value)) {
          logTrace("read: " + inputLine);
          // Needs exactly six tokens. The word is sent as its default-charset bytes followed by CR
          // LF; for example, "hi" becomes the four bytes 68 69 0D 0A.
          if (tokens.size() == 6) {
            long vport = 0;
            try {
              long authToken = Long.parseLong(( String ) tokens.get(1), 
                                              16);
              vport = Integer.parseInt(( String ) tokens.get(2));
              short partition = Short.parseShort(( String ) tokens
                  .get(3));
              short session = Short.parseShort(( String ) tokens
                  .get(4));
              byte[] text = ( ( String ) tokens.get(5) ).getBytes();
              byte[] buffer = new byte[text.length + 2];
              System.arraycopy(text, 0, buffer, 0, text.length);
              buffer[text.length] = 0x0D;
              buffer[text.length + 1] = 0x0A;

              vSerHelper.authenticate(authToken, vport, partition);
              vSerHelper.sendMessage(HardwareServerMessage
                  .buildVserialWrite(vport, vSerHelper
                      .getCurrCorrelationToken(), partition,
                                     session, buffer, buffer.length));
            } catch (IOException e) {
              logError(vSerHelper.getCurrCorrelationToken(),
                       HARDWARE_SERVER_COMM_ERROR, e.toString());
              continue;
            } catch (SecurityException e) {
              logError(vSerHelper.getCurrCorrelationToken(),
                       AUTHENTICATION_ERROR, e.toString());
              continue;
            } catch (Exception e) {
              logError(vSerHelper.getCurrCorrelationToken(),
                       SEVERE_ERROR, e.toString());
              continue;
            }
          } else {
            logError(vSerHelper.getCurrCorrelationToken(),
                     INPUT_SYNTAX_ERROR,
                     "invalid parms use the 'help' command");
          }

          // -----------------------
          // The daemon init commands
          // ---------------------
        } else if (s_initConsoleDaemonCommand.equals(value)) {
          logTrace("read: " + inputLine);
          // Sends a SLIC activate-console request, SLIP-encoded, as a vserial write on session 1.
          // FORCE at index 4, in any case, sets the force flag. The reply comes back as inbound
          // data and is handled by processIncomingSLIPData.
          if (tokens.size() >= 4) {
            long vport = 0;
            try {
              long authToken = Long.parseLong(( String ) tokens.get(1), 
                                              16);
              vport = Integer.parseInt(( String ) tokens.get(2));
              short partition = Short.parseShort(( String ) tokens
                  .get(3));
              short session = 0x01;
              boolean forceIt = false;

              vSerHelper.authenticate(authToken, vport, partition);
              if ((tokens.size() > 4)
                  && "FORCE".equalsIgnoreCase(( String ) tokens
                      .get(4))) {
                forceIt = true;
              }
              vSerHelper.authenticate(authToken, vport, partition);
              SLICSerialCommandMessage slipMsg = SLICSerialCommandMessage
                  .createActivateConsoleRequest(vSerHelper
                      .getCurrCorrelationToken(), forceIt);

              byte[] payload = slipMsg.getBytes();

              // Allows two output bytes per payload byte plus two more, the same sizing that every
              // SLIP encode in this class uses. slipEncode returns how many bytes it wrote, and
              // only that many are sent.
              byte[] slipBuffer = new byte[2 * payload.length + 2];

              int bytesTransferred = IPSlipUtil.slipEncode(payload, 0, 
                                                           payload.length, slipBuffer, 0);

              vSerHelper.sendMessage(HardwareServerMessage
                  .buildVserialWrite(vport, vSerHelper
                      .getCurrCorrelationToken(), partition, 
                                     session, slipBuffer,
                                     bytesTransferred));
            } catch (IOException e) {
              logError(vSerHelper.getCurrCorrelationToken(),
                       HARDWARE_SERVER_COMM_ERROR, e.toString());
              continue;
            } catch (SecurityException e) {
              logError(vSerHelper.getCurrCorrelationToken(),
                       AUTHENTICATION_ERROR, e.toString());
              continue;
            } catch (Exception e) {
              logError(vSerHelper.getCurrCorrelationToken(),
                       SEVERE_ERROR, e.toString());
              continue;
            }
          } else {
            logError(vSerHelper.getCurrCorrelationToken(),
                     INPUT_SYNTAX_ERROR,
                     "invalid parms use the 'help' command");
          }

          // -----------------------
          // The slic echo command
          // ---------------------
        } else if (s_slicEchoCommand.equals(value)) {
          logTrace("read: " + inputLine);
          // The check allows four tokens, but the code reads a word at index 4, so exactly four
          // tokens fail with SEVERE_ERROR. The echo goes to session 1 with this command's
          // correlator, and a successful SLIC reply is printed by processIncomingSLIPData under
          // that correlator.
          if (tokens.size() >= 4) {
            long vport = 0;
            try {
              long authToken = Long.parseLong(( String ) tokens.get(1), 
                                              16);
              vport = Integer.parseInt(( String ) tokens.get(2));
              short partition = Short.parseShort(( String ) tokens
                  .get(3));
              short session = 0x01;
              // The echo word is sent in the platform default charset with no line ending added.
              byte[] data = ( ( String ) tokens.get(4) ).getBytes();

              vSerHelper.authenticate(authToken, vport, partition);
              vSerHelper.sendSlicEcho(vport, partition, session,
                                      vSerHelper.getCurrCorrelationToken(), data);
            } catch (IOException e) {
              logError(vSerHelper.getCurrCorrelationToken(),
                       HARDWARE_SERVER_COMM_ERROR, e.toString());
              continue;
            } catch (SecurityException e) {
              logError(vSerHelper.getCurrCorrelationToken(),
                       AUTHENTICATION_ERROR, e.toString());
              continue;
            } catch (Exception e) {
              logError(vSerHelper.getCurrCorrelationToken(),
                       SEVERE_ERROR, e.toString());
              continue;
            }
          } else {
            logError(vSerHelper.getCurrCorrelationToken(),
                     INPUT_SYNTAX_ERROR,
                     "invalid parms use the 'help' command");
          }

          // -----------------------
          // The slic surveillance command
          // ---------------------
        } else if (s_slicSurveillanceCommand.equals(value)) {
          logTrace("read: " + inputLine);
          // Marks the session for surveillance and answers at once with an empty response; the
          // first echo goes out on the task's next pass. Fewer than four tokens produce no output
          // at all.
          if (tokens.size() >= 4) {
            try {
              long authToken = Long.parseLong(( String ) tokens.get(1), 
                                              16);
              long vport = Integer.parseInt(( String ) tokens.get(2));
              short partition = Short.parseShort(( String ) tokens
                  .get(3));
              short session = 0x01;
              if (tokens.size() >= 5) {
                session = Short.parseShort(( String ) tokens.get(4));
              }
              vSerHelper.authenticate(authToken, vport, partition);
              vSerHelper.startSurveillance(vport, partition, session);
              logTrace("starting surveillance");

              logResponseMsg(vSerHelper.getCurrCorrelationToken(), "");
            } catch (Exception e) {
              logError(vSerHelper.getCurrCorrelationToken(),
                       SEVERE_ERROR, e.toString());
              e.printStackTrace();
            }
          }

          // -----------------------
          // The sendslic command
          // ---------------------
        } else if (s_sendSlicCommand.equals(value)) {
          logTrace("read: " + inputLine);
          // Takes six or seven tokens, and the optional seventh is the parameter text. A
          // non-numeric value at index 5 fails with SEVERE_ERROR.
          if (tokens.size() == 6 || tokens.size() == 7) {
            long vport = 0;
            try {
              long authToken = Long.parseLong(( String ) tokens.get(1), 
                                              16);
              vport = Integer.parseInt(( String ) tokens.get(2));
              short partition = Short.parseShort(( String ) tokens
                  .get(3));
              short session = Short.parseShort(( String ) tokens
                  .get(4));
              int slicCmdOpcode = Integer.parseInt(( String ) tokens
                  .get(5));
              String parms = "";
              if (tokens.size() == 7) {
                parms = ( String ) tokens.get(6);
              }
              vSerHelper.authenticate(authToken, vport, partition);

              // The parameter bytes go out as a raw echo request with correlator 5, SLIP-encoded
              // inside a vserial write on the given session.
              SLICSerialCommandMessage slipMsg = SLICSerialCommandMessage
                  .createRawEchoRequest(5, parms.getBytes());
              byte[] payload = slipMsg.getBytes();
              byte[] slipBuffer = new byte[2 * payload.length + 2];
              int bytesTransferred = IPSlipUtil.slipEncode(payload, 0, 
                                                           payload.length, slipBuffer, 0);

              vSerHelper.sendMessage(HardwareServerMessage
                  .buildVserialWrite(vport, vSerHelper
                      .getCurrCorrelationToken(), partition,
                                     session, slipBuffer,
                                     bytesTransferred));
            } catch (IOException e) {
              logError(vSerHelper.getCurrCorrelationToken(),
                       HARDWARE_SERVER_COMM_ERROR, e.toString());
              continue;
            } catch (SecurityException e) {
              logError(vSerHelper.getCurrCorrelationToken(),
                       AUTHENTICATION_ERROR, e.toString());
              continue;
            } catch (Exception e) {
              logError(vSerHelper.getCurrCorrelationToken(),
                       SEVERE_ERROR, e.toString());
              continue;
            }
          } else {
            logError(vSerHelper.getCurrCorrelationToken(),
                     INPUT_SYNTAX_ERROR,
                     "invalid parms use the 'help' command");
          }

          // --------------------
          // The hex trace level
          // ---------------------
        } else if (s_setTraceLevelCommand.equals(value)) {
          logTrace("read: " + inputLine);
          // Takes a hex level for setTraceLevel. A missing or non-hex argument is silently
          // ignored, and no response is written.
          try {
            VSerialHelper.setTraceLevel(Integer.parseInt(( String ) tokens
                .get(1), 16));
          } catch (Exception e) {
          }

          // ------------------------------------
          // This is to display the data for
          // the interface, CStats, and VIOIFC-FR
          // ------------------------------------
        } else if (s_dumpStateCommand.equals(value)) {
          logTrace("read: " + inputLine);
          // Sends four SLIC queries on one session. Interface info uses this command's correlator,
          // and the other three use freshly reserved correlators. The command then answers
          // immediately with an empty response. The replies arrive later as inbound data, and
          // processIncomingSLIPData appends each one to a dump file.
          if (tokens.size() >= 4) {
            try {
              long authToken = Long.parseLong(( String ) tokens.get(1), 
                                              16);
              long vport = Integer.parseInt(( String ) tokens.get(2));
              short partition = Short.parseShort(( String ) tokens
                  .get(3));
              short session = 0x01;
              if (tokens.size() >= 5) {
                session = Short.parseShort(( String ) tokens.get(4));
              }
              // Captured before the extra reservations below advance the counter, so the final
              // response still carries this command's token.
              int origCt = vSerHelper.getCurrCorrelationToken();

              vSerHelper.authenticate(authToken, vport, partition);
              vSerHelper.sendGetInterfaceInfo(vport, partition, 
                                              session, origCt);
              vSerHelper.sendDumpVIOSLIPFR(vport, partition, 
                                           session, vSerHelper.getNextCorrelationToken());
              vSerHelper.sendGetConsoleInfo(vport, partition, session,
                                            vSerHelper.getNextCorrelationToken());
              vSerHelper
                  .sendGetConnectionStats(vport, partition, session,
                                          vSerHelper
                                              .getNextCorrelationToken());

              logResponseMsg(origCt, "");
            } catch (Exception e) {
              logError(vSerHelper.getCurrCorrelationToken(),
                       SEVERE_ERROR, e.toString());
              e.printStackTrace();
            }
          }

          // ------------------------------------
          // Usage info
          // ------------------------------------
        } else if (s_getHelpCommand.equals(value)) {
          // Help text goes to the command stream and gets no response block.
          outputPrintStream.println("help for vserialhelper:");
          outputPrintStream.println("  'help' - displays this help");
          outputPrintStream.println("  'exit' - exits the program");
          outputPrintStream.println("  'auth userid password' - log in");
          outputPrintStream.println("  'logout authtok' - log out");
          outputPrintStream.println("  'sysinfo authtok' - get system info");
          outputPrintStream.println("  'ptninfo authtok vport' - get partition info");
          outputPrintStream.println("  'ptninfo authtok mtms [partitionId] [NOSRC]' - get partition info");
          outputPrintStream.println("  'open-serial authtok vport partitionId [sessionId] protocol[RAW|SLIP]'");
          outputPrintStream.println("  'log-open authtok userid cecname partitionname msgid' - create a console log entry");
          outputPrintStream.println("  'close-serial authtok vport partitionId [sessionId] [FORCE]'");
          outputPrintStream.println("  'list-serial authtok vport'");
          outputPrintStream.println("  'init-cond authtok vport partitionId [FORCE]'");
          outputPrintStream.println("  'slic-echo authtok vport partitionid echoString'");
          outputPrintStream.println("  'slic-surveillance authtok vport partitionid [sessionId]'");
          outputPrintStream.println("  'writetext authtok vport partitionId sessionId ttyWord'");
          outputPrintStream.println("  'trace newloglevel' (hex) - F=all 0=none");
          outputPrintStream.println("  'dump-state authtok vport partitionid [sessionId]'");
      
          // ------------------------------------
          // Exit
          // ------------------------------------
        } else if (s_exitCommand.equals(value)) {
          // Exit code 0 ends the JVM, which also stops the listener and surveillance threads.
          logTrace("Exception with tracelevel 3: ");
          System.exit(0);
        } else if (tokens.size() > 0) {
          // unrecognized commands get an error
          logError(vSerHelper.getCurrCorrelationToken(),
                   INPUT_SYNTAX_ERROR,
                   "invalid parms use the 'help' command");
        }

      }
    } catch (Exception e) {
      // Any exception that escapes the loop ends the program with code 1. Examples are a failed
      // connect, a read error on standard input and exhausted correlators.
      System.err.println("Exception: " + e);
      e.printStackTrace(System.err);
      System.exit(1);
    }
  }

  /*
   * Generate a random, unused authentication token for the user/password pair.
   */
  public long getUPToken(String u, String p) throws SecurityException {
    // Passes the new record and this helper to VSerialInfoClient.newInstance. It then draws
    // SecureRandom values until it finds one that is non-zero and not already in use. The record
    // is stored only after newInstance returns, so an exception from that call leaves m_upMap
    // unchanged.
    UPMapEntry upEntry = new UPMapEntry(u, p);
    VSerialInfoClient.newInstance(this, upEntry);
    long authToken;
    Random randomGen = new SecureRandom();
    Long longToken;
    do {
      // Masking with Integer.MAX_VALUE clears the sign bit, so -5 (0xFFFFFFFB) becomes 0x7FFFFFFB.
      // Zero is redrawn because the auth command treats a zero token as failure.
      authToken = randomGen.nextInt() & Integer.MAX_VALUE;
      longToken = new Long(authToken);
    } while (authToken == 0 || m_upMap.containsKey(longToken));
    m_upMap.put(longToken, upEntry);
    return authToken;
  }

  /**
   * Lookup used by the information queries. An unknown token throws SecurityException, so a null
   * entry is never returned.
   */
  private Object getUP(long authToken) throws SecurityException {
    Object upEntry;
    upEntry = m_upMap.get(new Long(authToken));
    if (upEntry == null) {
      throw new SecurityException("Not authorized");
    }
    return upEntry;
  }

  String getHSIPAddr() {
    return m_hdwrSvrIpAddress;
  }

  /**
   * The constructor for instances of the VSerialHelper class.
   */
  public VSerialHelper(String hdwrSvrIpAddress, boolean useCIM)
      throws IOException {

    // Builds the maps, opens the socket to port 8877 on the given host and starts the listener. A
    // connection failure throws IOException before any thread starts.
    m_sessionMap = new Hashtable();
    m_correlationTokenMap = new Hashtable();
    m_implicitCorrelationSet = new HashSet();
    m_upMap = new HashMap();
    m_hdwrSvrIpAddress = hdwrSvrIpAddress;
    m_hdwr_svrSocket = new Socket(m_hdwrSvrIpAddress, 8877);
    // The 5-second read timeout wakes the listener regularly, so it can notice a restart request
    // even when no messages arrive.
    m_hdwr_svrSocket.setSoTimeout(5000);
    m_socketInput = new DataInputStream(m_hdwr_svrSocket
        .getInputStream());
    m_socketOutput = new DataOutputStream(m_hdwr_svrSocket
        .getOutputStream());
    // start the socket listener thread
    startSocketListener();

  } // end of constructor

  // ----------------------------------------------------------------
  // get the system information - system definition info (listen port)
  // ----------------------------------------------------------------
  public VSerialSystemInfo[] getSystemInformation(
                                                  long authToken)
      throws SecurityException {

    // Resolves the token through getUP, which throws for unknown tokens, and returns whatever the
    // record's VSerialInfoClient reports.
    logTrace(">> vserialhelper getSystemInformation");
    UPMapEntry upEntry;
    upEntry = ( UPMapEntry ) getUP(authToken);
    logTrace("<< vserialhelper getSystemInformation");
    return upEntry.getClient().getSystemInformation();
  }

  // -------------------------------------------------------------
  // Authenticate the user session
  // -------------------------------------------------------------
  public void authenticate(long authToken, long vport, int correlator)
      throws SecurityException {

    // Succeeds when the token is a key of m_upMap and throws SecurityException("authentication
    // failed") otherwise. The command loop calls it before sending anything to the hardware
    // server.
    UPMapEntry upEntry = ( UPMapEntry ) m_upMap.get(new Long(
                                                             authToken));
    if (upEntry == null) {
      throw new SecurityException("authentication failed");
    }
  }

  // ------------------------------------------
  // Send a SLIC echo request on a session
  // ------------------------------------------
  public void sendSlicEcho(long vport, short partition,
                           short session, int correlator,
                           byte[] data)
      throws IOException {

    // Wraps the data in a SLIC echo request carrying the correlator, SLIP-encodes it and sends it
    // as a vserial write on the session. Comm logging is turned off here, so the surveillance
    // echoes sent on every pass add no comm log lines.
    SLICSerialCommandMessage slipMsg = SLICSerialCommandMessage
        .createRawEchoRequest(correlator, data);
    byte[] payload = slipMsg.getBytes();

    byte[] slipBuffer = new byte[2 * payload.length + 2];
    int bytesTransferred = IPSlipUtil.slipEncode(payload, 0, 
                                                 payload.length, slipBuffer, 0);

    HardwareServerMessage message = HardwareServerMessage
        .buildVserialWrite(vport, correlator, partition, session,
                           slipBuffer, bytesTransferred);
    sendMessage(message, false);
  }

  public void sendGetInterfaceInfo(long vport, short partition,
                                   short session, int correlator)
      throws IOException {

    // Uses the same SLIC-in-SLIP write path as sendSlicEcho, with comm logging on. The reply,
    // traced as "Interface info", is written to the dump file by dumpInterfaceInfo.
    SLICSerialCommandMessage slipMsg = SLICSerialCommandMessage
        .createGetInterfaceVersionRequest(correlator);
    byte[] payload = slipMsg.getBytes();

    byte[] slipBuffer = new byte[2 * payload.length + 2];
    int bytesTransferred = IPSlipUtil.slipEncode(payload, 0, 
                                                 payload.length, slipBuffer, 0);

    HardwareServerMessage message = HardwareServerMessage
        .buildVserialWrite(vport, correlator, partition, session,
                           slipBuffer, bytesTransferred);
    sendMessage(message);
  }

  public void sendGetConnectionStats(long vport, short partition,
                                     short session, int correlator)
      throws IOException {

    // Uses the same write path; the reply, traced as "Command stats", is decoded by
    // dumpCommandStats.
    SLICSerialCommandMessage slipMsg = SLICSerialCommandMessage
        .createConnectionStatRequest(correlator);
    byte[] payload = slipMsg.getBytes();

    byte[] slipBuffer = new byte[2 * payload.length + 2];
    int bytesTransferred = IPSlipUtil.slipEncode(payload, 0, 
                                                 payload.length, slipBuffer, 0);

    HardwareServerMessage message = HardwareServerMessage
        .buildVserialWrite(vport, correlator, partition, session,
                           slipBuffer, bytesTransferred);
    sendMessage(message);
  }

  public void sendGetConsoleInfo(long vport, short partition,
                                 short session, int correlator)
      throws IOException {

    // Uses the same write path; the reply, traced as "DST Console Info", is decoded by
    // dumpConsoleInfo.
    SLICSerialCommandMessage slipMsg = SLICSerialCommandMessage
        .createDSTInfoRequest(correlator);
    byte[] payload = slipMsg.getBytes();

    byte[] slipBuffer = new byte[2 * payload.length + 2];
    int bytesTransferred = IPSlipUtil.slipEncode(payload, 0, 
                                                 payload.length, slipBuffer, 0);

    HardwareServerMessage message = HardwareServerMessage
        .buildVserialWrite(vport, correlator, partition, session,
                           slipBuffer, bytesTransferred);
    sendMessage(message);
  }

  public void logTheOpen(String userid, String managedSystemName,
                         String lparName, int logEventType) {

    try {

      // Maps the type to a system event: 1 logs event 2330, 2 logs 2332, 3 logs 2331 and 4 logs
      // 2333. Each event takes the partition, system and user as parameters. Any other type is
      // only traced, and an exception from logging is swallowed after a trace line.
      final String[] sysEventParams = new String[] { lparName,
          managedSystemName, userid };

      switch (logEventType) {
      case 1:
        HSCLogUtils
            .logSystemEvent((short) 2330,
                            " User sysEventParams[2]: 5250 console has been opened on partition "
                                + sysEventParams[0]
                                + " on managed system "
                                + sysEventParams[1], sysEventParams,
                            userid);
        break;
      case 2:
        HSCLogUtils
            .logSystemEvent((short) 2332,
                            " User sysEventParams[2]: 5250 console failed to be opened on partition "
                                + sysEventParams[0]
                                + " on managed system "
                                + sysEventParams[1], sysEventParams,
                            userid);
        break;
      case 3:
        HSCLogUtils
            .logSystemEvent((short) 2331,
                            "User sysEventParams[2]: A virtual terminal has been opened on partition "
                                + sysEventParams[0]
                                + " on managed system "
                                + sysEventParams[1], sysEventParams,
                            userid);
        break;
      case 4:
        HSCLogUtils
            .logSystemEvent((short) 2333,
                            "User sysEventParams[2]: A virtual terminal failed to be opened on partition "
                                + sysEventParams[0]
                                + " on managed system "
                                + sysEventParams[1], sysEventParams,
                            userid);
        break;

      default:
        logTrace("Unknown log type sent");
      }

    } catch (Exception e) {
      logTrace("Attempt to log the open FAILED");
    }
  }

  public void sendDumpVIOSLIPFR(long vport, short partition,
                                short session, int correlator)
      throws IOException {

    long startingSlotID = 0;

    // Requests the dump starting from slot 0. The reply is decoded by dumpVIOSLIPFR.
    SLICSerialCommandMessage slipMsg = SLICSerialCommandMessage
        .createDumpVIOSLIPFRRequest(correlator, startingSlotID);
    byte[] payload = slipMsg.getBytes();

    byte[] slipBuffer = new byte[2 * payload.length + 2];
    int bytesTransferred = IPSlipUtil.slipEncode(payload, 0, 
                                                 payload.length, slipBuffer, 0);

    HardwareServerMessage message = HardwareServerMessage
        .buildVserialWrite(vport, correlator, partition, session,
                           slipBuffer, bytesTransferred);
    sendMessage(message);
  }

  private void sendGetPartitionInformation(long authToken,
                                           String systemId)
      throws SecurityException, IOException, Exception {

    UPMapEntry upEntry;
    // Fallback for ptninfo. It resolves the system id through a new HardwareServerUtilities, then
    // sends an FSP request to that system's hardware-server vport with the current correlator. The
    // parseIncoming branch for major opcode 80 decodes the answer. An unknown id throws, and
    // ptninfo reports that as SEVERE_ERROR.
    upEntry = ( UPMapEntry ) getUP(authToken);
    if (upEntry == null) {
      throw new SecurityException("authentication failed");
    }
    final HardwareServerUtilities hdwrSvrUtil = new HardwareServerUtilities(
                                                                            m_hdwrSvrIpAddress);
    // system id -> system info
    VSerialSystemInfo sysinfo = hdwrSvrUtil
        .getSystemInfoFromKey(systemId);
    if (sysinfo == null) {
      throw new Exception("invalid system identifier: " + systemId);
    }
    HardwareServerMessage message = HardwareServerUtilities
        .buildFspRequestMsg(sysinfo.m_hardware_server_vport,
                            32769,
                            513,
                            getCurrCorrelationToken(), null);
    sendMessage(message);
  }

  // ------------------------------------------
  // Get the general information for Partitions
  // ------------------------------------------
  public VSerialPartitionInfo[] getPartitionInformation(
                                                        long authToken, String systemId,
                                                        int partitionIdentifier, boolean flagSrcs)
      throws SecurityException {

    UPMapEntry upEntry;
    // The ptninfo command catches UnsupportedOperationException from the client call below and
    // falls back to sendGetPartitionInformation.
    upEntry = ( UPMapEntry ) getUP(authToken);
    if (upEntry == null) {
      throw new SecurityException("authentication failed");
    }
    VSerialInfoClient client = upEntry.getClient();
    return client.getPartitionInformation(systemId,
                                          partitionIdentifier, flagSrcs);

  }

  // -----------------------------------------------------------------------
  // open a vterm session
  // ----------------------------------------------------------------------
  public void open(long vport, short partition, short session,
                   short protocol, VSerialSessionIfc requestSession) {

    // Registers the session under its key before sending, so inbound data, async state changes and
    // failures for that key can reach it; the correlator entry ties the reply back to the session.
    // State 2 is reported before sending, and parseIncoming reports 3 when the open reply arrives.
    // A send failure reports 4 with {6, 255}.
    Long key = generateKey(vport, partition, session);
    m_sessionMap.put(key, requestSession);

    int correlator = getNextCorrelationToken();
    try {

      if (requestSession != null) {
        requestSession.sessionStateChanged(2, null);

      }

      HardwareServerMessage message = HardwareServerMessage
          .buildVserialOpenRequest(vport, correlator, partition,
                                   session, ( short ) 0, protocol);

      m_correlationTokenMap
          .put(new Integer(correlator),
               new CorrelationTokenMapEntry(requestSession,
                                            message));

      sendMessage(message);

    } catch (IOException e) {
      if (requestSession != null) {
        int[] errorCode = new int[] { 6, 255 };
        requestSession.sessionStateChanged(4, errorCode);
      } else {
        logError(correlator, HARDWARE_SERVER_COMM_ERROR,
                 "unable to send message to hws");
      }
    }
  }

  // ----------------
  // close a session
  // ----------------
  public void close(long vport, short partition, short session,
                    boolean forceClose) {

    // Looks up the registered session, sends a close under a fresh correlator and reports state 5.
    // parseIncoming reports state 1 when the close reply arrives. A send failure reports 4 with
    // {9, 255}, or logs an error when no session is registered.
    Long key = generateKey(vport, partition, session);
    VSerialSessionIfc requestSession = ( VSerialSessionIfc ) m_sessionMap
        .get(key);
    int correlationToken = getNextCorrelationToken();
    try {
      HardwareServerMessage message = HardwareServerMessage
          .buildVserialCloseRequest(vport, correlationToken,
                                    partition, session, forceClose);
      m_correlationTokenMap.put(new Integer(correlationToken),
                                new CorrelationTokenMapEntry(
                                                             requestSession, message));
      sendMessage(message);
      if (requestSession != null) {
        requestSession.sessionStateChanged(5, null);
      }
    } catch (IOException e) {

      if (requestSession != null) {
        int[] errorCode = new int[] { 9, 255 };
        requestSession.sessionStateChanged(4, errorCode);
      } else {
        logError(correlationToken, HARDWARE_SERVER_COMM_ERROR,
                 "unable to send close message to hws");
      }
    }
  }

  public void closeAndWait(long vport, short partition, short session,
                           boolean forceClose)
      throws InterruptedException {

    // Sends the same request as close, then polls until parseIncoming removes the correlator. That
    // happens for any reply that is neither inbound data nor an async notice and carries this
    // correlator.
    Long key = generateKey(vport, partition, session);
    VSerialSessionIfc requestSession = ( VSerialSessionIfc ) m_sessionMap
        .get(key);
    int correlationToken = getNextCorrelationToken();
    boolean done = false;

    try {
      HardwareServerMessage message = HardwareServerMessage
          .buildVserialCloseRequest(vport, correlationToken,
                                    partition, session, forceClose);
      m_correlationTokenMap.put(new Integer(correlationToken),
                                new CorrelationTokenMapEntry(
                                                             requestSession, message));
      sendMessage(message);
      if (requestSession != null) {
        requestSession.sessionStateChanged(5, null);
      }
    } catch (IOException e) {
      // nothing to wait for when the request could not be sent
      done = true;
      if (requestSession != null) {
        int[] errorCode = new int[] { 9, 255 };
        requestSession.sessionStateChanged(4, errorCode);
      } else {
        logError(correlationToken, HARDWARE_SERVER_COMM_ERROR,
                 "unable to send close message to hws");
      }
    }

    // Up to 12 checks 5 seconds apart, so at most about 60 seconds. The loop is skipped when the
    // send failed, and a timeout returns without any report.
    for (int count = 0; ((count < 12) && !done); count++) {
      logTrace("closeAndWait count " + count);
      if (m_correlationTokenMap.get(new Integer(correlationToken)) == null) {
        done = true;
      } else {
        Thread.sleep(5000);
      }
    }
  }

  // -----------------------------------
  // write data on the specified session
  // -----------------------------------
  public void write(long vport, short partition, short session, byte[] data,
                    int dataLength) {

    // Writes share correlator 0, which getNextCorrelationToken never issues. Each call replaces
    // the entry under key 0, so a write failure is routed to the session of the most recent write.
    // A send failure reports state 4 with {12, 255}.
    Long key = generateKey(vport, partition, session);
    VSerialSessionIfc requestSession = ( VSerialSessionIfc ) m_sessionMap
        .get(key);
    int correlationToken = 0;
    try {
      HardwareServerMessage message = HardwareServerMessage
          .buildVserialWrite(vport, correlationToken, partition,
                             session, data, dataLength);
      m_correlationTokenMap.put(new Integer(correlationToken),
                                new CorrelationTokenMapEntry(
                                                             requestSession, message));
      sendMessage(message);
    } catch (IOException e) {
      if (requestSession != null) {
        logTrace("Write Error Send HARDWARE_SERVER_COMM_ERROR ");
        int[] errorCode = new int[] { 12, 255 };
        requestSession.sessionStateChanged(4, errorCode);
      } else {
        logError(correlationToken, HARDWARE_SERVER_COMM_ERROR,
                 "unable to send message to hws");
      }
    }
  }

  /**
   * Only sets the flag. The listener sees it after its current read returns or times out, within
   * about 5 seconds, and rebuilds the connection.
   */
  void stopSocketListener() {
    logTrace("**** in stopSocketListener");
    m_needToStopSockListener = true;
  }

  /**
   * True while a reconnect has been requested but not yet completed.
   */
  boolean getHWSocketState() {
    return m_needToStopSockListener;
  }

  /*
   * Initialize a new Thread and start socket listener
   */
  private void startSocketListener() {

    // The listener loops forever, reading one HardwareServerMessage at a time and dispatching it.
    // A read timeout just loops again. Any other IOException requests a reconnect, including one
    // rethrown by parseIncoming after a protocol violation. The reconnect runs on this thread, so
    // nothing is read while it is in progress.
    Runnable runSock = new Runnable() {

      public void run() {
        while (true) {
          try {
            HardwareServerMessage message = new HardwareServerMessage(
                                                                      m_socketInput);

            parseIncoming(message);
          } catch (InterruptedIOException e) {
            // socket read timed out - check to see if need to stop
          } catch (IOException e) {
            logTrace("startSocketListener IOException");
            m_needToStopSockListener = true;
          }

          if (m_needToStopSockListener) {
            logTrace("startSocketListener m_needToStopSockListener set, restart HDWR socket");
            restartHDWRSocket();
            m_needToStopSockListener = false;
          }
        }

      }
    };
    hdwrSockThread = new Thread(runSock);
    hdwrSockThread.start();
  }

  // --------------------------
  // Kill all HDWR socket and
  // streams sockets
  // --------------------------
  private void killHDWRSock() {

    // Closes the output stream, the input stream and the socket in that order, and a failure on
    // one skips the rest. The fields keep pointing at the closed objects.
    try {
      if (m_socketOutput != null) {
        logTrace("kill 1 ");
        m_socketOutput.close();
      }
      if (m_socketInput != null) {
        logTrace("kill 2 ");
        m_socketInput.close();
      }
      if (m_hdwr_svrSocket != null) {
        logTrace("kill 3 ");
        m_hdwr_svrSocket.close();
      }
    } catch (Exception e1) {
      e1.printStackTrace();
    }
  }

  /*
   * This method will try to restart the HDWR socket, retrying until a
   * connection is made, and notifies the sessions before and after.
   */
  private void restartHDWRSocket() {

    // Sessions are notified twice: with {255, 254} before the old socket is closed, and with {255,
    // 253} once a new connection and its streams exist. Because killHDWRSock leaves
    // m_hdwr_svrSocket set, the first pass skips the connect. That pass then fails to get streams
    // from the closed socket, waits 5 seconds and clears the field, and the second pass connects.
    boolean gotSocket = false;
    int threadDelay = 5000;

    // Close all the SESSION IFC's
    closeIFCs(true);

    try {
      Thread.sleep(1000);
    } catch (InterruptedException e) {
    }
    // try to close any sockets
    killHDWRSock();

    logTrace("restartHDWRSocket : attempting to restart the connection to hardware server");
    // Connect failures wait 5, 10, 20, 40, 80, 160 and 320 seconds, then 640 seconds from then on,
    // because the delay stops doubling once it is no longer below 600000 ms. The loop ends only
    // when streams are obtained.
    while (!gotSocket) {
      try {
        if (m_hdwr_svrSocket == null) {
          // try to create a connection to the hdwr server
          m_hdwr_svrSocket = new Socket(m_hdwrSvrIpAddress, 8877);
          logTrace(" got the socket    : restartHDWRSocket : attempting to restart the connection to hardware server");
          m_hdwr_svrSocket.setSoTimeout(5000);
        }
      } catch (Throwable e) {
        e.printStackTrace();
        try {
          Thread.currentThread();
          Thread.sleep(threadDelay);
          // double retry and max out at 10 min
          if (threadDelay < 600000) {
            threadDelay *= 2;
          }
        }

        catch (Throwable i) {
          // Something very bad has happened!
          i.printStackTrace();
        }
        continue;
      }
      logTrace("done processing socket : attempting to restart the connection to hardware server");
      try {
        m_socketInput = new DataInputStream(m_hdwr_svrSocket
            .getInputStream());
        m_socketOutput = new DataOutputStream(m_hdwr_svrSocket
            .getOutputStream());
        gotSocket = true;
      } catch (Throwable e) {
        e.printStackTrace();
        try {
          m_hdwr_svrSocket.close();
          Thread.currentThread();
          Thread.sleep(5000);
        } catch (Throwable t) {
          t.printStackTrace();
        }
        m_hdwr_svrSocket = null;
      }

    }
    logTrace("restartHDWRSocket : Connection completed");

    // notify the sessions again
    closeIFCs(false);
  }

  private void sendMessage(HardwareServerMessage aMessage)
      throws IOException {
    sendMessage(aMessage, true);
  }

  private void sendMessage(HardwareServerMessage aMessage,
                           boolean shouldLogComm)
      throws IOException {
    // Flushes the command stream, then writes the whole encoded message in one call. An
    // IOException goes back to the caller and does not by itself request a reconnect.
    if (shouldLogComm)
      VSerialHelper.logComm("Sending message:" + aMessage);
    VSerialHelper.outputPrintStream.flush();
    m_socketOutput.write(aMessage.toBytes());
  }

  // --------------------------------------------------
  // Parse Incoming messages and dispatch them to the
  // appropriate listener based on correlation token
  // --------------------------------------------------
  private void parseIncoming(HardwareServerMessage msg)
      throws IOException {
    try {

      // Decodes one message and branches on its major opcode: 144 for vserial replies, failures
      // and inbound data, 80 for FSP passthrough replies and 160 for asynchronous state changes.
      // Any other major opcode is reported as HARDWARE_SERVER_COMM_ERROR. An IOException is
      // rethrown so that the listener reconnects, while other exceptions, such as those from short
      // payloads, are logged and reading continues.
      logTrace("In parseIncoming: op code = " + msg.getMinorOpCode());

      byte[] payload = msg.getPayload();
      // Correlators are compared as 16 bits, which covers every token from 1 to 65534 that
      // getNextCorrelationToken issues.
      int correlator = msg.getCorrelator() & 0xFFFF;
      long vport = msg.getVport();
      boolean surpriseCorrelator = false;

      // The entry is read before the removal below, so the handlers still see the owning session
      // and request.
      CorrelationTokenMapEntry entry = ( CorrelationTokenMapEntry ) m_correlationTokenMap
          .get(new Integer(correlator));

      logTrace("In parseIncoming: vport = " + vport);

      // inbound data and async messages keep their correlator
      if (!((msg.getMajorOpCode() == 144 && (msg
          .getMinorOpCode() == 13)) || (msg
          .getMajorOpCode() == 160))) {
        // Every reply except inbound data (144/13) and async notices (major 160) completes its
        // command, so its correlator is freed here. closeAndWait polls for exactly this removal.
        m_correlationTokenMap.remove(new Integer(correlator));

        logTrace("parseIncoming : NOT an inbound, remove correlator");
        // if a token is not in the correlation token map and it is in the
        // implicit correlation set, then we don't do anything and
        // remove the correlator from the implicitCorrelationSet
        synchronized (m_implicitCorrelationSet) {
          // A correlator found in the implicit set belongs to a close sent by the surveillance
          // task. It is removed from the set here, and the flag then suppresses the close
          // response.
          surpriseCorrelator = m_implicitCorrelationSet
              .contains(new Integer(correlator));
          if (surpriseCorrelator == true) {
            m_implicitCorrelationSet.remove(new Integer(
                                                        correlator));
          }
        }

      }

      VSerialSessionIfc requestSession = null;
      HardwareServerMessage request = null;

      if (entry != null) {
        requestSession = entry.session;
        request = entry.message;
      } else {
        logTrace("parseIncoming : entry object IS null");
      }

      if (msg.getMajorOpCode() == 144) {

        switch (msg.getMinorOpCode()) {
        // These minor codes are ones the helper itself sends as requests. Receiving one notifies
        // the owning session with state 4 and throws, which makes the listener reconnect.
        case 1:
        case 4:
        case 7:
        case 10:
        case 96:
          // the hardware server must not send us requests
          VSerialHelper.logComm("incoming msg" + msg);
          logError(NO_CORRELATION, SEVERE_ERROR,
                   "unexpected response: got a request from hws");
          if (requestSession != null) {
            requestSession.sessionStateChanged(4, null);
          }
          throw new IOException("Hardware server protocol violation");

        case 2:

          VSerialHelper.logComm("incoming msg" + msg);
          long perc = 0;
          long ptn = 0;

          logTrace("Incoming msg correlator = 0x"
              + Long.toHexString(correlator));
          logTrace("got a list response");
          // The payload starts with a 4-byte header: a 2-byte value, a 1-byte value, and one byte
          // not read here. Eight-byte console entries follow, each with a 2-byte entity number, a
          // 2-byte port and a 4-byte IPv4 address. A 4-byte payload means no consoles, and a
          // 20-byte payload yields entries at offsets 4 and 12.
          if (payload.length >= (2 + 1 + 1)) {
            perc = HardwareServerMessage.bytesToUShort(payload, 0);
            ptn = payload[2];
            logTrace(" percec,perptn = " + perc + ", " + 
                     ptn);
          }
          if (payload.length == 4) {
            logError(correlator, NO_DATA_ERROR,
                     "no data to return");
          } else {
            logResponseHeader(correlator);
            for (int i = 4; i < payload.length; i += 8) {
              // 2 byte console entity number
              int consoleEnum = HardwareServerMessage.bytesToUShort(
                                                                    payload, i);

              // 2 byte virtual port number
              int portNo = HardwareServerMessage.bytesToUShort(
                                                               payload, i + 2);

              // 4 byte IP address (assume IPv4)
              String consoleIpAddr = HardwareServerMessage
                  .bytesToIPv4String(payload, i + 4);
              VSerialHelper.asyncPrintStream.println("\""
                  + consoleEnum + "\",\"" + portNo 
                  + "\",\"" + consoleIpAddr + "\"");
            }
            logResponseTrailer();
          }

          break;
        case 5: {

          VSerialHelper.logComm(vport + " incoming msg" + msg);
          logTrace(vport + " Incoming msg correlator = 0x"
              + Long.toHexString(correlator));
          logTrace(vport + " Incoming msg correlator = " + correlator);
          logTrace(vport + " 00 - got an open response");

          String reply = "";
          // 4 byte IP address (assume IPv4)
          if (payload.length >= 4) {
            String consoleIpAddr = HardwareServerMessage
                .bytesToIPv4String(payload, 0);
            reply = "\"" + consoleIpAddr + "\"";
          }
          logResponseMsg(correlator, reply);

          if (requestSession != null) {
            requestSession.sessionStateChanged(3, null);
          }

          break;
        }

        case 8:

          VSerialHelper.logComm(vport + " incoming msg" + msg);
          logTrace(vport + " Incoming msg correlator = 0x"
              + Long.toHexString(correlator));
          logTrace(vport + " 00 - got a close response");

          // Close replies for closes sent by the surveillance task print nothing and notify no
          // session.
          if (!surpriseCorrelator) {
            logResponseMsg(correlator, "");
            if (requestSession != null) {
              requestSession.sessionStateChanged(1, null);
            }
          }

          break;
        case 11:

          VSerialHelper.logComm(vport + " incoming msg" + msg);
          logTrace(vport + " Incoming msg correlator = 0x"
              + Long.toHexString(correlator));
          logTrace(vport + " 00 - got a write response");

          logResponseMsg(correlator, "");

          break;
        case 6:
        case 9:
        case 3:
        case 12:
        case 98:
          // Failure replies for list (3), open (6), close (9), write (12) and 98 print the raw
          // payload in hex to standard output. The first four payload bytes are then reported as
          // the error code, and a shorter payload is reported as SEVERE_ERROR.
          int[] errorCode = new int[2];
          logTrace("op code = " + msg.getMinorOpCode());
          System.out.print("payload = ");
          for (int i = 0; i < payload.length; i++) {
            System.out.print(Integer.toHexString(payload[i]) + " ");
          }
          logTrace("");

          logTrace("Got Vserial open failure error = "
              + msg.getErrorCode() + " on vport "
              + msg.getVport());

          if (payload.length >= 4) {
            logError(correlator, HardwareServerMessage
                .bytesToUInt(payload, 0),
                     "got a vserial failure response from hardware server");

          } else {
            logError(correlator, SEVERE_ERROR,
                     "got an unrecognized vserial error response from hardware server");
          }

          // process error
          if (requestSession != null) {
            errorCode[1] = 0;
          }

          // errorCode[0] records which failure occurred, and for open and close failures
          // errorCode[1] is the third payload byte. The close case reads that byte even without a
          // session, so a close failure payload shorter than three bytes throws, and the generic
          // handler logs it.
          switch (msg.getMinorOpCode()) {
          case 6:
            if (requestSession != null) {
              errorCode[0] = 6;
              errorCode[1] = payload[2];
            }
            logTrace("HardwareServerMessage.HS_MIN_VSERIAL_OPEN_FAILURE error = "
                + errorCode[1]);

            break;
          case 9:
            if (requestSession != null) {
              errorCode[0] = 9;
            }
            errorCode[1] = payload[2];
            logTrace("HardwareServerMessage.HS_MIN_VSERIAL_CLOSE_FAILURE");
            break;
          case 3:
            if (requestSession != null) {
              errorCode[0] = 3;
            }
            logTrace("HardwareServerMessage.HS_MIN_VSERIAL_LIST_FAILURE");
            break;
          case 12:
            if (requestSession != null) {
              errorCode[0] = 12;
            }
            logTrace("HardwareServerMessage.HS_MIN_VSERIAL_WRITE_FAILURE");
            break;
          case 98:
            if (requestSession != null) {
              errorCode[0] = 98;
            }
            logTrace("HardwareServerMessage.HS_MIN_FSP_ERR");
            break;
          default:
            logTrace("Should not get here");
            break;
          }

          // notify the requesting session
          if (requestSession != null) {
            requestSession.sessionStateChanged(4, errorCode);
          } else {
            logTrace("VSerial: ERROR requestSession is NULL");
          }
          break;

        case 13:
          logTrace("got inbound vtty data");

          // Inbound data carries a 2-byte partition id, a 2-byte slot id used as the session, and
          // a 2-byte length, followed by the bytes. Data for a key registered by open goes to that
          // session. Anything else, including sessions opened from the command loop, is treated as
          // a SLIP-framed SLIC reply.
          if (payload.length >= 6) {
            int pid = HardwareServerMessage.bytesToUShort(payload, 0);
            int slotId = HardwareServerMessage.bytesToUShort(payload, 
                                                             2);

            // number of data bytes (unsigned short)
            int numData = HardwareServerMessage.bytesToUShort(payload, 
                                                              4);

            Long dataKey = generateKey(vport, pid, slotId);

            VSerialSessionIfc dataSession = ( VSerialSessionIfc ) m_sessionMap
                .get(dataKey);
            if (dataSession != null) {
              dataSession.incomingData(payload, 6, numData);
            } else {
              processIncomingSLIPData(payload, 6, numData, 
                                      dataKey);
            }

            VSerialHelper
                .logTrace("Inbound data vp,pid,sid,len = 0x"
                    + Long.toHexString(vport) + ",0d" + pid
                    + ",0d" + slotId + ",0d" + numData);
          }
          break;

        default:

          // An unknown minor opcode is reported and then treated as a protocol violation, so the
          // listener reconnects.
          VSerialHelper.logComm(vport + " incoming msg" + msg);
          logTrace(vport + " Incoming msg correlator = 0x"
              + Long.toHexString(correlator));

          // Send back non-specific error
          logError(vport + NO_CORRELATION, 
                   HARDWARE_SERVER_COMM_ERROR,
                   " unrecognized vserial minor opcode: "
                       + msg.getMinorOpCode());

          throw new IOException("hws protocol violation: "
              + "minor opcode" + msg.getMinorOpCode());
        }

      } else if (msg.getMajorOpCode() == 80) {

        VSerialHelper.logComm("incoming msg" + msg);

        // A clean passthrough reply holds a 2-byte count and one state byte per partition. Only
        // bytes from 129 to 143 produce an entry, numbered by position from 1. Byte 0x82 gives
        // value 2 and "UNKNOWN ", and the others give 0 and "DISABLED". Example: a count of 3 with
        // bytes 82, 10, 85 yields partitions 1 and 3. A payload shorter than its count ends in
        // EOFException, and since that is an IOException the listener reconnects.
        HardwareServerUtilities.FspMessageLight fspMsg = HardwareServerUtilities
            .getFspPassthroughResponseErrorCode(msg);
        if (fspMsg.parsingerror == 0) {
          byte[] pslmState = fspMsg.payload;
          ByteArrayInputStream bais = new ByteArrayInputStream(
                                                               pslmState);
          DataInputStream dInput = new DataInputStream(bais);

          int numElements = dInput.readShort() & 0xFFFF;

          Vector partitionInfoVector = new Vector();
          for (int i = 0; i < numElements; i++) {

            int pslmStateByte = dInput.readByte() & 0xFF;
            if ((pslmStateByte > 128) && (pslmStateByte < 144)) {

              // convert to host partition repersentation
              partitionInfoVector.add(new VSerialPartitionInfo(i + 1, 
                                                              (pslmStateByte == 0x82 ? 2 : 0),
                                                              (pslmStateByte == 0x82 ? "UNKNOWN " : "DISABLED"),
                                                              VSerialPartitionInfo.CONSOLE_STATE_UNKNOWN,
                                                              "", "", ""));
            }
          }

          if ((partitionInfoVector == null)
              || (partitionInfoVector.size() == 0)) {
            logError(correlator, NO_DATA_ERROR,
                     "no data to return");
          } else {
            logResponseHeader(correlator);
            for (int i = 0; i < partitionInfoVector.size(); i++) {
              VSerialHelper.asyncPrintStream
                  .println(((VSerialPartitionInfo) 
                      partitionInfoVector.elementAt(i))
                      .toVSerialString("A"));
            }
            logResponseTrailer();
          }
        } else {
          logError(correlator, NO_DATA_ERROR,
                   "got an fsp passthrough failure response from hardware server");
        }

      } else if (msg.getMajorOpCode() == 160) {

        VSerialHelper.logComm("incoming msg" + msg);

        switch (msg.getMinorOpCode()) {
        case 124: {
          // The payload gives partition, session and state as three 2-byte values. States 0 and 1
          // are reported as SURVEILLANCE_FAILED and passed to a registered session as state 4 with
          // {124, state}. State 2 is only traced.
          long vp = ( long ) msg.getVirtualPort();
          int partition = HardwareServerMessage
              .bytesToUShort(msg.getPayload(), 0);
          int session = HardwareServerMessage.bytesToUShort(msg
              .getPayload(), 2);
          int state = HardwareServerMessage.bytesToUShort(msg
              .getPayload(), 4);
          logTrace("VSerial state change async: vport = " + vp
              + ", partition = " + partition + ", session = "
              + session + ", state = " + state);
          Long key = generateKey(vp, partition, session);
          VSerialSessionIfc sessionForChange = ( VSerialSessionIfc ) m_sessionMap
              .get(key);

          switch (state) {
          case 0: {
            logError(NO_CORRELATION, 
                     SURVEILLANCE_FAILED,
                     Long.toHexString(key.longValue())
                         + " VSerial VSERIAL_STATE_DOWN");
            if (sessionForChange != null) {
              int[] errorCode = new int[] { 124, 0 };

              sessionForChange.sessionStateChanged(4, errorCode);
            } else {
              logError(NO_CORRELATION, 
                       SURVEILLANCE_FAILED,
                       Long.toHexString(key.longValue())
                           + " VSerial VSERIAL_STATE_DOWN"
                           + " requestSession == null   NOT SENT");
            }
            break;
          }
          case 1: {
            logTrace("State = FORCED CLOSE");
            logError(NO_CORRELATION, 
                     SURVEILLANCE_FAILED,
                     Long.toHexString(key.longValue())
                         + " VSerial session SERIAL_STATE_FORCED_CLOSE from another HMC");
            if (sessionForChange != null) {
              int[] errorCode = new int[] { 124, 1 };
              sessionForChange.sessionStateChanged(4, errorCode);
            } else {
              logError(NO_CORRELATION, 
                       SURVEILLANCE_FAILED,
                       Long.toHexString(key.longValue())
                           + " VSerial SERIAL_STATE_FORCED_CLOSE "
                           + " requestSession == null"
                           + "   NOT SENT");
            }
            break;
          }
          case 2: {
            logTrace("State = UP");
            break;
          }
          default:
            logTrace("Unrecognized state change");
          }
          break;
        }
        default:
          logTrace("unrecognized async minor opcode: "
              + msg.getMinorOpCode());
        }

      } else {

        VSerialHelper.logComm("incoming msg" + msg);

        // unrecognized major op code - Send non specific error
        logError(NO_CORRELATION, HARDWARE_SERVER_COMM_ERROR,
                 "unrecognized major opcode - " + msg.getMajorOpCode());
      }

    } catch (IOException e) {

      // Can't recover from IOException
      logError(NO_CORRELATION, HARDWARE_SERVER_COMM_ERROR,
               e.toString());
      e.printStackTrace();

      // If we get a connection reset to the server then take appropriate
      // action - close all and reopen.
      throw e;

    } catch (Exception e) {
      logError(NO_CORRELATION, HARDWARE_SERVER_COMM_ERROR,
               e.toString());
      e.printStackTrace();
    }

  }

  void processIncomingSLIPData(byte[] payload, int payloadOff,
                               int totalPayloadLen, Long sessionKey) {

    // Handles a SLIC reply that arrived as raw inbound data. It needs at least three bytes,
    // starting with 0xC0 and then 0xFF, and anything else is dropped without a trace.
    if (totalPayloadLen < 3) {
      return;
    }

    try {

      // Check for SLIP end of message and SLiC serial opcode
      if ((payload[payloadOff] != -64)
          || (payload[payloadOff + 1] != -1)) {
        return;
      }

      // Delete SLIP delimeters to get protocol data unit
      byte[] pdu = new byte[totalPayloadLen];
      // Decoding skips the leading 0xC0 and reads the remaining totalPayloadLen - 1 bytes into a
      // buffer of the full length. pduLength limits how much of that buffer the message parser
      // reads.
      int pduLength = IPSlipUtil.slipDecode(payload, payloadOff + 1,
                                            totalPayloadLen - 1, pdu, 0);

      SLICSerialCommandMessage slipMsg = new SLICSerialCommandMessage(
                                                                      pdu, 0, pduLength);

      // echo reply to a surveillance request
      if ((slipMsg.getOpcode() == 2)
          && (slipMsg.getCorrelationToken() == MAX_CORRELATION)) {
        // An echo reply (opcode 2) with token MAX_CORRELATION answers a surveillance echo.
        // Clearing the date marks it answered, so the task sends the next echo instead of timing
        // the session out.
        setSurveillanceDate(sessionKey, null);
        return;
      }

      // The return code and opcode select the path below: opcode 4 is a reset notice, return code
      // 0 is success, and anything else is an error.
      int inRC = slipMsg.getReturnCode();

      logTrace("Inbound slic serial cmd ct, op, rc = "
          + slipMsg.getCorrelationToken() + ", "
          + slipMsg.getOpcode() + ", " + inRC);

      // -----------------------------------
      // Check for loss of connection
      // -----------------------------------
      if (slipMsg.getOpcode() == 4) {
        logError(NO_CORRELATION, SURVEILLANCE_FAILED, Long
            .toHexString(sessionKey.longValue())
                 + " Connection reset");
        return;
      } else if (inRC == 0) {

        // Successful dump replies (opcodes 11, 5, 1 and 3) are appended to the session's dump
        // file. Any other success prints an empty response under the reply's 16-bit token, with
        // 65535 shown as NO_CORRELATION (ffffff).
        switch (slipMsg.getOpcode()) {
        case 11:
          logTrace("Received VIOSLIPFR response");
          dumpVIOSLIPFR(getDumpStateOutputFilename(sessionKey),
                        slipMsg.getParmBytes());
          return;

        case 5:
          logTrace("Received DST Console Info response");
          dumpConsoleInfo(getDumpStateOutputFilename(sessionKey),
                          slipMsg.getParmBytes());
          return;

        case 1:
          logTrace("Received Interface info response");
          dumpInterfaceInfo(getDumpStateOutputFilename(sessionKey),
                            slipMsg.getParmBytes());
          return;

        case 3:
          logTrace("Received Command stats response");
          dumpCommandStats(getDumpStateOutputFilename(sessionKey),
                           slipMsg.getParmBytes());
          return;

        default: {
          long correlator = (slipMsg.getCorrelationToken() & 0x0000FFFF);
          if (correlator == MAX_CORRELATION) {
            correlator = NO_CORRELATION;
          }
          logResponseMsg(correlator, "");
          return;
        }
        }
      }

      // Handle error responses
      long errorCode;
      // With the special return code, the error code is read by ByteUtilities.byteArrayToLong from
      // the start of the parameter bytes; any other return code is itself the error code. Dump
      // errors are only traced, and others print an error block with an empty message under the
      // reply's token.
      if (inRC == SLIC_RC_64) {
        errorCode = ByteUtilities.byteArrayToLong(slipMsg
            .getParmBytes(), 0);
      } else {
        errorCode = inRC;
      }

      switch (slipMsg.getOpcode()) {
      case 11:
        logTrace("Received VIOSLIPFR response error response: "
            + errorCode);
        return;

      case 5:
        logTrace("Received DST Console Info error response: "
            + errorCode);
        return;

      case 1:
        logTrace("Received Interface info error response: "
            + errorCode);
        return;

      case 3:
        logTrace("Received Command stats error response: "
            + errorCode);
        return;
      default: {
        logError(slipMsg.getCorrelationToken(), errorCode, "");
      }
      }
    } catch (Throwable t) {

      // Any failure while parsing, such as a reply too short for its fields, is traced, and the
      // listener carries on.
      logTrace(" Error : processIncomingSLIPDatr exception: "
          + t.toString());
      t.printStackTrace();
    }
  }

  private String getDumpStateOutputFilename(Long sessionKey) {
    // Builds the dump file name from a fixed prefix, the partition number and a "*". When the
    // vport resolves through m_hdwr_svrUtil, that system's type-model-serial is appended. The
    // session is not part of the name, so all sessions of a partition share one file. Example:
    // partition 5 on an unresolved vport gives the prefix followed by "5*".
    StringBuffer fileName = new StringBuffer("/var/hsc/log/hmc5250_");

    long key = ( long ) sessionKey;
    long vport = (int) ((key >> 32) & 0xFFFFFFFF);
    int partition = ( int ) ((key >> 16) & 0xFFFF);
    short session = ( short ) (key & 0xFFFF);

    fileName.append(partition).append("*");
    String serialNumber = null;

    try {
      VSerialSystemInfo sysinfo = m_hdwr_svrUtil
          .getSystemInfoFromKey(vport + "");
      if (sysinfo != null) {
        serialNumber = sysinfo.m_type_model_serial;
        fileName.append(serialNumber);
      }
    } catch (IOException e) {
      printTheStack(e);
    }

    return fileName.toString();
  }

  private void dumpInterfaceInfo(String fileName, byte[] buffer) {

    try {
      // Appends a dated block to the dump file. The reply parameters are read as four 2-byte
      // values and four 1-byte capability values, 12 bytes in all, and a shorter buffer stops with
      // a printed EOFException.
      FileOutputStream out = new FileOutputStream(fileName, true);
      PrintWriter outFile = new PrintWriter(new BufferedWriter(
                                                               new OutputStreamWriter(out)));
      outFile
          .println("******************************************");
      outFile.println("Interface info: " + (new Date()).toString());

      DataInputStream dis = new DataInputStream(
                                                new ByteArrayInputStream(buffer));

      int val = dis.readUnsignedShort();
      outFile.println("Interface Version = "
          + ByteUtilities.toHexString(new Long(val), 4));
      val = dis.readUnsignedShort();
      outFile.println("SLIP MTU = "
          + ByteUtilities.toHexString(new Long(val), 4));
      val = dis.readUnsignedShort();
      outFile.println("Command MTU = "
          + ByteUtilities.toHexString(new Long(val), 4));
      val = dis.readUnsignedShort();
      outFile.println("Capability Length = "
          + ByteUtilities.toHexString(new Long(val), 4));
      val = dis.readUnsignedByte();
      outFile.println("Cap0 = "
          + ByteUtilities.toHexString(new Long(val), 2));
      val = dis.readUnsignedByte();
      outFile.println("Cap1 = "
          + ByteUtilities.toHexString(new Long(val), 2));
      val = dis.readUnsignedByte();
      outFile.println("Cap2 = "
          + ByteUtilities.toHexString(new Long(val), 2));
      val = dis.readUnsignedByte();
      outFile.println("Cap3 = "
          + ByteUtilities.toHexString(new Long(val), 2));
      outFile.close();

    } catch (IOException e) {
      printTheStack(e);
    }

  }

  private void dumpVIOSLIPFR(String fileName, byte[] buffer) {

    try {
      FileOutputStream out = new FileOutputStream(fileName, true);

      PrintWriter outFile = new PrintWriter(new BufferedWriter(
                                                               new OutputStreamWriter(out)));
      outFile
          .println("******************************************");
      outFile.println("VIOSLIPFR: " + (new Date()).toString());

      DataInputStream dis = new DataInputStream(
                                                new ByteArrayInputStream(buffer));

      // The first 8 bytes hold the count that the reply states. The count printed next is what the
      // buffer actually holds after that header.
      long exepectedNumEntries = dis.readLong();
      outFile.println("Total number of entries: "
          + exepectedNumEntries);

      // Example: a 40-byte buffer gives (40 / 8) - 1 = 4 entries, each read as an 8-byte value and
      // printed in hex.
      long numEntries = (buffer.length / 8) - 1;
      outFile.println("Actual number of entries: " + numEntries);

      long val;
      for (long i = 0; i < numEntries; i++) {
        val = dis.readLong();
        outFile.println(ByteUtilities.toHexString(new Long(val),
                                                  16));
      }
      outFile.close();

    } catch (IOException e) {
      e.printStackTrace();
    }

  }

  private void dumpConsoleInfo(String fileName, byte[] buffer) {
    try {
      FileOutputStream out = new FileOutputStream(fileName, true);
      PrintWriter outFile = new PrintWriter(new BufferedWriter(
                                                               new OutputStreamWriter(out)));
      outFile
          .println("******************************************");
      outFile.println("Console info: " + (new Date()).toString());

      DataInputStream dis = new DataInputStream(
                                                new ByteArrayInputStream(buffer));

      // Each device address is a 2-byte high part and a 4-byte low part joined into one 48-bit
      // value: high 0x0012 and low 0x34567890 give 0x001234567890. The 0xFFFFFFFFL mask keeps a
      // low part with its top bit set from filling the upper bits. The whole layout reads 24
      // bytes.
      int consoleDSA1 = dis.readUnsignedShort();
      int consoleDSA2 = dis.readInt();
      outFile.println("Console IOP DSA = "
          + ByteUtilities.toHexString(new Long(
              ((( long ) consoleDSA1) << 32) | (consoleDSA2 & 0xFFFFFFFFL)),
                                      12));
      int val = dis.readUnsignedShort();
      outFile.println("Reserved0 = "
          + ByteUtilities.toHexString(new Long(val), 4));

      consoleDSA1 = dis.readUnsignedShort();
      consoleDSA2 = dis.readInt();
      outFile.println("Console IOA DSA = "
          + ByteUtilities.toHexString(new Long(
              ((( long ) consoleDSA1) << 32) | (consoleDSA2 & 0xFFFFFFFFL)),
                                      12));
      val = dis.readUnsignedShort();
      outFile.println("Virtual Console Slot = "
          + ByteUtilities.toHexString(new Long(val), 4));
      val = dis.readUnsignedByte();
      outFile.println("Current Console Type = "
          + ByteUtilities.toHexString(new Long(val), 2));
      val = dis.readUnsignedByte();
      outFile.println("Reserved1 = "
          + ByteUtilities.toHexString(new Long(val), 2));
      val = dis.readUnsignedByte();
      outFile.println("Remote DST Active = "
          + ByteUtilities.toHexString(new Long(val), 2));
      val = dis.readUnsignedByte();
      outFile.println("DST Connect Type = "
          + ByteUtilities.toHexString(new Long(val), 2));
      val = dis.readUnsignedByte();
      outFile.println("Bootp Daemon Busy = "
          + ByteUtilities.toHexString(new Long(val), 2));
      val = dis.readUnsignedByte();
      outFile.println("Share Console Type = "
          + ByteUtilities.toHexString(new Long(val), 2));
      val = dis.readUnsignedShort();
      outFile.println("Reserved2 = "
          + ByteUtilities.toHexString(new Long(val), 4));

      outFile.close();

    } catch (IOException e) {
      printTheStack(e);
    }
  }

  private void dumpCommandStats(String fileName, byte[] buffer) {
    int dumpBytesRx = 0;
    int dumpBytesTx = 0;
    int dumpPktsRx = 0;
    int dumpPktsTx = 0;
    int dumpPktsAcked = 0;
    int dumpDroppedPkts = 0;
    int dumpEchoPkts = 0;
    int dumpReserved0 = 0;
    long dumpLastEcho = 0;
    int dumpCmdPkts = 0;
    int dumpInvalidPkts = 0;

    try {
      FileOutputStream out = new FileOutputStream(fileName, true);

      PrintWriter outFile = new PrintWriter(new BufferedWriter(
                                                               new OutputStreamWriter(out)));
      outFile
          .println("******************************************");
      outFile.println("Command stats: " + (new Date()).toString());

      DataInputStream dis = new DataInputStream(
                                                new ByteArrayInputStream(buffer));

      // Reads eight 4-byte counters, an 8-byte last-echo value and two more 4-byte counters, 48
      // bytes in all, and appends each in hex. A shorter buffer stops at the first missing field
      // with EOFException, which printTheStack reports.
      dumpBytesRx = dis.readInt();
      outFile.println("Bytes Rx = "
          + ByteUtilities.toHexString(new Long(dumpBytesRx), 8));

      dumpBytesTx = dis.readInt();
      outFile.println("Bytes Tx = "
          + ByteUtilities.toHexString(new Long(dumpBytesTx), 8));

      dumpPktsRx = dis.readInt();
      outFile.println("IP Packets Rx = "
          + ByteUtilities.toHexString(new Long(dumpPktsRx), 8));

      dumpPktsTx = dis.readInt();
      outFile.println("IP Packets Tx = "
          + ByteUtilities.toHexString(new Long(dumpPktsTx), 8));

      dumpPktsAcked = dis.readInt();
      outFile.println("IP Packets Acked = "
          + ByteUtilities.toHexString(new Long(dumpPktsAcked), 8));

      dumpDroppedPkts = dis.readInt();
      outFile.println("Dropped Tx Packets = "
          + ByteUtilities.toHexString(new Long(dumpDroppedPkts),
                                      8));

      dumpEchoPkts = dis.readInt();
      outFile.println("Echo Packets = "
          + ByteUtilities.toHexString(new Long(dumpEchoPkts), 8));

      dumpReserved0 = dis.readInt();
      outFile.println("reserved0 = "
          + ByteUtilities.toHexString(new Long(dumpReserved0), 8));

      dumpLastEcho = dis.readLong();
      outFile.println("Last Echo = "
          + ByteUtilities.toHexString(new Long(dumpLastEcho), 16));

      dumpCmdPkts = dis.readInt();
      outFile.println("Command Packets Rx = "
          + ByteUtilities.toHexString(new Long(dumpCmdPkts), 8));

      dumpInvalidPkts = dis.readInt();
      outFile.println("Invalid Packets Rx = "
          + ByteUtilities.toHexString(new Long(dumpInvalidPkts),
                                      8));

      outFile.close();

    } catch (IOException e) {
      printTheStack(e);
    }
  }

  private void closeIFCs(boolean doingRestart) {
    // Close all the SESSION IFC
    VSerialSessionIfc requestSessionIFC = null;
    Long key = null;
    int[] errorCode = new int[2];

    logTrace("closeIFCs: Connection to hardware server lost");

    // Sends state 4 to every registered session, with {255, 254} during a restart or {255, 253}
    // after reconnecting. Sessions stay in the map, and the same array object is passed to each of
    // them.
    if (!(m_sessionMap.isEmpty())) {

      Enumeration sessionIFCs = m_sessionMap.keys();

      while (sessionIFCs.hasMoreElements()) {
        logTrace("closeIFCs:  Notify sessions in  the session map");
        // close all IFC
        key = ( Long ) sessionIFCs.nextElement();
        requestSessionIFC = ( VSerialSessionIfc ) m_sessionMap
            .get(key);

        if (requestSessionIFC != null) {

          errorCode[0] = 255;
          if (doingRestart) {
            errorCode[1] = 254;
          } else {
            errorCode[1] = 253;
          }
          requestSessionIFC.sessionStateChanged(4, errorCode);
        }
      }
    }
  }
}
