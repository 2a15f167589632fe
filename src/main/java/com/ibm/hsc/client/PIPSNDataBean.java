/*
 * Carries the result of a PSN data call: a status, an optional version, a record count, a record
 * size and an array of network data records. The six-argument constructor stores the array as
 * collect records when methodName is "CollectPSNData", or as validate records when it is
 * "ValidatePSNData". The status-only constructor leaves both arrays empty. Callers read a count
 * and then fetch one record per switch index. The key list is empty and the keyed toString returns
 * null, so toString() yields "[null]".
 */
package com.ibm.hsc.client;

import com.ibm.hsc.fsp.cmdhelpers.BpcNDSRecord;
import com.ibm.hsc.fsp.cmdhelpers.BpcValidateNDSRecord;

import org.snia.wbem.cim.UnsignedInt16;

public class PIPSNDataBean extends PIDataBean 
{
        private UnsignedInt16 version;
        private UnsignedInt16 numNDS;
        private UnsignedInt16 ndsSize;
        private UnsignedInt16 status;
        
        private Object[] networkDataStruct;
        private Object[] networkDiagnosticStruct;
        
        
        static String[] keys = new String[]{
        };
   
        public PIPSNDataBean()
        {
                super( keys );
        }
        
        
        public PIPSNDataBean( Object[] networkDataStruct,
                UnsignedInt16 version, 
                UnsignedInt16 ndsNum, 
                UnsignedInt16 ndsSize, 
                String methodName,                
                UnsignedInt16 status
                )
                
        {
                super( keys );
               // Only the matching array is set and the other stays null, so calling the other
               // count or lookup method throws NullPointerException. A methodName matching neither
               // name leaves both arrays null, and a null methodName throws here.
               if(methodName.equals("CollectPSNData"))              
                this.networkDataStruct = networkDataStruct;
                else if(methodName.equals("ValidatePSNData"))       
                this.networkDiagnosticStruct = networkDataStruct;
                
                this.version = version;
                this.numNDS = ndsNum;
                this.ndsSize = ndsSize;   
                this.status = status;  
                // This print calls toString on version, ndsSize, status and numNDS, so none of
                // them may be null.
                System.out.println("BPC: PIPSNDataBean result---------- "+ this.version.toString() + " " 
                    + this.ndsSize.toString() + " " 
                    + this.status.toString() + " "
                    + this.numNDS.toString()                                                               
                );
        }
        
        
        public PIPSNDataBean( 
    UnsignedInt16 status 
    ) 
        {
                super( keys );
                this.status = status;
                System.out.println(" BPC: the status is : " + this.status);
    // Empty arrays make both counts 0, so every per-switch lookup takes the null-returning branch.
    networkDataStruct = new Object[0];
    networkDiagnosticStruct = new Object[0];
      version = null;
      numNDS = null;
      ndsSize = null;
        }
        
        
        
        public UnsignedInt16 getStatus()
        {
                return status;
        }                               
        
		public int getNumOfCollectNDS() {
			return networkDataStruct.length;
		}

	public int getNumOfValidateNDS() {
			return networkDiagnosticStruct.length;
		}

        public BpcNDSRecord getCollectNDSForSwitch(int currentSwitch)
        {
		// With 2 records, index 2 gives 2 > 1 and returns null. Only the upper bound is tested, so
		// a negative index reaches the array access.
		if (currentSwitch > (getNumOfCollectNDS() - 1)) {
                        System.err.println(" Network Data Structure for this switch doesn't exists");
                              return null;
                          } else {
                
                // The element is cast to BpcNDSRecord, so the collect array must hold that type.
                return (BpcNDSRecord)(networkDataStruct[currentSwitch]);
			}
               
        }
    
		public BpcValidateNDSRecord getValidateNDSForSwitch(int currentSwitch) {
		
		if (currentSwitch > (getNumOfValidateNDS() - 1)) {
			System.err
					.println(" Network Data Structure for this switch doesn't exists");
			return null;
		} else {
        
            // The element is cast to BpcValidateNDSRecord, so the validate array must hold that
            // type.
            return (BpcValidateNDSRecord)(networkDiagnosticStruct[currentSwitch]);
        }
    }


    @Override
    public String toString()
    {
        return "[" + toString( null, true, "," ) + "]";
    }


    public UnsignedInt16 getVersion()
    {
        return version;
    }


    public UnsignedInt16 getNumNDS()
    {
        return numNDS;
    }


    public UnsignedInt16 getNDSSize()
    {
        return ndsSize;
    }
    

    @Override
    public String toString( String[] keys, boolean returnKeywords, String delimiter )
    {
        return null;
    }
}
