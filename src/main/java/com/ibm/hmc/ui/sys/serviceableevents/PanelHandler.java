package com.ibm.hmc.ui.sys.serviceableevents;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;

public abstract class PanelHandler {

	private static final String TRACE_MASKT = "JSEVENTT" ;
	private static final String TRACE_MASKF = "JSEVENTF" ;	
    private static final String TRACE_MASKD = "JSEVENTD" ;
 
	/**
	 * Handles a panel tasklet request: disposes the panel when the request is
	 * disposed or canceled, otherwise refreshes it for a problem key request.
	 * 
	 * @param request the panel tasklet request
	 * @param response used to send panels.
	 * @param tasklet the multi panel tasklet
	 */
	public void service(PanelTaskletRequest request, PanelTaskletResponse response,
			MultiPanelTasklet tasklet) throws TaskletException {

		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "->PanelHandler.service()");		
		// Disposal or cancel removes both the panel and its handler. The bean name must be
		// supplied in the request data as "bean_name".
		if (request.isDisposed() || request.isCanceled()) {
			String bean = (String) request.getData("bean_name");		      
			if (3 <= Trace.LEVEL)
				Trace.trace(TRACE_MASKD, "PanelHandler.service() about to dispose " + bean);								
			response.dispose(bean);
			tasklet.popPanelHandler();
		}
		else { // ProblemKey Refresh Request
			if (request.getData("problem_key") != null) {
				String key = (String) request.getData("problem_key");
			    String beanName =  (String) request.getData("bean_name");
			    // The update carries the bean when one is supplied, otherwise the problem key
			    // string. It goes to the named bean when "bean_name" is present.
			    Object item = key;
			    SFPBean bean = (SFPBean) request.getData("bean");
			    if (bean != null)
			    	item = bean;
				if (2 <= Trace.LEVEL)
					Trace.trace(TRACE_MASKF, "PanelHandler.service() handling refresh request for problem close (key is " + key + " bean is " + beanName + ")");
				if (beanName != null)
					response.update(beanName, item);
				else
					response.update(item);
					
			}
		}
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<-PanelHandler.service()");		
	
	}
}
