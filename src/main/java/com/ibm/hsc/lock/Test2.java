/*
 * Stress run over 21 locks in three trees and one six-lock group that mixes three write types and
 * the pending state. Threads below write-num write: remainder 1 modulo 10 takes the group write,
 * remainders 0 and 5 take type 1, and the rest take type 4. Some type 1 writers mark their held
 * lock pending for ten times the usual hold, so others meet a long pending request. Readers take
 * the group read or type 0 as by remainder, and main joins all threads and prints the elapsed
 * time.
 */
package com.ibm.hsc.lock;

import java.util.Vector;

public class Test2 extends Thread {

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

	public Test2() {
		// Numbers come from a counter advanced only in main's loop, so they run 0 to TotalNum-1 in
		// start order.
		threadNumber = threadCount++;
	}

	public void run() {
		String tName = Thread.currentThread().getName();
		try {
			int lockIdx = threadNumber % (testLock.length);
			Lock lock = testLock[lockIdx];
			for (int ii = 0; ii < loopNum; ii++) {
				if (threadNumber < writeNum) {
					System.out.println("threadNumber=" + threadNumber);
                    if(threadNumber % 10 == 1) {
                        groupLock.lock(3);
                        group_write_total++;
                        System.out.println(tName + ": group write total = " + group_write_total);
                        long rtime = Math.round(Math.random() * 1000);
                        Thread.currentThread().sleep(rtime);
                        groupLock.unlock();
                        long wtime = Math.round(Math.random() * 2000);
                        Thread.currentThread().sleep(wtime);
                    }
                    else if ((threadNumber % 10 == 0) || (threadNumber % 10 == 5)) {
                        lock.lock(1);
                        write_total++;
                        System.out.println(tName + ": write total = " + write_total);
                        long rtime = Math.round(Math.random() * 1000);
                        // Only numbers with remainder 15 modulo 20 go pending, holding up to 10000
                        // ms; unsetPending runs before unlock, so the mark is cleared while the
                        // lock is still held.
                        if(threadNumber % 20 == 15) {  // 15, 15+20, 15+40, ...
                            System.out.println(tName + ": setPending");
                            lock.setPending();
                            Thread.currentThread().sleep(rtime*10);   // pending period is too long for other requests
                            System.out.println(tName + ": unsetPending");
                            lock.unsetPending();
                        }
                        else {
                            Thread.currentThread().sleep(rtime);
                        }
						lock.unlock();
						long wtime = Math.round(Math.random() * 2000);
						Thread.currentThread().sleep(wtime);
					}
                    else {
	                   // Writers with remainders 2, 3, 4, 6, 7, 8 or 9 modulo 10 request type 4
	                   // and hold it up to 1000 ms.
	                   lock.lock(4);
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
                        // Readers with remainder 1 modulo 10 take the shared GroupLock with type
                        // 2.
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
                        // Other readers take type 0 on their own lock, held at most 300 ms.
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
			// An exception, including InterruptedException from the long pending sleep, ends this
			// thread's rounds and is printed.
			e.printStackTrace(System.out);
		}
	}

	public static void main(String[] args) {
		if (args.length != 3) {
			System.out.println("Usage: Test2 read-num write-num loop-num");
			System.exit(1);
		}
		// Three trees rooted at a, m and u, seven locks each; thread number modulo 21 picks one.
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
        // Six group members, two from each tree.
        Vector groupItems = new Vector();
        groupItems.addElement(Lock.getInstance("a", "b"));
        groupItems.addElement(Lock.getInstance("a", "x"));
        groupItems.addElement(Lock.getInstance("m", "n"));
        groupItems.addElement(Lock.getInstance("m", "x"));
        groupItems.addElement(Lock.getInstance("u", "n"));
        groupItems.addElement(Lock.getInstance("u", "x", "z"));
        try {
            // A failed creation is only printed; groupLock then stays null and every group branch
            // throws NullPointerException inside run.
            groupLock = GroupLock.create(groupItems);
        }
        catch(Throwable e) {
            e.printStackTrace();
        }
		int vv = (new Integer(args[0])).intValue();
		// E.g. arguments 20 20 2 give 40 threads, 0 to 19 writing and 20 to 39 reading, two rounds
		// each; a non-numeric argument throws NumberFormatException.
		TotalNum = vv + (writeNum = (new Integer(args[1])).intValue());
		loopNum = (new Integer(args[2])).intValue();
		Test2[] th = new Test2[TotalNum];

		long time = System.currentTimeMillis();
		for (int ii = 0; ii < TotalNum; ii++) {
			th[ii] = new Test2();
			th[ii].start();
		}

		try {
			for (int ii = 0; ii < TotalNum; ii++)
				th[ii].join();
		}
		catch (InterruptedException e) {
		}
		// The time covers thread start-up, every round and the joins.
		time = System.currentTimeMillis() - time;
		System.out.println("\n Elapsed Time: " + time + "\n");
	}
}
