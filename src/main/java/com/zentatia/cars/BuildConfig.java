package com.zentatia.cars;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
