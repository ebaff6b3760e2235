package com.ibm.it.rome.common.access.entitlement;

import java.util.HashMap;

/**
 * The operation contexts that a user may choose, each under its alias.
 */
public class OperationContextsAliasList extends HashMap {
}
