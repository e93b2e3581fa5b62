package quanevel.nashik.hub;

/**
 * A News feed item (Gson fields as the web service names them).
 */
public class DataObjectThree {

    private String title;
    private String short_description;
    private String long_description;
    private String file_name;

    public String getTitle() {
        return title;
    }

    public String getShort_description() {
        return short_description;
    }

    public String getLong_description() {
        return long_description;
    }

    public String getFile_name() {
        return file_name;
    }
}
