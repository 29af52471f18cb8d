package app.drawables

import android.graphics.drawable.Drawable

/**
 * Represents an image wrapper of [Drawable].
 */
internal class DrawableImage(private var drawable: Drawable?) : SizedDrawable(), CopyableDrawable {

    /**
     * Estimated at four bytes per pixel, so a 10 x 20 image counts 800 bytes.
     */
    override val byteCount: Int
        get() = width * height * 4

    /**
     * Negative intrinsic sizes and a cleared drawable both report 0.
     */
    override val height: Int
        get() = drawable?.intrinsicHeight?.takeIf { it >= 0 } ?: 0

    override val width: Int
        get() = drawable?.intrinsicWidth?.takeIf { it >= 0 } ?: 0

    private var closed = false
    override val isClosed: Boolean
        get() = closed

    override fun copyDrawable(): Drawable? =
        drawable?.constantState?.newDrawable()

    override fun close() {
        drawable = null
        closed = true
    }

}
