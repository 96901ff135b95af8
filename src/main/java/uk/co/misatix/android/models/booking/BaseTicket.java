/*
 * Abstract ticket model whose list of Pricing entries drives every derived answer: the selected
 * total, whether anything is selected, sibling and child consistency, and the number of children.
 * Each of those computations reads the pricing list directly. Each throws a NullPointerException
 * through the Kotlin runtime helpers when the list, or a quantity it needs, is null, so setPricing
 * must run before them. updatePricing swaps in an edited Pricing by id, changing the same list in
 * place, so anyone holding that list sees the change.
 */
package uk.co.misatix.android.models.booking;

import android.os.Build;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.math.BigDecimal;
import java.util.List;
import java.util.UUID;

import org.joda.time.DateTime;

public abstract class BaseTicket {
    private UUID allocationID;
    private DateTime date;
    private String firstSession;
    private String notes;
    private List<Pricing> pricing;
    private Integer remainingSessions;
    private int remainingTickets;
    private String subtitle;
    private String title;

    /**
     * Compares the computed total with exactly 0.0, so this is also true when nothing is selected
     * at all.
     */
    public final boolean allSelectedPricePointsAreFree() {
        return getTotalPriceOfSelectedTickets() == 0.0d;
    }

    public final UUID getAllocationID() {
        return this.allocationID;
    }

    /**
     * A null date falls back to the current time, read afresh on each call, so two calls on an
     * undated ticket can return different instants.
     */
    public final DateTime getDate() {
        return this.date != null ? this.date : DateTime.now();
    }

    public final String getFirstSession() {
        return this.firstSession;
    }

    public final String getNotes() {
        return this.notes;
    }

    public final List<Pricing> getPricing() {
        return this.pricing;
    }

    public final Integer getRemainingSessions() {
        return this.remainingSessions;
    }

    public final int getRemainingTickets() {
        return this.remainingTickets;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * Sums price times selected quantity over every pricing entry; entries below 1 add nothing.
     * Example: price "2.50" with quantity 3 and price "4" with quantity 0 gives 7.5.
     */
    public final double getTotalPriceOfSelectedTickets() {
        double total = 0.0d;
        List<Pricing> list = this.pricing;
        if (list == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        for (Pricing p : list) {
            Integer num = p.getSelectedQuantity();
            if (num != null) {
                int count = num.intValue();
                if (count >= 1) {
                    // The price string is parsed as a double, so a non-numeric price throws
                    // NumberFormatException. BigDecimal does the multiply, but each product is
                    // turned back into a double before it is added.
                    BigDecimal val = BigDecimal.valueOf(Double.parseDouble(p.getPrice()));
                    Intrinsics.checkNotNullExpressionValue(val, "BigDecimal.valueOf(p.price.toDouble())");
                    total += val.multiply(new BigDecimal(count)).doubleValue();
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        return total;
    }

    /**
     * Adds up all selected quantities, negative values included, and reports whether the sum is
     * positive. A null quantity throws even after earlier entries have been counted.
     */
    public final boolean hasSelectedTickets() {
        int total = 0;
        List<Pricing> list = this.pricing;
        if (list == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        for (Pricing p : list) {
            Integer num = p.getSelectedQuantity();
            if (num != null) {
                total += num.intValue();
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        return total > 0;
    }

    /**
     * True only when some entry labelled sibling (case ignored) has a selected quantity above zero
     * while some entry labelled child has a quantity of exactly zero. A child entry with a null
     * quantity does not count.
     */
    public final boolean hasSiblingIssue() {
        boolean atLeastOne = false;
        List<Pricing> list = this.pricing;
        if (list == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        for (Pricing priced : list) {
            // For entries labelled sibling, intValue is called before any null check, so a null
            // quantity there throws.
            if (StringsKt.equals(priced.getLabel(), "sibling", true) && Intrinsics.compare(priced.getSelectedQuantity().intValue(), 0) > 0) {
                atLeastOne = true;
            }
        }
        if (atLeastOne) {
            List<Pricing> list2 = this.pricing;
            if (list2 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // The second pass returns on the first child entry found at zero.
            for (Pricing priced2 : list2) {
                if (StringsKt.equals(priced2.getLabel(), "child", true)) {
                    Integer selectedQuantity = priced2.getSelectedQuantity();
                    if (selectedQuantity != null && selectedQuantity.intValue() == 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Totals the selected child quantity across all pricing entries. Java streams need API level
     * 24, so older devices take the loop below, which gives the same sum and fails on the same
     * nulls.
     */
    public final int numberOfChildren() {
        if (Build.VERSION.SDK_INT >= 24) {
            List<Pricing> list = this.pricing;
            if (list == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // The reduce starts from 0, so an empty list yields 0. The result comes back as an
            // Object and is unboxed through Number.
            Object reduce = list.stream().map(pricing -> {
                Intrinsics.checkNotNullExpressionValue(pricing, "it");
                return pricing.getSelectedChildQuantity();
            }).reduce(0, (total, quantity) -> {
                if (total != null) {
                    int intValue = total.intValue();
                    if (quantity != null) {
                        Intrinsics.checkNotNullExpressionValue(quantity, "quantity!!");
                        return Integer.valueOf(intValue + quantity.intValue());
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.throwNpe();
                throw null;
            });
            Intrinsics.checkNotNullExpressionValue(reduce, "pricing!!.stream()\n     …ingTotal!! + quantity!! }");
            return ((Number) reduce).intValue();
        }
        int total4 = 0;
        List<Pricing> list2 = this.pricing;
        if (list2 != null) {
            for (Pricing pricing2 : list2) {
                Integer selectedChildQuantity = pricing2.getSelectedChildQuantity();
                if (selectedChildQuantity != null) {
                    total4 += selectedChildQuantity.intValue();
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
            return total4;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public final void setAllocationID(UUID allocationID) {
        this.allocationID = allocationID;
    }

    public final void setDate(DateTime date) {
        this.date = date;
    }

    public final void setFirstSession(String firstSession) {
        this.firstSession = firstSession;
    }

    public final void setNotes(String notes) {
        this.notes = notes;
    }

    public final void setPricing(List<Pricing> pricing) {
        this.pricing = pricing;
    }

    public final void setRemainingSessions(Integer remainingSessions) {
        this.remainingSessions = remainingSessions;
    }

    public final void setRemainingTickets(int remainingTickets) {
        this.remainingTickets = remainingTickets;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    /**
     * Replaces, in place, each entry whose id equals the given one. When both ids are null the
     * entry is also replaced, while a null local id never matches a non-null one. The loop does
     * not stop at the first match, so every entry with a duplicate id is replaced. A null pricing
     * list leaves nothing to do.
     */
    public final void updatePricing(Pricing priceToUpdate) {
        Intrinsics.checkNotNullParameter(priceToUpdate, "priceToUpdate");
        List<Pricing> priceList = this.pricing;
        if (priceList != null) {
            int len = priceList.size();
            for (int i = 0; i < len; i++) {
                UUID local = priceList.get(i).getId();
                UUID remote = priceToUpdate.getId();
                if ((local != null || remote != null) && (local == null || !Intrinsics.areEqual(local, remote))) {
                    continue;
                }
                priceList.set(i, priceToUpdate);
            }
        }
    }
}
