/*
 * Holds the app's custom permission names as string constants, grouped under a nested permission
 * class for reference from code.
 */
package net.valvivex.bjzg;

public final class Manifest {
    public static final class permission {
        public static final String MMOAUTH_CALLBACK = "net.valvivex.bjzg.permission.MMOAUTH_CALLBACK";
        public static final String MM_MESSAGE = "net.valvivex.bjzg.permission.MM_MESSAGE";
    }
}
