/*
 * Holds what a prompt to review an activity needs: its id, the sale and customer it concerns, the
 * activity name and image, a date string, and two lists of ReviewOption split into negative and
 * positive choices. Each setter stores its argument as given and each getter returns it, so the
 * lists are shared with the caller.
 */
package uk.co.misatix.android.models.review;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

public class ReviewPrompt implements Serializable {
  private String activityName;
  private String customerName;
  /**
   * Kept as text, so no parsing or formatting happens here.
   */
  private String dateString;
  private UUID id;
  private String imageURL;
  /**
   * Both option lists stay null until set, so readers must check for null before iterating.
   */
  private List<ReviewOption> negativeOptions;
  private List<ReviewOption> positiveOptions;
  private UUID saleID;

  public ReviewPrompt() {

  }

  public String getActivityName() {
    return activityName;
  }

  public String getCustomerName() {
    return customerName;
  }

  public String getDateString() {
    return dateString;
  }

  public UUID getId() {
    return id;
  }

  public String getImageURL() {
    return imageURL;
  }

  public List<ReviewOption> getNegativeOptions() {
    return negativeOptions;
  }

  public List<ReviewOption> getPositiveOptions() {
    return positiveOptions;
  }

  public UUID getSaleID() {
    return saleID;
  }

  public void setActivityName(String str) {
    activityName = str;
  }

  public void setCustomerName(String str) {
    customerName = str;
  }

  public void setDateString(String str) {
    dateString = str;
  }

  public void setId(UUID uuid) {
    id = uuid;
  }

  public void setImageURL(String str) {
    imageURL = str;
  }

  public void setNegativeOptions(List<ReviewOption> list) {
    negativeOptions = list;
  }

  public void setPositiveOptions(List<ReviewOption> list) {
    positiveOptions = list;
  }

  public void setSaleID(UUID uid) {
    saleID = uid;
  }
}
