/*
 * Stores five millisecond intervals as an immutable value; a bit mask in the constructor swaps
 * chosen arguments for defaults. equals compares the five fields, while hashCode and toString also
 * include one fixed timer of 86400000.
 */
package app.config5;

/**
 * Odstępy czasowe (ms) dla prośby o ocenę aplikacji.
 */
public final class RateIntervalConfig {
    public final long firstShowInterval;
    public final long afterConnectInterval;
    public final long afterDisconnectInterval;
    public final long lastPositiveInterval;
    public final long lastNegativeInterval;

    // ustawiony bit w defaultsMask wybiera wartość domyślną zamiast argumentu
    public RateIntervalConfig(
        long firstShowInterval,
        long afterConnectInterval,
        long afterDisconnectInterval,
        long lastPositiveInterval,
        long lastNegativeInterval,
        int defaultsMask
    ) {
		// Bits 1, 2, 4, 8 and 16 map in order to the five fields, with defaults of 24 hours, 2
		// hours, 20 minutes, 90 days and 14 days. Mask 5 sets bits 1 and 4, so firstShowInterval
		// becomes 86400000 and afterDisconnectInterval 1200000, while the other three keep their
		// arguments.
		this.firstShowInterval = (defaultsMask & 1) != 0 ? 86400000L : firstShowInterval;
		this.afterConnectInterval = (defaultsMask & 2) != 0 ? 7200000L : afterConnectInterval;
		this.afterDisconnectInterval = (defaultsMask & 4) != 0 ? 1200000L : afterDisconnectInterval;
		this.lastPositiveInterval = (defaultsMask & 8) != 0 ? 7776000000L : lastPositiveInterval;
		this.lastNegativeInterval = (defaultsMask & 16) != 0 ? 1209600000L : lastNegativeInterval;
	}

    @Override
    public final boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof RateIntervalConfig)) {
			return false;
		}
		RateIntervalConfig rateIntervalConfig = (RateIntervalConfig) o;
		// Configs are equal only when all five intervals match; the mask is not stored, so a
		// default equals the same value passed explicitly.
		return this.firstShowInterval == rateIntervalConfig.firstShowInterval && this.afterConnectInterval == rateIntervalConfig.afterConnectInterval && this.afterDisconnectInterval == rateIntervalConfig.afterDisconnectInterval && this.lastPositiveInterval == rateIntervalConfig.lastPositiveInterval && this.lastNegativeInterval == rateIntervalConfig.lastNegativeInterval;
	}

    @Override
    public final int hashCode() {
		// The fixed hash of 86400000 is added to the 31-based combination of the five fields, so
		// it shifts every hash equally and leaves equal objects with equal hashes.
		return Long.hashCode(86400000L) + (((((Long.hashCode(this.firstShowInterval) * 31 + Long.hashCode(this.afterConnectInterval)) * 31 + Long.hashCode(this.afterDisconnectInterval)) * 31 + Long.hashCode(this.lastPositiveInterval)) * 31 + Long.hashCode(this.lastNegativeInterval)) * 31);
	}

    @Override
    public final String toString() {
		long j = this.firstShowInterval;
		long j2 = this.afterConnectInterval;
		long j3 = this.afterDisconnectInterval;
		long j4 = this.lastPositiveInterval;
		long j5 = this.lastNegativeInterval;
		StringBuilder sb = new StringBuilder("RateIntervalConfigParams(firstShowInterval=");
		sb.append(j);
		sb.append(", afterConnectInterval=");
		sb.append(j2);
		sb.append(", afterDisconnectInterval=");
		sb.append(j3);
		sb.append(", lastPositiveInterval=");
		sb.append(j4);
		sb.append(", lastNegativeInterval=");
		sb.append(j5);
		// lastAppUpdateTimer is printed as the fixed 86400000, not read from any field.
		sb.append(", lastAppUpdateTimer=86400000)");
		return sb.toString();
	}
}
