package io.realm;

/**
 * Stands in for io.realm.RealmModel (Realm database): the marker for classes that can be stored in
 * the in-memory Realm of this folder.
 */
public interface RealmModel {
}
