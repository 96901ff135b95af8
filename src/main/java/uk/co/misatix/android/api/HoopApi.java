/*
 * Declares user, booking, review and search endpoints for Retrofit, with every method returning
 * CustomCall. The interface therefore only works with a Retrofit that has CustomCallAdapterFactory
 * registered; otherwise Retrofit finds no call adapter for these return types and fails. The
 * caller then runs each call through CustomCall.process or run, and the result reaches a handler
 * as Success or Error. Methods returning ResponseBody skip JSON conversion and hand back the raw
 * body.
 */
package uk.co.misatix.android.api;

import java.util.List;
import java.util.UUID;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import uk.co.misatix.android.api.requests.AddNewCardRequest;
import uk.co.misatix.android.api.requests.CreateChildRequest;
import uk.co.misatix.android.api.requests.EmailRequest;
import uk.co.misatix.android.api.requests.EventReportRequest;
import uk.co.misatix.android.api.requests.FacebookRequest;
import uk.co.misatix.android.api.requests.GoogleLoginRequest;
import uk.co.misatix.android.api.requests.NPSRequest;
import uk.co.misatix.android.api.requests.RecommendationRequest;
import uk.co.misatix.android.api.requests.RegisterRequest;
import uk.co.misatix.android.api.requests.SaveEventRequest;
import uk.co.misatix.android.api.requests.SetAgesRequest;
import uk.co.misatix.android.api.requests.UpdateNotificationTokenRequest;
import uk.co.misatix.android.api.requests.UserAnalyticsRequest;
import uk.co.misatix.android.api.requests.ViewedEntitiesRequest;
import uk.co.misatix.android.api.responses.BookedTicketResponse;
import uk.co.misatix.android.api.responses.BookedTicketsResponse;
import uk.co.misatix.android.api.responses.CheckEmailResponse;
import uk.co.misatix.android.api.responses.ChildrenResponse;
import uk.co.misatix.android.api.responses.GenericListResponse;
import uk.co.misatix.android.models.booking.Card;
import uk.co.misatix.android.models.booking.Child;
import uk.co.misatix.android.models.booking.SurveyRequest;
import uk.co.misatix.android.models.organiser.Organiser;
import uk.co.misatix.android.models.review.ActivityReviewRequest;
import uk.co.misatix.android.models.review.ActivityReviewResponse;
import uk.co.misatix.android.models.review.ActivityVenueReviewRequest;
import uk.co.misatix.android.models.review.OrganiserReviewResponse;
import uk.co.misatix.android.models.search.LocationSearchResult;
import uk.co.misatix.android.models.search.SearchExploreResult;
import uk.co.misatix.android.models.user.User;

public interface HoopApi {

    @POST("user/google/")
    public CustomCall<User> checkGoogle(@Body GoogleLoginRequest request);

    @POST("user/children/")
    public CustomCall<Child> createChild(@Body CreateChildRequest createChildRequest);

    /**
     * DELETE calls with UUID path values send the UUID in its toString form, and the reply body
     * comes back unconverted.
     */
    @DELETE("user/cards/{cardID}/")
    public CustomCall<ResponseBody> deleteCard(@Path("cardID") UUID cardID);

    @DELETE("user/children/{childId}/")
    public CustomCall<ResponseBody> deleteChild(@Path("childId") UUID childID);

    @GET("user/bookings/")
    public CustomCall<BookedTicketsResponse> getBookedTickets();

    /**
     * Takes the booking ID as a String, while the child and card endpoints take UUIDs.
     */
    @GET("user/bookings/{id}/")
    public CustomCall<BookedTicketResponse> getBookedTicket(@Path("id") String id);

    @GET("user/children/")
    public CustomCall<ChildrenResponse> getChildren();

    /**
     * Event reviews and organiser reviews from getOrganiserReviews share the
     * OrganiserReviewResponse type but come from different paths.
     */
    @GET("events/{eventId}/reviews/")
    public CustomCall<OrganiserReviewResponse> reviews(@Path("eventId") UUID eventId);

