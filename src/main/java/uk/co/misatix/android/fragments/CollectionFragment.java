/*
 * Shows one collection of cards in a RecyclerView and fetches its contents through a CardsAdapter,
 * which runs the API call built by createApiCall. onCreateView binds the views and then runs three
 * steps in order: the createAdapter hook, setupView, which makes a default adapter only if none
 * exists, and setupAdapter, which wires the click listeners and attaches the adapter. Subclasses
 * override the hooks, the API call, the click-position correction and the referer. Each recognised
 * card tap is sent to Tracking as an analytics event and then opens the matching screen or route.
 * On resume, flags left in Session by other screens, or a visible error card, trigger a single
 * refetch.
 */
package uk.co.misatix.android.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.UUID;

import retrofit2.Call;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.BaseActivity;
import uk.co.misatix.android.activities.events.EventActivity;
import uk.co.misatix.android.activities.lists.RecipeActivity;
import uk.co.misatix.android.activities.organiser.OrganiserActivity;
import uk.co.misatix.android.activities.profile.TicketActivity;
import uk.co.misatix.android.adapters.CardsAdapter;
import uk.co.misatix.android.adapters.listeners.OnCollectionActionListener;
import uk.co.misatix.android.adapters.listeners.multipurposecard.MultiPurposeCardActionListener;
import uk.co.misatix.android.api.API;
import uk.co.misatix.android.api.responses.GenericListResponse;
import uk.co.misatix.android.app.Destination;
import uk.co.misatix.android.fragments.home.RecommendOrganiserFragment;
import uk.co.misatix.android.models.analytics.AnalyticsEvent;
import uk.co.misatix.android.models.cards.ActivityCard;
import uk.co.misatix.android.models.cards.BaseCard;
import uk.co.misatix.android.models.cards.CollectionCard;
import uk.co.misatix.android.models.cards.MultiPurposeCard;
import uk.co.misatix.android.models.cards.OrganiserCard;
import uk.co.misatix.android.models.cards.PlaylistCard;
import uk.co.misatix.android.models.cards.RowCard;
import uk.co.misatix.android.models.cards.TicketCard;
import uk.co.misatix.android.models.recipe.Recipe;
import uk.co.misatix.android.util.CustomLinearLayoutManager;
import uk.co.misatix.android.util.Session;
import uk.co.misatix.android.util.Tracking;
import uk.co.misatix.android.util.URLEncodedUtils;

public class CollectionFragment extends BaseFragment{

    /**
     * Request code whose result tells the adapter that a post action has finished;
     * onActivityResult reacts only to this code.
     */
    private static final int SHARE_CODE = 55;

    /**
     * Set by newInstance rather than through fragment arguments; createApiCall reads its id to
     * fetch the collection.
     */
    protected CollectionCard collectionCard;

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    protected CardsAdapter adapter;
    protected CustomLinearLayoutManager layoutManager;

    public static CollectionFragment newInstance(CollectionCard collectionCard) {

        CollectionFragment collectionFragment = new CollectionFragment();

        collectionFragment.collectionCard = collectionCard;

        return collectionFragment;
    }

    /**
     * Fetches the collection by its id with no extra filters and an empty query map; subclasses
     * override it to load other lists. setupView and generateAndExecuteApiCall both call it, so
     * each fetch gets a fresh Call.
     */
    protected Call<GenericListResponse> createApiCall() {

        Call<GenericListResponse> call =
            API.Creator.create(getContext())
                .getCollection(collectionCard.getId().toString(), null, null, null, new HashMap<>());

        return call;
    }

    /**
     * Builds a new call and hands it to the adapter to run, which is how onResume refreshes the
     * list. The adapter must already exist, so this cannot run before onCreateView.
     */
    public void generateAndExecuteApiCall() {

        Call<GenericListResponse> call = createApiCall();

        adapter.executeApiCall(call);
    }

    /**
     * Any result for SHARE_CODE, whatever its response code, notifies the adapter's post action
     * listener; other request codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);

        switch (requestCode) {

            case SHARE_CODE:

                adapter.getMultiPurposeCardPostListener().onPostAction();

                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_collection,
            container, false);

        // Binding has to come before setupAdapter, which attaches the adapter to the bound
        // recyclerView.
        ButterKnife.bind(this, rootView);

        // This hook runs before setupView, so an adapter made by a subclass is kept instead of
        // being replaced by the default one.
        createAdapter();

        setupView();
        setupAdapter();

        return rootView;
    }

    /**
     * Empty hook in which subclasses assign their own adapter before setupView checks for one.
     */
    public void createAdapter() {

    }

