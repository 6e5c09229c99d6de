package app.di;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "baidu";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "V3.6.8";
  public static final boolean LOG_ENABLED = true;
}
