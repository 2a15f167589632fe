/*
 * Runs one background thread that reads line-based event packages from a socket given to
 * setSocket. It joins lines until one holds the package terminator, then sends each finished
 * package by its event type to the handler subscribed under its MTMS and stream id. While no
 * socket is set, the thread parks in wait(). setSocket polls until that park is reached, then
 * stores the socket and calls notify(). Subscriptions sit in a Hashtable guarded by this object's
 * monitor, which addEvent also holds, so handlers run while that monitor is held.
 */
package com.ibm.hsc.client.rmc;

import com.ibm.hsc.common.exceptions.PIHscServerException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Socket;
import java.net.SocketException;
import java.util.Hashtable;

public class PIRmcEventMgr extends Thread {
	/**
	 * Created lazily under the class lock, and the constructor starts the reader thread, so only
	 * one reader thread ever exists.
	 */
	private static PIRmcEventMgr mInstance = null;
	/**
	 * Maps keys of the form mtms*streamId to a PIRmcEventHandler, with at most one handler per
	 * key.
	 */
	private Hashtable mEvQueueHash  = null;
	private boolean m_listening ;

	/**
	 * Counts consecutive end-of-stream reads; once it passes 20, the loop drops the socket.
	 */
	private int m_failCnt =0 ;
	/**
	 * m_inReading is true only while run() is blocked in readLine; m_inWaiting is true while run()
	 * is parked in wait(), and setSocket polls it.
	 */
	private boolean m_inReading=false,m_inWaiting=false;
	private BufferedReader m_In= null;
	private Socket m_Socket = null;
	private PIRmcConnListener m_listener = null;

	private final String FINAL_PKG="###_GOODBYE_###";
	private final String END_PKG="#_ENDPKG_#";
	
	/**
	 * The thread starts before the listener is built, so run() can already be parked when the
	 * listener first hands over a socket.
	 */
	private PIRmcEventMgr(){
		mEvQueueHash = new Hashtable();
		m_listening= true;
		start();		
		try {
			// A listener that fails to build is only printed; the manager keeps running without
			// it.
			m_listener = new PIRmcConnListener (-1, this);
		}catch(Exception e){e.printStackTrace();}
	}
	
	public static synchronized PIRmcEventMgr getInstance(){
		if (mInstance == null){
			mInstance = new PIRmcEventMgr();
		}
		return mInstance;
	}
	
	private String buildKey(String mtms,String streamId ) {
		// For example, mtms "A" and streamId "7" give "A*7", the same key that subscribe,
		// unsubscribe and addEvent use.
		return mtms+"*"+streamId;
	}
	public synchronized void unsubscribeEvent(String streamId,String mtms ){
		String key= buildKey(mtms,streamId);
		TRC("->> removeQueue "+key);
		if (mEvQueueHash==null || mtms==null || streamId==null)return;	
		this.mEvQueueHash.remove(key);
	}
	public synchronized void subscribeEvent(String streamId,String mtms, PIRmcEventHandler handler){
		String key= buildKey(mtms,streamId);
		TRC("->> startEventQueue"+mtms);
		// A second subscription for the same key is ignored, so the first handler stays until
		// unsubscribeEvent removes it.
		if(!this.mEvQueueHash.containsKey(key)) {
			this.mEvQueueHash.put(key,handler);
		}
	}
	private synchronized void addEvent(PIRmcData ev){
		TRC("->> PIRmcEventMgr.addEvent ev="+ev);
		String key =buildKey(ev.getLparMTMS() ,ev.getStreamId());


		PIRmcEventHandler handler = (PIRmcEventHandler)this.mEvQueueHash.get(key);
		// The handler runs on the reader thread while holding this monitor, so a slow handler also
		// holds up subscribe, unsubscribe and setSocket.
		if(handler!=null) handler.handleEvent(ev);
		else TRC("Debug: no rmc event registration for "+key);
	}
		
