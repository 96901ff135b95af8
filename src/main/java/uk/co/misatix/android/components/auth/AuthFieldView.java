/*
 * Labelled input row for sign-in and account forms: an XML attribute picks one Field kind, and
 * configureField sets the hint, icon, input type and password masking from it. Construction runs
 * in this order: inflate, bind, read the attribute, then configure. In the layout editor it stops
 * after inflating. Callers read the trimmed text through getText, or use the EditText directly to
 * attach listeners.
 */
package uk.co.misatix.android.components.auth;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import uk.co.misatix.android.R;

public class AuthFieldView extends LinearLayout {

    /**
     * Set once from the XML attribute; it stays null in the layout editor, where configuration is
     * skipped.
     */
    private Field field;
    @BindView(R.id.edit_text)
    EditText editText;

    @BindView(R.id.image_image_view)
    ImageView imageView;

    public AuthFieldView(Context context) {
        this(context, null);
    }

    public AuthFieldView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AuthFieldView(Context context, AttributeSet attributeSet, int defStyleAttrs) {
        super(context, attributeSet, defStyleAttrs);

        LayoutInflater.from(context).inflate(R.layout.component_auth_field, this, true);

        // The layout preview shows only the inflated layout; binding and configuration run only on
        // a device.
        if (isInEditMode())
            return;

        ButterKnife.bind(this);

        field = getField(attributeSet);

        // Limits the field to a single line of input.
        editText.setSingleLine();
        configureField();
    }

    private void configureField() {
        // Fields without their own icon (postcode, city) show the home icon
        int assetImageRes = R.drawable.icon_home;
        // A zero image id means no icon, and the image view is then hidden below.
        int assetHintRes = 0;

        switch (field) {
            case EMAIL:
                assetImageRes = R.drawable.icon_mail;
                assetHintRes = R.string.email;

                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;

            case FIRST_NAME:
                assetImageRes = R.drawable.icon_person;
                assetHintRes =  R.string.first_name;

                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                break;

            case LAST_NAME:
                // Zero hides the icon for this field.
                assetImageRes = 0;
                assetHintRes = R.string.last_name;

                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                break;


            case PASSWORD:
                assetImageRes = R.drawable.icon_lock;
                assetHintRes = R.string.password;

                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;

            case CURRENT_PASSWORD:
                assetImageRes = R.drawable.icon_lock;
                assetHintRes = R.string.current_password;

                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;

            case NEW_PASSWORD:
                assetImageRes = 0;
                assetHintRes = R.string.new_password;

                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            // Postcode and city keep the input type from the layout and the home icon set above.
            case POSTCODE:
                assetHintRes = R.string.home_postcode;
                break;
            case CITY:
                assetHintRes = R.string.city;
                break;
            default:
                assetImageRes = 0;
                break;
        }

        editText.setHint(assetHintRes);

        // Resource ids are positive, so 0 reliably means no icon; GONE also removes the icon's
        // space from the row.
        if (assetImageRes > 0) {
            Picasso
                    .with(getContext())
                    .load(assetImageRes)
                    .into(imageView);
        } else {
            imageView.setVisibility(GONE);
        }

        // Password input types switch the EditText to a monospace face, so resetting to DEFAULT
        // keeps the normal font while the transformation masks the text.
        if (field == Field.PASSWORD || field == Field.CURRENT_PASSWORD || field == Field.NEW_PASSWORD) {
            editText.setTransformationMethod(new PasswordTransformationMethod());
            editText.setTypeface(Typeface.DEFAULT);
        }
    }

    /**
     * Maps the XML integer attribute to a Field by ordinal: 0 is EMAIL, 3 is PASSWORD and 7 is
     * CITY, so reordering the enum changes which field each layout gets. A missing attribute gives
     * 0, which is EMAIL, and a value above 7 throws ArrayIndexOutOfBoundsException.
     */
    private Field getField(AttributeSet attributeSet) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.AuthFieldView, 0, 0);

        int fieldId = typedArray.getInt(0, 0);
        Field[] values = Field.values();
        Field field = values[fieldId];

        // Recycling returns the array to the shared pool, so the value must be read before this
        // call.
        typedArray.recycle();

        return field;
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString().trim();
    }

    public void setText(String text)
    {
        this.editText.setText(text);
    }

    /**
     * Order matters, because getField indexes values() with the attribute number.
     */
    enum Field {
        EMAIL,
        FIRST_NAME,
        LAST_NAME,
        PASSWORD,
        POSTCODE,
        CURRENT_PASSWORD,
        NEW_PASSWORD, CITY
    }
}
