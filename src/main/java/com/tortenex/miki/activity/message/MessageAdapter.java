/*
 * Backs a tabbed pager that starts with two pages and grows to three once addResponses supplies
 * feedback responses. The third page is built from those responses.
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

public final class MessageAdapter extends FragmentPagerAdapter {
    private final List<FeedbackResponse> responses;

    public MessageAdapter(FragmentManager fm) {
        super(fm);
        count = 2;
        responses = new ArrayList<>();
    }

    private int count;

    @Override
    public Fragment getItem(int position) {
        // Any position past 1 gets the feedback page, built from the shared responses list.
        return position == 0 ? RemindFragment.newInstance() :
                position == 1 ? MessageFragment.newInstance() :
                        FeedbackResponseFragment.newInstance(responses);
    }

    @Override
    public int getCount() {
        return count;
    }

    public void addResponses(List<FeedbackResponse> responseResult) {
        // Each call appends to responses, but the page count stays at 3 however often it runs.
        // notifyDataSetChanged makes the pager read the new count.
        count = 3;
        responses.addAll(responseResult);
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "提醒" : position == 1 ? "消息" : "叽语";
    }
}
