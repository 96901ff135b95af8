/*
 * Serializable booking setup for an activity: button styling, headline price, info messages,
 * payment and discount flags, a waiver link, the bookable options, and the question sets for the
 * user and the child. The nested BookingOption describes one choice, whose key is read from its
 * destination URL's query. BookingQuestions holds the grouped questions. The has-methods turn the
 * two message strings into display decisions.
 */
package uk.co.misatix.android.models.booking;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import uk.co.misatix.android.util.URLEncodedUtils;

public class Booking implements Serializable {
    private String buttonColour;
    private String buttonTitle;
    private boolean discountAvailable;
    private boolean freeTrials;
    private String headlinePrice;
    private boolean hidePayPal;
    private String infoExtra;
    private String infoMessage;
    /**
     * getOptions returns this list itself, so changes made through it affect this booking.
     */
    private List<BookingOption> options;
    private BookingQuestions questions;
    private boolean showPriceGuarantee;
    private String waiverURL;

    /**
     * A static nested class, so an option serializes without a reference to an enclosing Booking.
     */
    public static class BookingOption implements Serializable {
        private String availability;
        private String destinationURL;
        private String iconURL;
        private String price;
        private String priceInfo;
        private List<String> prices;
        private String title;

        public String getAvailability() {
            return this.availability;
        }

        public String getDestinationURL() {
            return this.destinationURL;
        }

        public String getIconURL() {
            return this.iconURL;
        }

        /**
         * Reads the query parameters of destinationURL through URLEncodedUtils.splitQuery and
         * returns the value of the first parameter named option, compared without case. With no
         * such parameter the key is dropIn. Example: a URL ending in ?option=trial gives trial.
         */
        public String getKey() {
            for (Map.Entry<String, String> q : URLEncodedUtils.splitQuery(this.destinationURL).entrySet()) {
                if (q.getKey().equalsIgnoreCase("option")) {
                    return q.getValue();
                }
            }
            return "dropIn";
        }

        public String getPrice() {
            return this.price;
        }

        public String getPriceInfo() {
            return this.priceInfo;
        }

        /**
         * An option carries both a single price string and a list of prices; neither getter
         * derives one from the other.
         */
        public List<String> getPrices() {
            return this.prices;
        }

        public String getTitle() {
            return this.title;
        }

        public void setAvailability(String availability) {
            this.availability = availability;
        }

        public void setDestinationURL(String destinationURL) {
            this.destinationURL = destinationURL;
        }

        public void setPrices(List<String> prices) {
            this.prices = prices;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Question groups split by who answers them: the booking user and the child.
     */
    public static class BookingQuestions implements Serializable {
        private List<BookingGroupQuestion> child;
        private List<BookingGroupQuestion> user;

        public List<BookingGroupQuestion> getChild() {
            return this.child;
        }

        public List<BookingGroupQuestion> getUser() {
            return this.user;
        }
    }

    public String getButtonColour() {
        return this.buttonColour;
    }

    public String getButtonTitle() {
        return this.buttonTitle;
    }

    public String getHeadlinePrice() {
        return this.headlinePrice;
    }

    public String getInfoExtra() {
        return this.infoExtra;
    }

    public String getInfoMessage() {
        return this.infoMessage;
    }

    public List<BookingOption> getOptions() {
        return this.options;
    }

    public BookingQuestions getQuestions() {
        return this.questions;
    }

    public String getWaiverURL() {
        return this.waiverURL;
    }

    /**
     * Null and empty strings both count as absent.
     */
    public boolean hasInfoExtra() {
        return this.infoExtra != null && !this.infoExtra.isEmpty();
    }

    public boolean hasInfoMessage() {
        return this.infoMessage != null && !this.infoMessage.isEmpty();
    }

    /**
     * True only when both the info message and the extra info are null or empty.
     */
    public boolean hasNoBookingMessage() {
        return !hasInfoMessage() && !hasInfoExtra();
    }

    public boolean isDiscountAvailable() {
        return this.discountAvailable;
    }

    public boolean isFreeTrialAvailable() {
        return this.freeTrials;
    }

    public boolean isHidePayPal() {
        return this.hidePayPal;
    }

    public boolean isShowPriceGuarantee() {
        return this.showPriceGuarantee;
    }

    public void setButtonColour(String buttonColour) {
        this.buttonColour = buttonColour;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public void setDiscountAvailable(boolean discountAvailable) {
        this.discountAvailable = discountAvailable;
    }

    public void setHeadlinePrice(String headlinePrice) {
        this.headlinePrice = headlinePrice;
    }

    public void setHidePayPal(boolean hidePayPal) {
        this.hidePayPal = hidePayPal;
    }

    public void setInfoExtra(String infoExtra) {
        this.infoExtra = infoExtra;
    }

    public void setInfoMessage(String infoMessage) {
        this.infoMessage = infoMessage;
    }

    public void setOptions(List<BookingOption> options) {
        this.options = options;
    }

    public void setShowPriceGuarantee(boolean showPriceGuarantee) {
        this.showPriceGuarantee = showPriceGuarantee;
    }

    public void setWaiverURL(String waiverURL) {
        this.waiverURL = waiverURL;
    }
}
