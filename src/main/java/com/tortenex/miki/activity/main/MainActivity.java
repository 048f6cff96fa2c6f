/*
 * Hosts the main screen: a toolbar with a drawer toggle, a tab strip over a ViewPager of content
 * fragments, a navigation drawer whose header shows the user and a message badge, and a refresh
 * button. Setup runs through initFields (image loader, event bus registration, background start of
 * GalleryService), initViews (binding, pager, drawer, header) and loadData (restored page, user
 * info request, update check), and onDestroy undoes each of these. Network results arrive through
 * this package's subscriber classes, which write back into messageBadge, userSubscription and
 * startDownload, while EventBus events refresh the header, badge, tab count and refresh button.
 */
package com.tortenex.miki.activity.main;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortenex.miki.R;
import com.tortenex.miki.activity.about.AboutActivity;
import com.tortenex.miki.activity.collect.CollectionActivity;
import com.tortenex.miki.activity.common.CommonStatisticActivity;
import com.tortenex.miki.activity.feedback.FeedbackActivity;
import com.tortenex.miki.activity.login.LoginActivity;
import com.tortenex.miki.activity.message.MessageActivity;
import com.tortenex.miki.activity.setting.SettingActivity;
import com.tortenex.miki.activity.user.UserActivity;
import com.tortenex.miki.api.MikiRepository;
import com.tortenex.miki.app.AppInitializer;
import com.tortenex.miki.app.UserSession;
import com.tortenex.miki.entity.UserEntity;
import com.tortenex.miki.entity.event.FabShownEvent;
import com.tortenex.miki.entity.event.MessageReadEvent;
import com.tortenex.miki.entity.event.NewMessageEvent;
import com.tortenex.miki.entity.event.RefreshEvent;
import com.tortenex.miki.entity.event.TabChangeEvent;
import com.tortenex.miki.entity.event.UserChangedEvent;
import com.tortenex.miki.entity.event.UserInfoChangedEvent;
import com.tortenex.miki.entity.net.MessageCount;
import com.tortenex.miki.entity.net.Update;
import com.tortenex.miki.service.GalleryService;
import com.tortenex.miki.util.AppPreferences;
import com.tortenex.miki.util.FileUtils;
import com.tortenex.miki.util.TimeUtils;
import com.torlavio.androidlib.network.DownloadCall;
import com.torlavio.androidlib.network.DownloadHelper;
import com.torlavio.androidlib.util.Logger;
import com.torlavio.androidlib.util.NumberUtils;
import com.torlavio.androidlib.util.RxUtils;
import com.torlavio.androidlib.util.ToastUtils;

import java.io.File;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Scheduler;
import rx.Subscription;
import rx.schedulers.Schedulers;

