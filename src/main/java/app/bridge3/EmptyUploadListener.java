/*
 * Implements SkinManager.SkinChangeListener without declaring any members of its own.
 */
package app.bridge3;

import skin.SkinManager;

public final class EmptyUploadListener implements SkinManager.SkinChangeListener {
}
