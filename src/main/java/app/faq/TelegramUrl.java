/*
 * UrlResource carrying a caller-supplied int; equality, hashing and toString all depend only on
 * urlRes.
 */
package app.faq;

public final class TelegramUrl extends UrlResource {
    public final int urlRes;

    public TelegramUrl(int urlRes) {
        this.urlRes = urlRes;
    }

    @Override
    public final int getUrlRes() {
        return this.urlRes;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            // Equal only to another TelegramUrl with the same urlRes; for example, 5 and 5 match,
            // but 5 and 6 do not.
            return (obj instanceof TelegramUrl) && this.urlRes == ((TelegramUrl) obj).urlRes;
        }
        return true;
    }

    public final int hashCode() {
        return Integer.hashCode(this.urlRes);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Telegram(urlRes=");
        sb.append(this.urlRes);
        sb.append(")");
        return sb.toString();
    }
}
