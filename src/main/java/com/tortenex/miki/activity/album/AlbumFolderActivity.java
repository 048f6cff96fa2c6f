/*
 * Lists the device's pictures grouped by parent directory and returns the path of one the user
 * picks. onStart runs loadFolders, which chains a permission step, queryPictures and groupByFolder
 * on the io scheduler, then delivers the result on the main thread to a subscriber built with this
 * activity. A folder tap opens PictureChooseActivity with that folder's pictures under request
 * code 0. The chosen LocalPicture's path is then passed back as this screen's result before it
 * finishes.
 */
package com.tortenex.miki.activity.album;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortenex.miki.R;
import com.tortenex.miki.activity.common.CommonToolbarActivity;
import com.tortenex.miki.entity.LocalPicture;
import com.tortenex.miki.entity.Tuple;
import com.torlavio.androidlib.ui.DividerItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class AlbumFolderActivity extends CommonToolbarActivity implements AlbumFolderAdapter.OnFolderClickListener {
    AlbumFolderAdapter adapter;
    private ContentResolver mContentResolver;
    @BindView(R.id.db)
    RecyclerView mRecyclerView;

    /**
     * Final, and the adapter receives this same instance, so the rows shown are whatever this list
     * holds; each tuple pairs a directory path, or the recent label, with its pictures.
     */
    final List<Tuple<String, List<LocalPicture>>> folders = new ArrayList();

    public static Intent createIntent(Context context) {
        return new Intent(context, AlbumFolderActivity.class);
    }

    /**
     * The content resolver is fetched once and reused across onStart calls, while a fresh load
     * chain is started each time.
     */
    private void loadFolders() {
        if (this.mContentResolver == null) {
            this.mContentResolver = getContentResolver();
        }
        // subscribeOn(io) puts the permission, query and grouping steps off the main thread;
        // observeOn moves only the final subscriber onto the main thread, where touching the
        // adapter is allowed.
        Observable.just(new Object())
                .subscribeOn(Schedulers.io())
                .flatMap(new PermissionRequester(this))
                .flatMap(new PicturesLoader(this))
                .flatMap(new FolderGrouper(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FolderListSubscriber(this));
    }

    /**
     * Queries external-storage images sorted by date_modified ascending and copies each row's
     * modification time, display name and file path into a LocalPicture, keeping query order. It
     * returns null, not an empty list, when the cursor is null or has no rows. The finally block
     * closes the cursor on every exit path, including exceptions thrown while reading rows.
     */
    final List<LocalPicture> queryPictures() {
        Cursor cursor = null;
        try {
            // where and args stay null below API 16, which queries every image with no size
            // filter.
            String where = null;
            String[] args = null;
            // the width/height columns are only queryable from API 16 on
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Both bounds are strict, so an image 4096 wide or 4096 high is left out.
                args = new String[2];
                args[0] = "4096";
                args[1] = "4096";
                where = "width<? and height<?";
            }
            cursor = MediaStore.Images.Media.query(this.mContentResolver,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{"_id", "_data", "date_modified", "_display_name"},
                    where,
                    args,
                    "date_modified");

            if (cursor == null)
                return null;
            if (!cursor.moveToFirst()) {
                return null;
            }

            List<LocalPicture> pictures = new ArrayList(cursor.getCount());

            do {
                // date_modified is in seconds since the epoch, the same unit groupByFolder
                // compares it against.
                int modifiedDate = cursor.getInt(cursor.getColumnIndex("date_modified"));
                String name = cursor.getString(cursor.getColumnIndex("_display_name"));
                String path = cursor.getString(cursor.getColumnIndex("_data"));
                pictures.add(new LocalPicture(modifiedDate, name, path));

            } while (cursor.moveToNext());
            return pictures;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Reverses the input in place, so the caller's list also becomes newest first, then builds
     * folders ordered by each folder's newest picture, with pictures inside each folder newest
     * first. Example: pictures in A one day old and in B ten days old yield [recent:{A1}, A:{A1},
     * B:{B1}]. An empty input gives an empty list.
     */
    final List<Tuple<String, List<LocalPicture>>> groupByFolder(List<LocalPicture> pictures) {
        Collections.reverse(pictures);
        List<Tuple<String, List<LocalPicture>>> folderList = new ArrayList();
        // Seconds, to match getModifiedDate; 604800 below is 7 × 86400, seven days.
        long nowSeconds = System.currentTimeMillis() / 1000L;

        // pictures modified within the last seven days also go into a "recent" folder of at most 100 entries
        List<LocalPicture> recentPictures = null;
        // Only the first element needs checking, because after reversing it is the newest; if even
        // it is older than seven days no recent folder is created.
        if ((!pictures.isEmpty()) && (nowSeconds - pictures.get(0).getModifiedDate() <= 604800L)) {
            recentPictures = new ArrayList();
            folderList.add(new Tuple("最近照片", recentPictures));
        }

        for (LocalPicture picture : pictures) {
            // Once the recent folder holds 100 pictures, later recent pictures still go into their
            // own directory folders.
            if ((recentPictures != null) && (recentPictures.size() < 100) && (nowSeconds - picture.getModifiedDate() <= 604800L)) {
                recentPictures.add(picture);
            }
            String parent = new File(picture.getPath()).getParent();

            boolean added = false;
            int count = folderList.size();
            // Linear scan over all folders for every picture; directory keys stay unique because a
            // new tuple is added only when no key matched.
            for (int i = 0; i < count; i++) {
                Tuple<String, List<LocalPicture>> tuple = folderList.get(i);
                if (tuple.getK().equals(parent)) {
                    tuple.getV().add(picture);
                    added = true;
                }
            }

            if (!added) {
                List<LocalPicture> folderPictures = new ArrayList<>();
                folderPictures.add(picture);
                folderList.add(new Tuple<>(parent, folderPictures));
            }
        }

        return folderList;
    }

    @Override
    public int getLayoutId() {
        return R.layout.a0;
    }

    @Override
    protected void initFields(Bundle bundle) {
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter shares the folders list rather than copying it, so it displays whatever the
        // load step leaves in that list.
        this.adapter = new AlbumFolderAdapter(this, this.folders);
        this.mRecyclerView.setAdapter(this.adapter);
        this.mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        this.adapter.setOnFolderClickListener(this);
    }

    @Override
    protected void loadData(Bundle bundle) {
    }

    @Override
    public void onFolderClick(int position) {
        // position indexes folders directly, matching the adapter's position-to-tuple mapping.
        Intent intent = PictureChooseActivity.createIntent(this, this.folders.get(position).getV());
        // Request code 0 is the value onActivityResult checks before reading the picked picture.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data must carry a LocalPicture under "picture.result", or the path lookup throws.
        if ((resultCode == RESULT_OK) && (requestCode == 0)) {
            LocalPicture picture = data.getParcelableExtra("picture.result");
            Intent result = new Intent();
            // Only the file path reaches this screen's caller, under picture_path.result, not the
            // LocalPicture itself.
            result.putExtra("picture_path.result", picture.getPath());

            setResult(RESULT_OK, result);
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading runs on every onStart, so coming back from PictureChooseActivity without a
        // result starts another load.
        loadFolders();
    }
}
