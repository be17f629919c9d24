/*
 * Lets a tester type role data and report it to the SDK. upRole builds a RoleInfo from six text
 * boxes, uploads it and toasts the result or a format error. A second button fills every box from
 * a counter kept in SharedPreferences, so each press gives a new numbered sample role, and the
 * count survives restarts.
 */
package com.zenrotor.huosdkv8;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ckrs.gzyl.R;
import com.zenrotor.gamesdk.YLSDK;
import com.zenrotor.gamesdk.listener.SubmitRoleInfoCallBack;
import com.zenrotor.gamesdk.model.RoleInfo;

/**
 * 测试sdk上传角色数据
 */
public class UpRoleActivity extends Activity {

    private EditText et_role_id, et_role_name, et_level, et_vip_level,et_server_id,et_server_name;
    private Button btn_submit,btn_update;

    /**
     * Private preferences file named after the package; this screen writes only the BASE_NUM
     * counter to it.
     */
    SharedPreferences preferences;

    public static final String BASE_NUM = "baseNum";

    /**
     * Counter behind the sample values. It starts at 1 when nothing is stored and grows by one per
     * update press.
     */
    private int baseNum;

    private RoleInfo initTestRoleInfo() {
        // The level and vip boxes must hold integers. parseInt throws NumberFormatException on
        // empty or non-numeric text, which upRole tells the player. The event type is always 1.
        RoleInfo info = new RoleInfo();
        info.setRole_id(et_role_id.getText().toString());
        info.setRole_level(Integer.parseInt(et_level.getText().toString()));
        info.setRole_name(et_role_name.getText().toString());
        info.setRole_vip(Integer.parseInt(et_vip_level.getText().toString()));
        info.setServer_id(et_server_id.getText().toString());
        info.setServer_name(et_server_name.getText().toString());
        info.setEvent(1);
        return info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_role);

        et_role_id = findViewById(R.id.et_role_id);
        et_role_name = findViewById(R.id.et_role_name);
        et_level = findViewById(R.id.et_level);
        et_vip_level = findViewById(R.id.et_vip_level);

        et_server_id = findViewById(R.id.et_server_id);
        et_server_name = findViewById(R.id.et_server_name);

        btn_submit = findViewById(R.id.btn_submit);
        btn_update = findViewById(R.id.btn_update);

        preferences = getSharedPreferences(getPackageName(),MODE_PRIVATE);
        baseNum = preferences.getInt(BASE_NUM,1);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upRole();
            }
        });

        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counter is incremented and committed synchronously before the boxes are
                // filled. For example, stored 1 becomes 2, giving role id "角色id2" with level 2 and
                // vip 2, which then parse in upRole.
                baseNum++;
                preferences.edit().putInt(BASE_NUM,baseNum).commit();
                et_role_id.setText("角色id" + baseNum);
                et_role_name.setText("角色名称" + baseNum);
                et_level.setText("" + baseNum);
                et_vip_level.setText("" + baseNum);
                et_server_id.setText("服务器id"+baseNum);
                et_server_name.setText("服务器名称"+baseNum);

            }
        });
    }

    public void upRole() {
        // 上报界面上填写的角色数据
        RoleInfo info;
        // Building the role first means a bad level or vip entry returns here, before uploadRole
        // is ever called.
        try {
            info = initTestRoleInfo();
        } catch (NumberFormatException e) {
            Toast.makeText(this, "角色等级和vip等级须为数字", Toast.LENGTH_SHORT).show();
            return;
        }
        YLSDK.getInstance().uploadRole(info, new SubmitRoleInfoCallBack() {
            @Override
            public void submitFail(String error) {
                Toast.makeText(UpRoleActivity.this, "提交失败：" + error, Toast.LENGTH_SHORT).show();
            }
            @Override
            public void submitSuccess() {
                Toast.makeText(UpRoleActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
