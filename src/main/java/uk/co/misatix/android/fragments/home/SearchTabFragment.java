package uk.co.misatix.android.fragments.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import uk.co.misatix.android.R;
import uk.co.misatix.android.fragments.BaseFragment;

/**
 * The home screen's Search tab. HomeActivity creates it once and shows it again on every return
 * to the tab.
 */
public final class SearchTabFragment
  extends BaseFragment
{
  public static final Companion Companion = new Companion(null);

  public SearchTabFragment() {}

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    return inflater.inflate(R.layout.fragment_search_tab, container, false);
  }

  public static final class Companion
  {
    private Companion() {}

    public Companion(DefaultConstructorMarker marker)
    {
      this();
    }

    public final SearchTabFragment newInstance()
    {
      return new SearchTabFragment();
    }
  }
}
