/*
 * Holds one snapshot of platform IPL parameters and returns it through the getters of
 * GetPlatformIplParametersResponseData. The values live in a nested structure whose public
 * enum-typed fields start as null. There are two ways to fill it: the public constructor copies an
 * existing structure, and the package-private constructor converts the raw unsigned numbers of a
 * PICECDataBean with each enum type's valueOf(int). After construction every getter reads its
 * field from that one structure instance. Trace output is built in two levels: the outer map holds
 * the structure, and the structure lists its own fields.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hwmca.p.service.managedsystem.hw.CecIplAttributes;
import com.ibm.hwmca.p.service.managedsystem.hw.CecIplMajorType;
import com.ibm.hwmca.p.service.managedsystem.hw.CecIplMinorType;
import com.ibm.hwmca.p.service.managedsystem.hw.CecLogicalMemoryBlockSize;
import com.ibm.hwmca.p.service.managedsystem.hw.FspBootAttributes;
import com.ibm.hwmca.p.service.managedsystem.hw.FspBootMajorType;
import com.ibm.hwmca.p.service.managedsystem.hw.FspBootMinorType;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.GetPlatformIplParametersResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.ISeriesFspmOSIplMode;
import com.ibm.hwmca.p.service.managedsystem.hw.PhypIplState;
import com.ibm.hwmca.p.service.managedsystem.hw.PlatformIplSide;
import com.ibm.hwmca.p.service.managedsystem.hw.PlatformIplSpeed;
import com.ibm.hwmca.p.service.managedsystem.hw.PlatformIplSpeedOverride;
import com.ibm.hwmca.p.service.managedsystem.hw.RpaFspmPartitionBootMode;
import com.ibm.hwmca.p.service.managedsystem.hw.SystemOperatingMode;
import com.ibm.hwmca.xfw.service.TraceAware;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

public class PIGetPlatformIplParametersResponseData implements GetPlatformIplParametersResponseData {
	
	/**
	 * The single store behind every getter. It is package-private, so code in this package can
	 * replace it or change its fields after construction, and the getters will report those
	 * changes.
	 */
	PlatformIplParametersStructure platformIplParametersStructure = null;
	
	public PIGetPlatformIplParametersResponseData(PlatformIplParametersStructure pwiParams) {
		// Copies the caller's structure instead of keeping a reference to it, so later assignments
		// to pwiParams' fields do not reach this object. A null argument throws
		// NullPointerException on the first field read inside the copy constructor.
		this.platformIplParametersStructure = new PlatformIplParametersStructure(pwiParams);
	}
	
	/**
	 * The bean must be non-null, because the first getter call would otherwise throw
	 * NullPointerException. Neither logical memory block size field is assigned here, so both
	 * memory block getters return null for objects built by this constructor.
	 */
	PIGetPlatformIplParametersResponseData(PICECDataBean pwiAdminParms) {
		// Only the values present in the bean are converted; missing ones stay null.
		platformIplParametersStructure = new PlatformIplParametersStructure();
		// Each block below follows the same pattern: read the unsigned wrapper, widen it to int
		// with intValue, and pass it to the matching enum's valueOf. The current and next values
		// are read separately, so a bean may supply one without the other.
		UnsignedInt8 platformCurrKeylockPos = pwiAdminParms.getPlatformCurrKeylockPos();
		if (platformCurrKeylockPos != null)
			platformIplParametersStructure.currentSystemOperatingMode = SystemOperatingMode.valueOf(platformCurrKeylockPos.intValue());
		UnsignedInt8 platformNextKeylockPos = pwiAdminParms.getPlatformNextKeylockPos();
		if (platformNextKeylockPos != null)
			platformIplParametersStructure.nextSystemOperatingMode = SystemOperatingMode.valueOf(platformNextKeylockPos.intValue());
		UnsignedInt8 platformCurrIplSide = pwiAdminParms.getPlatformCurrIplSide();
		if (platformCurrIplSide != null)
			platformIplParametersStructure.currentPlatformIplSide = PlatformIplSide.valueOf(platformCurrIplSide.intValue());
		UnsignedInt8 platformNextIplSide = pwiAdminParms.getPlatformNextIplSide();
		if (platformNextIplSide != null)
			platformIplParametersStructure.nextPlatformIplSide = PlatformIplSide.valueOf(platformNextIplSide.intValue());
		UnsignedInt8 platformCurrFspmOsIplMode = pwiAdminParms.getPlatformCurrFspmOsIplMode();
		if (platformCurrFspmOsIplMode != null)
			platformIplParametersStructure.currentISeriesFspmOSIplMode = ISeriesFspmOSIplMode.valueOf(platformCurrFspmOsIplMode.intValue());
		UnsignedInt8 platformNextFspmOsIplMode = pwiAdminParms.getPlatformNextFspmOsIplMode();
		if (platformNextFspmOsIplMode != null)
			platformIplParametersStructure.nextISeriesFspmOSIplMode = ISeriesFspmOSIplMode.valueOf(platformNextFspmOsIplMode.intValue());
		UnsignedInt8 platformCurrIplSpeed = pwiAdminParms.getPlatformCurrIplSpeed();
		if (platformCurrIplSpeed != null)
			platformIplParametersStructure.currentPlatformIplSpeed = PlatformIplSpeed.valueOf(platformCurrIplSpeed.intValue());
		UnsignedInt8 platformNextIplSpeed = pwiAdminParms.getPlatformNextIplSpeed();
		if (platformNextIplSpeed != null)
			platformIplParametersStructure.nextPlatformIplSpeed = PlatformIplSpeed.valueOf(platformNextIplSpeed.intValue());
		UnsignedInt8 platformCurrIplSpeedOverride = pwiAdminParms.getPlatformCurrIplSpeedOverride();
		if (platformCurrIplSpeedOverride != null)
			platformIplParametersStructure.currentPlatformIplSpeedOverride = PlatformIplSpeedOverride.valueOf(platformCurrIplSpeedOverride.intValue());
		UnsignedInt8 platformNextIplSpeedOverride = pwiAdminParms.getPlatformNextIplSpeedOverride();
		if (platformNextIplSpeedOverride != null)
			platformIplParametersStructure.nextPlatformIplSpeedOverride = PlatformIplSpeedOverride.valueOf(platformNextIplSpeedOverride.intValue());
		UnsignedInt16 platformCurrCecIplAttributes = pwiAdminParms.getPlatformCurrCecIplAttributes();
		if (platformCurrCecIplAttributes != null) {
			// Unlike its neighbours, this is a 16-bit wrapper, so its int value can be larger than
			// any 8-bit value.
			int valueRead = platformCurrCecIplAttributes.intValue();
			// Keeps only the low 16 bits before the lookup. For example, 0x12345 becomes 0x2345,
			// while any value from 0 to 65535 passes through unchanged.
			int valueToUse = valueRead & 0xFFFF;
			platformIplParametersStructure.currentCecIplAttributes = CecIplAttributes.valueOf(valueToUse);
		}
		UnsignedInt8 platformCurrCecIplMajorType = pwiAdminParms.getPlatformCurrCecIplMajorType();
		if (platformCurrCecIplMajorType != null)
			platformIplParametersStructure.currentCecIplMajorType = CecIplMajorType.valueOf(platformCurrCecIplMajorType.intValue());
		UnsignedInt8 platformCurrCecIplMinorType = pwiAdminParms.getPlatformCurrCecIplMinorType();
		if (platformCurrCecIplMinorType != null)
			platformIplParametersStructure.currentCecIplMinorType = CecIplMinorType.valueOf(platformCurrCecIplMinorType.intValue());
		UnsignedInt8 platformCurrHypervisorIplState = pwiAdminParms.getPlatformCurrHypervisorIplState();
		if (platformCurrHypervisorIplState != null)
			platformIplParametersStructure.currentPhypIplState = PhypIplState.valueOf(platformCurrHypervisorIplState.intValue());
		UnsignedInt8 platformNextHypervisorIplState = pwiAdminParms.getPlatformNextHypervisorIplState();
		if (platformNextHypervisorIplState != null)
			platformIplParametersStructure.nextPhypIplState = PhypIplState.valueOf(platformNextHypervisorIplState.intValue());
		UnsignedInt8 platformCurrFspmLparBootMode = pwiAdminParms.getPlatformCurrFspmLparBootMode();
		if (platformCurrFspmLparBootMode != null)
			platformIplParametersStructure.currentRpaFspmPartitionBootMode = RpaFspmPartitionBootMode.valueOf(platformCurrFspmLparBootMode.intValue());
		UnsignedInt8 platformNextFspmLparBootMode = pwiAdminParms.getPlatformNextFspmLparBootMode();
		if (platformNextFspmLparBootMode != null)
			platformIplParametersStructure.nextRpaFspmPartitionBootMode = RpaFspmPartitionBootMode.valueOf(platformNextFspmLparBootMode.intValue());

		// The FSP boot attributes are also 16-bit, but their value goes to valueOf without the
		// 0xFFFF mask used for the CEC IPL attributes above.
		UnsignedInt16 currentFspBootAttributes = pwiAdminParms.getPlatformCurrFspBootAttributes();
		if (currentFspBootAttributes != null)
			platformIplParametersStructure.currentFspBootAttributes = FspBootAttributes.valueOf(currentFspBootAttributes.intValue());
		UnsignedInt8 currentFspBootMajorType = pwiAdminParms.getPlatformCurrFspBootMajorType();
		if (currentFspBootMajorType != null)
			platformIplParametersStructure.currentFspBootMajorType = FspBootMajorType.valueOf(currentFspBootMajorType.intValue());
		UnsignedInt8 currentFspBootMinorType = pwiAdminParms.getPlatformCurrFspBootMinorType();
		if (currentFspBootMinorType != null)
			platformIplParametersStructure.currentFspBootMinorType = FspBootMinorType.valueOf(currentFspBootMinorType.intValue());
	}
	
	/**
	 * Each getter from here down returns its field as stored, with no defaulting. A value that the
	 * source never supplied comes back as null, so callers must check for null before use.
	 */
	public SystemOperatingMode getSystemOperatingModeCurrentPowerOn() {
		return platformIplParametersStructure.currentSystemOperatingMode;
	}

	@Override
	public SystemOperatingMode getSystemOperatingModeNextPowerOn() {
		return platformIplParametersStructure.nextSystemOperatingMode;
	}

	public PlatformIplSide getPlatformIplSideCurrentIpl() {
		return platformIplParametersStructure.currentPlatformIplSide;
	}

	@Override
	public PlatformIplSide getPlatformIplSideNextIpl() {
		return platformIplParametersStructure.nextPlatformIplSide;
	}

	public ISeriesFspmOSIplMode getISeriesFspmOSIplModeCurrentPowerOn() {
		return platformIplParametersStructure.currentISeriesFspmOSIplMode;
	}

	@Override
	public ISeriesFspmOSIplMode getISeriesFspmOSIplModeNextPowerOn() {
		return platformIplParametersStructure.nextISeriesFspmOSIplMode;
	}

	public PlatformIplSpeed getPlatformIplSpeedCurrentIpl() {
		return platformIplParametersStructure.currentPlatformIplSpeed;
	}

	@Override
	public PlatformIplSpeed getPlatformIplSpeedNextIpl() {
		return platformIplParametersStructure.nextPlatformIplSpeed;
	}

	public PlatformIplSpeedOverride getPlatformIplSpeedOverrideCurrentIpl() {
		return platformIplParametersStructure.currentPlatformIplSpeedOverride;
	}

	@Override
	public PlatformIplSpeedOverride getPlatformIplSpeedOverrideNextIpl() {
		return platformIplParametersStructure.nextPlatformIplSpeedOverride;
	}

	/**
	 * The CEC IPL attribute, major type and minor type have only current values, with no next-IPL
	 * counterpart in the structure. The FSP boot attribute, major type and minor type further down
	 * are the same.
	 */
	public CecIplAttributes getCecIplAttributesCurrentIpl() {
		return platformIplParametersStructure.currentCecIplAttributes;
	}

	public CecIplMajorType getCecIplMajorTypeCurrentIpl() {
		return platformIplParametersStructure.currentCecIplMajorType;
	}

	public CecIplMinorType getCecIplMinorTypeCurrentIpl() {
		return platformIplParametersStructure.currentCecIplMinorType;
	}

	public PhypIplState getPhypIplStateCurrentIpl() {
		return platformIplParametersStructure.currentPhypIplState;
	}

	@Override
	public PhypIplState getPhypIplStateNextIpl() {
		return platformIplParametersStructure.nextPhypIplState;
	}

	public RpaFspmPartitionBootMode getRpaFspmPartitionBootModeCurrentIpl() {
		return platformIplParametersStructure.currentRpaFspmPartitionBootMode;
	}

	@Override
	public RpaFspmPartitionBootMode getRpaFspmPartitionBootModeNextIpl() {
		return platformIplParametersStructure.nextRpaFspmPartitionBootMode;
	}

	public FspBootAttributes getFspBootAttributesCurrentIpl() {
		return platformIplParametersStructure.currentFspBootAttributes;
	}

	public FspBootMajorType getFspBootMajorTypeCurrentIpl() {
		return platformIplParametersStructure.currentFspBootMajorType;
	}

	public FspBootMinorType getFspBootMinorTypeCurrentIpl() {
		return platformIplParametersStructure.currentFspBootMinorType;
	}

	/**
	 * The memory block size getters only report what the copy constructor brought in. For objects
	 * built from a bean, both this getter and the next one return null.
	 */
	public CecLogicalMemoryBlockSize getCecLogicalMemoryBlockSizeCurrentIpl() {
		return platformIplParametersStructure.currentCecLogicalMemoryBlockSize;
	}

	@Override
	public CecLogicalMemoryBlockSize getCecLogicalMemoryBlockSizeNextIpl() {
		return platformIplParametersStructure.nextCecLogicalMemoryBlockSize;
	}

	/**
	 * Every call throws UnsupportedOperationException, so no caller can use this method to learn
	 * the command name from this object.
	 */
	public FspCommandName getCommandName() {
		throw new UnsupportedOperationException("The 'getCommandName' method is not yet supported."); 
	}

	/**
	 * Puts the whole nested structure under a single key. Its individual fields are listed by the
	 * structure's own traceObjectAttributes, which the structure has because it is TraceAware.
	 */
	public Map traceObjectAttributes() {
		HashMap tempMap = new HashMap();
		tempMap.put("platformIplParametersStructure", platformIplParametersStructure);
		return tempMap;
	}

	/**
	 * A mutable holder with public fields. Each current/next pair describes the value in effect
	 * now and the value set for the next IPL or power-on. Because the class is final and static,
	 * it carries no reference to an outer instance and cannot be subclassed.
	 */
	public final static class PlatformIplParametersStructure
		implements TraceAware {
		
		/**
		 * Leaves every field null so that callers can assign only the values they have.
		 */
		public PlatformIplParametersStructure() {}
		
		/**
		 * Makes a shallow field-by-field copy of all 22 fields. Enum references are shared, not
		 * duplicated. A field added to the class must also be added here, or copies will silently
		 * leave it null.
		 */
		public PlatformIplParametersStructure(PlatformIplParametersStructure pwiParams) {
			this.currentCecIplAttributes = pwiParams.currentCecIplAttributes;
			this.currentCecIplMajorType = pwiParams.currentCecIplMajorType;
			this.currentCecIplMinorType = pwiParams.currentCecIplMinorType;
			this.currentFspBootAttributes = pwiParams.currentFspBootAttributes;
			this.currentFspBootMajorType = pwiParams.currentFspBootMajorType;
			this.currentFspBootMinorType = pwiParams.currentFspBootMinorType;
			this.currentISeriesFspmOSIplMode = pwiParams.currentISeriesFspmOSIplMode;
			this.currentPhypIplState = pwiParams.currentPhypIplState;
			this.currentPlatformIplSide = pwiParams.currentPlatformIplSide;
			this.currentPlatformIplSpeed = pwiParams.currentPlatformIplSpeed;
			this.currentPlatformIplSpeedOverride = pwiParams.currentPlatformIplSpeedOverride;
			this.currentRpaFspmPartitionBootMode = pwiParams.currentRpaFspmPartitionBootMode;
			this.currentSystemOperatingMode = pwiParams.currentSystemOperatingMode;
			this.nextISeriesFspmOSIplMode = pwiParams.nextISeriesFspmOSIplMode;
			this.nextPhypIplState = pwiParams.nextPhypIplState;
			this.nextPlatformIplSide = pwiParams.nextPlatformIplSide;
			this.nextPlatformIplSpeed = pwiParams.nextPlatformIplSpeed;
			this.nextPlatformIplSpeedOverride = pwiParams.nextPlatformIplSpeedOverride;
			this.nextRpaFspmPartitionBootMode = pwiParams.nextRpaFspmPartitionBootMode;
			this.nextSystemOperatingMode = pwiParams.nextSystemOperatingMode;
			this.currentCecLogicalMemoryBlockSize = pwiParams.currentCecLogicalMemoryBlockSize;
			this.nextCecLogicalMemoryBlockSize = pwiParams.nextCecLogicalMemoryBlockSize;
		}
		
		/**
		 * A LinkedHashMap keeps insertion order, so trace lines list the fields in the order they
		 * are put below. The map holds every field except the two logical memory block sizes, so
		 * neither of those ever appears in trace output.
		 */
		public Map traceObjectAttributes() {
			LinkedHashMap tempMap = new LinkedHashMap();
			tempMap.put("currentCecIplAttributes", this.currentCecIplAttributes);
			tempMap.put("currentCecIplMajorType", this.currentCecIplMajorType);
			tempMap.put("currentCecIplMinorType", this.currentCecIplMinorType);
			tempMap.put("currentFspBootAttributes", this.currentFspBootAttributes);
			tempMap.put("currentFspBootMajorType", this.currentFspBootMajorType);
			tempMap.put("currentFspBootMinorType", this.currentFspBootMinorType);
			tempMap.put("currentISeriesFspmOSIplMode", this.currentISeriesFspmOSIplMode);
			tempMap.put("currentPhypIplState", this.currentPhypIplState);
			tempMap.put("currentPlatformIplSide", this.currentPlatformIplSide);
			tempMap.put("currentPlatformIplSpeed", this.currentPlatformIplSpeed);
			tempMap.put("currentPlatformIplSpeedOverride", this.currentPlatformIplSpeedOverride);
			tempMap.put("currentRpaFspmPartitionBootMode", this.currentRpaFspmPartitionBootMode);
			tempMap.put("currentSystemOperatingMode", this.currentSystemOperatingMode);
			tempMap.put("nextISeriesFspmOSIplMode", this.nextISeriesFspmOSIplMode);
			tempMap.put("nextPhypIplState", this.nextPhypIplState);
			tempMap.put("nextPlatformIplSide", this.nextPlatformIplSide);
			tempMap.put("nextPlatformIplSpeed", this.nextPlatformIplSpeed);
			tempMap.put("nextPlatformIplSpeedOverride", this.nextPlatformIplSpeedOverride);
			tempMap.put("nextRpaFspmPartitionBootMode", this.nextRpaFspmPartitionBootMode);
			tempMap.put("nextSystemOperatingMode", this.nextSystemOperatingMode);
			return tempMap;
		}
		
		/**
		 * Every field defaults to null, which stands for a value the source did not supply. The
		 * getters pass that null straight to callers.
		 */
		public SystemOperatingMode currentSystemOperatingMode = null;
		public SystemOperatingMode nextSystemOperatingMode = null;
		public PlatformIplSide currentPlatformIplSide = null;
		public PlatformIplSide nextPlatformIplSide = null;
		public ISeriesFspmOSIplMode currentISeriesFspmOSIplMode = null;
		public ISeriesFspmOSIplMode nextISeriesFspmOSIplMode = null;
		public PlatformIplSpeed currentPlatformIplSpeed = null;
		public PlatformIplSpeed nextPlatformIplSpeed = null;
		public PlatformIplSpeedOverride currentPlatformIplSpeedOverride = null;
		public PlatformIplSpeedOverride nextPlatformIplSpeedOverride = null;
		/**
		 * Only the current value of this attribute is kept. In the bean constructor it is the one
		 * value masked to 16 bits before lookup.
		 */
		public CecIplAttributes currentCecIplAttributes = null;
		public CecIplMajorType currentCecIplMajorType = null;
		public CecIplMinorType currentCecIplMinorType = null;
		public PhypIplState currentPhypIplState = null;
		public PhypIplState nextPhypIplState = null;
		public RpaFspmPartitionBootMode currentRpaFspmPartitionBootMode = null;
		public RpaFspmPartitionBootMode nextRpaFspmPartitionBootMode = null;
		public FspBootAttributes currentFspBootAttributes = null;
		public FspBootMajorType currentFspBootMajorType = null;
		public FspBootMinorType currentFspBootMinorType = null;
		/**
		 * Only the copy constructor fills these two fields. The bean constructor leaves them null,
		 * and the structure's trace map does not list them.
		 */
		public CecLogicalMemoryBlockSize currentCecLogicalMemoryBlockSize = null;
		public CecLogicalMemoryBlockSize nextCecLogicalMemoryBlockSize = null;
	}
}
