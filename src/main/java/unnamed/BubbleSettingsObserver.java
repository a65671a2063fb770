/*
 * On each ON_RESUME of the lifecycle owner, reloads seven Compose states from app helpers, the
 * notification-listener list and the private "bubble_prefs" preferences. Other lifecycle events
 * are ignored. So values changed while the screen was away show up when it returns. Preference
 * keys that are missing read as false.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.HashSet;
import java.util.Set;

public final class BubbleSettingsObserver implements LifecycleEventObserver {
    public final Context context;
    /**
     * selectedCount holds an Integer; every other state holds a Boolean.
     */
    public final MutableState selectedCount;
    public final MutableState notificationAccess;
    public final MutableState takeOverNotifications;
    public final MutableState autoJumpEnabled;
    public final MutableState perAppBubbles;
    public final MutableState closeAfterClear;
    public final MutableState showPermissionGuide;

    public BubbleSettingsObserver(Context context, MutableState selectedCount, MutableState notificationAccess, MutableState takeOverNotifications, MutableState autoJumpEnabled, MutableState perAppBubbles, MutableState closeAfterClear, MutableState showPermissionGuide) {
        this.context = context;
        this.selectedCount = selectedCount;
        this.notificationAccess = notificationAccess;
        this.takeOverNotifications = takeOverNotifications;
        this.autoJumpEnabled = autoJumpEnabled;
        this.perAppBubbles = perAppBubbles;
        this.closeAfterClear = closeAfterClear;
        this.showPermissionGuide = showPermissionGuide;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            Context context = this.context;
            int size = AppUtils.getSelectedApps(context).size();
            this.selectedCount.setValue(Integer.valueOf(size));
            Set packages = NotificationManagerCompat.getEnabledListenerPackages(context);
            // True only when this app's own package is among the packages with
            // notification-listener access enabled.
            this.notificationAccess.setValue(Boolean.valueOf(((HashSet) packages).contains(context.getPackageName())));
            // Each flag reopens the same preferences file by name; all of these reads share the
            // MODE_PRIVATE file "bubble_prefs".
            boolean takeOver = context.getSharedPreferences("bubble_prefs", Context.MODE_PRIVATE).getBoolean("take_over_notifications", false);
            this.takeOverNotifications.setValue(Boolean.valueOf(takeOver));
            boolean autoJump = context.getSharedPreferences("bubble_prefs", Context.MODE_PRIVATE).getBoolean("auto_jump_enabled", false);
            this.autoJumpEnabled.setValue(Boolean.valueOf(autoJump));
            this.perAppBubbles.setValue(Boolean.valueOf(AppUtils.isPerAppBubblesEnabled(context)));
            this.closeAfterClear.setValue(Boolean.valueOf(AppUtils.isCloseBubbleAfterClearEnabled(context)));
            boolean guideShown = context.getSharedPreferences("bubble_prefs", Context.MODE_PRIVATE).getBoolean("permission_guide_shown", false);
            // Reads notificationAccess after it was set above, so the check uses the fresh value.
            // The guide turns on only when access is missing and "permission_guide_shown" is false
            // or absent. Nothing here sets it back to false.
            if (!((Boolean) this.notificationAccess.getValue()).booleanValue() && !guideShown) {
                this.showPermissionGuide.setValue(Boolean.TRUE);
            }
        }
    }
}
