/*
 * Builds and posts a status bar notification for one incoming text message, then records an
 * analytics event. It reads the name formatter, random source and context from the
 * IncomingMessageNotifier that created it. Tapping the notification opens SendTextMessageActivity
 * for the sender, with the message text attached.
 */
package com.ff.daemon;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.zentarel.R;
import com.ff.activities.SendTextMessageActivity;
import com.ff.analytics.AnalyticsTracker;
import com.ff.profile.Profile;

import java.text.DateFormat;
import java.util.Date;

final class MessageDeliveryTask implements Runnable {

    private IncomingMessageNotifier notifier;
    private Profile contact;
    private String message;

    MessageDeliveryTask( final IncomingMessageNotifier incomingMessageNotifier, final Profile contact, final String message )
    {
        this.notifier = incomingMessageNotifier;
        this.contact = contact;
        this.message = message;
    }

    @Override
    public final void run( )
    {
        final String name = notifier.nameFormatter.formatName( contact );

        // A fresh random id for each message lets several message notifications show side by side
        // instead of replacing one another.
        final int notificationId = notifier.random.nextInt( );
        final RemoteViews contentView = new RemoteViews( notifier.context.getPackageName( ), R.layout.message_notification );
        contentView.setTextViewText( R.id.textSender, name );
        contentView.setTextViewText( R.id.textMessage, message );
        contentView.setTextViewText( R.id.textTime, DateFormat.getTimeInstance( ).format( new Date( ) ) );

        final Intent messageIntent =
                SendTextMessageActivity.createIntent( notifier.context, contact ).putExtra( "incomingMessage", message );
        // PendingIntent matching ignores extras but not the action. A distinct action per
        // notification keeps each notification's intent, and its incomingMessage extra, from being
        // merged with another's.
        messageIntent.setAction( String.valueOf( notificationId ) );

        final Notification notification =
                new Notification( R.drawable.ico_status_bar, "Incoming message", System.currentTimeMillis( ) );
        // Lights and vibration use the system defaults, while the sound is set separately from a
        // resource of this package.
        notification.defaults = Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE;
        notification.sound = Uri.parse( "android.resource://" + notifier.context.getPackageName( ) + "/2131034112" );
        notification.contentView = contentView;
        notification.contentIntent = PendingIntent.getActivity( notifier.context, 0, messageIntent, 0 );
        // Auto-cancel removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        final NotificationManager nm =
                (NotificationManager) notifier.context.getSystemService( Context.NOTIFICATION_SERVICE );
        nm.notify( notificationId, notification );

        AnalyticsTracker.trackEvent( notifier.context, "Incoming message" );
    }
}
