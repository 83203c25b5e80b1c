/*
 * Shows the onboarding screen and animates it once the window first gains focus. onCreate sets the
 * theme and the full-screen layout flags, then inflates the layout. onWindowFocusChanged triggers
 * animate a single time, guarded by a flag. animate lifts the logo, then staggers the container's
 * children, sliding and fading ordinary views and scaling buttons.
 */
package com.rendadex.util;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;

import com.rendadex.R;

public class OnboardingWithCenterAnimationActivity extends AppCompatActivity {

    /**
     * These delays and durations are in milliseconds.
     */
    public static final int STARTUP_DELAY = 300;
    public static final int ANIM_ITEM_DURATION = 1000;
    public static final int ITEM_DELAY = 300;

    /**
     * This flag keeps the animation from replaying when focus is lost and later regained.
     */
    private boolean animationStarted = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies to the views inflated afterwards.
        setTheme(R.style.AppTheme);
        // These flags let the layout extend behind the system bars.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_center);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Waiting for focus means the views are laid out and on screen before the animation
        // begins.
        if (!animationStarted && hasFocus) {
            animationStarted = true;
            animate();
            super.onWindowFocusChanged(hasFocus);
        }
    }

    private void animate() {
        ImageView logoImageView = findViewById(R.id.img_logo);
        ViewGroup container = findViewById(R.id.container);

        // Logo moves up
        ViewCompat.animate(logoImageView)
                .translationY(-50)
                .setStartDelay(STARTUP_DELAY)
                .setDuration(ANIM_ITEM_DURATION).setInterpolator(
                new DecelerateInterpolator(1.2f)).start();

        // Children will be fade in
        for (int i = 0; i < container.getChildCount(); i++) {
            // Each child starts 300 ms after the previous one, offset by 500 ms: child 0 starts at
            // 500 ms and child 2 at 1100 ms.
            View v = container.getChildAt(i);
            ViewPropertyAnimatorCompat viewAnimator;

            // Non-button views move 50 pixels down and fade to full opacity over 1000 ms, while
            // buttons grow to full scale over 500 ms. Only end values are set here, so the
            // starting alpha and scale come from the layout.
            if (!(v instanceof Button)) {
                viewAnimator = ViewCompat.animate(v)
                        .translationY(50)
                        .alpha(1)
                        .setStartDelay((ITEM_DELAY * i) + 500)
                        .setDuration(1000);
            } else {
                viewAnimator = ViewCompat.animate(v)
                        .scaleY(1)
                        .scaleX(1)
                        .setStartDelay((ITEM_DELAY * i) + 500)
                        .setDuration(500);
            }

            viewAnimator.setInterpolator(new DecelerateInterpolator()).start();
        }
    }
}
