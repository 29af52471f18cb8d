/*
 * Declares the one deposit-fee request as an RxJava Single, whose result LotoClient delivers on
 * the main thread.
 */
package api;

import app.model.DataWrapper;
import app.model.ExchangeFeeConfig;
import io.reactivex.rxjava3.core.Single;
import retrofit2.http.GET;

/** The card and Suyool deposit fees (AddFundsActivity), reached through LotoClient.createCommissionService(). */
public interface CommissionService {

    @GET("api/getCommissionForCreditCardDepositEx")
    Single<DataWrapper<ExchangeFeeConfig>> getCommissionForCreditCardDepositEx();
}
