/*
 * Declares the backend's REST endpoints for Retrofit, each returning a standard Call that the
 * caller enqueues or executes, and builds the client that serves them. Creator.create lazily makes
 * one Retrofit instance, kept in static fields shared by the whole process. Its base URL joins two
 * string resources, its Gson handles the Joda date types and Organiser, and its OkHttp client runs
 * cookie, logging and user-agent interceptors. Later create calls return the cached API, and
 * getRetrofitInstance returns null until the first create.
 */
package uk.co.misatix.android.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import uk.co.misatix.android.R;
import uk.co.misatix.android.api.interceptors.CookieInterceptor;
import uk.co.misatix.android.api.interceptors.LoggingInterceptor;
import uk.co.misatix.android.api.interceptors.UserAgentInterceptor;
import uk.co.misatix.android.api.requests.BookActivityRequest;
import uk.co.misatix.android.api.requests.BookFreeTrialRequest;
import uk.co.misatix.android.api.requests.CityVoteRequest;
import uk.co.misatix.android.api.requests.LoginRequest;
import uk.co.misatix.android.api.requests.PostCodeRequest;
import uk.co.misatix.android.api.requests.SetPromoRequest;
import uk.co.misatix.android.api.requests.UpdateUserRequest;
import uk.co.misatix.android.api.requests.ValidateDiscount;
import uk.co.misatix.android.api.responses.BrainTreeTokenResponse;
import uk.co.misatix.android.api.responses.ClassesResponse;
import uk.co.misatix.android.api.responses.DateEventsResponse;
import uk.co.misatix.android.api.responses.FreeTrialResponse;
import uk.co.misatix.android.api.responses.GenericListResponse;
import uk.co.misatix.android.api.responses.InstanceResponse;
import uk.co.misatix.android.api.responses.OrganiserListResponse;
import uk.co.misatix.android.api.responses.RecipeEventsResponse;
import uk.co.misatix.android.api.responses.SavedEventResponse;
import uk.co.misatix.android.api.responses.ScheduleResponse;
import uk.co.misatix.android.api.responses.UpdateUserResponse;
import uk.co.misatix.android.models.activity.Activity;
import uk.co.misatix.android.models.booking.BookingClass;
import uk.co.misatix.android.models.booking.BookingEvent;
import uk.co.misatix.android.models.booking.BookingResponse;
import uk.co.misatix.android.models.booking.BookingWorkshop;
import uk.co.misatix.android.models.booking.FullTicketInformation;
import uk.co.misatix.android.models.organiser.Organiser;
import uk.co.misatix.android.models.promotion.Promotion;
import uk.co.misatix.android.models.user.User;
import uk.co.misatix.android.util.Dates;

public interface API {

    @GET("classes/")
    Call<ClassesResponse> classes(@Query("currentLocation") String currentLocation, @Query("searchLocation") String searchLocation, @Query("ageRanges") String ageRanges, @QueryMap Map<String, String> filters);

    @GET("home/")
    Call<GenericListResponse> home(@Query("ageRanges") String ageRanges, @Query("dummy") String dummy);

    /**
     * Same URL template as listRecipeEvents; the method called decides whether the reply is parsed
     * as GenericListResponse or RecipeEventsResponse, and this one sends no offset or count.
     */
    @GET("recipes/{collectionID}/")
    Call<GenericListResponse> getCollection(@Path("collectionID") String collectionID, @Query("currentLocation") String currentLocation, @Query("searchLocation") String searchLocation, @Query("ageRanges") String ageRanges, @QueryMap Map<String, String> filters);

    @GET("recipes/{recipeID}/")
    Call<RecipeEventsResponse> listRecipeEvents(@Path("recipeID") String recipeID, @Query("offset") int offset, @Query("count") int count, @Query("currentLocation") String currentLocation, @Query("searchLocation") String searchLocation, @Query("ageRanges") String ageRanges, @QueryMap Map<String, String> filters);

    @GET("organisers/{organiserID}/cards/")
    Call<OrganiserListResponse> getOrganiserActivities(@Path("organiserID") String organiserID, @Query("currentLocation") String currentLocation, @Query("searchLocation") String searchLocation, @Query("ageRanges") String ageRanges, @Query("offset") int offset, @Query("count") int count, @QueryMap Map<String, String> filters);

    /**
     * The boolean goes into the query string as true or false; offset and count page through the
     * results.
     */
    @GET("events/")
    Call<DateEventsResponse> listDateEvents(@Query("startDate") String startDate, @Query("offset") int offset, @Query("count") int count, @Query("currentLocation") String currentLocation, @Query("searchLocation") String searchLocation, @Query("ageRanges") String ageRanges, @QueryMap Map<String, String> filters, @Query("includeFeatured") boolean includeFeatured);

    @GET("events/{eventID}/schedule/")
    Call<ScheduleResponse> getEventSchedule(@Path("eventID") String eventID);

    /**
     * The relative URL already carries a type query, so Retrofit appends blockID after it, giving
     * for example book/?type=workshop&blockID=B. The three booking-info methods differ only in
     * that type value and their extra parameter.
     */
    @GET("events/{eventId}/book/?type=workshop")
    Call<BookingWorkshop> getWorkshopBookingInfo(@Path("eventId") UUID eventId, @Query("blockID") String blockID);

