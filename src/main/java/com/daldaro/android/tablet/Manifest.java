/*
 * Holds the messaging permission name as a constant in a nested class.
 */
package com.daldaro.android.tablet;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.daldaro.android.library.permission.C2D_MESSAGE";
    }
}
