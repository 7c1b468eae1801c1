/*
 * Size limit of the photo copy shown in the views, set by MainActivity.onCreate.
 */
package unnamed;

public final class ImageLimits {
    public static int maxViewImageSize;
}
