/*
 * Checks UserInputNotNullValidator against a console panel: an empty or blank first value is
 * refused, a filled first value is accepted even when a later value is empty, and the printed
 * output is checked too.
 */
package com.installshield.wizardx.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.installshield.wizard.Wizard;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class UserInputNotNullValidatorTest {

	private static final String MESSAGE = "Database administration user can not be null, please re-enter";

	@Test
	public void refusesAnEmptyOrBlankFirstValueWithItsMessageAndAcceptsAFilledOne() {
		UserInputNotNullValidator validator = new UserInputNotNullValidator();
		GenericUserInputPanel console = new GenericUserInputPanel(new Wizard(null), true);
		PrintStream out = System.out;
		ByteArrayOutputStream shown = new ByteArrayOutputStream();
		// Autoflush sends each printed line straight to the buffer, and the finally block puts the
		// real stream back even if an assertion fails.
		System.setOut(new PrintStream(shown, true));
		try {
			assertFalse(validator.validate(new String[] { "" }, "dbUser", console));
			assertFalse(validator.validate(new String[] { "  ", "db2admin" }, "dbUser", console));
			assertTrue(validator.validate(new String[] { "db2admin", "" }, "dbUser", console));
		} finally {
			System.setOut(out);
		}
		String nl = System.lineSeparator();
		// Each refusal prints a blank line and then the message, and the accepted call prints
		// nothing, so two refusals give this text.
		assertEquals(nl + MESSAGE + nl + nl + MESSAGE + nl, shown.toString());
	}
}
