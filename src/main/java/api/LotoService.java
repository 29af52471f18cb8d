/*
 * Declares the backend requests. Each POST sends one body object that Gson writes as JSON, and
 * each returns a Call that LotoClient wraps, so onResponse only gets replies that passed its
 * checks. The reply type decides which checks apply: data that is a BaseResponse has its errorinfo
 * read, data declared as Object is read as a map for the same field, and the bare lists at the end
 * are checked only for HTTP status.
 */
package api;

import java.util.ArrayList;

import app.model.AccountBalanceResponse;
import app.model.AccountHistoryDetailResponse;
import app.model.HistoryResponse;
import app.model.BaseResponse;
import app.model.BranchInfo;
import app.model.DataWrapper;
import app.model.DrawEntryResponse;
import app.model.DrawInfo;
import app.model.DrawInfoResponse;
import app.model.DrawListResponse;
import app.model.DrawRecordResponse;
import app.model.DrawResultListResponse;
import app.model.GridListResponse;
import app.model.GridPriceListResponse;
import app.model.GridSetResponse;
import app.model.LoginResponse;
import app.model.PriceMatrixResponse;
import app.model.Region;
import app.model.StringResponse;
import app.model.StringValuesResponse;
import app.model.SubscriptionListResponse;
import app.model.TokenBalanceResponse;
import app.model.UserProfile;
import app.model.ValueResponse;
import app.model.WalletBalanceResponse;
import app.model.ZeedDrawListResponse;
import app.model.ZeedDrawListResponseAlt;
import com.ixvadex.lldj.data.model.body.AccountUpdateBody;
import com.ixvadex.lldj.data.model.body.ActivationBody;
import com.ixvadex.lldj.data.model.body.CreditPrepaidVoucherBody;
import com.ixvadex.lldj.data.model.body.DeleteUserBody;
import com.ixvadex.lldj.data.model.body.EmailBody;
import com.ixvadex.lldj.data.model.body.ExtraTokenBody;
import com.ixvadex.lldj.data.model.body.GetUserTransactionHistoryDetailBody;
import com.ixvadex.lldj.data.model.body.TransactionHistoryBody;
import com.ixvadex.lldj.data.model.body.GridBody;
import com.ixvadex.lldj.data.model.body.GridNumberBody;
import com.ixvadex.lldj.data.model.body.LoginBody;
import com.ixvadex.lldj.data.model.body.PairBody;
import com.ixvadex.lldj.data.model.body.PlayBody;
import com.ixvadex.lldj.data.model.body.PurchaseBody;
import com.ixvadex.lldj.data.model.body.RangeBody;
import com.ixvadex.lldj.data.model.body.RegistrationBody;
import com.ixvadex.lldj.data.model.body.ResetPasswordBody;
import com.ixvadex.lldj.data.model.body.SecretAnswerBody;
import com.ixvadex.lldj.data.model.body.SecuritySetupBody;
import com.ixvadex.lldj.data.model.body.TokenBody;
import com.ixvadex.lldj.data.model.body.TokenDrawBody;
import com.ixvadex.lldj.data.model.body.TokenGridBody;
import com.ixvadex.lldj.data.model.body.TokenStringBody;
import com.ixvadex.lldj.data.model.body.UsernameBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The backend. Every reply is wrapped as {"d": {...}}; a reply whose errorinfo.errorcode is not 0
 * reaches onFailure (see LotoClient). The path of each method is "api/" + its name.
 */
public interface LotoService {

    // account and session

    @POST("api/login")
    Call<DataWrapper<LoginResponse>> login(@Body LoginBody body);

    /**
     * Answered with a BaseResponse, so checkResponse reads its errorinfo, and a non-zero code
     * reaches onFailure, never onSuccess.
     */
    @POST("api/logout")
    Call<DataWrapper<BaseResponse>> logout(@Body TokenBody body);

    @POST("api/getWalletBalance")
    Call<DataWrapper<WalletBalanceResponse>> getWalletBalance(@Body TokenBody body);

    /**
     * getUserProfile and getPriceInfo, like most calls here, need only a TokenBody.
     */
    @POST("api/getUserProfile")
    Call<DataWrapper<UserProfile>> getUserProfile(@Body TokenBody body);

    @POST("api/getPriceInfo")
    Call<DataWrapper<PriceMatrixResponse>> getPriceInfo(@Body TokenBody body);

    @POST("api/checkEmailAvailability")
    Call<DataWrapper<BaseResponse>> checkEmailAvailability(@Body EmailBody body);

