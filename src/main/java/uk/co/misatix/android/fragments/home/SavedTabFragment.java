/*
 * Shows the user's saved events together with suggested recipes, and handles removing and undoing
 * saved events. `onStart` fetches the saved list through `SafeCallback`, which reports back into
 * the `FullApiTarget` methods. `onExecuteResponse` then lays out the rows: a `SavedEventInfo`
 * header at index 0, then the saved activity cards, then an optional recipe header and recipe
 * cards. Deletion and save/delete failures arrive as Otto bus events while the fragment is
 * registered between `onCreate` and `onDestroy`. Those handlers edit a copy of the adapter's list,
 * keep the header's count in step and offer an undo that restores the card locally.
 */
package uk.co.misatix.android.fragments.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.events.EventActivity;
import uk.co.misatix.android.activities.lists.RecipeActivity;
import uk.co.misatix.android.adapters.SavedTabAdapter;
import uk.co.misatix.android.adapters.listeners.OnAdapterClickListener;
import uk.co.misatix.android.api.API;
import uk.co.misatix.android.api.SafeCallback;
import uk.co.misatix.android.api.ServiceGenerator;
import uk.co.misatix.android.api.requests.ViewedEntitiesRequest;
import uk.co.misatix.android.api.responses.CardsParser;
import uk.co.misatix.android.api.responses.ErrorResponse;
import uk.co.misatix.android.api.responses.SavedEventResponse;
import uk.co.misatix.android.api.targets.FullApiTarget;
import uk.co.misatix.android.app.BusProvider;
import uk.co.misatix.android.components.misc.ConnectionErrorView;
import uk.co.misatix.android.components.misc.listeners.OnConnectionChangeListener;
import uk.co.misatix.android.fragments.BaseFragment;
import uk.co.misatix.android.models.actions.FailedDeleteEventAction;
import uk.co.misatix.android.models.actions.FailedSaveEventAction;
import uk.co.misatix.android.models.actions.SuccessfulEventAction;
import uk.co.misatix.android.models.analytics.AnalyticsEvent;
import uk.co.misatix.android.models.analytics.ViewedEntity;
import uk.co.misatix.android.models.cards.ActivityCard;
import uk.co.misatix.android.models.cards.CollectionCard;
import uk.co.misatix.android.models.recipe.Recipe;
import uk.co.misatix.android.models.savedevent.SavedEventInfo;
import uk.co.misatix.android.models.savedevent.SuggestedRecipe;
import uk.co.misatix.android.models.savedevent.SuggestedRecipeInfo;
import uk.co.misatix.android.models.user.User;
import uk.co.misatix.android.util.Tracking;

