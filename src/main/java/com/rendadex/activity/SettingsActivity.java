/*
 * Shows a single switch that mirrors the notification-allowed flag held by sessionManager, and
 * writes every toggle straight back to it with no separate save step.
 */
package com.rendadex.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;

import com.rendadex.R;
import com.rendadex.base.BaseActivity;

/**
 * Turns the push notifications on or off.
 */
public class SettingsActivity extends BaseActivity {

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SwitchCompat switchNotification = findViewById(R.id.switch_notification);
        // The stored value is applied before the listener is attached, so setting the switch's
        // starting state does not write that same value back.
        switchNotification.setChecked(sessionManager.getIsnotificationAllowed());
        switchNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sessionManager.setIsnotificationAllowed(isChecked);
            }
        });
    }
}
