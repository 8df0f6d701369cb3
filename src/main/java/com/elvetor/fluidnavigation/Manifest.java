package com.elvetor.fluidnavigation;

/**
 * Holds the permission names declared by the app.
 */
final public class Manifest {
    /**
     * Permission name prefixed with the app package so it cannot collide with others.
     */
    final public static class permission {
        public static final String C2D_MESSAGE = "com.elvetor.fluidnavigation.permission.C2D_MESSAGE";
    }
}
