package com.ixneza.event;

import com.ixneza.classes.Video;

public class LoadImageEvent {
    public Video mVideo;
    public String srcpath;
    public String imagepath;
    public int what;
}
