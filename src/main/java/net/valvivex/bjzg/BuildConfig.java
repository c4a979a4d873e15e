package net.valvivex.bjzg;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
