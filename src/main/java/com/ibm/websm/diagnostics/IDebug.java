package com.ibm.websm.diagnostics;

import com.ibm.websm.etc.StringVector;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * IDebug provides easy extensions to Throwable.printStackTrace() to allow easy
 * debugging and exception handling (including stack traces).
 * <b>
 * IDebug should be used instead of println and printStackTrace
 * statements in source code so that they can be controlled at
 * run-time.</b><br>
 * Debugging is controlled using the properties listed below.
 * Multiple properties are separated by commas ("," or " ").
 *
 * <blockquote>
 * IDebug.enabled<br>
 *	controls whether IDebug is enabled or not<br>
 * IDebug.showAll<br>
 *	controls whether all messages should be shown<br>
 * IDebug.messageTypes<br>
 *	controls which specific IDebug message types should be shown
 *	("MIN", "MAX")<br>
 * IDebug.debugClasses<br>
 *	controls which classes should be debugged<br>
 * IDebug.debugPattern<br>
 *	controls which classes should be debugged based on a substring<br>
 * IDebug.showStack<br>
 *	controls whether stack traces are shown in debug windows<br>
 * IDebug.showThread<br>
 *	controls whether the thread is shown in debug windows<br>
 * IDebug.redirectOutput<br>
 *	controls where output is redirected to<br>
 * IDebug.debugFile<br>
 *	sets the file to read default properties from (default is /tmp/wsmdebug)<br>
 * IDebug.columns<br>
 *	controls how many columns of output messages will be displayed (default is 80)<br>
 * IDebug.pretendNTServer<br>
 *	forces the bulk of the HMC code to pretend it thinks they are running
 *	on an NT Server so that any NT-specific code can be tested on AIX
 *
 * </blockquote><br>
 * Version checking can be switched on by specifing the following:<br>
 * <blockquote>
 * IDebug.versionChecking<br>
 * </blockquote><br>
 * In addition, the following Booleans are available as they are tested a lot:<br>
 * <blockquote>
 * IDebug.enabled<br>
 *	replace with IDebug.enabled()<br>
 * IDebug.assertAWTThread<br>
 *	replace with IDebug.assertAWTThread()<br>
 * </blockquote><br>
 * If IDebug.showStack is true, the name of the class and the line number
 * is shown in the debug message.  However, this slows processing down dramatically.
 */
public final class IDebug {

	/**
	 * Holds source-control keywords rather than runtime data.
	 */
	static String sccs_id = "sccs %Z%%M%        %I%  %W% %G% %U%";

	private static boolean debuggingAllClasses = false;
	private static boolean debuggingNoClasses = false;
	/**
	 * When a class list begins with "^", a match in debugClassTable turns debugging off and a
	 * non-match turns it on.
	 */
	private static boolean oppositeDay = false; // reverses debugging meaning
	/**
	 * Caches each name's debug decision as TRUE or FALSE, so _debugIt runs at most once per name.
	 */
	private static Hashtable debugMe = null;
	public static final String MAXS = "MAX";
	public static final String MINS = "MIN";
	/**
	 * the following variable does nothing
	 */
	public static boolean remoteSupported = false;
	private static String _lineSeparator = "\n";
	private static boolean _pretendNTServer = false;
	private static StringBuffer _remoteLineBuffer = new StringBuffer();
	private final static String IDebugEvent = "IDebug";
	private static Hashtable _proxies = null;
	/**
	 * Set while IDebug itself writes to System.err. Print, enabled() and assertAWTThread() return
	 * at once while it is set, so output routed back through IDebug cannot loop.
	 */
	private static boolean _recursion = false;

	/**
	 * Shared Boolean instances that the debugMe cache stores as its values.
	 */
	private final static Boolean TRUE = new Boolean("true");
	private final static Boolean FALSE = new Boolean("false");

