/*
 * Shows the app logo, a second graphic, a fixed version string and a name taken from string
 * resources. Every constructor ends in init, which inflates the layout into this view, binds the
 * four children and fills them. The view is therefore complete however it is created.
 */
package uk.co.misatix.android.components.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import uk.co.misatix.android.R;

/**
 * A view that presents the app's logo, name, and version number
 */
public class AppVersionView extends RelativeLayout {
    @BindView(R.id.app_version)
    TextView appVersion;
    @BindView(R.id.app_codename)
    TextView appCodename;
    @BindView(R.id.app_logo)
    ImageView appLogo;
    @BindView(R.id.mascot)
    ImageView mascot;

    public AppVersionView(Context context) {
        super(context);
        init();
    }

    public AppVersionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AppVersionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AppVersionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    void init() {
        // Inflation must come before binding, because the bound views live in this layout.
        LayoutInflater.from(getContext()).inflate(R.layout.component_app_version, this, true);

        ButterKnife.bind(this);

        // Both images come from bundled resource ids, so Picasso loads them without network
        // access.
        Picasso.with(getContext())
                .load(R.mipmap.ic_launcher)
                .into(appLogo);
        Picasso.with(getContext())
                .load(R.drawable.graphic_version)
                .into(mascot);

        // The version text is a literal, so it changes only when this line is edited.
        appVersion.setText("Version 7.14.2 (1908021534)");
        appCodename.setText(R.string.appVersionName);
    }
}
