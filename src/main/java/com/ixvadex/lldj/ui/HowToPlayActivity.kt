/*
 * Shows one of two HTML help texts, chosen by an int extra.
 */
package com.ixvadex.lldj.ui

import android.os.Bundle
import android.widget.TextView

import androidx.core.text.parseAsHtml

import com.ixvadex.lldj.R

class HowToPlayActivity : BaseActivity() {

    override fun hasMenu(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.activity_how_to_play, false, true, R.layout.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        findViewById<TextView>(R.id.contentView)?.let {
            // A missing extra counts as 0 and picks the first text; any other value, such as 1 or
            // -1, picks the second.
            if (intent.getIntExtra(HOW_TO_PLAY, 0) == 0) {
                it.text = getString(R.string.first_beCommunicate).parseAsHtml()
            } else {
                it.text = getString(R.string.second_be_communicate).parseAsHtml()
            }
        }
    }

    companion object HowToPlayCompanion {

        /**
         * Intent extra key that callers set to select the text.
         */
        const val HOW_TO_PLAY = "HOW_TO_PLAY"

    }
}
