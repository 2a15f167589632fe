package com.ibm.hsc.indication.server;

import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PIHmcAccessUtils;
import com.ibm.hsc.indication.client.HSCEvent;
import com.ibm.hsc.indication.client.HSCSubscription;
import com.ibm.hsc.indication.client.HSCSubscriptionMgrImpl;
import com.ibm.hsc.indication.client.IHSCEventIndicationMgr;
import com.ibm.hsc.indication.client.IHSCSocket;
import com.ibm.hsc.rep.RCimUtils;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.client.RClientObject;
import com.ibm.hsc.security.HscLoginModule;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMInstance;

public class HSCEventIndicationMgr extends Thread implements IHSCEventIndicationMgr {
	//singleton instance, created by getInstance()
	public static HSCEventIndicationMgr mInstance = null;
	/**
	 * the time when this event indication manager is created.
	 */
	protected long mCreationTime = 0;
	//content: HSCListener object;
	protected Vector /*HSCListener*/ mListeners;
	
	//key: event key string, value: Vector of HSCListener objects
	protected Hashtable mHandlers;

	protected Vector mAuthKeys = null;

  private boolean mTestOnly = false;

  private final SecureRandom mRandom = new SecureRandom();
  
  
  private Hashtable mCltInfo = new Hashtable();
  
  //authKey to userName map
  private Hashtable mUserNames = new Hashtable();
  
	//only one connection listener
  private HSCConnListener mHcl = null;

  public HSCEventIndicationMgr(int port) {
    System.out.println("created HSCEventIndicationMgr");  
    mListeners = new Vector();
	  //
	  // use default Hashtable  
	  //
	  mHandlers = new Hashtable();
    mHcl = new HSCConnListener(this,port);
    
	  mAuthKeys = new Vector();
	  mCreationTime = System.currentTimeMillis();

	  mHcl.start();
	  this.start();
	  
		//create time out monitor
	  new HSCTimeoutMonitor(mListeners).start();		
	  HSCSubscriptionMgrImpl.setIndicationServer(this);
	  
  }

	private void setTestOnly() {
	    mTestOnly = true;
	  }

  public void addListenerSite(HSCListener listener) {
    System.out.println("add listener");  
	  //synchronisation on Listeners
	  mListeners.addElement(listener);
  }

  /**
   * not symchronized, since is called by the same thread
   */
  public void subscribe(HSCSubscription sub, HSCListener listener) {
    String eventKey = listener.subscribe(sub);   
    if (eventKey == null) {
      //the listener cannot handle the subscribe
      return;
    }

    //get listener vector for this event
    Vector lVec = (Vector)mHandlers.get(eventKey);
	  if (lVec == null) {
	    lVec = new Vector();
		  mHandlers.put(eventKey,lVec);
	  }
	  if (lVec.indexOf(listener) == -1) {
		  lVec.addElement(listener);
	  }
    listener.acknowledge(sub);
    
    if (!PMSEventListener.isInitDone()) {
        // DEBUG    
        Time startTime = new Time(System.currentTimeMillis());
        System.out.println("subscribe_SE time=" + startTime.toString());    
	        PMSEventListener PMSL = new PMSEventListener();
        PMSL.start();
        System.out.println("subscribe_NW time=" + startTime.toString());    
	        NWChangeListener NWL = new NWChangeListener();
        NWL.start();
        // DEBUG:    
        Time endTime = new Time(System.currentTimeMillis());
        System.out.println("subscribe_SE/NE End time=" + endTime.toString());    
    }

  }

  /**
   * if the given subscription is null, the whole listener is remove.
   */
  public void unsubscribe(HSCSubscription sub, HSCListener listener) {
    if (sub != null) {
      //remove the listener from the listener list for the given sub
      String eventKey = listener.subscribe(sub);   
      if (eventKey == null) {
      //the listener cannot handle the subscribe
        return;
      }
      unsubscribeEvt(eventKey,listener);
    }
    else {
      //remove the listener from all the subscriptions
      Vector keyVec = listener.getEventKeys();

      for (int i = 0; i < keyVec.size(); i++) {
        unsubscribeEvt((String)keyVec.elementAt(i),listener);
      }
  	  mListeners.removeElement(listener);
      System.out.println("removing listener...... "); 
      listener.printStatus();
  	  String key = listener.getAuthKey();
  	  if (key != null) {
    		String info = (String)mCltInfo.remove(key);
    		System.out.println("removing client " + info);    		 
    		mAuthKeys.remove(key);
  	  }
    }
  }

  private void unsubscribeEvt(String eventKey, HSCListener listener) {
    Vector vec = (Vector)mHandlers.get(eventKey);
    vec.removeElement(listener);
    if (vec.size() == 0) {
      //remove the handler for the event key
      mHandlers.remove(eventKey);
    }
  }


