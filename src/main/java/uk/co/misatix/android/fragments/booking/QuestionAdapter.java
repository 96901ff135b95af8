/*
 * Shows a list of booking questions, each as a row whose kind is picked from the question's type
 * string. getItemViewType looks the string up in QuestionType and returns that constant's ordinal;
 * onCreateViewHolder turns the ordinal back into the constant and lets it build the matching view
 * holder; and onBindViewHolder hands the question to holders that are QuestionViewHolders. The
 * listener and the red-dot flag reach holders only when they are created, so they should be set
 * before the list is first laid out. setData replaces the whole list and refreshes every row.
 */
package uk.co.misatix.android.fragments.booking;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import uk.co.misatix.android.fragments.booking.viewholder.BookingAddressViewHolder;
import uk.co.misatix.android.fragments.booking.viewholder.BookingBooleanViewHolder;
import uk.co.misatix.android.fragments.booking.viewholder.BookingCheckboxViewHolder;
import uk.co.misatix.android.fragments.booking.viewholder.BookingDOBViewHolder;
import uk.co.misatix.android.fragments.booking.viewholder.BookingDateViewHolder;
import uk.co.misatix.android.fragments.booking.viewholder.BookingListViewHolder;
import uk.co.misatix.android.fragments.booking.viewholder.BookingNoteViewHolder;
import uk.co.misatix.android.fragments.booking.viewholder.BookingTextViewHolder;
import uk.co.misatix.android.fragments.booking.viewholder.QuestionListener;
import uk.co.misatix.android.fragments.booking.viewholder.QuestionViewHolder;
import uk.co.misatix.android.models.booking.BookingQuestion;

