package unnamed;

import android.content.Context;

import com.pritatro.player.R;

/** Kind 8: the message for a failed account change, in the language of the given context. */
public final class ErrorMessageTask implements Mapper {
    public final Throwable error;
    public final byte kind;

    public ErrorMessageTask(Throwable error, byte kind) {
        this.error = error;
        this.kind = kind;
    }

    @Override
    public Object apply2(Object context) {
        Context ctx = (Context) context;
        if (error instanceof NetworkError) {
            return error.getMessage();
        }
        if (error instanceof SslError) {
            return ctx.getString(R.string.ssl_forced_failed);
        }
        return AppUtils.errorMessageFor(ctx, error);
    }
}