  public void handleEvent(int eventType, String objectType,Object oldRepObject, Object newRepObject, long creationDate) {
    handleEvent(new HSCEvent(eventType, objectType, oldRepObject, newRepObject, creationDate));
	}

    private String getObjectType(Object obj) {
        if (obj == null) {
            return null;
        }
        if (obj instanceof CIMInstance) {
            return ((CIMInstance)obj).getClassName();
        }
        if (obj instanceof RObject) {
            return ((RObject)obj).getRClass().getClassName();
        }
        //for compatiblilty: default is unknow
        return "unknow";
    }
    
    public void sendIndication(int operation, Object cimObject, Object oldObj) {
        handleEvent(operation, getObjectType(cimObject), getRObject(oldObj),
                    getRObject(cimObject), System.currentTimeMillis());
    }
    
    private Object getRObject(Object cimObj) {
        try {
            if (cimObj instanceof CIMInstance) {
                //CIMOM
                return RCimUtils.getInstance().createRObject("root/ibmhscS1_0",(CIMInstance)cimObj);            
            }
            //either already an rObject or null;
            return cimObj;
        }catch (Throwable e) {
            e.printStackTrace();
        }
        
        return null;
    }
    
  /**
   * deliver the given event to all listeners subscribed for its event key.
   */
  public void handleEvent(HSCEvent event) {
    System.out.println("event " + event);  
    String eventKey = event.getEventKey();
    Vector vec = (Vector)mHandlers.get(eventKey);
    if (vec == null || vec.size() == 0) {
      return;
    }
    //clone vector and then deliver event to all this listeners
    vec = (Vector)vec.clone();
    
	System.out.println("deliver event to " + vec.size()+ " listeners");    
	
	// access check once per user name; if the access is denied only a
	// message is logged
	Enumeration e = vec.elements();

    Vector safeUserNames = new Vector();//ok to issue message ( ACL check was done )
    Vector unsafeUserNames = new Vector(); // already issued message
    
	while (e.hasMoreElements()) {
		HSCListener l = (HSCListener) e.nextElement();
		String userName = l.getUserName();
		// if no user name its NON aca and then ok (always in test case)
		// unsafe is only set if ACA
		if (userName == null ||safeUserNames.indexOf(userName) != -1 ) {
			l.deliverEvent(event);
			continue;
		} else if ( unsafeUserNames.indexOf(userName)!= -1
				|| (!accessCheck(userName, event))) {
			System.out.println("access denied for deliver event to "
							+ l.getMId() + " objtype " 
							+ event.getObjectType()  + " evttype "
							+ event.getEventType() 
							);
			if ( unsafeUserNames.indexOf(userName)== -1) {
				//here it is an unsafe user (but also ACA)
				unsafeUserNames.addElement(userName);
			}
			//here we have no way to get message back to client
			continue;
		} else {
			// here it must be ACA and (security) safe
			safeUserNames.addElement(userName);
			l.deliverEvent(event);
		}
	}
  }
  
  private boolean accessCheck( String userName, HSCEvent event) {
	  //
	  // access check
	  //
	  RObject obj = (RObject) event.getNewRObject();
	  RObjectId oid = null;
	  try {
		  oid = obj.getObjectId();
	  } catch (Throwable e1) {
		  e1.printStackTrace();
		  // incorrect /null object; allow it
		  return true;
	  }
	  String resId = PIHmcAccessUtils.getResIdFromROid(oid);

	  if (resId == null) {
			//silently handle non res objects
		    return true;
		  }
    return  HscLoginModule.getAcaClientHandle().IsAssignedResource(userName, "ProvPermission", resId) == 0;
  }
  
  //
  //this method reads subscription from the listener's site and update
  //the event listeners
  public void run() {
        while (true) {
          boolean active = false;
        for (int i=0;i < mListeners.size();i++) {
          HSCListener l =(HSCListener)mListeners.elementAt(i);
          try {
            if (l.isNeedClose()) {
              System.out.println("Client is down");            
                unsubscribe(null,l);
                l.close();
                active = true;
                break;
            }
            HSCSubscription sub = l.readSubscription();
            if (sub != null) {
            	if (!securityCheck(sub)) {
                    System.out.println("indication event authentication failed for " + l.getMId());
            		
            	}
            	else {
            		System.out.println("authenticated");
                    if (sub.isSubscription()) {
        	          subscribe(sub,l);
                    }
                    else {
                      unsubscribe(sub,l);
                  	}
                  	active = true;
                }
            } 
          }catch (Throwable e) {
            try {
              e.printStackTrace(System.out);
              HSCLogUtils.serverLog(e,HSCLogUtils._IndicationClassLogInfo);
              unsubscribe(null,l);
              l.close();
              active = true;
              break;
            }catch (Throwable ie) {
              ie.printStackTrace();
              //nothing we can do here
              break;
            }
          }
        }
        if (!active) {
          try {
            sleep (5*1000);
          }catch (Throwable e1) {
            e1.printStackTrace();
          }
        }
      }
  }

