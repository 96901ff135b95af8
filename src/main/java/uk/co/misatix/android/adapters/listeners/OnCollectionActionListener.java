/*
 * Callbacks for a collection card: a tap on one of its cards with its position, and a request to
 * open the whole collection by name.
 */
package uk.co.misatix.android.adapters.listeners;

import uk.co.misatix.android.models.cards.BaseCard;
import uk.co.misatix.android.models.cards.CollectionCard;

public interface OnCollectionActionListener {
    void onClick(BaseCard baseCard, int position, CollectionCard collectionCard);

    void onOpenAll(CollectionCard collectionCard, String name);
}
