// Stand-in for the mobile-ads SDK, under the name that the app calls: the callback of an ad shown full screen.
package q3;

public interface l_2 {
    /** The ad was dismissed. */
    void b();

    /** The ad could not be shown. */
    void c(a_2 adError);

    /** The ad is shown. */
    void e();
}
