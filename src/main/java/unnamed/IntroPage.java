/*
 * Plain mutable holder: imageResId is 0 and both strings are null until set.
 */
package unnamed;

/**
 * One page of the introduction: picture, title and description.
 */
public final class IntroPage {
    public int imageResId;
    public String title;
    public String description;
}
