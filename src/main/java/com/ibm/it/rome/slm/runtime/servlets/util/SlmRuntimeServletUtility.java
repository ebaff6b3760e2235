package com.ibm.it.rome.slm.runtime.servlets.util;

import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;

/**
 * Static helpers only; the private constructor keeps the class from being instantiated.
 */
public class SlmRuntimeServletUtility {
	/** Constructor */
	private SlmRuntimeServletUtility() {}

	/**
	 * Assegna un Customer alla sessione
	 * 
	 * @param userSession UserSession dove memorizzare i corretti valori del Customer
	 */
	public static final void assignCustomer(UserSession userSession) {
		OperationContextsAliasList aliasList = new OperationContextsAliasList();
		// The same OperationContext instance is put into the alias list and also stored on its
		// own, so both session attributes refer to one object.
		OperationContext operationContext = new OperationContext("Customer", "1234");

		aliasList.put("SpiderMan", operationContext);

		// Other code reads these values back by the attribute keys "operationContext" and
		// "operationContextsAliasList", so the keys must stay as they are.
		userSession.setAttribute(
			"operationContext",
			operationContext);
		userSession.setAttribute(
			"operationContextsAliasList",
			aliasList);
	}

	/**
	 * Esegue l'assign a NULL solo se il valore del primo elemento dell'array e'
	 * uguale al valore di test;
	 * 
	 * @param inputArray Array di elementi
	 * @param testValue Valore di confronto
	 * @return Array di elementi o NULL
	 */
	public static final long[] assignNULL(long[] inputArray, long testValue) {
		if (inputArray != null) {
			// Only the first element decides. Later elements are never checked. A null array comes
			// back unchanged. A non-null array must have at least one element.
			if (inputArray[0] == testValue) {
				return null;
			}
		}

		return inputArray;
	}

	/**
	 * Esegue l'assign a NULL solo se il valore del primo elemento dell'array e'
	 * uguale al valore di test;
	 * 
	 * @param inputArray Array di elementi
	 * @param testValue Valore di confronto
	 * @return Array di elementi o NULL
	 */
	public static final String[] assignNULL(String[] inputArray, String testValue) {
		if (inputArray != null) {
			// The reference test lets a null first element match a null testValue. Otherwise
			// equals compares content, e.g. {"x","y"} with "x" gives null.
			if (inputArray[0] == testValue || (inputArray[0] != null && inputArray[0].equals(testValue))) {
				return null;
			}
		}

		return inputArray;
	}

	/**
	 * Utility di parse per passare in double una lista di stringhe String[] .
	 * 
	 * @param stringList La lista di stringhe
	 * @return La lista di double double[], null se stringList non contiene nulla oppure se qualcuno degli
	 *         elementi della lista non rappresenta un double valido.
	 */
	public static final double[] parseToDoubleArray(String[] stringList) throws NumberFormatException {
		double[] result = null;

		try {

			// Null and zero-length input both give null, not an empty array, so a caller cannot
			// tell them apart from a parse failure.
			if (stringList == null || stringList.length <= 0) {
				return result;
			}

			result = new double[stringList.length];
			for (int cnt = 0; cnt < stringList.length; cnt++) {
				// Double.parseDouble trims surrounding whitespace, so " 1.5" parses. A null
				// element throws NullPointerException, which is not caught here.
				result[cnt] = Double.parseDouble(stringList[cnt]);
			}

			return result;
		} catch (NumberFormatException nfe) {
			// Any malformed element turns the whole result into null. Despite the throws clause,
			// NumberFormatException never leaves this method.
			return null;
		}
	}

	/**
	 * Utility di parse per passare in float una lista di stringhe String[] .
	 * 
	 * @param stringList La lista di stringhe
	 * @return La lista di float float[], null se stringList non contiene nulla oppure se qualcuno degli elementi della
	 *         lista non rappresenta un float valido.
	 */
	public static final float[] parseToFloatArray(String[] stringList) throws NumberFormatException {
		float[] result = null;

		try {

			if (stringList == null || stringList.length <= 0) {
				return result;
			}

			result = new float[stringList.length];
			for (int cnt = 0; cnt < stringList.length; cnt++) {
				// Float.parseFloat throws NullPointerException on a null element, which escapes.
				// Values beyond float range become Infinity, not an error.
				result[cnt] = Float.parseFloat(stringList[cnt]);
			}

			return result;
		} catch (NumberFormatException nfe) {
			return null;
		}
	}

