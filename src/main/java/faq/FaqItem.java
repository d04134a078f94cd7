package faq;

/**
 * One FAQ entry: its title and the asset path prefix that a language code and ".htm" complete.
 */
public final class FaqItem {
    public final String title;
    public final String urlPrefix;

    public FaqItem(String title, String urlPrefix) {
        this.title = title;
        this.urlPrefix = urlPrefix;
    }
}
