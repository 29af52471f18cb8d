package app.drawables

import android.graphics.drawable.Drawable
import java.io.Closeable

/**
 * Interface to provide way to create a new drawable and copy its content.
 */
internal interface CopyableDrawable : Closeable {
    /**
     * Returns a copy of the drawable content, or null if there is none.
     */
    fun copyDrawable(): Drawable?
}
