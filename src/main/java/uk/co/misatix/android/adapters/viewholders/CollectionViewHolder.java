/*
 * Renders one CollectionCard as a list row in one of four ways: a carousel pager, a two-column
 * grid, a single-column list, or a list split into titled groups. setupView fills the header,
 * intro and "see all" link, then picks a layout from the card's display value, or uses groups when
 * there are no direct cards. Both containers are made visible first, and each layout method then
 * hides the one it does not use. Cards are tagged with the collection name, and every tap goes to
 * the OnCollectionActionListener as card, index and collection.
 */
package uk.co.misatix.android.adapters.viewholders;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import uk.co.misatix.android.R;
import uk.co.misatix.android.adapters.SmallCardViewPagerAdapter;
import uk.co.misatix.android.adapters.listeners.OnCollectionActionListener;
import uk.co.misatix.android.components.CategoryCardView;
import uk.co.misatix.android.components.lists.ActivityCardView;
import uk.co.misatix.android.components.lists.GroupHeaderView;
import uk.co.misatix.android.components.lists.LargePlaylistView;
import uk.co.misatix.android.components.lists.OrganiserCardView;
import uk.co.misatix.android.components.lists.RowCardView;
import uk.co.misatix.android.components.lists.TicketCardView;
import uk.co.misatix.android.components.misc.WrapHeightViewPager;
import uk.co.misatix.android.models.cards.ActivityCard;
import uk.co.misatix.android.models.cards.BaseCard;
import uk.co.misatix.android.models.cards.CollectionCard;
import uk.co.misatix.android.models.cards.GroupCard;
import uk.co.misatix.android.models.cards.OrganiserCard;
import uk.co.misatix.android.models.cards.PlaylistCard;
import uk.co.misatix.android.models.cards.RowCard;
import uk.co.misatix.android.models.cards.TicketCard;
import uk.co.misatix.android.util.Screen;

public class CollectionViewHolder extends BaseViewHolder {

    @BindView(R.id.text_view_title)
    TextView titleTextView;
    @BindView(R.id.textview_collection_intro)
    TextView introTV;
    @BindView(R.id.view_pager)
    WrapHeightViewPager viewPager;
    @BindView(R.id.view_grid_layout)
    GridLayout gridLayout;
    @BindView(R.id.content_container)
    ConstraintLayout contentContainer;
    @BindView(R.id.text_view_all)
    TextView textViewAll;
    @BindView(R.id.layout_header_container)
    ConstraintLayout layoutHeaderContainer;

    /**
     * Set only by inflate; read by every card tap, by the "see all" link and by the carousel
     * adapter.
     */
    private OnCollectionActionListener onCollectionActionListener;

    /**
     * Private, so inflate is the way callers create a holder with its listener attached.
     */
    private CollectionViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Inflates vh_collection into the parent and stores the listener before any view is set up.
     */
    public static CollectionViewHolder inflate(ViewGroup parent, OnCollectionActionListener onCollectionActionListener) {
        CollectionViewHolder holder = new CollectionViewHolder(BaseViewHolder.getContentView(R.layout.vh_collection, parent));
        holder.onCollectionActionListener = onCollectionActionListener;

        return holder;
    }

    /**
     * Both containers are shown first because a reused holder may still have one hidden from an
     * earlier collection.
     */
    public void setupView(CollectionCard collectionCard) {
        gridLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);

        // Only a null name hides the header; an empty name still shows it.
        if(collectionCard.getName() != null) {
            titleTextView.setText(collectionCard.getName());
            layoutHeaderContainer.setVisibility(View.VISIBLE);
        } else {
            layoutHeaderContainer.setVisibility(View.GONE);
        }

        if(collectionCard.getIntro() != null) {
            introTV.setVisibility(View.VISIBLE);
            introTV.setText(collectionCard.getIntro());
        } else {
            introTV.setVisibility(View.GONE);
        }

        List<Object> cards = collectionCard.getCards();

        if(collectionCard.getDestinationURL() == null) {
            textViewAll.setVisibility(View.GONE);
        } else {
            textViewAll.setVisibility(View.VISIBLE);
            // The tap passes the fixed label "Link" along with the collection to onOpenAll.
            textViewAll.setOnClickListener(view -> this.onCollectionActionListener.onOpenAll(collectionCard, "Link"));
        }

