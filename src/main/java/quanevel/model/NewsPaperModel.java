package quanevel.model;

/**
 * A newspaper feed item (Gson fields as the web service names them).
 */
public class NewsPaperModel {

    private String title;
    private String short_description;
    private String long_description;

    public String getTitle() {
        return title;
    }

    public String getShort_description() {
        return short_description;
    }

    public String getLong_description() {
        return long_description;
    }
}