public class SavedTabFragment extends BaseFragment implements FullApiTarget<SavedEventResponse>,
        OnAdapterClickListener, OnConnectionChangeListener {

    @BindView(R.id.recyclerview_saved_tab)
    RecyclerView savedEventRV;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.snack_bar_container)
    CoordinatorLayout removableContainer;

    /**
     * Row order is relied on throughout: index 0 is always expected to be the `SavedEventInfo`
     * header.
     */
    SavedTabAdapter savedTabAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Tracking.trackScreen("Saved Events");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in `onCreate` rather than with the view means bus events can arrive while
        // the view is being recreated.
        BusProvider.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_saved_tab, container, false);
        ViewGroup root = (ViewGroup) v;
        ButterKnife.bind(this, root);
        // Must run after `ButterKnife.bind`, since it uses the bound `RecyclerView`.
        initList();
        return v;
    }

    private void initList() {
        savedEventRV.setLayoutManager(new LinearLayoutManager(getContext()));
        savedEventRV.setHasFixedSize(false);
        savedTabAdapter = new SavedTabAdapter(this);
        savedEventRV.setAdapter(savedTabAdapter);
    }

    @Override
    public void onDestroy() {
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The saved list is fetched again every time the fragment starts, so changes made
        // elsewhere show on return.
        retrieveSavedEvent();
    }

    @Subscribe
    public void handleDeleteAction(SuccessfulEventAction successfulEventAction) {
        // Action type 0 is ignored here; every other type is handled as removal of a saved event.
        if (successfulEventAction.getType() == 0) return;

        final UUID cardId = successfulEventAction.getCardId();
        Tracking.trackEventSaving(cardId, true, "Saved Events");
        ActivityCard deletedCard = null;

        final List<Object> cards = savedTabAdapter.getItems();
        final List<Object> newCards = new ArrayList<>(cards);

        // The list size doubles as a "not found" marker; it stays in place if no `ActivityCard`
        // has a matching ID.
        int deletedCardPosition = cards.size();
        for(int i = 0; i < cards.size(); i++){
            if(cards.get(i) instanceof ActivityCard){
                // `deletedCard` is left holding the last activity card checked even when none
                // matched, so the position check below is what really decides whether a match was
                // found.
                deletedCard = ((ActivityCard) cards.get(i));
                if (deletedCard.getId().equals(cardId)){
                    deletedCardPosition = i;
                    break;
                }
            }
        }

        if(deletedCardPosition >= cards.size() || deletedCard == null) return;

        final ActivityCard finalDeletedCard = deletedCard;
        final int finalPosition = deletedCardPosition;
        newCards.remove(finalPosition);

        ((SavedEventInfo)newCards.get(0)).numberOfSavedEvent--;
        savedTabAdapter.animateTo(newCards);
        savedTabAdapter.notifyItemChanged(0);

        // For example, three rows minus the removed one leaves two, and at that point the list is
        // reloaded from the server.
        if (newCards.size() == 2){
            retrieveSavedEvent();
        }

        if (getView() != null){
            Snackbar deleteEventSnackbar = Snackbar.make(removableContainer, R.string.event_removed, Snackbar.LENGTH_LONG);
            // Undo first posts a "HAS_SAVED" message with the card ID and referer on the bus, then
            // puts the card back locally at the index it was removed from.
            deleteEventSnackbar.setAction(getString(R.string.undo), (v) -> {
                BusProvider.getInstance().post(new String[]{"HAS_SAVED", cardId.toString(), "Saved Events"});
                restoreDeletedCard(finalPosition, finalDeletedCard);
            });
            deleteEventSnackbar.show();
        }
    }

    /**
     * Chooses how to re-insert by the header's current count: 0 puts the card straight after the
     * header, 1 inserts at `position` and trims trailing rows, and anything else inserts at
     * `position` only. Each branch raises the count by one.
     */
    public void restoreDeletedCard(int position, ActivityCard card) {
        Tracking.trackEventSaving(card.getId(), false, "Saved Events");

        // Clears any connection error view left in the shared container.
        removableContainer.removeAllViews();
        card.setHasSaved(true);
        if (savedTabAdapter.getItems().size() > 0
                && (savedTabAdapter.getItems().get(0) instanceof SavedEventInfo)
                && ((SavedEventInfo) savedTabAdapter.getItems().get(0)).numberOfSavedEvent == 0) {

            ((SavedEventInfo) savedTabAdapter.getItems().get(0)).numberOfSavedEvent += 1;
            // With no saved events left, the card goes to index 1 whatever its old position was,
            // and the whole list is redrawn.
            savedTabAdapter.getItems().add(1, card);
            savedTabAdapter.notifyDataSetChanged();
        } else if (savedTabAdapter.getItems().size() > 0
                && (savedTabAdapter.getItems().get(0) instanceof SavedEventInfo)
                && ((SavedEventInfo) savedTabAdapter.getItems().get(0)).numberOfSavedEvent == 1) {
            final List<Object> newCards = new ArrayList<>(savedTabAdapter.getItems());
            newCards.add(position, card);
            ((SavedEventInfo) newCards.get(0)).numberOfSavedEvent += 1;
            ((List<Object>) newCards.subList(
                    ((SavedEventInfo) savedTabAdapter.getItems().get(0)).numberOfSavedEvent + 1,
                    newCards.size())).clear();
            savedTabAdapter.animateTo(newCards);
            savedTabAdapter.notifyItemChanged(0);
        } else {
            final List<Object> newCards = new ArrayList<>(savedTabAdapter.getItems());
            newCards.add(position, card);
            ((SavedEventInfo) newCards.get(0)).numberOfSavedEvent += 1;
            savedTabAdapter.animateTo(newCards);
            savedTabAdapter.notifyItemChanged(0);
        }
    }

    @Subscribe
    public void onEventDeleteFailure(FailedDeleteEventAction failedDeleteEventAction) {
        Toast.makeText(getContext(), R.string.generic_error_network_call, Toast.LENGTH_SHORT).show();
    }

    @Subscribe
    public void onEventSaveFailure(FailedSaveEventAction failedSaveEventAction) {
        Toast.makeText(getContext(), R.string.generic_error_network_call, Toast.LENGTH_SHORT).show();
    }

    private void retrieveSavedEvent(){
        // Results come back through `SafeCallback` into this fragment's `onExecuteResponse`,
        // `onFail` or `onServiceNotAvailable`.
        API.Creator.create(getContext()).getSavedEvents().enqueue(new SafeCallback<>(this));
    }

    @Override
    public void onExecuteResponse(SavedEventResponse result) {

        // A null result, or one without collections, leaves this list empty, and the adapter is
        // cleared.
        final List<Object> cards = new ArrayList<>();

        if (result != null) {
            List<CollectionCard> collectionCards = result.cards;
            if (collectionCards != null && collectionCards.size() > 0) {
                //Saved event card
                CollectionCard savedEventCard = collectionCards.get(0);
                if (savedEventCard.getCards() != null && savedEventCard.getCards().size() > 0) {
                    // The header count is the number of raw entries in the first collection, while
                    // `extractSavedEvent` may turn each entry into several cards.
                    cards.add(new SavedEventInfo(savedEventCard.getCards().size(), result.updatedAt));
                    cards.addAll(extractSavedEvent(savedEventCard));
                } else {
                    cards.add(new SavedEventInfo(0, result.updatedAt));
                }
                //Suggested Header
                if (collectionCards.size() > 1) {
                    // A second collection, when present and non-empty, adds a recipe header built
                    // from its name and message, followed by the recipes parsed from each entry.
                    CollectionCard recipeCard = collectionCards.get(1);
                    if (recipeCard.getCards() != null && recipeCard.getCards().size() > 0) {
                        cards.add(new SuggestedRecipeInfo(recipeCard.getName(), recipeCard.getMessage()));
                        for(Object obj : recipeCard.getCards()){
                            cards.addAll(CardsParser.suggestedRecipesFromJson(obj));
                        }
                    }
                }
            }
        }

        savedTabAdapter.setItems(cards);

        // Hides the spinner and removes any error view left by an earlier failed load, so a retry
        // that succeeds clears the error.
        progressBar.setVisibility(View.GONE);
        removableContainer.removeAllViews();
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onFail() {
        if(isAdded()) {
            progressBar.setVisibility(View.GONE);
            // The error view gets this fragment as its connection listener, so a retry from it
            // comes back through `onConnect`.
            ConnectionErrorView connectionErrorView = new ConnectionErrorView(getContext(), this, 1);
            removableContainer.addView(connectionErrorView);
            // `trackedInternetError` limits reporting to one error event per fragment, covering
            // this case and the service-unavailable case together.
            if (!trackedInternetError) {
                Tracking.trackAction("Error", "No Internet", null);
                trackedInternetError = true;
            }
        }
    }

    @Override
    public void onLocate() {

    }

    @Override
    public void onFailedValidation(ErrorResponse errors) {

    }

    @Override
    public void onFailedAuthorization(ErrorResponse error) {

    }

    @Override
    public void onAlert(String message) {

    }

    @Override
    public void onServiceNotAvailable() {
        if (isAdded()) {
            progressBar.setVisibility(View.GONE);
            ConnectionErrorView connectionErrorView = new ConnectionErrorView(getContext(), this, 2, true);
            removableContainer.addView(connectionErrorView);
            if (!trackedInternetError) {
                Tracking.trackAction("Error", "No Service Available", null);
                trackedInternetError = true;
            }
        }
    }

    @Override
    public void onEventCardClick(ActivityCard card, String orderType, int position) {
        // The position is passed as a string to both the analytics event and the event screen.
        String strOrderPosition = String.valueOf(position);

        //Analytics
        Tracking.track(new AnalyticsEvent.Builder(getActivity())
                .setEventFields("Card Press", "Activity", "Medium")
                .setEntityID(card.getId())
                .setReferer("Saved Events")
                .setOrderType(orderType)
                .setOrderPosition(strOrderPosition)
                .build());

        //Track the viewed entity
        ViewedEntity viewedEntity = new ViewedEntity("eventCard", card.getId(), "Saved Events", User.getSessionID(getContext()));
        // The viewed-entity report is sent without waiting, and its response or error is
        // discarded.
        ServiceGenerator.INSTANCE
                .createService(getContext())
                .sendViewedEntities(new ViewedEntitiesRequest(Collections.singletonList(viewedEntity)))
                .process(unitOrErrorResponse -> null);

        //Go to EventActivity
        Intent eventIntent = EventActivity.createIntent(getActivity(), card, "Saved Events", strOrderPosition, orderType);
        startActivityForResult(eventIntent, 9);
    }

    @Override
    public void onRecipeCardClick(SuggestedRecipe suggestedRecipe, String orderType, int position) {
        //Analytics
        String optionalData = String.valueOf(position);
        // `UUID.fromString` throws `IllegalArgumentException` if the suggestion's ID is not a
        // valid UUID.
        Tracking.track(new AnalyticsEvent.Builder(getActivity())
                .setEventFields("Card Press", "Recipe", "Medium")
                .setEntityID(UUID.fromString(suggestedRecipe.id))
                .setReferer("Saved Events")
                .setOrderType(orderType)
                .setOrderPosition(optionalData)
                .build());

        // Only the ID, image and name are copied into the `Recipe`; `RecipeActivity` receives
        // nothing more from here.
        Recipe recipe = new Recipe();
        recipe.id = UUID.fromString(suggestedRecipe.id);
        recipe.imageURL = suggestedRecipe.imageURL;
        recipe.name = suggestedRecipe.name;
        if (getContext() != null)
            startActivity(RecipeActivity.createIntent(getContext(), recipe));
    }

    private List<Object> extractSavedEvent(CollectionCard card) {
        List<Object> tempCards = new ArrayList<>();
        for (Object obj : card.getCards()) {
            // The double cast through `List<?>` lets the parsed list be treated as activity cards
            // without a generics error.
            List<ActivityCard> activityCard = (List<ActivityCard>)(List<?>)CardsParser.activityCardsFromJson(obj);
            tempCards.addAll(activityCard);
        }
        // Every card from this list is marked saved, because all of them come from the saved
        // collection.
        for (ActivityCard activityCard : (List<ActivityCard>)(List<?>)tempCards){
            activityCard.setHasSaved(true);
        }

        return tempCards;
    }

    @Override
    public void onConnect() {
        if(isAdded()) {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                // A retry is run only while the fragment is attached and its activity is not
                // finishing, and the fetch is posted to the UI thread.
                activity.runOnUiThread(this::retrieveSavedEvent);
            }
        }
    }
}
