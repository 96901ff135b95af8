package com.google.firebase.iid;

/**
 * Stands in for com.google.firebase.iid.FirebaseInstanceId (Firebase instance id). There is no
 * push service here, so no token is issued: getToken() gives null.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }
}
