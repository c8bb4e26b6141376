/*
 * Taps the start button on SplashActivity and checks that the next started activity is
 * SochAcitivity. Robolectric only records the intent, so the feelings screen is never created
 * here.
 */
package com.peldavo.thoughts_on_life;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.peldavo.thoughts_on_life.startmodule.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void buttonOpensTheFeelings() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

        activity.findViewById(R.id.btn_start).performClick();

        assertEquals(SochAcitivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
