/*
 * The toast colour theme: forced dark, forced light, or NORMAL_MODEL, which follows the app's
 * light-theme setting in ToastThemeRunnable.
 */
package widgets.toast;

public enum ToastThemeMode {
  DARK_MODEL,

  LIGHT_MODEL,

  NORMAL_MODEL
}
