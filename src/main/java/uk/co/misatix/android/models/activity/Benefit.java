package uk.co.misatix.android.models.activity;

import java.io.Serializable;

import uk.co.misatix.android.util.Matcher;

public class Benefit implements Serializable {
    private String name;
    private String imageURL;

    public Benefit(String name, String imageURL) {
        this.name = name;
        this.imageURL = imageURL;
    }

    /**
     * Assumes a four-character extension such as .png. An imageURL that fails Matcher.URL gives an
     * empty base, so the callers return the suffix alone.
     */
    private String removeURLExtension() {
        if (!Matcher.URL.isValid(this.imageURL)) return "";
        return this.imageURL.substring(0, this.imageURL.length() - 4);
    }

    public String get2X() {
        return this.removeURLExtension() + "@2x.png";
    }

    public String get3X() {
        return this.removeURLExtension() + "@3x.png";
    }

    public String getImageURL(float pixelDensity) {
        if (pixelDensity >= 3) return this.get3X();
        if (pixelDensity >= 2) return this.get2X();
        return this.imageURL;
    }

    public String getName() {
        return name;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setName(String name) {
        this.name = name;
    }
}
