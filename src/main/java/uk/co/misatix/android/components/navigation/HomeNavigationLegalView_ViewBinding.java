/*
 * ButterKnife binding for the legal view. It fills the two text fields and connects the two row
 * ids to showPrivacyPolicy and showTerms through debouncing click listeners. The clickable views
 * are kept in fields so that unbind can detach their listeners and drop every reference it set.
 */
package uk.co.misatix.android.components.navigation;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.misatix.android.R;

public class HomeNavigationLegalView_ViewBinding implements Unbinder {
    private HomeNavigationLegalView target;

    /**
     * Held only so that unbind can remove the listeners installed on these views.
     */
    private View privacyPolicyView;
    private View termsView;

    public HomeNavigationLegalView_ViewBinding(HomeNavigationLegalView target) {
        this(target, target);
    }

    public HomeNavigationLegalView_ViewBinding(HomeNavigationLegalView target, View source) {
        this.target = target;

        target.textViewPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.privacy_policy_text_view, "field 'textViewPrivacyPolicy'", TextView.class);
        target.textViewTOS = Utils.findRequiredViewAsType(source, R.id.terms_of_service_text_view, "field 'textViewTOS'", TextView.class);

        privacyPolicyView = Utils.findRequiredView(source, R.id.privacy_policy, "method 'showPrivacyPolicy'");
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // released by a posted reset, so a fast double tap opens the page once.
        privacyPolicyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.showPrivacyPolicy();
            }
        });

        // Like the privacy lookup, this one throws if terms_of_service is missing from the source
        // layout.
        termsView = Utils.findRequiredView(source, R.id.terms_of_service, "method 'showTerms'");
        termsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.showTerms();
            }
        });
    }

    @Override
    public void unbind() {
        HomeNavigationLegalView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewPrivacyPolicy = null;
        target.textViewTOS = null;

        // Each listener is removed before its view reference is dropped, so the views stop holding
        // the anonymous listeners that capture target.
        privacyPolicyView.setOnClickListener(null);
        privacyPolicyView = null;
        termsView.setOnClickListener(null);
        termsView = null;
    }
}
