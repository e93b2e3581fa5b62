/*
 * Holds one spot report read from JSON: file names, poster's first name, date added, location,
 * short description, police station and phone number. The capitalised field names match the JSON
 * keys, and with no setters only reflection fills them.
 */
package quanevel.nashik.hub;

import java.util.List;

/**
 * A posted spot report (Gson fields as the listing's JSON keys).
 */
public class DataObjectTwo {

    /**
     * A list, so one report can carry several files; Gson leaves it null if the key is absent.
     */
    private List<String> FileName;
    private String Firstname;
    private String AddedOnDate;
    private String Location;
    private String SmallDescription;
    private String PoliceStation;
    private String PhoneNumber;

    public List<String> getFileName() {
        return FileName;
    }

    public String getFirstname() {
        return Firstname;
    }

    public String getAddedOnDate() {
        return AddedOnDate;
    }

    public String getLocation() {
        return Location;
    }

    public String getSmallDescription() {
        return SmallDescription;
    }

    public String getPoliceStation() {
        return PoliceStation;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }
}