	public static boolean enabled = false;
	private static boolean doneSetup = false;
	private static boolean showStack = false; // true to always show the stack info
	private static boolean showThread = false; // true to always show the thread info
	public static boolean assertAWTThread = false; // true to ensure that AWT event thread is calling methods
	private static StringVector debugClassTable;
	private static StringVector debugPatternTable;
	private static boolean showAll = false;
	private static Boolean _checkVersions = null;
	private static String[] messageTypes = null;
	private static String MY_CLASS_NAME = ".IDebug.";
	public static boolean warnPerformance = false; // true to warn of long performance times
	private static Properties defaultProperties = null;

	// The size of the left columns of output
	static int displayColumns = 80;
	static String blanks = null;

	/**
	  * Sends debug message to standard err along with the current line number if
	  * IDebug.showStack is true.
	  * @param messageType the message type to show on the left side (ie, "FR.processEvent")
	  * @param objectOrClass an object or class to display with the messageType
	  */
	public static void Print(String messageType, Object objectOrClass) {
		// The instanceof Class test has to come before the getClass() call below; otherwise a
		// Class argument would be reported as java.lang.Class.
		if (debuggingNoClasses || _recursion) return;
		if (objectOrClass instanceof Class) {
			Print(messageType, ((Class)objectOrClass).getName());
			return;
		}
		if (debuggingAllClasses || Debugging(objectOrClass)) {
			printDebugMessage(messageType, objectOrClass.getClass().getName());
		}
	}

	/**
	 * Compatible with old style of printing which uses an unsigned string along
	 * with a signed string (ie "SvService.CCIfMethod()")
	 * @param messageType the message type to show on the left side (ie, "FR.processEvent")
	 * @param objectOrClass an object or class to display with the messageType
	 * @param unsignedName an unsigned name to show on the right side with the messageType
	 */
	public static void Print(String messageType, Object objectOrClass, String unsignedName) {
		if (debuggingNoClasses || _recursion) return;
		String className = null;
		// With a null object, the unsigned name alone decides whether to print. With an object,
		// its class name decides, and the unsigned name is appended only for display.
		if (objectOrClass != null)
			className = objectOrClass.getClass().getName();
		else
			className = unsignedName;
		if (debuggingAllClasses || Debugging(className)) {
			if (objectOrClass != null) {
				if (objectOrClass instanceof Class) {
					className = ((Class)objectOrClass).getName() + unsignedName;
				} else {
					className = objectOrClass.getClass().getName() + unsignedName;
				}
			}
			else if (unsignedName != null) {
				// Keeps only the text after the last dot, so "a.b.Foo.method()" is shown as
				// "method()". With no dot, lastIndexOf returns -1 and the whole string is kept.
				className = unsignedName.substring(unsignedName.lastIndexOf('.')+1);
			}
			printDebugMessage(messageType, className);
		}
	}

	/**
	 * Compatible with old style of printing which uses an unsigned string with
	 * no objectOrClass (ie "AddressHandler_OK.method()")
	 * @param messageType the message type to show on the left side (ie, "FR.processEvent")
	 * @param unsignedName an unsigned name to show on the right side with the messageType
	 */
	public static void Print(String messageType, String unsignedName) {
		Print(messageType, null, unsignedName);
	}

	/**
	 * Sends exception information to standard err along with the given operation
	 * plus the stack trace
	 * @param throwable the Throwable object to print
	 * @param operationName the operation being performed when the exception occurred (or null)
	 */
	public static void printException(Throwable throwable, String operationName) {
		_println("An exception has occurred of type " + throwable.getClass().getName() + "!");
		if (operationName != null) {
			_println("   Exception occurred while doing: " + operationName);
		}
		_println("   Exception message: " + throwable.getMessage());
		_println("   Exception occurred at:");
		// The trace is written to System.err directly rather than through _println, so _recursion
		// stays false while it prints.
		throwable.printStackTrace();
		Throwable cause = throwable.getCause();
		// Walks the whole cause chain. A chain that loops back on itself would never end.
		while (cause != null) {
			_println("");
			_println("Cause for above is:");
			_println("");
			_println("      Message: " + cause.getMessage());
			cause.printStackTrace();
			cause = cause.getCause();
		}
	}

