package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Merges app helpers with library helpers: the class that the shipped build made from app code
 * (player launching, support-session states) and from library code (ZXing QR encoding, Guava's
 * AbstractFuture atomic helper, media3 caption helpers).
 */
public class ActivityLauncher {

    /** ZXing: encodes payload as a QR code at its natural size (one bit per module). */
    public static BitMatrix encode(String payload, Map hints) {
        Map zxingHints = new EnumMap(com.google.zxing.EncodeHintType.class);
        if (hints != null) {
            for (Object entry : hints.entrySet()) {
                Map.Entry hint = (Map.Entry) entry;
                zxingHints.put(com.google.zxing.EncodeHintType.valueOf(((EncodeHintType) hint.getKey()).name()), hint.getValue());
            }
        }
        com.google.zxing.common.BitMatrix encoded;
        try {
            encoded = new QRCodeWriter().encode(payload, BarcodeFormat.QR_CODE, 0, 0, zxingHints);
        } catch (WriterException e) {
            throw new IllegalArgumentException("cannot encode QR code", e);
        }
        // Copied into the app's matrix layout: rows of 32-bit words, bit x%32 of word x/32.
        BitMatrix matrix = new BitMatrix();
        matrix.width = encoded.getWidth();
        matrix.height = encoded.getHeight();
        matrix.stride = (matrix.width + 31) / 32;
        matrix.bits = new int[matrix.stride * matrix.height];
        for (int y = 0; y < matrix.height; y++) {
            for (int x = 0; x < matrix.width; x++) {
                if (encoded.get(x, y)) {
                    matrix.bits[y * matrix.stride + x / 32] |= 1 << (x & 31);
                }
            }
        }
        return matrix;
    }

    // Guava AbstractFuture atomic helper. These are the lock-based versions; FieldUpdaters
    // overrides them with field updaters.

    public void setThread(QueueNode node, Thread thread) {
        node.thread = thread;
    }

    public void setNext(QueueNode node, QueueNode next) {
        node.next = next;
    }

    public boolean compareAndSetValue(AbstractFuture future, Object expect, Object update) {
        synchronized (future) {
            if (future.value == expect) {
                future.value = update;
                return true;
            }
            return false;
        }
    }

    public boolean compareAndSetWaiter(AbstractFuture future, QueueNode expect, QueueNode update) {
        synchronized (future) {
            if (future.waiters == expect) {
                future.waiters = update;
                return true;
            }
            return false;
        }
    }

    public ListenerNode getAndSetListeners(AbstractFuture future) {
        synchronized (future) {
            ListenerNode old = future.listeners;
            future.listeners = ListenerNode.EMPTY;
            return old;
        }
    }

    public QueueNode getAndSetWaiter(AbstractFuture future) {
        synchronized (future) {
            QueueNode old = future.waiters;
            future.waiters = QueueNode.EMPTY;
            return old;
        }
    }

    /** media3 DataSourceUtil.closeQuietly: closes, ignoring an IOException. */
    public static void closeQuietly(java.io.Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (java.io.IOException e) {
            // Nothing to do: the source is being dropped anyway.
        }
    }

    /** media3 background executor: one thread that runs the tasks in order. */
    public static java.util.concurrent.Executor newExecutor() {
        return java.util.concurrent.Executors.newSingleThreadExecutor();
    }

    /**
     * media3 CeaUtil.consume: walks the SEI messages in data and writes the CEA-608 caption data of
     * each ATSC user-data message (payload type 4) to the outputs.
     */
    public static void writeSamples(long timeUs, ByteReader data, TrackOutput[] outputs) {
        while (data.limit - data.position > 1) {
            int payloadType = readSeiValue(data);
            int payloadSize = readSeiValue(data);
            int next = data.position + payloadSize;
            if (payloadSize == -1 || payloadSize > data.limit - data.position) {
                next = data.limit;
            } else if (payloadType == 4 && payloadSize >= 8) {
                int countryCode = data.readUnsignedByte();
                int providerCode = data.readUnsignedShort();
                int userIdentifier = providerCode == 49 ? data.readInt() : 0;
                int userDataTypeCode = data.readUnsignedByte();
                if (providerCode == 47) {
                    data.skip(1);
                }
                boolean isCaption = countryCode == 181 && (providerCode == 49 || providerCode == 47) && userDataTypeCode == 3;
                if (providerCode == 49) {
                    isCaption &= userIdentifier == 0x47413934;
                }
                if (isCaption) {
                    writeSampleGroup(timeUs, data, outputs);
                }
            }
            data.setPosition(next);
        }
    }

    /** media3 CeaUtil.consumeCcData: writes one cc_data block (3 bytes a pair) to every output. */
    public static void writeSampleGroup(long timeUs, ByteReader data, TrackOutput[] outputs) {
        int first = data.readUnsignedByte();
        if ((first & 0x40) == 0) {
            return;
        }
        data.skip(1);
        int sampleLength = (first & 0x1F) * 3;
        int sampleStart = data.position;
        for (TrackOutput output : outputs) {
            data.setPosition(sampleStart);
            output.sampleData(data, sampleLength);
            if (timeUs != -9223372036854775807L) {
                output.sampleMetadata(timeUs, 1, sampleLength, 0, null);
            }
        }
    }

    /** An SEI size or type: 0xFF bytes add 255 each until the last byte; -1 if the data ends first. */
    public static int readSeiValue(ByteReader data) {
        int value = 0;
        int b;
        do {
            if (data.position == data.limit) {
                return -1;
            }
            b = data.readUnsignedByte();
            value += b;
        } while (b == 255);
        return value;
    }

    // --- Starting the on-demand player (APPB) ---

    /**
     * Opens the on-demand player for item from position (ms); playlist holds what plays after it.
     * The player reads them from its pending fields when it starts.
     */
    public static void launch(android.content.Context context, MediaItem item, long position, java.util.List playlist) {
        com.pritatro.player.vod.VodPlayerActivity.pendingItem = item;
        com.pritatro.player.vod.VodPlayerActivity.pendingPosition = position;
        com.pritatro.player.vod.VodPlayerActivity.pendingPlaylist = playlist;
        context.startActivity(new android.content.Intent(context, com.pritatro.player.vod.VodPlayerActivity.class));
    }

    /** A single item with no playlist. */
    public static void start(android.content.Context context, MediaItem item, long position, LaunchMode mode) {
        launch(context, item, position, EmptyLists.INSTANCE);
    }
}
