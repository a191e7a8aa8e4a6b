/*
 * Request codes that tell onActivityResult which picture, crop or photo request returned.
 */
package com.android.util.pic;

public class PicCropConstant
{
    public static final int KITKAT_LESS = 0;

    public static final int KITKAT_ABOVE = 1;

    public static final int INTENT_CROP = 2;
    public static final int PHOTO_GRAPH = 3;
}
