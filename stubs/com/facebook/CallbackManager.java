package com.facebook;

import android.content.Intent;

/**
 * Stands in for com.facebook.CallbackManager (Facebook SDK): receives the activity results of
 * Facebook screens. None are ever opened here, so no result is one of its own.
 */
public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
