/*
 * Holds one PopupRepository reference, fixed at construction and exposed as the public field
 * source.
 */
package source;

import popup.PopupRepository;

public final class SourceWrapper {
    public final PopupRepository source;

    public SourceWrapper(PopupRepository popupRepository) {
        this.source = popupRepository;
    }
}
