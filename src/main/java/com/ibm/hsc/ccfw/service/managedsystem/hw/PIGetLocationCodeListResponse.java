package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.client.PILEDDataBean;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.GetLocationCodeListRequestType;
import com.ibm.hwmca.p.service.managedsystem.hw.GetLocationCodeListResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.GetLocationCodeListResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.GetLocationCodeListResponseStatus;
import com.ibm.hwmca.p.service.managedsystem.hw.IdentifyIndicatorState;
import com.ibm.hwmca.p.service.managedsystem.hw.IndicatorPresenceFlag;
import com.ibm.hwmca.p.service.managedsystem.hw.LocationCodeList;
import com.ibm.hwmca.p.service.managedsystem.hw.LocationCodeStructure;
import com.ibm.hwmca.p.service.managedsystem.hw.ResourceConcurrencyFlag;
import com.ibm.hwmca.p.service.managedsystem.hw.ResourcePresenceFlag;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

public class PIGetLocationCodeListResponse implements GetLocationCodeListResponse {

    private PIGetLocationCodeListResponseData responseData = null;
    private PIGetLocationCodeListResponseStatus responseStatus = null;

    private static final String SYSTEM_TAG = "sys";
    private static final String ENCLOSURE_TAG = "encl";

    /**
     * Data is built only when the status reports success; otherwise the response carries null
     * data. Request types that need a location code throw IllegalArgumentException when it is
     * null.
     */
    static PIGetLocationCodeListResponse parse(GetLocationCodeListRequestType requestType,
            String locationCode, PILEDDataBean pILEDDataBean, Short statusCode) {

        PIGetLocationCodeListResponseStatus responseStatus =
                new PIGetLocationCodeListResponseStatus(requestType, locationCode, statusCode);

        PIGetLocationCodeListResponseData responseData = null;
        if (responseStatus.commandCompletedSuccessfully()) {

            if (requestType.equals(GetLocationCodeListRequestType.ALL_SYSTEM_LOCATION_CODES)
                    || requestType.equals(GetLocationCodeListRequestType.ENCLOSURES_ONLY)) {
                //
                // Special case: all system location codes
                // ENCLOSURES_ONLY is handled here as well.
                //
                responseData =
                        getAllEnclosuresResponseData(pILEDDataBean, requestType
                                .equals(GetLocationCodeListRequestType.ENCLOSURES_ONLY));
            } else if (requestType
                    .equals(GetLocationCodeListRequestType.SPECIFIED_ENCLOSURE_AND_DESCENDANTS)) {
                //
                // Special case: return the specified enclosure and children
                //
                if (locationCode != null) {
                    responseData = getEnclosureResponseData(pILEDDataBean, locationCode);
                } else {
                    throw new IllegalArgumentException(
                            "A location code must be specified for  GetLocationCodeListRequestType = "
                                    + requestType);
                }
            } else if (requestType
                    .equals(GetLocationCodeListRequestType.SPECIFIED_LOCATION_CODE)) {
                //
                // Special case: specified location code
                //
                if (locationCode != null) {
                    responseData = getLocationResponseData(locationCode, pILEDDataBean);
                } else {
                    throw new IllegalArgumentException(
                            "A location code must be specified for  GetLocationCodeListRequestType = "
                                    + requestType);
                }
            } else if (requestType.equals(GetLocationCodeListRequestType.SYSTEM_LOCATION_CODE)) {
                //
                // Special case: SYSTEM ONLY
                //
                responseData = getSystemResponseData(pILEDDataBean);
            } else {
                throw new IllegalArgumentException("Unsupported GetLocationCodeListRequestType = "
                        + requestType);
            }
        }

        return new PIGetLocationCodeListResponse(responseStatus, responseData);
    }

    public PIGetLocationCodeListResponse(PIGetLocationCodeListResponseStatus responseStatus,
            PIGetLocationCodeListResponseData responseData) {
        super();
        this.responseStatus = responseStatus;
        this.responseData = responseData;
    }

    public GetLocationCodeListResponseData getResponseData() {

        return this.responseData;
    }

    public GetLocationCodeListResponseStatus getResponseStatus() {
        return this.responseStatus;
    }

    public boolean commandCompletedSuccessfully() {

        return this.responseStatus.commandCompletedSuccessfully();
    }

