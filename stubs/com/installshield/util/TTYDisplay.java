package com.installshield.util;

/**
 * Stand-in for the installer wizard framework, which no registry serves: the console display.
 */
public class TTYDisplay {

    public void initialize() {
    }

    public void showNewline() {
        System.out.println();
    }

    public void showText(String text) {
        System.out.println(text);
    }
}
