/*
 * Opens the feelings screen when the start button is tapped. This activity does not finish, so it
 * stays under the feelings screen in the back stack and back returns to it.
 */
package com.peldavo.thoughts_on_life.startmodule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.peldavo.thoughts_on_life.R;
import com.peldavo.thoughts_on_life.SochAcitivity;

/**
 * The start screen after loading: its button opens the feelings.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SplashActivity.this, SochAcitivity.class));
            }
        });
    }
}
