/*
 * Provides a shared/reserved lock built on polling. Any number of holders may share it, but once a
 * reservation is taken no new shared grants are made, and the reserver then waits until the shared
 * count drains to zero. Every wait sleeps one second and retries, so callers must pair each
 * granted request with one matching release.
 */
package com.ibm.it.rome.slm.runtime.core;

import com.ibm.it.rome.common.trace.TraceHandler;

public class ConcurrentLock {

	/* Trace */
	private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);

	private volatile boolean reserved = false;
	private volatile int shared = 0;

	public void releaseReserved() {
		synchronized (this) {
			reserved = false;
			trace.trace("Reserved lock released");
		}
	}
	
	public void releaseShared() {
		synchronized (this) {
			shared = shared - 1;
			trace.trace("Shared lock released (total shared: {0})",
				new Integer(shared));
		}
	}
	
	public boolean requestReserved(boolean wait)
		throws InterruptedException {
	
		// try to reserve
		boolean ok = false;
		while (!ok) {
			synchronized (this) {
				if (!reserved) {
					reserved = true;
					ok = true;
					trace.trace("Reservation accepted: waiting for reserved lock ...");
				}
			}
			if (!ok) {
				if (wait) {
					Thread.sleep(1000);
				} else {
					return false;
				}
			}
		}
		
		// really lock when no shared locks are left
		boolean interrupted = (shared != 0) && !wait;
		while ((shared != 0) && !interrupted) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException ex) {
				interrupted = true;
			}
		}
		
		// check for interruption
		if (interrupted) {
			reserved = false;
			if (wait) {
				throw new InterruptedException();
			} else {
				return false;
			}
		} else {
			trace.trace("Reserved lock granted");
			return true;
		}
	}
	
	public boolean requestShared(long timeout)
		throws InterruptedException {
	
        boolean ok = false;
        long start = System.currentTimeMillis();
        // The timeout is in milliseconds and a timeout of zero or less is refused at once; for
        // example, 2500 gives attempts at about 0, 1000 and 2000 ms.
        while (System.currentTimeMillis() - start < timeout) { // try to get the lock for the given timeout
    		synchronized (this) {
    			if (!reserved) {
    				shared = shared + 1;
    				ok = true;
    				trace.trace("Shared lock granted (total shared: {0})",
    					new Integer(shared));
    			}
    		}
    		if (ok) {
                return true;
            } else {
    			Thread.sleep(1000);
            }
        }
        
        return false; // lock refused
        
	}
	
	public boolean requestShared(boolean wait)
		throws InterruptedException {
	
		// try to share
		boolean ok = false;
		while (true) {
			synchronized (this) {
				if (!reserved) {
					shared = shared + 1;
					ok = true;
					trace.trace("Shared lock granted (total shared: {0})",
						new Integer(shared));
				}
			}
			if (ok) {
				return true;
			}
			if (wait) {
				Thread.sleep(1000);
			} else {
				return false;
			}
		}
		
	}
			
}
