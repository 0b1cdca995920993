/*
 * Mutable holder for one CoordinateInfo; it stays null until assigned.
 */
package app.preview;

import com.soltarex.album.preview.view.CoordinateInfo;

public final class CoordinateHolder {
    public CoordinateInfo coordinateInfo;
}