	//Listener	
	public synchronized void setSocket( Socket s ) throws Exception{
		TRC("->> AddListener Socket ="+s);

		// Replacing a socket closes the old one first.
		if (m_Socket!=null) closeSocket();

		// Waits on this monitor, which releases it so run() can reach its own wait(); it only
		// returns once run() is inside wait().
		while(!m_inWaiting){
			try{wait(2000);}catch(Throwable t){}		
		}
		m_Socket =s;
		// Wakes run(), which loops back, finds m_Socket set and starts reading it.
		notify();		
	}
	public void processEvent (String evData) throws PIHscServerException{
		TRC("processEvent. rawData="+evData);

		PIRmcData event = null;
		int cmdId=0;

		// Only the envelope is parsed here to learn the event type; data that cannot be parsed is
		// traced and dropped.
		try {
			PIRmcData  evlp = new PIRmcData(evData);
			cmdId = evlp.getEventType();
		}catch (Exception e){
			e.printStackTrace(System.out);
			TRC("ERROR: Get Exception. Bad RMC event data!");
			return;
		}
		TRC("processEvent. cmdId="+cmdId);
		switch (cmdId)
		{
		case 610: // migration status event
			// If the specific event fails to parse, the exception leaves processEvent and run()
			// then drops the connection.
			event = new PIRmcMigStatEvent(evData);
			addEvent(event);
			break;		
		case 620: // realtime message event
			event = new PIRmcRTimeMsgEvent(evData);
			addEvent(event);
			break;
		// Types other than 610 and 620 are only warned about and discarded.
		default:
			WARN("Invalid event/data package!");
			break;
		}
		
	}

	private void closeSocket(){
		if (m_Socket==null) return;
		Socket s = m_Socket;		
		// Clearing the field first lets run() find no socket and park on its next pass.
		m_Socket =null;
		try{
			// A socket is closed only while run() is blocked in readLine; closing it makes that
			// read throw a SocketException.
			if (m_inReading){
				this.interrupt();
				s.close();
			}
		}catch(Throwable t){ t.printStackTrace(System.out );}
		m_In = null;
		m_failCnt =0;
	}
	
	public void Finish(){
		TRC("PIRmcEventMgr Finish!");
		closeSocket();
		// The loop exits the next time it checks m_listening.
		m_listening =false;
	}
	
	public void printStatus(){
		TRC("-------- Start Print RMCEventMgr Status");
		TRC("m_listening="+m_listening); 
		TRC("m_failCnt ="+m_failCnt); 		
		TRC(" socket="+m_Socket); 
		
	}
	public void run(){
		TRC("->> PIRmcEventMgr.run()");
		String inMsg ="",evData ="";
		while (m_listening){
			TRC("PIRmcEventMgr.run... start reading");
			try{
				// For example, 21 empty reads in a row raise the count to 21, which closes the
				// socket and resets the count.
				if (this.m_failCnt>20) closeSocket(); 
				// The check and the wait share the monitor, so setSocket's notify cannot slip in
				// between them.
				synchronized (this) {        
					if (m_Socket==null){
						m_inWaiting=true;
						wait();
						m_inWaiting=false;
						continue;
					}
				}

				// A new reader is built on the same socket for each pass.
				m_In = new BufferedReader(new InputStreamReader(m_Socket.getInputStream()));
				evData=""; inMsg="";
				while(true){
					m_inReading=true;
					inMsg = m_In.readLine() ;
					m_inReading=false;
					// null means end of stream; it is counted and the outer loop runs again.
					if (inMsg==null){
						m_failCnt++;
						break;                  
					}else{
						TRC("Get event inMsg="+inMsg);
					}					
					if (isGoodByeMessage(inMsg) ){						
						TRC( "Closing rmc client socket"+ m_Socket);
						closeSocket(); 
						break ;
					}

					// Lines are joined with no separator: "a" then "b#_ENDPKG_#" gives
					// processEvent("ab#_ENDPKG_#").
					if (inMsg.indexOf(END_PKG)>=0){
						evData+= inMsg;
						processEvent(evData);
						evData="";
					}else{
						evData+= inMsg;
					}
					m_failCnt =0;
				}				

			}catch(SocketException se){
				se.printStackTrace(System.out );
				WARN("Got SocketException: "+se.getMessage()  );
				closeSocket();
			}catch( Exception ee){		
				WARN("Got Exception1: "+ee.getMessage()  );
				ee.printStackTrace(System.out );
				closeSocket();		
			}catch(Throwable t) {
				WARN("Got Throwable: "+t.getMessage()  );
				t.printStackTrace(System.out );
				closeSocket();
			}finally{
				m_inReading=false;
				m_inWaiting=false;
			}
		}
		TRC("<<- PIRmcEventMgr.run()");
	} 
	private boolean isGoodByeMessage(String msg){
		if (msg==null) return false;
		// A goodbye line is recognised by its prefix alone.
		return msg.startsWith(FINAL_PKG);	
	}	
	private static void TRC(String s){
		System.out.println(s);
	}
	private static void WARN(String s){
		System.out.println("WARN: PIRmcEventMgr "+s);
	}
	
}
