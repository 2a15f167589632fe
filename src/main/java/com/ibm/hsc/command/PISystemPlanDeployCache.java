/*
 * Keeps a process-wide, time-limited cache that maps long handles to PISystemPlanDeployCacheData
 * objects. Callers either get a fresh random handle from store or supply their own, later fetch
 * the data with retrieve and drop it with remove. Every public call first prunes entries idle
 * longer than TIMEOUT, and all map access happens while holding the lock on the shared map.
 */
package com.ibm.hsc.command;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

public final class PISystemPlanDeployCache
{
   /**
    * Raw map from Long handle to DataTimerPair; it is also the lock object that serialises every
    * read and write of the cache.
    */
   private static final HashMap dataCaches_ = new HashMap();
   private static final Random  random      = new Random();

   private PISystemPlanDeployCache()
   {
   }

   /**
    * Pairs cached data with the time of its last use in milliseconds, which pruneStaleData
    * compares against TIMEOUT.
    */
   private static final class DataTimerPair
   {
      PISystemPlanDeployCacheData data_;
      private long                lastUsed_;

      DataTimerPair( PISystemPlanDeployCacheData data )
      {
         data_ = data;
         update();
      }

      public int hashCode()
      {
         return data_.hashCode();
      }

      public boolean equals( Object o )
      {
         if ( o == null )
            return false;
         try
         {
            // Equality is identity of the wrapped data; a non-DataTimerPair argument fails the
            // cast and yields false via the catch.
            return ( (DataTimerPair) o ).data_ == this.data_;
         }
         catch ( Throwable e )
         {
            return false;
         }
      }

      public long getLastUsed()
      {
         return lastUsed_;
      }

      public PISystemPlanDeployCacheData getData()
      {
         return data_;
      }

      /**
       * Runs at construction and on each successful retrieve, so an entry's idle clock restarts
       * whenever it is used.
       */
      public void update()
      {
         lastUsed_ = System.currentTimeMillis();
      }
   }

   /**
    * Draws random longs until one is not already a key, so an existing entry is never overwritten;
    * the handle may be any long, including negative or zero.
    */
   public static long store( PISystemPlanDeployCacheData data )
   {
      synchronized ( dataCaches_ )
      {
         if ( PISystemPlanUtils.isTracing() )
            PISystemPlanUtils.cliPushTrace( "PISystemPlanDeployCache:store" );

         pruneStaleData();
         long i = random.nextLong();
         while ( dataCaches_.get( new Long( i ) ) != null )
         {
            i = random.nextLong();
         }
         dataCaches_.put( new Long( i ), new DataTimerPair( data ) );
         if ( PISystemPlanUtils.isTracing() )
            PISystemPlanUtils.cliPopTrace( "PISystemPlanDeployCache:store, new handle: " + i );
         return i;
      }
   }

   /**
    * Stores under a caller-chosen handle, throwing IllegalArgumentException carrying the handle
    * when it is taken. Pruning runs first, so a handle whose entry has expired can be reused.
    */
   public static void store( PISystemPlanDeployCacheData data, long handle )
   {
      synchronized ( dataCaches_ )
      {
         if ( PISystemPlanUtils.isTracing() )
            PISystemPlanUtils.cliPushTrace( "PISystemPlanDeployCache:store passed handle: " + handle );
         pruneStaleData();
         if ( dataCaches_.get( new Long( handle ) ) != null )
         {
            if ( PISystemPlanUtils.isTracing() )
               PISystemPlanUtils.cliPopTrace( "PISystemPlanDeployCache:store(throwing) passed handle:" + handle );
            throw new IllegalArgumentException( String.valueOf( handle ) );
         }

         dataCaches_.put( new Long( handle ), new DataTimerPair( data ) );
      }
      if ( PISystemPlanUtils.isTracing() )
         PISystemPlanUtils.cliPopTrace( "PISystemPlanDeployCache:store" );
   }

   /**
    * Returns null for an unknown or already pruned handle; a hit refreshes the entry's timestamp
    * so data in active use does not expire.
    */
   public static PISystemPlanDeployCacheData retrieve( long handle )
   {
      synchronized ( dataCaches_ )
      {
         if ( PISystemPlanUtils.isTracing() )
            PISystemPlanUtils.cliPushTrace( "PISystemPlanDeployCache:retrieve passed handle: " + handle );

         pruneStaleData();
         DataTimerPair pair = (DataTimerPair) dataCaches_.get( new Long( handle ) );
         if ( pair != null )
         {
            pair.update();
            if ( PISystemPlanUtils.isTracing() )
               PISystemPlanUtils.cliPopTrace( "PISystemPlanDeployCache:retrieve get data for handle: " + handle );
            return pair.getData();
         }
         if ( PISystemPlanUtils.isTracing() )
            PISystemPlanUtils.cliPopTrace( "PISystemPlanDeployCache:retrieve no data for handle: " + handle );
         return null;
      }
   }

   /**
    * Removing a handle that is absent leaves the map unchanged.
    */
   public static void remove( long handle )
   {
      if ( PISystemPlanUtils.isTracing() )
         PISystemPlanUtils.cliPushTrace( "PISystemPlanDeployCache:remove passed handle: " + handle );
      synchronized ( dataCaches_ )
      {
         pruneStaleData();
         dataCaches_.remove( new Long( handle ) );
      }
      if ( PISystemPlanUtils.isTracing() )
         PISystemPlanUtils.cliPopTrace( "PISystemPlanDeployCache:remove" );
   }

   /**
    * Idle lifetime in milliseconds, 1000 × 60 × 60 × 10 = 36,000,000.
    */
   private final static long TIMEOUT = 36000000; // 10 hours (1000*60*60*10)

   /**
    * Callers already hold the map's lock; Java locks are re-entrant, so the nested synchronized
    * block does not deadlock.
    */
   private static void pruneStaleData()
   {
      long now = System.currentTimeMillis();
      if ( PISystemPlanUtils.isTracing() )
         PISystemPlanUtils.cliPushTrace( "pruneStaleData" );
      synchronized ( dataCaches_ )
      {
         Iterator i = dataCaches_.keySet().iterator();
         while ( i.hasNext() )
         {
            Long key = (Long) i.next();
            DataTimerPair pair = (DataTimerPair) dataCaches_.get( key );
            if ( PISystemPlanUtils.isTracing() )
               PISystemPlanUtils.cliPushTrace( "PISystemPlanDeployCache:pruneStaleData: 659263" + key + " new time out used " + TIMEOUT );

            // Strictly greater: an entry idle exactly 36,000,000 ms survives, one idle 36,000,001
            // ms is dropped.
            if ( now - pair.getLastUsed() > TIMEOUT )
            {
               if ( PISystemPlanUtils.isTracing() )
                  PISystemPlanUtils.cliAddTrace( "pruneStaleData:pruned handle: " + key );
               // Removing through the iterator avoids a ConcurrentModificationException that
               // removing from the map mid-iteration would cause.
               i.remove();
            }
         }
      }
      if ( PISystemPlanUtils.isTracing() )
         PISystemPlanUtils.cliPopTrace( "pruneStaleData" );
   }
}
