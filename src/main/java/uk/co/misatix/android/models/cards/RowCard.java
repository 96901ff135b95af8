/*
 * A row-style card with a name, a destination type and URL, a row number and an action button, on
 * top of the BaseCard data.
 */
package uk.co.misatix.android.models.cards;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RowCard extends BaseCard implements Serializable {
    /**
     * Null until set; ActionButton.viewButton offers a preset value.
     */
    private ActionButton actionButton;
    private String destinationType;
    private String destinationURL;
    private String name;
    /**
     * Gson reads the JSON key row into rowNumber; the int stays 0 when the key is absent.
     */
    @SerializedName("row")
    private int rowNumber;

    public ActionButton getActionButton() {
        return actionButton;
    }

    public String getDestinationType() {
        return destinationType;
    }

    public String getDestinationURL() {
        return destinationURL;
    }

    public String getName() {
        return name;
    }

    public int getRowNumber() {
        return rowNumber;
    }

    public void setActionButton(ActionButton actionButton) {
        this.actionButton = actionButton;
    }

    public void setDestinationType(String destinationType) {
        this.destinationType = destinationType;
    }

    public void setDestinationURL(String destinationURL) {
        this.destinationURL = destinationURL;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRowNumber(int rowNumber) {
        this.rowNumber = rowNumber;
    }
}