    /**
     * Data declared as Object arrives as a Gson map, so checkResponse still finds its errorinfo.
     * The same holds for regenerateActivationCodeMobile, deleteAccount and the reset request
     * below.
     */
    @POST("api/registerUserMobile")
    Call<DataWrapper<Object>> registerUserMobile(@Body RegistrationBody body);

    @POST("api/activateUserAccount")
    Call<DataWrapper<BaseResponse>> activateUserAccount(@Body ActivationBody body);

    @POST("api/regenerateActivationCodeMobile")
    Call<DataWrapper<Object>> regenerateActivationCodeMobile(@Body UsernameBody body);

    @POST("api/savePushId")
    Call<DataWrapper<BaseResponse>> savePushId(@Body PairBody body);

    @POST("api/updateAccount")
    Call<DataWrapper<BaseResponse>> updateAccount(@Body AccountUpdateBody body);

    @POST("api/setupSecurity")
    Call<DataWrapper<BaseResponse>> setupSecurity(@Body SecuritySetupBody body);

    @POST("api/deleteAccount")
    Call<DataWrapper<Object>> deleteAccount(@Body DeleteUserBody body);

    /** Asks for a reset of the account's password (sign-in screen). */
    @POST("api/requestPasswordReset")
    Call<DataWrapper<Object>> resetPassword(@Body UsernameBody body);

    /**
     * The two resetPassword overloads share a name and differ only in body type. A UsernameBody
     * goes to api/requestPasswordReset and a ResetPasswordBody to api/resetPassword, so the body
     * passed picks the endpoint.
     */
    @POST("api/requestSecretQuestion")
    Call<DataWrapper<ValueResponse>> requestSecretQuestion(@Body UsernameBody body);

    @POST("api/answerSecretQuestion")
    Call<DataWrapper<StringResponse>> answerSecretQuestion(@Body SecretAnswerBody body);

    /** Sets the new password with the code answerSecretQuestion gave. */
    @POST("api/resetPassword")
    Call<DataWrapper<BaseResponse>> resetPassword(@Body ResetPasswordBody body);

    /**
     * creditPrepaidVoucher answers with an AccountBalanceResponse, a different balance type from
     * the WalletBalanceResponse of getWalletBalance.
     */
    @POST("api/creditPrepaidVoucher")
    Call<DataWrapper<AccountBalanceResponse>> creditPrepaidVoucher(@Body CreditPrepaidVoucherBody body);

    @POST("api/getUserTransactionHistory")
    Call<DataWrapper<HistoryResponse>> getUserTransactionHistory(@Body TransactionHistoryBody body);

    /**
     * The detail takes its own GetUserTransactionHistoryDetailBody, not the TransactionHistoryBody
     * of the list.
     */
    @POST("api/getUserTransactionHistoryDetail")
    Call<DataWrapper<AccountHistoryDetailResponse>> getUserTransactionHistoryDetail(@Body GetUserTransactionHistoryDetailBody body);

    // draws and results

    @POST("api/getNextDraws")
    Call<DataWrapper<DrawListResponse>> getNextDraws(@Body TokenBody body);

    /**
     * Answers with the same DrawListResponse as getNextDraws, for the same TokenBody; only the
     * path differs.
     */
    @POST("api/getJackpotDraws")
    Call<DataWrapper<DrawListResponse>> getJackpotDraws(@Body TokenBody body);

    @POST("api/getYawmiyehInformation")
    Call<DataWrapper<DrawInfoResponse>> getYawmiyehInformation(@Body TokenBody body);

    /**
     * getDrawEntries and getDraws share body and reply type and differ only in path.
     */
    @POST("api/getDrawEntries")
    Call<DataWrapper<DrawEntryResponse>> getDrawEntries(@Body TokenBody body);

    /** The draws of the Zeed results page. */
    @POST("api/getDraws")
    Call<DataWrapper<DrawEntryResponse>> getDraws(@Body TokenBody body);

    /**
     * Takes a RangeBody instead of a TokenBody, as getDrawResults does; its reply type,
     * ZeedDrawListResponseAlt, is not the one getZeedDraws returns.
     */
    @POST("api/getDrawDetails")
    Call<DataWrapper<ZeedDrawListResponseAlt>> getDrawDetails(@Body RangeBody body);

    @POST("api/getZeedDraws")
    Call<DataWrapper<ZeedDrawListResponse>> getZeedDraws(@Body TokenBody body);

    /**
     * Shares DrawResultListResponse with getDrawResults, which takes a RangeBody instead.
     */
    @POST("api/getLatestResults")
    Call<DataWrapper<DrawResultListResponse>> getLatestResults(@Body TokenBody body);

    @POST("api/getDrawRecords")
    Call<DataWrapper<DrawRecordResponse>> getDrawRecords(@Body TokenBody body);

