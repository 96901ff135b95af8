package io.realm.internal;

/**
 * Stands in for io.realm.internal.RealmObjectProxy (Realm database), which the proxies generated
 * by Realm implement. The in-memory Realm makes no proxies, so no model object implements it.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
