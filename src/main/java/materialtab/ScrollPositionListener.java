/*
 * Single-method callback that receives an int position through onPositionChanged.
 */
package materialtab;

public interface ScrollPositionListener {
    void onPositionChanged(int position);
}
