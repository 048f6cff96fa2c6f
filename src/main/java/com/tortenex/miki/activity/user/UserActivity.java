/*
 * Lets the logged-in user change the avatar, name and gender. A tap on one of three rows starts
 * one of three flows: album then crop (chained through onActivityResult by REQ_ALBUM and
 * REQ_CROP), a name dialog, or a gender dialog. Each flow ends in a MikiRepository request, and
 * its result is written to UserSession, after which onUserInfoChanged redraws the views from the
 * session user. Each request keeps its Subscription in a field that its own callbacks null again.
 * onDestroy unsubscribes those fields and undoes the EventBus registration made in initViews.
 */
package com.tortenex.miki.activity.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tortenex.miki.R;
import com.tortenex.miki.activity.album.AlbumFolderActivity;
import com.tortenex.miki.activity.common.CommonToolbarActivity;
import com.tortenex.miki.activity.crop.ImageCropActivity;
import com.tortenex.miki.api.MikiRepository;
import com.tortenex.miki.app.UserSession;
import com.tortenex.miki.entity.Tuple;
import com.tortenex.miki.entity.UserEntity;
import com.tortenex.miki.entity.event.UserInfoChangedEvent;
import com.tortenex.miki.entity.net.UserInfo;
import com.torlavio.androidlib.util.RxUtils;
import com.torlavio.androidlib.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;

import rx.Subscriber;
import rx.Subscription;

/**
 * Profile editing screen. Avatar (album, crop, upload), name and gender changes are saved on the
 * server and then in UserSession, whose UserInfoChangedEvent redraws this screen.
 */
public final class UserActivity extends CommonToolbarActivity implements View.OnClickListener {

    /**
     * These codes tell the album result from the crop result in onActivityResult.
     */
    private static final int REQ_ALBUM = 1;
    private static final int REQ_CROP = 2;

    /**
     * These fields are null until initViews has called ButterKnife.bind, which is why updateViews
     * runs only from initViews onward.
     */
    @BindView(R.id.user_avatar_drawee_view)
    SimpleDraweeView mAvatarDraweeView;

    @BindView(R.id.avatar_change_layout)
    View mAvatarChangeLayout;

    @BindView(R.id.name_change_layout)
    View mNameChangeLayout;

    @BindView(R.id.gender_change_layout)
    View mGenderChangeLayout;

    @BindView(R.id.user_name_text_view)
    TextView mUserNameTextView;

    @BindView(R.id.user_gender_image_view)
    ImageView mUserGenderImageView;

    // 1 = male, 2 = female
    int gender;

    /**
     * Each field is nulled by its subscriber's onCompleted or onError, so a non-null value at
     * onDestroy means that request is still running.
     */
    Subscription uploadSubscription, profileSubscription, userSubscription;

    /**
     * The file the crop screen writes and the upload reads; kept across recreation.
     */
    String cropPath;

