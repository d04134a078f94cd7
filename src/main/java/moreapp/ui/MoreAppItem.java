/*
 * Immutable record of one promoted app: icon resource, title, description, link and package name.
 * The four-argument constructor fills packageName with an empty string.
 */
package moreapp.ui;

public final class MoreAppItem {
    public final String packageName;

    public final int iconResId;
    public final String title;
    public final String description;
    public final String url;

    public MoreAppItem(int iconResId, String title, String description, String url) {
        // Set to an empty string rather than left null, so callers of this constructor still get a
        // non-null packageName.
        this.packageName = "";
        this.iconResId = iconResId;
        this.title = title;
        this.description = description;
        this.url = url;
    }

    public MoreAppItem(int iconResId, String title, String description, String url, String packageName) {
        this.iconResId = iconResId;
        this.title = title;
        this.description = description;
        this.url = url;
        this.packageName = packageName;
    }

}
