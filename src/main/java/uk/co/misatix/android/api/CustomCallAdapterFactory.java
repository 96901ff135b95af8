/*
 * Retrofit call adapter factory that lets interface methods return CustomCall<T>, with instances
 * made only through the static create or Companion.create. get reads T from the method's declared
 * return type and builds a CustomCallAdapter for it. For any other return type it returns null,
 * which Retrofit takes as a signal to try its other factories.
 */
package uk.co.misatix.android.api;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public final class CustomCallAdapterFactory extends CallAdapter.Factory {

    public static final Companion Companion = new Companion(null);

    private CustomCallAdapterFactory() {
    }

    public CustomCallAdapterFactory(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final CustomCallAdapterFactory create() {
            return new CustomCallAdapterFactory(null);
        }
    }

    public static final CustomCallAdapterFactory create() {
        return Companion.create();
    }

    // Only return types declared as CustomCall<T> are adapted; anything else yields null.
    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        Intrinsics.checkNotNullParameter(returnType, "returnType");
        Intrinsics.checkNotNullParameter(annotations, "annotations");
        Intrinsics.checkNotNullParameter(retrofit, "retrofit");
        Object adapter;
        try {
            // A return type that is not parameterized, such as a plain class, fails this cast and
            // is caught, so it also gets null.
            ParameterizedType type = (ParameterizedType)returnType;
            boolean notCustomCall = !Intrinsics.areEqual(type.getRawType(), CustomCall.class);
            if (!notCustomCall) {
                // For CustomCall<User> the first type argument is User, which becomes the type the
                // converter must produce.
                Type responseType = type.getActualTypeArguments()[0];
                Intrinsics.checkNotNullExpressionValue(responseType, "type");
                adapter = new CustomCallAdapter(responseType);
                return (CallAdapter)adapter;
            }

            adapter = null;
        } catch (ClassCastException e) {
            adapter = null;
        }

        return (CallAdapter)adapter;
    }
}
