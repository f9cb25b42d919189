/*
 * Base for callbacks that take a typeface, with a helper that closes a resource without hiding the
 * error that caused the close.
 */
package app.base;

import android.graphics.Typeface;

import java.io.Closeable;

public abstract class PluginBase {
    protected PluginBase(int kind) {
    }

    /**
     * ContactTask of kind 5 hands its typeface here, as ContactTaskTest shows.
     */
    public abstract void applyTypeface(Typeface typeface);

    // Closes the resource after the given error; a failure of the close itself is kept on that
    // error as suppressed, so the original error is the one that propagates.
    public static void closeAfterError(Closeable closeable, Throwable error) {
        try {
            closeable.close();
        } catch (Throwable closeError) {
            error.addSuppressed(closeError);
        }
    }
}
