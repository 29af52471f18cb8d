package app.drawables

import android.graphics.drawable.Drawable

/**
 * Interface to provide way to create a new drawable and copy its content.
 */
internal interface CopyableDrawable : ClosableResource {
    /**
     * Returns a copy of the drawable content, or null if there is none.
     */
    fun copyDrawable(): Drawable?
}