	/**
	 * Same as printException(Throwable, String).
	 * @param throwable the Throwable object to print
	 * @param operationName the operation being performed when the exception occurred (or null)
	 */
	public static void PrintException(Throwable throwable, String operationName) {
		printException(throwable, operationName);
	}

	/**
	 * Same as printException(Throwable, String).
	 * @param exception the Exception object to print
	 * @param operationName the operation being performed when the exception
	 * occurred (or null)
	 */
	public static void PrintException(Exception exception, String operationName) {
		printException((Throwable) exception, operationName);
	}

	/**
	 * Same as printException(Throwable, String).
	 * @param exception the Exception object to print
	 * @param operationName the operation being performed when the exception
	 * occurred (or null)
	 */
	public static void printException(Exception exception, String operationName) {
		printException((Throwable) exception, operationName);
	}

	/**
	 * Prints out message.
	 */
	private static void _println(String m) {
		// Raising _recursion around the write silences any IDebug calls made while the message is
		// printed.
		_recursion = true;
		System.err.println(m);
		_recursion = false;
	}

	/**
	 * Prints out newline.
	 */
	private static void _println() {
		_recursion = true;
		System.err.println();
		_recursion = false;
	}

	/**
	 * Prints out message without a newline.
	 */
	private static void _print(String m) {
		_recursion = true;
		System.err.print(m);
		_recursion = false;
	}

	/**
	 * Sends exception information to standard err along with the stack trace
	 * @param throwable the Throwable object to print
	 */
	public static void PrintException(Throwable throwable) {
		printException(throwable, null);
	}

	/**
	 * Sends exception information to standard err along with the stack trace
	 * @param exception the Exception object to print
	 */
	public static void PrintException(Exception exception) {
		printException((Throwable) exception, (String) null);
	}

	/**
	 * Same as PrintException(Throwable).
	 * @param throwable the Throwable object to print
	 */
	public static void printException(Throwable throwable) {
		printException(throwable, null);
	}

	/**
	 * Same as PrintException(Exception).
	 * @param exception the Exception object to print
	 */
	public static void printException(Exception exception) {
		printException((Throwable) exception, (String) null);
	}

	public static boolean Debugging(String classNameOrMethodName) {
		// enabled() runs Setup on first use, so debugPatternTable and debugClassTable exist before
		// _debugIt reads them.
		if (!enabled()) return false;
		if (debuggingNoClasses) return false;
		if (debuggingAllClasses) return true;
		if (debugMe == null) debugMe = new Hashtable(2000);
		Boolean classDebugged = (Boolean)debugMe.get(classNameOrMethodName);
		if (classDebugged != null) {
			return classDebugged.booleanValue();
		}
		// we do not have the info for this class yet, so look it up
		boolean debugThisOne = _debugIt(classNameOrMethodName);
		if (debugThisOne) {
			debugMe.put(classNameOrMethodName, TRUE);
		}
		else {
			debugMe.put(classNameOrMethodName, FALSE);
		}
		return debugThisOne;
	}

