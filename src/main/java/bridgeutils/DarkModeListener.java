package bridgeutils;

import skin.SkinManager;

/**
 * The skin (day/night) listener a ReactJSBridge module registers with the SkinManager while its
 * host is alive.
 */
public class DarkModeListener implements SkinManager.SkinChangeListener {
}
