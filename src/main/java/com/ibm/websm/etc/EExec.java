package com.ibm.websm.etc;

import com.ibm.websm.diagnostics.IDebug;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import java.nio.charset.MalformedInputException;

/**
	A class which simplifies executing a command in a seperate
	process using Runtime.exec().

	EExec accepts the command to be run in one of two forms:

	   1) String command          - this command will be run in /bin/ksh -c
	   2) String[] arrayOfCommand - each entry is a piece of
	                                an individual command.
	 String[] commandArray = {"/bin/ksh", "-c", "cm_client_list_get"};

	In general option 1 is prefered.  If option 2 is used, the displayed
	form of the command encloses every argument after the first in single
	quotes, like the shell would.

	<p>Sample Usage
	<pre>

	     EExec cmd = new EExec("A description of the command", "My command");
	     EExecResult out = cmd.exec();

	     // alternatively, with a timeout in milliseconds:
	     EExecResult out = EExec.Exec("A description of the command", "My command", 5000);

	     // It is recommended to check the return code after the command
	     // finished.  0 means success; the STOPPED_BIT (0x10000) of the
	     // result is set if the process was killed by workingStop.
	     int rc = out.getRc();

	A command can also be passed as a String[].
	The first element should be the full path to the command.
	     String[] args = { "/usr/bin/date", "-u" };

	      cmd = new EExec(args);
	      cmd.exec();

	A single String can be passed to EExec (this is equivilent to calling EExec passing
	"/bin/ksh -c <Command>" ).
	     String command = "cd /tmp; cp /etc/passwd .";
	     cmd = new EExec(command);
	     int rc = cmd.exec().getRc();

	Running a command with a timeout:

	EExec exec = new EExec(command);
	try {
	    EExecResult result = exec.exec(timeout);
	    Vector rcVect = result.getAttributeLists();
	} catch (Exception e) {
	    // thrown if the command timed out or a reader failed
	}
	</pre>
*/
public final class EExec
{
    
    static String sccs_id = "sccs %Z%%M%        %I%  %W% %G% %U%";

    public static final String SCRIPT_NAME = "websm.script";

    private static final int READ_BUFFER_SIZE = 4096;
    private static final int PROCESS_DIE_TIME = 10000;

    /**
      This turns on and off script logging for all EExec instances.  It
      is useful to turn off script logging for EExecs which contain
      sensitive data such as passwords.
    */
    public static boolean loggingEnabled = true;

    // ------------------- Constructors -------------------------------------

    /**
      Create a new EExec which runs the command through /bin/ksh -c.
      @param description an optional description of the command to be
      	     run. It is used as a comment in the script log.
      @param command the command to be run.
    */

    public EExec(String description, String command){
	this(description,command,false);
    }

    /**
     * The command is always run as /bin/ksh -c command. If waitForOut is true, the readers are
     * joined without a time limit after the child exits.
     */
    public EExec(String description, String command,boolean waitForOut){
	if (description != null) {
	    _description = description.replace('\n',' ');
	}
	_waitOnOutput = waitForOut;
	_params = new String[3];
	_params[0] = "/bin/ksh";
	_params[1] = "-c";
	_params[2] = command;
	_displayCommand = command;
    }

    public EExec(String cmdParams){ this(null, cmdParams); }

    public EExec(String description, String[] cmdParms){
	if(description!=null) {
	    _description = description.replace('\n',' ');
	}
	_params = cmdParms;
	// The display form quotes every argument after the first. An embedded single quote becomes
	// '"'"', so for example {"echo", "it's"} displays as echo 'it'"'"'s'.
	StringBuffer sb = new StringBuffer(1024);
	sb.append(_params[0]);
	for (int i = 1; i < _params.length; i++) {
	    sb.append(" '");
	    String _param = _params[i];
	    int len = _param.length();
	    for (int j = 0; j < len; j++)
		{
		    char c = _param.charAt(j);
		    if (c == '\'') {
			sb.append("'\"'\"'");
		    } else {
			sb.append(c);
		    }
		}
	    sb.append("'");	// end string
	}
	_displayCommand = sb.toString();
    }