	/**
	 * Patterns match any substring. Class entries match only on dot boundaries: "Foo" matches
	 * "a.Foo" and "Foo.run" but not "a.Foobar".
	 */
	private static boolean _debugIt(String classNameOrMethodName) {
		// check for a substring match in our pattern list
		for (int i=0; i<debugPatternTable.size(); i++) {
			if (classNameOrMethodName.indexOf(debugPatternTable.get(i)) >= 0)
				return true;
		}

		// check for substring in our class table
		for (int i=0; i<debugClassTable.size(); i++) {
			String tableName = debugClassTable.get(i);
			int index = classNameOrMethodName.indexOf(tableName);
			if (index >= 0) {
				// exact match
				if (tableName.length() == classNameOrMethodName.length()) {
					return !oppositeDay;
				}
				// if beginning of string, make sure character following substring is a dot
				if ((index == 0) && (classNameOrMethodName.charAt(tableName.length()) == '.')) {
					return !oppositeDay;
				}
				// if end of string, make sure character preceeding substring is a dot
				if (((index + tableName.length()) == classNameOrMethodName.length()) &&
						(classNameOrMethodName.charAt(index-1) == '.')) {
					return !oppositeDay;
				}
				// must be middle of string, make sure preceeding and following is dot
				if ((index > 0) && (classNameOrMethodName.charAt(index-1) == '.') &&
						(classNameOrMethodName.charAt(index + tableName.length()) == '.')) {
					return !oppositeDay;
				}
			}
		}

		// A name that matches no entry gets the default, which is inverted when oppositeDay is
		// set.
		return oppositeDay;
	}

	/**
	 * Checks to see if the classname for an object is in the debugClassTable.
	 * This method is quite slow, so try not to use it.  Use the String verion
	 * if possible.  Once a class has been found to be debugged, it will not
	 * have to be searched for again.
	 */
	public static boolean Debugging(Object objectOrClass) {
		if (!enabled()) return false;
		// A null argument is looked up under the empty string, and that result is cached like any
		// other name.
		if (objectOrClass == null) return Debugging("");
		String className = null;
		Class myClass = null;
		if (objectOrClass instanceof Class) {
			myClass = (Class)objectOrClass;
			className = myClass.getName();
		}
		else
			className = objectOrClass.getClass().getName();

		return Debugging(className);
	}

	public static boolean PretendNTServer() {
		return _pretendNTServer;
	}

