/*
 * Holds a page of cards left as untyped objects, plus paging data: count, offset, a state string
 * and total. Subclasses add their own fields on top.
 */
package uk.co.misatix.android.api.responses;

import java.util.List;

/**
 * Response for a paginated list of cards
 */

public class GenericListResponse {

    /**
     * Elements are left untyped, so when Gson decodes them, JSON objects arrive as maps and must
     * be converted by type.
     */
    private List<Object> cards;

    private Pagination pagination;

    public List<Object> getCards() {
        return cards;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public void setCards(List<Object> cards) {
        this.cards = cards;
    }

    public class Pagination {
        int count;

        public int getCount() {
            return count;
        }

        public int getOffset() {
            return offset;
        }

        public String getState() {
            return state;
        }

        public int getTotal() {
            return total;
        }

        int offset;
        String state;
        int total;
    }

}
