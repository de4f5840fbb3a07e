/*
 * Sets up the shared Universal Image Loader and its display options, builds a grid avatar for a
 * chat group from its members' portraits, and starts the two-request file upload. initImageLoader
 * must run first: it initialises ImageLoader and creates the options, and the option getters
 * return null until then. createGroupAvatar draws into a copy of the group template through one
 * GroupAvatarListener per member. uploadFile hands off to TokenUploadCallback and then to
 * FileUploadCallback.
 */
package cn.com.welbezo.manager;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.support.v4.app.DialogFragment;

import cn.com.welbezo.R;
import cn.com.welbezo.WelbeZoApplication;
import cn.com.welbezo.data.UserRepository;
import cn.com.welbezo.http.ApiClient;
import cn.com.welbezo.http.JsonResponseHandler;
import cn.com.welbezo.ui.widget.AvatarBinder;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.easemob.chat.EMGroup;

import java.io.File;

public class GroupAvatarLoader {
    private DisplayImageOptions portraitOptions;
    private DisplayImageOptions imageOptions;
    private DisplayImageOptions rawOptions;

    private static GroupAvatarLoader instance;

    private GroupAvatarLoader() {
    }

    public static GroupAvatarLoader getInstance() {
        if (instance == null) {
            instance = new GroupAvatarLoader();
        }
        return instance;
    }

    public void initImageLoader(Context context) {
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, "WelbeZo/ImageCache");
        // Uses three worker threads and LIFO order, so the newest request runs first. It keeps one
        // cached size per image in memory and gives cache files MD5-hashed names.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(480, 800)
                .diskCacheExtraOptions(480, 800, null)
                .threadPoolSize(3)
                .threadPriority(4)
                .denyCacheImageMultipleSizesInMemory()
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .diskCacheSize(52428800)
                .diskCacheFileCount(1000)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).defaultDisplayImageOptions(DisplayImageOptions.createSimple()).writeDebugLogs().build();

        ImageLoader.getInstance().init(config);

        // Portraits show the default portrait while loading, for an empty URI and on failure, and
        // are stretched to the exact target size.
        portraitOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_user_portrait)
                .showImageForEmptyUri(R.drawable.default_user_portrait)
                .showImageOnFail(R.drawable.default_user_portrait)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .build();

        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .build();

        rawOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.NONE)
                .build();
    }

    public void createGroupAvatar(final AvatarBinder callback, EMGroup group) {
        Resources res = WelbeZoApplication.getInstance().getApplicationContext().getResources();
        // Decoded resources are copied as mutable ARGB_8888 because a Canvas can only draw into a
        // mutable bitmap; the listeners draw into composite and pass it to the binder.
        final Bitmap composite = BitmapFactory.decodeResource(res, R.drawable.group_portrait).copy(Bitmap.Config.ARGB_8888, true);
        Bitmap portrait = BitmapFactory.decodeResource(res, R.drawable.default_user_portrait).copy(Bitmap.Config.ARGB_8888, true);
        final Bitmap scaledPortrait;
        final Canvas canvas = new Canvas(composite);
        int cols, rows;
        int cnt = group.getMembers().size();
        int pid;
        // 2x2 grid for up to four members, otherwise a 3x3 grid with at most nine portraits
        if (cnt <= 4) {
            cols = 2;
            rows = 2;
            pid = 1;
        } else {
            cols = 3;
            rows = 3;
            pid = 0;
            if (cnt > 9) {
                cnt = 9;
            }
        }
        // Integer division: a 120x120 template gives 60 px cells in the 2x2 case and 40 px cells
        // in the 3x3 case.
        int width = composite.getWidth() / cols;
        int height = composite.getHeight() / rows;
        scaledPortrait = Bitmap.createScaledBitmap(portrait, width, height, true);
        // One flag per drawn cell. If the group has no members, the array is empty, no load starts
        // and the binder is never called.
        final boolean[] drawn = new boolean[cnt];
        for (int i = 0; i < cnt; i++) {
            drawn[i] = false;
        }
        // Images are requested 2 px smaller than a cell and placed 1 px in, which leaves a 1 px
        // margin on every side.
        ImageSize imageSize = new ImageSize(width - 2, height - 2);

        for (int i = 0; i < cnt; i++) {
            int i_c;
            int j_c;
            // incomplete rows are shifted towards the centre
            if (pid != 0) {
                j_c = i % 2;
                i_c = i / 2;
                int offset_x = 0, offset_y = 0;
                // Example with 60 px cells and three members: members 0 and 1 sit in the bottom
                // row at top 61, left 1 and 61. Member 2 is in row 1, so top 1, and as the last of
                // an odd count it gets offset_x 30, which centres it at left 31. With two members,
                // offset_y is 30 and puts both at top 31.
                offset_x = cnt % 2 * ((i + 1) / cnt) * width / 2;
                offset_y = (1 - (cnt - 1) / 2) * height / 2;
                j_c = j_c * width + 2 - 1 + offset_x;
                i_c = composite.getHeight() - height - (i_c * height + offset_y) + 2 - 1;
            } else {
                j_c = i % cols;
                i_c = i / cols;
                // Row 0 is placed at the bottom. 6 / cnt is 1 only for five or six members, which
                // lifts both rows half a cell to centre them; lastLen counts the members in an
                // unfilled last row.
                int offsetRow = 6 / cnt * height / 2, offsetCol = 0, lastLen = cnt % cols;
                if (i >= cnt - lastLen) {
                    offsetCol = 1;
                    if (lastLen == 1) {
                        // Two leftover members move half a cell right and a single one moves a
                        // full cell, which centres them in three columns.
                        offsetCol = 2;
                    }
                }
                j_c = j_c * width + 2 - 1 + offsetCol * width / 2;
                // Example with 40 px cells and five members: offsetRow is 20, members 0 to 2 land
                // at top 61 with left 1, 41 and 81, and members 3 and 4 land at top 21 with left
                // 21 and 61.
                i_c = composite.getHeight() - height - (i_c * height + offsetRow) + 2 - 1;
            }
            final int left = j_c;
            final int top = i_c;
            final int index = i;

            // Long.parseLong throws NumberFormatException for a non-numeric member entry, and the
            // repository result is dereferenced directly to read the portrait URI.
            String uri = UserRepository.getInstance().getUser(Long.parseLong(group.getMembers().get(index))).getPortrait();
            // Each cell gets its own instance, whose getId() value does not depend on the URI even
            // when two members share one.
            PortraitLoadInfo portrait_info = new PortraitLoadInfo(uri, imageSize, ViewScaleType.CROP);

            // Asynchronous load into a non-view target; every listener gets the same canvas, flags
            // and composite, plus its own position and index.
            ImageLoader.getInstance().displayImage(uri, portrait_info, portraitOptions,
                    new GroupAvatarListener(this, canvas, left, top, drawn, index, callback, composite, scaledPortrait));
        }
    }

    public void uploadFile(String url, final RequestParams params, final String paramName,
                           File file, final Context context, final DialogFragment progressDialog,
                           final int errorResId, final JsonResponseHandler callback) {
        // Only fetches an upload token here. The chain dismisses the dialog only on failure; on
        // success the caller's callback gets the final response, and params gains the filename
        // entry.
        ApiClient.get("/common/uploadtoken", null, new TokenUploadCallback(this, file, params, paramName, url, callback, progressDialog, context, errorResId));
    }

    public DisplayImageOptions getPortraitOptions() {
        return portraitOptions;
    }

    public DisplayImageOptions getImageOptions() {
        return imageOptions;
    }
}
