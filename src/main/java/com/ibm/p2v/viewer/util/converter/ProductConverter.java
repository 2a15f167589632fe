/*
 * Builds the viewer's feature-code tables for one product. The constructor wraps the product in a
 * ProductTableUtil, and both conversion methods get their partition names, feature codes,
 * descriptions and counts from that helper. convertPartitionFC splits the partitions into groups
 * of up to five and returns one table per group, with one count column per partition. convertParts
 * returns a single table with one row per feature code, giving its description and its orderable,
 * existing and switchable counts. Neither method changes the converter's fields, so they can be
 * called in any order and more than once.
 */
package com.ibm.p2v.viewer.util.converter;

import com.ibm.p2v.viewer.csdmlbeans.product.Product;
import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.table.Table;
import com.ibm.p2v.viewer.table.TableRow;
import com.ibm.p2v.viewer.table.metadata.VanillaMetaData;
import com.ibm.p2v.viewer.util.MRI;
import com.ibm.p2v.viewer.util.ProductTableUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class used to create list of Tables from the given Product object.
 */
public class ProductConverter 
{
    public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";

    private Product _product;
    /**
     * Built once from the product in the constructor; every lookup in both conversion methods goes
     * through this helper.
     */
    private ProductTableUtil _ptu;

    public ProductConverter( Product product ) 
    {
        _product = product;
        _ptu = new ProductTableUtil( product );
    }

    /**
     * Create the Partition Feature Code Tables.
     * <p>
     * The partitions are split into groups of at most 5 columns; one Table is
     * created per group, listing the count of each feature code in each
     * partition of that group. Only the first Table gets a title.
     */
    public List convertPartitionFC()
    {
        if( Logging.isLoggable( 2 ) )
        {
            Logging.entry( this, "convertPartitionFC", 2 );
        }

        List result = new ArrayList();

        Table table = null;

        final int MAX_PARTITION_COLS = 5;
        List partNames = _ptu.getPartitionNames();
        List fcList = _ptu.getPartitionFeatureCodes();
        // Ceiling division of partitions by group size: 12 partitions give 12 / 5 = 2 with
        // remainder 2, so 3 tables holding 5, 5 and 2 partitions. With no partitions there are no
        // tables, and an empty list is returned.
        int numOfTables = ( partNames.size() / MAX_PARTITION_COLS );

        if (( partNames.size() % MAX_PARTITION_COLS ) != 0 )
        {
            numOfTables++;
        }

        for( int k = 0; k < numOfTables; k++ )
        {
            // First partition index for table k, for example k = 2 starts at partition 10.
            int startIndex = ( k * MAX_PARTITION_COLS );

            VanillaMetaData metaData = new VanillaMetaData( "fcByPartition" );
            // Only the first table gets a title, so the later tables read as a continuation of it.
            if ( k == 0 )
            {
                metaData.setTitle(MRI.s("PartFeatCode"));
            }

            // The "fc" key must match the key used for the row data below, or the feature code
            // cell stays empty.
            metaData.addColumnHeader( "fc", MRI.s( "FeatureCode"), 0, true, 8 );
            int numPartitionsInTable = 0;
            // Both bounds are needed because the last group can be shorter than five; with 12
            // partitions the third table stops at index 11.
            for( int i = startIndex; ( i < startIndex + MAX_PARTITION_COLS ) && ( i < partNames.size() ); i++, numPartitionsInTable++ )
            {
                String partName = (String) partNames.get( i );
                // The partition name is both the column key and its header, and the row loop looks
                // up counts under the same name.
                metaData.addColumnHeader( partName, partName, 1, true, 13 );
            }

            table = new Table( metaData );
            table.setWidth( null );

            // Every table gets a row for every feature code, even where all counts in that group's
            // partitions are zero.
            for( int i = 0; i < fcList.size(); i++ )
            {
                String fc = (String) fcList.get( i );

                TableRow row = new TableRow( metaData );
                row.setColumnData( "fc", fc );
                // Same bounds as the header loop, so each row fills exactly the partition columns
                // this table declared.
                for( int j = startIndex; ( j < startIndex + MAX_PARTITION_COLS ) && ( j < partNames.size() ); j++ )
                {
                    String partName = (String) partNames.get( j );
                    row.setColumnData( partName, new Integer( _ptu.getFeatureCodeCount( partName, fc ) ));
                }
                
                table.addRow( row );
            }
            result.add( table );
        }

        if( Logging.isLoggable( 2 ) )
        {
            Logging.exit( this, "convertPartitionFC", result, 2 );
        }
        return result;
    }

    /**
     * Create the Parts Table.
     */
    public Table convertParts()
    {
        if( Logging.isLoggable( 2 ) )
        {
            Logging.entry( this, "convertParts", 2 );
        }

        // The column keys are kept in one array and indexed again for the headers and for each
        // row, so the order of the three sequences must stay the same.
        String[] headers = new String[ 5 ];

        int index = 0;
        headers[ index++ ] = "fc";
        headers[ index++ ] = "desc";
        headers[ index++ ] = "order";
        headers[ index++ ] = "exist";
        headers[ index++ ] = "switch";

        String desc = MRI.s("Part");
        VanillaMetaData metaData = new VanillaMetaData( "fcTotals", desc );
        index = 0;
        metaData.addColumnHeader( headers[ index++ ], MRI.s("FeatureCode"), 0, true, 7 );
        metaData.addColumnHeader( headers[ index++ ], MRI.s("Description"), 0, true, 42 );
        metaData.addColumnHeader( headers[ index++ ], MRI.s("OrderableCnt"), 1, true, 9 );
        metaData.addColumnHeader( headers[ index++ ], MRI.s("ExistsCnt"), 1, true, 6 );
        metaData.addColumnHeader( headers[ index++ ], MRI.s("SwitchableCnt"), 1, true, 10 );

        Table table = new Table( metaData );
        table.setWidth( null );

        // Rows come from the product-wide feature code list, separate from the partition feature
        // code list used by convertPartitionFC.
        List codes = _ptu.getFeatureCodes();
        for( int i = 0; i < codes.size(); i++ )
        {
            TableRow row = new TableRow( metaData );
            String code = (String) codes.get( i );
            // The three counts and the description are looked up separately for each code through
            // the helper.
            int orderable = _ptu.getOrderableCount( code );
            int exists = _ptu.getExistsCount( code );
            int switchable = _ptu.getSwitchableCount( code );
            String description = _ptu.getDescription( code );
            index = 0;
            row.setColumnData( headers[ index++ ], code );
            row.setColumnData( headers[ index++ ], description );
            row.setColumnData( headers[ index++ ], new Integer(orderable) );
            row.setColumnData( headers[ index++ ], new Integer(exists) );
            row.setColumnData( headers[ index++ ], new Integer(switchable) );
            table.addRow( row );
        }

        if( Logging.isLoggable( 2 ) )
        {
            Logging.exit( this, "convertParts", table, 2 );
        }
        return table;
    }
}
