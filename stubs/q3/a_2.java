// Stand-in for the mobile-ads SDK, under the name that the app calls: an error in showing an ad.
package q3;

public class a_2 {
    private final String message;

    public a_2(String message) {
        this.message = message;
    }

    /** The error's message. */
    public String c() {
        return message;
    }
}
