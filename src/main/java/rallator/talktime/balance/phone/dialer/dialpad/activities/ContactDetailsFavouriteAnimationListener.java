package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ContactDetailsFavouriteAnimationListener extends AnimatorListenerAdapter {
    final ContactDetailsActivity activity;

    ContactDetailsFavouriteAnimationListener(final ContactDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationCancel(final Animator animation) {
        // Only cancellation is handled here. Progress returns to 0 and button scale to 1, so a
        // cancelled run leaves no partial state.
        this.activity.vCircle.setInnerCircleRadiusProgress(0.0f);
        this.activity.vCircle.setOuterCircleRadiusProgress(0.0f);
        this.activity.vDotsView.setCurrentProgress(0.0f);
        this.activity.mainFavouriteButton.setScaleX(1.0f);
        this.activity.mainFavouriteButton.setScaleY(1.0f);
    }
}
