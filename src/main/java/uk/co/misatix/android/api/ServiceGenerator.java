/*
 * Builds the Retrofit service for the HoopApi interface. createService reads the endpoint and API
 * version from string resources and assembles an OkHttp client with cookie, logging and user-agent
 * interceptors and one-minute timeouts. It also attaches a shared Gson with Joda date adapters and
 * a custom call adapter. The shared Gson and the interceptors are created once, during class
 * initialisation, by calling factory methods on the INSTANCE singleton.
 */
package uk.co.misatix.android.api;

import android.content.Context;

import com.github.simonpercic.oklog3.OkLogInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.moczul.ok2curl.logger.Loggable;
import com.moczul.ok2curl.CurlInterceptor;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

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

public final class ServiceGenerator {
    /**
     * Static fields initialise in textual order, so INSTANCE must stay above the fields that call
     * INSTANCE.createOkLogInterceptor and INSTANCE.createGson. Moved below them, INSTANCE would
     * still be null and class initialisation would fail.
     */
    public static final ServiceGenerator INSTANCE = new ServiceGenerator();

    private static final OkLogInterceptor okLogInterceptor = INSTANCE.createOkLogInterceptor();
    private static final Gson gson = INSTANCE.createGson();
    private static final HttpLoggingInterceptor httpLoggingInterceptor;
    private static final CurlInterceptor curlInterceptor;

    static {
        // Buffers the log lines so that each request and each response is logged as one block
        httpLoggingInterceptor =
                new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                    // outBuffer gathers the lines of one request (those starting "--> "), and
                    // inBuffer gathers the lines of one response (those starting "<-- ").
                    private Ref.ObjectRef<String> outBuffer = new Ref.ObjectRef();
                    private Ref.ObjectRef<String> inBuffer = new Ref.ObjectRef();
                    {
                        outBuffer.element = "";
                        inBuffer.element = "";
                    }

                    // Groups lines into one Timber entry per request or response. For example,
                    // "--> GET x", then "Accept: y", then "--> END GET" produce a single
                    // three-line debug entry, after which outBuffer is reset to empty.
                    public final void log(String it) {
                        Intrinsics.checkNotNullExpressionValue(it, "it");
                        // The END checks come first because "--> END" and "<-- END" also start
                        // with "--> " or "<-- " and would otherwise be appended instead of
                        // flushed.
                        if (StringsKt.startsWith(it, "--> END", false)) {
                            outBuffer.element = (String)outBuffer.element + "\n" + it;
                            Timber.tag("OkHttp").d((String)outBuffer.element);
                            outBuffer.element = "";
                        } else if (StringsKt.startsWith(it, "<-- END", false)) {
                            inBuffer.element = (String)inBuffer.element + "\n" + it;
                            Timber.tag("OkHttp").d((String)inBuffer.element);
                            inBuffer.element = "";
                        } else if (StringsKt.startsWith(it, "--> ", false)) {
                            outBuffer.element = (String)outBuffer.element + it;
                        } else if (StringsKt.startsWith(it, "<-- ", false)) {
                            inBuffer.element = (String)inBuffer.element + it;
                        } else if ((((String)outBuffer.element).length() > 0 ? 1 : 0) != 0) {
                            outBuffer.element = (String)outBuffer.element + "\n" + it;
                        } else if ((((String)inBuffer.element).length() > 0 ? 1 : 0) != 0) {
                            inBuffer.element = (String)inBuffer.element + "\n" + it;
                        }

                    }
                });
        // At level NONE, HttpLoggingInterceptor emits no lines, so the buffering logger above
        // stays idle unless the level is raised.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        curlInterceptor = INSTANCE.createCurlInterceptor();
    }

    private ServiceGenerator() {
    }

    /**
     * Sends each curl command that ok2curl generates to Timber under the "Ok2Curl" tag, with
     * ok2curl's insecure option switched on.
     */
    private final CurlInterceptor createCurlInterceptor() {
        com.moczul.ok2curl.Options.Builder configBuilder = com.moczul.ok2curl.Options.builder();
        Loggable logger = new Loggable() {

            @Override
            public final void log(String it) {
                Timber.tag("Ok2Curl").d(it);
            }
        };
        configBuilder.insecure();
        com.moczul.ok2curl.Options config = configBuilder.build();
        return new CurlInterceptor(logger, config);
    }

    /**
     * The base URL is the endpoint, a slash, the version and a trailing slash. For example,
     * endpoint E and version v2 give "E/v2/". Retrofit requires the trailing slash. Each call
     * builds a new OkHttpClient and Retrofit instance.
     */
    public final HoopApi createService(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String API_VERSION = context.getString(R.string.api_version);
        String BASE_URL = context.getString(R.string.api_endpoint) + "/" + API_VERSION + "/";
        Retrofit.Builder builder = (new Retrofit.Builder()).baseUrl(BASE_URL);
        // Application interceptors run in the order they are added: cookie, then logging, then
        // user agent. Connect, read and write timeouts are each one minute.
        OkHttpClient client = ((new OkHttpClient()).newBuilder().addInterceptor(new CookieInterceptor(context)).addInterceptor(new LoggingInterceptor()).addInterceptor(new UserAgentInterceptor())).connectTimeout(1L, TimeUnit.MINUTES).readTimeout(1L, TimeUnit.MINUTES).writeTimeout(1L, TimeUnit.MINUTES).build();
        builder = builder.client(client).addConverterFactory(GsonConverterFactory.create(gson)).addCallAdapterFactory(CustomCallAdapterFactory.Companion.create());
        Object service = builder.build().create(HoopApi.class);
        Intrinsics.checkNotNullExpressionValue(service, "retrofit.create(HoopApi::class.java)");
        return (HoopApi)service;
    }

    /**
     * Registers the Dates adapters for Joda LocalDate and DateTime. The resulting Gson is shared
     * by every service that createService returns.
     */
    private final Gson createGson() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(LocalDate.class, new Dates.LocalDateDeserializer());
        builder.registerTypeAdapter(DateTime.class, new Dates.DateTimeDeserializer());
        builder.registerTypeAdapter(DateTime.class, new Dates.DateTimeSerializer());
        Gson result = builder.create();
        Intrinsics.checkNotNullExpressionValue(result, "GsonBuilder()\n          \u2026())\n            .create()");
        return result;
    }

    /**
     * Builds the OkLog interceptor with withAllLogData enabled.
     */
    private final OkLogInterceptor createOkLogInterceptor() {
        OkLogInterceptor.Builder interceptorBuilder = OkLogInterceptor.builder();
        interceptorBuilder.withAllLogData();
        OkLogInterceptor interceptor = interceptorBuilder.build();
        Intrinsics.checkNotNullExpressionValue(interceptor, "OkLogInterceptor.builder\u2026ta()\n            .build()");
        return interceptor;
    }
}
