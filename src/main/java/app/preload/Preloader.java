/*
 * Delegates preload item lookup or creation to WarmupManager. Bit value 2 in mask forces the
 * business flag off, so mask 3 passes false while mask 1 passes isBiz through.
 */
package app.preload;

import app.rn.instance.WarmupManager;

/**
 * 预渲染器接口
 */
public interface Preloader {

    /**
     * 预渲染实例获取入口
     */
    final class PreloaderFactory {

        public static PreloadItem getOrCreate(String key, boolean isBiz, int mask) {
            return WarmupManager.INSTANCE.getOrCreateEngine(key, null, true, (mask & 2) != 0 ? false : isBiz);
        }
    }
}