    /**
     * Reports the location code list command name.
     */
    public FspCommandName getCommandName() {
        return GetLocationCodeListResponse.COMMAND_NAME;
    }
    
    /** 
     * {@inheritDoc}
     */
    public Map traceObjectAttributes() {
        Map traceAttributesMap = new LinkedHashMap();
        
        traceAttributesMap.put("responseStatus", this.responseStatus);
        traceAttributesMap.put("responseData", this.responseData);
        
        return traceAttributesMap;        
    }

    /**
     * The bean arrays are parallel: index i of enclosures, location codes, CCINs, LED states and
     * LED status describe one entry. The loop is bounded by the enclosures array, so a shorter
     * companion array throws ArrayIndexOutOfBoundsException.
     */
    private static PIGetLocationCodeListResponseData getLocationResponseData(String locationCode,
            PILEDDataBean response) {

        PIGetLocationCodeListResponseData returnValue = null;

        String[] enclosures = null;

        enclosures = response.getEnclosures();

        // Retrieve the Array of location codes from the returned response.
        String[] locationCodes = null;

        locationCodes = response.getLocationCodes();

        // Retrieve the Array of CCINs from the returned response.
        String[] cciNs = null;

        cciNs = response.getCCINs();

        // Retrieve the Resource Status Array from the returned response.
        Integer[] ledStatus = null;
        ledStatus = response.getLEDStatus();

        // Retrieve the Indicator State Array from the returned response.
        Integer[] ledStates = null;

        ledStates = response.getLEDStates();


        // This comparator is built but never passed to anything in this method.
        Comparator comparator = new Comparator() {

            public int compare(Object structureA, Object structureB) {
                return ((LocationCodeStructure) structureA).getLocationCode().compareTo(
                        ((LocationCodeStructure) structureB).getLocationCode());
            }
        };
        PILocationCodeStructure pILocationCodeStructure = null;

        for (int i = 0; i < enclosures.length; i++) {

            PILocationCodeStructure locationCodeStructure = getLocationCodeStructure(
                    locationCodes[i], cciNs[i], ledStates[i], ledStatus[i]);

            // The last matching entry wins if a location code repeats; if none matches, the list
            // is built with a null structure.
            if (locationCode.equals(locationCodeStructure.getLocationCode())) {
                pILocationCodeStructure = locationCodeStructure;
            }
        }

        LocationCodeList locationCodeList =
                new LocationCodeList(GetLocationCodeListRequestType.SPECIFIED_LOCATION_CODE,
                        pILocationCodeStructure);

        returnValue = new PIGetLocationCodeListResponseData(locationCodeList);

        return returnValue;
    }

    /**
     * Collects the named enclosure and the non-enclosure entries after it. Collection starts at
     * the match and stops at the next enclosure, so components of following enclosures are not
     * added.
     */
    private static PIGetLocationCodeListResponseData getEnclosureResponseData(
            PILEDDataBean pILEDDataBean, String locationCode) {

        PIGetLocationCodeListResponseData returnValue = null;

        String[] enclosures = null;

        enclosures = pILEDDataBean.getEnclosures();

        // Retrieve the Array of location codes from the returned response.
        String[] locationCodes = null;

        locationCodes = pILEDDataBean.getLocationCodes();

        // Retrieve the Array of CCINs from the returned response.
        String[] cciNs = null;

        cciNs = pILEDDataBean.getCCINs();

        // Retrieve the Resource Status Array from the returned response.
        Integer[] ledStatus = null;
        ledStatus = pILEDDataBean.getLEDStatus();

        // Retrieve the Indicator State Array from the returned response.
        Integer[] ledStates = null;

        ledStates = pILEDDataBean.getLEDStates();


        // Comparator used by the LocationCodeList to sort by location code
        Comparator comparator = new Comparator() {

            public int compare(Object structureA, Object structureB) {
                return ((LocationCodeStructure) structureA).getLocationCode().compareTo(
                        ((LocationCodeStructure) structureB).getLocationCode());
            }
        };
        // The TreeMap orders keys by location code through the comparator, so a null key would
        // throw when compared.
        Map enclosureMap = new TreeMap(comparator);

        PILocationCodeStructure pILocationCodeStructure = null;
        List structureList = new Vector();

        for (int i = 0; i < enclosures.length; i++) {

            PILocationCodeStructure locationCodeStructure = getLocationCodeStructure(
                    locationCodes[i], cciNs[i], ledStates[i], ledStatus[i]);

            //
            // If an enclosure is found that matches then start adding following
            // structures to the structures.
            //
            if ((enclosures[i].equals(ENCLOSURE_TAG))) {

                if (locationCodeStructure.getLocationCode().equals(locationCode)) {
                    pILocationCodeStructure = locationCodeStructure;

                } else if (pILocationCodeStructure != null) {
                    break;
                }
            } else {
                if (pILocationCodeStructure != null) {
                    structureList.add(getLocationCodeStructure(locationCodes[i], cciNs[i],
                            ledStates[i], ledStatus[i]));
                }
            }
        }

        // If no enclosure matched, the map is left empty.
        if (pILocationCodeStructure != null) {
            enclosureMap.put(pILocationCodeStructure, structureList
                    .toArray(new PILocationCodeStructure[0]));
        }
        LocationCodeList locationCodeList = new LocationCodeList(enclosureMap);

        returnValue = new PIGetLocationCodeListResponseData(locationCodeList);

        return returnValue;
    }

