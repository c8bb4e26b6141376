/*
 * Downloads a JSON array from AppConstants.feelingsUrl with Volley and turns each object's "url"
 * into a FeelingItem in the shared static AppConstants.feelingList on a worker thread. It then
 * reports the outcome as a message code to a Handler on the thread that built the activity. Code 1
 * replaces the no-internet layout with the grid, binds FeelingsAdapter and adds an adaptive
 * banner. A tap stores the index in AppConstants.selectedPosition and opens ViewActivity. onCreate
 * finds both views before fetchFeelings runs, because the handler uses them.
 */
package com.peldavo.thoughts_on_life;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapter.FeelingsAdapter;
import common.AppConstants;
import common.FeelingItem;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class SochAcitivity extends AppCompatActivity
{
    RecyclerView recyclerView;

    FeelingsAdapter adapter;
    LinearLayout noInternetLayout;

    private AdView adView;

    /**
     * The worker thread never touches views; it sends code 1 after a full parse, 2 on a
     * JSONException and 3 on a NullPointerException, and this callback does the UI work on the
     * handler's thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(final Message msg) {
            switch (msg.what) {
                case 1:
                    // An empty list, or a screen already destroyed, leaves the views unchanged and sets
                    // up no banner.
                    if (AppConstants.feelingList.size()>0 && !isDestroyed()) {
                        recyclerView.setVisibility(View.VISIBLE);
                        noInternetLayout.setVisibility(View.GONE);
                        adapter=new FeelingsAdapter(SochAcitivity.this,AppConstants.feelingList, new FeelingsAdapter.OnFeelingClickListener() {
                            @Override
                            public void onFeelingClick(int position) {
                                // The tapped index is passed through the shared static field, not
                                // as an intent extra.
                                AppConstants.selectedPosition = position;
                                Intent intent = new Intent(SochAcitivity.this, ViewActivity.class);
                                // If ViewActivity is already in the task, the activities above it
                                // are cleared instead of a second copy being stacked.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        });
                        recyclerView.setAdapter(adapter);
                        setupBannerAd();

                    }break;

                // Case 2 falls through into case 3, which only breaks, so a parse error shows just
                // the toast.
                case 2:
                    Toast.makeText( SochAcitivity.this,"Something went wrong . Try again Later...",Toast.LENGTH_SHORT).show();
                case 3:
                    break;

            }
            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // for a plain Handler.
            return false;
        }
    });

    private AdSize createAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // This gives the width in dp, for example 1080 px at density 2.625 is 411.43, truncated to
        // 411.
        int adWidth = (int) (widthPixels / density);
        // Get the adaptive ad size for the screen width in dp.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void loadBannerAd() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = createAdSize();
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);


        // Set the adListener
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

            }
        });
    }


    /**
     * A new AdView is built on each successful fetch, and removeAllViews drops any earlier banner
     * so the container holds only one.
     */
    private void setupBannerAd() {
        adView = new AdView(this);

        adView.setAdUnitId(getResources().getString(R.string.admob_banner));
        LinearLayout adContainer=findViewById(R.id.banner_container);
        adContainer.removeAllViews();
        adContainer.addView(adView);
        loadBannerAd();

    }
    public void fetchFeelings() {
        // Clearing first keeps items from an earlier fetch out of the shared list.
        AppConstants.feelingList.clear();
        Request<String> jsonRequest = new StringRequest(Request.Method.GET, AppConstants.feelingsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Parsing runs off the Volley response thread, and the result goes back
                        // through the handler.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    JSONArray jsonArray = new JSONArray(response);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        // A missing "url" throws a JSONException and sends code 2,
                                        // but items added before that point stay in the list.
                                        String url = object.getString("url");

                                        FeelingItem posterItem = new FeelingItem();
                                        posterItem.setUrl(url);
                                        AppConstants.feelingList.add(posterItem);
                                    }

                                    handler.sendEmptyMessage(1);
                                } catch (JSONException e) {
                                    handler.sendEmptyMessage(2);
                                    e.printStackTrace();
                                } catch (NullPointerException e){
                                    handler.sendEmptyMessage(3);

                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error is only printed and sends no message, so the screen keeps the
                // layout's initial visibility.
                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                Log.d("JSON","getParams");
                return params;
            }

        };

        // 1500 * 60 = 90,000 ms, with Volley's default retry count (1) and backoff multiplier (1.0f).
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(1500 * 60, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Each call builds a new RequestQueue instead of sharing one.
        Volley.newRequestQueue(this).add(jsonRequest);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feelings);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = findViewById(R.id.grid_feel);
        noInternetLayout=findViewById(R.id.linNo);
        // Without internet only a toast is shown, and no request is made.
        if (AppConstants.isInternetOn(this)) {
            fetchFeelings();

        } else {
            Toast.makeText(SochAcitivity.this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();

        }

    }
    @Override
    protected void onDestroy() {
        // adView exists only after a code 1 message, so a screen that never showed the banner has
        // nothing to destroy.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow just finishes this activity and returns to whatever screen is below it.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
