package quanevel.constants;

/**
 * App-wide settings and SessionData keys. The settings are not final so tests can point them at
 * their own server.
 */
public class Application_Constants {

    // Web service base URL; callers append "login.php", "events.php"...
    public static String WEBSERVICE_URL = System.getProperty("cityhub.webservice", "http://localhost:8089/");
    // Place search; callers append the type, location, radius and key.
    public static String PLACES_API_LINK = WEBSERVICE_URL + "place/search/json?types=";
    public static String PLACES_API_KEY = System.getProperty("cityhub.places.key", "");

    public static String GCM_SENDER_ID = "000000000000";
    public static String APP_DOWNLOAD_LINK = "Download The City Hub app for Nashik.";
    public static String EMPTY = "";
    // Stored under DEVICE_TOKEN_CHECKING once the server accepted the device token.
    public static String DEVICE_TOKEN_REGISTER = "registered";
    public static boolean FIRST_TIME = false;

    // SessionData keys
    public static String DEVICE_TOKEN = "device_token";
    public static String DEVICE_TOKEN_CHECKING = "device_token_checking";
    public static String TODAY_EVENT_ARRAY_LIST = "today_event_array_list";
    public static String UPCOMING_EVENT_ARRAY_LIST = "upcoming_event_array_list";
    public static String PAST_EVENT_ARRAY_LIST = "past_event_array_list";
    public static String NEWS_ARRAY_LIST = "news_array_list";
    public static String DIVYA_MARATHI_ARRAY_LIST = "divya_marathi_array_list";
    public static String LOKMAT_ARRAY_LIST = "lokmat_array_list";
    public static String MATA_ARRAY_LIST = "mata_array_list";
    public static String KERALA_ARRAY_LIST = "kerala_array_list";
}
