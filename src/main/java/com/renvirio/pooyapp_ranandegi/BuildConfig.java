package com.renvirio.pooyapp_ranandegi;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
}
