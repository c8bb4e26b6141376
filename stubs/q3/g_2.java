// Stand-in for the mobile-ads SDK, under the name that the app calls: the size of a banner, in dp.
package q3;

import android.content.Context;

public class g_2 {
    final int widthDp;
    final int heightDp;

    private g_2(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    /** A banner as wide as the given width; the stand-in gives it the plain banner height. */
    public static g_2 a(Context context, int widthDp) {
        return new g_2(widthDp, 50);
    }
}
