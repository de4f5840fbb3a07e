/*
 * Builds the event tab from fragment_home_event and turns taps into screen launches. ENTRY_IDS and
 * ENTRY_SCREENS are parallel arrays. onCreateView sets this fragment as the click listener on
 * every id, and onClick finds the tapped id's index and starts the screen at that same index.
 */
package cn.com.welbezo.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.welbezo.R;
import cn.com.welbezo.ui.BaseFragment;
import cn.com.welbezo.ui.event.EventActivity;
import cn.com.welbezo.ui.event.NearByActivity;
import cn.com.welbezo.ui.event.NewsActivity;
import cn.com.welbezo.ui.event.feed.FeedsActivity;
import cn.com.welbezo.ui.event.group.GroupActivity;

/**
 * Tab 2: entries to news, people nearby, feeds, groups and the event page.
 */
public class EventFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Position i must match position i of ENTRY_SCREENS; a new entry goes into both arrays at the
     * same index.
     */
    private static final int[] ENTRY_IDS = {R.id.event_news, R.id.event_nearby,
            R.id.event_feeds, R.id.event_groups, R.id.event_page};
    private static final Class<?>[] ENTRY_SCREENS = {NewsActivity.class, NearByActivity.class,
            FeedsActivity.class, GroupActivity.class, EventActivity.class};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_event, container, false);
        for (int id : ENTRY_IDS) {
            // Every id here must exist in the layout, since findViewById on a missing id gives
            // null.
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // Linear scan; e.g. a tap on event_feeds matches i = 2 and starts FeedsActivity.
        for (int i = 0; i < ENTRY_IDS.length; i++) {
            if (v.getId() == ENTRY_IDS[i]) {
                startActivity(new Intent(getActivity(), ENTRY_SCREENS[i]));
            }
        }
    }
}
