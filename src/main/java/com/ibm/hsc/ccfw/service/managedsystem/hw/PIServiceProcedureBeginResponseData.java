package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.client.PICmDataBean;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.ServiceProcedureBeginResponseData;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * This class represents the repeating list of category and qualifier data returned by PHYP.
 * The list is only filled from the data bean when its return code is 776.
 * NOTE: this class can be considered immutable, as it contains no attributes that can be changed.
 */
public class PIServiceProcedureBeginResponseData implements ServiceProcedureBeginResponseData {
	

	private Short repeatNum = new Short((short)0);
	private Short[] categories = new Short[0];
	private Short[] qualifiers = new Short[0];
	private Short[] serviceType = new Short[0];


	/**
	 * Only return code 776 fills the lists; any other code leaves repeatNum at 0 and the arrays
	 * empty.
	 */
	public PIServiceProcedureBeginResponseData(PICmDataBean pi_cmdb) {
		if(pi_cmdb.getRc()==776)
		{
			// A null repeatNum with return code 776 throws NullPointerException when the arrays
			// are sized on the next line.
			this.repeatNum = pi_cmdb.getRepeatNum();
			this.categories = new Short[repeatNum];
			this.qualifiers = new Short[repeatNum];
			// Categories and qualifiers are paired by index, so both arrays always have repeatNum
			// entries.
			for(int i=0; i<repeatNum; i++)
			{
				this.categories[i] = pi_cmdb.getCategory(i);
				this.qualifiers[i] = pi_cmdb.getQualifier(i);
			}
		}
		
	}

	@Override
	public FspCommandName getCommandName() {
		return COMMAND_NAME;
	}
	@Override
	public int getRepeatNum() {
		return repeatNum.intValue();
	}

	@Override
	public Map traceObjectAttributes() {
		Map map = new LinkedHashMap();
		// The arrays go into the map as is, so a trace shows array identities, not their elements.
		map.put("categories", this.categories);
		map.put("qualifiers", this.qualifiers);
		map.put("repeatNum", this.repeatNum);

		return map;
	}

}
