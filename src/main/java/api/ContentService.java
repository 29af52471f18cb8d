/*
 * Declares the content requests. As Call types they are wrapped by LotoClient's adapter, but since
 * their replies are not DataWrapper, checkResponse only turns HTTP errors into failures and never
 * reads an errorinfo code.
 */
package api;

import java.util.ArrayList;
import java.util.List;

import app.model.Announcement;
import app.model.CountryInquiryData;
import app.model.FaqItem;
import app.model.InfoSection;
import app.model.Notice;
import app.model.OfficeInfo;
import app.model.StatusResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The content service: replies are bare JSON, not wrapped in "d". The path of each method is
 * "content/" + its name.
 */
public interface ContentService {

    @GET("content/getCountriesAndInquiryTypes")
    Call<CountryInquiryData> getCountriesAndInquiryTypes();

    @GET("content/getOfficeInfo")
    Call<List<OfficeInfo>> getOfficeInfo();

    /**
     * Sent as a form-encoded POST with each argument as the field named beside it, unlike the JSON
     * bodies of LotoService.
     */
    @FormUrlEncoded
    @POST("content/submitContact")
    Call<StatusResponse> submitContact(@Field("firstName") String firstName, @Field("lastName") String lastName,
                                       @Field("gender") String gender, @Field("countryId") int countryId,
                                       @Field("phone") String phone, @Field("mobile") String mobile,
                                       @Field("inquiryTypeId") int inquiryTypeId, @Field("details") String details,
                                       @Field("email") String email, @Field("locale") String locale);

    /**
     * getTerms and getPrivacyPolicy are typed as ArrayList and the others as List; Gson fills
     * either from a JSON array.
     */
    @GET("content/getTerms")
    Call<ArrayList<Notice>> getTerms();

    @GET("content/getPrivacyPolicy")
    Call<ArrayList<Announcement>> getPrivacyPolicy();

    @GET("content/getAbout")
    Call<List<InfoSection>> getAbout();

    @GET("content/getFaq")
    Call<List<FaqItem>> getFaq();
}
