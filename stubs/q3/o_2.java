// Stand-in for the mobile-ads SDK, under the name that the app calls: starting the ads.
package q3;

import android.content.Context;

public class o_2 {

    /** Starts the ads and hands the listener their status. */
    public static void a(Context context, w3.c_2 listener) {
        listener.a(new w3.b_2());
    }
}
