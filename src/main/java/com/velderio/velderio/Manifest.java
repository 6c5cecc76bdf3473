/*
 * Holds the name of the app's cloud-to-device message permission.
 */
package com.velderio.velderio;

public final class Manifest {
 public static final class permission {
    public static final String C2D_MESSAGE = "com.betcino.velderio.permission.C2D_MESSAGE";
 }
}
