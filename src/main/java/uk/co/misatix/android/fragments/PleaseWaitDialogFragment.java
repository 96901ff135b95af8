/*
 * Non-cancellable dialog showing the please-wait layout; back presses and outside taps do not
 * close it, so code must dismiss it.
 */
package uk.co.misatix.android.fragments;

import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import uk.co.misatix.android.R;

public class PleaseWaitDialogFragment extends AppCompatDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setCancelable(false);
        return inflater.inflate(R.layout.fragment_please_wait, container, false);
    }

}
