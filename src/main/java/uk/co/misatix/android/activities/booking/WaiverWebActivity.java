/*
 * Displays a waiver web page and reports acceptance back to the caller through the result intent.
 * onCreate installs a WebViewClient whose error callbacks set hasExperiencedLoadingError and open
 * a reload dialog, and whose onPageFinished reveals the accept controls only while that flag is
 * clear. loadURL is the single entry point for loading, used both at start and by the dialog's
 * Reload button. The result is RESULT_OK with EXTRA_ACCEPTED true from the accept button, or
 * RESULT_CANCELED with false from back navigation or the dialog's Cancel.
 */
package uk.co.misatix.android.activities.booking;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import uk.co.misatix.android.R;
import uk.co.misatix.android.activities.BaseActivity;

/**
 * Shows an event waiver page in a WebView and returns whether the user accepted it. The accept
 * controls stay hidden until a page finishes loading with no main-frame error reported.
 */
public class WaiverWebActivity extends BaseActivity {
    /**
     * Result extra key; callers read a boolean from it, which is true only when the user pressed
     * the accept button.
     */
    public static final String EXTRA_ACCEPTED = "extraAccepted";
    public static final String EXTRA_URL = "url";
    /**
     * Request code for callers to pair with startActivityForResult; nothing in this class checks
     * it.
     */
    public static final int WAIVER_REQUEST_CODE = 3124;

    @BindView(R.id.waiver_acceptance_container) LinearLayout acceptanceContainer;
    @BindView(R.id.web_view) WebView webView;

    /**
     * Set by any non-favicon main-frame load error. While it is true, onPageFinished keeps the accept
     * controls hidden. loadURL resets it so a retry can succeed.
     */
    private boolean hasExperiencedLoadingError;

    /**
     * The title is stored under the literal key "title" rather than a constant declared here, so
     * any reader must use that same string. The URL goes under EXTRA_URL, which onCreate reads
     * back.
     */
    public static Intent createIntent(Context context, String activityTitle, String eventWaiverURL) {
        Intent intent = new Intent(context, WaiverWebActivity.class);
        intent.putExtra("title", activityTitle);
        intent.putExtra(EXTRA_URL, eventWaiverURL);
        return intent;
    }

    /**
     * Clearing the flag and hiding the controls before loadUrl gives each attempt a clean start.
     * Without the reset, one earlier failure would keep the accept button hidden for good, even
     * after a successful reload.
     */
    private void loadURL(final String urlString) {
        hasExperiencedLoadingError = false;
        acceptanceContainer.setVisibility(View.GONE);
        webView.loadUrl(urlString);
    }

    /**
     * Cancel goes through onBackPressed so the caller still receives the cancelled result. Reload
     * retries the URL that failed, which for a main-frame request is the page itself.
     */
    private void showLoadingError(final String errorUrl) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("There was a problem loading the terms.")
                .setNegativeButton("Cancel", (dialogInterface, i) -> onBackPressed())
                .setPositiveButton("Reload", (dialogInterface, i) -> loadURL(errorUrl));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override protected int getContentView() {
        return R.layout.activity_waiver_web;
    }

    @OnClick(R.id.button_accept_waiver)
    void onAccepted() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ACCEPTED, true);

        setResult(Activity.RESULT_OK, intent);

        finish();
    }

    @Override public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ACCEPTED, false);

        setResult(Activity.RESULT_CANCELED, intent);

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onPageFinished is still called after a failed load, so on its own it cannot tell success
        // from failure; the error callbacks record the failure first in the shared flag.
        webView.setWebViewClient(new WebViewClient() {
            @Override public void onPageFinished(final WebView view, final String url) {
                super.onPageFinished(view, url);
                if (!hasExperiencedLoadingError) {
                    acceptanceContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override public void onReceivedError(final WebView view,
                                                  final WebResourceRequest request,
                                                  final WebResourceError error) {
                super.onReceivedError(view, request, error);

                // Ignore the error if the favicon or another sub-resource cannot be loaded
                if (!request.isForMainFrame() || request.getUrl().toString().contains("favicon.ico")) {
                    return;
                }

                // Set before the dialog is shown so that a later onPageFinished for this load
                // keeps the controls hidden.
                hasExperiencedLoadingError = true;
                showLoadingError(request.getUrl().toString());
            }

            // Covers responses that arrived with an HTTP error status, which onReceivedError does
            // not report; both paths use the same filter and handling.
            @Override public void onReceivedHttpError(final WebView view,
                                                      final WebResourceRequest request,
                                                      final WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);

                // Ignore the error if the favicon or another sub-resource cannot be loaded
                if (!request.isForMainFrame() || request.getUrl().toString().contains("favicon.ico")) {
                    return;
                }

                hasExperiencedLoadingError = true;
                showLoadingError(request.getUrl().toString());
            }
        });
        // Loading starts only after the client is installed, so the callbacks for the first page
        // are seen.
        loadURL(getIntent().getStringExtra(EXTRA_URL));
    }
}
