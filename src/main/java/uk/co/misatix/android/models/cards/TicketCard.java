package uk.co.misatix.android.models.cards;

import java.io.Serializable;

/**
 * Card for one of the user's booked tickets: the activity name, when it is, and where (the
 * neighbourhood and its distance).
 */
public class TicketCard extends BaseCard implements Serializable {
    /**
     * Distance from the user's location in miles, or null when it is not known.
     */
    private Double distance;
    private String name;
    private String neighbourhood;
    private String time;

    public Double getDistance() {
        return distance;
    }

    public String getName() {
        return name;
    }

    public String getNeighbourhood() {
        return neighbourhood;
    }

    public String getTime() {
        return time;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeighbourhood(String neighbourhood) {
        this.neighbourhood = neighbourhood;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
