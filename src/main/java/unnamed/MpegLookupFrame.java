/*
 * Holds the fields of an ID3 "MLLT" frame and compares frames by value, including the contents of
 * both arrays.
 */
package unnamed;

import java.util.Arrays;

public final class MpegLookupFrame extends Frame {
    public final int mpegFramesBetweenReference;
    public final int bytesBetweenReference;
    public final int millisecondsBetweenReference;
    public final int[] bitsForBytesDeviation;
    public final int[] bitsForMillisecondsDeviation;

    public MpegLookupFrame(int mpegFramesBetweenReference, int bytesBetweenReference, int millisecondsBetweenReference, int[] bitsForBytesDeviation, int[] bitsForMillisecondsDeviation) {
        super("MLLT");
        this.mpegFramesBetweenReference = mpegFramesBetweenReference;
        this.bytesBetweenReference = bytesBetweenReference;
        this.millisecondsBetweenReference = millisecondsBetweenReference;
        this.bitsForBytesDeviation = bitsForBytesDeviation;
        this.bitsForMillisecondsDeviation = bitsForMillisecondsDeviation;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact class is compared, so an instance of a subclass never equals an instance of
        // this class.
        if (obj == null || MpegLookupFrame.class != obj.getClass()) {
            return false;
        }
        MpegLookupFrame mpegLookupFrame = (MpegLookupFrame) obj;
        // Arrays.equals compares the arrays element by element, so two frames with separate but
        // identical arrays are equal.
        return this.mpegFramesBetweenReference == mpegLookupFrame.mpegFramesBetweenReference && this.bytesBetweenReference == mpegLookupFrame.bytesBetweenReference && this.millisecondsBetweenReference == mpegLookupFrame.millisecondsBetweenReference && Arrays.equals(this.bitsForBytesDeviation, mpegLookupFrame.bitsForBytesDeviation) && Arrays.equals(this.bitsForMillisecondsDeviation, mpegLookupFrame.bitsForMillisecondsDeviation);
    }

    @Override
    public final int hashCode() {
        // The seed 527 is 17×31. With all fields zero and both arrays empty (each array hashes to
        // 1), the result is 15,699,857, then 486,695,598, then 486,695,599. Larger values wrap on
        // int overflow.
        int result = (((527 + this.mpegFramesBetweenReference) * 31 + this.bytesBetweenReference) * 31 + this.millisecondsBetweenReference) * 31;
        result = (Arrays.hashCode(this.bitsForBytesDeviation) + result) * 31;
        return Arrays.hashCode(this.bitsForMillisecondsDeviation) + result;
    }
}
