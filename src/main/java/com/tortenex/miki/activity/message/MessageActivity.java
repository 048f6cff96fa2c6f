/*
 * Hosts a tabbed pager of two fixed pages plus a feedback page that appears only once replies are
 * loaded. The start page comes from the intent extra or, after recreation, from saved state, under
 * the same key. initViews builds the adapter and selects that page unless it is 2. loadData
 * requests the current user's feedback replies, and FeedbackSubscriber adds page 2 and selects it
 * if it was asked for. The subscription field is shared with that subscriber, which nulls it when
 * the request ends, and onDestroy unsubscribes whatever is still stored there.
 */
package com.tortenex.miki.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortenex.miki.R;
import com.tortenex.miki.activity.common.CommonToolbarActivity;
import com.tortenex.miki.api.MikiRepository;
import com.tortenex.miki.app.UserSession;
import com.torlavio.androidlib.util.RxUtils;

import rx.Subscription;

/**
 * Message page activity to display user messages.
 */
public final class MessageActivity extends CommonToolbarActivity {

    public static Intent createIntent(Context context) {
        return createIntentAtPosition(context, 0);
    }

    /**
     * position is a pager index. Pages 0 and 1 always exist, and page 2 exists only after feedback
     * replies arrive.
     */
    public static Intent createIntentAtPosition(Context context, int position) {
        Intent intent = new Intent(context, MessageActivity.class);
        intent.putExtra("position.extra", position);

        return intent;
    }

    @BindView(R.id.d8)
    TabLayout mTabLayout;

    @BindView(R.id.cq)
    ViewPager mViewPager;

    MessagePagerAdapter pagerAdapter;

    /**
     * Requested start page. initViews reads it, and FeedbackSubscriber reads it again later when
     * page 2 appears.
     */
    int position;

    /**
     * Written here and nulled by FeedbackSubscriber when the request completes or fails.
     */
    Subscription subscription;

    @Override
    protected void initFields(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            position = getIntent().getIntExtra("position.extra", 0);
        } else {
            position = savedInstanceState.getInt("position.extra", 0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the page actually shown, not the one requested. For example, if page 2 was
        // requested but replies have not arrived, page 0 is shown and 0 is saved.
        outState.putInt("position.extra", mViewPager.getCurrentItem());
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);

        pagerAdapter = new MessagePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // A limit of 3 covers every page the adapter can have, so swiping never destroys a page.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setupWithViewPager(mViewPager);
        // The feedback tab only exists once replies are loaded, so it is selected later.
        if (position != 2) {
            mViewPager.setCurrentItem(position);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.a8;
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        subscription = MikiRepository.getInstance(this)
                .getFeedbackReplies(UserSession.getUser().getUid())
                .subscribe(new FeedbackSubscriber(this));
    }

    @Override
    protected void onDestroy() {
        RxUtils.unsubscribe(subscription);
        // Cleared after unsubscribing so the field no longer refers to the ended subscription.
        subscription = null;
        super.onDestroy();
    }

}
