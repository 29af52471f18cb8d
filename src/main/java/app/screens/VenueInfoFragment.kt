/*
 * Loads the office details asynchronously and shows the first returned office's address, opening
 * hours, phone, fax and email. onCreateView inflates the layout inside the base class's loading
 * wrapper and keeps the five text views, and onViewCreated starts the request. The callback then
 * either fills those views and reveals the content, or shows an error message with a retry button
 * that repeats the request. Each callback first checks isUiGone, since the reply can arrive after
 * the view is gone.
 */
package app.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.ixvadex.lldj.R
import com.ixvadex.lldj.api.RetrofitException
import app.model.OfficeInfo
import api.ContentClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shows details of the office, including contact details.
 */
class VenueInfoFragment : BaseFragment() {

    /**
     * Set once in onCreateView and written only by the response callback, which runs after
     * onViewCreated starts the load.
     */
    private lateinit var addressView: TextView
    private lateinit var openingHoursView: TextView
    private lateinit var phoneView: TextView
    private lateinit var faxView: TextView
    private lateinit var emailView: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val fragmentView = inflateWithLoading(inflater.context, R.layout.fragment_venue)
        addressView = fragmentView.findViewById(R.id.address)
        openingHoursView = fragmentView.findViewById(R.id.opening_hours)
        phoneView = fragmentView.findViewById(R.id.phone)
        faxView = fragmentView.findViewById(R.id.fax)
        emailView = fragmentView.findViewById(R.id.email)
        return fragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadVenueDetails()
    }

    private fun loadVenueDetails() {
        loadingHelper.getLoadingView().setLoading(true)
        contentService.getOfficeInfo().enqueue(object : Callback<List<OfficeInfo>> {
            override fun onFailure(call: Call<List<OfficeInfo>>, t: Throwable) {
                if (isUiGone) return
                val loadingView = loadingHelper.getLoadingView()
                loadingView.setLoading(false)
                // The throwable is cast to RetrofitException so ContentClient can turn it into a
                // user-facing message.
                loadingView.setMessage(ContentClient.getErrorMessage(context, t as RetrofitException))
                loadingView.setButtonOnClickListener {
                    loadingView.setLoading(true)
                    loadVenueDetails()
                }
            }

            override fun onResponse(call: Call<List<OfficeInfo>>, response: Response<List<OfficeInfo>>) {
                if (isUiGone) return
                // A response without a body, such as an error status, is handled like an empty
                // list.
                val offices: List<OfficeInfo> = response.body() ?: emptyList()
                // With no office listed, the fields stay empty.
                val office = offices.firstOrNull() ?: OfficeInfo()
                // The HTML address is converted to styled text and trimmed, which drops whitespace
                // the conversion leaves at its ends; a null address leaves the view empty.
                addressView.text = office.address?.let {
                    HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null)
                }?.trim()
                openingHoursView.text =
                    office.openingHours?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null) }
                phoneView.text = office.phone
                faxView.text = office.fax
                emailView.text = office.email
                loadingHelper.showContent()
            }
        })
    }

    companion object {
        fun newInstance(): VenueInfoFragment = VenueInfoFragment()
    }
}
