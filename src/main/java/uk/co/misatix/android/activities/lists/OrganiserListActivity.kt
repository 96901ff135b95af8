/*
 * Shows the activities of one organiser, passed in as a serialized extra, by giving the
 * ListActivity base an adapter bound to that organiser's id. onCreate reads the extra before
 * calling super, so the organiser is set before any base setup runs and before createAdapter reads
 * its id. An empty list swaps in an empty-state view that receives this activity as a listener.
 * onLoginClick starts Google sign-in with RC_SIGN_IN, and onActivityResult passes the result to
 * the last registered callback. remindOrganiser asks the server to remind the organiser.
 */
package uk.co.misatix.android.activities.lists

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.google.android.gms.auth.api.signin.GoogleSignIn

import uk.co.misatix.android.adapters.ListAdapter
import uk.co.misatix.android.adapters.OrganiserListAdapter
import uk.co.misatix.android.api.ServiceGenerator
import uk.co.misatix.android.api.responses.Result
import uk.co.misatix.android.components.auth.listeners.GoogleLoginCallback
import uk.co.misatix.android.components.auth.listeners.GoogleLoginListener
import uk.co.misatix.android.components.misc.EmptyStateFilterView
import uk.co.misatix.android.models.organiser.Organiser
import uk.co.misatix.android.models.search.LocationSearchResult
import uk.co.misatix.android.util.Tracking

class OrganiserListActivity: ListActivity(), GoogleLoginListener {

    private var organiser: Organiser? = null
    private var googleLoginCallback: GoogleLoginCallback? = null

    private fun init() {
        if(intent.hasExtra(EXTRA_ORGANISER)) {
            // Sets the "title" extra again, under the key createIntent also writes, from the
            // deserialised organiser's name.
            organiser = intent.getSerializableExtra(EXTRA_ORGANISER) as Organiser
            intent.putExtra("title", organiser?.name)
        }
    }

    override fun createAdapter(): ListAdapter<*> = OrganiserListAdapter(organiser?.id)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only sign-in results are handled here; every other request code goes to the base class.
        // If no callback has been registered, the task is dropped.
        if(requestCode == RC_SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            googleLoginCallback?.onResult(task)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // init runs first so that the tracked screen name and the base setup see the organiser
        // rather than null.
        init()
        Tracking.trackScreen("Organiser_${organiser?.name}_Activities")
        super.onCreate(savedInstanceState)
    }

    override fun getListScreenName(): String {
        // Without an organiser extra, the screen name falls back to an empty string.
        return organiser?.name ?: ""
    }

    override fun onEmptyList() {
        super.onEmptyList()
        // The container is cleared first so that repeated empty results do not stack views.
        removableContainer.removeAllViews()
        removableContainer.addView(EmptyStateFilterView(this, organiser?.name, emptyState, this))
    }

    override fun onLoginClick(intent: Intent?) {
        startActivityForResult(intent, RC_SIGN_IN)
    }

    override fun remindOrganiser() {
        // With no organiser id, the elvis return exits before any request is made. Only a success
        // replaces the empty state with the "success" state; any other result leaves the view
        // unchanged.
        ServiceGenerator.INSTANCE.createService(this).remindOrganiser(organiser?.id ?: return).process { result ->
            if (result is Result.Success) {
                removableContainer.removeAllViews()
                removableContainer.addView(EmptyStateFilterView(this@OrganiserListActivity, organiser?.name, "success", this))
            }
        }
    }

    override fun onSearchComplete(result: LocationSearchResult) {
    }

    override fun setGoogleLoginCallback(googleLoginCallback: GoogleLoginCallback?) {
        this.googleLoginCallback = googleLoginCallback
    }

    companion object {
        private const val EXTRA_ORGANISER = "organiser"
        private const val RC_SIGN_IN = 10

        fun createIntent(context: Context, organiser: Organiser): Intent {
            val intent = Intent(context, OrganiserListActivity::class.java)
            intent.putExtra(EXTRA_ORGANISER, organiser)
            intent.putExtra("title", organiser.name)
            return intent
        }
    }
}
