// Stand-in for the mobile-ads SDK, under the name that the app calls: an app-open ad. Loading answers
// through the main looper; showing reports the ad shown, then dismissed, and puts nothing on
// the screen.
package s3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import q3.f_2;
import q3.l_2;
import q3.m_2;

public class a_2 {

    /** The callback of a load. */
    public interface a_3 {
        void b(a_2 ad);

        void a(m_2 loadAdError);
    }

    private l_2 callback;

    /** Loads an app-open ad for the unit id; an empty one fails. */
    public static void a(Context context, final String unitId, f_2 request, int orientation,
                         final a_3 loadCallback) {
        Log.d("Ads", "Loading app open ad for " + unitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (unitId == null || unitId.isEmpty()) {
                    loadCallback.a(new m_2("Invalid ad unit id"));
                } else {
                    loadCallback.b(new a_2());
                }
            }
        });
    }

    public void b(l_2 callback) {
        this.callback = callback;
    }

    /** Shows the ad on the activity; the user dismisses it at once. */
    public void c(Activity activity) {
        if (activity == null) {
            callback.c(new q3.a_2("No activity to show the ad on"));
            return;
        }
        callback.e();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.b();
            }
        });
    }
}
