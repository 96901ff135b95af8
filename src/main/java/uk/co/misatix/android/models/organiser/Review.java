package uk.co.misatix.android.models.organiser;

import java.io.Serializable;

/**
 * A user's review of an organiser: star rating, comment and author, with the activity it was for
 * and the organiser's reply when there is one. The date is text in yyyy-MM-dd form. Every object
 * field may be null.
 */
public class Review implements Serializable {
    private Activity activity;
    private String attendees;
    private String author;
    private String comment;
    private String date;
    private Response response;
    private int starRating;
    private boolean verified;

    public Activity getActivity() {
        return activity;
    }

    public String getAttendees() {
        return attendees;
    }

    public String getAuthor() {
        return author;
    }

    public String getComment() {
        return comment;
    }

    public String getDate() {
        return date;
    }

    public Response getResponse() {
        return response;
    }

    public int getStarRating() {
        return starRating;
    }

    /**
     * True when the author is known to have attended.
     */
    public boolean isVerified() {
        return verified;
    }

    /**
     * The activity the review was written for.
     */
    public static class Activity implements Serializable {
        private String name;
        private String venue;

        public String getName() {
            return name;
        }

        public String getVenue() {
            return venue;
        }
    }

    /**
     * The organiser's reply: who replied and what they wrote.
     */
    public static class Response implements Serializable {
        private String comment;
        private String name;

        public String getComment() {
            return comment;
        }

        public String getName() {
            return name;
        }
    }
}
