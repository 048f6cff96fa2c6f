package com.tortenex.miki.activity.user;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortenex.miki.R;
import com.tortenex.miki.app.App;
import com.tortenex.miki.common.CommonActivity;
import com.tortenex.miki.entity.event.ProfileChangedEvent;
import com.tortenex.miki.util.SharePrefUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Profile editing screen. Name changes are saved by ModifyNameActivity, while gender changes are
 * saved only when this screen finishes.
 */
public class ModifyProfileActivity extends CommonActivity implements View.OnClickListener {

    @Bind(R.id.back_image_view)
    ImageView mBackImageView;

    @Bind(R.id.title_text_view)
    TextView mTitleTextView;

    @Bind(R.id.name_change_layout)
    View mNameChangeLayout;

    @Bind(R.id.gender_change_layout)
    View mGenderChangeLayout;

    @Bind(R.id.user_name_text_view)
    TextView mUserNameTextView;

    @Bind(R.id.user_gender_image_view)
    ImageView mUserGenderImageView;

    // 0 = male, 1 = female
    int gender = App.user.getGender();

    public static Intent createProfileIntent(Context context) {
        return new Intent(context, ModifyProfileActivity.class);
    }

    @Override
    protected void initFields() {
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_modify_profile);
        // Must follow setContentView, because the views are looked up in the content it sets.
        ButterKnife.bind(this);
        mTitleTextView.setText(R.string.modify_profile_text);
        mUserNameTextView.setText(App.user.getName());
        if (App.user.getGender() == 0) {
            mUserGenderImageView.setImageResource(R.drawable.list_male);
        } else {
            mUserGenderImageView.setImageResource(R.drawable.list_female);
        }

        mNameChangeLayout.setOnClickListener(this);
        mGenderChangeLayout.setOnClickListener(this);
        mBackImageView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onClick(View v) {
        if (v == mNameChangeLayout) {
            // Request code 0 is the one onActivityResult matches to read the new name.
            startActivityForResult(ModifyNameActivity.createNameIntent(this, App.user.getName()), 0);
        } else if (v == mGenderChangeLayout) {
            showGenderDialog();
        } else if (v == mBackImageView) {
            finish();
        }
    }

    private void showGenderDialog() {
        // The decor view with attachToRoot false gives the root its layout params but leaves it
        // unattached, so the dialog can take it.
        View layout = getLayoutInflater().inflate(R.layout.dialog_change_gender, (ViewGroup) getWindow().getDecorView(), false);
        final ImageView maleView = (ImageView) layout.findViewById(R.id.male_image_view);
        final ImageView femaleView = (ImageView) layout.findViewById(R.id.female_image_view);
        final TextView confirmView = (TextView) layout.findViewById(R.id.confirm_text_view);

        if (gender == 0) {
            maleView.setImageResource(R.drawable.list_male);
            femaleView.setImageResource(R.drawable.list_female_d);
        } else {
            maleView.setImageResource(R.drawable.list_male_d);
            femaleView.setImageResource(R.drawable.list_female);
        }

        // Created before the listener so the listener can capture it and dismiss it.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == maleView) {
                    // The choice is stored as soon as an option is tapped. Confirm only refreshes
                    // the profile icon and closes the dialog.
                    gender = 0;
                    maleView.setImageResource(R.drawable.list_male);
                    femaleView.setImageResource(R.drawable.list_female_d);
                } else if (v == femaleView) {
                    gender = 1;
                    maleView.setImageResource(R.drawable.list_male_d);
                    femaleView.setImageResource(R.drawable.list_female);
                } else if (v == confirmView) {
                    if (gender == 0) {
                        mUserGenderImageView.setImageResource(R.drawable.list_male);
                    } else {
                        mUserGenderImageView.setImageResource(R.drawable.list_female);
                    }
                    dialog.dismiss();
                }
            }
        };
        maleView.setOnClickListener(l);
        femaleView.setOnClickListener(l);
        confirmView.setOnClickListener(l);
        dialog.setView(layout);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                // ModifyNameActivity returns RESULT_OK only with an intent holding "name.result",
                // so data is non-null here.
                mUserNameTextView.setText(data.getStringExtra("name.result"));
            }
        }
    }

    @Override
    protected void initBroadcasts() {

    }

    @Override
    public void finish() {
        // Saves and broadcasts only when the gender differs from the stored one. This runs on
        // every exit that goes through finish().
        if (gender != App.user.getGender()) {
            App.user.setGender(gender);
            SharePrefUtil.getInstance(this).saveUser(App.user);
            EventBus.getDefault().post(new ProfileChangedEvent());
        }
        super.finish();
    }
}