	/**
	 * Utility di parse per passare in integer una lista di stringhe String[] .
	 * 
	 * @param stringList La lista di stringhe
	 * @return La lista di integer int[], null se stringList non contiene nulla oppure se qualcuno degli elementi della
	 *         lista non rappresenta un integer valido.
	 */
	public static final int[] parseToIntArray(String[] stringList) throws NumberFormatException {
		int[] result = null;

		try {

			if (stringList == null || stringList.length <= 0) {
				return result;
			}

			result = new int[stringList.length];
			for (int cnt = 0; cnt < stringList.length; cnt++) {
				// Integer.parseInt accepts no whitespace and no overflow, so " 7" or "2147483648"
				// makes the whole result null.
				result[cnt] = Integer.parseInt(stringList[cnt]);
			}

			return result;
		} catch (NumberFormatException nfe) {
			return null;
		}
	}

	/**
	 * Utility di parse per passare in integer una lista di stringhe String[] .
	 * 
	 * @param stringList La lista di stringhe
	 * @param ifFoundValue Terminare l'operazione di parsing e tornare NULL se viene trovato questo valore
	 * @return La lista di integer int[], null se stringList non contiene nulla oppure se qualcuno degli elementi della
	 *         lista non rappresenta un integer valido.
	 */
	public static final int[] parseToIntArray(String[] stringList, int ifFoundValue) throws NumberFormatException {
		int[] result = null;

		try {

			if (stringList == null || stringList.length <= 0) {
				return result;
			}

			result = new int[stringList.length];

			for (int cnt = 0; cnt < stringList.length; cnt++) {
				result[cnt] = Integer.parseInt(stringList[cnt]);

				// The check runs right after each parse, so the remaining entries are never
				// parsed. For example {"1","5","x"} with 5 returns null before "x" is reached.
				if (result[cnt] == ifFoundValue) {
					return null;
				}
			}

			return result;
		} catch (NumberFormatException nfe) {
			return null;
		}
	}

	/**
	 * Utility di parse per passare in long una lista di stringhe String[] .
	 * 
	 * @param stringList : La lista di stringhe
	 * @return La lista di long long[], null se stringList non contiene nulla oppure se qualcuno degli elementi della
	 *         lista non rappresenta un long valido.
	 */
	public static final long[] parseToLongArray(String[] stringList) throws NumberFormatException {
		long[] result = null;

		try {

			if (stringList == null || stringList.length <= 0) {
				return result;
			}

			result = new long[stringList.length];

			for (int i = 0; i < stringList.length; i++) {
				result[i] = Long.parseLong(stringList[i]);
			}

			return result;
		} catch (NumberFormatException nfe) {
			return null;
		}
	}

	/**
	 * Utility di parse per passare in long una lista di stringhe String[] .
	 * 
	 * @param stringList La lista di stringhe
	 * @param ifFoundValue Terminare l'operazione di parsing e tornare NULL se viene trovato questo valore
	 * @return La lista di long long[], null se stringList non contiene nulla oppure se qualcuno degli elementi della
	 *         lista non rappresenta un long valido.
	 */
	public static final long[] parseToLongArray(String[] stringList, long ifFoundValue) throws NumberFormatException {
		long[] result = null;

		try {

			if (stringList == null || stringList.length <= 0) {
				return result;
			}

			result = new long[stringList.length];

			for (int i = 0; i < stringList.length; i++) {
				result[i] = Long.parseLong(stringList[i]);

				// The check compares numeric values, so "007" matches 7. Later entries are skipped
				// as soon as a match is found.
				if (result[i] == ifFoundValue) {
					return null;
				}
			}

			return result;
		} catch (NumberFormatException nfe) {
			return null;
		}

	}
}
