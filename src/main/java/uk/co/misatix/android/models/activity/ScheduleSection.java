/*
 * Forms the top level of an activity's schedule as a titled and subtitled list of blocks.
 * Activity.schedule holds a list of these, and each block holds groups, sessions and prices.
 */
package uk.co.misatix.android.models.activity;

import java.io.Serializable;
import java.util.List;

public class ScheduleSection implements Serializable{
    private List<ScheduleBlock> blocks;
    private String subtitle;
    private String title;

    public List<ScheduleBlock> getBlocks() {
        return blocks;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setBlocks(List<ScheduleBlock> blocks) {
        this.blocks = blocks;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
