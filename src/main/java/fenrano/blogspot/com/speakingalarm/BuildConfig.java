package fenrano.blogspot.com.speakingalarm;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "fenrano.blogspot.com.speakingalarm";

  public static final String BUILD_TYPE = "release";

  public static final String VERSION_NAME = "1.1.0";

  public static final int VERSION_CODE = 6;
}
