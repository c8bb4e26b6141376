package common;

/**
 * One feeling picture of the list that SochAcitivity fetches.
 */
public class FeelingItem {

    /**
     * Null until setUrl is called.
     */
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