    @POST("api/getDrawResults")
    Call<DataWrapper<DrawResultListResponse>> getDrawResults(@Body RangeBody body);

    /**
     * The errorinfo of its DrawInfo reply is checked only if DrawInfo is a BaseResponse, since
     * checkResponse reads no other typed data.
     */
    @POST("api/scanTicket")
    Call<DataWrapper<DrawInfo>> scanTicket(@Body GridNumberBody body);

    // server cart and orders

    @POST("api/getCart")
    Call<DataWrapper<GridSetResponse>> getCart(@Body TokenBody body);

    /**
     * getCartItem and removeCartItem take an ExtraTokenBody, while the other cart calls take a
     * TokenBody or their own bodies.
     */
    @POST("api/getCartItem")
    Call<DataWrapper<GridSetResponse>> getCartItem(@Body ExtraTokenBody body);

    @POST("api/removeCartItem")
    Call<DataWrapper<BaseResponse>> removeCartItem(@Body ExtraTokenBody body);

    @POST("api/clearCart")
    Call<DataWrapper<BaseResponse>> clearCart(@Body TokenBody body);

    /**
     * placeOrder, play and submitLotoPlayOrderAndClearSubcartOnly all answer with a
     * TokenBalanceResponse; the last two also share PlayBody.
     */
    @POST("api/placeOrder")
    Call<DataWrapper<TokenBalanceResponse>> placeOrder(@Body TokenStringBody body);

    @POST("api/addToCart")
    Call<DataWrapper<BaseResponse>> addToCart(@Body GridBody body);

    /**
     * purchase and saveToCartWithTimestampSequence share both PurchaseBody and
     * GridPriceListResponse; only the path tells them apart.
     */
    @POST("api/purchase")
    Call<DataWrapper<GridPriceListResponse>> purchase(@Body PurchaseBody body);

    @POST("api/saveToCartWithTimestampSequence")
    Call<DataWrapper<GridPriceListResponse>> saveToCartWithTimestampSequence(@Body PurchaseBody body);

    @POST("api/play")
    Call<DataWrapper<TokenBalanceResponse>> play(@Body PlayBody body);

    @POST("api/submitLotoPlayOrderAndClearSubcartOnly")
    Call<DataWrapper<TokenBalanceResponse>> submitLotoPlayOrderAndClearSubcartOnly(@Body PlayBody body);

    /**
     * addToCart, saveGrid and submitGrid all send a GridBody; only saveGrid's reply is a
     * StringValuesResponse rather than a BaseResponse.
     */
    @POST("api/saveGrid")
    Call<DataWrapper<StringValuesResponse>> saveGrid(@Body GridBody body);

    @POST("api/submitGrid")
    Call<DataWrapper<BaseResponse>> submitGrid(@Body GridBody body);

    /**
     * getCartItems and getPlayNowItems take a TokenDrawBody and share GridListResponse.
     */
    @POST("api/getCartItems")
    Call<DataWrapper<GridListResponse>> getCartItems(@Body TokenDrawBody body);

    @POST("api/getPlayNowItems")
    Call<DataWrapper<GridListResponse>> getPlayNowItems(@Body TokenDrawBody body);

    // favourites and subscriptions

    @POST("api/getLotoFavorites")
    Call<DataWrapper<GridSetResponse>> getLotoFavorites(@Body TokenBody body);

    /**
     * Both favourite deletions take a TokenGridBody, while their lists come with a TokenBody.
     */
    @POST("api/deleteLotoFavorite")
    Call<DataWrapper<BaseResponse>> deleteLotoFavorite(@Body TokenGridBody body);

    @POST("api/getYawmiyehFavorites")
    Call<DataWrapper<GridSetResponse>> getYawmiyehFavorites(@Body TokenBody body);

    @POST("api/deleteYawmiyehFavorite")
    Call<DataWrapper<BaseResponse>> deleteYawmiyehFavorite(@Body TokenGridBody body);

    /**
     * getResults and getHistory share SubscriptionListResponse and differ only in path.
     */
    @POST("api/getResults")
    Call<DataWrapper<SubscriptionListResponse>> getResults(@Body TokenBody body);

    @POST("api/getHistory")
    Call<DataWrapper<SubscriptionListResponse>> getHistory(@Body TokenBody body);

    // branches (bare JSON lists)

    @GET("api/getBranches")
    Call<ArrayList<BranchInfo>> getBranches();

    /**
     * A GET with no body that returns a bare list, so checkResponse only checks the HTTP status;
     * getBranches works the same way.
     */
    @GET("api/getRegions")
    Call<ArrayList<Region>> getRegions();
}
