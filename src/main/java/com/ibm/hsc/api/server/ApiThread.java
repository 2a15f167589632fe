package com.ibm.hsc.api.server;

import com.ibm.hsc.api.common.ApiTrace;

/**
 * API worker threading pool class 
 * Manages multiple threads in API server for handling API requests <br><br>
 * 
 */
class ApiThread extends Thread {

	private ApiManager m_manager;

	ApiThread(ApiManager manager) {
		m_manager = manager;
		// Starts itself, so constructing it is enough; ApiManager keeps no reference to it.
		start();
	}

	public void run() {
		try {
			// Each pass parks in threadWaiting and then runs one worker. Only an
			// InterruptedException leaves the loop.
			for (;;) {
				m_manager.threadWaiting(this);
			}
		} catch (InterruptedException ex) {
			 ex.printStackTrace(ApiTrace.getOutWriter());
		} finally {
			ApiTrace.TRC("ApiThread: " + this + " died.");
			ApiTrace.TRC("ApiThread: idle number is " + m_manager.getIdleNum());
		}
	}

	//support method: this will run on the thread and works
	void startWorker(ApiWorker worker) {
		try {
			// Runs on this pool thread. Exceptions are caught so the thread goes back to waiting,
			// but an Error still ends it.
			worker.run();
		} catch (Exception ex) {
			ApiTrace.TRC("ApiThread: error running " + worker);
			 ex.printStackTrace(ApiTrace.getOutWriter());
		}

	}

}
