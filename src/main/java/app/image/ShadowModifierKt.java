package app.image;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.DrawModifierKt;
import androidx.compose.ui.unit.Dp;

public final class ShadowModifierKt {

    public static Modifier shadow(Modifier modifier, long color, float offsetY, float blurRadius, float cornerRadius) {
        // The horizontal offset is fixed at 0 dp, so the shadow can only be shifted vertically.
        float offsetX = Dp.constructor_impl(0);
        return DrawModifierKt.drawWithContent(modifier, new ShadowDrawLambda(color, offsetX, offsetY, blurRadius, cornerRadius));
    }
}