    public EExec(String[] cmdParms){ this(null, cmdParms); }

    // -------------------- Public Methods---------------------------------

    /**
      Run the command.
      @return the EExecResult of the command
    */
    public EExecResult exec()
    {
	// State is cleared after the run as well as before, so captured output does not stay in the
	// instance between calls.
	EExecResult result = _exec(0);
	_execInit();
	return result;
    }

    /**
      Run the command with a timeout value.
      @param timeout after this many milleseconds the command
      	     will be killed.
      @return the EExecResult of the command
    */
    public EExecResult exec(int timeout) throws Exception
    {
	EExecResult result = _exec(timeout);
	// A timeout throws with the collected stderr as the message, after clearing state so the
	// instance can be reused.
	if (result.processWasTimedOut()) {
	    _execInit();
	    throw new Exception(result.getStderr());
	}
	// Reader exceptions are only rethrown when a timeout was requested; exec(0) and exec() return
	// the result instead.
	if (timeout != 0) {
	    throwExceptionOnError(null);
	}

	_execInit();
	return result;
    }


    /**
      Run the command. This will block until the command finishes;
      a timeout of 0 means no time limit.
      @return the EExecResult of the command
    */
    synchronized private EExecResult _exec( int timeout  )

    {
	try {
	    _execInit();
	    _runningThread = Thread.currentThread();
	    if (IDebug.Debugging(this))
	    {
	    IDebug.printStack("EExec invoked from:");
	    }

	    if (IDebug.PretendNTServer()) {
		// Start a ksh
	        String rshServer = "ksh";
		String  CB[] = { rshServer, "-c", null };

		// Skip ksh and the -c flag if present. Then just copy the rest.
		int i = 0;
		// Only a leading ksh and a following -c are removed. The remaining parameters are joined
		// with spaces, so the quoting of the arguments is lost.
		if (_params[i].endsWith("ksh"))
		    { i++;
		      if (_params[i].equals("-c"))
			{
			      i++;
			}
		}

		// Write a script with instructions on how to call this
		StringBuffer commandBuffer = new StringBuffer(4096);
		while (i < _params.length)
		{
		    commandBuffer.append(" ").append(_params[i++]);
		}

		PrintWriter _writer = null;
		try {
		    _writer = new PrintWriter(new FileOutputStream("remote.sh",false));
		}
		catch (Exception e) {
		    System.err.println("Exception creating remote.sh: "+e);
		}
		_writer.println(commandBuffer.toString());
		_writer.close();

		// build up ksh command
		CB[2] = "\"wsmrexec remote.sh\"";

		_childProcess = runtime.exec( CB );
	    }
	    else {
		_childProcess = runtime.exec( _params );
	    }

	    // If we have a valid timeout, create a timer
	    if (timeout > 0)
	    {
		_timer = new Timer();
		_timer.schedule( new ChildProcessTimeoutTask() , timeout );
	    }

	    // Start stream monitors
	    _childStdin = new PrintStream( _childProcess.getOutputStream());
	    _stdoutReader = new PipeReader(STDOUT, new BufferedReader(new InputStreamReader(_childProcess.getInputStream()), READ_BUFFER_SIZE) );
	    _stdoutReader.start();
	    _stderrReader = new PipeReader(STDERR, new BufferedReader(new InputStreamReader(_childProcess.getErrorStream()), READ_BUFFER_SIZE) );
	    _stderrReader.start();

	    // Wait for the process to exit
	    int filledBuffers;
	    // The outer loop only repeats when waitFor is interrupted; once the child has exited and
	    // both readers are drained, the labelled break leaves it.
	    childHasDied:
	    while (true) {
		try {
		    _rc = _childProcess.waitFor();
		    if(IDebug.Debugging(this)) {
			IDebug.Print("child died: "+System.currentTimeMillis(),this);
		    }

		    // Stop the timer
		    if (_timer != null)
			_timer.cancel();

		    // Loop with joins until the streams are done
		    int maxWaitTime = PROCESS_DIE_TIME;

		    // In _waitOnOutput mode wait for the pipes without a time limit
		    if (_waitOnOutput) maxWaitTime =0;

		    // Each reader is joined repeatedly for up to maxWaitTime ms, or without limit when
		    // maxWaitTime is 0. Waiting stops once the reader has finished, or once a join adds no
		    // new buffers, so a pipe still held open by a grandchild cannot block the result for
		    // ever.
		    while(true) {
			for(;true;) {
			    filledBuffers = filledBufferSize(STDERR);
			    try {_stderrReader.join(maxWaitTime);} catch (Exception e) { continue;}
			    if (IDebug.Debugging(this)) {
				IDebug.Print("stderr filledBuffers: "+ filledBuffers+" newBuffers: "+ filledBufferSize(STDERR)+ " finished: "+ _stderrReader.finished +" time: "+System.currentTimeMillis(),this);
			    }
			    if (_stderrReader.finished) break;
			    if (filledBufferSize(STDERR) == filledBuffers) break;
			}
			// A reader only checks killReader after a read returns, so setting it cannot free a
			// reader that is blocked inside read; it only keeps that reader from adding more
			// output later.
			_stderrReader.killReader = true;
			for(;true;) {
			    filledBuffers = filledBufferSize(STDOUT);
			    try {_stdoutReader.join(maxWaitTime);} catch (Exception e) { continue;}
			    if (IDebug.Debugging(this)) {
				IDebug.Print("stdout filledBuffers: "+ filledBuffers+" newBuffers: "+ filledBufferSize(STDOUT)+ " finished: "+ _stdoutReader.finished +" time: "+System.currentTimeMillis(),this);
			    }
			    if (_stdoutReader.finished) break;
			    if (filledBufferSize(STDOUT) == filledBuffers) break;
			}
			_stdoutReader.killReader = true;
			break childHasDied;
		    }
		} catch( InterruptedException e ) {
		}
	    }
	}
	catch(Exception e)
	{
	    addOutput( STDERR, e.toString() );
	    _rc = 1;
	    if ( _stdoutReader == null )
	    {
		_stdoutReader = new PipeReader();
	    }
	    if ( _stdoutReader != null )
	    {
		_stdoutReader.setException( e );
	    }
	}

	// Grab all of the available data
	int len = 0;
	for (int i = 0; i < _outputBuffers[STDOUT].size(); i++ ) {
	    len += ((String)_outputBuffers[STDOUT].get(i)).length();
	}
	StringBuffer stdout = new StringBuffer(len);
	for(int i=0; i < _outputBuffers[STDOUT].size(); i++ ) {
	    stdout.append( (String)_outputBuffers[STDOUT].get(i));
	}

	len =0;
	for(int i=0; i < _outputBuffers[STDERR].size(); i++ ) {
	    len += ((String)_outputBuffers[STDERR].get(i)).length();
	}
	StringBuffer stderr = new StringBuffer(len);
	for(int i=0; i < _outputBuffers[STDERR].size(); i++ ) {
	    stderr.append( (String)_outputBuffers[STDERR].get(i));
	}

	_outputBuffers[STDOUT].clear();
	_outputBuffers[STDERR].clear();

	EExecResult result = new EExecResult( stdout.toString(), stderr.toString(), _rc );

	// STOPPED_BIT is only set when the exit code is nonzero, so a process that had already exited
	// with 0 before workingStop ran still reads as a success.
	if(_processStopped && _rc != 0) {
	    result.setProcessStopped();
	}
	if (_processTimedOut) {
	    result.setProcessTimedOut();
	}
	if(IDebug.Debugging(this)) {
	    logOutput(result);
	}
	return result;
    }

