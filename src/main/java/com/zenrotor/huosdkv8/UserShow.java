/*
 * Displays one of two agreement pages in a WebView, chosen by the "type" extra. A value of 1 shows
 * the privacy policy title and page; any other value, including a missing extra that defaults to
 * 0, shows the service agreement. Links clicked inside the page load in the same WebView, and the
 * button closes this screen and returns to the caller.
 */
package com.zenrotor.huosdkv8;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ckrs.gzyl.R;

public class UserShow extends Activity {
   WebView webview;
   private TextView tv;
    SharedPreferences shared;
    private SharedPreferences.Editor editor;

    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_text);
        webview = findViewById(R.id.web1);
        int type= getIntent().getIntExtra("type",0);
        tv=findViewById(R.id.textView5);
        tv.setText("用户服务协议");
        String showurl;
        if(type==1){
            tv.setText("用户隐私协议");
            showurl="https://docs.example/g1/yinsi15";
        }else{
            showurl = "https://docs.example/g1/yinsi14";
        }
        shared= getSharedPreferences("is", Context.MODE_PRIVATE);
        webview.loadUrl(showurl);
        webview.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation inside this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });

        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserShow.this.finish();
            }
        });
    }

}
