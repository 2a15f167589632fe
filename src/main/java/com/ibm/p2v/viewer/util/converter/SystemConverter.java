/*
 * Builds the Properties and Tables that describe a system plan in the viewer, using the HTTP
 * session, the support data store and the system bean. Every method is static: the session
 * supplies the plan name and the PlanMediator, and the data store supplies the description and the
 * audit log. convertSystemProperties splits the system's attributes into two Properties groups.
 * When UtilsConverter.inSPT() is true and the mediator reports a positive watts estimate, it also
 * adds watts and BTU rows. isEstimateAvailable stores its answer in a static flag, so the last
 * call made from any request decides what is_estimateAvailable returns.
 */
package com.ibm.p2v.viewer.util.converter;

import com.ibm.p2v.csdml.data.AuditLog;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.mediator.PlanMediator;
import com.ibm.p2v.viewer.csdmlbeans.system.System;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.MemoryPool;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Partition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.PartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.ProcessorPool;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.SharedProcessorPool;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.SystemProfile;
import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.propertydata.Properties;
import com.ibm.p2v.viewer.propertydata.Property;
import com.ibm.p2v.viewer.session.PlanMediatorContainer;
import com.ibm.p2v.viewer.table.Table;
import com.ibm.p2v.viewer.table.TableRow;
import com.ibm.p2v.viewer.table.TableSortSpec;
import com.ibm.p2v.viewer.table.metadata.VanillaMetaData;
import com.ibm.p2v.viewer.util.MRI;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Utility class used to create Tables and Properties from the given System object.
 */ 
public class SystemConverter 
{
    public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";

    /**
     * Static, so it is shared by every caller. It is overwritten by each isEstimateAvailable call
     * and by set_estimateAvailable.
     */
    private static boolean _estimateAvailable = false;

    public SystemConverter()
    {
    }

    /**
     * Create the Properties describing the plan: its name, its description and
     * the application that last touched it.
     */
    public static Properties convertAbout(HttpServletRequest request, DataStore supportDataStore)
    {
        if( Logging.isLoggable( 2 ) )
        {
            Logging.entry( SystemConverter.class, "convertAbout", request, 2 );
        }
        Properties result = new Properties();
        result.setTextMaxWidth(80);
        HttpSession session = request.getSession();
        // The plan name is read from the "plan" session attribute. If that attribute is absent,
        // the value is null and the property is still added.
        String planName = (String)session.getAttribute( "plan" );
        result.addProperty( new Property(
                MRI.s("SystemPlan"), planName ) );
        result.addProperty( new Property(
                MRI.s("Description"), supportDataStore.getCSDMLDescription()) );
        // The array is read by position as application, version and date; a null result leaves all
        // three properties out.
        String[] values = UtilsConverter.lastTouchedByInfo(supportDataStore, request);
        if (values != null)
        {
            result.addProperty( new Property(
                    MRI.s("Application"), values[0] ) );
            result.addProperty( new Property(
                    MRI.s("Version"), values[1] ) );
            result.addProperty( new Property(
                    MRI.s("Date"), values[2] ) );
        }
        return result;
    }