    // ---------------- End public stuff, start private code ----------------------

    private void logScript() {
	if (!loggingEnabled) return;
	if (scriptFile == null) {
	    if(IDebug.Debugging(this)) {
		IDebug.Print("Creating script file", this);
	    }
	    String home = null;
	    home = "/";
	    if (IDebug.Debugging(this)) {
		IDebug.Print("Home dir: "+home,this);
	    }
	    // home is set to "/" just above, so this branch never runs as written, and the script path
	    // becomes "//" followed by SCRIPT_NAME.
	    if (home == null || home.length() == 0) {
		if (IDebug.Debugging(this)) {
		    IDebug.Print("Home not set. Logging disabled",this);
		}
		loggingEnabled = false;
		return;
	    }
	    String scriptName =  home+"/"+SCRIPT_NAME;
	    // Create the file object
	    try {
		if (IDebug.Debugging(this)) {
		    IDebug.Print("Script file: "+scriptName,this);
		}
		scriptFile= new PrintWriter(new BufferedWriter(new FileWriter(scriptName,false)));
	    }
	    catch (Exception e) {
		// Do nothing but disable printing
		if(IDebug.Debugging(this)) {
		    IDebug.Print("Could not open script file: " + e,this);
		}
		loggingEnabled = false;
		return;
	    }
	}
	try {
	    scriptFile.println("#--------------------------------------------");
	    if (_description != null) {
		scriptFile.println("# "+_description);
	    }
	    scriptFile.println("#\t"+new Date());
	    scriptFile.println("#--------------------------------------------");
	    scriptFile.println(getDisplayCommand());
	    scriptFile.println();	// spacing
	}
	catch (Exception e) {
	    if (IDebug.Debugging(this)) {
		IDebug.Print("An exception occurred while logging: "+e,this);
	    }
	    loggingEnabled = false;
	    return;
	}
	scriptFile.flush();
    }

