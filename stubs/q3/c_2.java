// Stand-in for the mobile-ads SDK, under the name that the app calls: the listener of a banner.
package q3;

public abstract class c_2 {
    /** The banner has loaded. */
    public void k() {
    }
}
