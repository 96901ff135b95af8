package io.realm;

/**
 * Stands in for io.realm.RealmConfiguration (Realm database): names the in-memory store that
 * Realm.getInstance opens. Realms opened with the same name share their data.
 */
public class RealmConfiguration {

    private final String name;

    private RealmConfiguration(Builder builder) {
        this.name = builder.name;
    }

    String getRealmFileName() {
        return name;
    }

    public static class Builder {
        private String name = Realm.DEFAULT_REALM_NAME;

        public Builder() {
            Realm.checkInitialized();
        }

        /** The in-memory store has a single schema, so there is never a migration to delete for. */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
