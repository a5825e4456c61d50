/*
 * Shows a small password dialog for one device, whose mode, device name and address arrive in an
 * intent bundle. The mode picks which views upui shows. It also decides what OK does: send a new
 * password to setpwd, check an entered one with checkpwd, save a per-address flag in the
 * "BleLight" preferences, or just close. Cancel and the back key call disconn only in mode 4.
 * Every other path simply finishes the activity.
 */
package com.qh.blelight;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qh.ikan.R;

public class Pop1Activity extends Activity {

    private TextView tv_title, tv_msg, Cancel, OK;
    private EditText et_pwd;
    private LinearLayout lin_et;
    private RelativeLayout rel_title;
    private Resources mResources;
    private MyApplication mMyApplication;
    public SharedPreferences setting;
    private String name = "", addr = "";
    /**
     * Codes as the code treats them: 0 and 4 show the entry field, 3 saves a flag on OK, and 1 and
     * 2 only show a result. Any other value leaves the inflated layout unchanged, and OK then just
     * closes.
     */
    private int type = 0;// 0修改 1修改成功 2 修改失败 3密码正确
    // 4密码错误

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pop1_activity);
        mResources = getResources();
        mMyApplication = (MyApplication) getApplication();
        setting = getSharedPreferences("BleLight", MODE_PRIVATE);
        // The intent must carry a bundle under "type" holding name, addr and type. They are read
        // once here, so the mode stays fixed for the life of the screen.
        Bundle mBundle = this.getIntent().getBundleExtra("type");
        name = mBundle.getString("name");
        addr = mBundle.getString("addr");
        type = mBundle.getInt("type");
        // init must run before setListeners and upui, because both use the view fields it fills.
        init();
        setListeners();
        upui();

    }

    private void init() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        lin_et = (LinearLayout) findViewById(R.id.lin_et);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        OK = (TextView) findViewById(R.id.OK);
        Cancel = (TextView) findViewById(R.id.Cancel);
    }

    private void setListeners() {
        OK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Entry must be exactly four characters: "123" shows the pwdlen toast and keeps
                // the dialog open, while "1234" is passed to checkpwd and the dialog then closes.
                if (type == 4) {
                    String strpwd = et_pwd.getText().toString();
                    if (strpwd.length() != 4) {
                        Toast.makeText(Pop1Activity.this,
                                mResources.getString(R.string.pwdlen),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mMyApplication.checkpwd(addr, strpwd);
                }
                if (type == 3) {
                    SharedPreferences.Editor mEditor = setting.edit();
                    // The key is built per device, so a flag saved for one addr never affects
                    // another.
                    mEditor.putBoolean("pwdistrue" + addr, true);
                    mEditor.commit();
                }
                if (type == 0) {
                    // The current password is taken from preferences under "pwd" plus addr, with a
                    // built-in fallback when nothing is saved. It is sent along with the new
                    // entry.
                    String oldpwd = setting.getString("pwd" + addr, "1234");
                    String strpwd = et_pwd.getText().toString();
                    if (strpwd.length() != 4) {
                        Toast.makeText(Pop1Activity.this,
                                mResources.getString(R.string.pwdlen),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mMyApplication.setpwd(addr, oldpwd, strpwd);
                }
                // Reached only after the length checks pass, or in modes with no entry field.
                finish();
            }
        });
        // Cancel disconnects only in mode 4, where a wrong password was reported; in the other
        // modes it only closes.
        Cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (type == 4) {
                    mMyApplication.disconn(addr);
                }
                finish();
            }
        });
    }

    /**
     * Each branch sets the visibility of the title, message, entry row and both buttons. Modes 3
     * and 4 prefix the title with the device name.
     */
    public void upui() {
        if (type == 0) {// 修改密码
            lin_et.setVisibility(View.VISIBLE);
            tv_msg.setVisibility(View.GONE);
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(R.string.pwdchange);
            Cancel.setVisibility(View.VISIBLE);
            OK.setVisibility(View.VISIBLE);
        } else if (type == 1) {// 修改密码成功
            lin_et.setVisibility(View.GONE);
            tv_msg.setVisibility(View.GONE);
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(R.string.pwdchangetrue);
            Cancel.setVisibility(View.GONE);
            OK.setVisibility(View.VISIBLE);
        } else if (type == 2) {// 修改密码失败
            lin_et.setVisibility(View.GONE);
            tv_msg.setVisibility(View.GONE);
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(R.string.pwdchangefalse);
            Cancel.setVisibility(View.GONE);
            OK.setVisibility(View.VISIBLE);
        } else if (type == 3) {// 密码正确
            lin_et.setVisibility(View.GONE);
            tv_msg.setVisibility(View.VISIBLE);
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(name
                    + mResources.getString(R.string.pwdistrue));
            tv_msg.setText(R.string.pwdistruemsg);
            Cancel.setVisibility(View.GONE);
            OK.setVisibility(View.VISIBLE);
        } else if (type == 4) {
            Log.e("tag", "type == 4");
            lin_et.setVisibility(View.VISIBLE);
            tv_msg.setVisibility(View.GONE);
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(name
                    + mResources.getString(R.string.pwdisfalse));
            // The message text is set here although tv_msg is hidden in this mode.
            tv_msg.setText(R.string.pwdistruemsg);
            Cancel.setVisibility(View.VISIBLE);
            OK.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // In mode 4, back behaves like Cancel: it disconnects, then the default handling
            // closes the activity.
            if (type == 4) {
                mMyApplication.disconn(addr);
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
