package com.stripe.android.model;

import java.util.Calendar;

/**
 * Stands in for com.stripe.android.model.Card (Stripe Android SDK): card details as entered, with
 * the brand worked out from the number and the usual checks (Luhn number, expiry not past, CVC
 * length).
 */
public class Card {

    public static final String AMERICAN_EXPRESS = "American Express";
    public static final String DISCOVER = "Discover";
    public static final String JCB = "JCB";
    public static final String DINERS_CLUB = "Diners Club";
    public static final String VISA = "Visa";
    public static final String MASTERCARD = "MasterCard";
    public static final String UNKNOWN = "Unknown";

    private final String number;
    private final Integer expMonth;
    private final Integer expYear;
    private final String cvc;
    private String name;

    public Card(String number, Integer expMonth, Integer expYear, String cvc) {
        this.number = number == null ? null : number.replaceAll("[\\s-]", "");
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.cvc = cvc == null ? null : cvc.trim();
    }

    public String getNumber() {
        return number;
    }

    public Integer getExpMonth() {
        return expMonth;
    }

    public Integer getExpYear() {
        return expYear;
    }

    public String getCVC() {
        return cvc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLast4() {
        if (number == null || number.length() < 4) {
            return null;
        }
        return number.substring(number.length() - 4);
    }

    public String getBrand() {
        if (number == null || number.isEmpty()) {
            return UNKNOWN;
        }
        if (number.startsWith("34") || number.startsWith("37")) {
            return AMERICAN_EXPRESS;
        }
        if (number.startsWith("60") || number.startsWith("64") || number.startsWith("65")) {
            return DISCOVER;
        }
        if (number.startsWith("35")) {
            return JCB;
        }
        if (number.startsWith("300") || number.startsWith("301") || number.startsWith("302")
                || number.startsWith("303") || number.startsWith("304") || number.startsWith("305")
                || number.startsWith("309") || number.startsWith("36") || number.startsWith("38")
                || number.startsWith("39")) {
            return DINERS_CLUB;
        }
        if (number.startsWith("4")) {
            return VISA;
        }
        // Any number starting with 2 or 5 counts as MasterCard here, while the Stripe SDK accepts
        // only narrower MasterCard prefixes in those ranges.
        if (number.startsWith("2") || number.startsWith("5")) {
            return MASTERCARD;
        }
        return UNKNOWN;
    }

    /**
     * Always requires a valid CVC, whereas the Stripe SDK's validateCard checks only the number
     * and expiry when the CVC is null.
     */
    public boolean validateCard() {
        return validateNumber() && validateExpiryDate() && validateCVC();
    }

    public boolean validateNumber() {
        if (number == null || !number.matches("\\d+")) {
            return false;
        }
        int expectedLength = AMERICAN_EXPRESS.equals(getBrand()) ? 15
                : DINERS_CLUB.equals(getBrand()) ? 14 : 16;
        if (number.length() != expectedLength) {
            return false;
        }
        int sum = 0;
        boolean doubled = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            int digit = number.charAt(i) - '0';
            if (doubled) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }

    private boolean validateExpiryDate() {
        if (expMonth == null || expMonth < 1 || expMonth > 12 || expYear == null) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int year = expYear < 100 ? 2000 + expYear : expYear;
        int thisYear = now.get(Calendar.YEAR);
        return year > thisYear || (year == thisYear && expMonth >= now.get(Calendar.MONTH) + 1);
    }

    private boolean validateCVC() {
        if (cvc == null || !cvc.matches("\\d+")) {
            return false;
        }
        return AMERICAN_EXPRESS.equals(getBrand()) ? cvc.length() == 3 || cvc.length() == 4 : cvc.length() == 3;
    }
}
