/*
 * A vertical form with first-name and last-name fields that can be filled from a User and read
 * back trimmed.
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
import uk.co.misatix.android.models.user.User;

public class ProfileEditView extends LinearLayout {
    @BindView(R.id.first_name_field)
    AuthFieldView firstNameFieldView;

    @BindView(R.id.last_name_field)
    AuthFieldView lastNameFieldView;

    public ProfileEditView(Context context) {
        this(context, null);
    }

    public ProfileEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfileEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.component_profile_edit, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Surrounding whitespace is dropped, so "  Ann " comes back as "Ann", and a field holding only
     * spaces gives an empty string.
     */
    public String getFirstName() {
        return firstNameFieldView.getText().trim();
    }

    public String getLastName() {
        return lastNameFieldView.getText().trim();
    }

    /**
     * Copies the user's first and last names into the fields. The user must be non-null, and the
     * fields must already be bound, which the constructor ensures.
     */
    public void setUser(User user) {
        firstNameFieldView.setText(user.firstName);
        lastNameFieldView.setText(user.lastName);
    }
}
