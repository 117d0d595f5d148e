package com.ff.daemon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.common.util.ErrorReporter;
import com.ff.daemon.contacts.TextMessageReactor;
import com.ff.profile.Profile;
import com.ff.contacts.storage.ObservableContactStorage;
import com.ff.settings.CoreSettings;
import com.ff.utils.NameFormatter;

import java.util.Random;

/**
 * Notifies the user on incoming messages.
 */
public final class IncomingMessageNotifier extends TextMessageReactor {

    /**
     * Package-visible for MessageDeliveryTask, which takes notification ids from it.
     */
    final Random random = new Random( );

    /**
     * Main-looper handler, so notifications are built on the UI thread whatever thread delivers
     * the message.
     */
    private final Handler handler = new Handler( Looper.getMainLooper( ) );

    final Context context;
    final NameFormatter nameFormatter;

    /**
     * Creates incoming message notifier handler.
     * 
     * @param store contact info storage
     * @param nameFormatter display name formatter
     * @param config service configuration
     * @param context global application context
     */
    public IncomingMessageNotifier( final ObservableContactStorage store, final NameFormatter nameFormatter,
            final CoreSettings config, final Context context )
    {
        // Java requires the super call first; the null checks follow it.
        super( store, config );
        ErrorReporter.checkNotNull( context, "Context" );
        ErrorReporter.checkNotNull( nameFormatter, "Display name formatter" );
        this.context = context;
        this.nameFormatter = nameFormatter;
    }

    @Override
    protected final void onTextMessage( final Profile profile, final String messageText )
    {
        // Returns at once; delivery runs later on the main thread.
        handler.post( new MessageDeliveryTask( this, profile, messageText ) );
    }
}
