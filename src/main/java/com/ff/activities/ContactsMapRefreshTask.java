/*
 * Runnable that removes one profile's marker from the contacts overlay on the map activity's UI
 * thread. When that profile is the one currently selected on the map, it also reloads the adapter
 * on the UI thread.
 */
package com.ff.activities;

/**
 * Task for refreshing the contacts map for a given profile.
 */
public final class ContactsMapRefreshTask implements Runnable {
  private String profileId;
  final ContactsMapActivity activity;
  
  public ContactsMapRefreshTask(final ContactsMapActivity activity, final String profileId) {
    this.activity = activity;
    this.profileId = profileId;
  }

  @Override
  public final void run() {
    ContactsOverlay contactsOverlay = activity.contactsOverlay; 
    contactsOverlay.mapActivity.runOnUiThread(
        new RemoveContactRunnable(contactsOverlay, profileId));
    if (profileId.equals(activity.mapOverlay.getSelectedProfileId())) {
      activity.runOnUiThread(new ReloadAdapterRunnable(this));
    }
  }
}
