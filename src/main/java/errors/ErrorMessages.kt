package errors

import android.content.Context
import api.ContentClient
import com.ixvadex.lldj.api.RetrofitException

/**
 * The text to show for a failed request, as ContentClient.getErrorMessage gives it.
 */
fun getErrorMessage(context: Context?, e: RetrofitException): String =
    ContentClient.getErrorMessage(context, e)
