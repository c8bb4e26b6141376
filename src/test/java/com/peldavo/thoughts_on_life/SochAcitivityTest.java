/*
 * Drives SochAcitivity and ViewActivity against a local HTTP server. The server is started on a
 * free port before each test and stopped after it, and AppConstants.feelingsUrl is pointed at it.
 * Volley answers on its own threads, so waitFor alternates short sleeps with idling the main
 * looper until a view condition holds. The tests cover a good fetch that fills the grid and
 * banner, tapping a cell to open ViewActivity, the missing-connection path that leaves feelingList
 * as it was, and malformed answers that give the error toast with the grid hidden.
 */
package com.peldavo.thoughts_on_life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import common.AppConstants;
import common.FeelingItem;
import feelings.FeelingsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The feelings screens against the feelings server stand-in, started on a free port.
 */
@RunWith(RobolectricTestRunner.class)
public class SochAcitivityTest {

    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; pictures come from stubs/feelings/pictures
        // relative to the working directory.
        server = FeelingsServer.start(0, new File("stubs/feelings/pictures"));
        // The real port is read back from the bound address, so the expected urls depend on this
        // run's port.
        base = "http://localhost:" + server.getAddress().getPort();
        // A static value, so it must be set before the activity under test is created; each test's
        // server replaces the previous url.
        AppConstants.feelingsUrl = base + "/feelings";
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server without waiting for open exchanges, freeing the port.
        server.stop(0);
    }

    /** Runs the main looper until the condition holds, as the network answers on other threads. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 25 ms, about 5 seconds, before the final assertion fails.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            // Volley delivers responses by posting them to the main looper, so they only arrive in
            // the views when it is idled.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private SochAcitivity showFeelings() throws InterruptedException {
        SochAcitivity activity = Robolectric.buildActivity(SochAcitivity.class).setup().get();
        final RecyclerView grid = activity.findViewById(R.id.grid_feel);
        // The grid turning visible is taken as the sign that the fetched list is shown.
        waitFor(() -> grid.getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void fetchesTheFeelingsIntoTheGridWithABannerAndUpFinishes() throws Exception {
        SochAcitivity activity = showFeelings();

        RecyclerView grid = activity.findViewById(R.id.grid_feel);
        // The server lists three pictures; the first url carries this run's base, so it only
        // matches this server.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(base + "/pictures/calm.png", AppConstants.feelingList.get(0).getUrl());
        // The no-data view stays hidden after a good fetch.
        assertEquals(View.GONE, activity.findViewById(R.id.linNo).getVisibility());
        LinearLayout banner = activity.findViewById(R.id.banner_container);
        // Exactly one child, the banner view, is added to the container.
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);

        // The home (up) item finishes the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingAFeelingShowsItsPictureFullSize() throws Exception {
        SochAcitivity activity = showFeelings();
        RecyclerView grid = activity.findViewById(R.id.grid_feel);
        // The cell's root view is the ImageView itself, so itemView is cast directly; position 2
        // is the third feeling.
        final ImageView itemPicture = (ImageView) grid.findViewHolderForAdapterPosition(2).itemView;
        // Waits until this cell's own picture request has delivered before tapping.
        waitFor(() -> itemPicture.getDrawable() != null);

        itemPicture.performClick();

        // The tap stores the position in the static field that ViewActivity reads.
        assertEquals(2, AppConstants.selectedPosition);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewActivity.class.getName(), intent.getComponent().getClassName());
        // ViewActivity is built from the intent that the tap started.
        ViewActivity view = Robolectric.buildActivity(ViewActivity.class, intent).setup().get();
        final ImageView picture = view.findViewById(R.id.img_view);
        waitFor(() -> picture.getDrawable() != null);
        // sad.png, the third picture, is a blue triangle.
        assertEquals(0xff1565c0, ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(48, 60));
    }

    @Test
    public void withoutConnectionSaysSoAndFetchesNothing() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, AppConstants.isInternetOn returns false.
        shadowOf(manager).setActiveNetworkInfo(null);
        // A known item put in first lets the test prove the list is neither cleared nor refilled.
        AppConstants.feelingList.clear();
        FeelingItem earlier = new FeelingItem();
        AppConstants.feelingList.add(earlier);

        Robolectric.buildActivity(SochAcitivity.class).setup();

        assertEquals("Internet Connection Not Available", ShadowToast.getTextOfLatestToast());
        assertEquals(1, AppConstants.feelingList.size());
        // assertEquals relies on FeelingItem's equals, here object identity, so this is the same
        // instance.
        assertEquals(earlier, AppConstants.feelingList.get(0));
    }

    /**
     * Serves the given body with status 200 at a new path, points the feelings url there, and
     * expects the error toast with the grid hidden; the caller then checks feelingList.
     */
    private void answerWrongly(String path, String answer) throws InterruptedException {
        final byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        server.createContext(path, exchange -> {
            // The exact byte length is sent as the content length, and closing the stream ends the
            // exchange.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        AppConstants.feelingsUrl = base + path;
        // Reset so that the wait only sees this activity's toast, not one from an earlier call.
        ShadowToast.reset();
        SochAcitivity activity = Robolectric.buildActivity(SochAcitivity.class).setup().get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Something went wrong . Try again Later...", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.grid_feel).getVisibility());
    }

    @Test
    public void answersThatAreNotAListOfUrlsSaySomethingWentWrong() throws Exception {
        // A JSON object rather than an array leaves feelingList empty.
        answerWrongly("/object", "{\"url\": \"a.png\"}");
        assertTrue(AppConstants.feelingList.isEmpty());

        // The second element has no url: a.png, parsed before it, stays in the list and c.png,
        // after it, is never added.
        answerWrongly("/no-url", "[{\"url\": \"a.png\"}, {\"name\": \"b\"}, {\"url\": \"c.png\"}]");
        assertEquals(1, AppConstants.feelingList.size());
        assertEquals("a.png", AppConstants.feelingList.get(0).getUrl());
    }
}
