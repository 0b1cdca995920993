package animation3;

import android.widget.ImageView;

/**
 * Animation controller interface, defines the control methods of an animation view
 */
public interface AnimationController {

    /**
     * Set the file name to play
     * @param filename File path
     */
    void setFileName(String filename);

    /**
     * Set scale type
     */
    void setScaleType(ImageView.ScaleType scaleType);

    /**
     * Set the progress
     */
    void setProgress(float progress);

    /**
     * Set the repeat count
     */
    void setRepeatCount(int repeatCount);


    /**
     * Set the PAG scale mode
     */
    void setPagScaleMode(int scaleMode);

}
