/*
 * Checks ConcurrentLock's two modes: a reserved holder keeps out shared requests and a second
 * reservation, and a no-wait reservation fails while any shared holder remains.
 */
package com.ibm.it.rome.slm.runtime.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ConcurrentLockTest {

	@Test
	public void reservedHolderKeepsSharedRequestsOutUntilItReleases() throws Exception {
		ConcurrentLock lock = new ConcurrentLock();
		assertTrue(lock.requestReserved(false));
		assertFalse(lock.requestShared(false));
		// A timeout of zero also returns false while the reservation is held.
		assertFalse(lock.requestShared(0L));
		assertFalse(lock.requestReserved(false));
		lock.releaseReserved();
		assertTrue(lock.requestShared(false));
	}

	@Test
	public void reservationIsDroppedWhenSharedHoldersRemainAndItMayNotWait() throws Exception {
		ConcurrentLock lock = new ConcurrentLock();
		assertTrue(lock.requestShared(1000L));
		assertFalse(lock.requestReserved(false));
		assertTrue(lock.requestShared(false));
		// Two releases match the two shared grants, and only then does a no-wait reservation
		// succeed.
		lock.releaseShared();
		lock.releaseShared();
		assertTrue(lock.requestReserved(false));
	}
}
