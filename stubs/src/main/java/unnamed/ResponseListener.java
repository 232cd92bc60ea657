package unnamed;

import java.io.IOException;

/** Stand-in for the media3 MediaSourceEventListener: load started, completed or failed events. */
public interface ResponseListener {
    void onResponse(int windowIndex, MediaPeriodId mediaPeriodId, Source loadEvent, Info mediaLoad, int retryCount);

    void onResponse(int windowIndex, MediaPeriodId mediaPeriodId, Source loadEvent, Info mediaLoad, IOException error, boolean wasCanceled);
}
