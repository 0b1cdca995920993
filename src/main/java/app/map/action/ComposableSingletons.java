package app.map.action;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Holds the deny and allow button labels as composable lambdas created once when the class loads,
 * wrapping the shared PermissionDenyText and PermissionAllowText instances.
 */
public final class ComposableSingletons {

    public static final ComposableLambda denyButtonContent = ComposableLambdaKt.composableLambdaInstance(749538275, false, PermissionDenyText.instance);

    public static final ComposableLambda allowButtonContent = ComposableLambdaKt.composableLambdaInstance(-12309236, false, PermissionAllowText.instance);
}
