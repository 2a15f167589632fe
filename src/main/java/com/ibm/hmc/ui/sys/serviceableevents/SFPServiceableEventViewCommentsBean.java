/*
 * Gathers a problem's comments in the constructor and, in prepare(), joins them into one read-only
 * text block for the panel. The constructor looks up the problem by key and keeps its comment
 * list. prepare() then formats each entry and stores the result through setComments, which the
 * panel reads with getComments. prepare() needs the user task manager for its locale, so it runs
 * after the bean is attached to a task. save, load and verifyChanges do nothing.
 */
package com.ibm.hmc.ui.sys.serviceableevents;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.xfw.pa.util.CeComment;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

public class SFPServiceableEventViewCommentsBean extends SFPBean {

	/**
	 * Joined text shown on the panel; stays null until prepare() runs.
	 */
	private String m_sComments;
	/**
	 * The problem's comment list, read once at construction; it may be null.
	 */
	private List comments;
	

	/**
	 * Trace identifier, debug.
	 */
	private static final String TRACE_MASKD="JSEVENTD";
	/**
	 * Trace identifier, functional calls.
	 */
	private static final String TRACE_MASKF="JSEVENTF";
	/**
	 * Trace identifier, temporary and debug use only.
	 */
	private static final String TRACE_MASKT="JSEVENTT";

	// the indentifier for the problem
	private String problemKey = null;

	// the .auiml file for this bean
	public static final String RESOURCE_NAME = "com.ibm.hmc.ui.sys.serviceableevents.res.SFPServiceableEventViewCommentsAuiml";
	public static final String PANEL_NAME = "SFPServiceableEventViewComments"; 

	public SFPServiceableEventViewCommentsBean(String problemKey, boolean qualBeanName, boolean manageErrors) throws SFPException {
		super(qualBeanName, manageErrors);
		if(Trace.LEVEL>=1)
		{
			Trace.trace(TRACE_MASKT,"->SFPServiceableEventViewCommentsBean.c-tor()"+
				" problem key is "+problemKey);
		}		
		this.problemKey = problemKey;
		// The comments are fetched only here, so the panel shows them as they were when this bean
		// was built.
		comments = SelectServiceableEvent.getProblem(problemKey).getCeComments();
		if(Trace.LEVEL>=1)
		{
			Trace.trace(TRACE_MASKT,"<-SFPServiceableEventViewCommentsBean.c-tor()");
		}
	}
	
	/**
	 * identifies the problem this panel relates to
	 * @return the identifier, or null if there is none
	 */
	public String getProblemKey()
	{
		return problemKey;
	}

	public String getComments() {
		return m_sComments;
	}

	public void setComments(String comments) throws IllegalUserDataException {
		m_sComments = comments;
	}

	/**
	 * @see SFPBean#load()
	 */
	public void load() {
	}
	
	public Capabilities getCapabilities()
	{
		return null;
	}

	/**
	 * @see SFPBean#verifyChanges()
	 */
	public void verifyChanges() throws com.ibm.ui.framework.IllegalUserDataException
	{
	}
	
	public void save() {
	}
	
	/**
	 * Prepares the bean by building the comments text from the problem's comments.
	 */
	public void prepare() {
		if(Trace.LEVEL>=1)
		{
			Trace.trace(TRACE_MASKT,"->SFPServiceableEventViewCommentsBean.prepare()");
		}

		// A null list counts as zero comments, which leaves the shown text empty.
		int count = comments == null?0:comments.size();
		if(Trace.LEVEL>=1)
		{
			Trace.trace(TRACE_MASKT,"->SFPServiceableEventViewCommentsBean.prepare()"+
					" adding "+count+" comments.");
		}
		StringBuffer buf = new StringBuffer();
		// Uses medium date and time styles in the user's locale, so the same timestamp reads
		// differently in each locale.
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, 
				   DateFormat.MEDIUM, 
				   this.getUserTaskManager().getLocale());
				   
		for(int i = 0; i < count;++i)
		{
			CeComment comment =  (CeComment)comments.get(i);
			if(comment!=null)
			{
				// A dashed line goes before every entry except the one at index 0.
				if(i>0)
				{
					buf.append(
							"\n------------------------------------------------------\n");
				}
				
				buf.append(comment.getCeName());
				long timestamp = comment.getCeCommentTimeStamp();
				
				// A timestamp of zero or less is left out: for example, name "X" with timestamp 0
				// gives "X", a newline, then the comment text.
				if(timestamp>0)
				{
					buf.append(" (");
					buf.append(df.format(new Date(timestamp)));
					buf.append(')');
				}
				buf.append('\n');
				buf.append(comment.getCeComment());
			}
		}
		
		setComments(buf.toString());
		this.setTitle();
		if(Trace.LEVEL>=1)
		{
			Trace.trace(TRACE_MASKT,"<-SFPServiceableEventViewCommentsBean.prepare()");
		}
	}
	
	/**
	 * @see SFPBean#getPanelName()
	 */
	public String getPanelName() {
		return PANEL_NAME;
	}

}
