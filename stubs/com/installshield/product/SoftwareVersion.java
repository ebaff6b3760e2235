package com.installshield.product;

/**
 * Stand-in for the installer wizard framework, which no registry serves: a dotted version: major, minor, maintenance, update.
 */
public class SoftwareVersion {

    /** Compares down to the update part. */
    public static final int COMPARISON_DEPTH_UPDATE = 4;

    private final int[] parts = new int[4];

    public SoftwareVersion(String version) {
        String[] values = version.split("\\.");
        for (int i = 0; i < values.length && i < parts.length; i++) {
            parts[i] = Integer.parseInt(values[i]);
        }
    }

    public int getMajor() {
        return parts[0];
    }

    public int getMinor() {
        return parts[1];
    }

    public int getMaintenance() {
        return parts[2];
    }

    /** Negative when this version is lower than the other, zero when equal, positive when higher. */
    public int compareTo(SoftwareVersion other, int depth) {
        for (int i = 0; i < depth; i++) {
            if (parts[i] != other.parts[i]) {
                return parts[i] < other.parts[i] ? -1 : 1;
            }
        }
        return 0;
    }
}
