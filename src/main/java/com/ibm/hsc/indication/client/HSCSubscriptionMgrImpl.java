/*
 * Client-side manager for event-indication subscriptions. It connects to an indication server over
 * an SSL or plain socket, or through a virtual socket to an in-process server, then sends
 * subscribe and unsubscribe requests on that link. Run as a thread, it reads incoming objects and
 * passes each event to the subscriptions registered for its event key. Two shared tables hold the
 * state: mSubscriptions maps each subscription id to its subscription, and mEvents maps each event
 * key to the subscriptions on it. Only the first subscription on a key is sent to the server. When
 * a read fails, reconnect rebuilds the connection, resends one registration per key, and posts
 * lost-connection and reconnect events to local subscribers.
 */
package com.ibm.hsc.indication.client;

import com.ibm.hsc.access.api.AcaUtils;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.util.CimSvrLoader;
import com.ibm.hsc.indication.client.redhat.HscRHSocket;
import com.ibm.hsc.rep.client.CIMClassCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.Socket;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Objects;
import java.util.Vector;

public class HSCSubscriptionMgrImpl extends Thread implements
		HSCSubscriptionMgr {
	private final static String COMMON_BUNDLE_NAME = "HSCCommonBundle";
	private final static String ERROR_INVALID_SUB_ID = "HMCERRV3EVT000: Invalid subscription id {0}";

	private HSCCltAuthenticator mAuthenticator = null;

	/**
	 * A special port number which indicates a connection to an in-process
	 * event indication server. i.e., HSCEventIndicationMgr without using TCP/IP
	 * connections..
	 */
	private final static int INPROCESS_CONN_PORT = -2;

	private IHSCSocket mSocket;

	private String mHostName;

	private int mPort = 9197;
	private int mRetry;
	private HSCConnErrHandler mConnErrHandler;

	/**
	 * A key stays in this table only while its list is non-empty, because unsubscribe removes the
	 * key once the last subscription on it is gone.
	 */
	private Hashtable mEvents; // Map: (String: key: event key, value: Vector of HSCCltSubscription)
	private Hashtable mSubscriptions; // Map: (Integer: key: subId, value:
										// HSCCltSubscription)

	private boolean mClosed;
	/**
	 * Static, so ids are unique across every manager in the JVM and not just within one instance.
	 */
	private static int mNextId = 0;

	private String mLocalHostName = null;
	private boolean mReconnAfterFail = true;

	private HSCCltConnMonitor mConnMonitor = null;

	private String mNameSpace = null;

	/**
	 * True only while run is blocked in readObject; closeSocket uses it to decide whether to
	 * interrupt the reader.
	 */
	private boolean mInReading = false;
	/**
	 * Set and tested under the instance lock in reconnect, so only one thread reconnects at a
	 * time; the private subscribe also checks it to choose between throwing and reconnecting.
	 */
	private boolean mInReconnect = false;

	/**
	 * Both are updated after every successful read or write on the socket; the flag can be read
	 * and cleared by package code through getLastCommFlag and clearLastCommFlag.
	 */
	private long mLastCommTime = 0L;
	private boolean mLastCommFlag = false;

	private static String mLogFileName = null;
	private static PrintStream mLogPrintStream = null;

	public static final int LOST_CONN_EVENT = -1;
	public static final int RECONNECT_EVENT = -2;
	public static final int DUMMY_CONN_EVENT = -3;

	static {
		// Picks the log target once per JVM: a file named by the system property, otherwise
		// System.err if a marker debug file exists, otherwise null, which makes println fall back
		// to System.out.
		try {
			mLogFileName = System.getProperty("HMCIndicationClientLogFileName");
			if (mLogFileName != null) {
				FileOutputStream fos = new FileOutputStream(mLogFileName);
				mLogPrintStream = new PrintStream(fos);
			} else {
				File f = new File("/tmp/wsmdebug");
				if (f.exists()) {
					mLogPrintStream = System.err;
				} else {
					mLogPrintStream = null;
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
			mLogPrintStream = null;
		}
	}

	public HSCIndicationErrLogger mErrLogger = null;
	private String mUserName = null;
	private String mPassword = null;

	/**
	 * Each line is prefixed with the current date and the calling thread's name, so output from
	 * the reader thread and from caller threads can be told apart.
	 */
	static void println(String str) {
		if (mLogPrintStream != null) {
			mLogPrintStream.println("" + new Date(System.currentTimeMillis())
					+ ' ' + Thread.currentThread().getName() + ' ' + str);
			mLogPrintStream.flush();
		} else {
			System.out.println("" + new Date(System.currentTimeMillis()) + ' '
					+ Thread.currentThread().getName() + ' ' + str);
		}
	}

	public String getServerHostName() {
		return mHostName;
	}

	public int getServerPort() {
		return mPort;
	}

	public int getConnectionRetryTime() {
		return mRetry;
	}

	public void setConnectionRetryTime(int retryTime) {
		mRetry = retryTime;
	}

	public HSCConnErrHandler getConnErrHandler() {
		return mConnErrHandler;
	}

	public void setConnErrHandler(HSCConnErrHandler errHandler) {
		mConnErrHandler = errHandler;
	}

	public boolean isAutoClose() {
		return mAutoClose;
	}

	private boolean mAutoClose;

	public long getLastCommTime() {
		return mLastCommTime;
	}

	boolean getLastCommFlag() {
		return mLastCommFlag;
	}

	void clearLastCommFlag() {
		mLastCommFlag = false;
	}

	public boolean isInReading() {
		return mInReading;
	}

	public void setAutoClose(boolean autoClose) {
		mAutoClose = autoClose;
	}

	public boolean isClosed() {
		return mClosed;
	}

	public int getSubscriptionNum() {
		return mSubscriptions.size();
	}

	private synchronized static int getNextId() {
		return mNextId++;
	}

	public HSCSubscriptionMgrImpl(String objectManagerName, String subscriptionSrc,
			int indicatorPort, boolean autoClose, int retryTime,
			HSCConnErrHandler errHandler, HSCIndicationErrLogger errLogger) {
		initialize(objectManagerName, subscriptionSrc, indicatorPort, autoClose,
				retryTime, errHandler, errLogger, null, true, null, null);
	}

	public HSCSubscriptionMgrImpl(String objectManagerName, String subscriptionSrc,
			int indicatorPort, boolean autoClose, int retryTime,
			HSCConnErrHandler errHandler, HSCIndicationErrLogger errLogger, String localHostname,
			boolean reconnAfterFail) {
		initialize(objectManagerName, subscriptionSrc, indicatorPort, autoClose,
				retryTime, errHandler, errLogger, localHostname, reconnAfterFail,
				null, null);
	}

	public HSCSubscriptionMgrImpl(String objectManagerName, String subscriptionSrc,
			int indicatorPort, boolean autoClose, int retryTime,
			HSCConnErrHandler errHandler, HSCIndicationErrLogger errLogger, String localHostname,
			boolean reconnAfterFail, String userName, String password) {
		initialize(objectManagerName, subscriptionSrc, indicatorPort, autoClose,
				retryTime, errHandler, errLogger, localHostname, reconnAfterFail,
				userName, password);
	}

	/**
	 * A port of -1 keeps the default 9197. The authenticator is created before connect, but it
	 * receives the manager information only after connect, because connect may fill in
	 * mLocalHostName from the socket's local address.
	 */
	private void initialize(String objectManagerName, String subscriptionSrc,
			int indicatorPort, boolean autoClose, int retryTime,
			HSCConnErrHandler errHandler, HSCIndicationErrLogger errLogger, String localHostname,
			boolean reconnAfterFail, String userName, String password) {
		println("Create HSCSubscriptionMgrImpl hostName " + objectManagerName
				+ " nameSpace " + subscriptionSrc + " port " + indicatorPort
				+ " aClose " + autoClose + " retry " + retryTime + " userName "
				+ userName);

		println("localHostName " + localHostname + " reconnAftFail "
				+ reconnAfterFail);

		println("errHandler " + errHandler + " logger " + errLogger);

		mUserName = userName;
		mPassword = password;
		mNameSpace = subscriptionSrc;
		mHostName = objectManagerName;
		mErrLogger = errLogger;
		if (indicatorPort != -1) {
			mPort = indicatorPort;
		}
		mAutoClose = autoClose;
		mLocalHostName = localHostname;
		mReconnAfterFail = reconnAfterFail;
		mRetry = retryTime;
		mConnErrHandler = errHandler;
		mEvents = new Hashtable();
		mSubscriptions = new Hashtable();
		println(" ceating ClientAuthenticator");
		mAuthenticator = getClientAuthenticator();
		println(" connecting");
		connect();
		println(" set sub mgr info to ClientAuthenticator");
		mAuthenticator.setSubscriptionMgrInfo(objectManagerName, subscriptionSrc,
				getClientInfo(), errLogger, mLocalHostName);
	}

	/**
	 * Captures the stack of a fresh exception, which records the call path that created this
	 * manager, and passes that text to the authenticator as client information.
	 */
	private String getClientInfo() {
		Exception e = new Exception();
		String stack = getStackTrace(e);
		println("clientInfo " + getStackTrace(e));
		return stack;
	}

	/**
	 * Renders the throwable's printed stack trace into a string; returns null if the rendering
	 * itself fails.
	 */
	static String getStackTrace(Throwable e) {
		try {
			ByteArrayOutputStream arrayout = new ByteArrayOutputStream();
			PrintStream out = new PrintStream(arrayout);

			e.printStackTrace(out);
			String stack = arrayout.toString();
			out.close();
			arrayout.close();
			return stack;
		} catch (Throwable t) {
			if (mLogPrintStream != null) {
				t.printStackTrace(mLogPrintStream);
			}
			return null;
		}
	}

	/**
	 * Loaded by reflection on every connect attempt; if the class can't be loaded or instantiated,
	 * the error is logged, null is returned, and connect falls back to a plain socket.
	 */
	private HSCSSLSocketCreator getSSLSockCreator() {
		try {
			Class cls = Class
					.forName("com.ibm.hsc.indication.client.HSCSSLSocketCreatorImpl");
			return (HSCSSLSocketCreator) cls.newInstance();
		} catch (Throwable e) {
			println(getStackTrace(e));
			logException(e);
		}

		return null;
	}

	private HSCCltAuthenticator getClientAuthenticator() {
		try {
			Class cls = Class
					.forName("com.ibm.hsc.indication.client.HSCCltAuthenticatorImpl");
			return (HSCCltAuthenticator) cls.newInstance();
		} catch (Throwable e) {
			println(getStackTrace(e));
			logException(e);
		}

		return null;
	}

	/**
	 * Tries to connect until it succeeds or the retry budget runs out. A retry time of -1 retries
	 * forever, with 5 seconds between attempts. Otherwise the budget is mRetry*1000 ms. For
	 * example, with mRetry=12 the budget starts at 12000; a failure sleeps and leaves 7000;
	 * another failure sleeps and leaves 2000; a third failure goes to the error handler. With
	 * mRetry=0 the loop never runs. On every failure path mSocket stays null, which is what
	 * reconnect tests for.
	 */
	private void connect() {
		// If the port number is a special reserved number (currently set at -2)
		// and the HSCEventIndicationmgr singleton object exists, connect to the
		// HSCEventIndicationMgr in the same JVM.
		if ((mPort == INPROCESS_CONN_PORT) && (mEventIndicationSvr != null)) {
			inProcessConnect();
			return;
		} else {
			// When running as the ccfw user, wait for the CIM server to come up
			if ( !CimSvrLoader.sCimRunning &&
					AcaUtils.getUsername().equals("ccfw")) {
				try {
					Thread.currentThread();
					// Up to 20 sleeps of 15000 ms while the CIM server is not marked running,
					// followed by one more sleep of 15000 ms whatever the outcome.
					int max_sleep = 20;
					int loop_ind = 0;
					while(! CimSvrLoader.sCimRunning && loop_ind < max_sleep ){
						System.out.println("cimserver not up. sleep 1.5 seconds...");
					    Thread.sleep(15000);
						loop_ind++;
					}
					Thread.sleep(15000);
					if (CimSvrLoader.sCimRunning){
						System.out.println("cimserver is up");
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}

		mSocket = null;
		long time = mRetry * 1000;
		Throwable lastException = null;
		HSCSSLSocketCreator sslSockCreator = null;

		while (mRetry == -1 || time > 0) {
			try {

				sslSockCreator = getSSLSockCreator();
				println("creating socket");
				Socket sock = sslSockCreator == null ? null : sslSockCreator
						.createSSLSocket(mHostName, mPort);

				if (sock == null) {
					println("creating plain socket");
					// Still use plain socket connection to server
					sock = new Socket(mHostName, mPort);
				}
				// Cached class data for this host is dropped each time a socket is created,
				// including on every reconnect.
				CIMClassCache.getInstance().clear(mHostName);
				println("created socket with port " + mPort);

				// Any port other than the default 9197 gets the HscRHSocket wrapper, which also
				// receives the namespace; the default port uses HSCSocket.
				if(mPort != 9197)
				{
					println("before create  HscRHSocket");
					mSocket = new HscRHSocket(sock, false, mNameSpace);
					println("after create  HscRHSocket");
				}
				else
					mSocket = new HSCSocket(sock, false);
				// A new monitor is bound to each new socket; reconnect closes the old one before
				// calling connect again.
				mConnMonitor = new HSCCltConnMonitor(this);
				mConnMonitor.startMonitoring(mSocket);
				println("After start monitor");

				if (mLocalHostName == null) {
					mLocalHostName = sock.getLocalAddress().getHostName();
				}
				println("mLocalHostName: " + mLocalHostName);
				return;
			} catch (Throwable e) {
				lastException = e;
				println(getStackTrace(e));
				logException(e);

				// Another attempt is made only if at least 5000 ms of budget remain, so the last
				// partial interval is never waited out.
				if (mRetry == -1 || time > 5000) {
					try {
						Thread.sleep(5000);
					} catch (Exception e1) {
					}

					time -= 5000;
					continue;
				}

				println("no retry after timeout " + mRetry);
				mConnErrHandler.connectionError(this, lastException, mRetry);
				return;
			}
		}
	}

	/**
	 * Used instead of TCP when the port is -2 and an in-process server has been registered. No
	 * connection monitor is started on this path and mLocalHostName is not derived.
	 */
	private void inProcessConnect() {
		println("Start the in-process connection procedures to the HSCEventIndicationMgr ...");
		mSocket = HSCVirtualSocketFactory
				.createVirtualSocket(mEventIndicationSvr);
		println("Successfully created HSCVirtualSocket, mSocket = " + mSocket);
	}

	/**
	 * Returns true only if a new connection was made and every subscription was sent again.
	 * Concurrent callers, or callers after close, get false at once. Each pass closes the monitor,
	 * resets the authenticator and calls connect. A null socket closes the manager, while an
	 * exception from resubscribe starts another pass.
	 */
	public boolean reconnect() throws HSCException {

		synchronized (this) {
			if (mClosed || mInReconnect) {
				println("no reconnect, closed  " + mClosed + " mInReconnect "
						+ mInReconnect);
				return false;
			}

			mInReconnect = true;
		}

		try {
			try {
				println("generate lost conn event");
				// Subscribers on the lost-connection event key are told before any attempt to
				// reconnect; a failure in their handlers must not stop the reconnect.
				handleEvent(createLostConnEvent());
			} catch (Throwable e) {
				println(getStackTrace(e));
			}

			while (!mClosed) {

				try {
					println("closing conn mornitor");
					mConnMonitor.close();
				} catch (Throwable e) {
					println(getStackTrace(e));
				}

				if (!mReconnAfterFail) {
					println(" no reconnection after fail");
					mSocket = null;
					close();
					return false;
				}

				println("reset authanticator");
				mAuthenticator.reset();
				mConnMonitor = null;
				connect();

				if (mSocket == null) {
					println("reconnecting failed");
					close();
					return false;
				}

				try {
					resubscribe();
					println("generate reconnect event");
					handleEvent(createReconnectEvent());
					return true;
				} catch (Throwable e) {
					println(getStackTrace(e));
				}
			}
			return false;
		} finally {
			// Cleared in finally so that a later failure can start another reconnect, even if this
			// one threw.
			mInReconnect = false;
		}
	}

	/**
	 * Runs in two passes. First, each distinct user and password pair is authenticated once, with
	 * the results cached under the key user + " %%% " + password. Subscriptions whose
	 * authentication fails are unsubscribed. Second, the first subscription of each event key is
	 * sent again. Because its id is no longer -1, the private subscribe skips registration and
	 * only writes to the socket.
	 */
	public void resubscribe() throws Exception {
		Enumeration enu = mSubscriptions.keys();

		Hashtable auths = new Hashtable();
		while (enu.hasMoreElements()) {
			Object key = enu.nextElement();
			HSCCltSubscription sub = (HSCCltSubscription) mSubscriptions
					.get(key);
			String usrPassKey = sub.getUserName() + " %%% " + sub.getPassword();
			String authKey = (String) auths.get(usrPassKey);

			if (authKey == null) {
				authKey = mAuthenticator.authenticate(sub.getUserName(),
						sub.getPassword(), mUserName != null);

				if (authKey == null) {
					unsubscribe(sub.getSubId(), sub.getUserName(), sub
							.getPassword());
					continue;
				}

				auths.put(usrPassKey, authKey);
			}

			sub.setAuthKey(authKey);
		}

		enu = mEvents.keys();
		while (enu.hasMoreElements()) {
			Object key = enu.nextElement();
			Vector subs = (Vector) mEvents.get(key);

			subscribe((HSCCltSubscription) subs.elementAt(0));
		}
	}

	/**
	 * Reader loop. It reconnects when there is no socket, and it treats any read failure as a lost
	 * connection. It ends when the manager is closed or reconnect returns false. Objects that are
	 * null or are not HSCEvent instances are ignored, and an object read after close is dropped.
	 */
	public void run() {
		try {
			while (!mClosed) {
				Object obj = null;

				try {
					if (mSocket == null && !reconnect()) {
						return;
					}

					mInReading = true;
					obj = mSocket.readObject();
					mInReading = false;
					mLastCommFlag = true;
					mLastCommTime = System.currentTimeMillis();
				} catch (Throwable e1) {
					mInReading = false;
					println(getStackTrace(e1));

					if (!reconnect()) {
						return;
					}

					continue;
				}

				if (obj == null) {
					continue;
				}

				if (mClosed) {
					return;
				}

				if (obj instanceof HSCEvent) {
					handleEvent((HSCEvent) obj);
				}
			}
		} catch (Throwable e) {
			println(getStackTrace(e));
			logException(e);
		}
	}

	public void closeSocket() {
		if (mSocket == null) {
			println("socket is null, cannot close");
			return;
		}

		try {
			// mSocket is cleared before the close, so the reader's failure leads it into reconnect
			// and not into using the closed socket.
			IHSCSocket sock = mSocket;

			mSocket = null;
			sock.close();

			// A reader blocked in readObject is interrupted so that it wakes up and sees the
			// closed socket.
			if (mInReading) {
				interrupt();

				if (isInterrupted()) {
					interrupted();
				}
			}
		} catch (Throwable e1) {
			println(getStackTrace(e1));
			logException(e1);
		}
	}

	private boolean accessCheck(HSCEvent event, String userName) {
		return true;
	}

	/**
	 * Event keys of subscription requests written to the server and not yet acknowledged.
	 * Vector.remove(Object) removes one occurrence, so a key added twice needs two
	 * acknowledgements.
	 */
	private Vector mUnackSubs = new Vector();

	/**
	 * A null key, passed by close, wakes all waiters even while keys remain. Otherwise waiters are
	 * woken only when the list becomes empty.
	 */
	private void handleAcknowledge(String key) {
		System.out.println("handleAcknowledge key: " + key);
		synchronized (mUnackSubs) {
			if (key != null) {
				mUnackSubs.remove(key);
			}
			System.out.println("mUnackSubs.size(): " + mUnackSubs.size());
			if (mUnackSubs.size() == 0 || key == null) {
				mUnackSubs.notifyAll();
			}
		}
	}

	/**
	 * Blocks only if requests are pending, and waits a single time; it returns after the first
	 * notifyAll, whatever the list holds then.
	 */
	public void allAcknowledged() {

		System.out.println("waiting for all acks");

		synchronized (mUnackSubs) {
			if (mUnackSubs.size() > 0)
				try {
					mUnackSubs.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
		}
		System.out.println("out of waiting for all acks");
	}

	/**
	 * The same event object goes to each subscription on the key, and its user and password are
	 * overwritten before each call. Each handler therefore sees its own subscription's credentials
	 * at call time. Because accessCheck returns true, every subscription on the key receives the
	 * event.
	 */
	private void handleEvent(HSCEvent event) {

		event.setServerHostName(mHostName);
		// Event type -4 is an acknowledgement; its object type carries the event key
		if (event.getEventType() == -4) {
			handleAcknowledge(event.getObjectType());
			return;
		}

		String key = event.getEventKey();
		println("Received ind evt " + key);
		Vector list = (Vector) mEvents.get(key);

		if (list == null || list.size() <= 0) {
			return;
		}

		for (int i = 0; i < list.size(); i++) {
			HSCCltSubscription sub = (HSCCltSubscription) list.elementAt(i);
			if (mUserName != null || accessCheck(event, sub.getUserName())) {
				event.setUserPass(sub.getUserName(), sub.getPassword());
				sub.handleEvent(event, this);
			}
		}
	}

	/**
	 * Uses the manager's own credentials; see the five-argument form for the return codes.
	 */
	public int subscribe(int eventType, String objectSelection,
			HSCEventHandler handler) throws HSCException {
		return subscribe(eventType, objectSelection, mUserName, mPassword,
				handler);
	}

	/**
	 * Returns -2 when the manager has its own user name and a different one is given. Returns -1
	 * when authentication fails, including after close. Otherwise it returns the id that the
	 * private subscribe assigns.
	 */
	public int subscribe(int eventType, String objectSelection,
			String userName, String password, HSCEventHandler handler)
			throws HSCException {
		println("handler before authanticate, objType " + objectSelection
				+ " evtType " + eventType);
		/* Access control
		 * for UCCC server end
		 * check if the userName is the same as mUsername for subscription
		 * if not, return negative
		 */
		if(mUserName != null && ! mUserName.equals(userName)){
			System.out.println("require server access control, different usr name. mUserName: "+mUserName+
			" usr: "+userName);
			return -2;
		}
		
		String authKey = authenticate(userName, password);

		println("handler after authanticate: " + authKey);

		if (authKey == null) {
			return -1;
		}

		HSCCltSubscription sub = new HSCHandlerSubscription(eventType,
				objectSelection, true, userName, password, handler);

		sub.setAuthKey(authKey);
		subscribe(sub);
		return sub.getSubId();
	}

	public int subscribe(int eventType, String objectSelection,
			HSCCltEventQueue queue) throws HSCException {
		return subscribe(eventType, objectSelection, mUserName, mPassword,
				queue);
	}

	/**
	 * Same contract as the handler form, but events go to the given queue.
	 */
	public int subscribe(int eventType, String objectSelection,
			String userName, String password, HSCCltEventQueue queue)
			throws HSCException {
		println("queue before authanticate, objType " + objectSelection
				+ " evtType " + eventType);
		/* Access control
		 * for UCCC server end
		 * check if the userName is the same as mUsername for subscription
		 * if not, return negative
		 */
		if(mUserName != null && ! mUserName.equals(userName)){
			System.out.println("require server access control, different usr name. mUserName: "+mUserName+
			" usr: "+userName);
			return -2;
		}
		String authKey = authenticate(userName, password);
		println("queue after authanticate: " + authKey);

		if (authKey == null) {
			return -1;
		}

		HSCCltSubscription sub = new HSCQueueSubscription(eventType,
				objectSelection, true, userName, password, queue);

		sub.setAuthKey(authKey);
		subscribe(sub);

		return sub.getSubId();
	}

	/**
	 * Reuses the key of any existing subscription with the same user and password, so only the
	 * first subscription per credential pair reaches the authenticator. In-process connections
	 * authenticate by user name against the registered server; socket connections send both user
	 * name and password.
	 */
	protected String authenticate(String userName, String password)
			throws HSCException {
		if (mClosed) {
			return null;
		}

		String authKey = needAuthenticate(userName, password);

		if (authKey == null) {
			if ((mPort == INPROCESS_CONN_PORT)
					&& (mEventIndicationSvr != null)) {
				authKey = mAuthenticator.authenticate(userName,
						mEventIndicationSvr);
			} else {
				authKey = mAuthenticator.authenticate(userName, password,
						mUserName != null);
			}

			if (authKey == null) {
				return null;
			}
		}

		return authKey;
	}

	/**
	 * A subscription with id -1 is new. It gets an id from the static counter, goes into both
	 * tables, and is sent to the server only if it is the first on its key. For example, a second
	 * handler on an already subscribed key returns true without any server message. Types -1 and
	 * -2, the lost-connection and reconnect event values, stay local and are never written. A
	 * failed write throws during reconnect, so reconnect's loop tries again. Otherwise it triggers
	 * reconnect, which resends this subscription, since it is already registered.
	 */
	private boolean subscribe(HSCCltSubscription subscription)
			throws HSCException {

		if (subscription.getSubId() == -1) {
			subscription.setSubId(getNextId());
			Integer integer = new Integer(subscription.getSubId());
			mSubscriptions.put(integer, subscription);

			String key = subscription.getEventKey();

			Vector list = (Vector) mEvents.get(key);

			if (list == null) {
				list = new Vector();
				mEvents.put(key, list);
			}
			println("existing subs.size() : " + list.size());
			list.addElement(subscription);
			if (list.size() > 1) {
				return true;
			}
		}

		try {
			if ((subscription.getEventType() != -1)
					&& (subscription.getEventType() != -2)) {
				// The key is queued as pending before the write, so an acknowledgement that
				// arrives at once still finds it to remove.
				mUnackSubs.addElement(subscription.getEventKey());
				println("calling socket write object");
				mSocket.writeObject(subscription.getServerSub(mPort));
				mLastCommFlag = true;
				mLastCommTime = System.currentTimeMillis();
				println("socket write object returned");

			}
		} catch (Throwable e) {
			println(getStackTrace(e));

			if (mInReconnect) {
				throw new RuntimeException("subscribe failed");
			}

			reconnect();
		}

		return true;
	}

	// ===================================================================================
	public void unsubscribe(int subId) throws HSCException {
		println("unscribe id " + subId);
		unsubscribe(subId, mUserName, mPassword);
	}

	// ===================================================================================
	public void unsubscribe(int subId, String userName, String password)
			throws HSCException {
		println("unscribe id " + subId + " userName: " + userName);

		if (mClosed) {
			println("subscription mgr already closed");
			return;
		}

		// Issue a suitable exception if there is a wrong subscription ID.
		Integer integer = new Integer(subId);
		HSCCltSubscription subscription = (HSCCltSubscription) mSubscriptions
				.get(integer);

		if (subscription == null) {
			println("no existing subscription for id: " + integer);
			throw new HSCException("Invalid subscription id");
		}

		if (!Objects.equals(userName, subscription.getUserName())
				|| !Objects.equals(password, subscription.getPassword())) {
			println("user name and password doesn't match with the data in the subscription.");
			throw new HSCException("Authentication failed");
		}

		mSubscriptions.remove(integer);
		String key = subscription.getEventKey();
		Vector list = (Vector) mEvents.get(key);

		list.removeElement(subscription);

		if (list.size() == 0) {
			mEvents.remove(key);
			// The same getServerSub call then produces an unsubscribe request, with the
			// subscription flag set to false.
			subscription.setSubscription(false);

			try {
				if ((subscription.getEventType() != -1)
						&& (subscription.getEventType() != -2)) {
					// If we are unsubscribing, need to release
					// any acknowledgements that are waiting for this
					// subscription
					handleAcknowledge(subscription.getEventKey());

					println("send unsubscribe request to the server");
					mSocket.writeObject(subscription.getServerSub(mPort));
					mLastCommFlag = true;
					println("unsubscribe returned from server");
					mLastCommTime = System.currentTimeMillis();
				}
			} catch (IOException ioe) {
				// A write failure here is only logged; the local tables are already updated and no
				// reconnect is started.
				println(getStackTrace(ioe));
				logException(ioe);
			}
		} else {
			println("the subscription list is not empty, don't need yo unscribe from server.");
		}

		if (mEvents.size() == 0 && mAutoClose) {
			close();
		}
	}

	// ===================================================================================
	public void unsubscribe(int eventType, String objectSelection,
			HSCEventHandler handler) throws HSCException {
		unsubscribe(eventType, objectSelection, handler, mUserName, mPassword);
	}

	// ===================================================================================
	public void unsubscribe(int eventType, String objectSelection,
			HSCEventHandler handler, String userName, String password)
			throws HSCException {

		if (mClosed) {
			return;
		}

		Enumeration enu = mSubscriptions.keys();

		while (enu.hasMoreElements()) {
			Object key = enu.nextElement();
			Object obj = mSubscriptions.get(key);

			if (!(obj instanceof HSCHandlerSubscription)) {
				continue;
			}

			HSCHandlerSubscription sub = (HSCHandlerSubscription) obj;

			if (sub.getEventType() == eventType
					&& (sub.getObjectType() == null || sub.getObjectType()
							.equals(objectSelection))
					&& sub.getHandler() == handler) {

				unsubscribe(((Integer) key).intValue(), userName, password);
			}
		}
	}

	// ===================================================================================
	public void unsubscribe(int eventType, String objectSelection,
			HSCCltEventQueue queue) throws HSCException {
		unsubscribe(eventType, objectSelection, queue, mUserName, mPassword);
	}

	/**
	 * Same matching as the handler form, but it compares the queue by identity and considers only
	 * queue subscriptions.
	 */
	public void unsubscribe(int eventType, String objectSelection,
			HSCCltEventQueue queue, String userName, String password)
			throws HSCException {

		if (mClosed) {
			return;
		}

		Enumeration enu = mSubscriptions.keys();

		while (enu.hasMoreElements()) {
			Object key = enu.nextElement();
			Object obj = mSubscriptions.get(key);

			if (!(obj instanceof HSCQueueSubscription)) {
				continue;
			}

			HSCQueueSubscription sub = (HSCQueueSubscription) obj;

			if (sub.getEventType() == eventType
					&& (sub.getObjectType() == null || sub.getObjectType()
							.equals(objectSelection))
					&& sub.getQueue() == queue) {

				unsubscribe(((Integer) key).intValue(), userName, password);
			}
		}
	}

	// ===================================================================================
	public void close() throws HSCException {
		if (mClosed) {
			System.out.println("already closed");
			return;
		}

		mClosed = true;
		handleAcknowledge(null);

		println("close subscription mgr");
		println(getStackTrace(new Exception()));

		mEvents = null;
		mSubscriptions = null;
		mAuthenticator = null;

		try {
			if (mSocket != null) {
				mSocket.close();
				mSocket = null;
			}
		} catch (Exception e) {
			println(getStackTrace(e));
			logException(e);
			throw new HSCException("Close subscription failed", e);
		}

		try {
			if (mConnMonitor != null) {
				mConnMonitor.close();
			}
		} catch (Exception e) {
			println(getStackTrace(e));
			logException(e);
			throw new HSCException("Close connection monitor failed", e);
		}
	}

	/**
	 * Linear scan of all subscriptions; returns the stored key of the first subscription with the
	 * same credentials, or null if none matches.
	 */
	private String needAuthenticate(String userName, String password) {
		Enumeration enu = mSubscriptions.keys();

		while (enu.hasMoreElements()) {
			Object key = enu.nextElement();
			HSCCltSubscription sub = (HSCCltSubscription) mSubscriptions
					.get(key);

			if (Objects.equals(sub.getUserName(), userName)
					&& Objects.equals(sub.getPassword(), password)) {
				return sub.getAuthKey();
			}
		}

		return null;
	}

	/**
	 * Local event built with the LOST_CONN_EVENT type and stamped with the current time; it is
	 * never sent to the server.
	 */
	public HSCEvent createLostConnEvent() {
		return new HSCEvent(LOST_CONN_EVENT, null, null, null, System
				.currentTimeMillis());
	}

	public HSCEvent createReconnectEvent() {
		return new HSCEvent(RECONNECT_EVENT, null, null, null, System
				.currentTimeMillis());
	}

	/**
	 * Forwards to the error logger given at construction, if one was given; otherwise the
	 * throwable is dropped here.
	 */
	public void logException(Throwable e) {
		if (mErrLogger != null) {
			mErrLogger.logException(e);
		}
	}

	public String getNameSpace() {
		return mNameSpace;
	}

	/**
	 * Configure the cluster subscription management so that the HSC indication
	 * management will communicate with the in-process event indication server
	 * residing inside an indication framework instead of going through socket
	 * pipes via the access fabric.
	 * 
	 * @param evtIndicationServer
	 */
	private static IHSCEventIndicationMgr mEventIndicationSvr = null;

	/**
	 * Static and shared by all managers. It affects later connect and authenticate calls of any
	 * manager whose port is -2. If it is null, such a manager takes the socket path.
	 */
	public static void setIndicationServer(
			IHSCEventIndicationMgr evtIndicationServer) {
		mEventIndicationSvr = evtIndicationServer;
	}

}