    /**
     * Receives the 1-based position computed in the item click listener; the default returns it
     * unchanged.
     */
    public int getCorrectedClickPosition(int position) { // in context calls adjust this

        return position;
    }

    /**
     * The default is empty, so taps inside a collection get a referer that starts with an
     * underscore.
     */
    public String getFragmentReferer() { // the name of the fragment you clicked from

        return "";
    }

    @Override
    public void onResume() {
        // super.onResume runs trackScreen before any of the refresh checks.
        super.onResume();

        boolean needToRefresh = false;

        // Another screen leaves the id of a saved item here as a UUID string; the adapter marks
        // that item saved and the key is removed, so the update happens only once.
        Object UUIDHasSaved = Session.getObject("HAS_SAVED", null);

        if (UUIDHasSaved != null) {

            adapter.updateHasSavedValue(UUID.fromString((String) UUIDHasSaved), true);
            Session.remove("HAS_SAVED");
            needToRefresh = true;
        }

        // The same handshake as HAS_SAVED, but it marks the item as not saved.
        Object UUIDHasDeleted = Session.getObject("HAS_DELETED", null);

        if (UUIDHasDeleted != null) {

            adapter.updateHasSavedValue(UUID.fromString((String) UUIDHasDeleted), false);
            Session.remove("HAS_DELETED");
            needToRefresh = true;
        }

        // Both flags are cleared together even if only one was set, so a single refresh covers a
        // change of age or postcode.
        if (Session.getBoolean("EXTRA_AGE_CHANGED_REFRESH_FEED", false) || Session.getBoolean("EXTRA_POSTCODE_CHANGED_REFRESH_FEED", false)) {

            Session.remove("EXTRA_AGE_CHANGED_REFRESH_FEED");
            Session.remove("EXTRA_POSTCODE_CHANGED_REFRESH_FEED");
            needToRefresh = true;
        }

        // A visible error card means the last load failed, so the list is retried on every resume
        // until it succeeds.
        if (adapter.isShowingErrorCard()) {

            needToRefresh = true;
        }

        // However many of the conditions matched, only one API call is made.
        if (needToRefresh) {

            generateAndExecuteApiCall();
        }
    }

