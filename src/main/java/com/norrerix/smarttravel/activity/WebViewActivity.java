/*
 * Shows a web page whose title and address both come from the starting intent.
 */
package com.norrerix.smarttravel.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.norrerix.smarttravel.databinding.WebViewActivityBinding;

/**
 * 网页: shows the extra title and loads the extra url.
 */
public final class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebViewActivityBinding binding = WebViewActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The caller must put both extras, "title" and "url"; neither has a default here.
        binding.tvTitle.setText(getIntent().getStringExtra("title"));
        binding.webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
