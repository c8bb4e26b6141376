/*
 * Holds a loading screen for 10,000 ms, then asks MyApplication to show an app open ad, and starts
 * SplashActivity and finishes once that flow reports completion. If the application is some other
 * class, it navigates right away. The delayed task is posted on a Handler owned by this activity
 * and removed in onDestroy, so a destroyed screen never navigates.
 */
package com.peldavo.thoughts_on_life;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.peldavo.thoughts_on_life.startmodule.SplashActivity;

public class LoadActivity extends AppCompatActivity {
  private final Handler handler = new Handler();

  /**
   * The empty body ignores the back key, so the user can't leave during the wait.
   */
  @Override
  public void onBackPressed() {

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_load);
        startDelayedNavigation();
  }

  private void startDelayedNavigation() {
    // The task runs 10,000 ms after onCreate, on the looper of the thread that created the
    // activity.
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        // Try to show an ad, and navigate once the ad flow reports completion.
        Application application = LoadActivity.this.getApplication();

        if (!(application instanceof MyApplication)) {
          // Current application class is not an instance of MyApplication.
          // Navigate immediately.
          startActivity( new Intent(LoadActivity.this, SplashActivity.class));
          LoadActivity.this.finish();
        } else {
          ((MyApplication) application).showAdIfAvailable(
              LoadActivity.this,
              new MyApplication.OnShowAdCompleteListener() {
                @Override
                public void onShowAdComplete() {
                  startActivity(new  Intent(LoadActivity.this, SplashActivity.class));
                  LoadActivity.this.finish();
                }
              });
        }
      }
    },10000);

  }

  @Override
  protected void onDestroy() {
    // A recreated screen starts its own delay.
    handler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }
}