    @POST("user/set-ages/")
    public CustomCall<User> setAges(@Body SetAgesRequest setAgesRequest);

    @POST("user/survey/")
    public CustomCall<ResponseBody> sendSurvey(@Body SurveyRequest request);

    @POST("user/nps/")
    public CustomCall<ResponseBody> sendNPS(@Body NPSRequest request);

    @POST("user/recommendation/")
    public CustomCall<ResponseBody> sendRecommendation(@Body RecommendationRequest request);

    @POST("user/set-token/")
    public CustomCall<ResponseBody> updateNotificationToken(@Body UpdateNotificationTokenRequest request);

    /**
     * Pairs with saveEvent: saving posts a request body to user/saved/, while removal deletes by
     * the event ID in the path.
     */
    @DELETE("user/saved/{eventId}/")
    public CustomCall<ResponseBody> deleteEvent(@Path("eventId") UUID eventId);

    /**
     * Uses the same path as deleteChild but with POST instead of DELETE, and takes the same
     * request type as createChild.
     */
    @POST("user/children/{childId}/")
    public CustomCall<Child> updateChild(@Path("childId") UUID childId, @Body CreateChildRequest createChildRequest);

    @GET("organisers/{organiserID}/")
    public CustomCall<Organiser> getOrganiser(@Path("organiserID") String organisersID);

    @POST("user/facebook/")
    public CustomCall<User> checkFacebook(@Body FacebookRequest request);

    @POST("user/register/")
    public CustomCall<User> register(@Body RegisterRequest request);

    @POST("user/check-email/")
    public CustomCall<CheckEmailResponse> checkEmail(@Body EmailRequest request);

    @POST("user/reset-password/")
    public CustomCall<ResponseBody> resetPassword(@Body EmailRequest request);

    @POST("user/cards/")
    public CustomCall<Card> addNewCard(@Body AddNewCardRequest request);

    @POST("user/analytics/")
    public CustomCall<ResponseBody> sendTrackingEvents(@Body UserAnalyticsRequest request);

    /**
     * search and searchExplore hit the same path; the method called decides which query parameter
     * is sent and how the reply is parsed.
     */
    @GET("search/")
    public CustomCall<GenericListResponse> search(@Query("searchQuery") String query);

    @GET("search/")
    public CustomCall<SearchExploreResult> searchExplore(@Query("ageRanges") String ageRanges);

    /**
     * The full List<LocationSearchResult> type becomes the adapter's response type, so the
     * converter parses a JSON array of results.
     */
    @GET("user/search/")
    public CustomCall<List<LocationSearchResult>> sendUserSearch(@Query("searchQuery") String query);

    @POST("user/viewed-entities/")
    public CustomCall<ResponseBody> sendViewedEntities(@Body ViewedEntitiesRequest request);

    @GET("organisers/{organiserID}/reviews/")
    public CustomCall<OrganiserReviewResponse> getOrganiserReviews(@Path("organiserID") String organiserID);

    @POST("events/{eventID}/report/")
    public CustomCall<ResponseBody> addEventReport(@Path("eventID") String eventID, @Body EventReportRequest request);

    @POST("user/request-deletion/")
    public CustomCall<ResponseBody> deleteAccount();

    @POST("organisers/{organiserID}/remind/")
    public CustomCall<ResponseBody> remindOrganiser(@Path("organiserID") UUID organiserID);

    /**
     * Activity reviews return a parsed ActivityReviewResponse, while venue reviews return the raw
     * body.
     */
    @POST("reviews/activity/{id}/")
    public CustomCall<ActivityReviewResponse> sendActivityReview(@Path("id") UUID id, @Body ActivityReviewRequest request);

    @POST("reviews/venue/{id}/")
    public CustomCall<ResponseBody> sendVenueReview(@Path("id") UUID id, @Body ActivityVenueReviewRequest request);

    @POST("user/saved/")
    public CustomCall<ResponseBody> saveEvent(@Body SaveEventRequest request);
}
