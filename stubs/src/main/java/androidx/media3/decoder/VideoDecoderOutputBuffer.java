package androidx.media3.decoder;

import java.nio.ByteBuffer;

import unnamed.Format;
import unnamed.ReusableItem;
import unnamed.TrackMatcher;

/**
 * Stand-in for the media3 VideoDecoderOutputBuffer: one decoded picture, as YUV planes in data
 * (mode 0 or 1) or only its time and mode for surface output.
 */
public class VideoDecoderOutputBuffer extends ReusableItem {
    public int mode;
    public ByteBuffer data;
    public ByteBuffer supplementalData;
    public int width;
    public int height;
    public int colorspace;
    public Format format;
    public ByteBuffer[] yuvPlanes;

    public VideoDecoderOutputBuffer(TrackMatcher owner) {
        super(owner);
    }

    public void init(long timeUs, int mode, ByteBuffer supplementalData) {
        this.timeUs = timeUs;
        this.mode = mode;
        this.supplementalData = supplementalData;
    }

    /**
     * Sizes data for a YUV 4:2:0 picture (a full Y plane, then quarter U and V planes) and points
     * the planes into it. False when the size would overflow.
     */
    public boolean initForYuvFrame(int width, int height, int yStride, int uvStride, int colorspace) {
        this.width = width;
        this.height = height;
        this.colorspace = colorspace;
        int uvHeight = (int) (((long) height + 1) / 2);
        long ySize = (long) yStride * height;
        long uvSize = (long) uvStride * uvHeight;
        long total = ySize + 2 * uvSize;
        if (yStride < 0 || uvStride < 0 || total > Integer.MAX_VALUE) {
            return false;
        }
        if (data == null || data.capacity() < total) {
            data = ByteBuffer.allocateDirect((int) total);
        } else {
            data.position(0);
            data.limit((int) total);
        }
        if (yuvPlanes == null) {
            yuvPlanes = new ByteBuffer[3];
        }
        ByteBuffer source = data;
        source.position(0).limit((int) ySize);
        yuvPlanes[0] = source.slice();
        source.limit((int) (ySize + uvSize)).position((int) ySize);
        yuvPlanes[1] = source.slice();
        source.limit((int) total).position((int) (ySize + uvSize));
        yuvPlanes[2] = source.slice();
        source.position(0);
        return true;
    }
}
