/*
 * UrlResource whose value is always the constant 2131886147; having no fields, all instances are
 * equal and share one hash code.
 */
package app.faq;

public final class FacebookUrl extends UrlResource {

    @Override
    public final int getUrlRes() {
        return 2131886147;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            return obj instanceof FacebookUrl;
        }
        return true;
    }

    public final int hashCode() {
        return Integer.hashCode(2131886147);
    }

    public final String toString() {
        return "Facebook(urlRes=2131886147)";
    }
}
