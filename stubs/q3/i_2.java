// Stand-in for the mobile-ads SDK, under the name that the app calls: a banner view. It shows a
// plain grey bar of the banner's size and serves no ad.
package q3;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class i_2 extends View {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private g_2 adSize;
    private String adUnitId;
    private c_2 adListener;

    public i_2(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdSize(g_2 adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(c_2 adListener) {
        this.adListener = adListener;
    }

    /** Loads a banner; the listener hears that it has loaded through the main looper. */
    public void b(f_2 request) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("The ad size and ad unit id must be set before loading");
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.k();
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (adSize == null) {
            setMeasuredDimension(0, 0);
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (adSize.widthDp * density), widthMeasureSpec),
                (int) (adSize.heightDp * density));
    }

    /** Destroys the banner: nothing more is reported. */
    public void a() {
        handler.removeCallbacksAndMessages(null);
        adListener = null;
    }
}
