package com.installshield.wizard.awt;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Stand-in for the installer wizard framework, which no registry serves: a modal AWT dialog with a message and buttons,
 * each of which closes it.
 */
public class MessageDialog extends Dialog {

    public MessageDialog(Frame frame, String message, String title, String[] buttons) {
        super(frame, title, true);
        add(new Label(message), "Center");
        Panel panel = new Panel(new FlowLayout());
        for (int i = 0; i < buttons.length; i++) {
            Button button = new Button(buttons[i]);
            button.addActionListener(e -> dispose());
            panel.add(button);
        }
        add(panel, "South");
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                dispose();
            }
        });
        pack();
        setLocationRelativeTo(frame);
    }
}
