/*
 * UrlResource whose value is always the constant 2131886160; holding no state, every instance
 * equals every other and hashes the same.
 */
package app.faq;

public final class YouTubeUrl extends UrlResource {

    @Override
    public final int getUrlRes() {
        return 2131886160;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            return obj instanceof YouTubeUrl;
        }
        return true;
    }

    public final int hashCode() {
        return Integer.hashCode(2131886160);
    }

    public final String toString() {
        return "YouTube(urlRes=2131886160)";
    }
}
