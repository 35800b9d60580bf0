/*
 * Shows a help screen listing three tutorial videos, finds their .mp4 files on the device's
 * storage, and plays the chosen one in an external player. Each video title doubles as a
 * SharedPreferences key that caches the file path, and as the file-name stem that is searched for.
 * Lookups come in two tiers: listVideos checks only a few known folders, and searchVideos walks
 * whole storage roots. Searches run on plain background threads, which write into the shared
 * videoList items and preferences; UI changes are posted back through runOnUiThread.
 */
package com.transsion.shopnc.system;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.env.PriceUtil;
import com.transsion.shopnc.env.ShopApplicationLike;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.env.bases.GXNewBaseActivity;
import com.transsion.shopnc.env.control.IntentControl;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.widget.TitleViewToHome;
import com.transsion.shopnc.utils.FileIterator;
import com.transsion.shopnc.utils.GXPermissionUtil;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;
import com.transsion.shopnc.utils.GXToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class HelpCenterActivity extends GXNewBaseActivity {
    private static final String TAG = "HelpCenterActivity";
    /**
     * Titles resolved from string resources when the class loads; their order sets the row order,
     * and each title serves as a preference key and as the stem matched against "<title>.mp4".
     */
    static final String[] VIDEO_NAMES = {
        PriceUtil.getStringByid(R.string.ready_to_order),
        PriceUtil.getStringByid(R.string.start_to_shop),
        PriceUtil.getStringByid(R.string.view_order_status),
    };
    @BindView(R.id.titleview_feedback)
    TitleViewToHome mTitleView; // 标题描述
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.loadingArea)
    View loadingArea;

    /**
     * Opens the web help article page in the in-app H5 screen after logging a click event.
     */
    @OnClick(R.id.getMore_HelpCenter)
    void articleCenter() {
        StatisticsUtil.clickEvent(TAG, "ArticleHelp");
        String url = ApiUrl.getArticleHelp();
        IntentControl.toH5Activity(HelpCenterActivity.this, url);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchDone = false;
    }

    @Override
    public int getGXContentView() {
        return R.layout.activity_help_center;
    }

    @Override
    public void initsViews() {
        // Warms the path cache off the main thread using only the quick folder lookup; for each
        // title the first match after sorting is stored under that title's key.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String VIDEO_NAME : VIDEO_NAMES) {
                    List<VideoItem> list = listVideos(new String[]{VIDEO_NAME});
                    if (list != null && list.size() > 0) {
                        GXSharedPrefeUtils.putSharedPreferencesString(VIDEO_NAME, list.get(0).path);
                    }
                }
            }
        }).start();

        // Views are bound only after the background thread has been started; the thread does not
        // touch views, so this order is harmless.
        ButterKnife.bind(HelpCenterActivity.this);

        // Passes the title bar's notice icon to the base activity.
        ivBaseNotice = mTitleView.ivNotice;
        // 返回
        mTitleView.setAllText(R.mipmap.icon_arrar_left, getString(R.string.help_center), null);
        mTitleView.setAllListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The more icon forwards to the base handler; any other title-bar click, including
                // the back arrow, closes the screen.
                switch (v.getId()) {
                    case R.id.iv_more:
                        onForwardClick(v);
                        break;
                    default:
                        mActivity.finish();
                        break;
                }
            }
        }, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        videoList = new ArrayList<>(3);
        for (String name : VIDEO_NAMES) {
            VideoItem item = new VideoItem();
            item.name = name;
            // Restores each row's path from the cache only if that file still exists, so a video
            // that was deleted or moved is not offered as playable.
            File file = new File(GXSharedPrefeUtils.getSharedPreferencesString(item.name));
            if (file != null && file.exists()) {
                item.path = GXSharedPrefeUtils.getSharedPreferencesString(item.name);
            } else {
                // Clears a stale cached path so the row's click handler falls through to a fresh
                // search.
                GXSharedPrefeUtils.putSharedPreferencesString(item.name, "");
            }
            videoList.add(item);
        }
        videoAdapter = new VideoAdapter(videoList);
        recyclerView.setAdapter(videoAdapter);
    }

    /**
     * Resolves one title to a path: the quick folder lookup first, and the full storage walk only
     * when that finds nothing; null when both fail. This blocks, so it is called from a background
     * thread.
     */
    private String searchSingleVideo(String name) {
        String result = null;
        List<VideoItem> list = listVideos(new String[]{name});
        if (list != null && list.size() > 0) {
            result = list.get(0).path;
        } else {
            long t = System.currentTimeMillis();
            list = searchVideos(new String[]{name});
            // The logged duration is in whole seconds because of integer division; a 1800 ms walk
            // logs as 1s.
            Log.e(TAG, "search single file time: " + (System.currentTimeMillis() - t) / 1000 + "s");
            if (list != null && list.size() > 0) {
                result = list.get(0).path;
            } else {
                result = null;
            }
        }
        return result;
    }

    /**
     * Fills empty paths for the given titles in two phases: the quick lookup, a UI refresh, then
     * the full walk only if some row is still empty. searchDone is what tells the UI thread to
     * hide the loading area.
     */
    private void searchVideo(final String[] names) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // If every row already has a path, nothing needs searching: hide the loading area
                // and stop.
                boolean finish = true;
                for (VideoItem item : videoList) {
                    if (TextUtils.isEmpty(item.path)) {
                        finish = false;
                        break;
                    }
                }
                if (finish) {
                    searchDone = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (searchDone) {
                                loadingArea.setVisibility(View.GONE);
                            }
                        }
                    });
                    return;
                }
                List<VideoItem> list = listVideos(names);
                if (list != null) {
                    for (VideoItem item : list) {
                        for (VideoItem item1 : videoList) {
                            // startsWith links a found file name to its title, e.g. title "T"
                            // matches "T.mp4". The break means each found file fills at most one
                            // empty row, and rows that already have a path are left unchanged.
                            if (item.name.startsWith(item1.name) && TextUtils.isEmpty(item1.path)) {
                                item1.path = item.path;
                                GXSharedPrefeUtils.putSharedPreferencesString(item1.name, item1.path);
                                break;
                            }
                        }
                    }
                }
                finish = true;
                for (VideoItem item : videoList) {
                    if (TextUtils.isEmpty(item.path)) {
                        finish = false;
                        break;
                    }
                }
                if (finish) {
                    searchDone = true;
                }
                // Refreshes after the quick phase either way, so rows that were found become
                // playable before the slow walk finishes.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        videoAdapter.notifyDataSetChanged();
                        if (searchDone) {
                            GXToast.showToast(HelpCenterActivity.this, getString(R.string.search_successful_please_click_the_video_name_to_play) + ".");
                            loadingArea.setVisibility(View.GONE);
                        }
                    }
                });
                if (!searchDone) {
                    long time = System.currentTimeMillis();
                    list = searchVideos(names);
                    Log.e(TAG, "search time: " + (System.currentTimeMillis() - time) / 1000 + "s");
                    if (list != null) {
                        for (VideoItem item : list) {
                            for (VideoItem item1 : videoList) {
                                if (item.name.startsWith(item1.name) && TextUtils.isEmpty(item1.path)) {
                                    item1.path = item.path;
                                    GXSharedPrefeUtils.putSharedPreferencesString(item1.name, item1.path);
                                    break;
                                }
                            }
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            videoAdapter.notifyDataSetChanged();
                            loadingArea.setVisibility(View.GONE);
                            GXToast.showToast(HelpCenterActivity.this, getString(R.string.search_successful_please_click_the_video_name_to_play) + ".");
                        }
                    });
                    // Set after the final UI post is queued, so that post hides the loading area
                    // itself rather than testing searchDone.
                    searchDone = true;
                }
            }
        }).start();
    }

    // Walks every storage root recursively looking for the named videos
    private List<VideoItem> searchVideos(String[] names) {
        // Results are not sorted here, unlike listVideos, so which match comes first depends on
        // the iteration order of the roots and files.
        List<VideoItem> list = new ArrayList<>();
        // A HashSet of Files drops duplicate roots, e.g. an SD path that equals the external
        // storage directory.
        HashSet<File> dirSet = new HashSet<>();
        File externalRoot = Environment.getExternalStorageDirectory();
        dirSet.add(externalRoot);
        HashSet<String> SD_PathSet = ShopApplicationLike.getInstance().getSD();
        if (SD_PathSet.size() > 0) {
            for (String path : SD_PathSet) {
                dirSet.add(new File(path));
            }
        }
        ArrayList<String> dirPathList = new ArrayList<>();
        for (File dir : dirSet) {
            dirPathList.add(dir.getAbsolutePath());
        }
        FileIterator iter = new FileIterator(dirPathList);
        if (iter != null) {
            for (File file : iter) {
                if (matchFile(file, names)) {
                    VideoItem item = new VideoItem();
                    item.name = file.getName();
                    item.path = file.getAbsolutePath();
                    list.add(item);
                }
            }
        }
        return list;
    }

    /**
     * Matches exact file names only, with a lower- or upper-case extension; for title "A", "A.mp4"
     * and "A.MP4" match, but "A.Mp4" and "A.mp4.bak" do not.
     */
    private boolean matchFile(File file, String[] names) {
        boolean result = false;
        for (String name : names) {
            if ((name + ".mp4").equals(file.getName()) || (name + ".MP4").equals(file.getName())) {
                result = true;
                break;
            }
        }
        return result;
    }

    // Quick lookup: only Xender/video and the bluetooth folders of each storage root
    private List<VideoItem> listVideos(String[] names) {
        // Returns an empty list when storage permission is not granted, which makes callers fall
        // back to the full walk or report not found.
        List<VideoItem> list = new ArrayList<>();
        if (GXPermissionUtil.checkPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            HashSet<File> dirSet = new HashSet<>();
            File externalRoot = Environment.getExternalStorageDirectory();
            dirSet.add(externalRoot);
            if (externalRoot != null) {
                // Checks one fixed video subfolder of the external storage root, one level deep
                // with no recursion.
                File xender = new File(externalRoot, "Xender/video");
                if (xender != null && xender.isDirectory()) {
                    File[] subList = xender.listFiles();
                    if (subList != null) {
                        for (File file : subList) {
                            // Logs every entry in that folder, not only the matching ones.
                            Log.e(TAG, "listVideos: " + file.getAbsolutePath());
                            if (matchFile(file, names)) {
                                VideoItem item = new VideoItem();
                                item.name = file.getName();
                                item.path = file.getAbsolutePath();
                                list.add(item);
                            }
                        }
                    }
                }
            }
            HashSet<String> SD_PathSet = ShopApplicationLike.getInstance().getSD();
            if (SD_PathSet.size() > 0) {
                for (String path : SD_PathSet) {
                    dirSet.add(new File(path));
                }
            }
            // For each root (external storage plus the app's SD paths), only direct child
            // directories named "bluetooth" in any letter case are scanned, and only their
            // top-level files.
            for (File dir : dirSet) {
                File[] subList = dir.listFiles();
                if (subList != null && subList.length >= 1) {
                    for (File sub : subList) {
                        if (sub.isDirectory() && "bluetooth".equalsIgnoreCase(sub.getName())) {
                            File[] subList1 = sub.listFiles();
                            if (subList1 == null) {
                                continue;
                            }
                            for (File file : subList1) {
                                if (matchFile(file, names)) {
                                    VideoItem item = new VideoItem();
                                    item.name = file.getName();
                                    item.path = file.getAbsolutePath();
                                    list.add(item);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Sorting by file name makes get(0) deterministic for callers; "A.MP4" comes before
        // "A.mp4" because upper-case letters sort first in String.compareTo.
        Collections.sort(list);
        return list;
    }

    /**
     * Hands the file to any app that can play video/mp4 through a file Uri.
     */
    private void openVideo(final String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(path);
        String name = file.getName();
        // The analytics event name is the file name up to its first dot, e.g. "Intro.v2.mp4" logs
        // as "Intro".
        if (name != null && name.contains(".")) {
            name = name.substring(0, name.indexOf("."));
        }
        StatisticsUtil.clickEvent(TAG, name);
        intent.setDataAndType(Uri.fromFile(file), "video/mp4");
        startActivity(intent);
    }

    /**
     * Written from background threads and read on the UI thread; it decides whether the loading
     * area is hidden and the success toast is shown.
     */
    private boolean searchDone = false;
    final String keyword = "mp4";
    /**
     * Holds one item per title in VIDEO_NAMES; it is also the adapter's data, so changes made to
     * an item's path show after notifyDataSetChanged.
     */
    List<VideoItem> videoList;

    /**
     * For rows the name is the title; for search results the name is the full file name and the
     * path is its absolute path. An empty path means the video has not been found yet.
     */
    class VideoItem implements Comparable<VideoItem> {
        String name;
        String path;

        @Override
        public int compareTo(@NonNull VideoItem o) {
            // Treats a null argument as equal, and replaces this item's own null name with an
            // empty string before comparing.
            int weigh = 0;
            if (o != null) {
                if (name == null) {
                    name = "";
                }
                weigh = name.compareTo(o.name);
            }
            return weigh;
        }
    }

    VideoAdapter videoAdapter;

    public class VideoAdapter extends BaseQuickAdapter<VideoItem, BaseViewHolder> {

        public VideoAdapter(List<VideoItem> data) {
            super(R.layout.activity_help_center_video_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final VideoItem item) {
            helper.setText(R.id.name, item.name);
            helper.getView(R.id.videoItem).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (!TextUtils.isEmpty(item.path)) {
                        openVideo(item.path);
                    } else {
                        File file = new File(GXSharedPrefeUtils.getSharedPreferencesString(item.name));
                        if (file != null && file.exists()) {
                            item.path = GXSharedPrefeUtils.getSharedPreferencesString(item.name);
                            openVideo(item.path);
                        } else {
                            // The stale cache entry is cleared before searching, so a failed
                            // search leaves no outdated path behind.
                            GXSharedPrefeUtils.putSharedPreferencesString(item.name, "");
                            loadingArea.setVisibility(View.VISIBLE);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // The search runs off the UI thread; item, preferences and the
                                    // list are updated only inside the posted UI runnable.
                                    final String path = searchSingleVideo(item.name);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Either way the loading area is hidden; on success
                                            // the path is saved and the list refreshed, and the
                                            // user must tap again to play.
                                            if (TextUtils.isEmpty(path)) {
                                                loadingArea.setVisibility(View.GONE);
                                                GXToast.showToast(HelpCenterActivity.this, getString(R.string.can_not_find_the_video_please_click_the_article_help) + ".");
                                            } else {
                                                item.path = path;
                                                GXSharedPrefeUtils.putSharedPreferencesString(item.name, item.path);
                                                videoAdapter.notifyDataSetChanged();
                                                loadingArea.setVisibility(View.GONE);
                                                GXToast.showToast(HelpCenterActivity.this, getString(R.string.search_successful_please_click_the_video_name_to_play) + ".");
                                            }
                                        }
                                    });
                                }
                            }).start();
                        }
                    }
                }
            });
        }
    }
}
