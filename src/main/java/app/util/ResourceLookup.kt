/*
 * Turns ball numbers and levels into mipmap resource ids by building names such as
 * "mipmap/ic_ball_7_on" and resolving them at run time through getIdentifier in the app package.
 */
package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import com.ixvadex.lldj.R

/**
 * An object to lookup a resource by path.
 */
internal class ResourceLookup(private val context: Context) {

    private val resources: Resources by lazy { context.resources }
    private val packageName: String by lazy { context.packageName }

    /**
     * getIdentifier returns 0 when no resource has the name, so callers receive 0 for an unknown
     * ball or level.
     */
    @SuppressLint("DiscouragedApi")
    private fun getResourceId(path: String): Int = resources.getIdentifier(
        /* name = */ path,
        /* defType = */ null,
        /* defPackage = */ packageName
    )

    private fun stateSuffix(isOn: Boolean): String = if (isOn) "on" else "off"

    /**
     * Numbers above 42 map to the fixed off ball regardless of isOn; 42 or less, including 0 or
     * negatives, are looked up by name.
     */
    fun getBallResId(ball: Int, isOn: Boolean): Int = if (ball <= 42)
        getResourceId("mipmap/ic_ball_" + ball + "_" + stateSuffix(isOn))
    else
        R.mipmap.ic_ball_off

    fun getBallOnResId(ball: Int): Int = getBallResId(ball, true)

    fun getYawmiyehBallResId(ball: Int, isOn: Boolean): Int =
        getResourceId("mipmap/ic_yawmiyeh_ball_" + ball + "_" + stateSuffix(isOn))

    fun getYawmiyehBallOffResId(ball: Int): Int = getYawmiyehBallResId(ball, false)
    fun getYawmiyehBallOnResId(ball: Int): Int = getYawmiyehBallResId(ball, true)

    fun getYawmiyehEmptyBallResId(): Int =
        getResourceId("mipmap/ic_yawmiyeh_ball_empty")

    fun getYawmiyehLogoResId(level: Int): Int =
        getResourceId("mipmap/ic_yawmiyeh_" + level + "_logo")
}
