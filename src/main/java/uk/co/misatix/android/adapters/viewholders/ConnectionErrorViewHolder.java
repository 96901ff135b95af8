/*
 * Wraps a ConnectionErrorView built in code, rather than an inflated layout, as the item view of a
 * list row.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.view.View;
import android.view.ViewGroup;

import uk.co.misatix.android.components.misc.ConnectionErrorView;
import uk.co.misatix.android.components.misc.listeners.OnConnectionChangeListener;

public class ConnectionErrorViewHolder extends BaseViewHolder {

    public ConnectionErrorViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The view receives the parent's context, the listener and the connection type; addTopMargin
     * is handed on to it.
     */
    public static ConnectionErrorViewHolder inflate(ViewGroup parent, OnConnectionChangeListener listener,
                                                    int connectionType, boolean addTopMargin) {
        ConnectionErrorView connectionErrorView = new ConnectionErrorView(parent.getContext(),
                listener, connectionType, addTopMargin);

        return new ConnectionErrorViewHolder(connectionErrorView);
    }

    /**
     * Same as the four-argument form with addTopMargin set to false.
     */
    public static ConnectionErrorViewHolder inflate(ViewGroup parent, OnConnectionChangeListener listener,
                                                    int connectionType) {

        return ConnectionErrorViewHolder.inflate(parent, listener, connectionType, false);
    }
}
