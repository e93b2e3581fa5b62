/*
 * Holds one place search result as five strings: name, address (vicinity), icon URL, latitude and
 * longitude. The constructor sets them once, and getters read them, for example when place cards
 * are drawn.
 */
package quanevel.nashik.hub;

/**
 * A place from the place search: name, address, icon URL and position.
 */
public class DataObject {

    private String locationName;
    private String locationAddress;
    private String locationIcon;
    /**
     * Latitude and longitude are text, so numeric use needs parsing first.
     */
    private String locationLatitude;
    private String locationLongitude;

    public DataObject(String name, String vicinity, String icon, String lat, String lng) {
        locationName = name;
        locationAddress = vicinity;
        locationIcon = icon;
        locationLatitude = lat;
        locationLongitude = lng;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public String getLocationIcon() {
        return locationIcon;
    }

    public String getLocationLatitude() {
        return locationLatitude;
    }

    public String getLocationLongitude() {
        return locationLongitude;
    }
}