    /**
     * Create system level Properties objects for each of the properties.
     */
    public static List convertSystemProperties( System system, HttpServletRequest request )
    {
        if( Logging.isLoggable( 2 ) )
        {
            Logging.entry( SystemConverter.class, "convertSystemProperties", system, 2 );
        }
        List result = new ArrayList();

        
        // Text width for the first group; the second group uses 6 less, which is 36.
        int max = 42;
        Properties part1 = new Properties();
        part1.setTextMaxWidth( max );
        result.add( part1 );
        
        String desc = null;
        // Only the first description value is used; a null list leaves the description null.
        if( system.getPropValues_description() != null )
        {
            desc = (String) system.getPropValues_description().get( 0 );
        }
        part1.addProperty( new Property( MRI.s("Description"), desc ));

        MemoryPool memoryPool = system.getChild_MemoryPool();
        // The MemoryPool child, and the ProcessorPool child below, are used without a null check,
        // so the system must have both.
        part1.addProperty( new Property( MRI.s("Memory"), UtilsConverter.Size( memoryPool.getPropValue_size(), memoryPool.getPropValue_size_metric() )));
        
        ProcessorPool procPool = system.getChild_ProcessorPool();

        // build up the string for the processors property
        String str;
        // The configurable count wins over the plain count. If neither is set, an HTML
        // non-breaking space is used so the cell still renders.
        if( procPool.getPropValue_configurable_count() != null )
        {
            str = procPool.getPropValue_configurable_count().toString();
        }
        else if( procPool.getPropValue_count() != null )
        {
            str = procPool.getPropValue_count().toString();
        }
        else
        {
            str = "&nbsp;";
        }
        part1.addProperty( new Property( MRI.s("ActiveProcs"), str));

        // The optional feature rows are added only when set, so the number of properties in each
        // group varies from system to system.
        str = system.getPropValue_processor_feature();
        if( str != null )
        {
            part1.addProperty( new Property(
                    MRI.s("ProcFeature"), str  ));
        }

        str = system.getPropValue_edition_feature();
        if( str != null )
        {
            part1.addProperty( new Property(
                    MRI.s("EditionFeature"), str  ));
        }

        part1.addProperty( new Property(
                MRI.s("AutoStart"), UtilsConverter.YesNo( system.getPropValue_autostart() )));

        Properties part2 = new Properties();
        part2.setTextMaxWidth( max - 6 );
        result.add( part2 );

        part2.addProperty( new Property( MRI.s("Quantity"), system.getPropValue_quantity()));
        part2.addProperty( new Property( MRI.s("MemoryRegSize"), system.getPropValue_mem_region_size()));
        part2.addProperty( new Property( MRI.s("TotalProcs"), system.getPropValue_processor_count()));

        str = system.getPropValue_server_feature();
        if( str != null )
        {
            part2.addProperty( new Property( MRI.s("ServerFeature"), str  ));
        }

        str = system.getPropValue_accelerator_feature();
        if( str != null )
        {
            part2.addProperty( new Property( MRI.s("AccFeature"), str  ));
        }

        if (UtilsConverter.inSPT())
        {
            PlanMediator mediator = getMediator( request );
            // isEstimateAvailable is evaluated last, so it runs only when a mediator exists; it
            // also updates the shared static flag.
            if ((mediator != null) && (system != null) && isEstimateAvailable(mediator, system))
            {
                String est = getWatts( mediator, system );
                Property property = new Property( MRI.s("EnergyEstimate"), est );
                // The watts row is marked "*", and the BTU row below reuses the same label with
                // its name hidden, so it reads as a second line of the same estimate.
                property.setPropertySpecial("*"); 
                part2.addProperty(property);
                est = getBTU( mediator, system );
                property = new Property( MRI.s("EnergyEstimate"), est );
                property.setNoName(true);
                part2.addProperty(property);
            }
        }

        if( Logging.isLoggable( 2 ) )
        {
            Logging.exit( SystemConverter.class, "convertSystemProperties", result, 2 );
        }
        return result;    
    }

    /**
     * Create the System Profile table listing its partition profiles.
     */
    public static Table convertSystemProfile( SystemProfile systemProfile )
    {
    	Table table = null;
        if( Logging.isLoggable( 2 ) )
        {
            Logging.entry( SystemConverter.class, "convertSystemProfile", systemProfile, 2 );
        }
        String desc;
        int index = 0;
        String[] headers = new String[ 2 ];
        headers[ index++ ] = "pprof";
        headers[ index++ ] = "vslots";

       	// The table title joins the label with the profile's name, for example "<label>: Default".
       	desc = MRI.s("SystemProf") + ": " + systemProfile.getPropValue_name();

        VanillaMetaData metaData = new VanillaMetaData( "sysProf", desc );

        index = 0;
        metaData.addColumnHeader( headers[ index++ ], MRI.s("PartProf"), 0, true, 30 );
        metaData.addColumnHeader( headers[ index++ ], MRI.s("VirtSlots"), 1, true, 7 );

        table = new Table( metaData );

        List partProfList = systemProfile.getReferences_PartitionProfile();

        Iterator partProfIt = null;
        // A null reference list leaves the iterator null, and the table is returned with headers
        // but no rows.
        if (partProfList != null)
        {
            partProfIt = partProfList.iterator();
        }

        PartitionProfile partProf;
        while ( ( partProfIt != null ) && ( partProfIt.hasNext() ) )
        {
            // Each reference is resolved to its PartitionProfile, whose parent must be a
            // Partition; the cell then reads "partition / profile".
            partProf  = (PartitionProfile) ( (Reference) partProfIt.next() ).get_systemObject();
            Partition partition = (Partition) partProf.getParent();

            TableRow row = new TableRow( metaData );
            index = 0;
            row.setColumnData( headers[ index++ ], partition.getPropValue_name() + " / " + partProf.getPropValue_name() );
            row.setColumnData( headers[ index++ ], partProf.getPropValue_total_virtual_slots() );
            table.addRow( row );
        }

        if( Logging.isLoggable( 2 ) )
        {
            Logging.exit( SystemConverter.class, "convertSystemProfile", table, 2 );
        }
        return table;
    }

