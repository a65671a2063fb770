/*
 * Runs one of three coroutine bodies, chosen by variant. Variant 0 turns a set of package entries
 * into a sorted list of launcher app entries. Variant 1 swaps the job held in a JobSlot for a
 * newly launched one. Any other variant launches a CollectBlock on a DataSource with a new list.
 * invoke asks create for a fresh copy, then runs invokeSuspend on that copy. create carries arg
 * across and, for variants 1 and 2, puts the coroutine scope into the copy's state, which
 * invokeSuspend reads back.
 */
package unnamed;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.os.Process;
import android.os.UserHandle;
import android.os.UserManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class AppListLoader extends SuspendLambdaBase implements Function2<Object, Object, Object> {
    public final int variant;
    /**
     * Holds the Context for variant 0 and the CoroutineScope for the others. For those others it
     * is set only in create, so invokeSuspend must run on a copy made by create.
     */
    public Object state;
    public final Object arg;

    public AppListLoader(Object arg, Continuation resumable, int variant) {
        super(2, resumable);
        this.variant = variant;
        this.arg = arg;
    }

    /**
     * Variants 0 and 1 return invokeSuspend's result. Any other variant discards it and returns
     * Unit.
     */
    @Override
    public final Object invoke(Object first, Object second) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        CoroutineScope scope = (CoroutineScope) first;
        Continuation resumable = (Continuation) second;
        switch (variant) {
            case 0:
                return ((AppListLoader) create(resumable, scope)).invokeSuspend(unit);
            case 1:
                return ((AppListLoader) create(resumable, scope)).invokeSuspend(unit);
            default:
                ((AppListLoader) create(resumable, scope)).invokeSuspend(unit);
                return unit;
        }
    }

    /**
     * Variant 0 constructor: the Context goes into state and the set of entries into arg, ready
     * for create to copy.
     */
    public AppListLoader(Context context, Set set, Continuation resumable) {
        super(2, resumable);
        this.variant = 0;
        this.state = context;
        this.arg = set;
    }

    /**
     * Variant 0 copies its context and set. Variants 1 and 2 make a copy whose state becomes the
     * scope passed in, so each invocation runs against its own scope.
     */
    @Override
    public final Continuation create(Continuation resumable, Object scope) {
        switch (this.variant) {
            case 0:
                return new AppListLoader((Context) this.state, (Set) this.arg, resumable);
            case 1: {
                AppListLoader loader = new AppListLoader((JobSlot) this.arg, resumable, 1);
                loader.state = scope;
                return loader;
            }
            default: {
                AppListLoader loader = new AppListLoader((DataSource) this.arg, resumable, 2);
                loader.state = scope;
                return loader;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.variant) {
            case 0: {
                ResultKt.throwOnFailure(result);
                Context context = (Context) this.state;
                LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
                UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
                // The display density is read once and reused for every icon, so all badged icons
                // match the screen.
                int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
                ArrayList apps = new ArrayList();
                Iterable<UserHandle> userProfiles = userManager.getUserProfiles();
                for (Object entry : (Set) this.arg) {
                    // An entry is a package name, optionally followed by ":1" to pick a profile other than the current user.
                    List parts = StringsKt.split((String) entry, new String[]{":"}, false, 0);
                    String packageName = (String) parts.get(0);
                    boolean otherProfile;
                    if (parts.size() > 1) {
                        otherProfile = Intrinsics.areEqual(parts.get(1), "1");
                    } else {
                        otherProfile = false;
                    }
                    // Takes the first profile whose "is not the current user" test equals
                    // otherProfile. For "com.a" that is the current user's handle. For "com.a:1"
                    // it is the first other profile in getUserProfiles order. If none matches,
                    // userHandle stays null and the entry is skipped.
                    Iterator<UserHandle> iterator = userProfiles.iterator();
                    UserHandle userHandle = null;
                    while (iterator.hasNext()) {
                        UserHandle next = iterator.next();
                        if (!Intrinsics.areEqual(next, Process.myUserHandle()) == otherProfile) {
                            userHandle = next;
                            break;
                        }
                    }
                    if (userHandle != null) {
                        try {
                            // Only the first launcher activity is used; its label and badged icon
                            // make the entry. Any exception, including the NullPointerException
                            // from requireNonNull on a missing icon, is printed and only that
                            // entry is dropped.
                            List<LauncherActivityInfo> activityList = launcherApps.getActivityList(packageName, userHandle);
                            if (!activityList.isEmpty()) {
                                LauncherActivityInfo info = activityList.get(0);
                                apps.add(new AppEntry(info.getLabel().toString(), packageName,
                                        Objects.requireNonNull(info.getBadgedIcon(densityDpi)), otherProfile));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Returns a new list sorted by IndexedComparator(11). An empty set, or one where
                // no entry resolves, gives an empty list.
                return CollectionsKt.sortedWith(apps, new IndexedComparator(11));
            }
            case 1: {
                ResultKt.throwOnFailure(result);
                CoroutineScope scope = (CoroutineScope) this.state;
                JobSlot slot = (JobSlot) this.arg;
                // Empties the slot and keeps the old job so it can be handed to the LaunchBlock of
                // the new launch.
                Job previous = (Job) slot.current.getAndSet(null);
                AtomicReference current = slot.current;
                Job launched = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LaunchBlock(previous, slot, null, 13));
                boolean stored = false;
                // Stores the new job only if the slot is still empty and then returns true. If
                // another job got in first, it is left in place and false is returned. If
                // compareAndSet fails but the slot reads null again, the store is retried.
                while (true) {
                    if (current.compareAndSet(null, launched)) {
                        stored = true;
                    } else if (current.get() == null) {
                        continue;
                    }
                    return stored;
                }
            }
            default: {
                ResultKt.throwOnFailure(result);
                ArrayList list = new ArrayList();
                // Returns Unit at once, without waiting for the launched collector.
                BuildersKt.launch((CoroutineScope) this.state, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CollectBlock((DataSource) this.arg, list, null, 8));
                return Unit.INSTANCE;
            }
        }
    }
}