        // Direct cards take priority; groups are drawn only when the card list is null or empty.
        if (cards != null && !cards.isEmpty()) {

            for (Object object : cards) {
                // Nested collections are skipped, so only leaf cards record this collection's name
                // as their parent title.
                if (object instanceof BaseCard && !(object instanceof CollectionCard)) {
                    BaseCard baseCard = (BaseCard) object;
                    baseCard.setParentCollectionTitle(collectionCard.getName());
                }
            }

            // getDisplay must be non-null here; matching ignores case, and an unknown value sets
            // up no new content.
            if (collectionCard.getDisplay().equalsIgnoreCase("carousel")) {
                setUpCarousel(collectionCard, cards);
            } else if (collectionCard.getDisplay().equalsIgnoreCase("grid")) {
                setUpGrid(collectionCard, cards);
            } else if (collectionCard.getDisplay().equalsIgnoreCase("list")) {
                setUpList(collectionCard, cards);
            }

        } else if(collectionCard.getGroups() != null && !collectionCard.getGroups().isEmpty()) {
            setUpGroup(collectionCard, collectionCard.getGroups());
        }
    }

    /**
     * Stacks every group in one column, with a header above the cards of each group that has a
     * non-null card list.
     */
    private void setUpGroup(CollectionCard collectionCard, List<GroupCard> groups) {
        viewPager.setVisibility(View.GONE);

        gridLayout.removeAllViews();
        gridLayout.setColumnCount(1);
        gridLayout.setPadding(0, 0, 0 ,0);

        // Groups with a null card list are skipped without using up this flag, so it is true only
        // for the first header actually drawn.
        boolean firstHeader = true;
        for(GroupCard groupCard : groups) {
            List<Object> groupCards = groupCard.getCards();

            if(groupCards != null) {
                GroupHeaderView headerView = new GroupHeaderView(context);
                headerView.setupView(groupCard.getName(), firstHeader);
                headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                gridLayout.addView(headerView);

                // The index passed on tap counts within the group, so with groups A with 2 cards
                // and B with 3, B's cards report 0, 1 and 2.
                for (int i = 0; i < groupCards.size(); i++) {
                    final Object object = groupCards.get(i);

                    if (object instanceof BaseCard && !(object instanceof CollectionCard)) {
                        BaseCard baseCard = (BaseCard) object;
                        baseCard.setParentCollectionTitle(collectionCard.getName());
                    }

                    // Other types, such as OrganiserCard, leave this null and are not drawn here.
                    View view = null;
                    if (object instanceof PlaylistCard) {
                        final int position = i;
                        final PlaylistCard playlistCard = (PlaylistCard) object;
                        view = new LargePlaylistView(context, playlistCard, view1 -> {
                            onCollectionActionListener.onClick(playlistCard, position, collectionCard);
                        });
                    } else if (object instanceof ActivityCard) {
                        final int position = i;
                        final ActivityCard activityCard = (ActivityCard) object;
                        // The large variant is chosen when the type equals "activityLarge"
                        // ignoring case, so getType must not be null.
                        view = new ActivityCardView(context, activityCard.getType().equalsIgnoreCase("activityLarge"), activityCard, "What's On", view1 -> {
                            onCollectionActionListener.onClick(activityCard, position, collectionCard);
                        });
                    } else if (object instanceof RowCard) {
                        final int position = i;
                        final RowCard rowCard = (RowCard) object;
                        // The row is drawn in organiser style when the type is "organiserRow"
                        // ignoring case.
                        view = new RowCardView(context, rowCard, rowCard.getType().equalsIgnoreCase("organiserRow"), view1 -> {
                            onCollectionActionListener.onClick(rowCard, position, collectionCard);
                        });
                    } else  if (object instanceof TicketCard) {
                        final int position = i;
                        final TicketCard ticketCard = (TicketCard) object;
                        view = new TicketCardView(context, ticketCard, view1 -> {
                            onCollectionActionListener.onClick(ticketCard, position, collectionCard);
                        });
                    }

                    if (view != null) {
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        view.setLayoutParams(layoutParams);
                        gridLayout.addView(view);
                    }
                }
                firstHeader = false;
            }
        }
    }

    /**
     * Draws the card types that setUpGroup handles in a single column with no headers.
     */
    private void setUpList(CollectionCard collectionCard, List<Object> objects) {
        viewPager.setVisibility(View.GONE);

        gridLayout.removeAllViews();
        gridLayout.setColumnCount(1);
        gridLayout.setPadding(0, 0, 0 ,0);

        // i counts skipped items too, so if item 0 is an OrganiserCard the first card shown
        // reports index 1.
        for(int i = 0; i< objects.size(); i++) {
            final Object object = objects.get(i);
            View view = null;

            if (object instanceof PlaylistCard) {
                final int position = i;
                final PlaylistCard playlistCard = (PlaylistCard) object;
                view = new LargePlaylistView(context, playlistCard, view1 -> {
                    onCollectionActionListener.onClick(playlistCard, position, collectionCard);
                });
            } else if (object instanceof ActivityCard) {
                final int position = i;
                final ActivityCard activityCard = (ActivityCard) object;
                view = new ActivityCardView(context, activityCard.getType().equalsIgnoreCase("activityLarge"), activityCard, "What's On", view1 -> {
                    onCollectionActionListener.onClick(activityCard, position, collectionCard);
                });
            } else if (object instanceof RowCard) {
                final int position = i;
                final RowCard rowCard = (RowCard) object;
                view = new RowCardView(context, rowCard, rowCard.getType().equalsIgnoreCase("organiserRow"), view1 -> {
                    onCollectionActionListener.onClick(rowCard, position, collectionCard);
                });
            } else  if (object instanceof TicketCard) {
                final int position = i;
                final TicketCard ticketCard = (TicketCard) object;
                view = new TicketCardView(context, ticketCard, view1 -> {
                    onCollectionActionListener.onClick(ticketCard, position, collectionCard);
                });
            }

            if (view != null) {
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(layoutParams);
                gridLayout.addView(view);
            }
        }
    }

    /**
     * Shows the cards in the pager and hides the grid; the caller ensures the list is not empty.
     */
    private void setUpCarousel(CollectionCard collectionCard, List<Object> cards) {
        gridLayout.setVisibility(View.GONE);

        // The list is changed in place: the collection itself is appended as a final "see all"
        // page when it has a destination URL. The last-item check stops a second append if the
        // same list is bound again.
        if (!(cards.get(cards.size() - 1) instanceof CollectionCard) && collectionCard.getDestinationURL() != null)
            cards.add(collectionCard);

        SmallCardViewPagerAdapter adapter = new SmallCardViewPagerAdapter(collectionCard, this.onCollectionActionListener);
        // Old pages are cleared before the new adapter is set.
        viewPager.removeAllViews();
        viewPager.setAdapter(adapter);
    }

    /**
     * Lays out playlist and organiser cards in two equal columns inside 24dp side margins.
     */
    private void setUpGrid(CollectionCard collectionCard, List<Object> cards) {
        viewPager.setVisibility(View.GONE);

        gridLayout.removeAllViews();
        gridLayout.setColumnCount(2);

        // For example, on a 1080 px screen where 24dp is 72 px: fillWidth = 1080 - 144 = 936, and
        // each column card is 468 px wide.
        int screenWidth = Screen.getScreenSize(context).getWidth();
        int cardMargin = Screen.convertDpToPixel(24);
        int fillWidth = screenWidth - (cardMargin * 2);
        int gridCardWidth = fillWidth / 2;

        int padding = Screen.convertDpToPixel(4);

        gridLayout.setPadding(cardMargin,0,cardMargin, 0);
        int totalLargeCards = 0;

        for(int i = 0; i< cards.size(); i++) {
            final Object object = cards.get(i);
            GridLayout.LayoutParams layoutParams;

            View view = null;
            boolean large = false;

            // Only playlists typed "playlistLarge" span both columns; organiser cards are always
            // single width.
            if (object instanceof PlaylistCard) {
                final int index = i;
                final PlaylistCard playlistCard = (PlaylistCard) object;

                view = new CategoryCardView(context, playlistCard, view1 -> {
                    onCollectionActionListener.onClick(playlistCard, index, collectionCard);
                });

                if ("playlistLarge".equalsIgnoreCase(playlistCard.getType())) {
                    large = true;
                    // Each large card shifts the column parity of the small cards that follow it.
                    totalLargeCards = totalLargeCards + 1;
                }
            } else if (object instanceof OrganiserCard) {
                final int index = i;
                final OrganiserCard organiserCard = (OrganiserCard) object;

                view = new OrganiserCardView(context, organiserCard, view1 -> {
                    onCollectionActionListener.onClick(organiserCard, index, collectionCard);
                });
            }

            if (view != null) {
                if(large) {
                    layoutParams = new GridLayout.LayoutParams();
                    layoutParams.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1);
                    layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED,2);
                    layoutParams.width = fillWidth;

                    view.setLayoutParams(new ViewGroup.LayoutParams(gridCardWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                    view.setPadding(0,padding,0,0);
                    gridLayout.addView(view, layoutParams);
                } else {
                    layoutParams = new GridLayout.LayoutParams();
                    layoutParams.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1);
                    layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED,1);

                    view.setLayoutParams(new ViewGroup.LayoutParams(gridCardWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

                    // Parity picks the side. For cards [large, small, small]: the large card sets
                    // totalLargeCards to 1, index 1 gives 2 (even) and index 2 gives 3 (odd).
                    int positionAdjustment = i + totalLargeCards;

                    // Even gets 4dp on the right, odd gets 4dp on the left, so neighbouring cards
                    // have an 8dp gap; both get 8dp top and bottom.
                    if ((positionAdjustment) % 2 == 0) {
                        int start = padding*2;
                        int end = padding;

                        view.setPadding(0,start,end,start);
                    } else {
                        int start = padding;
                        int end = padding*2;

                        view.setPadding(start,end,0,end);
                    }
                    gridLayout.addView(view);
                }
            }
        }
    }
}
