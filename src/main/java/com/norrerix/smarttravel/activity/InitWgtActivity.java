package com.norrerix.smarttravel.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.norrerix.smarttravel.util.Constant;

import io.dcloud.feature.sdk.DCUniMPSDK;

/**
 * 主界面: opens the mini program and keeps it in Constant.currentUniMP, so that a logout can close
 * it.
 */
public final class InitWgtActivity extends AppCompatActivity {

    private static final String UNI_MP_ID = "__UNI__SMARTTRAVEL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constant.currentUniMP = DCUniMPSDK.getInstance().openUniMP(this, UNI_MP_ID);
    }
}
