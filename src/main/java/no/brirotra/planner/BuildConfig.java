package no.brirotra.planner;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "no.brirotra.planner";

  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";

  public static final int VERSION_CODE = 77;

  public static final String VERSION_NAME = "4.0.21";

  public static final String BASE_URL = "https://api.transit.example/ws/mobile";
  public static final String API_USER = "mobile";
  public static final String API_PASS = "API_PASSWORD_PLACEHOLDER";
  public static final Boolean ENABLE_TEST_EASTER_EGGS = false;

  public static final String ENTUR_ET_CLIENT_NAME = "transit-android";
  public static final int KETTLE_MINIMUM_SUPPORTED_API = 26;

  public static final String ENTUR_GEOCODER_API_BASE_URL = "https://api.entur.io/geocoder/v1/";

  public static final int REAL_TIME_DATA_UPDATE_INTERVAL = 30;
  public static final String REPORT_ERROR_URL = "https://www.transit.example/feilreisesok";
  public static final String BRIROTRA_ACCESSIBILITY_STATEMENT = "https://www.transit.example/hjelp-og-kontakt/vilkar-og-personvern/tilgjengelegheitserklæring/";
  
  public static final long RENTAL_BIKE_UPDATE_INTERVAL = 30;
}