    private void logOutput( EExecResult result ){
	if (result == null) return;
	try {
	    if (logFile == null) {
		logFile = new PrintWriter(new BufferedWriter(new FileWriter("/tmp/wsm99cmds.out",false)));
	    }
	    logFile.println("#----------------------------------#");
	    logFile.println("#-------Command is:");
	    logFile.println(getDisplayCommand());
	    logFile.println(result);
	    logFile.println();
	    logFile.flush();
	}
	catch (Exception e) {
	    // do nothing
	}
    }

    /**
      Creates a new EExec instance and then calls exec.
    */
    public static EExecResult Exec(String desc, String cmd, int timeout) throws Exception
    {
	return new EExec(desc, cmd, false).exec(timeout);
    }


    public static EExecResult Exec(String cmd)
    {
	return new EExec(null, cmd, false).exec();
    }

    public static EExecResult Exec(String cmd, int timeout) throws Exception
    {
	return new EExec(null, cmd, false).exec(timeout);
    }

    // Re-initialize everything to blank
    private void _execInit()
    {
	if( _outputBuffers[STDOUT] == null )
	{
	    _outputBuffers[STDOUT] = new ArrayList();
	}
	if( _outputBuffers[STDERR] == null )
	{
	    _outputBuffers[STDERR] = new ArrayList();
	}
	_outputBuffers[STDOUT].clear();
	_outputBuffers[STDERR].clear();
	_rc = -1;
	_processStopped = false;
	_processTimedOut = false;
	_childProcess = null;
	_childStdin = null;
	_stdoutReader = null;
	_stderrReader = null;
    }

    // ----------------------- Helps the Readers populate the buffers --------------------
    private void addOutput(int type, char[] s, int length)
    {
	addOutput( type, new String(s, 0, length) );
    }

    private void addOutput(int type, String s)
    {
        // Empty reads are dropped, so a buffer count that stays the same after a join means no
        // progress was made.
        if( s == null || s.length() == 0 )
        {
            return;
        }
	// Only the upper bound of type is checked; callers pass either STDOUT or STDERR.
	if( type > STDERR )
	{
	    if(IDebug.Debugging(this)) IDebug.Print("Someone passed in bad type: "+type,this);
	    return;
	}
	_outputBuffers[type].add(s);
    }

