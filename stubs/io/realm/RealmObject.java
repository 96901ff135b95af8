package io.realm;

/**
 * Stands in for io.realm.RealmObject (Realm database): the base class of the app's stored models.
 * The in-memory Realm stores the model objects themselves, so nothing is needed here.
 */
public abstract class RealmObject implements RealmModel {
}
