/*
 * Base type whose subclasses each supply one int through getUrlRes.
 */
package app.faq;

public abstract class UrlResource {
    public abstract int getUrlRes();
}
