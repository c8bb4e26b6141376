/*
 * Shows full size the picture picked on the feelings screen, using static state: selectedPosition
 * indexes feelingList, so both must be set before this activity starts.
 */
package com.peldavo.thoughts_on_life;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.Volley;

import adapter.FeelingsAdapter;
import common.AppConstants;

/**
 * Shows the picture at AppConstants.selectedPosition full size.
 */
public class ViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view);
        ImageView picture = findViewById(R.id.img_view);
        String url = AppConstants.feelingList.get(AppConstants.selectedPosition).getUrl();
        // A new queue for this screen; the shared request builder puts the picture into the view
        // when it arrives.
        Volley.newRequestQueue(this).add(FeelingsAdapter.pictureRequest(url, picture));
    }
}