    /**
     * Carries no extras, because the screen reads everything it shows from UserSession.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, UserActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_profile;
    }

    @Override
    protected void initFields(Bundle savedInstanceState) {
        // The crop screen may return to a recreated instance of this activity. That instance's
        // onActivityResult then uploads the path restored here.
        if (savedInstanceState != null) {
            cropPath = savedInstanceState.getString("crop_path");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same crop_path key that initFields reads. The value is null when no crop has
        // started.
        outState.putString("crop_path", cropPath);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Must follow setContentView, because the views are looked up in the content it sets.
        ButterKnife.bind(this);
        setTitle(R.string.modify_profile_text);
        // Draws from the stored session user at once, before the server refresh started in
        // loadData answers.
        updateViews();

        mAvatarChangeLayout.setOnClickListener(this);
        mNameChangeLayout.setOnClickListener(this);
        mGenderChangeLayout.setOnClickListener(this);
        // Registered only after the views are bound, because onUserInfoChanged writes to them.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // false: no upload has happened, so no cached avatar needs evicting.
        loadUserInfo(false);
    }

    /**
     * Refreshes the user from the server; the data is taken only when it has a username. After an
     * upload the avatar URL may be unchanged, so the old picture is evicted from Fresco first.
     */
    private void loadUserInfo(final boolean evictAvatar) {
        // Read before the request so that it can later be compared with the head-sculpture URL the
        // server returns.
        final String oldAvatar = UserSession.getUser().getAvatar();
        userSubscription = MikiRepository.getInstance(this)
                .getUserCenter(UserSession.getUser().getUid())
                .subscribe(new Subscriber<UserInfo>() {
                    @Override
                    public void onCompleted() {
                        userSubscription = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        userSubscription = null;
                    }

                    @Override
                    public void onNext(UserInfo userInfo) {
                        // A null result or an empty username is dropped without touching the
                        // session, so the screen keeps what it shows.
                        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUsername())) {
                            // Example: if the old avatar and the returned head sculpture are the
                            // same URL U, U is evicted so the redraw fetches the new image. If the
                            // URL changed, the new one is simply loaded and nothing is evicted.
                            if (evictAvatar && !TextUtils.isEmpty(oldAvatar)
                                    && oldAvatar.equals(userInfo.getHeadSculpture())) {
                                Fresco.getImagePipeline().evictFromCache(Uri.parse(oldAvatar));
                            }
                            UserSession.updateUserInfo(getApplicationContext(), userInfo);
                        }
                    }
                });
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the views may be changed even when
     * the event is posted from another thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(UserInfoChangedEvent event) {
        updateViews();
    }

    private void updateViews() {
        UserEntity user = UserSession.getUser();
        // Fall back to the bundled default avatar when the user has none.
        mAvatarDraweeView.setImageURI(TextUtils.isEmpty(user.getAvatar())
                ? Uri.parse("res:///2130903040")
                : Uri.parse(user.getAvatar()));
        mUserNameTextView.setText(user.getUsername());
        // Any value but 2, including the -1 that clearInfo sets, shows the male icon.
        if (user.getGender_int() != 2) {
            mUserGenderImageView.setImageResource(R.drawable.list_male);
        } else {
            mUserGenderImageView.setImageResource(R.drawable.list_female);
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the bound fields, and clicks on any other view are
        // ignored.
        if (v == mAvatarChangeLayout) {
            startActivityForResult(AlbumFolderActivity.createIntent(this), REQ_ALBUM);
        } else if (v == mNameChangeLayout) {
            showNameDialog();
        } else if (v == mGenderChangeLayout) {
            showGenderDialog();
        }
    }

    private void showNameDialog() {
        View layout = getLayoutInflater().inflate(R.layout.activity_modify_name, (ViewGroup) getWindow().getDecorView(), false);
        final EditText nameEditText = (EditText) layout.findViewById(R.id.name_edit_text);
        // The name is captured once, so the confirm handler compares the input with the name as it
        // was when the dialog opened.
        final String name = UserSession.getUser().getUsername();
        nameEditText.setText(name);
        // Puts the cursor after the existing name.
        nameEditText.setSelection(nameEditText.length());
        new AlertDialog.Builder(this)
                .setTitle(R.string.title_modify_name_text)
                .setView(layout)
                .setNegativeButton(R.string.a0, null)
                .setPositiveButton(R.string.confirm_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final String newName = nameEditText.getText().toString().trim();
                        // If the trimmed input is unchanged, the dialog closes with no request.
                        if (newName.equals(name)) {
                            return;
                        }
                        // A whitespace-only entry trims to empty and gets the name_empty_text
                        // toast. The positive button has already closed the dialog in every
                        // branch.
                        if (newName.isEmpty()) {
                            ToastUtils.show(getApplicationContext(), R.string.name_empty_text);
                            return;
                        }
                        // The gender is taken from the session, so only the name changes in this
                        // request.
                        updateProfile(newName, UserSession.getUser().getGender_int());
                    }
                })
                .show();
    }

    private void showGenderDialog() {
        // The decor view with attachToRoot false gives the root its layout params but leaves it
        // unattached, so the dialog can take it.
        View layout = getLayoutInflater().inflate(R.layout.dialog_change_gender, (ViewGroup) getWindow().getDecorView(), false);
        final ImageView maleView = (ImageView) layout.findViewById(R.id.male_image_view);
        final ImageView femaleView = (ImageView) layout.findViewById(R.id.female_image_view);
        final TextView confirmView = (TextView) layout.findViewById(R.id.confirm_text_view);
        // gender is an activity field that the listener below also writes. It starts as the stored
        // value, so confirming without a tap sends nothing.
        gender = UserSession.getUser().getGender_int();

        // Any stored value but 2 preselects male, matching updateViews.
        if (gender != 2) {
            maleView.setImageResource(R.drawable.list_male);
            femaleView.setImageResource(R.drawable.list_female_d);
        } else {
            maleView.setImageResource(R.drawable.list_male_d);
            femaleView.setImageResource(R.drawable.list_female);
        }

        // Created before the listener so the listener can capture it and dismiss it.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == maleView) {
                    // The choice is stored as soon as an option is tapped. Confirm saves it.
                    gender = 1;
                    maleView.setImageResource(R.drawable.list_male);
                    femaleView.setImageResource(R.drawable.list_female_d);
                } else if (v == femaleView) {
                    gender = 2;
                    maleView.setImageResource(R.drawable.list_male_d);
                    femaleView.setImageResource(R.drawable.list_female);
                } else if (v == confirmView) {
                    // Saves only when the gender differs from the stored one.
                    if (gender != UserSession.getUser().getGender_int()) {
                        updateProfile(UserSession.getUser().getUsername(), gender);
                    }
                    // The dialog has no buttons of its own, so confirm is the only control here
                    // that closes it, with or without a request.
                    dialog.dismiss();
                }
            }
        };
        maleView.setOnClickListener(listener);
        femaleView.setOnClickListener(listener);
        confirmView.setOnClickListener(listener);
        // The view is set before show, when the dialog builds its content.
        dialog.setView(layout);
        dialog.show();
    }

    /**
     * Sends the name and gender with the stored birthday; the server's answer is shown, and only
     * a success changes the user, saved through UserSession.
     */
    void updateProfile(final String name, final int gender) {
        // The session user object itself is captured, and the callbacks below change it only after
        // success.
        final UserEntity user = UserSession.getUser();
        showLoadingDialog(true);
        profileSubscription = MikiRepository.getInstance(this)
                .updatePersonalInfo(user.getUid(), name, gender, user.getAge())
                .subscribe(new Subscriber<Tuple<Boolean, String>>() {
                    @Override
                    public void onCompleted() {
                        profileSubscription = null;
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        profileSubscription = null;
                        hideLoadingDialog();
                        ToastUtils.show(getApplicationContext(), R.string.ax);
                    }

                    @Override
                    public void onNext(Tuple<Boolean, String> result) {
                        // The server's message is shown whether or not it reports success. getK is
                        // the success flag.
                        ToastUtils.showText(getApplicationContext(), result.getV());
                        if (result.getK()) {
                            // The captured object is changed in place and then handed to
                            // UserSession.updateUser, which leads to the redraw in
                            // onUserInfoChanged.
                            user.setUsername(name);
                            user.setGender_int(gender);
                            UserSession.updateUser(UserActivity.this, user);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled album or crop screen does nothing and leaves cropPath as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_ALBUM) {
                // The internal cache needs no storage permission.
                cropPath = new File(getCacheDir(), "avatar_" + System.currentTimeMillis() + ".jpg").getPath();
                // The album's picture_path.result extra is the source image, and cropPath tells
                // the crop screen where to write its output.
                startActivityForResult(ImageCropActivity.createIntent(this, data.getStringExtra("picture_path.result"), cropPath), REQ_CROP);
            } else if (requestCode == REQ_CROP) {
                // The crop result's data is not used; the upload reads cropPath, which initFields
                // restored if this activity was recreated.
                uploadAvatar();
            }
        }
    }

    private void uploadAvatar() {
        showLoadingDialog();
        uploadSubscription = MikiRepository.getInstance(this)
                .uploadAvatar(UserSession.getUser().getUid(), cropPath)
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        uploadSubscription = null;
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        uploadSubscription = null;
                        hideLoadingDialog();
                        ToastUtils.show(getApplicationContext(), R.string.avatar_upload_failure_text);
                    }

                    @Override
                    public void onNext(Boolean ok) {
                        // A false result gets the same failure toast as onError, and the user info
                        // is not reloaded.
                        if (ok) {
                            // The new avatar URL comes with the user center data.
                            loadUserInfo(true);
                        } else {
                            ToastUtils.show(getApplicationContext(), R.string.avatar_upload_failure_text);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Stops callbacks that are still running from reaching the views or the session after
        // destruction. The fields are already null for requests that have finished.
        RxUtils.unsubscribe(uploadSubscription);
        RxUtils.unsubscribe(profileSubscription);
        RxUtils.unsubscribe(userSubscription);
        // Matches the register call in initViews.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
