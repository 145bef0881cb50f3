package entity;

import android.graphics.Rect;

/**
 * One recognised line of a picture translation.
 */
public class Translate {
    public String src;
    public String dst;
    public Rect rect;
    public int lineCount;
}
