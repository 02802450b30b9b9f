/*
 * Holds the app's custom Android permission names as string constants, each prefixed with the
 * package name.
 */
package com.peldevex.medimmune;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE="com.peldevex.medimmune.permission.C2D_MESSAGE";
        public static final java.lang.String PushHandlerActivity="com.peldevex.medimmune.permission.PushHandlerActivity";
    }
}
