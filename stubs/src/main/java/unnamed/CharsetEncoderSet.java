package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for ZXing's ECIEncoderSet: the character sets that can encode a text, ISO-8859-1
 * first, then a preferred one, with UTF-8 and UTF-16BE always available.
 */
public final class CharsetEncoderSet {
    public final CharsetEncoder[] encoders;

    public CharsetEncoderSet(String text, Charset preferred) {
        List list = new ArrayList();
        for (Charset charset : new Charset[] {StandardCharsets.ISO_8859_1, preferred,
                StandardCharsets.UTF_8, StandardCharsets.UTF_16BE}) {
            if (charset == null) {
                continue;
            }
            CharsetEncoder encoder = charset.newEncoder();
            boolean known = false;
            for (Object added : list) {
                known |= ((CharsetEncoder) added).charset().equals(charset);
            }
            if (!known && encoder.canEncode(text)) {
                list.add(encoder);
            }
        }
        this.encoders = (CharsetEncoder[]) list.toArray(new CharsetEncoder[0]);
    }
}