public final class MainActivity extends CommonStatisticActivity implements
    NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

  @BindView(R.id.cp) Toolbar mToolbar;
  @BindView(R.id.d5) DrawerLayout mDrawerLayout;
  @BindView(R.id.d8) TabLayout mTabLayout;
  @BindView(R.id.cq) ViewPager mViewPager;
  @BindView(R.id.d_) NavigationView mNavigationView;
  @BindView(R.id.d9) FloatingActionButton mRefreshFab;

  private MainPagerAdapter pagerAdapter;

  private ActionBarDrawerToggle drawerToggle;

  /**
   * Time of the last back press that only showed the exit toast; 0 means there has been none yet.
   */
  private long lastBackPressTime = 0;

  /**
   * Set by startDownload; onDestroy cancels it only if it has been executed.
   */
  private DownloadCall downloadCall;

  private SimpleDraweeView mHeadDraweeView;
  private TextView mNameTextView;
  private TextView mGenderTextView;
  private TextView mAgeTextView;
  /**
   * Package-visible so MessageCountSubscriber can update it; its tag holds the last loaded
   * MessageCount, which onMessageReadEvent edits.
   */
  TextView messageBadge;
  private ImageView messageButton;

  /**
   * Written by loadData and set back to null by UserInfoSubscriber when the request ends, so
   * onDestroy only has work to do for a request still in flight.
   */
  Subscription userSubscription;

  /** Starts the gallery service off the main thread; unsubscribed at destroy to end its thread. */
  private Scheduler.Worker serviceWorker;

  public static Intent newIntent(Context context) {
    return new Intent(context, MainActivity.class);
  }

  @Override protected boolean isStatisticDisabled() {
    return true;
  }

  @Override protected void initFields(Bundle savedInstanceState) {
    AppInitializer.initFrescoWithCache(getApplicationContext());
    Logger.e(UserSession.getUser().toString());
    // Must stay paired with the unregister in onDestroy, or the bus keeps delivering to a
    // destroyed activity.
    EventBus.getDefault().register(this);

    // The worker is kept in a field so onDestroy can unsubscribe it.
    serviceWorker = Schedulers.newThread().createWorker();
    serviceWorker.schedule(new GalleryServiceStarter(this));
  }

  @Override protected void initViews() {
    setContentView(R.layout.a7);
    // Binding has to follow setContentView, because the binder looks the views up in the layout
    // just set.
    ButterKnife.bind(this);

    setSupportActionBar(mToolbar);
    // The button starts hidden and appears only when a FabShownEvent asks for it.
    mRefreshFab.hide();

    // The tab count comes from preferences and can change later through onTabChangeEvent.
    pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager(),
        AppPreferences.getInstance(this).getTabCount());
    mViewPager.setAdapter(pagerAdapter);
    // A limit of 4 keeps up to four pages on each side of the current one alive, which covers all
    // five pages the adapter can create.
    mViewPager.setOffscreenPageLimit(4);
    mTabLayout.setupWithViewPager(mViewPager);

    drawerToggle =
        new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, android.R.string.ok,
            android.R.string.cancel);
    mDrawerLayout.addDrawerListener(drawerToggle);
    // Makes the toggle icon match the drawer's current open or closed state.
    drawerToggle.syncState();

    // All header views come from the navigation view's first header; updateHeader and
    // loadMessageCount below depend on them being assigned.
    View headerView = mNavigationView.getHeaderView(0);
    mHeadDraweeView = (SimpleDraweeView) headerView.findViewById(R.id.dq);
    mNameTextView = (TextView) headerView.findViewById(R.id.ed);
    mGenderTextView = (TextView) headerView.findViewById(R.id.du);
    mAgeTextView = (TextView) headerView.findViewById(R.id.dw);
    messageButton = (ImageView) headerView.findViewById(R.id.ee);
    messageBadge = (TextView) headerView.findViewById(R.id.ef);

    mHeadDraweeView.setOnClickListener(this);
    messageButton.setOnClickListener(this);
    mNavigationView.setNavigationItemSelectedListener(this);

    updateHeader();
    loadMessageCount();
  }

  /**
   * Fills the drawer header from the session user, or resets it to the signed-out state; the
   * message button is visible only while logged in.
   */
  private void updateHeader() {
    if (UserSession.isLoggedIn()) {
      UserEntity user = UserSession.getUser();
      // Fall back to the bundled default avatar when the user has none.
      mHeadDraweeView.setImageURI(TextUtils.isEmpty(user.getAvatar())
          ? Uri.parse("res:///2130903040")
          : Uri.parse(user.getAvatar()));
      mGenderTextView.setText(user.getGenderString());
      setAge(user.getAge());
      mNameTextView.setText(user.getUsername());
      messageButton.setVisibility(View.VISIBLE);
    } else {
      mHeadDraweeView.setImageURI(Uri.parse("res:///2130903040"));
      mGenderTextView.setText("");
      mAgeTextView.setText("");
      mNameTextView.setText(R.string.x);
      messageButton.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Only a logged-in user's counts are requested, and MessageCountSubscriber then sets the badge;
   * when signed out the badge is hidden at once.
   */
  private void loadMessageCount() {
    if (UserSession.isLoggedIn()) {
      MikiRepository.getInstance(this)
          .getMessageCount(UserSession.getUser().getUid())
          .subscribe(new MessageCountSubscriber(this));
    } else {
      messageBadge.setVisibility(View.GONE);
    }
  }

  /**
   * Shows R.string.a7 for an empty birthday, the value "0-0-0", or one without exactly three
   * parts. Otherwise each part is parsed with a default for non-numbers, so "1990-5-3" passes year
   * 1990, month 5 and day 3 to TimeUtils.getAge.
   */
  private void setAge(String birthday) {
    if ("0-0-0".equals(birthday) || TextUtils.isEmpty(birthday)) {
      mAgeTextView.setText(R.string.a7);
    } else {
      // Birthday is expected as "year-month-day".
      String[] parts = birthday.split("-");
      if (parts.length != 3) {
        mAgeTextView.setText(R.string.a7);
      } else {
        int age =
            TimeUtils.getAge(NumberUtils.parseInt(parts[0], 1997),
                NumberUtils.parseInt(parts[1], 1),
                NumberUtils.parseInt(parts[2], 1));
        // With a fixed locale an age of 27 is shown as "27岁".
        mAgeTextView.setText(String.format(Locale.CHINA, "%d岁", age));
      }
    }
  }

  @Override protected void loadData(Bundle savedInstanceState) {
    // After recreation, returns to the page saved by onSaveInstanceState without animation.
    if (savedInstanceState != null) {
      mViewPager.setCurrentItem(savedInstanceState.getInt(EXTRA_CURRENT_PAGE, 0), false);
    }
    if (UserSession.isLoggedIn()) {
      // Kept so onDestroy can unsubscribe if the activity dies before the response arrives.
      userSubscription = MikiRepository.getInstance(this)
          .getUserCenter(UserSession.getUser().getUid())
          .subscribe(new UserInfoSubscriber(this));
    }
    checkUpdate();
  }

  /**
   * Bundle key shared by onSaveInstanceState and loadData.
   */
  private static final String EXTRA_CURRENT_PAGE = "current_page.state";

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt(EXTRA_CURRENT_PAGE, mViewPager.getCurrentItem());
  }

  private void checkUpdate() {
    // Asks for the server version only when preferences say a check is due; UpdateSubscriber
    // records the check time and calls startDownload for a newer version code.
    if (AppPreferences.getInstance(this).isUpdateDue()) {
      MikiRepository.getInstance(this)
          .getAppVersion()
          .subscribe(new UpdateSubscriber(this));
    }
  }

  /**
   * Downloads the new APK into a file from FileUtils; when no file can be created nothing is
   * downloaded. DownloadCallback reports success.
   */
  void startDownload(Update update) {
    File apkFile = FileUtils.createApkFile(this);
    if (apkFile != null) {
      downloadCall = DownloadHelper.getInstance()
          .download(update.getUrl(), apkFile, new DownloadCallback(this));
    }
  }

  /**
   * Undoes initFields and loadData: releases the image loader, stops GalleryService, cancels an
   * executed download, unsubscribes pending work and leaves the bus, all before the superclass
   * finishes.
   */
  @Override protected void onDestroy() {
    AppInitializer.shutdownFresco();
    stopService(GalleryService.newIntent(this));
    if (downloadCall != null && downloadCall.isExecuted()) {
      downloadCall.cancel();
    }
    RxUtils.unsubscribe(userSubscription);
    userSubscription = null;
    RxUtils.unsubscribe(serviceWorker);
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @Override public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // The toggle needs configuration changes passed on to keep its icon in step.
    drawerToggle.onConfigurationChanged(newConfig);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // The toggle takes the home button to open or close the drawer; other items fall through to
    // the superclass.
    return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
  }

  /**
   * Posts a RefreshEvent carrying the current page index, then hides the button until another
   * FabShownEvent shows it.
   */
  @OnClick(R.id.d9) public void onClick() {
    EventBus.getDefault().post(new RefreshEvent(mViewPager.getCurrentItem()));
    mRefreshFab.hide();
  }

  /**
   * Entries gk and gl need a session and send signed-out users to login; the others open directly.
   * It always returns true, so any item, listed or not, is treated as selected.
   */
  @Override public boolean onNavigationItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.gk:
        if (UserSession.isLoggedIn()) {
          startActivity(UserActivity.createIntent(this));
        } else {
          startActivity(LoginActivity.createIntent(this));
        }
        break;
      case R.id.gl:
        if (UserSession.isLoggedIn()) {
          startActivity(CollectionActivity.newIntent(this));
        } else {
          startActivity(LoginActivity.createIntent(this));
        }
        break;
      case R.id.gn:
        startActivity(FeedbackActivity.createIntent(this));
        break;
      case R.id.gm:
        startActivity(AboutActivity.createIntent(this));
        break;
      case R.id.gp:
        startActivity(SettingActivity.createIntent(this));
        break;
    }
    return true;
  }

  /**
   * User changes and new-message events both reload the badge from the server.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onUserChanged(UserChangedEvent event) {
    loadMessageCount();
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onNewMessage(NewMessageEvent event) {
    loadMessageCount();
  }

  /**
   * Only the header is redrawn here; the badge is reloaded by the other events.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onUserInfoChanged(UserInfoChangedEvent event) {
    updateHeader();
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onTabChangeEvent(TabChangeEvent event) {
    // Rebuilds the pager from the preference; the adapter's POSITION_NONE makes existing pages be
    // recreated.
    pagerAdapter.updateTabCount(AppPreferences.getInstance(this).getTabCount());
  }

  /**
   * Zeroes the read categories locally with no new request. With fenum 2, msnum 3 and wanum 0,
   * reading msnum drops the badge from 5 to 2. Before any count has loaded there is no tag and
   * nothing changes.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onMessageReadEvent(MessageReadEvent event) {
    // The badge keeps the last loaded MessageCount as its tag.
    Object tag = messageBadge.getTag();
    if (tag != null) {
      // The tag object is changed in place, so later read events start from the reduced counts.
      MessageCount messageCount = (MessageCount) tag;
      if (event.isWanumRead()) {
        messageCount.setWanum(0);
      }
      if (event.isMsnumRead()) {
        messageCount.setMsnum(0);
      }
      if (event.isFenumRead()) {
        messageCount.setFenum(0);
      }
      int count = messageCount.getFenum() + messageCount.getMsnum() + messageCount.getWanum();
      if (count == 0) {
        messageBadge.setVisibility(View.GONE);
      } else {
        messageBadge.setVisibility(View.VISIBLE);
        messageBadge.setText(String.valueOf(count));
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onFabShownEvent(FabShownEvent event) {
    if (event.isShown()) {
      mRefreshFab.show();
    } else {
      mRefreshFab.hide();
    }
  }

  @Override public void onBackPressed() {
    if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
      mDrawerLayout.closeDrawer(GravityCompat.START);
    } else {
      // Leave only on a second back press within two seconds.
      long current = System.currentTimeMillis();
      // With a first press at 10000 ms the toast shows; a press at 11500 ms (1500 apart) exits,
      // while one at 12500 ms (2500 apart) only restarts the window and shows the toast again.
      if (lastBackPressTime == 0 || current - lastBackPressTime > 2000) {
        lastBackPressTime = current;
        ToastUtils.show(this, R.string.cn);
      } else {
        super.onBackPressed();
      }
    }
  }

  /**
   * Clicks from the header: the avatar opens the user page or login, and the message button, shown
   * only when logged in, opens messages.
   */
  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.dq:
        if (UserSession.isLoggedIn()) {
          startActivity(UserActivity.createIntent(this));
        } else {
          startActivity(LoginActivity.createIntent(this));
        }
        break;
      case R.id.ee:
        startActivity(MessageActivity.createIntent(this));
        break;
    }
  }
}
