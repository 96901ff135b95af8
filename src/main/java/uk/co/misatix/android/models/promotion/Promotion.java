/*
 * Promotion model parsed from JSON by a Gson deserializer, plus price helpers. Deserializer reads
 * the required id and name, the optional discounts, end date, code and image link, and hands the
 * banner, coach, modal and terms sections to their own fromJson methods. getDiscountPrice applies
 * a fixed discount in preference to a percentage one and never goes below zero;
 * getFormattedDiscountPrice and shortNameString turn the discount into display strings.
 */
package uk.co.misatix.android.models.promotion;

import com.google.gson.JsonParseException;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.UUID;

import org.joda.time.DateTime;

public class Promotion implements Serializable {

    //Private Variables

    private Banner banner;
    private Coach coach;
    private String code;
    /**
     * Not read by the deserializer; set only through setDiscountedPrice.
     */
    private BigDecimal discountedPrice;
    private DateTime endDate;
    private BigDecimal fixedDiscount;
    private UUID id;
    private Modal modal;
    private String name;
    private BigDecimal percentageDiscount;
    private Text terms;
    private String recipeImageURL;

    public static class Deserializer implements JsonDeserializer<Promotion> {

        /**
         * Returns null when the key is missing or isJsonPrimitive() fails, instead of throwing. The promotion
         * parts use it for optional strings.
         */
        static String stringFromJson(JsonObject object, String key) {

            JsonElement element = object.get(key);

            if (element == null) return null;
            if (!element.isJsonPrimitive()) return null;

            // A numeric or boolean primitive comes back as its text.
            return element.getAsString();
        }

        @Override
        public Promotion deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

            Promotion promotion = new Promotion();

            // getAsJsonObject throws IllegalStateException if the top-level element is not an
            // object.
            JsonObject promoObject = json.getAsJsonObject();

            // id and name are required: a missing key throws NullPointerException and an id that
            // is not a valid UUID throws IllegalArgumentException, either of which ends the parse.
            promotion.id = UUID.fromString(promoObject.get("id").getAsString());
            promotion.name = promoObject.get("name").getAsString();

            JsonElement percentElement = promoObject.get("percentageDiscount");
            if (percentElement != null) {
                if (percentElement.isJsonPrimitive()) {
                    // A string primitive that is not a number makes getAsBigDecimal throw
                    // NumberFormatException.
                    promotion.percentageDiscount = percentElement.getAsBigDecimal();
                }
            }

            JsonElement fixedElement = promoObject.get("fixedDiscount");
            if (fixedElement != null) {
                if (fixedElement.isJsonPrimitive()) {
                    promotion.fixedDiscount = fixedElement.getAsBigDecimal();
                }
            }

            JsonElement endDateElement = promoObject.get("endDate");
            if (endDateElement != null) {
                if (endDateElement.isJsonPrimitive()) {
                    String isoTime = endDateElement.getAsString();
                    // Joda's DateTime(Object) constructor parses the string as an ISO-8601
                    // date-time; a malformed value throws and ends the parse.
                    promotion.endDate = new DateTime(isoTime);
                }
            }

            promotion.banner = Banner.fromJson(promoObject.get("banner"));
            promotion.coach = Coach.fromJson(promoObject.get("coach"));
            promotion.modal = Modal.fromJson(promoObject.get("modal"));
            // Terms come from a "terms" object, or else from a "termsURL" string.
            promotion.terms = Text.termsFromJson(promoObject);

            // code and recipeImageURL are only read when present and isJsonPrimitive() holds.
            JsonElement promotionCodeElement = promoObject.get("code");
            if (promotionCodeElement != null && promotionCodeElement.isJsonPrimitive()) {
                promotion.code = promotionCodeElement.getAsString();
            }

            JsonElement recipeImageURLElement = promoObject.get("recipeImageURL");
            if (recipeImageURLElement != null && recipeImageURLElement.isJsonPrimitive()) {
                promotion.recipeImageURL = recipeImageURLElement.getAsString();
            }

            return promotion;
        }
    }

    //Getters

    public Banner getBanner() {
        return banner;
    }

    public Coach getCoach() {
        return coach;
    }

    public String getCode() {
        return code;
    }

    /**
     * Applies fixedDiscount if set, otherwise percentageDiscount, and floors the result at zero.
     * Example: total 20 with fixed 5 gives 15; total 20 with 25 percent gives 20 - 20*25/100 = 15;
     * total 4 with fixed 5 gives -1, returned as zero. With neither discount the total comes back
     * unchanged.
     */
    public BigDecimal getDiscountPrice(BigDecimal totalPrice) {

        if (fixedDiscount != null) {
            totalPrice = totalPrice.subtract(fixedDiscount);
        } else if (percentageDiscount != null) {
            // Division by 100 always has a terminating decimal result, so divide needs no rounding
            // mode and keeps the exact value, e.g. 19.99 at 15 percent becomes 16.9915.
            totalPrice = totalPrice.subtract(totalPrice.multiply(percentageDiscount).divide(new BigDecimal(100)));
        }

        if (totalPrice.signum() <= 0) return BigDecimal.ZERO;
        return totalPrice;
    }

    public BigDecimal getDiscountedPrice() {
        return discountedPrice;
    }

    public DateTime getEndDate() {
        return endDate;
    }

    public BigDecimal getFixedDiscount() {
        return fixedDiscount;
    }

    public String getFormattedDiscountPrice(BigDecimal oldPrice) {
        BigDecimal newPrice = getDiscountPrice(oldPrice);
        // Zero means the discount covers the whole price, shown as "Free".
        if (newPrice.signum() == 0) return "Free";
        // Otherwise rounds half-even to two places, so 16.9915 shows as £16.99 and 12.345 as
        // £12.34.
        return String.format("£%s", newPrice.setScale(2, RoundingMode.HALF_EVEN).toPlainString());
    }

    public UUID getId() {
        return id;
    }

    public Modal getModal() {
        return modal;
    }

    public String getName() {
        return name;
    }

    public BigDecimal getPercentageDiscount() {
        return percentageDiscount;
    }

    public String getRecipeImageURL() {
        return recipeImageURL;
    }

    public Text getTerms() {
        return terms;
    }

    //Setters

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    public void setCoach(Coach coach) {
        this.coach = coach;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDiscountedPrice(BigDecimal discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    public void setFixedDiscount(BigDecimal fixedDiscount) {
        this.fixedDiscount = fixedDiscount;
    }

    public void setModal(Modal modal) {
        this.modal = modal;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPercentageDiscount(BigDecimal percentageDiscount) {
        this.percentageDiscount = percentageDiscount;
    }

    public void setRecipeImageURL(String recipeImageURL) {
        this.recipeImageURL = recipeImageURL;
    }

    public void setTerms(Text terms) {
        this.terms = terms;
    }

    //Public Methods

    public String shortNameString() {
        // A fixed discount wins, as in getDiscountPrice; it is printed through
        // BigDecimal.toString, so its scale shows through, e.g. 5.00 gives "£5.00 Off".
        if (fixedDiscount != null) {
            return "£".concat(fixedDiscount.toString()).concat(" Off");
        } else if (percentageDiscount != null) {
            // Percentages are truncated to a whole number, so 12.9 gives "12% Off"; with neither
            // discount the method returns null.
            return percentageDiscount.setScale(0, BigDecimal.ROUND_DOWN).toString().concat("% Off");
        }
        return null;
    }
}
