/*
 * Sets up the main screen: a toolbar with a drawer toggle, a tab bar driven by a view pager of
 * fragments, and a navigation drawer whose header holds a user picture. initViews does all the
 * wiring, and its order matters: the layout is set and the views are bound before any field is
 * used, and the toggle is built before its state is synced. Taps on the user picture pass through
 * one shared PublishSubject, whose single throttled subscription opens the login screen.
 * Configuration changes and options-item taps are forwarded to the drawer toggle, and picking a
 * drawer item only closes the drawer.
 */
package com.tortenex.miki.activity.main;

import android.content.res.Configuration;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortenex.miki.R;
import com.tortenex.miki.activity.login.LoginActivity;
import com.tortenex.miki.adapter.MainPagerAdapter;
import com.tortenex.miki.common.CommonActivity;
import com.torlavio.androidlib.rx.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.Subscription;
import rx.subjects.PublishSubject;

public class MainActivity2 extends CommonActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Looked up in the navigation view's first header in initViews, not bound by annotation.
     */
    private SimpleDraweeView mUserPicImageView;

    @Bind(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @Bind(R.id.nav_view)
    NavigationView mNavigationView;

    @Bind(R.id.view_pager)
    ViewPager mViewPager;

    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.coordinator_layout)
    CoordinatorLayout mCoordinatorLayout;

    private ActionBarDrawerToggle drawerToggle;

    /**
     * Null until the first tap on the user picture. Once set it stays set, so every later tap only
     * feeds userPicClicks.
     */
    private Subscription userPicSubscription;
    /**
     * Fed with each clicked view. The throttled subscriber emits a tap only after 500 ms pass with
     * no further tap.
     */
    private final PublishSubject<View> userPicClicks = PublishSubject.create();

    @Override
    protected void initFields() {

    }

    @Override
    protected void initViews() {
        // setContentView must come before ButterKnife.bind, because bind looks the ids up in the
        // activity's view tree, and every later line uses the bound fields.
        setContentView(R.layout.activity_main_3);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Passing mToolbar lets the toggle drive the toolbar's navigation icon. The two string ids
        // serve as the open and close descriptions.
        drawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                mToolbar, android.R.string.ok, android.R.string.cancel);
        mDrawerLayout.setDrawerListener(drawerToggle);
        // syncState sets the icon to match whether the drawer is currently open. Registering the
        // toggle as the drawer listener keeps the icon in step while the drawer slides.
        drawerToggle.syncState();

        mViewPager.setAdapter(new MainPagerAdapter(this, getSupportFragmentManager()));
        // Creates one tab per adapter page and links tab selection and page swipes in both
        // directions.
        mTabLayout.setupWithViewPager(mViewPager);


        mNavigationView.setNavigationItemSelectedListener(this);
        // Requires the navigation view to have a header at index 0 that contains
        // user_pic_image_view.
        mUserPicImageView = (SimpleDraweeView) mNavigationView.getHeaderView(0).findViewById(R.id.user_pic_image_view);

        mUserPicImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throttle repeated taps before opening the login screen: all taps go into one
                // stream, subscribed at the first tap, so only the last of quick taps opens it.
                if (userPicSubscription != null) {
                    userPicClicks.onNext(v);
                    return;
                }
                // The debounce waits for 500 ms of quiet on the main thread and then emits the
                // last view. For example, taps at 0, 200 and 400 ms open the login screen once,
                // about 900 ms after the first tap.
                userPicSubscription = userPicClicks
                        .throttleWithTimeout(500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Object o) {
                                // The cast holds because the stream emits only clicked views.
                                // openLogin does not use its argument.
                                openLogin((View) o);
                            }

                            public void openLogin(View v) {
                                startActivity(LoginActivity.createIntent(MainActivity2.this));
                            }
                        });
                // The first tap is pushed only after subscribing, because a PublishSubject gives a
                // subscriber nothing that was emitted before it joined.
                userPicClicks.onNext(v);
            }
        });

    }

    @Override
    protected void onLoginSuccess() {

    }

    @Override
    protected void onLoginFailure() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the toggle refresh its icon for the new configuration.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home-button tap by opening or closing the drawer. Every other
        // item falls through to the superclass.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        mDrawerLayout.closeDrawer(Gravity.START);
        // Returning false leaves the tapped item unmarked as selected. closeDrawer(START) expects
        // the drawer to sit at the start edge.
        return false;
    }


}
