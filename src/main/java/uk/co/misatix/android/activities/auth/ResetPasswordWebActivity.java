package uk.co.misatix.android.activities.auth;

import android.content.Context;
import android.content.Intent;

import uk.co.misatix.android.activities.WebActivity;

/**
 * Shows the website's reset password page, opened from a reset-password link. It is a plain web
 * page screen; the sign-in screen is started beneath it.
 */
public class ResetPasswordWebActivity extends WebActivity {

    public static Intent createIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, ResetPasswordWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        return intent;
    }
}
