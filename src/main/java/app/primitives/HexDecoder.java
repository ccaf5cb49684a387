package app.primitives;

import java.util.Arrays;

public abstract class HexDecoder
{
    // Digit values of the ASCII characters '0'-'9', 'A'-'Z' and 'a'-'z' (base 36); -1 for all others
    public static final byte[] HEX_VALUES = new byte[128];
    
    static {
        final byte b = -1;
        Arrays.fill(HEX_VALUES, b);
        for (int i = 0; i < 10; ++i) {
            // 48, 65 and 97 are the ASCII codes of '0', 'A' and 'a', so letters map to 10-35.
            HEX_VALUES[i + 48] = (byte)i;
        }
        for (int j = 0; j < 26; ++j) {
            final byte b2 = (byte)(j + 10);
            HEX_VALUES[j + 65] = b2;
            HEX_VALUES[j + 97] = b2;
        }
    }
}
