package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;

/**
 * Stands in for com.facebook.applinks.AppLinkData (Facebook SDK deferred deep links). Attribution
 * does nothing here: there is never a deferred app link, so the handler gets null.
 */
public class AppLinkData {

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    private final Uri targetUri;

    private AppLinkData(Uri targetUri) {
        this.targetUri = targetUri;
    }

    public static void fetchDeferredAppLinkData(Context context, CompletionHandler completionHandler) {
        completionHandler.onDeferredAppLinkDataFetched(null);
    }

    public Uri getTargetUri() {
        return targetUri;
    }
}
