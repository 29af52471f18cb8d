/*
 * Robolectric tests that drive LotoClient and ContentClient over real HTTP against a local
 * BackendServer, which they find through the backend.url system property. Each test builds a fresh
 * client, sends one request through await, and checks the body or the ErrorInfo that ApiCallback
 * delivers. Together they cover the token round trip, the error codes for a wrong password, an
 * ended session and an unreachable server, and the price and country data.
 */
package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.ixvadex.lldj.data.model.body.LoginBody;
import com.ixvadex.lldj.data.model.body.TokenBody;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.model.CountryInquiryData;
import app.model.DataWrapper;
import app.model.ErrorInfo;
import app.model.LoginResponse;
import app.model.PriceMatrixResponse;
import app.util.AppPreferences2;
import backend.BackendServer;
import retrofit2.Call;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class LotoClientTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Port 0 lets the server pick a free port. Its URL is published before any client is
        // built, and the network test relies on each new client reading the property when it is
        // constructed.
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.getUrl());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Enqueues the call through an ApiCallback and idles the main looper until it answers. */
    private static <T> Object await(Call<T> call) throws InterruptedException {
        // A one-slot array lets the anonymous callback hand back its result: either a response
        // body or an ErrorInfo fills it.
        Object[] result = new Object[1];
        call.enqueue(new ApiCallback<T>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSuccess(Call<T> c, Response<T> response) {
                result[0] = response.body();
            }

            @Override
            public void onApiError(Call c, Throwable t, ErrorInfo errorInfo) {
                result[0] = errorInfo;
            }
        });
        // Polls up to 500 times at 10 ms, about 5 seconds, and idles the main looper each time so
        // that callbacks posted there run. A null body on success looks the same as no answer and
        // fails the assert below.
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(result[0]);
        return result[0];
    }

    @SuppressWarnings("unchecked")
    private static String login(LotoService service, String password) throws InterruptedException {
        Object reply = await(service.login(new LoginBody("demo@example.com", password)));
        // Gives null when the reply is an ErrorInfo rather than a DataWrapper.
        return reply instanceof DataWrapper ? ((DataWrapper<LoginResponse>) reply).getData().getToken() : null;
    }

    @Test
    public void loginStoresAnEncryptedTokenThatReadsBack() throws Exception {
        String token = login(new LotoClient().getLotoService(), "Demo#2024");
        Application context = RuntimeEnvironment.getApplication();
        AppPreferences2.setToken(context, token);

        assertFalse(token.isEmpty());
        // The stored preference must differ from the token, yet getToken must return the token
        // unchanged.
        assertFalse(token.equals(AppPreferences2.getPrefs(context).getString("token", "")));
        assertEquals(token, AppPreferences2.getToken(context));
    }

    @Test
    public void wrongPasswordFailsWithTheServersCodeAndMessage() throws Exception {
        ErrorInfo error = (ErrorInfo) await(new LotoClient().getLotoService()
                .login(new LoginBody("demo@example.com", "wrong")));

        // The ErrorInfo must carry the server's code 4 and its message exactly.
        assertEquals(4, error.getErrorCode());
        assertEquals("Wrong username or password.", error.getErrorMessage());
    }

    @Test
    public void balanceAfterLogoutIsASessionExpiredError() throws Exception {
        LotoService service = new LotoClient().getLotoService();
        String token = login(service, "Demo#2024");
        await(service.logout(new TokenBody(token)));

        // After logout, the same token is refused with code 10000.
        ErrorInfo error = (ErrorInfo) await(service.getWalletBalance(new TokenBody(token)));
        assertEquals(10000, error.getErrorCode());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void priceMatrixPricesEveryCombination() throws Exception {
        PriceMatrixResponse prices = ((DataWrapper<PriceMatrixResponse>) await(
                new LotoClient().getLotoService().getPriceInfo(new TokenBody("")))).getData();

        // An empty token is enough for the price request, and the matrix has 7 rows.
        assertEquals(7, prices.getPriceMatrix().size());
        // 7 numbers hold 7 grids of 6
        assertEquals(7 * prices.getUnitPrice(), prices.getPriceMatrix().get(1).getPrice0());
    }

    @Test
    public void contentServiceListsCountries() throws Exception {
        CountryInquiryData data = (CountryInquiryData) await(
                new ContentClient().getContentService().getCountriesAndInquiryTypes());

        assertEquals("Lebanon", data.getCountries().get(0).getCountryName());
    }

    @Test
    public void networkFailureIsARetrofitExceptionWithAMessage() throws Exception {
        // Port 1 on the loopback address refuses the connection, which ApiCallback reports as code
        // -1 with the network message. The finally block restores the URL so later tests reach the
        // server again.
        System.setProperty("backend.url", "http://127.0.0.1:1/");
        try {
            ErrorInfo error = (ErrorInfo) await(new LotoClient().getLotoService().getPriceInfo(new TokenBody("")));
            assertEquals(-1, error.getErrorCode());
            assertEquals(RuntimeEnvironment.getApplication().getString(com.ixvadex.lldj.R.string.api_error_network),
                    error.getErrorMessage());
        } finally {
            System.setProperty("backend.url", backend.getUrl());
        }
    }
}