    @GET("events/{eventId}/book/?type=class")
    Call<BookingClass> getClassBookingInfo(@Path("eventId") UUID eventId, @Query("option") String option);

    @GET("events/{eventId}/book/?type=event")
    Call<BookingEvent> getEventBookingInfo(@Path("eventId") UUID eventId);

    /**
     * UUID path values are written in their toString form, so one event ID addresses both the GET
     * booking-info methods and this POST on the same path.
     */
    @POST("events/{eventId}/book/")
    Call<BookingResponse> bookTickets(@Path("eventId") UUID eventId, @Body BookActivityRequest bookActivityRequest);

    @GET("events/{eventId}/book/{allocationID}/")
    Call<FullTicketInformation> getAllocationInformation(@Path("eventId") UUID eventId, @Path("allocationID") UUID allocationID);

    /**
     * Takes a String rather than a UUID, so the placeholder can also receive values that are not
     * UUIDs.
     */
    @GET("events/{eventIDorShareCode}/")
    Call<Activity> getEvent(@Path("eventIDorShareCode") String eventID);

    @GET("events/{eventId}/instances/")
    Call<InstanceResponse> getInstance(@Path("eventId") UUID eventId, @Query("blockID") UUID blockID);

    /**
     * Returns the raw ResponseBody without Gson conversion, as voteCity does.
     */
    @POST("events/{eventId}/free-trials/")
    Call<ResponseBody> requestFreeTrial(@Path("eventId") UUID eventId, @Body BookFreeTrialRequest bookFreeTrialRequest);

    @GET("events/{eventId}/free-trials/")
    Call<FreeTrialResponse> getFreeTrialInfo(@Path("eventId") UUID eventId);

    @GET("user/sync/")
    Call<User> sync();

    @POST("user/login/")
    Call<User> login(@Body LoginRequest loginRequest);

    @POST("user/set-postcode/")
    Call<User> setPostcode(@Body PostCodeRequest postCodeRequest);

    @POST("user/update/")
    Call<UpdateUserResponse> updateUser(@Body UpdateUserRequest updateUserRequest);

    @GET("user/saved/")
    Call<SavedEventResponse> getSavedEvents();

    @GET("tools/braintree-token/")
    Call<BrainTreeTokenResponse> getBrainTreeClientToken();

    @POST("user/vote/")
    Call<ResponseBody> voteCity(@Body CityVoteRequest cityVote);

    @POST("user/set-promo/")
    Call<User> setPromo(@Body SetPromoRequest request);

    /**
     * Unlike most event endpoints here, this one takes the event ID as a String.
     */
    @POST("events/{eventID}/validate-code/")
    Call<Promotion> validateDiscountCode(@Path("eventID") String eventId, @Body ValidateDiscount request);

    /**
     * Holds the single Retrofit and API instances; both stay null until create first runs.
     */
    class Creator {
        private static Retrofit retrofit;
        private static API api;

        public static Retrofit getRetrofitInstance() {
            return retrofit;
        }

        /**
         * Only the first call reads the string resources; later calls ignore the context and
         * return the cached API. With endpoint E and version V the base URL becomes E/V/, and the
         * trailing slash is needed because Retrofit rejects a base URL that does not end in one
         * and resolves relative paths such as classes/ against it to give E/V/classes/.
         */
        public static API create(Context context) {
            if (api == null) {
                String baseUrl = context.getString(R.string.api_endpoint) + "/" + context.getString(R.string.api_version) + "/";
                Gson gson = getGson();

                retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .client(getClient(context, false))
                        .build();

                api = retrofit.create(API.class);
                return api;
            }

            return api;
        }

        /**
         * Builds a new client on every call. Application interceptors run in the order added, so
         * each sees the request as changed by those before it.
         */
        public static OkHttpClient getClient(Context context, boolean longTimeouts) {
            OkHttpClient.Builder httpClient = new OkHttpClient().newBuilder()
                    .addInterceptor(new CookieInterceptor(context))
                    .addInterceptor(new LoggingInterceptor())
                    .addInterceptor(new UserAgentInterceptor());

            // When true, the connect, read and write timeouts are each set to one minute; when
            // false, OkHttp's defaults stay in place.
            if (longTimeouts) {
                httpClient.connectTimeout(1, TimeUnit.MINUTES);
                httpClient.readTimeout(1, TimeUnit.MINUTES);
                httpClient.writeTimeout(1, TimeUnit.MINUTES);
            }

            return httpClient.build();
        }

        /**
         * Public so other code can read or write JSON with the same type adapters that Retrofit
         * uses.
         */
        public static Gson getGson() {
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(LocalDate.class, new Dates.LocalDateDeserializer());
            // DateTime gets a deserializer and a separate serializer, one for each direction,
            // while LocalDate is only given a deserializer.
            builder.registerTypeAdapter(DateTime.class, new Dates.DateTimeDeserializer());
            builder.registerTypeAdapter(DateTime.class, new Dates.DateTimeSerializer());
            builder.registerTypeAdapter(Organiser.class, new Organiser.Deserializer());

            return builder.create();
        }
    }
}
