/*
 * Onboarding screen that asks whether the user wants notifications. Once the view exists, init
 * wires a back arrow and yes and no buttons. Each answer is tracked, both buttons are disabled,
 * and the choice goes as true or false to the host activity: to createAccount when the host is an
 * AuthNewsletterActivity, to updateUser when it is an AuthRegisterActivity. With any other host
 * the answer is only tracked and the buttons disabled. Instances come from Companion.newInstance.
 */
package uk.co.misatix.android.fragments.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.auth.AuthNewsletterActivity;
import uk.co.misatix.android.activities.auth.AuthRegisterActivity;
import uk.co.misatix.android.fragments.BaseFragment;
import uk.co.misatix.android.util.Tint;
import uk.co.misatix.android.util.Tracking;

public final class AuthNotificationFragment extends BaseFragment {
    /**
     * Single holder for newInstance; its constructor is private, so this is the only Companion
     * instance.
     */
    public static final Companion Companion = new Companion();

    /**
     * Disables both answer buttons so further taps cannot pass a choice to the host again; uses
     * getView unguarded, so the view must exist.
     */
    private final void disableInput() {
        Button button = (Button)this.getView().findViewById(R.id.button_notification_yes);
        button.setEnabled(false);
        button = (Button)this.getView().findViewById(R.id.button_notification_no);
        button.setEnabled(false);
    }

    /**
     * Looks up every view through getView, so it can run only after onCreateView has returned a
     * view, which is why onViewCreated calls it.
     */
    private final void init() {
        Toolbar toolbar = (Toolbar)this.getView().findViewById(R.id.toolbar);
        Context context = this.getContext();
        Context drawableContext = this.getContext();
        // Throws instead of continuing when the fragment has no context, for example once it is
        // detached.
        if(drawableContext == null) {
            throw new NullPointerException();
        }

        // Tints the back arrow with hoopBlue before setting it as the toolbar's navigation icon.
        toolbar.setNavigationIcon(Tint.tintDrawable(context, ContextCompat.getDrawable(drawableContext, R.drawable.icon_backarrow_android), R.color.hoopBlue));
        ((Toolbar)this.getView().findViewById(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                FragmentActivity activity = AuthNotificationFragment.this.getActivity();
                // A back tap arriving after the fragment has lost its activity throws here.
                if(activity == null) {
                    throw new NullPointerException();
                }

                activity.onBackPressed();
            }
        });
        TextView titleView = (TextView)this.getView().findViewById(R.id.textview_onboarding_notification_title);
        titleView.setText(this.getString(R.string.onboarding_notification_title));
        ((Button)this.getView().findViewById(R.id.button_notification_yes)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Tracking.trackAction("Notification", "onboarding", "Yes");
                // Disabled before handing off to the host, so later taps on either button do
                // nothing.
                AuthNotificationFragment.this.disableInput();
                Object activity = AuthNotificationFragment.this.getActivity();
                AuthNewsletterActivity newsletterActivity;
                // The host type decides the call: an AuthNewsletterActivity gets
                // createAccount(true); the same check follows for AuthRegisterActivity.
                if(!(activity instanceof AuthNewsletterActivity)) {
                    newsletterActivity = null;
                } else {
                    newsletterActivity = (AuthNewsletterActivity)activity;
                }

                if(newsletterActivity != null) {
                    newsletterActivity.createAccount(true);
                }

                // Looked up again rather than reused; an AuthRegisterActivity host gets
                // updateUser(true).
                activity = AuthNotificationFragment.this.getActivity();
                AuthRegisterActivity registerActivity;
                if(!(activity instanceof AuthRegisterActivity)) {
                    registerActivity = null;
                } else {
                    registerActivity = (AuthRegisterActivity)activity;
                }

                if(registerActivity != null) {
                    registerActivity.updateUser(true);
                }

            }
        });
        ((Button)this.getView().findViewById(R.id.button_notification_no)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Tracking.trackAction("Notification", "onboarding", "No");
                // Same flow as the yes button, with false passed to the host in place of true.
                AuthNotificationFragment.this.disableInput();
                Object activity = AuthNotificationFragment.this.getActivity();
                AuthNewsletterActivity newsletterActivity;
                if(!(activity instanceof AuthNewsletterActivity)) {
                    newsletterActivity = null;
                } else {
                    newsletterActivity = (AuthNewsletterActivity)activity;
                }

                if(newsletterActivity != null) {
                    newsletterActivity.createAccount(false);
                }

                activity = AuthNotificationFragment.this.getActivity();
                AuthRegisterActivity registerActivity;
                if(!(activity instanceof AuthRegisterActivity)) {
                    registerActivity = null;
                } else {
                    registerActivity = (AuthRegisterActivity)activity;
                }

                if(registerActivity != null) {
                    registerActivity.updateUser(false);
                }

            }
        });
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_auth_notification, container, false);
        return view;
    }

    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onStart() {
        super.onStart();
        // Logs the Onboarding_Notification screen on every start, including returns to this
        // screen.
        Tracking.trackScreen("Onboarding_Notification");
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.init();
    }

    public static final class Companion {
        private Companion() {
        }

        public final AuthNotificationFragment newInstance() {
            return new AuthNotificationFragment();
        }
    }
}
