/*
 * Image helpers for picking, capturing and cropping through other activities, resolving Uris to
 * file paths and saving bitmaps. Capture, crop and save write new files named by a random UUID
 * plus ".jpg" under IMAGE_DIR, creating that directory when needed. Capture and crop first run
 * checkStorage, which requires at least 10 MiB free on external storage and shows a toast when it
 * refuses. Each launcher returns at once. The result arrives in the calling activity's
 * onActivityResult under the given request code, and the returned File is where the other activity
 * was asked to write.
 */
package cn.com.welbezo.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import cn.com.welbezo.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class ImageUtils {

    private static final String TAG = ImageUtils.class.getSimpleName();
    /**
     * Both are computed when the class loads.
     */
    public static final String   EXTERNAL_STORAGE_PATH = android.os.Environment.getExternalStorageDirectory().getPath();
    /**
     * Ends with '/' so file names can be appended directly.
     */
    public static final String IMAGE_DIR = EXTERNAL_STORAGE_PATH + "/WelbeZo/";

	private static Map<String, Bitmap> bitmapCache = new TreeMap<String, Bitmap>();

    /**
     * Returns null for a null Uri. "file" Uris longer than eight characters are cut locally; every
     * other Uri is looked up through the content resolver.
     */
    public static String getFilePath(Uri uri, Context context) {
        if (uri == null) {
            return null;
        } else {
            if ("file".equals(uri.getScheme()) && uri.toString().length() > 8) {
                // Drops the first six characters, "file:/", and keeps the rest as the path.
                return uri.toString().substring(6);
            } else {
                return getDataColumnPath(uri, context);
            }
        }
    }

    /**
     * Reads the MediaStore DATA column from the first row the Uri's query returns. Yields null
     * when the Uri is null, when no row or column exists, or when the query throws.
     */
    public static String getDataColumnPath(Uri uri, Context context) {
        String path = null;
        if (uri != null) {
            ContentResolver cR = context.getContentResolver();
            Cursor cursor = null;
            String[] columns = {MediaStore.Images.Media.DATA};
            try {
                // A null projection asks for all columns; the columns array only supplies the name
                // to look up.
                cursor = cR.query(uri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int column_index = cursor.getColumnIndex(columns[0]);
                    if (column_index > -1) {
                        path = cursor.getString(column_index);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closed in finally, so the cursor is released even when reading throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return path;

    }

	/**
	 * Asks for any image type through ACTION_GET_CONTENT. If no activity can handle it, the
	 * exception is printed and nothing starts.
	 */
	public static void pickImage(Activity activity, int requestCode) {

		Intent intent = new Intent();
        intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
        try {
			activity.startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null without launching when checkStorage refuses. Otherwise it uses captureFile or a
	 * new UUID-named file under IMAGE_DIR; this method never writes that file.
	 */
	public static File captureImage(Activity activity, File captureFile, final int REQUEST_CODE) {
		File imageFile = null;
		if (checkStorage(activity)) {
			if (captureFile != null) {
				imageFile = captureFile;
			} else {
				String filename = UUID.randomUUID().toString() + ".jpg";
				imageFile = new File(IMAGE_DIR + filename);
			}

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			// 指定调用相机拍照后照片的储存路径
            File path = new File(IMAGE_DIR);
            // The directory must exist before the camera is asked to write into it.
            if (!path.exists()) {
                path.mkdirs();
            }
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
			activity.startActivityForResult(intent, REQUEST_CODE);
		}
		return imageFile;
	}
	
	
	/**
	 * Returns null without launching when file is null or storage is refused. Otherwise it asks
	 * the crop activity for a square crop written to a new UUID file, which is returned.
	 */
	public static File cropImage(Activity activity, File file, final int REQUEST_CODE) {
		File newFile = null;
		if (file == null || !checkStorage(activity)) {
			return newFile;
		}
		
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(android.net.Uri.fromFile(file), "image/*");

		intent.putExtra("crop", "true");
		// aspectX and aspectY of 1 and 1 fix a square crop box.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		String fileName = UUID.randomUUID().toString() + ".jpg";
		new File(IMAGE_DIR).mkdirs();
		newFile = new File(IMAGE_DIR + fileName);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile));
		// Asks for the result in the output file rather than as returned data.
		intent.putExtra("return-data", false);

		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

		activity.startActivityForResult(intent, REQUEST_CODE);
		return newFile;
	}
	
	/**
	 * Same as cropImage except that no aspect extras are set, so the crop box is not held square.
	 */
	public static File cropImageToFile(Activity activity, File file, final int REQUEST_CODE) {
		File newFile = null;
		if (file == null || !checkStorage(activity)) {
			return newFile;
		}
		
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(android.net.Uri.fromFile(file), "image/*");
		intent.putExtra("crop", "true");
		String fileName = UUID.randomUUID().toString() + ".jpg";
		new File(IMAGE_DIR).mkdirs();
		newFile = new File(IMAGE_DIR + fileName);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile));
		intent.putExtra("return-data", false);

		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

		activity.startActivityForResult(intent, REQUEST_CODE);
		return newFile;
	}

	/**
	 * Always reports storage as mounted, so checkStorage goes on to the free-space test and
	 * getAvailableStorage goes on to StatFs.
	 */
	public static boolean isSdCardMounted() {
		return true;
	}
	
	public static boolean checkStorage(Activity activity) {
		if (!isSdCardMounted()) {
			Toast.makeText(activity, R.string.sd_unavailable,
					Toast.LENGTH_LONG).show();
			return false;
		}
		// 10 * 1024 * 1024 = 10,485,760 bytes. Exactly that much free passes, since the test is
		// strict.
		if (getAvailableStorage() < 10 * 1024 * 1024) {
			Toast.makeText(activity, R.string.sd_not_enough_space,
					Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

	public static long getAvailableStorage() {
		if (isSdCardMounted()) {
			File sdcardDir = Environment.getExternalStorageDirectory();
			StatFs sf = new StatFs(sdcardDir.getPath());
			long blockSize = sf.getBlockSize();

			long availCount = sf.getAvailableBlocks();
			// Free bytes are available blocks times block size; for example, 2,560 blocks of 4,096
			// bytes gives 10,485,760.
			return availCount * blockSize;
		} else {
			return -1;
		}
	}

    /**
     * save bitmap in file
     *
     * @param bitmap
     * @return the saved file, or null if it could not be created
     */
    public static File saveBitmap(Bitmap bitmap) {
        // JPEG at quality 90 under a random name; an unwritable directory or a failed flush yields
        // null.
        String fileName = UUID.randomUUID().toString() + ".jpg";
        new File(IMAGE_DIR).mkdirs();
        File imagePath = new File(IMAGE_DIR + fileName);
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(imagePath));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            bos.flush();
            return imagePath;
        } catch (FileNotFoundException e) {
            Log.e(TAG, e.toString());
        } catch (IOException e) {
            Log.e(TAG, e.toString());
        }finally {
            // Runs on every path, closing the stream even after the successful return.
            try {
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
                Log.e(TAG, e.toString());
            }
        }
        return null;
    }
	
}
