/*
 * Builds the Retrofit clients and the error path every Call service shares. createRetrofit adds
 * ErrorHandlingCallAdapterFactory, which wraps each Call in ErrorHandlingCall. That wrapper runs
 * checkResponse on each reply and asRetrofitException on each failure before the caller's callback
 * sees them, and getErrorMessage turns the result into text for the user. CommissionService goes
 * through RxJava instead; there MainThreadSingleAdapterFactory only moves results to the main
 * thread, so its replies skip checkResponse.
 */
package api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.ixvadex.lldj.R;
import com.ixvadex.lldj.api.RetrofitException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.Executor;

import app.model.BaseResponse;
import app.model.DataWrapper;
import app.model.ErrorInfo;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the backend's Retrofit client. Every failure reaches onFailure as a RetrofitException,
 * and so does a reply whose errorinfo.errorcode is not 0. Callbacks run on the main thread.
 */
public class LotoClient {

    /** Dates as the backend writes them. */
    static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

    private final LotoService lotoService;

    public LotoClient() {
        lotoService = createRetrofit().create(LotoService.class);
    }

    public LotoService getLotoService() {
        return lotoService;
    }

    /** The backend's address: the system property backend.url, by default this machine. */
    public static String baseUrl() {
        // Read each time a client is built, so the property must be set before then; an existing
        // client keeps the address it was built with.
        return System.getProperty("backend.url", "http://127.0.0.1:8765/");
    }

