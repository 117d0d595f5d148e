/*
 * Binds contact photos to ImageViews, serving them from a soft-referenced cache and asking a
 * background PhotoLoaderThread for misses. bind() tries the cache first; on a miss it records the
 * view in pendingViews and posts a load request to the handler, which starts the loader thread on
 * first use. The thread marks requested entries as loading, fills entries with decoded bitmaps and
 * posts MSG_PHOTOS_LOADED back, where pending views are bound and another round is scheduled for
 * any still waiting. While paused, no loads are scheduled and loaded photos are not bound until
 * resume().
 */
package com.ff.ui.contacts;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.ff.contacts.storage.ObservableContactStorage;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public final class ContactPhotoLoader implements Handler.Callback
{

    private static final int MSG_REQUEST_LOADING = 1;
    static final int MSG_PHOTOS_LOADED = 2;

    final ObservableContactStorage resolver;
    final ConcurrentHashMap entries; //photo key --> PhotoEntry
    final ConcurrentHashMap pendingViews; //ImageView --> key of the photo it wants
    private PhotoLoaderThread loaderThread;
    /**
     * Set while a MSG_REQUEST_LOADING message is queued, so repeated bind() calls collapse into
     * one request; cleared when that message is handled.
     */
    private boolean requested;
    boolean paused;

    // Handler messages
    final Handler handler;

    public ContactPhotoLoader( ObservableContactStorage resolver )
    {
        this.entries = new ConcurrentHashMap();
        this.pendingViews = new ConcurrentHashMap();
        this.handler = new Handler( this );
        this.resolver = resolver;
    }

    /**
     * Returns true when the view got its final image from the cache or the photo is known to be
     * absent; otherwise marks the entry REQUESTED so the loader thread will pick it up. A LOADED
     * entry whose soft reference was cleared by the collector is reset and requested again.
     */
    private boolean bindCached( ImageView view, String key )
    {
        PhotoEntry entry = (PhotoEntry) entries.get( key );
        if( entry == null )
        {
            entry = new PhotoEntry();
            entries.put( key, entry );
        }
        else if( entry.state == PhotoEntry.LOADED )
        {
            if( entry.bitmap == null )
            {
                return true; //cached null
            }
            else
            {
                Bitmap bitmap = (Bitmap) entry.bitmap.get();
                if( bitmap != null )
                {
                    view.setImageBitmap( bitmap );
                    return true;
                }
                entry.bitmap = null;
            }
        }
        entry.state = PhotoEntry.REQUESTED;
        return false;
    }

    private void scheduleLoad()
    {
        if( !requested )
        {
            requested = true;
            handler.sendEmptyMessage( MSG_REQUEST_LOADING );
        }
    }

    public final void clearAll()
    {
        pendingViews.clear();
        entries.clear();
    }

    public final void bind( ImageView view, String key )
    {
        if( !bindCached( view, key ) )
        {
            pendingViews.put( view, key );
            if( !paused )
            {
                scheduleLoad();
            }
        }
        else
        {
            pendingViews.remove( view ); //if view was already mapped, remove it
        }
    }

    public final void evict( String key )
    {
        entries.remove( key );
    }

    public final void pause()
    {
        paused = true;
    }

    public final void resume()
    {
        paused = false;

        // Views bound while paused were queued without a request, so one is scheduled now.
        if( !pendingViews.isEmpty() )
        {
            scheduleLoad();
        }
    }

    public final boolean handleMessage( Message msg )
    {
        boolean result = true;
        switch( msg.what )
        {
            case MSG_REQUEST_LOADING: //requested to load a picture
                // Cleared before checking paused so that a later bind or resume can post a fresh
                // request.
                requested = false;
                if( !paused )
                {
                    if( loaderThread == null )
                    {
                        loaderThread = new PhotoLoaderThread( this );
                        loaderThread.start();
                    }
                    loaderThread.enqueue();
                }
                break;
            case MSG_PHOTOS_LOADED: //loaded photos are available from entries
                if( !paused )
                {
                    //walk through the list of pending views and set their images
                    for( Iterator iterator = pendingViews.keySet().iterator(); iterator.hasNext(); )
                    {
                        ImageView view = (ImageView) iterator.next();
                        String key = (String) pendingViews.get( view );
                        if( bindCached( view, key ) )
                        {
                            iterator.remove();
                        }
                    }
                    // Keys may have been requested after the thread collected its batch, so
                    // another round is scheduled for views still waiting.
                    if( !pendingViews.isEmpty() )
                    {
                        scheduleLoad();
                    }
                }
                break;
            default:
                result = false;
                break;
        }
        return result;
    }
}
