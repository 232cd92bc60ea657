/*
 * create instantiates media3's SingleInputVideoGraph.Factory by class name, passing this object's
 * FrameProcessorFactory, then calls create on the result.
 */
package unnamed;

public final class VideoGraphLoader {
    public final FrameProcessorFactory factory = new FrameProcessorFactory();

    public final void create() {
        VideoGraphLoader loader;
        try {
            // The media3 effect module is looked up by reflection.
            loader = (VideoGraphLoader) Class.forName("androidx.media3.effect.SingleInputVideoGraph$Factory").getConstructor(FrameProcessorFactory.class).newInstance(this.factory);
        } catch (Exception e) {
            // Any failure to find, construct or cast that class surfaces as an
            // IllegalStateException that wraps the cause.
            throw new IllegalStateException(e);
        }
        loader.create();
    }
}
