/*
 * Checks the onboarding entry animation: before the window gains focus the container's first child
 * is transparent. After focus and three seconds of looper time, the logo has moved up 50 pixels
 * and the text is fully visible and 50 pixels down.
 */
package com.rendadex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.rendadex.util.OnboardingWithCenterAnimationActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    @Test
    public void logoAndContainerAnimateInOnceTheWindowHasFocus() {
        OnboardingWithCenterAnimationActivity activity =
                Robolectric.buildActivity(OnboardingWithCenterAnimationActivity.class).setup().get();
        View logo = activity.findViewById(R.id.img_logo);
        View text = ((ViewGroup) activity.findViewById(R.id.container)).getChildAt(0);
        assertEquals(0f, text.getAlpha(), 0f);
        // The animation starts from window focus, so the test calls onWindowFocusChanged(true)
        // itself.
        activity.onWindowFocusChanged(true);
        // Three seconds of main looper time let the animations run to their end values. The checks
        // allow 0.5 pixel and 0.01 alpha of slack.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(-50f, logo.getTranslationY(), 0.5f);
        assertEquals(1f, text.getAlpha(), 0.01f);
        assertEquals(50f, text.getTranslationY(), 0.5f);
    }
}
