package unnamed;

import java.nio.charset.Charset;

/**
 * Replacement for ZXing's MinimalEncoder input: the text to encode and the character sets that
 * can encode it.
 */
public final class EncodeInput {
    public final String text;
    public final CharsetEncoderSet encoderSet;

    public EncodeInput(String text, Charset preferred) {
        this.text = text;
        this.encoderSet = new CharsetEncoderSet(text, preferred);
    }
}
