/*
 * Inflates the SMS login layout and keeps typed references to the phone-entry and code-entry
 * views, all looked up once in inflate. The code field is typed as MNPasswordEditText, so callers
 * get its change callback and shake without a cast.
 */
package com.soltarex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soltarex.account.R;
import com.soltarex.account.widget.MNPasswordEditText;

/**
 * Holds the SMS login screen's views (layout campus_sns_login_layout).
 */
public final class CampusSnsLoginLayoutBinding {
    public final View rootView;

    public final View btnBack;

    public final EditText phoneNumber;

    public final TextView nextStep;

    /**
     * Typed only as View, so showing or hiding the verification step goes through plain View
     * methods.
     */
    public final View verifyLayout;

    public final MNPasswordEditText passWord;

    public final TextView tvCountDown;

    public final TextView btnLogin;

    public CampusSnsLoginLayoutBinding(View rootView, View btnBack, EditText phoneNumber, TextView nextStep,
            View verifyLayout, MNPasswordEditText passWord, TextView tvCountDown, TextView btnLogin) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.phoneNumber = phoneNumber;
        this.nextStep = nextStep;
        this.verifyLayout = verifyLayout;
        this.passWord = passWord;
        this.tvCountDown = tvCountDown;
        this.btnLogin = btnLogin;
    }

    public View getRoot() {
        return rootView;
    }

    public static CampusSnsLoginLayoutBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.campus_sns_login_layout, null, false);
        // Each id is looked up under the inflated root. A missing id gives null, and a view of
        // another class fails with a ClassCastException when passed to the typed parameter.
        return new CampusSnsLoginLayoutBinding(root, root.findViewById(R.id.btnBack),
                root.findViewById(R.id.phone_number), root.findViewById(R.id.next_step),
                root.findViewById(R.id.verify_layout), root.findViewById(R.id.pass_word),
                root.findViewById(R.id.tv_count_down), root.findViewById(R.id.btn_login));
    }
}
