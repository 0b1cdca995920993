package app.rn.runtime;

import android.app.Application;

import app.prerequest.PreRequests;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.List;

import preload.PreRequestService;
import prerequest.PreRequestProvider;
import prerequest.PreRequestStorage;

/**
 * Restores, at the RN runtime's start, the pre-request match rules that the last resource config
 * stored (ConfigProcessor keeps them under "matchRules" and "matchRulesNew"), so pages opened
 * before the next update still get their pre-requests. Unreadable rules are left out.
 */
public final class PrereqInitializer implements Function0<Unit> {
    public final Application application;

    public PrereqInitializer(Application application) {
        this.application = application;
    }

    @Override
    public Unit invoke() {
        Gson gson = new Gson();
        try {
            String rules = PreRequestStorage.store.kv.getString("matchRules", null);
            if (rules != null) {
                List<PreRequests> list = gson.fromJson(rules, new TypeToken<List<PreRequests>>() {}.getType());
                if (list != null) {
                    PreRequestProvider.globalRules = list;
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        try {
            String rulesNew = PreRequestStorage.store.kv.getString("matchRulesNew", null);
            if (rulesNew != null) {
                // Stored as ConfigProcessor wrote them: the new-format rules in the rule shape.
                List<PreRequests> list = gson.fromJson(rulesNew, new TypeToken<List<PreRequests>>() {}.getType());
                if (list != null) {
                    PreRequestService.preRequests = (List) list;
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
