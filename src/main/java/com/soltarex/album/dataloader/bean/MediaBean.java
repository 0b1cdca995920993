package com.soltarex.album.dataloader.bean;

/**
 * One media store row as the album loader reads it, before the picker turns it into a
 * MaterialItem: its id, content path and file path, when it was taken and last changed, its
 * duration (video), size in pixels and bytes, and its position in the album's list.
 */
public final class MediaBean {
    public long id;
    public String path = "";
    public String filePath = "";
    public long dateTaken;
    public long duration;
    public int width;
    public int height;
    public long lastModified;
    public long fileSize;
    public int position;
}
