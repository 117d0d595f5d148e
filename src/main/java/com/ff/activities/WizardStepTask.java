/*
 * Jumps the wizard's viewAnimator straight to the page at index step, as a Runnable that can be
 * queued.
 */
package com.ff.activities;

final class WizardStepTask implements Runnable {
    private WizardActivity activity;
    private int step;

    WizardStepTask(WizardActivity activity, int step) {
        this.activity = activity;
        this.step = step;
    }

    @Override
    public void run() {
        activity.viewAnimator.setDisplayedChild(step);
    }
}
