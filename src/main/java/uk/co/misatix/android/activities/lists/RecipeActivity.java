/*
 * Shows the event list for one recipe. The recipe comes either from a serialized Recipe extra or
 * is rebuilt from a deep link's query parameters before the base list activity is created. The
 * adapter is built for that recipe, and its card actions open routes or show recommend and share
 * dialogs that report back to the adapter's post listener. Google sign-in and share results return
 * through onActivityResult, and sign-in outcomes go to the callback registered via
 * setGoogleLoginCallback.
 */
package uk.co.misatix.android.activities.lists;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

import java.util.Map;
import java.util.UUID;

import uk.co.misatix.android.adapters.ListAdapter;
import uk.co.misatix.android.adapters.RecipeAdapter;
import uk.co.misatix.android.adapters.listeners.multipurposecard.MultiPurposeCardActionListener;
import uk.co.misatix.android.api.responses.RecipeEventsResponse;
import uk.co.misatix.android.app.Destination;
import uk.co.misatix.android.components.auth.listeners.GoogleLoginCallback;
import uk.co.misatix.android.components.auth.listeners.GoogleLoginListener;
import uk.co.misatix.android.components.misc.ListMessageView;
import uk.co.misatix.android.fragments.ReferFriendFragment;
import uk.co.misatix.android.fragments.home.RecommendOrganiserFragment;
import uk.co.misatix.android.models.analytics.AnalyticsEvent;
import uk.co.misatix.android.models.cards.MultiPurposeCard;
import uk.co.misatix.android.models.recipe.Recipe;
import uk.co.misatix.android.models.search.LocationSearchResult;
import uk.co.misatix.android.util.Tracking;
import uk.co.misatix.android.util.URLEncodedUtils;

public class RecipeActivity extends ListActivity implements GoogleLoginListener {

    private static final int RC_SIGN_IN = 10;
    private static final int SHARE_CODE = 55;
    /**
     * The recipe whose events are listed; its name feeds the title extra, the screen name and
     * search tracking, so it must be set before those run.
     */
    protected Recipe recipe;
    /**
     * An optional screen-name prefix taken from the deep link; null falls back to "Recipes".
     */
    protected String trackingPrefix;
    private GoogleLoginCallback googleLoginCallback;

    @Override
    public void onEmptyList() {
        super.onEmptyList();

        // Unlike the date screen, there is one message variant, 0, and every empty result is
        // tracked as a filter miss.
        removableContainer.addView(new ListMessageView(this, this, 0));

        Tracking.trackAction("No Results", "Filter", null);
    }

    public static Intent createIntent(Context context, Recipe recipe) {
        Intent intent = new Intent(context, RecipeActivity.class);
        intent.putExtra("recipe", recipe);
        intent.putExtra("title", recipe.name);
        return intent;
    }

    @Override
    protected ListAdapter createAdapter() {
        // Card actions mirror the date screen. Link and countdown clicks open the normalised URL
        // as a route, and recommend and share read the activity's adapter field at click time.
        ListAdapter<RecipeEventsResponse> adapter = new RecipeAdapter(recipe);
        adapter.setMultiPurposeCardActionListener(
                new MultiPurposeCardActionListener() {
                    @Override
                    public void onLinkClicked(String destinationURL) {
                        Destination.openRoute(RecipeActivity.this, URLEncodedUtils.normalizeDestinationURL(destinationURL));
                    }

                    @Override
                    public void onCountdownClicked(String destinationURL) {
                        Destination.openRoute(RecipeActivity.this, URLEncodedUtils.normalizeDestinationURL(destinationURL));
                    }

                    @Override
                    public void onRecommendClicked() {
                        RecommendOrganiserFragment
                                .Companion
                                .newInstance(RecipeActivity.this.adapter.getMultiPurposeCardPostListener())
                                .show(getSupportFragmentManager(), RecommendOrganiserFragment.class.toString());
                    }

                    @Override
                    public void onShareClicked(MultiPurposeCard multiPurposeCard) {
                        ReferFriendFragment.Companion.newInstance(multiPurposeCard.getShareURL(), multiPurposeCard.getShareText().shortText, "Share Hoop", () -> {
                            RecipeActivity.this.adapter.getMultiPurposeCardPostListener().onPostAction();
                            return null;
                        }).show(getSupportFragmentManager(), ReferFriendFragment.class.toString());
                    }
                });
        return adapter;
    }

    @Override
    public String getListScreenName() {
        // Example: with no prefix and the name "Brunch" this gives "Recipes_Brunch"; with the
        // prefix "Featured" it gives "Featured_Brunch".
        return (trackingPrefix != null ? trackingPrefix : "Recipes") + "_" + recipe.name;
    }

    @Override
    protected void onSearchComplete(LocationSearchResult locationItem) {
        Tracking.track(new AnalyticsEvent.Builder(this)
                .setEventFields("Search", "Recipe", recipe.name)
                .setLocation(locationItem.getLocation())
                .setSearchQuery(locationItem.name)
                .build());
    }

    @Override
    protected void remindOrganiser() {
        //do nothing
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The two checks are separate ifs, but the codes differ, so at most one branch runs. A
        // share result notifies the post listener whatever the resultCode is.
        if (requestCode == SHARE_CODE)
            adapter.getMultiPurposeCardPostListener().onPostAction();

        if (requestCode == RC_SIGN_IN) {
            // googleLoginCallback must already be registered through setGoogleLoginCallback, and
            // the task carries success or failure.
            Task<GoogleSignInAccount> result = GoogleSignIn.getSignedInAccountFromIntent(data);
            googleLoginCallback.onResult(result);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if (getIntent().hasExtra("destinationURL")) {
            //build a placeholder Recipe from the destination URL's query parameters
            Map<String, String> map;
            map = URLEncodedUtils.splitQuery(getIntent().getStringExtra("destinationURL").replace("activity", "https"));
            recipe = new Recipe();
            // The id comes from a separate "id" extra, not from the URL, and UUID.fromString
            // throws on a null or malformed value.
            recipe.id = UUID.fromString(getIntent().getStringExtra("id"));
            recipe.name = map.get("name");
            trackingPrefix = map.get("trackingPrefix");
            String sendRecipe = map.get("sendRecipe");
            // The flags are overwritten only for a case-insensitive "true" or "false". For
            // example, "TRUE" sets true, while "yes" or a missing key leaves the Recipe's default.
            if (sendRecipe != null && (sendRecipe.equalsIgnoreCase("true") || sendRecipe.equalsIgnoreCase("false"))) {
                recipe.sendRecipe = Boolean.valueOf(sendRecipe);
            }
            String weekendRecipe = map.get("weekendRecipe");
            if (weekendRecipe != null && (weekendRecipe.equalsIgnoreCase("true") || weekendRecipe.equalsIgnoreCase("false"))) {
                recipe.weekendRecipe = Boolean.valueOf(weekendRecipe);
            }
            getIntent().putExtra("title", recipe.name);
        } else {
            // Without a deep link the recipe always comes from the intent extras;
            // savedInstanceState is not consulted.
            recipe = (Recipe) getIntent().getExtras().getSerializable("recipe");
        }

        // This runs after recipe is set, so base setup that calls createAdapter or the tracking
        // methods finds it.
        super.onCreate(savedInstanceState);


    }

    @Override
    public void onLoginClick(Intent intent) {
        startActivityForResult(intent, RC_SIGN_IN);
    }

    @Override
    public void setGoogleLoginCallback(GoogleLoginCallback googleLoginCallback) {
        this.googleLoginCallback = googleLoginCallback;
    }
}
