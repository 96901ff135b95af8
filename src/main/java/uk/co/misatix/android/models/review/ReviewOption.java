/*
 * Describes one selectable review option with its id, star rating, title and subtitle, stored
 * unchecked; being Serializable lets it travel inside the serializable prompt classes that hold
 * lists of it.
 */
package uk.co.misatix.android.models.review;

import java.io.Serializable;
import java.util.UUID;

public class ReviewOption implements Serializable {
  private UUID id;
  private int starRating;
  private String subtitle;
  private String title;

  public ReviewOption() {

  }

  public UUID getId() {
    return id;
  }

  public int getStarRating() { return starRating; }

  public String getSubtitle() {
    return subtitle;
  }

  public String getTitle() {
    return title;
  }

  public void setId(UUID uuid) {
    id = uuid;
  }

  public void setStarRating(int star) { starRating = star; }

  public void setSubtitle(String str) {
    subtitle = str;
  }

  public void setTitle(String str) {
    title = str;
  }
}
