/*
 * Serializable alert message with a type tag and a readable toString.
 */
package uk.co.misatix.android.models;

import java.io.Serializable;

public class Alert implements Serializable {

    public String message;
    public String type;

    /**
     * String values for the type field: a notice or an alert.
     */
    public static class Type {
        public static final String NOTICE = "notice";
        public static final String ALERT = "alert";
    }

    @Override
    public String toString() {
        return "Alert{" +
                "message='" + message + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
