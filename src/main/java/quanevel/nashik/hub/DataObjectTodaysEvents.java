/*
 * Holds one event from the web service as strings: id, name, description, start and end dates,
 * venue and contact number. With private fields and no constructor or setters, only reflection
 * such as Gson can fill them; the getters read them.
 */
package quanevel.nashik.hub;

/**
 * An event (Gson fields as the web service names them).
 */
public class DataObjectTodaysEvents {

    private String eid;
    private String ename;
    private String edescription;
    private String start_date;
    private String end_date;
    private String venue;
    private String contact_number;

    public String getEid() {
        return eid;
    }

    public String getEname() {
        return ename;
    }

    public String getEdescription() {
        return edescription;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getVenue() {
        return venue;
    }

    public String getContact_number() {
        return contact_number;
    }
}
