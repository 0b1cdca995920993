package app.map.action;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

import com.soltarex.map.R$string;

import app.ui.theme.ColorPalette;

import fz.Unit;

import function.Function3;

/**
 * Draws the allow label of the location permission dialog inside a row: it looks up the allow
 * string resource and shows it as 16 sp medium-weight text in opaque white. One shared instance is
 * kept, and ComposableSingletons wraps it as the allow button content.
 */
public final class PermissionAllowText implements Function3 {
    public static final PermissionAllowText instance = new PermissionAllowText();

    @Override
    public final Object invoke(Object scopeObj, Object composerObj, Object changedObj) {
        RowScope rowScope = (RowScope) scopeObj;
        Composer composer = (Composer) composerObj;
        int changed = ((Number) changedObj).intValue();
        // Drawing happens when the changed flags do not allow a skip or the composer is not
        // skipping; otherwise the previous output is kept.
        if ((changed & 17) != 16 || !composer.getSkipping()) {
            // Trace start and end are both emitted only while a trace is in progress, so the pair
            // stays balanced.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-12309236, changed, -1, "com.soltarex.map.ui.ComposableSingletons$LocationPermissionDialogKt.lambda-2.<anonymous> (LocationPermissionDialog.kt:150)");
            }
            String text = StringResources_androidKt.stringResource(R$string.location_permission_dialog_allow, composer, 0);
            FontWeight fontWeightMedium = FontWeight.Companion.getMedium();
            long sp = TextUnitKt.getSp(16);
            TextKt.Text__4IGK_g(text, null, ColorPalette.opaqueWhite, sp, null, fontWeightMedium, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 200064, 0, 131026);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