    /**
     * Create Shared Processor Pool Table.
     */
    public static Table convertSharedProcPool( System system )
    {
        if( Logging.isLoggable( 2 ) )
        {
            Logging.entry( SystemConverter.class, "convertSharedProcPool", system, 2 );
        }
        String[] headers = new String[ 4 ];

        int index = 0;
        headers[ index++ ] = "id";
        headers[ index++ ] = "name";
        headers[ index++ ] = "reserved";
        headers[ index++ ] = "max";
  
        index = 0; 
        VanillaMetaData metaData = new VanillaMetaData( "sharedProcPool", MRI.s("SharedProcPool") );
        // The table sorts on the "id" column by default.
        metaData.setDefaultComparator( new TableSortSpec("", "id") );
        metaData.addColumnHeader( headers[ index++ ], MRI.s("ID"), 0, true, 4 );
        metaData.addColumnHeader( headers[ index++ ], MRI.s("Name"), 0, true, 14 );
        metaData.addColumnHeader( headers[ index++ ], MRI.s("Reserved"), 1, true, 8 );
        metaData.addColumnHeader( headers[ index++ ], MRI.s("Maximum"), 1, true, 8 );

        Table table = new Table( metaData );

        String procCnt;
        String maxSize;
        String data;
        List pools = system.getChildren_SharedProcessorPool();
        // A null pool list gives an empty table.
        for( int i = 0; (pools != null) && (i < pools.size()); i++ )
        {
            SharedProcessorPool currentObj = (SharedProcessorPool) pools.get( i );
            TableRow row = new TableRow( metaData );
            Integer id = currentObj.getPropValue_pool_id();
            // Pools without an id are skipped entirely.
            if (id != null)
            {
	            // The reserved count keeps its float text, so 1.5 shows as "1.5". The maximum
	            // count is truncated by intValue, so 2.9 shows as "2".
	            Float cnt = currentObj.getPropValue_reserved_count();
	            if( cnt != null )
	            {
	                procCnt = cnt.toString();
	            }
	            else
	            {
	                procCnt = "";
	            }
	            cnt = currentObj.getPropValue_maximum_count();
	            if( cnt != null )
	            {
                    maxSize = Integer.toString(cnt.intValue());
	            }
	            else
	            {
	                maxSize = "";
	            }
	
	            // the default pool shows no counts
	            if (id.intValue() == 0)
	            {
	            	procCnt = "*";
	            	maxSize = "*";
	            }

	            index = 0;
	            
	            row.setColumnData( headers[ index++ ], id.toString() );
	            // Name
	            data = currentObj.getPropValue_name();
	            row.setColumnData( headers[ index++ ], data );
	            row.setColumnData( headers[ index++ ], procCnt );
	            row.setColumnData( headers[ index++ ], maxSize );
	
	            table.addRow( row );
            }
        }

        if( Logging.isLoggable( 2 ) )
        {
            Logging.exit( SystemConverter.class, "convertSharedProcPool", table, 2 );
        }
        return table;
    }

    /**
     * Create the history table holding the newest audit log entry.
     */
    public static Table convertHistory(DataStore supportDataStore, HttpServletRequest request)
    {
    	if( Logging.isLoggable( 2 ) )
    	{
    		Logging.entry( SystemConverter.class, "convertHistory", supportDataStore, 2 );
    	}
    	String[] names = new String[3];
        int index = 0;
        names[index++] = "app";
        names[index++] = "ver";
        names[index++] = "date";
        // The history table has no title.
        VanillaMetaData metaData = new VanillaMetaData( "history", null);
        String desc = MRI.s("Application");
        metaData.addColumnHeader( names[0], desc, 0, false, 25 );
        desc = MRI.s("Version");
        metaData.addColumnHeader( names[1], desc, 0, false, 15 );
        desc = MRI.s("Date");
        metaData.addColumnHeader( names[2], desc, 2, false, 30 );
        
        Table historyTable = new Table( metaData );
        
		// Dates are shown in full date and time style, in the locale of the request.
		DateFormat formatter = DateFormat.getDateTimeInstance( DateFormat.FULL, DateFormat.FULL, request.getLocale());
		AuditLog auditLogs[] = supportDataStore.getAuditLogArray();
		HashMap newest = null;
		long newestTime = 0;
		for (int i = 0; auditLogs != null && i < auditLogs.length; i++)
		{
			String date = null;
			long time = 0;
			// An entry without a date keeps time 0 and a null date string.
			if (auditLogs[i].getApplicationDate() != null)
			{
                // The value is used as milliseconds since the epoch to build the Date.
                Long long1 = new Long(auditLogs[i].getApplicationDate());
				time = long1.longValue();
				Date d = new Date(time);
	    		date = formatter.format(d);
			}
			// The first entry is always taken. A later entry replaces it only when both the kept
			// entry and the new one have dates and the new time is strictly greater: dated entries
			// 100, none and 300 keep the first, skip the second, then switch to the third.
			if (newest == null || ((newest.get(names[2]) != null && date != null) && newestTime < time))	
			{
			   	if (newest == null)
		    	{
		    		newest = new HashMap();
		    	}
				newest.put(names[0], auditLogs[i].getApplicationName());
				newest.put(names[1], auditLogs[i].getApplicationVersion());
				newest.put(names[2], date);
				newestTime = time;
			}
		}
		// At most one row is added; with no audit logs the table is returned empty.
		if (newest != null)
		{
	        TableRow row = new TableRow( metaData );
	        row.setColumnData(names[0], newest.get(names[0]));
	        row.setColumnData(names[1], newest.get(names[1]));
	        row.setColumnData(names[2], newest.get(names[2]));
	        historyTable.addRow( row );
		}
    	if( Logging.isLoggable( 2 ) )
    	{
    		Logging.exit( SystemConverter.class, "convertHistory", historyTable, 2 );
    	}
		
		return historyTable;
    }
    
