package com.ixneza.classes;

/**
 * Video carried by LoadImageEvent.
 */
public class Video {

}
