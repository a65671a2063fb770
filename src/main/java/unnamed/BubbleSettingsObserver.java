package unnamed;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Refreshes every state value from settings and preferences each time the lifecycle reaches
 * ON_RESUME; other events are ignored.
 */
public final class BubbleSettingsObserver implements LifecycleListener {
    public final Context context;
    public final MutableValue selectedCount;
    public final MutableValue notificationAccess;
    public final MutableValue takeOverNotifications;
    public final MutableValue autoJumpEnabled;
    public final MutableValue perAppBubbles;
    public final MutableValue closeAfterClear;
    public final MutableValue showPermissionGuide;

    public BubbleSettingsObserver(Context context, MutableValue selectedCount, MutableValue notificationAccess, MutableValue takeOverNotifications, MutableValue autoJumpEnabled, MutableValue perAppBubbles, MutableValue closeAfterClear, MutableValue showPermissionGuide) {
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
    public final void onLifecycleEvent(LifecycleSource source, LifecycleEvent event) {
        if (event == LifecycleEvent.ON_RESUME) {
            Context context = this.context;
            int size = AppUtils.getSelectedApps(context).size();
            this.selectedCount.setValue(Integer.valueOf(size));
            Set packages = NotificationAccess.enabledListenerPackages(context);
            // Access counts as granted when this app's own package is among the enabled listener
            // packages; the cast assumes a HashSet.
            this.notificationAccess.setValue(Boolean.valueOf(((HashSet) packages).contains(context.getPackageName())));
            // Missing preference keys read as false.
            boolean takeOver = context.getSharedPreferences("bubble_prefs", 0).getBoolean("take_over_notifications", false);
            this.takeOverNotifications.setValue(Boolean.valueOf(takeOver));
            boolean autoJump = context.getSharedPreferences("bubble_prefs", 0).getBoolean("auto_jump_enabled", false);
            this.autoJumpEnabled.setValue(Boolean.valueOf(autoJump));
            this.perAppBubbles.setValue(Boolean.valueOf(AppUtils.isPerAppBubblesEnabled(context)));
            this.closeAfterClear.setValue(Boolean.valueOf(AppUtils.isCloseBubbleAfterClearEnabled(context)));
            boolean guideShown = context.getSharedPreferences("bubble_prefs", 0).getBoolean("permission_guide_shown", false);
            // The guide is only ever switched on here, never back off; it shows when access is
            // missing and the shown flag is still unset.
            if (!((Boolean) this.notificationAccess.getValue()).booleanValue() && !guideShown) {
                this.showPermissionGuide.setValue(Boolean.TRUE);
            }
        }
    }
}