    /**
     * Returns the mediator stored in the session under the key from PlanMediatorContainer for this
     * request, or null if none is stored.
     */
    public static PlanMediator getMediator( HttpServletRequest request )
    {
        if( Logging.isLoggable( 2 ) )
        {
            Logging.entry( SystemConverter.class, "convertSharedProcPool", request, 2 );
        }
        PlanMediator mediator = (PlanMediator) request.getSession().getAttribute( PlanMediatorContainer.getMediatorKey( request ) );

        if( Logging.isLoggable( 2 ) )
        {
            Logging.exit( SystemConverter.class, "convertSharedProcPool", mediator, 2 );
        }
        return mediator;
    }
    
    public static String getBTU( PlanMediator mediator, System system )
    {
        if( Logging.isLoggable( 2 ) )
        {
            Logging.entry( SystemConverter.class, "convertSharedProcPool", system, 2 );
        }
        String str;

        String str2 = system.getPropValue_name();
		// Adding 0.5 before the cast rounds a non-negative estimate to the nearest whole number:
		// 1234.6 becomes 1235, formatted with the default locale's grouping, for example "1,235
		// BTU/hr".
		long btu = (long)(mediator.getEnergyEstimateInBTUs( str2 ) + 0.5);

		NumberFormat nf = NumberFormat.getInstance();
		str = nf.format( btu ) + ( " BTU/hr" );

        if( Logging.isLoggable( 2 ) )
        {
            Logging.exit( SystemConverter.class, "convertSharedProcPool", str2 + str, 2 );
        }
		return str;
    }

    public static String getWatts( PlanMediator mediator, System system )
    {
        if( Logging.isLoggable( 2 ) )
        {
            Logging.entry( SystemConverter.class, "getWatts", system, 2 );
        }
        String str;
		String str2 = system.getPropValue_name();
		// Same rounding as getBTU: 99.4 becomes 99, shown as "99 Watts".
		long watts = (long)(mediator.getEnergyEstimateInWatts( str2 ) + 0.5);
		NumberFormat nf = NumberFormat.getInstance();
		str = nf.format( watts ) + ( " Watts" );
        if( Logging.isLoggable( 2 ) )
        {
            Logging.exit( SystemConverter.class, "getWatts", str2 + str, 2 );
        }
        return str;
    }
    
    /**
     * An estimate is available only when the watts estimate is greater than zero; zero or negative
     * means none. The answer is also stored in the shared static flag.
     */
    public static boolean isEstimateAvailable( PlanMediator mediator, System system )
    {
        if( Logging.isLoggable( 2 ) )
        {
            Logging.entry( SystemConverter.class, "convertSharedProcPool", system, 2 );
        }
		double d = mediator.getEnergyEstimateInWatts( system.getPropValue_name() );

        if( Logging.isLoggable( 2 ) )
        {
            Logging.exit( SystemConverter.class, "convertSharedProcPool", d + "", 2 );
        }
		if ( d > 0 )
        {
            _estimateAvailable = true;
        }
        else
        {
            _estimateAvailable = false;
        }

		return _estimateAvailable;
    }
    
    /**
     * Returns whatever the last isEstimateAvailable or set_estimateAvailable call stored, from any
     * caller.
     */
    public static boolean is_estimateAvailable()
    {
		return _estimateAvailable;
    }

    /**
     * Overwrites the shared flag for every caller until the next isEstimateAvailable call.
     */
    public static void set_estimateAvailable(boolean available)
    {
		_estimateAvailable = available;
    }
}
