/*
 * Shows the responsible gaming text and lets the user save three policy PDFs. onCreate fills
 * eleven TextViews from HTML string resources. It also gives three layouts click listeners that
 * call downloadPdf with an asset name and a target file name. downloadPdf copies the bundled asset
 * into the public Downloads folder, through MediaStore on Android 10 and later and by writing the
 * file directly on earlier versions, and reports the outcome in a toast.
 */
package com.ixvadex.lldj.ui

import android.content.ContentValues
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.text.parseAsHtml

import com.ixvadex.lldj.R

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

class ResponsibleGamingActivity : BaseActivity() {

    override fun hasMenu(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.activity_responsible_gaming, false, true, R.layout.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Find views
        val introView = findViewById<TextView>(R.id.introView)
        val obligationsView = findViewById<TextView>(R.id.obligationsView)
        val socialResponsibilityView = findViewById<TextView>(R.id.socialResponsibilityView)
        val protectMinorsView = findViewById<TextView>(R.id.protectMinorsView)
        val dataProtectionView = findViewById<TextView>(R.id.dataProtectionView)
        val educationView = findViewById<TextView>(R.id.educationView)
        val gamblingHarmView = findViewById<TextView>(R.id.gamblingHarmView)
        val exclusionRightView = findViewById<TextView>(R.id.exclusionRightView)
        val tiedPersonsView = findViewById<TextView>(R.id.tiedPersonsView)
        val underageGamblingView = findViewById<TextView>(R.id.underageGamblingView)
        val advertisingPolicyView = findViewById<TextView>(R.id.advertisingPolicyView)

        // Bind strings from resources
        introView.text = getString(R.string.PROTECT).parseAsHtml()
        // Each string holds HTML markup; parseAsHtml turns the tags into styling, so they do not
        // appear as literal text.
        obligationsView.text = getString(R.string.local_regulations).parseAsHtml()
        socialResponsibilityView.text = getString(R.string.BASIS).parseAsHtml()
        protectMinorsView.text = getString(R.string.minor).parseAsHtml()
        dataProtectionView.text = getString(R.string.majesty).parseAsHtml()
        educationView.text = getString(R.string.educate).parseAsHtml()
        gamblingHarmView.text = getString(R.string.modes).parseAsHtml()
        exclusionRightView.text = getString(R.string.vacation).parseAsHtml()
        tiedPersonsView.text = getString(R.string.associated).parseAsHtml()
        underageGamblingView.text = getString(R.string.gambling).parseAsHtml()
        advertisingPolicyView.text = getString(R.string.act).parseAsHtml()

        // Setup PDF Download Clicks
        val policyLayout = findViewById<LinearLayout>(R.id.ResponsibleGamingPolicy)
        val underageLayout = findViewById<LinearLayout>(R.id.underageGamblingPolicy)
        val advertisingLayout = findViewById<LinearLayout>(R.id.AdvertisingPolicy)

        // The first argument names the file in the app's assets, the second the name it gets in
        // Downloads.
        policyLayout.setOnClickListener {
            downloadPdf("responsible_gaming_policy.pdf", "Responsible_Gaming_Policy.pdf")
        }

        underageLayout.setOnClickListener {
            downloadPdf("underage_gambling_prevention.pdf", "Underage_Gambling_Prevention_Policy.pdf")
        }

        advertisingLayout.setOnClickListener {
            downloadPdf("responsible_advertising_marketing_policy.pdf", "Responsible_Advertising_Marketing_Policy.pdf")
        }
    }

    /**
     * Any exception from opening the asset, creating the entry or copying is caught at the end and
     * ends in the "Download failed" toast.
     */
    private fun downloadPdf(assetFileName: String, outputFileName: String) {
        try {
            // use closes the asset stream on every path, a failed copy included.
            assets.open(assetFileName).use { inputStream: InputStream ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // For Android 10+ use MediaStore
                    val contentValues = ContentValues()
                    // Display name, MIME type and RELATIVE_PATH set to the Download directory
                    // place the new entry in the shared Downloads collection.
                    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, outputFileName)
                    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf")
                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)

                    // insert returns null when the entry cannot be created, which leads to the
                    // "Failed to create file" toast.
                    val uri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues)
                    uri?.let {
                        // The stream is opened on the new entry's URI, and use closes it once the
                        // asset bytes are copied.
                        val outputStream: OutputStream? = contentResolver.openOutputStream(it)
                        outputStream?.use { stream ->
                            inputStream.copyTo(stream)
                        }
                        Toast.makeText(this, "PDF downloaded to Downloads", Toast.LENGTH_SHORT).show()
                    } ?: run {
                        Toast.makeText(this, "Failed to create file", Toast.LENGTH_SHORT).show()
                    }

                } else {
                    // For Android 9 and below
                    val downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    // If mkdirs fails, the FileOutputStream below throws and the catch reports the
                    // failure.
                    if (!downloadsDir.exists()) {
                        downloadsDir.mkdirs()
                    }
                    // An existing file with the same name is overwritten, since FileOutputStream
                    // opens without append.
                    val file = File(downloadsDir, outputFileName)
                    FileOutputStream(file).use { outputStream ->
                        inputStream.copyTo(outputStream)
                    }
                    Toast.makeText(this, "PDF downloaded to Downloads", Toast.LENGTH_SHORT).show()
                }
            }

        } catch (e: Exception) {
            // Logs the exception and shows a generic failure toast, which does not say which step
            // failed.
            e.printStackTrace()
            Toast.makeText(this, "Download failed", Toast.LENGTH_SHORT).show()
        }
    }
}
