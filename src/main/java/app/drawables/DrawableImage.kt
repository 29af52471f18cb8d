/*
 * Wraps a Drawable as a Fresco CloseableImage, sized from its intrinsic dimensions; copies come
 * from its constant state until close drops it.
 */
package app.drawables

import android.graphics.drawable.Drawable
import com.facebook.imagepipeline.image.CloseableImage

/**
 * Represents an image wrapper of [Drawable].
 */
internal class DrawableImage(private var drawable: Drawable?) : CloseableImage(), CopyableDrawable {

    /**
     * Four bytes per pixel: 100 by 50 gives 20000; negative intrinsic sizes count as 0.
     */
    override fun getSizeInBytes(): Int =
        width * height * 4

    override fun getHeight(): Int =
        drawable?.intrinsicHeight?.takeIf { it >= 0 } ?: 0

    override fun getWidth(): Int =
        drawable?.intrinsicWidth?.takeIf { it >= 0 } ?: 0

    private var closed = false
    override fun isClosed(): Boolean =
        closed

    override fun copyDrawable(): Drawable? =
        drawable?.constantState?.newDrawable()

    override fun close() {
        drawable = null
        closed = true
    }

}
