/*
 * Loads the address from the "url" extra into a WebView and sends each link the user follows to an
 * external browser instead. createIntent packs a title and the url as extras.
 */
package uk.co.misatix.android.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import uk.co.misatix.android.R;
import uk.co.misatix.android.util.IntentBuilder;

public class WebActivity extends BaseActivity {

  @BindView(R.id.web_view)
  WebView webView;

  public static Intent createIntent(Context context, String title, String url) {
    Intent intent = new Intent(context, WebActivity.class);
    intent.putExtra("title", title);
    intent.putExtra("url", url);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    final WebActivity self = this;
    webView.setWebViewClient(new WebViewClient() {

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {

        Intent intent = IntentBuilder.createWebsiteIntent(url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Chrome is tried first. If it is not installed, the package restriction is dropped so
        // that any app that handles the address can open it.
        intent.setPackage("com.android.chrome");

        try {
          startActivity(intent);
        } catch (ActivityNotFoundException ex) {
          intent.setPackage(null);
          self.startActivity(intent);
        }
        // Returning true stops the WebView from loading the address itself.
        return true;
      }
    });

    webView.loadUrl(getIntent().getStringExtra("url"));
  }

  @Override
  protected int getContentView() {
    return R.layout.activity_web;
  }
}
