package com.braderio;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.braderio";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "braderio";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "2.0";
  public static final boolean isStage = true;
  public static final String BASE_URL = "https://api.github.com";
  public static final String DATA_PATH = "BRADERIO";
}