    // Number of buffers collected so far for the given stream
    private int filledBufferSize( int stream )
    {
	return _outputBuffers[stream].size();
    }

    // ----------------------- Kill the child process ---------------
    public void workingStop()
    {
	if (_childProcess == null)
	{
	    if(IDebug.Debugging(this)) {
		IDebug.Print("Called workingStop, but child is null",this);
	    }
	    return;
	}
	if(IDebug.Debugging(this)) {
	    IDebug.Print("Stopping child.",this);
	}
	_processStopped = true;
	_childProcess.destroy();
	if (_timer != null) _timer.cancel();
    }

    // Rethrows the first exception recorded by a pipe reader
    private void throwExceptionOnError( Object _completeHandler ) throws Exception
    {
	if( _stdoutReader == null && _stderrReader == null )
	{
	    return;
	}
 	// stdout's exception takes precedence over stderr's; only one exception is thrown.
 	Exception toThrow = null;
	if( _stdoutReader != null )
	{
	    toThrow = _stdoutReader.getException();
	}
	if( toThrow != null )
	{
	    throw toThrow;
	}
	if( _stderrReader != null )
	{
	    toThrow = _stderrReader.getException();
	}
	if( toThrow != null )
	{
	    throw toThrow;
	}
    }
    /**
     * Writes text to the child's stdin and flushes it right away. Input is dropped when no child
     * is running.
     */
    public void workingInput(String inputString){
	if (_childStdin == null) {
	    if(IDebug.Debugging(this)) {
		IDebug.Print("Called workingInput, but child stdin is null",this);
	    }
	    return;
	}
	if(IDebug.Debugging(this)) {
	    IDebug.Print("Adding input: "+inputString,this);
	}
	_childStdin.print(inputString);
	_childStdin.flush();
    }

    //-------- private stuff  --------------------------------------
    private String getDisplayCommand()
    {
	return _displayCommand;
    }

    private boolean _waitOnOutput = false;

    private PipeReader _stdoutReader = null;
    private PipeReader _stderrReader = null;
    private PrintStream _childStdin = null;

    private ArrayList[] _outputBuffers = new ArrayList[2];
    private int _rc;
    private String _description;
    private String _displayCommand = "";
    private String[] _params;
    private Timer _timer = null;
    private boolean _processStopped = false;
    private boolean _processTimedOut = false;
    private Thread _runningThread = null;


    private int STDOUT = 0;
    private int STDERR = 1;

    private Process _childProcess = null;
    private Object listener = null;

    // ------------------------------ Logging and scripting -----------------------------
    static private PrintWriter logFile = null;
    static private PrintWriter scriptFile = null;


    //-----------Internal classes and functions -------------------------
    private class PipeReader extends Thread
    {
	// Set this to true to force the run thread to die
	public boolean killReader = false;
	public boolean finished = false;

	PipeReader() {}

	PipeReader(int type, BufferedReader in) {
	    _type = type;
	    _input = in;
	}

        @Override
	public void run()
	    {
	    char[] line = new char[4096];
	    int nread = 0;
	    int reads = 0;
	    int readsum = 0;
	    // The loop runs until read returns -1 at end of stream, or until killReader is set; -1 is
	    // also added to readsum on the last pass.
	    while (nread >= 0) {
		int timeUsed=0;
		try
		{
		     nread = _input.read(line, 0, line.length);
		     reads++;
		     readsum+=nread;
		} catch(MalformedInputException e1)
		{
		    _exception = e1;
		    break;
		} catch(IOException e)
		{
		    if(IDebug.Debugging(this)) {
			IDebug.Print("Caught unexpected exception "+e,this);
		    }
		    _exception = e;
		    break;
		}

		if(nread > 0)
		{
		    addOutput(_type,line,nread);
		}
		if(killReader)
		{
		    break;
		}
	    }
	    finished = true;
	}
	public void setException( Exception e )
	{
	    _exception = e;
	}
	public Exception getException()
	{
	    return _exception;
	}
	int _type;
	Exception _exception = null;
	BufferedReader _input;
    }

