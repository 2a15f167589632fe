package com.ibm.hmc.ui.sys.led.attn;

import com.ibm.hmc.ui.sys.common.OPSFMessageText;
import com.ibm.hwmca.fw.util.MsgType;

/**
 * Convenient class to display HTML in scrolling text panels
 */
public class SysAttnLEDMsgText extends OPSFMessageText
{
	public SysAttnLEDMsgText(
					String msg,
					String exp,
					String[] opt,
					MsgType msgType)
	{
		super(msg,exp,opt,msgType);
	}

	public String getMsgText()
	{
		String msgText = super.getMsgText();
		// Text already starting with "<html>" is returned as is, so its markup and line breaks are
		// not wrapped a second time.
		if ( msgText.startsWith("<html>") == false )
		{	// Not HTML so wrap it and turn new lines into line breaks
			// Newlines are replaced after wrapping, so "a\nb" becomes "<html>a<br>b</html>".
			msgText = ("<html>" + msgText + "</html>").replaceAll("\n", "<br>");
		}
		return msgText;
	}

} // class SysAttnLEDMsgText
