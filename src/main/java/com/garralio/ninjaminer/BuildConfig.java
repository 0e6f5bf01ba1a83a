package com.garralio.ninjaminer;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
}
