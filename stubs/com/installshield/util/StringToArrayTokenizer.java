package com.installshield.util;

import java.util.StringTokenizer;

/**
 * Stand-in for the installer wizard framework, which no registry serves: splits a text at any of the separators.
 */
public class StringToArrayTokenizer {

    public static String[] convert(String text, String separators) {
        StringTokenizer tokens = new StringTokenizer(text, separators);
        String[] values = new String[tokens.countTokens()];
        for (int i = 0; i < values.length; i++) {
            values[i] = tokens.nextToken();
        }
        return values;
    }
}
