/*
 * Shows a consent screen for the service agreement and the privacy policy before the game starts.
 * Two clickable spans in the notice text open UserShow with a "type" extra of 0 or 1. The checkbox
 * sets isCheck, and the start button proceeds only when isCheck is true: it stores "isAccept" in
 * the "shared" preferences and then launches MainActivity. The end button asks for confirmation
 * and then kills the app's own process. When "isAccept" is already stored, onCreate launches
 * MainActivity directly, so the agreement is asked for only until it is first accepted.
 */
package com.zenrotor.huosdkv8;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ckrs.gzyl.R;

public class UserActivity extends Activity {
    private CheckBox mCb ;
    /**
     * Mirrors the checkbox state and starts false, so the start button refuses until the user
     * ticks the box.
     */
    boolean isCheck = false;
    SharedPreferences shared;
    private SharedPreferences.Editor editor;

    /**
     * Starts MainActivity without calling finish, so this activity stays below the game in the
     * task.
     */
    private void StartGame(){
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
    }

    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        shared= getSharedPreferences("shared", Context.MODE_PRIVATE);
        ClickableSpan goYonghuxieyi = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
               Intent intent = new Intent(UserActivity.this,UserShow.class);
                // Type 0 selects the service agreement in UserShow, and type 1 in the span below
                // selects the privacy policy.
                intent.putExtra("type",0);
                startActivity(intent);
            }
        };
        ClickableSpan goYinsi = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(UserActivity.this,UserShow.class);
                intent.putExtra("type",1);
                startActivity(intent);
            }
        };
        TextView tv2 = findViewById(R.id.textView2);
        String text1 = "感谢您使用本游戏，为保证您的正常游戏体验，我们可能会申请开启您的设备权限，请您仔细阅读并同意《用户服务协议》及《用户隐私协议》的各条款，尤其是以加粗字体标示的内容。";
        SpannableString spannableString = new SpannableString(text1);
        // The offsets 46–54 and 55–63 are the character indices of the two bracketed agreement
        // titles in text1, with the end index exclusive, so any edit to the text must recompute
        // them.
        spannableString.setSpan(goYonghuxieyi, 46, 54, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(goYinsi, 55, 63, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv2.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass touches on to the ClickableSpans,
        // and the titles would not respond.
        tv2.setMovementMethod(LinkMovementMethod.getInstance());
        mCb = findViewById(R.id.checkBox);
        mCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 点击勾选框
                isCheck = isChecked;
            }
        });
        findViewById(R.id.imgbtn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCheck) {
                    // commit writes synchronously, so the flag is stored before the game starts,
                    // and the check at the end of onCreate sees it on the next launch.
                    editor=shared.edit();
                    editor.putBoolean("isAccept",true);
                    editor.commit();
                    StartGame();
                } else {
                    Toast.makeText(UserActivity.this,"请先同意服务协议与隐私政策",Toast.LENGTH_SHORT).show();
                }

            }
        });
        findViewById(R.id.imgbtn_end).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder alert=new AlertDialog.Builder(UserActivity.this);
                alert.setTitle("提示");
                alert.setMessage("您确定要拒绝吗？拒绝后无法为您提供游戏的内容!");
                alert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Ends only this app's process; the negative button below has an empty
                        // handler and just dismisses the dialog.
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }

                });
                alert.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }

                });
                alert.create().show();
            }
        });
        // This runs after the layout and listeners are set up, so returning users skip straight to
        // the game even though the consent views were still built once.
        if(shared.getBoolean("isAccept",false)){
            StartGame();
        }
    }

}
