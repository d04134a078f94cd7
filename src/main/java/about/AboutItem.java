package about;

/**
 * One row of the About list.
 */
public final class AboutItem {
    public final String title;

    public AboutItem(String title) {
        this.title = title;
    }
}