  private boolean securityCheck(HSCSubscription sub) {
    if (mTestOnly) {
      return true;
    }
  	
  	if (mAuthKeys.indexOf(sub.getAuthKey()) == -1) {
  		return false;
  	} 
  	return true;
  	
  }

  public synchronized String getAuthKey(String hostName, long creationTime, String information, String userName) {

  	String authKey =createAuthKey(hostName,creationTime);
  	if (authKey == null) {
  		return "";
  	}
  	//to be sure that the vector only contains unique elements
  	mAuthKeys.indexOf(authKey);
	if (mAuthKeys.indexOf(authKey) == -1) {
	  	mAuthKeys.addElement(authKey);
  		information = "hostName: " + hostName +
  		"\nClient CreationTime: " + new Timestamp(creationTime) + 
  		"\n" + information;
  		System.out.println("add new client clientInfo: " + information);
  		mCltInfo.put(authKey,information);
        if (userName != null) {
          mUserNames.put(authKey,userName);
        }
  	}
  	return authKey;
  }  
	String getUserName(String authKey) {
    return (String)mUserNames.get(authKey);   
  }
  
  private String createAuthKey(String hostName, long creationTime) {
  	hostName = hostName + "." + mCreationTime + "." + creationTime + "." + new BigInteger(130, mRandom).toString(32);
  	return hostName;
  }

  public boolean eventHasSubscription(int eventType) {
    Enumeration keys = mHandlers.keys();
    String search = "" + eventType + "-";
    while (keys.hasMoreElements()) {
      String key = (String)keys.nextElement();
      if (key.startsWith(search)) {
        //this is true if there is at least one object type that has some subscriptions
        return true;
      }     
    }
    return false;
  }
  public static synchronized HSCEventIndicationMgr getInstance()
  {
  		if ( mInstance == null) {
  			mInstance = new HSCEventIndicationMgr(-1);
  		}
		return mInstance;
  }
  public void printStatus() 
  {
	  System.out.println("-------- Start Print Indication Server Status .......");
      for (int i=0;i < mListeners.size();i++) {
          HSCListener l =(HSCListener)mListeners.elementAt(i);
          System.out.println("-------- Begin Indication Listener Status");
          l.printStatus();
          String key = l.getAuthKey();
          if (key != null) {
            String info = (String)mCltInfo.get(key);
            System.out.println("Client Info: " + info);
          }
          System.out.println("-------- End Indication Listener Status");
      }
      System.out.println("-------- End Print Indication Server Status --------------------");
  }
  public Object convertToRClientObject(Object o)
  {
  	if (o instanceof RObject) {
  		RClientObject ret = null;
		try {
			ret = ((RObject)o).toRClientObject();
		} catch (RException e) {
		    System.out.println("Got exception, e: "+ e);
		    e.printStackTrace();
		}
	    return ret;
  	}
  	return o;
  }

  public void addListenerSite(IHSCSocket socket){
    addListenerSite(new HSCListener(socket));
  }

  public void close() {
    System.out.println("Closing indication server for HMC reboot");
    mHcl.close();
    for (int i=0;i < mListeners.size();i++) {
        HSCListener l =(HSCListener)mListeners.elementAt(i);
        try {
          l.close();
        }
        catch (Throwable e) {
          e.printStackTrace(System.out);
        }
    }
    

  }
  public static void main(String [] argv){
    if (argv.length < 4) {
      System.out.println("Usage:");
      System.out.println("java -Djavax.net.ssl.keyStore=/usr/websm/codebase/SM.prikr -Djavax.net.ssl.keyStorePassword=<password>" +
              " -DcimomConfigFile=/opt/hsc/data/cimomcfg.properties " +
              "com.ibm.hsc.cim.provider.rs6k.indication.server.HSCEventIndicationMgr server_port event_source_object_type {event_types}");
      return;
    }
    try {
    HSCEventIndicationMgr eim = new 
        HSCEventIndicationMgr(Integer.parseInt(argv[0]));
    eim.setTestOnly();

    long lc = 0;
    while (true) {
    	for (int i = 2;i < argv.length;i++) {
    		eim.handleEvent(Integer.parseInt(argv[i]),argv[1],"oldstring***************************************************************************************************************" + lc,"newstring***************************************************************************************************************************************************************" + lc,System.currentTimeMillis());
    	}
    	lc++;
    	if ((lc % 1000) == 0) {
    		System.gc();
    	}
    }
    }catch (Exception e) {
      e.printStackTrace();
      HSCLogUtils.serverLog(e,HSCLogUtils._IndicationClassLogInfo);
    	return;
    }
  }
}
