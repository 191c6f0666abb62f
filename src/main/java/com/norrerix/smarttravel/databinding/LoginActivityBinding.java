/*
 * Inflates the login layout and looks up each field, the agreement check box and the three buttons
 * once, so LoginActivity can use them as plain fields.
 */
package com.norrerix.smarttravel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.norrerix.smarttravel.R;

/**
 * View binding for res/layout/login_activity.xml.
 */
public final class LoginActivityBinding {

    private final View rootView;
    public final EditText etPhone;
    /**
     * Stays hidden until LoginActivity.needCheck makes it visible when the server asks for a
     * captcha.
     */
    public final EditText etCaptcha;
    public final EditText etCode;
    public final Button btnGetCode;
    public final EditText etPwd;
    public final CheckBox cbAgree;
    public final Button btnCodeLogin;
    public final Button btnPwdLogin;

    /**
     * findViewById returns null for an id missing from the layout, and that field would then stay
     * null.
     */
    private LoginActivityBinding(View rootView) {
        this.rootView = rootView;
        etPhone = rootView.findViewById(R.id.et_phone);
        etCaptcha = rootView.findViewById(R.id.et_captcha);
        etCode = rootView.findViewById(R.id.et_code);
        btnGetCode = rootView.findViewById(R.id.btn_get_code);
        etPwd = rootView.findViewById(R.id.et_pwd);
        cbAgree = rootView.findViewById(R.id.cb_agree);
        btnCodeLogin = rootView.findViewById(R.id.btn_code_login);
        btnPwdLogin = rootView.findViewById(R.id.btn_pwd_login);
    }

    public View getRoot() {
        return rootView;
    }

    public static LoginActivityBinding inflate(LayoutInflater inflater) {
        // No parent is passed, so the view is not attached here; setContentView attaches it later.
        return new LoginActivityBinding(inflater.inflate(R.layout.login_activity, null, false));
    }
}
