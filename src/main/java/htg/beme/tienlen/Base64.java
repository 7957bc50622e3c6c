/*
 * Converts between strings and Base64 text, treating each char as an 8-bit value. encode(String)
 * packs each three chars into four symbols and pads a short last group with '='. decode(String)
 * reverses this four symbols at a time, using the int overloads to map single 6-bit values to and
 * from the alphabet; encode("A") gives "QQ==" and decode("QQ==") gives "A".
 */
package htg.beme.tienlen;

public class Base64 {
    private Base64() {}
 
    private final static char PAD = '=';
 
    /**
     * Input length must be a multiple of four, since each pass reads charAt(i) to charAt(i+3).
     * Trailing '=' are counted first so the capacity equals the output length: for "QQ==", (4 * 6)
     * >> 3 = 3, minus 2 pads, gives 1.
     */
    public static String decode(String s) {
        if (s == null || s.length() <= 0)
            return "";
 
        int len = s.length();
 
        int i = len-1;
        int pad = 0;
 
        while (s.charAt(i) == PAD) {
            pad++;
            i--;
        }
 
        StringBuffer buf = new StringBuffer(((len * 6) >> 3) - pad);
 
        int bits = 0;
        int index = 0;
 
        for (i=0; i < len; i+=4) {
            bits = ((decode(s.charAt(i)) << 18) +
                    (decode(s.charAt(i+1)) << 12) +
                    (decode(s.charAt(i+2)) << 6) +
                    (decode(s.charAt(i+3))));
            // Stopping at the capacity drops the bytes that came from padding symbols.
            for (int j=0; j < 3 && index+j < buf.capacity(); j++) {
                buf.append((char)((bits >> (2-j)*8) & 0xff));
            }
            index += 3;
        }
        return buf.toString();
    }
 
    /**
     * '=' and any char outside A-Z, a-z, 0-9 and '+' fall through to 63, the same value as '/'.
     */
    public static int decode(int v) {
        return ((v >= 'A') && (v <= 'Z')) ? v - 'A' :
                   ((v >= 'a') && (v <= 'z')) ? v + 26 - 'a' :
                       ((v >= '0') && (v <= '9')) ? v + 52 - '0' :
                           (v == '+') ? 62 : 63;
    }
 
    public static int encode(int v) {
        // Masking to the low six bits lets callers pass shifted chars without clearing their
        // higher bits first.
        v &= 0x3f;
        return (v <  26) ? v + 'A' :
                  (v <  52) ? v + 'a' - 26 :
                      (v <  62) ? v + '0' - 52 :
                          (v == 62) ? '+' : '/';
    }
 
    public static String encode(String s) {
        if (s == null || s.length() <= 0)
            return "";
 
        int len = s.length();
 
        StringBuffer buf = new StringBuffer((((len / 3) + 1) << 2));
 
        int bits = 0;

        for (int i=0; i < len;i++) {
            bits = (s.charAt(i) >> 2);
            buf.append((char)encode(bits));
           
            // The first char's low two bits land in bits 4-5, and encode(int) discards the rest;
            // with no second char this sextet ends the data and two '=' follow.
            bits = (s.charAt(i) << 4);
            i++;
            if (i < len) {
                bits |= (s.charAt(i) >> 4);
            }
            buf.append((char)encode(bits));

            if (i < len) {
                bits = (s.charAt(i) << 2);
                i++;
                if (i < len) {
                    bits |= (s.charAt(i) >> 6);
                }
                buf.append((char)encode(bits));
            } else {
                i++;
                buf.append(PAD);
            }

            // last sextet of the group comes from the low bits of the third char
            if (i < len) {
                buf.append((char)encode(s.charAt(i)));
            } else {
                buf.append(PAD);
            }
        }
        return buf.toString();
    }
}