    // Used for timeout
    public class ChildProcessTimeoutTask extends TimerTask
    {
	public ChildProcessTimeoutTask()
	{
	    super();
	}
        @Override
	public void run()
	{
	    // This runs on the timer thread. Destroying the child releases waitFor in _exec, and
	    // _processTimedOut is read there after the readers finish.
	    _childProcess.destroy();
	    _processTimedOut = true;
	    _timer.cancel();
	}
    }



// ------------------------other test methods ----------------------------------
    private static class execThread extends Thread {
	String command;
	execThread(String command) {
	    this.command = command;
	}
        @Override
	public void run() {
	}
	public void exec() {
	    try {
		EExec.runtime.exec(command);
	    }
	    catch (Exception e) { }
	}
    }
    static final Runtime runtime = Runtime.getRuntime();

    public static void main( String[] args )
    {
	// TEST CODE
	String test = System.getProperty("test");
	int timeout = 0;
	if (test==null) test = "reuse";
	String command = "/usr/bin/date";
	if (args.length > 0) command = args[0];

	int NUM = Integer.getInteger("limit",100).intValue();
	if (args.length > 1) NUM = (new Integer(args[1])).intValue();
	if (args.length > 2) timeout = (new Integer(args[2])).intValue();

	long time= 0;
	try {
	    if (test.equals("reuse")) {
		System.err.println("Running "+command+" "+NUM+" times using one EExec instance.");
		time = System.currentTimeMillis();
		EExec cmd = new EExec(command);
		for (int i=0;i< NUM;i++) {
		    EExecResult out = null;
		    if (timeout > 0) try {
			out =  cmd.exec(timeout);
		    }
		    catch (Exception e){
			System.err.println("Caught Exception "+e);
		    } else {
			out = cmd.exec();
		    }
		    if (out.processWasTimedOut()) {
			System.out.println("==== command execution timed out.");
		    }
		}
	    }
	    else if (test.equals("new")) {
		System.err.println("Running "+command+" "+NUM+" times using seperate EExec instances.");
		time = System.currentTimeMillis();
		for (int i = 0; i < NUM; i++) {
		    EExec cmd = new EExec(command);
		    EExecResult out = null;
		    if (timeout > 0) try {
			out = cmd.exec(timeout);
		    }
		    catch (MalformedInputException e) {
			System.err.println("Caught MalformedInput Exception "+ e);
		    }
		    catch (IOException e) {
			System.err.println("Caught IO Exception "+ e);
		    }
		    catch (Exception e) {
			System.err.println("Caught Exception "+ e);
		    } else {
			out =cmd.exec();
		    }
		}
	    }
	    else if (test.equals("builtin")) {
		System.err.println("Running "+command+" "+NUM+" times using shared Runtime.exec instances.");
		time = System.currentTimeMillis();
		for (int i = 0; i < NUM; i++) {
		    java.lang.Runtime.getRuntime().exec(command);
		}
	    }
	    else if (test.equals("reuseBuiltinThread")) {
		System.err.println("Running "+command+" "+NUM+" times using shared Runtime.exec in a seperate thread instances.");
		time = System.currentTimeMillis();
		execThread thread = new execThread(command);
		thread.start();
		for (int i = 0; i < NUM; i++) {
		    thread.exec();
		}
	    }
	    else if (test.equals("newBuiltinThread")) {
		System.err.println("Running "+command+" "+NUM+" times using seperate Runtime.exec in a seperate thread instances.");
		time = System.currentTimeMillis();
		for (int i = 0; i < NUM; i++) {
		    execThread thread = new execThread(command);
		    thread.start();
		    thread.exec();
		}
	    }

	} catch (Exception e)
	{
	    System.out.println("Caught "+e);
	    e.printStackTrace();
	}
	long t2 = System.currentTimeMillis();
	System.err.println("Time: "+(t2-time));
    } // end main

} // end class EExec