    /**
     * Returns the first entry tagged "sys"; with none, the list holds a null structure.
     */
    private static PIGetLocationCodeListResponseData getSystemResponseData(
            PILEDDataBean response) {
        PIGetLocationCodeListResponseData returnValue = null;

        String[] enclosures = null;

        enclosures = response.getEnclosures();

        // Retrieve the Array of location codes from the returned response.
        String[] locationCodes = null;

        locationCodes = response.getLocationCodes();

        // Retrieve the Array of CCINs from the returned response.
        String[] cciNs = null;

        cciNs = response.getCCINs();

        // Retrieve the Resource Status Array from the returned response.
        Integer[] ledStatus = null;
        ledStatus = response.getLEDStatus();

        // Retrieve the Indicator State Array from the returned response.
        Integer[] ledStates = null;

        ledStates = response.getLEDStates();


        PILocationCodeStructure systemStructure = null;

        for (int i = 0; i < enclosures.length; i++) {

            PILocationCodeStructure locationCodeStructure = getLocationCodeStructure(
                    locationCodes[i], cciNs[i], ledStates[i], ledStatus[i]);

            //
            // Stop at the first system entry.
            //
            if ((enclosures[i].equals(SYSTEM_TAG))) {

                systemStructure = locationCodeStructure;
                break;

            }

        }

        LocationCodeList locationCodeList =
                new LocationCodeList(GetLocationCodeListRequestType.SYSTEM_LOCATION_CODE,
                        systemStructure);

        returnValue = new PIGetLocationCodeListResponseData(locationCodeList);


        return returnValue;
    }

    /**
     * Walks the parallel arrays in order: "sys" entries become the system structure, "encl"
     * entries open a new enclosure group, and any other entry is a component of the current
     * enclosure. When systemIsNotWanted is true, "sys" entries fall through to the last branch and
     * are collected as components.
     */
    private static PIGetLocationCodeListResponseData getAllEnclosuresResponseData(
            PILEDDataBean response, boolean systemIsNotWanted) {

        PIGetLocationCodeListResponseData returnValue = null;

        String[] enclosures = null;

        enclosures = response.getEnclosures();

        // Retrieve the Array of location codes from the returned response.
        String[] locationCodes = null;

        locationCodes = response.getLocationCodes();

        // Retrieve the Array of CCINs from the returned response.
        String[] cciNs = null;

        cciNs = response.getCCINs();

        // Retrieve the Resource Status Array from the returned response.
        Integer[] ledStatus = null;
        ledStatus = response.getLEDStatus();

        // Retrieve the Indicator State Array from the returned response.
        Integer[] ledStates = null;

        ledStates = response.getLEDStates();


        // Comparator used by the LocationCodeList to sort by location code
        Comparator comparator = new Comparator() {

            public int compare(Object structureA, Object structureB) {
                return ((LocationCodeStructure) structureA).getLocationCode().compareTo(
                        ((LocationCodeStructure) structureB).getLocationCode());
            }
        };
        Map enclosureMap = new TreeMap(comparator);

        PILocationCodeStructure systemStructure = null;
        PILocationCodeStructure enclosureStructure = null;
        List structureList = new Vector();

        for (int i = 0; i < enclosures.length; i++) {

            PILocationCodeStructure locationCodeStructure = getLocationCodeStructure(
                    locationCodes[i], cciNs[i], ledStates[i], ledStatus[i]);

            //
            // Entries following an enclosure are collected as its components.
            //
            if ((enclosures[i].equals(SYSTEM_TAG)) && !systemIsNotWanted) {
                systemStructure = locationCodeStructure;

            } else if ((enclosures[i].equals(ENCLOSURE_TAG))) {

                // Start getting the component structure for the new enclosure.
                if (enclosureStructure == null || locationCodeStructure.equals(enclosureStructure)) {
                    enclosureStructure = locationCodeStructure;

                } else {
                    // The previous enclosure is stored only when a different enclosure starts; the
                    // last one is stored after the loop.
                    enclosureMap.put(enclosureStructure, structureList
                            .toArray(new PILocationCodeStructure[0]));
                    enclosureStructure = locationCodeStructure;
                    structureList = new Vector();
                }

            } else {

                // Components seen before any enclosure are stored under a null key by the final
                // put.
                structureList.add(getLocationCodeStructure(locationCodes[i], cciNs[i],
                        ledStates[i], ledStatus[i]));
            }

        }

        // Add the last enlcosure and its components to the map.
        enclosureMap.put(enclosureStructure, structureList
                .toArray(new PILocationCodeStructure[0]));
        LocationCodeList locationCodeList = new LocationCodeList(systemStructure, enclosureMap);

        returnValue = new PIGetLocationCodeListResponseData(locationCodeList);

        return returnValue;
    }

