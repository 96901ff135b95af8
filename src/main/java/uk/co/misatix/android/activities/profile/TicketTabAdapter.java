package uk.co.misatix.android.activities.profile;

import android.support.v4.app.I;
import android.support.v4.app.o;
import android.support.v4.app.v;

import f.e.b.j_2;

import java.util.ArrayList;

/**
 * Each tab has a fragment and a title held at the same index in two parallel lists.
 */
public final class TicketTabAdapter extends I {
    private final ArrayList<o> fragmentList = new ArrayList<>();
    private final ArrayList<String> fragmentTitleList = new ArrayList<>();

    @Override
    public int getCount() {
        return this.fragmentList.size();
    }

    @Override
    public o getItem(int position) {
        o fragment = this.fragmentList.get(position);
        j_2.a((Object) fragment, "fragmentList[position]");
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.fragmentTitleList.get(position);
    }

    public TicketTabAdapter(v fragmentManager) {
        super(fragmentManager);
        j_2.b(fragmentManager, "fragmentManager");
    }

    /**
     * Appending to both lists together keeps each title aligned with its fragment.
     */
    public final void addFragment(o fragment, String title) {
        j_2.b(fragment, "fragment");
        j_2.b(title, "title");
        this.fragmentList.add(fragment);
        this.fragmentTitleList.add(title);
    }
}
