/*
 * Retrofit CallAdapter that wraps each generated Call in a CustomCall; responseType tells Retrofit
 * which body type the converter must produce, for example User for CustomCall<User>.
 */
package uk.co.misatix.android.api;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;

public final class CustomCallAdapter<R> implements CallAdapter<R, Object> {

    private final Type responseType;

    public CustomCallAdapter(Type responseType) {
        Intrinsics.checkNotNullParameter(responseType, "responseType");
        this.responseType = responseType;
    }

    @Override
    public Object adapt(Call<R> call) {
        Intrinsics.checkNotNullParameter(call, "call");
        return new CustomCall<>(call);
    }

    @Override
    public Type responseType() {
        return this.responseType;
    }
}