    /**
     * This method converts the data to the Structures needed that can be put
     * into a LocationCodeList.
     * 
     * @param locationCode
     *        This is the location code of the resource that the structure is
     *        for.
     * @param cciN
     *        This is the CCINwhich can be used to identify the resource that
     *        the structure is for.
     * @param ledState
     *        This is the value which is used to build the
     *        IdentifyIndicatorState value for the structure.
     * @param ledStatus
     *        This is the Resource Status information that is used to build the
     *        ResourceStatusFlags for the structure.
     * @return a LocationCodeStructure built from the parameters being passed.
     */
    private static PILocationCodeStructure getLocationCodeStructure(String locationCode,
            String cciN, Integer ledState, Integer ledStatus) {

        IdentifyIndicatorState state = getIndicatorState(ledState);
        PIResourceStatusFlags flags = getResourceStatusFlags(ledStatus);

        return new PILocationCodeStructure(cciN, flags, state, locationCode);
    }

    /**
     * Converts Ingeter value to an instance of the IdentifyIndicatorState enum.
     * 
     * @param ledState
     *        This is the Integer value of the LED state.
     * @return An instance of the IdentifyIndicatorState, built based on the
     *         value passed in.
     */
    private static IdentifyIndicatorState getIndicatorState(Integer ledState) {

        IdentifyIndicatorState state = null;
        // Only 0 and 1 map to known states; any other value is UNKNOWN. A null value throws
        // NullPointerException on unboxing.
        switch (ledState.intValue()) {

            case 0:
                state = IdentifyIndicatorState.INDICATOR_OFF;
                break;
            case 1:
                state = IdentifyIndicatorState.IDENTIFY;
                break;
            default:
                state = IdentifyIndicatorState.UNKNOWN;
                break;
        }
        return state;
    }

    /**
     * Converts the value being passed in into an instance of the
     * PIResourceStatusFlags structure.
     * 
     * @param ledStatus
     *        Resource Status information.
     * @return An instance of the PIResourceStatusFlags structure.
     */
    private static PIResourceStatusFlags getResourceStatusFlags(Integer ledStatus) {

        // Masks split the status value into two-bit fields: 192 keeps bits 7 and 6, 48 keeps bits
        // 5 and 4, and 12 keeps bits 3 and 2. For example, 0xF4 gives 192, 48 and 4. The lowest
        // two bits are ignored.
        ResourcePresenceFlag presence =
                ResourcePresenceFlag.valueOf((ledStatus.intValue() & 192));
        ResourceConcurrencyFlag concurrency =
                ResourceConcurrencyFlag.valueOf(ledStatus.intValue() & 48);
        IndicatorPresenceFlag indPresence =
                IndicatorPresenceFlag.valueOf(ledStatus.intValue() & 12);

        return new PIResourceStatusFlags(presence, concurrency, indPresence);
    }

}
