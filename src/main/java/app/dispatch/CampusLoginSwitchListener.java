package app.dispatch;

import android.widget.CompoundButton;

import com.soltarex.account.login.activity.CampusLoginActivity;
import com.soltarex.account.login.model.CampusLoginViewModel;

public final class CampusLoginSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final CampusLoginActivity activity;

    public CampusLoginSwitchListener(CampusLoginActivity host) {
        this.activity = host;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int flag = CampusLoginActivity.DEFAULT_VALUE;
        k20.s0_2 uiState = this.activity.getViewModel().uiState;
        uiState.setValue(new CampusLoginViewModel.LoginEntryUiState(isChecked));
    }
}
