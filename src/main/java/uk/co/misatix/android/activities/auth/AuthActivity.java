/*
 * Runs the screen where the user picks sign in or sign up. Four KenBurnsView images pan behind the
 * buttons, and each finished pan moves a ViewFlipper on to its next child. onCreate gives every
 * KenBurnsView the same TransitionGenerator, built on generateSourceAndDstRects, and makes this
 * activity their transition listener. The buttons open onboarding or AuthLoginActivity. The legal
 * text reports taps on its links through OnLegalClickListener, and those open web pages. A launch
 * that carries an ErrorResponse shows its title and message in a modal as soon as setup is done.
 */
package uk.co.misatix.android.activities.auth;

import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.OnClick;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.flaviofaria.kenburnsview.Transition;
import com.flaviofaria.kenburnsview.TransitionGenerator;

import java.io.Serializable;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.BaseActivity;
import uk.co.misatix.android.activities.WebActivity;
import uk.co.misatix.android.activities.onboarding.OnBoardingActivity;
import uk.co.misatix.android.api.responses.ErrorResponse;
import uk.co.misatix.android.components.auth.AuthLegalView;
import uk.co.misatix.android.components.auth.listeners.OnLegalClickListener;
import uk.co.misatix.android.models.user.User;

public class AuthActivity extends BaseActivity implements OnLegalClickListener, KenBurnsView.TransitionListener {

    @BindView(R.id.ken_burns_1)
    KenBurnsView kenBurns1;

    @BindView(R.id.ken_burns_2)
    KenBurnsView kenBurns2;

    @BindView(R.id.ken_burns_3)
    KenBurnsView kenBurns3;

    @BindView(R.id.ken_burns_4)
    KenBurnsView kenBurns4;

    @BindView(R.id.legal_message)
    AuthLegalView legalMessageView;

    @BindView(R.id.sign_in)
    TextView signInButton;

    @BindView(R.id.view_switcher)
    ViewFlipper viewFlipper;

    /**
     * Clears the current task and starts this screen as its new root, so Back cannot return to
     * earlier screens. shouldShowHome later reads forceAuth, and onCreate shows a modal for a
     * non-null errorResponse.
     */
    public static Intent createIntent(Context context, boolean forceAuth, ErrorResponse errorResponse) {
        Intent intent = new Intent(context, AuthActivity.class);
        intent.putExtra("forceAuth", forceAuth);
        intent.putExtra("errorResponse", errorResponse);
        intent.putExtra("EXTRA_SHOW_SPLASH", false);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    /**
     * Sets no extras, so shouldShowHome reads forceAuth as false and onCreate shows no error
     * modal.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, AuthActivity.class);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_auth;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setWindowFlags();

        // Each pan that a view asks for lasts 10 seconds at a constant speed, between the two
        // rects worked out for that view and image size.
        TransitionGenerator transitionGenerator = (viewRect, textureRect) -> {
            final RectF[] rectFS = generateSourceAndDstRects(viewRect, textureRect);
            return new Transition(
                    // srcRectF, dstRectF, duration, interpolator
                    rectFS[0], rectFS[1],
                    10_000L,
                    new LinearInterpolator());
        };

        // All four views share this listener, so a pan ending on any of them moves the flipper on.
        kenBurns1.setTransitionListener(this);
        kenBurns2.setTransitionListener(this);
        kenBurns3.setTransitionListener(this);
        kenBurns4.setTransitionListener(this);
        kenBurns1.setTransitionGenerator(transitionGenerator);
        kenBurns2.setTransitionGenerator(transitionGenerator);
        kenBurns3.setTransitionGenerator(transitionGenerator);
        kenBurns4.setTransitionGenerator(transitionGenerator);

        legalMessageView.setupLinks(R.string.activity_auth_legal_message, android.R.color.white);
        legalMessageView.setOnLegalClickListener(this);

        // Read back as Serializable and cast. It is null on the plain createIntent launch, so no
        // modal is shown then.
        final Serializable errorResponse = getIntent().getSerializableExtra("errorResponse");
        if (errorResponse != null) {
            ErrorResponse response = (ErrorResponse) errorResponse;
            showModal(response.title, response.message);
        }
    }

    @Override
    public void onTransitionStart(Transition transition) {

    }

    @Override
    public void onTransitionEnd(Transition transition) {
        // ViewFlipper goes back to its first child after the last one, so the images keep cycling.
        viewFlipper.showNext();
    }

    /**
     * Gives the target size the image's aspect ratio. If the view is relatively wider than the
     * image, the height comes from the view, otherwise the width does, and the other side follows
     * the image ratio. For example, a 1080x1920 view and a 1000x1000 image give ratios 0.5625 and
     * 1, so the else branch makes both sides 1080. The source becomes (0,0,1080,1080) and the
     * destination (0,0,982.8,982.8).
     */
    private RectF[] generateSourceAndDstRects(final RectF viewRect, final RectF textureRect) {
        // returns the source and destination rects of a transition, the destination scaled to 91%
        float dstWidth;
        float dstHeight;

        float dstRatio = textureRect.width() / textureRect.height();
        float viewRatio = viewRect.width() / viewRect.height();

        if (viewRatio > dstRatio) {
            dstHeight = viewRect.height();
            dstWidth = dstHeight / textureRect.height() * textureRect.width();
        } else {
            dstWidth = viewRect.width();
            dstHeight = dstWidth / textureRect.width() * textureRect.height();
        }

        // The right edge works out to viewRect.width(), so the source rect ends flush with the
        // view's right side.
        final RectF leftRectF = new RectF(viewRect.width() - dstWidth, 0, viewRect.width() - dstWidth + dstWidth, dstHeight);
        final RectF rightRectF = new RectF(0, 0, dstWidth * .91f, dstHeight * .91f);
        return new RectF[]{leftRectF, rightRectF};
    }

    /**
     * True only when a saved user exists and the launch did not set forceAuth. A forced launch
     * therefore returns false even when a user is saved.
     */
    protected boolean shouldShowHome() {
        User user = User.from(this);
        return user != null && !getIntent().getBooleanExtra("forceAuth", false);
    }

    @Override
    public String getScreenName() {
        return shouldShowHome() ? null : "Auth_Selection";
    }

    @OnClick(R.id.onboarding_button)
    protected void onClickSignUp() {
        startActivity(new Intent(this, OnBoardingActivity.class));
    }

    @OnClick(R.id.sign_in)
    protected void onClickSignIn() {
        startActivity(AuthLoginActivity.createIntent(this));
    }

    @Override
    public void dismissFragment(Fragment fragment) {
        fragmentHandler.dismiss(fragment, false);
    }

    @Override
    public void onTermsClick() {
        // Opens the terms page in WebActivity under its title. The privacy handler below does the
        // same for the privacy page.
        startActivity(WebActivity.createIntent(this, "Terms of Service", "https://company.example/app/terms-of-service.html"));
    }

    @Override
    public void onPrivacyClick() {
        startActivity(WebActivity.createIntent(this, "Privacy Policy", "https://company.example/app/privacy-policy.html"));
    }
}