    protected void setupAdapter() {

        // Handles the actions of multi-purpose cards: sharing, recommending an organiser, and
        // opening countdown or link destinations.
        adapter.setMultiPurposeCardActionListener(new MultiPurposeCardActionListener() {
            @Override
            public void onShareClicked(MultiPurposeCard multiPurposeCard) {

                // The share sheet gets the card's URL and short text, and its completion callback
                // tells the adapter the post action has finished. The callback must return a
                // value, so it returns null.
                ReferFriendFragment sheetDialogFragment = ReferFriendFragment.Companion.newInstance(multiPurposeCard.getShareURL(), multiPurposeCard.getShareText().shortText, "Share Hoop", () -> {
                    adapter.getMultiPurposeCardPostListener().onPostAction();

                    return null;
                });

                sheetDialogFragment.show(getChildFragmentManager(), ReferFriendFragment.class.toString());
            }

            @Override
            public void onRecommendClicked() {

                // The recommend sheet is given the adapter's post action listener directly rather
                // than a wrapping callback.
                RecommendOrganiserFragment sheetDialogFragment = RecommendOrganiserFragment.Companion.newInstance(adapter.getMultiPurposeCardPostListener());

                sheetDialogFragment.show(getChildFragmentManager(), RecommendOrganiserFragment.class.toString());
            }

            @Override
            public void onCountdownClicked(String destinationURL) {

                // Countdown and link taps both normalise the URL and then open it as an in-app
                // route.
                Destination.openRoute(getContext(), URLEncodedUtils.normalizeDestinationURL(destinationURL));
            }

            @Override
            public void onLinkClicked(String destinationURL) {

                Destination.openRoute(getContext(), URLEncodedUtils.normalizeDestinationURL(destinationURL));
            }
        });

        // Handles taps on top-level cards: each recognised card type is tracked with order type
        // List and then opened, and any other card type does nothing.
        adapter.setItemClickListener(position -> {

            BaseCard baseCard = (BaseCard) adapter.getItemAt(position);

            // The adapter position is made 1-based before it is corrected, e.g. position 0 becomes
            // 1, which getCorrectedClickPosition may then shift; the result is tracked as a
            // string.
            String trackingPosition = String.valueOf(getCorrectedClickPosition(position + 1));
            String referer = getFragmentReferer();
            String activityType = null;

            Context context = getContext();

            // A fragment that is no longer attached has no context, so the tap is dropped with
            // nothing tracked or opened.
            if (context == null) {

                return;
            }

            if (baseCard instanceof ActivityCard) {

                // Maps the card type to a size label; any other type leaves activityType null in
                // the event.
                switch (baseCard.getType()) {
                    case "activitySmall": activityType = "Small";
                        break;
                    case "activityMedium": activityType = "Medium";
                        break;
                    case "activityLarge": activityType = "Large";
                        break;
                }

                Tracking.track(
                    new AnalyticsEvent.Builder(context)
                        .setEventFields("Card Press", "Activity", activityType)
                        .setOrderType("List")
                        .setEntityID(baseCard.getId())
                        .setReferer(referer)
                        .setOrderPosition(trackingPosition)
                        .build()
                );

                // The event screen receives the same referer, position and order type that were
                // just tracked.
                context.startActivity(
                    EventActivity.createIntent(
                        context,
                        (ActivityCard) baseCard,
                        referer,
                        trackingPosition,
                        "List"
                    )
                );


            } else if (baseCard instanceof PlaylistCard) {

                Tracking.track(
                    new AnalyticsEvent.Builder(context)
                        .setEventFields("Card Press", "Recipe", "Large")
                        .setOrderType("List")
                        .setEntityID(baseCard.getId())
                        .setReferer(referer)
                        .setOrderPosition(trackingPosition)
                        .build()
                );

                // Playlist cards open the recipe screen with a Recipe built only from the card's
                // id and name.
                PlaylistCard recipeCard = (PlaylistCard) baseCard;

                Recipe recipe =
                        new Recipe(recipeCard.getId(), recipeCard.getName());

                context.startActivity(
                        RecipeActivity.createIntent(context, recipe)
                );


            } else if (baseCard instanceof OrganiserCard) {

                Tracking.track(
                    new AnalyticsEvent.Builder(context)
                        .setEventFields("Card Press", "Organiser",
                            "Large")
                        .setOrderType("List")
                        .setEntityID(baseCard.getId())
                        .setReferer(referer)
                        .setOrderPosition(trackingPosition)
                        .build()
                );

                context.startActivity(
                    OrganiserActivity.Companion.createIntent(context, baseCard.getId())
                );

            } else if (baseCard instanceof TicketCard) {

                Tracking.track(
                        new AnalyticsEvent.Builder(context)
                                .setEventFields("Card Press", "Ticket", "Medium")
                                .setOrderType("List")
                                .setEntityID(baseCard.getId())
                                .setReferer(referer)
                                .setOrderPosition(trackingPosition)
                                .build()
                );

                context.startActivity(
                        TicketActivity.Companion.createIntent(context, baseCard.getId())
                );

            } else if (baseCard instanceof RowCard) {

                RowCard rowCard = (RowCard) baseCard;

                // The tracking info is stored before the type switch, so it is set even for row
                // types the switch does not handle; those rows are neither tracked as events nor
                // opened.
                Tracking.setTrackedActivityInfo(baseCard.getId(), referer, trackingPosition, "List");

                switch (rowCard.getType()) {

                    case "activityRow":

                        Tracking.track(
                                new AnalyticsEvent.Builder(context)
                                        .setEventFields("Card Press", "Activity", "Row")
                                        .setOrderType("List")
                                        .setEntityID(baseCard.getId())
                                        .setReferer(referer)
                                        .setOrderPosition(trackingPosition)
                                        .build()
                        );

                        Destination.openRoute(context, "activity://e/" + rowCard.getId());
                        break;

                    case "playlistRow":

                        Tracking.track(
                                new AnalyticsEvent.Builder(context)
                                        .setEventFields("Card Press", "Recipe", "Row")
                                        .setOrderType("List")
                                        .setEntityID(baseCard.getId())
                                        .setReferer(referer)
                                        .setOrderPosition(trackingPosition)
                                        .build()
                        );

                        context.startActivity(
                                RecipeActivity.createIntent(context, new Recipe(rowCard.getId(), rowCard.getName()))
                        );
                        break;

                    case "organiserRow":

                        Tracking.track(
                                new AnalyticsEvent.Builder(context)
                                        .setEventFields("Card Press", "Organiser",
                                                "Row")
                                        .setOrderType("List")
                                        .setEntityID(baseCard.getId())
                                        .setReferer(referer)
                                        .setOrderPosition(trackingPosition)
                                        .build()
                        );

                        context.startActivity(
                                OrganiserActivity.Companion.createIntent(context, baseCard.getId())
                        );
                        break;

                    case "numberedRow":

                        Tracking.track(
                                new AnalyticsEvent.Builder(context)
                                        .setEventFields("Card Press", "List",
                                                "Row")
                                        .setOrderType("List")
                                        .setEntityID(baseCard.getId())
                                        .setReferer(referer)
                                        .setOrderPosition(trackingPosition)
                                        .build()
                        );

                        // Numbered rows open their own normalised destination URL and are tracked
                        // with the noun List.
                        Destination.openRoute(context, URLEncodedUtils.normalizeDestinationURL(rowCard.getDestinationURL()));
                        break;
                }
            }
        });

        // Handles taps on cards inside nested collections and on their See All link.
        adapter.setCollectionListener(new OnCollectionActionListener() {

            @Override
            public void onOpenAll(CollectionCard collectionCard, String display) {

                Context context = getContext();

                if (context == null) {

                    return;
                }

                Tracking.track(
                    new AnalyticsEvent.Builder(context)
                        .setEventFields("Navigation", "See All", "Link")
                        .build()
                );

                // See All opens the collection's own destination URL; its event carries no entity
                // id, referer or position.
                Destination.openRoute(context, URLEncodedUtils.normalizeDestinationURL(collectionCard.getDestinationURL()));
            }

            @Override
            public void onClick(BaseCard card, int position, CollectionCard collectionCard) {

                // The collection's display becomes the order type used in these events.
                String collectionType = collectionCard.getDisplay();
                // Capitalises only the first letter, e.g. rOW becomes Row. The display must be
                // non-null and non-empty, because substring(0, 1) throws on an empty string, and
                // this runs before the context check.
                collectionType = collectionType.substring(0, 1).toUpperCase() + collectionType.substring(1).toLowerCase();

                // The position is made 1-based without getCorrectedClickPosition, e.g. 2 becomes
                // "3".
                String trackingPosition = String.valueOf(position + 1);
                // Joins the fragment referer and the collection name with an underscore, e.g. an
                // empty referer and a collection named Picks give _Picks.
                String referer = getFragmentReferer() + "_" + collectionCard.getName();

                // The size defaults to Small, and the type checks ignore case: activityMedium
                // gives Medium, while activityLarge or playlistLarge give Large.
                String size = "Small";

                if (card.getType().equalsIgnoreCase("activityMedium")) {

                    size = "Medium";

                } else if (card.getType().equalsIgnoreCase("activityLarge") || card.getType().equalsIgnoreCase("playlistLarge")) {

                    size = "Large";
                }

                Context context = getContext();

                if (context == null) {

                    return;
                }

                if (card instanceof ActivityCard) {

                    Tracking.track(
                            new AnalyticsEvent.Builder(context)
                                    .setEventFields("Card Press", "Activity", size)
                                    .setOrderType(collectionType)
                                    .setEntityID(card.getId())
                                    .setReferer(referer)
                                    .setOrderPosition(trackingPosition)
                                    .build()
                    );

                    context.startActivity(
                        EventActivity.createIntent(
                            context,
                            (ActivityCard) card,
                            referer,
                            trackingPosition,
                            collectionType
                        )
                    );


                } else if (card instanceof PlaylistCard) {

                    Tracking.track(
                            new AnalyticsEvent.Builder(context)
                                    .setEventFields("Card Press", "Recipe", size)
                                    .setOrderType(collectionType)
                                    .setEntityID(card.getId())
                                    .setReferer(referer)
                                    .setOrderPosition(trackingPosition)
                                    .build()
                    );

                    PlaylistCard recipeCard = (PlaylistCard) card;

                    Recipe recipe =
                            new Recipe(recipeCard.getId(), recipeCard.getName());

                    context.startActivity(
                            RecipeActivity.createIntent(context, recipe)
                    );

                } else if (card instanceof OrganiserCard) {

                    // Organiser cards are always tracked as Small, and tickets below as Medium,
                    // whatever size was computed above.
                    Tracking.track(
                            new AnalyticsEvent.Builder(context)
                                    .setEventFields("Card Press", "Organiser",
                                            "Small")
                                    .setOrderType(collectionType)
                                    .setEntityID(card.getId())
                                    .setReferer(referer)
                                    .setOrderPosition(trackingPosition)
                                    .build()
                    );

                    context.startActivity(
                        OrganiserActivity.Companion.createIntent(context, card.getId())
                    );

                } else if (card instanceof TicketCard) {

                    Tracking.track(
                            new AnalyticsEvent.Builder(context)
                                    .setEventFields("Card Press", "Ticket", "Medium")
                                    .setOrderType(collectionType)
                                    .setEntityID(card.getId())
                                    .setReferer(referer)
                                    .setOrderPosition(trackingPosition)
                                    .build()
                    );

                    context.startActivity(
                        TicketActivity.Companion.createIntent(context, card.getId())
                    );

                } else if (card instanceof RowCard) {

                    RowCard rowCard = (RowCard) card;

                    // As in the item listener, this is stored for every row type, but here with
                    // the collection's order type.
                    Tracking.setTrackedActivityInfo(card.getId(), referer, trackingPosition, collectionType);

                    switch (rowCard.getType()) {

                        case "activityRow":

                            Tracking.track(
                                    new AnalyticsEvent.Builder(context)
                                            .setEventFields("Card Press", "Activity", "Row")
                                            .setOrderType(collectionType)
                                            .setEntityID(card.getId())
                                            .setReferer(referer)
                                            .setOrderPosition(trackingPosition)
                                            .build()
                            );

                            Destination.openRoute(context, "activity://e/" + rowCard.getId());
                            break;

                        case "playlistRow":

                            Tracking.track(
                                    new AnalyticsEvent.Builder(context)
                                            .setEventFields("Card Press", "Recipe", "Row")
                                            .setOrderType(collectionType)
                                            .setEntityID(card.getId())
                                            .setReferer(referer)
                                            .setOrderPosition(trackingPosition)
                                            .build()
                            );

                            context.startActivity(
                                    RecipeActivity.createIntent(context, new Recipe(rowCard.getId(), rowCard.getName()))
                            );
                            break;

                        case "organiserRow":

                            Tracking.track(
                                    new AnalyticsEvent.Builder(context)
                                            .setEventFields("Card Press", "Organiser",
                                                    "Row")
                                            .setOrderType(collectionType)
                                            .setEntityID(card.getId())
                                            .setReferer(referer)
                                            .setOrderPosition(trackingPosition)
                                            .build()
                            );

                            context.startActivity(
                                    OrganiserActivity.Companion.createIntent(context, card.getId())
                            );
                            break;

                        case "numberedRow":

                            String noun;

                            noun = "Activity";

                            // The event noun is the row's destination type when it is set, and
                            // Activity otherwise.
                            if (rowCard.getDestinationType() != null) {

                                noun = rowCard.getDestinationType();
                            }

                            Tracking.track(
                                    new AnalyticsEvent.Builder(context)
                                            .setEventFields("Card Press", noun,
                                                    "Row")
                                            .setOrderType(collectionType)
                                            .setEntityID(card.getId())
                                            .setReferer(referer)
                                            .setOrderPosition(trackingPosition)
                                            .build()
                            );

                            Destination.openRoute(context, URLEncodedUtils.normalizeDestinationURL(rowCard.getDestinationURL()));
                            break;
                    }
                }
            }
        });

        // A new layout manager is built each time the view is created, because a new recyclerView
        // is bound each time.
        layoutManager = new CustomLinearLayoutManager(getContext());

        recyclerView.setLayoutManager(layoutManager);
        // Tells RecyclerView that its own size can change with the adapter's contents, so it
        // re-measures on updates.
        recyclerView.setHasFixedSize(false);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Creates the default adapter only when none exists, so an adapter kept from an earlier view
     * or set by createAdapter is reused.
     */
    public void setupView() {

        if (adapter == null) {

            // Assumes the host is a BaseActivity, since the cast fails otherwise; the host's
            // screen name is passed to the adapter.
            String name = ((BaseActivity) getActivity()).getScreenName();

            // The adapter is given its first call from createApiCall, so a subclass override also
            // drives the first load.
            adapter =
                new CardsAdapter(
                    name,
                    createApiCall(),
                        getContext()
                );
        }
    }
}
