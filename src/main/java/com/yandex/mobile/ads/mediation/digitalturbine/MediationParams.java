/*
 * Reads DigitalTurbine ids and privacy flags from two extras maps. getIds prefers separate
 * "app_id" and "slot_id" strings. If either is missing or blank, it tries a "composite_id" written
 * as appId/slotId, and returns null when neither source gives two non-blank parts. The flag
 * getters return the stored value only when it is a Boolean, and null otherwise.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import kotlin.Pair;

import java.util.List;
import java.util.Map;

import kotlin.text.StringsKt;

public final class MediationParams {
    private final Map<String, Object> extras;
    private final Map<String, String> stringExtras;

    public MediationParams(Map<String, ?> extras, Map<String, String> stringExtras) {
        // Unchecked cast; values are tested with instanceof when read.
        this.extras = (Map<String, Object>) extras;
        this.stringExtras = stringExtras;
    }

    public final DigitalTurbineIdentifiers getIds() {
        String appId = this.stringExtras.get("app_id");
        String slotId = this.stringExtras.get("slot_id");
        // If either id is absent or blank, a parsed composite replaces both. With app_id "A", a
        // blank slot_id and composite "B/C", the result is ("B", "C") and "A" is dropped.
        if (appId == null || StringsKt.isBlank(appId) || slotId == null || StringsKt.isBlank(slotId)) {
            // Fall back to a composite "appId/slotId" value
            String composite = this.stringExtras.get("composite_id");
            Pair<String, String> parsed = null;
            if (!(composite == null || StringsKt.isBlank(composite))) {
                // Split on "/" with no limit: "a/b/c" gives three parts, of which only "a" and "b"
                // are used. "abc" gives one part and no pair. "a/" gives a blank second part, so
                // parsed stays null.
                List<String> parts = StringsKt.split(composite, new String[]{"/"}, false, 0);
                if (parts.size() >= 2) {
                    String a;
                    String b;
                    if (StringsKt.isBlank(parts.get(0))) {
                        a = null;
                    } else {
                        a = parts.get(0);
                    }
                    if (StringsKt.isBlank(parts.get(1))) {
                        b = null;
                    } else {
                        b = parts.get(1);
                    }
                    if (a == null || b == null) {
                        parsed = null;
                    } else {
                        parsed = new Pair<>(a, b);
                    }
                }
            }
            // If the composite did not parse, the original values stay and the check below returns
            // null.
            if (parsed != null) {
                appId = parsed.getFirst();
                slotId = parsed.getSecond();
            }
        }
        if (appId == null || StringsKt.isBlank(appId) || slotId == null || StringsKt.isBlank(slotId)) {
            return null;
        }
        return new DigitalTurbineIdentifiers(appId, slotId);
    }

    public final Boolean getAgeRestricted() {
        Object raw = this.extras.get("age_restricted_user");
        // Only a real Boolean counts; a string such as "true" yields null.
        if (raw instanceof Boolean) {
            return (Boolean) raw;
        }
        return null;
    }

    public final Boolean getUserConsent() {
        Object raw = this.extras.get("user_consent");
        if (raw instanceof Boolean) {
            return (Boolean) raw;
        }
        return null;
    }

    public static final class Companion {
    }
}
