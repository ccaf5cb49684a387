/*
 * Holds an IPv4 address with a prefix length and converts between dotted masks, 32-bit values and
 * prefix lengths. ipToLong parses a dotted quad into an unsigned value held in a long.
 * maskToPrefixLength counts the mask's trailing zero bits, and normalizeAddress masks the address
 * down to its network part. mode decides whether toString prints the address/prefix form.
 */
package app.net.ipv4;

import java.util.Locale;

public final class Ipv4Subnet {
    /**
     * 1 for the (String, String) and (String, int) constructors, 0 for the (int, String) one; only
     * mode 1 gives the address/prefix text.
     */
    public final int mode;
    public String address;
    public int prefixLength;

    public Ipv4Subnet(String address, String mask) {
        this.mode = 1;
        this.address = address;
        this.prefixLength = maskToPrefixLength(mask);
    }

    public Ipv4Subnet(int prefixLength, String address) {
        this.mode = 0;
        this.prefixLength = prefixLength;
        this.address = address;
    }

    // A mask whose set bits are not contiguous yields 32.
    public static int maskToPrefixLength(String mask) {
        // Adding 2^32 sets bit 32, so the loop below always stops, even for mask 0.0.0.0.
        long ipToLong = ipToLong(mask) + 4294967296L;
        int i = 0;
        while ((1 & ipToLong) == 0) {
            ipToLong >>= 1;
            i++;
        }
        return ipToLong != (8589934591L >> i) ? 32 : 32 - i;
    }

    public static long ipToLong(String ip) {
        String[] split = ip.split("\\.");
        return (Long.parseLong(split[0]) << 24) + (Integer.parseInt(split[1]) << 16) + (Integer.parseInt(split[2]) << 8)
                + Integer.parseInt(split[3]);
    }

    public Ipv4Subnet(String address, int prefixLength) {
        this.mode = 1;
        this.prefixLength = prefixLength;
        this.address = address;
    }

    // Clears the host bits of the address; returns true when the address changed.
    public boolean normalizeAddress() {
        long ipToLong = ipToLong(this.address);
        long network = (4294967295L << (32 - this.prefixLength)) & ipToLong;
        if (network == ipToLong) {
            return false;
        }
        Locale locale = Locale.US;
        StringBuilder sb = new StringBuilder();
        // Each octet is masked and shifted down, so the address is rebuilt as plain decimal dotted
        // text.
        sb.append((~0xffffffL & network) >> 24);
        sb.append(".");
        sb.append((16711680 & network) >> 16);
        sb.append(".");
        sb.append((65280 & network) >> 8);
        sb.append(".");
        sb.append(255 & network);
        this.address = sb.toString();
        return true;
    }

    @Override
    public String toString() {
        switch (this.mode) {
            case 1:
                Locale locale = Locale.ENGLISH;
                return this.address + "/" + this.prefixLength;
            default:
                // Objects built with mode 0 fall back to the default Object text.
                return super.toString();
        }
    }
}
