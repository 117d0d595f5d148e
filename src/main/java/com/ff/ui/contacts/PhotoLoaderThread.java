/*
 * Runs on its own looper and loads photos for ContactPhotoLoader in rounds. Each message scans the
 * owner's pending views, switches REQUESTED entries to LOADING, loads each profile's photo from
 * storage and decodes it, then stores a new LOADED entry and posts MSG_PHOTOS_LOADED to the
 * owner's handler. enqueue() has to come after start(), since getLooper() needs a running thread.
 */
package com.ff.ui.contacts;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.a.log.Logger;
import com.ff.profile.Profile;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * A dedicated thread for loading contact photos.
 */
final class PhotoLoaderThread extends HandlerThread implements Handler.Callback
{
    private Handler handler;
    private ContactPhotoLoader owner;

    private final ArrayList pendingKeys; //reused for each message

    public PhotoLoaderThread( ContactPhotoLoader contactPhotoLoader )
    {
        super( "ContactPhotoLoader" );
        this.pendingKeys = new ArrayList();
        this.owner = contactPhotoLoader;
    }

    public final void enqueue()
    {
        if( handler == null )
        {
            // Created lazily because the looper exists only once the thread runs; getLooper()
            // blocks until then.
            handler = new Handler( getLooper(), this );
        }
        handler.sendEmptyMessage( 0 );
    }

    public final boolean handleMessage( Message msg )
    {
        //first, collect the keys of pending views whose photos still need loading
        pendingKeys.clear();
        Collection pendingValues = owner.pendingViews.values();
        for( Iterator iterator = pendingValues.iterator(); iterator.hasNext(); )
        {
            String key = (String) iterator.next();
            PhotoEntry entry = (PhotoEntry) owner.entries.get( key );
            // Only REQUESTED entries are claimed, so a key already loading or loaded is not
            // fetched twice even when several views want it.
            if( entry != null && entry.state == PhotoEntry.REQUESTED )
            {
                entry.state = PhotoEntry.LOADING;
                pendingKeys.add( key );
            }
        }

        //then, load the photos
        if( pendingKeys.size() != 0 )
        {
            for( Iterator iterator = pendingKeys.iterator(); iterator.hasNext(); )
            {
                String key = (String) iterator.next();

                //load photo
                byte[] photoData = null;
                try
                {
                    Profile data = owner.resolver.load( key );
                    photoData = data.getPhoto();
                }
                catch( IOException e )
                {
                    Logger.error( "ContactPhotoLoader", e );
                }

                // While paused no entry is written, so the key stays LOADING until the owner binds
                // it again, which resets it to REQUESTED.
                if( !owner.paused )
                {
                    //finally, fill entries map
                    PhotoEntry photoEntry = new PhotoEntry();
                    photoEntry.state = PhotoEntry.LOADED;
                    // A missing photo or an OutOfMemoryError leaves bitmap null, which bindCached
                    // treats as a cached absence and does not retry.
                    if( photoData != null )
                    {
                        try
                        {
                            Bitmap bitmap = BitmapFactory.decodeByteArray( photoData, 0,
                                    photoData.length, null );
                            photoEntry.bitmap = new SoftReference( bitmap );
                        }
                        catch( OutOfMemoryError e )
                        {
                            /* ignore - the photo will not be shown */
                        }
                    }
                    owner.entries.put( key, photoEntry );
                }
            }
            pendingKeys.clear();
        }
        // Sent even when nothing was loaded, so the owner rechecks its pending views.
        owner.handler.sendEmptyMessage( ContactPhotoLoader.MSG_PHOTOS_LOADED );
        return true;
    }
}
