package rncontainer

/** A React Native page host that a page can close (the ReactJSBridge module's closeReactView). */
interface RnCloseableActivity {
    fun close()
}
