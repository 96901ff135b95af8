package uk.co.misatix.android.api;

import android.content.Context;

import d.f.b.c.d_2;
import d.g.c.q;
import d.g.c.r;
import d.i.a.a.a_2;
import d.i.a.b_2;

import f.e.b.j_2;
import f.e.b.m;
import f.j.f_2;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

import uk.co.misatix.android.R;
import uk.co.misatix.android.api.interceptors.CookieInterceptor;
import uk.co.misatix.android.api.interceptors.LoggingInterceptor;
import uk.co.misatix.android.api.interceptors.UserAgentInterceptor;
import uk.co.misatix.android.util.Dates;

/**
 * INSTANCE must stay declared first. The static fields below call its methods during class
 * initialization, and INSTANCE would still be null if it came later.
 */
public final class ServiceGenerator {
    public static final ServiceGenerator INSTANCE = new ServiceGenerator();

    private static final d_2 okLogInterceptor = INSTANCE.createOkLogInterceptor();
    private static final q gson = INSTANCE.createGson();
    private static final HttpLoggingInterceptor httpLoggingInterceptor;
    private static final b_2 curlInterceptor;

    static {
        // Buffers the log lines so that each request and each response is logged as one block
        httpLoggingInterceptor =
                new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                    // Outgoing lines collect in outBuffer and incoming ones in inBuffer. An empty
                    // buffer means no block is open.
                    private m<String> outBuffer = new m();
                    private m<String> inBuffer = new m();
                    {
                        outBuffer.a = "";
                        inBuffer.a = "";
                    }

                    public final void log(String it) {
                        j_2.a(it, "it");
                        // The END markers are tested before the plain arrows because they start
                        // with the same arrow text. Each END line closes its block, logs it, and
                        // clears the buffer.
                        if (f_2.a(it, "--> END", false, 2, (Object)null)) {
                            outBuffer.a = (String)outBuffer.a + "\n" + it;
                            Timber.a("OkHttp").d((String)outBuffer.a);
                            outBuffer.a = "";
                        } else if (f_2.a(it, "<-- END", false, 2, (Object)null)) {
                            inBuffer.a = (String)inBuffer.a + "\n" + it;
                            Timber.a("OkHttp").d((String)inBuffer.a);
                            inBuffer.a = "";
                        } else if (f_2.a(it, "--> ", false, 2, (Object)null)) {
                            outBuffer.a = (String)outBuffer.a + it;
                        } else if (f_2.a(it, "<-- ", false, 2, (Object)null)) {
                            inBuffer.a = (String)inBuffer.a + it;
                        } else if ((((String)outBuffer.a).length() > 0 ? 1 : 0) != 0) {
                            outBuffer.a = (String)outBuffer.a + "\n" + it;
                        } else if ((((String)inBuffer.a).length() > 0 ? 1 : 0) != 0) {
                            inBuffer.a = (String)inBuffer.a + "\n" + it;
                        }

                    }
                });
        // At level NONE, OkHttp passes no lines to this logger.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        curlInterceptor = INSTANCE.createCurlInterceptor();
    }

    private ServiceGenerator() {
    }

    /**
     * Builds the interceptor whose lines are forwarded with the "Ok2Curl" label.
     */
    private final b_2 createCurlInterceptor() {
        d.i.a.f_2.a_2 configBuilder = d.i.a.f_2.a();
        a_2 logger = new a_2() {

            @Override
            public final void log(String it) {
                Timber.a("Ok2Curl").d(it);
            }
        };
        configBuilder.b();
        d.i.a.f_2 config = configBuilder.a();
        return new b_2(logger, config);
    }

    public final HoopApi createService(Context context) {
        j_2.b(context, "context");
        String API_VERSION = context.getString(R.string.api_version);
        // With endpoint E and version V this gives "E/V/". Retrofit requires a base URL to end
        // with a slash.
        String BASE_URL = context.getString(R.string.api_endpoint) + "/" + API_VERSION + "/";
        Retrofit.Builder builder = (new Retrofit.Builder()).baseUrl(BASE_URL);
        // Application interceptors run in the order they are added, so LoggingInterceptor sees the
        // request after CookieInterceptor. Connecting, reading and writing each time out after one
        // minute.
        OkHttpClient client = ((new OkHttpClient()).newBuilder().addInterceptor(new CookieInterceptor(context)).addInterceptor(new LoggingInterceptor()).addInterceptor(new UserAgentInterceptor())).connectTimeout(1L, TimeUnit.MINUTES).readTimeout(1L, TimeUnit.MINUTES).writeTimeout(1L, TimeUnit.MINUTES).build();
        builder = builder.client(client).addConverterFactory(GsonConverterFactory.create(gson)).addCallAdapterFactory(CustomCallAdapterFactory.Companion.create());
        Object service = builder.build().create(HoopApi.class);
        j_2.a(service, "retrofit.create(HoopApi::class.java)");
        return (HoopApi)service;
    }

    private final q createGson() {
        r builder = new r();
        // Converters from Dates are registered for LocalDate and for DateTime; DateTime gets both
        // a deserializer and a serializer.
        builder.a(LocalDate.class, new Dates.LocalDateDeserializer());
        builder.a(DateTime.class, new Dates.DateTimeDeserializer());
        builder.a(DateTime.class, new Dates.DateTimeSerializer());
        q result = builder.a();
        j_2.a(result, "GsonBuilder()\n          \u2026())\n            .create()");
        return result;
    }

    private final d_2 createOkLogInterceptor() {
        d_2.a_2 interceptorBuilder = d_2.a();
        interceptorBuilder.d();
        d_2 interceptor = interceptorBuilder.c();
        j_2.a(interceptor, "OkLogInterceptor.builder\u2026ta()\n            .build()");
        return interceptor;
    }
}
