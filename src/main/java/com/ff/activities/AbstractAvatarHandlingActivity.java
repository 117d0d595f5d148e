/*
 * Turns an image returned by another activity into a square avatar bitmap and hands it to the
 * subclass through onAvatarReady. Results for request code 0 (gallery pick) and 1 (camera) are
 * sent on to a crop activity under request code 2 when one can be resolved. If none can, the
 * bitmap is read straight from the result intent. The crop result is then read the same way, made
 * square and delivered. A three-item photo dialog is built for dialog id 234789.
 */
package com.ff.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.zentarel.R;
import com.a.log.Logger;
import com.ff.analytics.AnalyticsTracker;
import com.ff.utils.BitmapScaler;

import java.io.IOException;
import java.io.InputStream;

public abstract class AbstractAvatarHandlingActivity
    extends Activity
{
    /**
     * Reads a bitmap from a result intent, preferring the inline "data" extra. Otherwise it
     * decodes the data URI in two passes: first bounds only, then with a power-of-two sample size.
     * On IOException it logs, shows a toast and returns null.
     */
    private Bitmap extractBitmap(Intent data)
    {
        Bitmap bitmap = null;

        // the bitmap may be stored as an extra element
        if (data.getExtras() != null && data.getExtras().containsKey("data"))
        {
            bitmap = data.getExtras().getParcelable("data");
        }
        // otherwise it is read from the data uri
        else
        {
            try
            {
                Uri imageUri = Uri.parse(data.getDataString());
                InputStream inputStream = getContentResolver()
                    .openInputStream(imageUri);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // get dimensions
                BitmapFactory.decodeStream(inputStream, null, options);
                // The bounds pass consumes the stream, so it is closed here and reopened for the
                // real decode.
                inputStream.close();

                // determine required scale ratio
                Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                
                int width = display.getWidth();
                int height = display.getHeight();
                
                int imageHeight = options.outHeight;
                int imageWidth = options.outWidth;
                
                int scale = 1;
                // Halves only while both halved sides still cover the display; e.g. a 4000x3000
                // image on a 480x800 display gives 2000x1500 (scale 2), then stops because 750 <
                // 800.
                while ((imageWidth / 2) >= width && (imageHeight / 2) >= height) {
                   imageHeight /= 2;
                   imageWidth /= 2;
                   scale *= 2;
                }
                
                // decode bitmap with inSampleSize set
                inputStream = getContentResolver().openInputStream(imageUri);
                options = new BitmapFactory.Options();
                options.inSampleSize = scale;
                bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                inputStream.close();

            } catch (final IOException e)
            {
                Logger.error("AbstractAvatarHandlingActivity", e);
                // no image found
                Toast.makeText(this, "exception: " + e.getMessage(),
                    Toast.LENGTH_LONG).show();
            }
        }
        return bitmap;
    }

    /**
     * Receives the final square avatar, or null when no bitmap could be read.
     */
    protected abstract void onAvatarReady(Bitmap bitmap);

    /**
     * Resolves a crop activity, starting with the generic crop action. Each fallback component is
     * set only if nothing has resolved so far. Returns null after a toast when none resolves.
     */
    private Intent buildCropIntent()
    {
        PackageManager pkgManager = getPackageManager();
        Intent intent = new Intent("com.android.camera.action.CROP");

        // check standard intent
        if (pkgManager.queryIntentActivities(intent, 0).size() == 0)
        {
            intent.setClassName("com.android.gallery", "com.android.camera.CropImage");
        }
        // check google gallery
        if (pkgManager.queryIntentActivities(intent, 0).size() == 0)
        {
            intent.setClassName("com.google.android.gallery3d", "com.cooliris.media.CropImage");
        }
        // check cooliris gallery
        if (pkgManager.queryIntentActivities(intent, 0).size() == 0)
        {
            intent.setClassName("com.cooliris.media", "com.cooliris.media.CropImage");
        }
        // check htc gallery
        if (pkgManager.queryIntentActivities(intent, 0).size() == 0)
        {
            intent.setClassName("com.htc.album", "com.htc.album.CropImage");
        }
        if (pkgManager.queryIntentActivities(intent, 0).size() == 0)
        {
            Toast.makeText(this, "no crop activity found", Toast.LENGTH_SHORT)
                .show();
            return null;
        } else
        {
            // Asks for a 1:1, 128x128 crop returned inline, so the crop result carries the bitmap
            // in the "data" extra that extractBitmap reads.
            final Point size = new Point(128, 128);
            intent.putExtra("crop", "true").putExtra("aspectX", size.x)
                .putExtra("aspectY", size.y).putExtra("outputX", size.x)
                .putExtra("outputY", size.y).putExtra("scale", true)
                .putExtra("noFaceDetection", false).putExtra("return-data", true);
        }
        return intent;
    }

    /**
     * A null bitmap is passed through as null. Otherwise the input is recycled after conversion,
     * so callers must not use it again.
     */
    private void cropAndSetAvatar(Bitmap bitmap)
    {
        if (bitmap == null)
        {
            onAvatarReady(null);
            return;
        }
        Bitmap output = BitmapScaler.toSquareIcon(bitmap);
        bitmap.recycle();
        onAvatarReady(output);
    }

    /**
     * Request codes 0, 1 and 2 are handled here; any other code goes to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Intent intent;
        switch (requestCode)
        {
            case 0:
                // handle image picked from the gallery
                if (resultCode == Activity.RESULT_OK && data != null)
                {
                    intent = buildCropIntent();
                    if (intent == null)
                    {
                        Bitmap bitmap = extractBitmap(data);
                        cropAndSetAvatar(bitmap);
                    }
                    else
                    {
                        intent.setData(data.getData());
                        startActivityForResult(intent, 2);
                    }
                }
                break;
            case 1:
                // handle camera image
                if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null)
                {
                    intent = buildCropIntent();
                    if (intent == null)
                    {
                        Bitmap bitmap = extractBitmap(data);
                        cropAndSetAvatar(bitmap);
                    }
                    else
                    {
                        Bitmap bitmap = extractBitmap(data);
                        // The camera bitmap is forwarded to the crop activity as an extra instead
                        // of through setData.
                        intent.putExtra("data", bitmap);
                        startActivityForResult(intent, 2);
                    }
                }
                break;
            case 2:
                // crop action
                if (resultCode == Activity.RESULT_OK && data != null)
                {
                    Bitmap bitmap = extractBitmap(data);
                    cropAndSetAvatar(bitmap);
                    // Tracked only when a crop result came back with RESULT_OK.
                    AnalyticsTracker.trackEvent(this, "Crop image");
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The array order fixes the item index passed to the click listener: gallery, camera, delete.
     */
    final protected Dialog createPhotoDialog()
    {
        final String[] values = { getString(R.string.photo_dialog_from_gallery),
            getString(R.string.photo_dialog_from_camera),
            getString(R.string.photo_dialog_delete), };
        
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.photo_dialog_title)).setItems(values,
            new AvatarDialogClickListener(this));
        return builder.create();
    }

    /**
     * Only id 234789 builds the photo dialog; other ids use the default handling.
     */
    @Override
    protected Dialog onCreateDialog(int id)
    {
        Dialog r;
        switch (id)
        {
            case 234789:
                r = createPhotoDialog();
                break;
            default:
                r = super.onCreateDialog(id);
        }
        return r;
    }
}
