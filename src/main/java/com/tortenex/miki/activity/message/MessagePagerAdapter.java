/*
 * Supplies the message screen's pages: two fixed pages and a third feedback page. count starts at
 * 2 and becomes 3 on the first addFeedbacks call. notifyDataSetChanged then lets the pager, and
 * through it the linked tab layout, pick up the new page.
 */
package com.tortenex.miki.activity.message;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tortenex.miki.entity.net.FeedbackResponse;
import com.tortenex.miki.fragment.message.FeedbackResponseFragment;
import com.tortenex.miki.fragment.message.MessageFragment;
import com.tortenex.miki.fragment.message.RemindFragment;

import java.util.ArrayList;
import java.util.List;

public final class MessagePagerAdapter extends FragmentPagerAdapter {
    /**
     * Collects every list passed to addFeedbacks. The third page's fragment is built from it.
     */
    private final List<FeedbackResponse> feedbacks = new ArrayList<>();

    private int count = 2;

    public MessagePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return RemindFragment.newInstance();
        } else if (position == 1) {
            return MessageFragment.newInstance();
        } else {
            // Any position other than 0 or 1 gets the feedback page. FragmentPagerAdapter calls
            // getItem only when it has no fragment yet for that position.
            return FeedbackResponseFragment.newInstance(feedbacks);
        }
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every position beyond 1 shares the third title.
        return position == 0 ? "提醒" : position == 1 ? "消息" : "叽语";
    }

    public void addFeedbacks(List<FeedbackResponse> feedbacks) {
        // Later calls leave count at 3 and append to the list without removing duplicates.
        count = 3;
        this.feedbacks.addAll(feedbacks);
        notifyDataSetChanged();
    }
}
