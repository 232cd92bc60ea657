/*
 * Pairs a Handler with an EventSink and a released flag that starts false.
 */
package unnamed;

import android.os.Handler;

public final class HandlerState {

    public final Handler handler;
    public final EventSink sink;
    public boolean released;

    public HandlerState(Handler handler, EventSink sink) {
        this.handler = handler;
        this.sink = sink;
    }
}