	/**
	 * Returns true if the "timeBridge" system property is set to "true".
	 */
	public static boolean timeBridge() {
		try {
			String timeBridge = System.getProperty("timeBridge");
			// When the property is unset, getProperty returns null and equals throws, which the
			// catch turns into false.
			if (timeBridge.equals("true")) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	private static boolean checkVersions() {
		// Read from the system properties only, not from the debug file, and cached on first call,
		// so later changes to the property have no effect.
		if (_checkVersions == null) _checkVersions = new Boolean(System.getProperty("IDebug.versionChecking"));
		return _checkVersions.booleanValue();
	}

	/**
	 * If "IDebug.versionChecking" is set to true, prints the following:
	 * "*** Method <methodName> has been invoked in framework class <className>...".
	 *
	 * @param className			framework class name
	 * @param methodName		method name being invoked from the new subclass
	 * @param minWebSMVersion		minimum version of WebSM required by new method
	 * @param newFeature			description of new feature introduced by new method
	 */
	public static void versionNewMethodMsg(String className, String methodName, String minWebSMVersion, String newFeature){
		String theMsg = null;

		if (checkVersions())
			{
			theMsg = "*** Method " + methodName + " has been invoked in framework class " + className
					+ ". This method was introduced in WebSM version " + minWebSMVersion
					+ ". Please ensure the mfversion value for your plugin specified in the App*.db file is at least "
					+ minWebSMVersion + ".";
			if (newFeature != null)
				theMsg = theMsg.concat(" Additional information - " + newFeature);
			_println(theMsg);
			}

	}

	/**
	 * If "IDebug.versionChecking" is set to true, prints the following:
	 * "*** Framework class <className> has been extended by a plugin class. This framework class contains new method...".
	 *
	 * @param className			superclass name just extended by a plugin
	 * @param methodName		name of superclass method that was introduced in the specified version
	 * @param minWebSMVersion		minimum version of WebSM required by the new method
	 * @param newFeature			description of new feature introduced by new superclass method
	 */
	public static void versionNewMethodConstructorMsg(String className, String methodName, String minWebSMVersion, String newFeature){
		String theMsg = null;

		if (checkVersions())
			{
				theMsg = "*** Framework class " + className + " has been extended by a plugin class. This framework class contains new method " +
					methodName + " which was introduced in WebSM version " + minWebSMVersion +
					". If your plugin class overrides this method then please ensure the mfversion value for your plugin specified in the App*.db file is at least " +
					minWebSMVersion + ".";
				if (newFeature != null)
					theMsg = theMsg.concat(" Additional information - " + newFeature);
				_println(theMsg);
			}
	}


	/**
	 * Loads default properties from the file named by IDebug.debugFile
	 * (or /tmp/wsmdebug) and prints them.
	 */
	private static void loadDebugFile() {
		boolean printIfProblem = true;
		try {
			String debugFile = System.getProperty("IDebug.debugFile");
			// The default file may well be absent, so a failure to load it is not reported. A
			// failure on a file named explicitly is reported.
			if ((debugFile == null) || (debugFile.length() == 0)) {
				String sep = System.getProperty("file.separator");
				debugFile = sep + "tmp" + sep + "wsmdebug";
				printIfProblem = false;
				if (!ownedByCurrentUser(debugFile))
					return;
			}
			try {
				defaultProperties = new Properties();
				defaultProperties.load(new FileInputStream(debugFile));
			}
			catch (Exception e) {
				if (printIfProblem)
					_println("Could not load debug file: "+debugFile+"\n"+e);
				defaultProperties = null;
			}
			if (defaultProperties == null)
				return;
			if (defaultProperties.size() == 0) {
				// An empty but present debug file turns debugging on by itself.
				defaultProperties.put("IDebug.enabled", "true");
			}
			else {
				// add IDebug. in front of old properties
				Enumeration allOldProps = defaultProperties.keys();
				String curOldProp;
				while (allOldProps.hasMoreElements()) {
					curOldProp = (String)allOldProps.nextElement();
					// An unprefixed key such as "debugClasses" is copied under
					// "IDebug.debugClasses"; the original key stays too. Because the loop puts
					// into the Properties it enumerates, it relies on Hashtable enumeration
					// tolerating that change.
					if (!curOldProp.startsWith("IDebug.")) {
						defaultProperties.put("IDebug."+curOldProp, defaultProperties.get(curOldProp));
					}
				}
			}
			if (defaultProperties.size() > 0) {
				_println("Debug parameters:");
				Enumeration allProps = defaultProperties.keys();
				String key = "";
				while (allProps.hasMoreElements()) {
					key = (String) allProps.nextElement();
					_println("\t\t "+key+":\t\t "+defaultProperties.get(key));
				}
			}
		} catch (Throwable e) {
		}
	}


	private static boolean ownedByCurrentUser(String fileName) {
		try {
			String owner = Files.getOwner(Paths.get(fileName), LinkOption.NOFOLLOW_LINKS).getName();
			return owner.substring(owner.lastIndexOf('\\') + 1).equalsIgnoreCase(System.getProperty("user.name"));
		} catch (Exception e) {
			return false;
		}
	}

	private static void processMessageTypes(String types) {
		if ((types != null) && (types.trim().length() != 0)) {
			StringTokenizer messageTypeToken = new StringTokenizer(types.trim(), ",");
			// Replaces the default {"MIN"} set by Setup. A blank value leaves the earlier setting
			// in place.
			messageTypes = new String[messageTypeToken.countTokens()];
			String subType = "";
			for (int i=0; messageTypeToken.hasMoreElements();i++) {
				subType = messageTypeToken.nextToken();
				messageTypes[i] = subType;
			}
		}
	}

	/**
	 * A system property always takes precedence over the same key in the debug file.
	 */
	private static String getProperty(String property) {
		String value = System.getProperty(property);
		if ((value == null) && (defaultProperties != null)) {
			value = defaultProperties.getProperty(property);
		}
		return value;
	}



	/**
	 * Sets up IDebug from the properties listed at the beginning of this file.
	 * Redirects error and standard out messages if IDebug.redirectOutput is set.
	 * Should not be used by users; Setup() is automatically called on first use.
	 */
	public static void Setup() {
		// load defaults from the debug file
		loadDebugFile();

		try {
			// A missing or non-numeric value throws, so the default of 80 is kept.
			displayColumns = Integer.parseInt(getProperty("IDebug.columns"));
		} catch (Exception e) {
		}

		debugClassTable = new StringVector();
		debugPatternTable = new StringVector();

		String debugClasses = getProperty("IDebug.debugClasses");
		// Tries the legacy names in order. The last one, unprefixed "debugClasses", is also tried
		// when the value found so far is empty.
		if (debugClasses == null) {
			// check for old debugClass property names
			debugClasses = getProperty("IDebug.SP_DEBUGCLASSES");
		}
		if (debugClasses == null) {
			debugClasses = getProperty("SP_DEBUGCLASSES");
		}
		if ((debugClasses == null) || (debugClasses.length() == 0)) {
			debugClasses = getProperty("debugClasses");
		}
		if (debugClasses != null) {
			// A "*" list skips the class table entirely and debugs every name.
			if (debugClasses.equals("*")) {
				debuggingAllClasses = true;
			}
			else {
				if (debugClasses.startsWith("^")) {
					oppositeDay = true;
					if (debugClasses.length() > 1) {
						debugClasses = debugClasses.substring(1);
					} else {
						debugClasses = new String("");
					}
				}
				StringTokenizer st = new StringTokenizer(debugClasses, " ,");
				while (st.hasMoreTokens()) {
					debugClassTable.addElement(st.nextToken());
				}
			}
		}

		String debugPatterns = getProperty("IDebug.debugPattern");
		if ((debugPatterns != null) && (debugPatterns.length() > 0)) {
			StringTokenizer st = new StringTokenizer(debugPatterns, " ,");
			while (st.hasMoreTokens()) {
				debugPatternTable.addElement(st.nextToken());
			}
		}

		// Must run after both tables are filled. With no classes or patterns listed, every Print
		// call returns at once.
		if (!debuggingAllClasses &&
				debugClassTable.size() == 0 &&
				debugPatternTable.size() == 0) {
			debuggingNoClasses = true;
		}

		enabled = Boolean.valueOf(getProperty("IDebug.enabled")).booleanValue();
		if (enabled) {
			// Enabling by itself implies messages of type "MIN". processMessageTypes may then
			// replace this list.
			messageTypes = new String[1];
			messageTypes[0] = MINS;
		}
		String warn = getProperty("StopWatch.warnPerformance");
		if (warn != null)
			warnPerformance = Boolean.valueOf(warn).booleanValue();
		showAll = Boolean.valueOf(getProperty("IDebug.showAll")).booleanValue();
		processMessageTypes(getProperty("IDebug.messageTypes"));

		String showProp = getProperty("IDebug.showStack");
		if (showProp != null) {
			try {
				showStack = Boolean.valueOf(showProp).booleanValue();
			} catch (Exception ee) {
			}
		}
		String thProp = getProperty("IDebug.showThread");
		if (thProp != null) {
			try {
				showThread = Boolean.valueOf(thProp).booleanValue();
			} catch (Exception ee) {
			}
		}
		String checkProp = getProperty("IDebug.assertAWTThread");
		if (checkProp != null) {
			try {
				assertAWTThread = Boolean.valueOf(checkProp).booleanValue();
			} catch (Exception ee) {
			}
		}

		// Any debugging option given also turns IDebug on, even if IDebug.enabled is absent or
		// false.
		if (showAll || showThread || (messageTypes != null) && (messageTypes.length > 0) ||
				debuggingAllClasses ||
				debugClassTable != null && debugClassTable.size() > 0 ||
				debugPatternTable != null && debugPatternTable.size() > 0) {
			enabled = true;
		}

		// pretendNTServer is ignored when running on AIX.
		if (!System.getProperty("os.name").equals("AIX")) {
			_pretendNTServer = Boolean.valueOf(getProperty("IDebug.pretendNTServer")).booleanValue();
		}
		_lineSeparator = System.getProperty("line.separator"); // Windows NT uses \r\n
		String outProp = getProperty("IDebug.redirectOutput");
		if (outProp != null) {
			try {
				PrintStream ps = new PrintStream(new FileOutputStream(outProp));
				// Both streams go to the same file, so IDebug output (always on System.err) and
				// normal output are interleaved there.
				System.setErr(ps);
				System.setOut(ps);
			} catch (IOException e) {
				// can't IDebug.Print since IDebug is not yet enabled
				System.out.println("Could not redirect output.");
			}
		}

		// doneSetup is set only here, so the enabled() and Print calls made during Setup see it
		// unset.
		_recursion = false;

		// mark setup as done
		doneSetup = true;

		if (!enabled)
			return;

		// cache of per-class debugging decisions
		if (debugMe == null) debugMe = new Hashtable(2000);

		_println("! Debug messages are enabled");
		if (showAll) {
			_println("! Showing all debug messages");
		}
		if (messageTypes != null) {
			_print("! Showing messages for: ");
			for (int i=0; i<messageTypes.length; i++) {
				_print(" "+messageTypes[i]);
			}
			_println();
		}
		if (debuggingAllClasses) {
			_println("! Showing messages for all classes");
		}

		Enumeration elements = null;

		if (debugClassTable.size() > 0) {
			elements = debugClassTable.elements();
			_print("! Showing class messages for: ");
			while (elements.hasMoreElements()) {
				_print(" "+elements.nextElement());
			}
			_println("");
		}
		if (debugPatternTable.size() > 0) {
			elements = debugPatternTable.elements();
			_print("! Showing classes which match substrings: ");
			while (elements.hasMoreElements()) {
				_print(" "+elements.nextElement());
			}
			_println();
		}
	}

	/** Prints the current stack trace.
	  */
	public static void printStack() {
		printStack(null);
	}

	/** Prints the current stack trace, unless showAll is off and the
	  * given message type is enabled.
	  */
	public static void printStack(String type) {
		if (!IDebug.enabled())
			return;

		// Returns early, without printing, when showAll is off and the type is among messageTypes.
		if (!showAll && isEnabled(type))
			return;

		printDebugMessage("Current Stack Trace:");

		String stack = getStack();
		// StringTokenizer treats each character of _lineSeparator as a delimiter, so "\r\n" splits
		// cleanly and empty lines are dropped.
		StringTokenizer reader = new StringTokenizer(stack, _lineSeparator);
		try {
			reader.nextToken(); // skip the first line
		} catch (Exception e) {
			// this will never happen
		}
		while (reader.hasMoreTokens()) {
			String line = reader.nextToken();
			// filter out the IDebug lines
			if (line.indexOf(MY_CLASS_NAME) >= 0) {
				continue;
			}
			_println("!\t\t \t\t > "+line);
		}
		_println("!");
	}

	/** If IDebug has not been set up yet, does so. Returns true if IDebug is enabled.
	  * If IDebug is not enabled, calls to IDebug.Print("something") can
	  * be converted to if (IDebug.enabled()) { IDebug.Print("something"); }
	  *
	  * @see #enabled The global variable which contains whether IDebug is enabled or not.
	  * @return true if IDebug is enabled, false otherwise.
	 */
	public static boolean enabled() {
		if (_recursion) return false;
		if (!doneSetup)
			Setup();
		return enabled;
	}

	/** If IDebug has not been set up yet, does so. Returns true if we should
	  * assert that our current thread is the AWT event thread.
	  * If not assertAWTThread, do nothing. However, if true, then
	  * we should ensure that we are calling this method from within
	  * the AWT event thread.
	  *
	  * @see #assertAWTThread The global variable which contains whether we should assert an AWT Thread.
	  * @return the assertAWTThread setting.
	 */
	public static boolean assertAWTThread() {
		if (_recursion) return false;
		if (!doneSetup)
			Setup();
		return assertAWTThread;
	}

	private static void printDebugMessage(String type, String unsignedSource) {
		if (showThread) {
			// substring(6) removes the leading "Thread" from Thread.toString(), which begins
			// "Thread[".
			unsignedSource = Thread.currentThread().toString().substring(6) + " " +
			unsignedSource;
		}
		// Built once. Changing displayColumns after the first message has no effect on the
		// padding.
		if (blanks == null) {
			StringBuffer blankBuff = new StringBuffer();
			for (int i = 0; i < displayColumns; i++) {
				blankBuff.append(' ');
			}
			blanks = blankBuff.toString();
		}
		// left part padded on the right
		StringBuffer buff = new StringBuffer("{ ").append(type);
		int endIndex = buff.length();
		if (endIndex < blanks.length()) {
			buff.append(blanks, 0, blanks.length() - endIndex);
		}
		// right part padded on the left
		StringBuffer sourceBuff = new StringBuffer("!");
		sourceBuff.append(unsignedSource);
		sourceBuff.append(" }");
		endIndex = sourceBuff.length();
		if (endIndex < blanks.length()) {
			sourceBuff.insert(0, blanks, 0, blanks.length() - endIndex);
		}
		String msg = buff.toString() + sourceBuff.toString();
		_println(msg);
	}

	private static void printDebugMessage(String type) {
		printDebugMessage(type, getCurrentLine());
	}

	/** Returns a string representation of a stack trace.
	  * Does not check for exceptions.
	  */
	public static String getStack(){
		Throwable t = new Throwable();
		t.fillInStackTrace();
		return getStack(t);
	}

	public static String getStack(Throwable t) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		t.printStackTrace(new PrintWriter(out, true));
		String stack = out.toString();
		// Looks for a line separator followed by two tabs and "at". Standard stack traces indent
		// with a single tab, in which case no match is found and the whole text is returned.
		int index = stack.indexOf(_lineSeparator+"\t\t at"); // ignore first line
		if (index >= 0) {
			return stack.substring(index+1);
		}
		return stack;
	}

	/**
	 * Get the current line number and class name.<br>
	 * WARNING: This method is slow from Throwable.fillInStackTrace(),
	 * so it should only be used in debug mode.
	 */
	private static String getCurrentLine() {
		if (!showStack)
			return "";
		String stack = getStack();
		StringTokenizer reader = new StringTokenizer(stack, _lineSeparator);
		String line = null;
		try {
			reader.nextToken(); // skip the first line
			while (reader.hasMoreTokens()) {
				line = reader.nextToken();
				// "<= 0" also breaks when the frame starts with the IDebug marker, which never
				// happens because frames begin with whitespace and "at".
				if (line.indexOf(MY_CLASS_NAME) <= 0) {
					break;
				}
				line = null;
			}
		} catch (Exception e) {
			// this will never happen
		}
		if (line != null) {
			// find the dot before the method name
			int javaIndex = line.indexOf('(');
			if (javaIndex < 0) {
				return "";
			}
			// Scans back from '(' to the dot before the method name, so "at
			// a.b.Foo.run(Foo.java:12)" becomes "run(Foo.java:12)" and then "run(Foo:12)".
			while (javaIndex >= 0 && line.charAt(javaIndex) != '.') {
				javaIndex--;
			}
			line = line.substring(javaIndex+1);
			// get rid of .java
			javaIndex = line.lastIndexOf(".java");
			if (javaIndex >= 0) {
				line = line.substring(0,javaIndex)+line.substring(javaIndex+5);
			}
			return line;
		}
		return "";
	}

	/** Returns true if the message of type String should be displayed.
	  */
	public static boolean isEnabled(String myType) {
		if (messageTypes == null) return false;
		if (myType == null) return false;
		for (int i=0; i<messageTypes.length; i++) {
			// Prefix match: the configured type "MIN" also enables "MINOR" or "MIN.detail".
			if (myType.startsWith(messageTypes[i]))
				return true;
		}
		return false;
	}


}
