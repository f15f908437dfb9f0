package com.nj.teayh;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
