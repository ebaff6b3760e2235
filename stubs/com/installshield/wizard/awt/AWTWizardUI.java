package com.installshield.wizard.awt;

import java.awt.Frame;

/**
 * Stand-in for the installer wizard framework, which no registry serves: the wizard's window.
 */
public class AWTWizardUI {

    private Frame frame = null;

    public synchronized Frame getFrame() {
        if (frame == null) {
            frame = new Frame("Installer");
            frame.setSize(480, 320);
            frame.setVisible(true);
        }
        return frame;
    }
}
