package com.selbenix.gsmalarmsystem;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