    static Retrofit createRetrofit() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Callbacks are posted to the main looper, which lets ApiCallback show dialogs and lets
        // screens update views from them.
        Executor mainThread = mainHandler::post;
        return new Retrofit.Builder()
                .baseUrl(baseUrl())
                .callbackExecutor(mainThread)
                .addCallAdapterFactory(new ErrorHandlingCallAdapterFactory())
                .addConverterFactory(GsonConverterFactory.create(GSON))
                .build();
    }

    /** Its replies arrive on the main thread, like those of the Call services. */
    public static CommissionService createCommissionService() {
        return new Retrofit.Builder()
                .baseUrl(baseUrl())
                .addCallAdapterFactory(new MainThreadSingleAdapterFactory())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(GSON))
                .build()
                .create(CommissionService.class);
    }

    public static String getErrorMessage(Context context, RetrofitException e) {
        // The server's own text wins over any local string; an API error with a null message falls
        // through to the default branch below.
        if (e.getKind() == RetrofitException.ErrorType.API && e.getMessage() != null) {
            return e.getMessage();
        }
        if (context == null) {
            // No string resource can be read without a Context, and String.valueOf turns a null
            // message into the text "null".
            return String.valueOf(e.getMessage());
        }
        switch (e.getKind()) {
            case NETWORK:
                return context.getString(R.string.api_error_network);
            case HTTP:
                return context.getString(R.string.api_error_http, e.getResponse().code());
            case DATA:
                return context.getString(R.string.api_error_data);
            default:
                return context.getString(R.string.api_error_unexpected);
        }
    }

    /** Any failure as a RetrofitException of the matching kind. */
    static RetrofitException asRetrofitException(Throwable t) {
        // An already converted failure passes through unchanged, so converting twice (in
        // ErrorHandlingCall, then in ApiCallback) keeps its kind and ErrorInfo.
        if (t instanceof RetrofitException) {
            return (RetrofitException) t;
        }
        if (t instanceof HttpException) {
            Response<?> response = ((HttpException) t).response();
            return RetrofitException.fromHttpError(response.raw().request().url().toString(), response);
        }
        if (t instanceof JsonParseException) {
            return RetrofitException.fromParseError((JsonParseException) t);
        }
        if (t instanceof IOException) {
            return RetrofitException.fromNetworkError((IOException) t);
        }
        return RetrofitException.fromUnexpected(t);
    }

    /** The failure a reply stands for, or null when it is a success. */
    static RetrofitException checkResponse(Response<?> response) {
        if (!response.isSuccessful()) {
            return RetrofitException.fromHttpError(response.raw().request().url().toString(), response);
        }
        // Bodies that are not a DataWrapper, such as the content service's replies and the branch
        // lists, have no errorinfo to read and count as successes.
        if (!(response.body() instanceof DataWrapper)) {
            return null;
        }
        Object data = ((DataWrapper<?>) response.body()).getData();
        ErrorInfo errorInfo = null;
        // Two shapes are read: a typed BaseResponse, or a Map, which is what Gson builds for data
        // declared as Object. The map's errorinfo is turned back into a JSON tree and read as an
        // ErrorInfo.
        if (data instanceof BaseResponse) {
            errorInfo = ((BaseResponse) data).getErrorInfo();
        } else if (data instanceof Map && ((Map<?, ?>) data).get("errorinfo") != null) {
            errorInfo = GSON.fromJson(GSON.toJsonTree(((Map<?, ?>) data).get("errorinfo")), ErrorInfo.class);
        }
        // No errorinfo, or code 0, means success; any other code, e.g. 3, becomes an API failure
        // carrying the server's ErrorInfo.
        if (errorInfo != null && errorInfo.getErrorCode() != 0) {
            return RetrofitException.fromApiError(errorInfo);
        }
        return null;
    }

    static final class ErrorHandlingCallAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Null tells Retrofit to try the next factory, so a Single is left to the other
            // adapters.
            if (getRawType(returnType) != Call.class) {
                return null;
            }
            @SuppressWarnings("unchecked")
            CallAdapter<Object, Call<?>> next = (CallAdapter<Object, Call<?>>) retrofit.nextCallAdapter(this, returnType, annotations);
            return new CallAdapter<Object, Call<?>>() {
                @Override
                public Type responseType() {
                    return next.responseType();
                }

                @Override
                public Call<?> adapt(Call<Object> call) {
                    // The next adapter's Call is wrapped rather than replaced, so its behaviour is
                    // kept, such as posting callbacks through the executor set in createRetrofit.
                    return new ErrorHandlingCall<>(next.adapt(call));
                }
            };
        }
    }

    static final class MainThreadSingleAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            if (getRawType(returnType) != Single.class) {
                return null;
            }
            @SuppressWarnings("unchecked")
            CallAdapter<Object, Single<?>> next = (CallAdapter<Object, Single<?>>) retrofit.nextCallAdapter(this, returnType, annotations);
            return new CallAdapter<Object, Single<?>>() {
                @Override
                public Type responseType() {
                    return next.responseType();
                }

                @Override
                public Single<?> adapt(Call<Object> call) {
                    return next.adapt(call).observeOn(AndroidSchedulers.mainThread());
                }
            };
        }
    }

    static final class ErrorHandlingCall<T> implements Call<T> {
        private final Call<T> delegate;

        ErrorHandlingCall(Call<T> delegate) {
            this.delegate = delegate;
        }

        @Override
        public void enqueue(Callback<T> callback) {
            delegate.enqueue(new Callback<T>() {
                @Override
                public void onResponse(Call<T> call, Response<T> response) {
                    RetrofitException error = checkResponse(response);
                    if (error != null) {
                        // The wrapper, not the inner call, is handed on, so a callback that
                        // cancels or clones the call acts on the wrapped one.
                        callback.onFailure(ErrorHandlingCall.this, error);
                    } else {
                        callback.onResponse(ErrorHandlingCall.this, response);
                    }
                }

                @Override
                public void onFailure(Call<T> call, Throwable t) {
                    callback.onFailure(ErrorHandlingCall.this, asRetrofitException(t));
                }
            });
        }

        @Override
        public Response<T> execute() {
            Response<T> response;
            try {
                // Anything the inner call throws leaves as a RetrofitException; throwing it here
                // without a throws clause means RetrofitException is unchecked.
                response = delegate.execute();
            } catch (Throwable t) {
                throw asRetrofitException(t);
            }
            // This is the same check as in enqueue, so a synchronous call throws on an HTTP error
            // or a non-zero errorcode just as the asynchronous one fails.
            RetrofitException error = checkResponse(response);
            if (error != null) {
                throw error;
            }
            return response;
        }

        @Override
        public boolean isExecuted() {
            return delegate.isExecuted();
        }

        @Override
        public void cancel() {
            delegate.cancel();
        }

        @Override
        public boolean isCanceled() {
            return delegate.isCanceled();
        }

        @SuppressWarnings("MethodDoesntCallSuperMethod")
        @Override
        public Call<T> clone() {
            return new ErrorHandlingCall<>(delegate.clone());
        }

        @Override
        public Request request() {
            return delegate.request();
        }

        @Override
        public Timeout timeout() {
            return delegate.timeout();
        }
    }
}