public final class QuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until setData is called; every reader treats null as an empty list.
     */
    private List<? extends BookingQuestion> data;
    private boolean showRedDots;
    private QuestionListener questionListener;

    /**
     * Returns the list last given to setData, typed as List<BookingQuestion>, or null before any
     * data was set.
     */
    public final List<BookingQuestion> getData() {
        return (List<BookingQuestion>) data;
    }

    @Override
    public int getItemCount() {
        List<? extends BookingQuestion> data = this.data;
        return data != null ? data.size() : 0;
    }

    /**
     * Type strings map to constants by exact match; an unknown, empty or null type falls back to
     * ordinal 0, which is TEXT. For example "date-age" gives DOB with ordinal 5, while "Date" with
     * a capital gives TEXT.
     */
    @Override
    public int getItemViewType(int position) {
        List<? extends BookingQuestion> data = this.data;
        BookingQuestion question = data != null ? data.get(position) : null;
        QuestionType.Companion companion = QuestionType.Companion;
        String str;
        if (question != null) {
            str = question.getType();
            // A null type becomes "" because fromString rejects null, and "" matches no constant.
            if (str == null) {
                str = "";
            }
        } else {
            str = "";
        }

        QuestionType questionType = companion.fromString(str);
        return questionType != null ? questionType.ordinal() : 0;
    }

    /**
     * The view type is an ordinal from getItemViewType and indexes values() directly, so
     * reordering the constants changes the numbers but keeps both sides consistent.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return QuestionType.values()[viewType].createViewHolder(parent, questionListener, showRedDots);
    }

    /**
     * Holders that are not QuestionViewHolders are created but never bound; with a null list, a
     * question holder is bound to null.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        QuestionViewHolder questionViewHolder =
                viewHolder instanceof QuestionViewHolder ? (QuestionViewHolder) viewHolder : null;
        if (questionViewHolder != null) {
            List<? extends BookingQuestion> data = this.data;
            questionViewHolder.bind(data != null ? data.get(position) : null);
        }
    }

    public QuestionAdapter()
     {}

    /**
     * The list is kept by reference, and notifyDataSetChanged redraws every row rather than only
     * the changed ones.
     */
    public final void setData(List<? extends BookingQuestion> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public final boolean getShowRedDots()
     {  return showRedDots; }

    public final QuestionListener getQuestionListener()
     {  return questionListener; }

    /**
     * Only holders created after this call receive the new listener, because it is passed at
     * creation and this setter triggers no refresh.
     */
    public final void setQuestionListener(QuestionListener questionListener) {
        this.questionListener = questionListener;
    }

    /**
     * As with the listener, only holders created afterwards see the new flag, since no refresh is
     * triggered here.
     */
    public final void setShowRedDots(boolean newShowRedDots) {
        this.showRedDots = newShowRedDots;
    }

    /**
     * Each constant pairs a type string with the view holder it builds; TEXT, NUMBER and
     * PHONE_NUMBER all build the same text holder, and CONFIRMATION builds the checkbox holder.
     */
    public enum QuestionType {
        TEXT("text", null) {
            @Override
            public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, QuestionListener questionListener, boolean showRedDots) {
                Intrinsics.checkNotNullParameter(parent, "parent");
                return BookingTextViewHolder.Companion.newInstance(parent, questionListener, showRedDots);
            }
        },
        TEXTAREA("textarea", null) {
            @Override
            public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, QuestionListener questionListener, boolean showRedDots) {
                Intrinsics.checkNotNullParameter(parent, "parent");
                return BookingNoteViewHolder.Companion.newInstance(parent, questionListener, showRedDots);
            }
        },
        NUMBER("number", null) {
            @Override
            public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, QuestionListener questionListener, boolean showRedDots) {
                Intrinsics.checkNotNullParameter(parent, "parent");
                return BookingTextViewHolder.Companion.newInstance(parent, questionListener, showRedDots);
            }
        },
        PHONE_NUMBER("phoneNumber", null) {
            @Override
            public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, QuestionListener questionListener, boolean showRedDots) {
                Intrinsics.checkNotNullParameter(parent, "parent");
                return BookingTextViewHolder.Companion.newInstance(parent, questionListener, showRedDots);
            }
        },
        DATE("date", null) {
            @Override
            public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, QuestionListener questionListener, boolean showRedDots) {
                Intrinsics.checkNotNullParameter(parent, "parent");
                return BookingDateViewHolder.Companion.newInstance(parent, questionListener, showRedDots);
            }
        },
        DOB("date-age", null) {
            @Override
            public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, QuestionListener questionListener, boolean showRedDots) {
                Intrinsics.checkNotNullParameter(parent, "parent");
                return BookingDOBViewHolder.Companion.newInstance(parent, questionListener, showRedDots);
            }
        },
        LIST("list", null) {
            @Override
            public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, QuestionListener questionListener, boolean showRedDots) {
                Intrinsics.checkNotNullParameter(parent, "parent");
                return BookingListViewHolder.Companion.newInstance(parent, questionListener, showRedDots);
            }
        },
        BOOLEAN("boolean", null) {
            @Override
            public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, QuestionListener questionListener, boolean showRedDots) {
                Intrinsics.checkNotNullParameter(parent, "parent");
                return BookingBooleanViewHolder.Companion.newInstance(parent, questionListener, showRedDots);
            }
        },
        ADDRESS("address", null) {
            @Override
            public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, QuestionListener questionListener, boolean showRedDots) {
                Intrinsics.checkNotNullParameter(parent, "parent");
                return BookingAddressViewHolder.Companion.newInstance(parent, questionListener, showRedDots);
            }
        },
        CONFIRMATION("confirmation", null) {
            @Override
            public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, QuestionListener questionListener, boolean showRedDots) {
                Intrinsics.checkNotNullParameter(parent, "parent");
                return BookingCheckboxViewHolder.Companion.newInstance(parent, questionListener, showRedDots);
            }
        };

        /**
         * Single shared instance exposing fromString, the only lookup from a type string to a
         * constant.
         */
        public static final Companion Companion = new Companion(null);
        /**
         * Filled once by the static block below; the keys are the constants' type strings, and
         * since all ten are distinct, no constant overwrites another.
         */
        private static final Map<String, QuestionType> map;
        private final String type;

        public final String getType()
         {  return type; }

        public abstract RecyclerView.ViewHolder createViewHolder(ViewGroup parent, QuestionListener questionListener, boolean showRedDots);

        QuestionType(String type) {
            this.type = type;
        }

        /**
         * The marker is ignored and the call forwards to the one-argument constructor; each
         * constant passes null for it.
         */
        QuestionType(String type, DefaultConstructorMarker marker) {
            this(type);
        }

        // Index the constants by their type string
        static  {
            QuestionType[] types = values();
            // The capacity comes from mapCapacity and is raised to at least 16, which leaves room
            // for the ten constants without resizing; LinkedHashMap keeps declaration order.
            Map<String, QuestionType> typeMap = new LinkedHashMap<>(RangesKt.coerceAtLeast(MapsKt.mapCapacity(types.length), 16));

            for (QuestionType element : types) {
                typeMap.put(element.type, element);
            }

            map = typeMap;
        }

        public static final class Companion {

            /**
             * Returns null for any string that is not an exact key, and getItemViewType turns that
             * null into TEXT.
             */
            public final QuestionType fromString(String type) {
                Intrinsics.checkNotNullParameter(type, "type");
                return (QuestionType)map.get(type);
            }
            private Companion() {
            }

            /**
             * The marker is ignored; this constructor only creates the single Companion above.
             */
            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }
    }
}
