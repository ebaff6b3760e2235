package com.installshield.wizardx.panels;

import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.TTYDisplay;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.awt.MessageDialog;

import java.awt.Frame;
import java.io.IOException;

/**
 * Validates that the first value of a user input field is not empty and
 * reports an error message on the console or in a dialog otherwise.
 */

public class UserInputNotNullValidator implements InputFieldValidator {
    boolean rtn = true;
    StringBuffer message = new StringBuffer("");

    /**
     * Called when the wizard is built to put the field validator class into
     * the generated source code.
     * 
     * @param bs
     *            the object used to support wizard building
     */
    public void build(WizardBuilderSupport bs) {
        // An IOException while writing the class is swallowed, so building goes on without it.
        try {
            // put the field validator class definition into the generated source
            bs.putClass("com.installshield.wizardx.panels.UserInputNotNullValidator");
        } catch (IOException ioe) {
            // ignored
        }
    }

    private boolean checkNotNullField(String fieldValue, StringBuffer message) {
        // Both null and a value of only whitespace, such as "   ", count as empty.
        if (fieldValue == null || fieldValue.trim().length() == 0) {
            message.append("Database administration user can not be null, please re-enter");
            return false;
        }
        return true;
    }

    /**
     * Tests a user value for correctness.
     * 
     * @param input
     *            the value that the user entered for an input field
     * @param inputName
     *            the name of the input field
     * @param panel
     *            the panel component that contains the inputName
     * @return true if the value is correct, and false otherwise
     */
    public boolean validate(Object input, String inputName, GenericUserInputPanel panel) {
        // drop the message of a previous validation
        message.setLength(0);

        // only String array input is checked
        if (input instanceof String[]) {
            // The array must hold at least one element; only the first value is checked and any
            // later ones are ignored.
            if (checkNotNullField(((String[]) input)[0], message) == false)
                rtn = false;
        }

        // display the error message on the console or in a dialog
        if (message.length() != 0) {
            // The result depends on whether a message was written, not on rtn, so a failed check
            // always ends in a false return here.
            if (panel.isConsoleInteraction()) {
                // use text display
                TTYDisplay tty = new TTYDisplay();
                tty.initialize();
                tty.showNewline();
                tty.showText(message.toString());
            } else {
                // use GUI
                AWTWizardUI ui = (AWTWizardUI) panel.getWizard().getUI();
                // A GUI run must use an AWTWizardUI, or this cast throws ClassCastException.
                Frame frame = ui.getFrame();

                // The dialog has one "OK" button and takes its title from the WizardX resource
                // bundle.
                MessageDialog md = new MessageDialog(frame, message.toString(),
                        LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources",
                                "UserInputPanel.title"), new String[] { "OK" });
                md.setVisible(true);
            }
            return false;
        }
        return true;
    }
}
