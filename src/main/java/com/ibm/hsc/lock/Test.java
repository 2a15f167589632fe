/*
 * Stress run for Lock and GroupLock: main builds 21 locks under three roots and one group of six,
 * starts read-num plus write-num threads, joins them and prints the elapsed time. Each thread
 * repeats loopNum rounds of taking a lock, bumping a shared counter, holding it for a random time,
 * releasing and pausing. Threads numbered below write-num write and the rest read; those with
 * remainder 1 modulo 10 use the group lock instead.
 */
package com.ibm.hsc.lock;

import java.util.Vector;

public class Test extends Thread {

	private static int TotalNum = 100;
	private static int writeNum = 50;
	private static int loopNum = 50;
	private static int write_total = 0;
    private static int group_read_total = 0;
    private static int group_write_total = 0;
	private static int read_total = 0;
	private static int threadCount = 0;
	private static Lock[] testLock;
    private static GroupLock groupLock;
	private int threadNumber;

	public Test() {
		// Tests are built only in main's loop, so threads are numbered 0, 1, 2, ... in start
		// order.
		threadNumber = threadCount++;
	}

	public void run() {
		String tName = Thread.currentThread().getName();
		try {
			// Thread number modulo 21 picks the lock, e.g. thread 23 gets index 2, the a/b/c lock.
			int lockIdx = threadNumber % (testLock.length);
			Lock lock = testLock[lockIdx];
			for (int ii = 0; ii < loopNum; ii++) {
				if (threadNumber < writeNum) {
                    // Threads 1, 11, 21 and so on take the shared GroupLock with type 3; other
                    // writers take type 1 on their own lock.
                    if(threadNumber % 10 == 1) {
                        groupLock.lock(3);
                        group_write_total++;
                        System.out.println(tName + ": group write total = " + group_write_total);
                        long rtime = Math.round(Math.random() * 1000);
                        // Holds the lock up to 1000 ms, releases it, then waits up to 2000 ms
                        // before the next round.
                        Thread.currentThread().sleep(rtime);
                        groupLock.unlock();
                        long wtime = Math.round(Math.random() * 2000);
                        Thread.currentThread().sleep(wtime);
                    }
                    else {
                        lock.lock(1);
                        write_total++;
                        System.out.println(tName + ": write total = " + write_total);
                        long rtime = Math.round(Math.random() * 1000);
                        Thread.currentThread().sleep(rtime);
						lock.unlock();
						long wtime = Math.round(Math.random() * 2000);
						Thread.currentThread().sleep(wtime);
					}
				}
                else {      // read
                    if(threadNumber % 10 == 1) {
                        groupLock.lock(2);
                        group_read_total++;
                        System.out.println(tName + ": group read total = " + group_read_total);
                        long rtime = Math.round(Math.random() * 1000);
                        Thread.currentThread().sleep(rtime);
                        groupLock.unlock();
                        long wtime = Math.round(Math.random() * 2000);
                        Thread.currentThread().sleep(wtime);
                    }
                    else {
                        // Readers take type 0 and hold it at most 300 ms, a shorter hold than the
                        // writers'.
                        lock.lock(0);
                        read_total++;
                        System.out.println(tName + ": read total = " + read_total);
                        long rtime = Math.round(Math.random() * 300);
                        Thread.currentThread().sleep(rtime);
                        lock.unlock();
                        long wtime = Math.round(Math.random() * 2000);
                        Thread.currentThread().sleep(wtime);
                    }
				}
			}
		}
		catch (Exception e) {
			// Any exception, such as InterruptedException from sleep or a failed lock call, ends
			// this thread's rounds and is printed.
			e.printStackTrace(System.out);
		}
	}

	public static void main(String[] args) {
		if (args.length != 3) {
			System.out.println("Usage: Test read-num write-num loop-num");
			System.exit(1);
		}
		testLock = new Lock[]
		{ 
			Lock.getInstance("a"),
			Lock.getInstance("a", "b"),
			Lock.getInstance("a", "b", "c"),
			Lock.getInstance("a", "b", "d"),
			Lock.getInstance("a", "x"),
			Lock.getInstance("a", "x", "y"),
			Lock.getInstance("a", "x", "z"),
			Lock.getInstance("m"),
			Lock.getInstance("m", "n"),
			Lock.getInstance("m", "n", "s"),
			Lock.getInstance("m", "n", "t"),
			Lock.getInstance("m", "x"),
			Lock.getInstance("m", "x", "y"),
			Lock.getInstance("m", "x", "z"),
			Lock.getInstance("u"),
			Lock.getInstance("u", "n"),
			Lock.getInstance("u", "n", "s"),
			Lock.getInstance("u", "n", "t"),
			Lock.getInstance("u", "x"),
			Lock.getInstance("u", "x", "y"),
			Lock.getInstance("u", "x", "z")
		};
        Vector groupItems = new Vector();
        groupItems.addElement(Lock.getInstance("a", "b"));
        groupItems.addElement(Lock.getInstance("a", "x"));
        groupItems.addElement(Lock.getInstance("m", "n"));
        groupItems.addElement(Lock.getInstance("m", "x"));
        groupItems.addElement(Lock.getInstance("u", "n"));
        groupItems.addElement(Lock.getInstance("u", "x", "z"));
        try {
            // If creation fails, groupLock stays null and each thread with remainder 1 gets a
            // NullPointerException, caught in run.
            groupLock = GroupLock.create(groupItems);
        }
        catch(Throwable e) {
            e.printStackTrace();
        }
		int vv = (new Integer(args[0])).intValue();
		// Thread count is read-num plus write-num; e.g. arguments 10 5 3 give 15 threads, 0 to 4
		// writing and 5 to 14 reading, three rounds each. A non-numeric argument throws
		// NumberFormatException.
		TotalNum = vv + (writeNum = (new Integer(args[1])).intValue());
		loopNum = (new Integer(args[2])).intValue();
		Test[] th = new Test[TotalNum];

		long time = System.currentTimeMillis();
		for (int ii = 0; ii < TotalNum; ii++) {
			th[ii] = new Test();
			th[ii].start();
		}

		try {
			for (int ii = 0; ii < TotalNum; ii++)
				th[ii].join();
		}
		catch (InterruptedException e) {
		}
		time = System.currentTimeMillis() - time;
		System.out.println("\n Elapsed Time: " + time + "\n");
	}
}
