/*
 * A vertical form holding two password fields, current and new, inflated from its own layout.
 * ButterKnife fills the two field references after inflation, and callers read each password
 * through the getters or blank both fields with clear().
 */
package uk.co.misatix.android.components.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import uk.co.misatix.android.R;
import uk.co.misatix.android.components.auth.AuthFieldView;

public class ProfileChangePasswordView extends LinearLayout {
    @BindView(R.id.current_password_field)
    AuthFieldView currentPasswordFieldView;

    @BindView(R.id.new_password_field)
    AuthFieldView newPasswordFieldView;

    public ProfileChangePasswordView(Context context) {
        this(context, null);
    }

    public ProfileChangePasswordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfileChangePasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.component_profile_change_password, this, true);
        // Must come after inflate, because binding looks up the field ids among the children just
        // attached to this view.
        ButterKnife.bind(this);
    }

    public void clear() {
        currentPasswordFieldView.setText(null);
        newPasswordFieldView.setText(null);
    }

    /**
     * Values come back exactly as the field holds them, without trimming, unlike the name getters
     * in ProfileEditView.
     */
    public String getCurrentPassword() {
        return currentPasswordFieldView.getText();
    }

    public String getNewPassword() {
        return newPasswordFieldView.getText();
    }
}
