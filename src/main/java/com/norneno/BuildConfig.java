package com.norneno;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.NorneNo.AstrahanPizzaPro";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ru_591";
  public static final int VERSION_CODE = 351;
  public static final String VERSION_NAME = "3.3.9";
  public static final String chain_id = "591";
  public static final String zone = "ru";
  public static final boolean CRASHLYTICS_ENABLED = true;
}
