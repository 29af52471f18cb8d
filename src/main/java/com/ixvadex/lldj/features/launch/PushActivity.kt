/*
 * Displays a push notification's content. newIntent packs a NotificationData into the launching
 * intent, and onCreate reads it back lazily and binds its title, optional image and HTML
 * description. Close only finishes this screen, while continue starts SplashActivity as the root
 * of a new task. The lazy view properties resolve on first access, so they must not be read before
 * setContentLayout has inflated the layout.
 */
package com.ixvadex.lldj.features.launch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.text.parseAsHtml

import com.facebook.drawee.view.SimpleDraweeView
import com.ixvadex.lldj.R
import com.ixvadex.lldj.notification.NotificationData
import com.ixvadex.lldj.ui.BaseActivity
import com.ixvadex.lldj.ui.SplashActivity

/**
 * Shows the content of a OneSignal push notification.
 */
class PushActivity : BaseActivity() {

    companion object PushActivityLauncher {

        /**
         * The key only has to match between newIntent and the notificationData read below.
         */
        private const val EXTRA_NOTIFICATION_DATA = "com.ixvadex.lldj.features.launch.OneSignalPushActivity__data"

        fun newIntent(context: Context?, data: NotificationData): Intent =
            Intent(context, PushActivity::class.java).apply {
                putExtra(EXTRA_NOTIFICATION_DATA, data)
            }
    }

    /**
     * Throws on first access if the intent carries no parcel under the key, so launches need to go
     * through newIntent.
     */
    private val notificationData: NotificationData by lazy {
        intent.getParcelableExtra<NotificationData>(EXTRA_NOTIFICATION_DATA)!!
    }
    private val toolbar: Toolbar by lazy { findViewById<Toolbar>(R.id.toolbarView) }
    private val imageView: SimpleDraweeView by lazy { findViewById<SimpleDraweeView>(R.id.imageView) }
    private val descriptionView: TextView by lazy { findViewById<TextView>(R.id.descriptionView) }
    private val closeButton: TextView by lazy { findViewById<TextView>(R.id.closeButton) }
    private val continueButton: TextView by lazy { findViewById<TextView>(R.id.continueButton) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.activity_push, false, true, R.layout.toolbar)

        bindNotification(notificationData)

        // Lets links inside the HTML description respond to taps.
        descriptionView.movementMethod = LinkMovementMethod.getInstance()
        closeButton.setOnClickListener { finish() }
        continueButton.setOnClickListener { openSplash() }
    }

    private fun bindNotification(data: NotificationData) {
        toolbar.title = data.title
        // the action bar takes the activity's title again once onCreate is over
        title = data.title

        // With no image URI the view is set to GONE, so it takes no space in the layout.
        if (data.imageUri == null) {
            imageView.visibility = View.GONE
        } else {
            imageView.setImageURI(data.imageUri)
        }

        descriptionView.text = data.description?.parseAsHtml()
    }

    private fun openSplash() {
        val intent = Intent(this, SplashActivity::class.java).apply {
            // NEW_TASK together with CLEAR_TASK empties the existing task, this screen included,
            // so SplashActivity becomes its only activity.
            addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
        }

        startActivity(intent)
    }

}
