/*
 * Runs a countdown that drives the tvCountDown view of a login activity's binding; nothing happens
 * until start() is called. Each tick writes the resend text with the remaining whole seconds in
 * brackets, in translucent black and normal weight, and keeps the view disabled. On finish the
 * plain resend text returns in blue bold and the view is enabled again. The binding is read fresh
 * from the activity for every change, so a binding swapped during the countdown is picked up.
 */
package app.dispatch;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.CountDownTimer;

import com.soltarex.account.databinding.CampusSnsLoginLayoutBinding;
import com.soltarex.account.login.activity.CampusSnsLoginActivity;

public final class ResendCodeTimer extends CountDownTimer {
    public final CampusSnsLoginActivity activity;

    public ResendCodeTimer(CampusSnsLoginActivity activity) {
        // The countdown lasts 60000 ms, with a tick every 1000 ms.
        super(60000L, 1000L);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        CampusSnsLoginActivity campusSnsLoginActivity = this.activity;
        CampusSnsLoginLayoutBinding campusSnsLoginLayoutBinding = campusSnsLoginActivity.binding;
        // These checks only reassign null to null, so a missing binding still reaches the setter
        // and throws NullPointerException there.
        if (campusSnsLoginLayoutBinding == null) {
            campusSnsLoginLayoutBinding = null;
        }
        campusSnsLoginLayoutBinding.tvCountDown.setText("重新发送");
        CampusSnsLoginLayoutBinding campusSnsLoginLayoutBinding2 = campusSnsLoginActivity.binding;
        if (campusSnsLoginLayoutBinding2 == null) {
            campusSnsLoginLayoutBinding2 = null;
        }
        campusSnsLoginLayoutBinding2.tvCountDown.setTextColor(Color.parseColor("#3D8AF5"));
        CampusSnsLoginLayoutBinding campusSnsLoginLayoutBinding3 = campusSnsLoginActivity.binding;
        if (campusSnsLoginLayoutBinding3 == null) {
            campusSnsLoginLayoutBinding3 = null;
        }
        campusSnsLoginLayoutBinding3.tvCountDown.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        CampusSnsLoginLayoutBinding campusSnsLoginLayoutBinding4 = campusSnsLoginActivity.binding;
        (campusSnsLoginLayoutBinding4 != null ? campusSnsLoginLayoutBinding4 : null).tvCountDown.setEnabled(true);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59,400 ms remaining is shown as 59.
        long seconds = millisUntilFinished / 1000;
        CampusSnsLoginActivity campusSnsLoginActivity = this.activity;
        CampusSnsLoginLayoutBinding campusSnsLoginLayoutBinding = campusSnsLoginActivity.binding;
        if (campusSnsLoginLayoutBinding == null) {
            campusSnsLoginLayoutBinding = null;
        }
        campusSnsLoginLayoutBinding.tvCountDown.setText("重新发送（" + seconds + "）");
        CampusSnsLoginLayoutBinding campusSnsLoginLayoutBinding2 = campusSnsLoginActivity.binding;
        if (campusSnsLoginLayoutBinding2 == null) {
            campusSnsLoginLayoutBinding2 = null;
        }
        campusSnsLoginLayoutBinding2.tvCountDown.setTextColor(Color.parseColor("#45000000"));
        CampusSnsLoginLayoutBinding campusSnsLoginLayoutBinding3 = campusSnsLoginActivity.binding;
        if (campusSnsLoginLayoutBinding3 == null) {
            campusSnsLoginLayoutBinding3 = null;
        }
        campusSnsLoginLayoutBinding3.tvCountDown.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        CampusSnsLoginLayoutBinding campusSnsLoginLayoutBinding4 = campusSnsLoginActivity.binding;
        (campusSnsLoginLayoutBinding4 != null ? campusSnsLoginLayoutBinding4 : null).tvCountDown.setEnabled(false);
    }
}
