/*
 * Fills a promotion screen from the promotion's modal: an image loaded by Picasso, the title, hero
 * and message texts, a continue button, a background colour and optional terms text. Each part is
 * coloured from strings in the model, with fixed fallback colours. The listener and the promotion
 * are held only in fields that newInstance sets. Clicks on the button and on the terms go to the
 * listener, and views bound by Butter Knife in onCreateView are released in onDestroyView.
 */
package uk.co.misatix.android.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import uk.co.misatix.android.R;
import uk.co.misatix.android.models.promotion.Modal;
import uk.co.misatix.android.models.promotion.Promotion;
import uk.co.misatix.android.models.promotion.Text;
import uk.co.misatix.android.models.user.User;
import uk.co.misatix.android.util.Tint;
import uk.co.misatix.android.util.Tracking;

public class DiscountFragment extends BaseFragment {

    /**
     * Implemented by the host to react to the continue button and to a tap on the terms text,
     * which passes the terms URL.
     */
    public interface DiscountFragmentActionListener {

        void onShopNowClick();
        void onTermsAndConditionsClick(String termsAndConditionsUrl);

    }

    private DiscountFragmentActionListener discountFragmentActionListener;
    private Promotion promotion;

    @BindView(R.id.button_continue) Button buttonContinue;
    @BindView(R.id.text_view_terms_and_conditions) TextView textViewTermsAndConditions;
    @BindView(R.id.text_view_title) TextView textViewTitle;
    @BindView(R.id.text_view_hero) TextView textViewHero;
    @BindView(R.id.text_view_message) TextView textViewMessage;
    @BindView(R.id.image_view_img) ImageView imageView;

    private Unbinder unbinder;

    /**
     * Both values stay in fields only; onCreateView dereferences promotion whenever a user is
     * found, so it must be set through this factory.
     */
    public static DiscountFragment newInstance(DiscountFragmentActionListener discountFragmentActionListener, Promotion promotion) {
        DiscountFragment discountFragment = new DiscountFragment();
        discountFragment.discountFragmentActionListener = discountFragmentActionListener;
        discountFragment.promotion = promotion;
        return discountFragment;
    }


    /**
     * Sets the button's text, then its text colour parsed from the model, using the fallback when
     * that colour is absent or unparseable. The background is the button_background drawable
     * tinted with the model's colour string; if tinting throws IllegalArgumentException, or there
     * is no string, the drawable is tinted with the fallback instead.
     */
    private void styleButton(Button button, Text text, int fallbackTextColour, int fallbackBackgroundColour) {

        button.setText(text.getText());

        if (text.getTextColour() != null) {
            try {
                int textColour = Color.parseColor(text.getTextColour());
                button.setTextColor(textColour);
            } catch (IllegalArgumentException e) {
                button.setTextColor(fallbackTextColour);
            }
        } else {
            button.setTextColor(fallbackTextColour);
        }

        if (text.getBackgroundColour() != null) {
            try {
                button.setBackground(Tint.tintDrawable(getContext(), android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.button_background), text.getBackgroundColour()));
            } catch (IllegalArgumentException e) {
                button.setBackground(Tint.tintDrawable(getContext(), android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.button_background), fallbackBackgroundColour));
            }
        } else {
            button.setBackground(Tint.tintDrawable(getContext(), android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.button_background), fallbackBackgroundColour));
        }

    }

    /**
     * Text and background colours are parsed with Color.parseColor, which throws
     * IllegalArgumentException on an unknown colour string; that exception, or a null string,
     * selects the fallback.
     */
    private void styleTextView(TextView textView, Text text, int fallbackTextColour, int fallbackBackgroundColour) {

        textView.setText(text.getText());

        if (text.getTextColour() != null) {
            try {
                int textColour = Color.parseColor(text.getTextColour());
                textView.setTextColor(textColour);
            } catch (IllegalArgumentException e) {
                textView.setTextColor(fallbackTextColour);
            }
        } else {
            textView.setTextColor(fallbackTextColour);
        }

        if (text.getBackgroundColour() != null) {
            try {
                int backgroundColour = Color.parseColor(text.getBackgroundColour());
                textView.setBackgroundColor(backgroundColour);
            } catch (IllegalArgumentException e) {
                textView.setBackgroundColor(fallbackBackgroundColour);
            }
        } else {
            textView.setBackgroundColor(fallbackBackgroundColour);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_discount, container, false);
        unbinder = ButterKnife.bind(this, view);

        User user = User.from(getContext());
        // With no stored user the inflated layout is returned with its views unfilled and no click
        // listeners set.
        if (user == null) {
            return view;
        }

        Modal modal = promotion.getModal();

        // Loads the modal image into imageView, scaled to fit and centre-cropped, and shows
        // takeover_image if loading fails.
        RequestCreator requestCreator = Picasso.with(getContext()).load(modal.getImageURL());
        requestCreator.error(R.drawable.takeover_image);
        requestCreator.fit();
        requestCreator.centerCrop();
        requestCreator.into(imageView);

        styleTextView(textViewTitle, modal.getTitle(), getResources().getColor(R.color.hoopWhite), getResources().getColor(R.color.transparent));
        styleTextView(textViewHero, modal.getHero(), getResources().getColor(R.color.hoopWhite), getResources().getColor(R.color.transparent));
        styleTextView(textViewMessage, modal.getMessage(), getResources().getColor(R.color.hoopWhite), getResources().getColor(R.color.transparent));
        // The button is first styled as a text view; styleButton then resets its text and text
        // colour and replaces the plain background with the tinted drawable, so this second call
        // sets the final look.
        styleTextView(buttonContinue, modal.getButton(), getResources().getColor(R.color.hoopBlue), getResources().getColor(R.color.hoopWhite));
        styleButton(buttonContinue, modal.getButton(), getResources().getColor(R.color.hoopBlue), getResources().getColor(R.color.hoopWhite));

        try {
            // If the fallback colour fails to parse, or is null so that parsing throws
            // NullPointerException, the root stays on hoopBlue.
            int fallbackColour = Color.parseColor(modal.getFallbackColour());
            view.setBackgroundColor(fallbackColour);
        } catch (IllegalArgumentException | NullPointerException e) {
            view.setBackgroundColor(getResources().getColor(R.color.hoopBlue));
        }

        Text termsAndConditions = promotion.getTerms();
        // Without terms the text is hidden and gets no click listener below.
        if (termsAndConditions == null) {
            textViewTermsAndConditions.setVisibility(View.GONE);
        } else {
            styleTextView(textViewTermsAndConditions, termsAndConditions, getResources().getColor(R.color.hoopWhite), getResources().getColor(R.color.transparent));
        }

        if (discountFragmentActionListener != null) {
            // The action is tracked after the listener's onShopNowClick returns.
            buttonContinue.setOnClickListener(v -> {
                discountFragmentActionListener.onShopNowClick();
                Tracking.trackAction("Coach", "Promotion", "Close");
            });
            if (termsAndConditions != null) {
                textViewTermsAndConditions.setOnClickListener(v -> discountFragmentActionListener.onTermsAndConditionsClick(termsAndConditions.getUrl()));
            }
        }

        return view;
    }

    /**
     * Clears the view fields bound in onCreateView so they are not kept once the view is
     * destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Screen and view events are sent on every start, including each return to the foreground.
     */
    @Override
    public void onStart() {
        super.onStart();
        Tracking.trackScreen("Promotion_Coach");
        Tracking.trackAction("Coach", "Promotion", "View");
    }

}
