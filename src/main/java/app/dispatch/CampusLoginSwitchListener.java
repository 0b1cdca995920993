/*
 * Bridges a compound button on the campus login screen to its view model: each checked-state
 * change replaces the view model's login entry state with a new LoginEntryUiState built from the
 * new checked value. The view model is fetched from the activity on every callback rather than
 * being held here.
 */
package app.dispatch;

import android.widget.CompoundButton;

import com.soltarex.account.login.activity.CampusLoginActivity;
import com.soltarex.account.login.model.CampusLoginViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class CampusLoginSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final CampusLoginActivity activity;

    public CampusLoginSwitchListener(CampusLoginActivity host) {
        this.activity = host;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        MutableStateFlow<CampusLoginViewModel.LoginEntryUiState> uiState = this.activity.getViewModel().getLoginEntryState();
        uiState.setValue(new CampusLoginViewModel.LoginEntryUiState(isChecked));
    }
}
