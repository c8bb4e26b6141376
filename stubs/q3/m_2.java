// Stand-in for the mobile-ads SDK, under the name that the app calls: an error in loading an ad.
package q3;

public class m_2 extends a_2 {

    public m_2(String message) {
        super(message);
    }

    /** The error's message. */
    public String f() {
        return c();
    }
}
