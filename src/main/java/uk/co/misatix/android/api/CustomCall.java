/*
 * Wraps a Retrofit Call and delivers its outcome to a handler as a Result: a Success with the body
 * and status code, or an Error with the cause and, when one exists, the Response. process sends
 * the request asynchronously and run executes it on the calling thread. Both pass any response
 * through handleResponse, which posts the handler to the main thread.
 */
package uk.co.misatix.android.api;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.misatix.android.api.responses.Result;

public final class CustomCall<R> {

    private final Call<R> call;

    public CustomCall(Call<R> call) {
        Intrinsics.checkNotNullParameter(call, "call");
        this.call = call;
    }

    private final void callOnUIThread(Function1<? super Result<? extends R>, Unit> handler, Result<? extends R> result) {
        Handler mainLooper = new Handler(Looper.getMainLooper());
        mainLooper.post(new Runnable() {
            @Override
            public final void run() {
                handler.invoke(result);
            }
        });

    }

    /**
     * A successful status with a null body throws before the handler is called, so every Success
     * result holds a non-null body.
     */
    private final void handleResponse(Response<R> response, Function1<? super Result<? extends R>, Unit> responseHandler) {
        if (response.isSuccessful()) {
            R body = response.body();
            if (body == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            int code = response.code();
            callOnUIThread(responseHandler, new Result.Success<>(body, code));
        } else {
            // Non-2xx replies carry a generic Throwable plus the Response, from which the status
            // code and error body can be read.
            Throwable error = new Throwable("Bad api response");
            callOnUIThread(responseHandler, new Result.Error<>(error, response));
        }
    }

    public final void process(final Function1<? super Result<? extends R>, Unit> responseHandler) {
        Intrinsics.checkNotNullParameter(responseHandler, "responseHandler");
        Callback<R> callback = new Callback<R>() {
            @Override
            public void onFailure(Call<R> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                // Network and conversion failures arrive here with no Response, so the Error holds
                // null in its place.
                callOnUIThread(responseHandler, new Result.Error<>(t, null));
            }

            @Override
            public void onResponse(Call<R> call, Response<R> response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                handleResponse(response, responseHandler);
            }
        };

        call.enqueue(callback);
    }

    /**
     * Blocks on execute, so it must not be called from the main thread. A received response is
     * still delivered through a main-thread post, but a caught IOException invokes the handler
     * directly on the calling thread.
     */
    public final void run(Function1<? super Result<? extends R>, Unit> responseHandler) {
        Intrinsics.checkNotNullParameter(responseHandler, "responseHandler");

        try {
            Response<R> response = this.call.execute();
            Intrinsics.checkNotNullExpressionValue(response, "response");
            handleResponse(response, responseHandler);
        } catch (IOException e) {
            responseHandler.invoke(new Result.Error<>(e, null));
        }
    }
}
