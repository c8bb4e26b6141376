package common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * State shared by the feelings screens.
 */
public class AppConstants {

    /**
     * Where SochAcitivity fetches the JSON list of feeling pictures: by default the feelings
     * server stand-in (stubs/feelings) on this machine.
     */
    public static String feelingsUrl = "http://localhost:8080/feelings";

    /**
     * The fetched pictures, in the server's order.
     */
    public static final List<FeelingItem> feelingList = new ArrayList<>();

    /**
     * Position in feelingList of the picture that ViewActivity shows.
     */
    public static int selectedPosition;

    /**
     * Returns whether the active network is connected.
     */
    public static boolean isInternetOn(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network, which counts as not connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
