/*
 * Unit tests for the static helpers of SlmRuntimeServletUtility. They cover storing one operation
 * context in a user session under two attributes, nulling an array whose first element equals a
 * given value, and parsing string arrays into numeric arrays, where empty or malformed input gives
 * null.
 */
package com.ibm.it.rome.slm.runtime.servlets.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;

import org.junit.Test;

public class SlmRuntimeServletUtilityTest {

	@Test
	public void assignCustomerStoresOneContextUnderBothAttributes() {
		UserSession session = new UserSession("u");
		SlmRuntimeServletUtility.assignCustomer(session);
		OperationContextsAliasList aliases = (OperationContextsAliasList) session.getAttribute("operationContextsAliasList");
		// assertSame requires the very same object under operationContext and in the alias list,
		// not an equal copy.
		assertSame(session.getAttribute("operationContext"), aliases.get("SpiderMan"));
	}

	@Test
	public void assignNullLooksAtTheFirstElementOnly() {
		long[] numbers = { 1, 2 };
		// Only numbers[0] is compared: 1 matches and gives null, while 2 does not and returns the
		// array itself. Likewise {"x","y"} with "x" gives null even though "y" follows.
		assertNull(SlmRuntimeServletUtility.assignNULL(numbers, 1));
		assertSame(numbers, SlmRuntimeServletUtility.assignNULL(numbers, 2));
		assertNull(SlmRuntimeServletUtility.assignNULL(new String[] { null }, null));
		assertNull(SlmRuntimeServletUtility.assignNULL(new String[] { "x", "y" }, "x"));
	}

	@Test
	public void parseGivesNullForEmptyOrMalformedListsAndStopsAtTheGivenValue() {
		assertArrayEquals(new long[] { 7, 8 }, SlmRuntimeServletUtility.parseToLongArray(new String[] { "007", "8" }));
		// The list holds "007", which parses to the given 7, and also the malformed "x"; the
		// result must be null.
		assertNull(SlmRuntimeServletUtility.parseToLongArray(new String[] { "1", "007", "x" }, 7));
		// Integers with a leading space are rejected, while the double parser accepts " 1.5", so
		// whitespace is handled differently by the two parsers.
		assertNull(SlmRuntimeServletUtility.parseToIntArray(new String[] { " 7" }));
		assertNull(SlmRuntimeServletUtility.parseToDoubleArray(new String[0]));
		assertArrayEquals(new double[] { 1.5 }, SlmRuntimeServletUtility.parseToDoubleArray(new String[] { " 1.5" }), 0);
		assertNull(SlmRuntimeServletUtility.parseToFloatArray(new String[] { "1", "a" }));
	}
}
