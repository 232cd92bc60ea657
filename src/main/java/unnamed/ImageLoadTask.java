/*
 * Sets a bitmap on an image view when run as a callback: a plain load for kind 0 and a shadowed
 * load for any other kind. The bitmap is applied only while the view's tag still equals the uri,
 * so a view rebound to another image in the meantime is left alone.
 */
package unnamed;

import android.widget.ImageView;

public final class ImageLoadTask implements Callback {

    public final byte kind;
    public final ImageView view;
    public final int size;
    public final String uri;

    public ImageLoadTask(ImageView view, String uri, int size, byte kind) {
        this.kind = kind;
        this.view = view;
        this.uri = uri;
        this.size = size;
    }

    @Override
    public final Object call() {
        switch (kind) {
            default:
                if (AppUtils.equalsNullSafe(
                    view.getTag(), uri)) {
                    view.setImageBitmap(
                        ImageLoader.loadShadowedBitmap(uri, size, null)
                    );
                }

                return Unit.INSTANCE;
            case (byte) 0:
                if (AppUtils.equalsNullSafe(
                    view.getTag(), uri)) {
                    view.setImageBitmap(
                        ImageLoader.loadBitmap(uri, size, null)
                    );
                }

                return Unit.INSTANCE;
        }
    }
}
