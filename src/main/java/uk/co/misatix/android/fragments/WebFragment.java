/*
 * Shows a titled page in an embedded WebView, under a toolbar drawn beneath the status bar.
 * newInstance stores the title and URL. onCreateView binds the views, sets up the toolbar and
 * loads the URL with JavaScript enabled. It also installs a client that toggles the progress bar
 * and sends link taps out to an external app. onDestroyView releases the bindings.
 */
package uk.co.misatix.android.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import uk.co.misatix.android.R;
import uk.co.misatix.android.util.IntentBuilder;
import uk.co.misatix.android.util.Screen;
import uk.co.misatix.android.util.Tint;

public class WebFragment extends BaseFragment {

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.title)
    TextView titleView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.web_view)
    WebView webView;

    private String title;
    private Unbinder unbinder;
    private String url;

    public static WebFragment newInstance(String title, String url) {
        final WebFragment fragment = new WebFragment();
        fragment.title = title;
        fragment.url = url;
        return fragment;
    }

    private void setUpToolbar() {
        // The toolbar grows by the status bar height and is padded down by the same amount, so its
        // content sits below the status bar. For example, a 72 px status bar on a 168 px toolbar
        // gives a 240 px toolbar with 72 px of top padding.
        int statusBarHeight = Screen.getStatusBarHeight(getContext());
        int statusBarPadding = Screen.convertDpToPixel(8.0F);

        toolbar.setPadding(statusBarPadding, statusBarHeight, 0, 0);
        toolbar.getLayoutParams().height += statusBarHeight;
        toolbar.setNavigationIcon(Tint.tintDrawable(getContext(), R.drawable.icon_backarrow_android, android.R.color.white));
        // The back arrow hands dismissal of this fragment to the delegate.
        toolbar.setNavigationOnClickListener(view -> delegate.dismissFragmentKeepingNavigation(this));
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_web, container, false);

        unbinder = ButterKnife.bind(this, view);

        setUpToolbar();
        titleView.setText(title);
        webView.setWebViewClient(new AppWebViewClients(progressBar));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    /**
     * The progress bar is shown as soon as the client is created and hidden when any page finishes
     * loading.
     */
    public class AppWebViewClients extends WebViewClient {

        private ProgressBar progressBar;

        AppWebViewClients(ProgressBar progressBar) {
            this.progressBar = progressBar;
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link the page navigates to opens outside the WebView. It goes first to the
            // browser package set here; if that app is absent, it goes to whatever app the system
            // picks. Returning true stops the WebView from loading the link itself. If no app can
            // handle the link, the second startActivity throws.
            final Intent intent = IntentBuilder.createWebsiteIntent(url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage("com.android.chrome");
            try { // Try in Chrome
                startActivity(intent);
            } catch (ActivityNotFoundException ex) { // Open in any other app/browser
                intent.setPackage(null);
                startActivity(intent);
            }
            return true;
        }
    }
}
