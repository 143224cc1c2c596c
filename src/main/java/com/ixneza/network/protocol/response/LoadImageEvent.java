/*
 * Bundles public, directly assigned fields: two paths, an int and a Video.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.classes.Video;

public class LoadImageEvent {
    public String imagepath;
    public int what;
    public String srcpath;
    public Video mVideo;
}
