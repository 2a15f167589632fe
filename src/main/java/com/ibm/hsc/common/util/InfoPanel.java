/*
 * Displays an information message through the UI framework. A constructor stores the message,
 * title, caption and optional size, and show() wraps them in an InfoMessagePanelBean, builds
 * layout properties and hands both to a UserTaskManager for the HSCInfo panel.
 */
package com.ibm.hsc.common.util;

import com.ibm.hmc.ui.common.infomessage.InfoMessagePanelBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Properties;

import javax.swing.JFrame;

public class InfoPanel {
	private String _infoMessage = null;
	private String _title = null;
	private String _caption = null;
    private JFrame _parent = null;
    private String _width = null;
    private String _height = null;
 
	
	/**
	 * Sizes are kept as strings because show() splices them straight into the layout property; a
	 * null for either one leaves the dialog at FILL:BOTH alone.
	 */
	public InfoPanel(String infoMessage, String title, String caption, Integer width, Integer height){
		_infoMessage = infoMessage;
		_title = title;
		_caption = caption;
		if(width != null)
		    _width = width.toString();
		if (height != null)
		    _height = height.toString();
		}
	
	public InfoPanel(String infoMessage, String title, String caption, JFrame parent){
		_infoMessage = infoMessage;
		_title = title;
		_caption = caption;
		_parent = parent;
	}
	
	public InfoPanel(String infoMessage, String title, String caption){
		_title = title;
		_infoMessage = infoMessage;
		_caption = caption;
	}
	
	public void show() {
		InfoMessagePanelBean bean = new InfoMessagePanelBean(_infoMessage, _title);//set info message
		Object unusedObject = null;
		bean.load();
		// With no caption, the localized ERROR text from PIHSCCommonBundle followed by " :" is
		// used, so a panel without a caption reads as an error.
		if (_caption == null) {
			String err = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "ERROR", "ERROR");
			bean.setInfoCaption(err + " :");//set a default error message
		}
		else
			bean.setInfoCaption(_caption);
		if (_infoMessage != null)
			bean.setInfoDialog(_infoMessage);
		DataBean[] beans = { bean };

		Properties props = new Properties();
		// Both sizes must be present to set a preferred size; width 400 and height 300 give
		// "OPTIMUM-LENGTH:400;OPTIMUM-SIZE:300;FILL:BOTH".
		if(_width == null || _height == null)
			props.put("@HSCInfo.InfoDIALOG", "FILL:BOTH");
		else
			props.put("@HSCInfo.InfoDIALOG", "OPTIMUM-LENGTH:"+_width+";OPTIMUM-SIZE:" + _height + ";FILL:BOTH");

		try {
			UserTaskManager manager = new UserTaskManager("com.ibm.hmc.ui.common.infomessage.res.InfoAuiml", props, "HSCInfo", beans,
											null,
											null,
											InfoPanel.class.getClassLoader());
			if (_title != null)
				manager.setCaptionText("HSCInfo", _title);
			manager.invoke();
		} catch (TaskManagerException e) {
			// A failure to build or invoke the panel is only printed, so show() returns normally
			// and the caller cannot tell that nothing appeared.
			e.printStackTrace();
		}
	}
}
