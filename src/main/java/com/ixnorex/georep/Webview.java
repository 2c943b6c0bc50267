package com.ixnorex.georep;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Shows the web link that WebLinkPage opened: the page of the "file" extra, titled with the
 * "webname" extra. Back returns to WebLinkPage, which finished itself.
 */
public class Webview extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        String file = getIntent().getStringExtra("file");
        String webname = getIntent().getStringExtra("webname");

        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_id_screen);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(webname);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        WebView wv_id_webview = (WebView) findViewById(R.id.wv_id_webview);
        // Links in the page open in this WebView, not in a browser.
        wv_id_webview.setWebViewClient(new WebViewClient());
        wv_id_webview.loadUrl(file);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), WebLinkPage.class);
        startActivity(intent);
        finish();
    }
}
