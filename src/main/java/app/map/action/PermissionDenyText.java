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
 * Draws the deny label of the location permission dialog inside a row, reading the deny string
 * resource and showing it as 16 sp medium-weight text in dim black. A single shared instance
 * exists, wrapped by ComposableSingletons as the deny button content.
 */
public final class PermissionDenyText implements Function3 {
    public static final PermissionDenyText instance = new PermissionDenyText();

    @Override
    public final Object invoke(Object scopeObj, Object composerObj, Object changedObj) {
        RowScope rowScope = (RowScope) scopeObj;
        Composer composer = (Composer) composerObj;
        int changed = ((Number) changedObj).intValue();
        // When the flags permit a skip and the composer is skipping, the else branch jumps to the
        // group end and reuses the last drawing.
        if ((changed & 17) != 16 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(749538275, changed, -1, "com.soltarex.map.ui.ComposableSingletons$LocationPermissionDialogKt.lambda-1.<anonymous> (LocationPermissionDialog.kt:134)");
            }
            String text = StringResources_androidKt.stringResource(R$string.location_permission_dialog_deny, composer, 0);
            FontWeight fontWeightMedium = FontWeight.Companion.getMedium();
            long sp = TextUnitKt.getSp(16);
            // Only the color differs from the allow label; size and weight match, so both buttons
            // read alike.
            TextKt.Text__4IGK_g(text, null, ColorPalette.dimBlack, sp, null, fontWeightMedium, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 200064, 0, 131026);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
