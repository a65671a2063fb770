/*
 * Loads a package's notification channels for a chosen user profile and publishes them as id and
 * label pairs into a MutableState, or starts two ScopedTask coroutines, depending on which
 * constructor built the instance. invoke asks create for a fresh copy bound to the given
 * continuation, create carries the fields across, and invokeSuspend then runs the chosen branch.
 * For channels, the live listener service is tried first. When it is absent or refuses, ids saved
 * in SharedPreferences are used instead. Both paths drop repeated ids and keep the first
 * occurrence.
 */
package unnamed;

import android.app.NotificationChannel;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.UserHandle;
import android.os.UserManager;
import android.service.notification.NotificationListenerService;

import androidx.compose.runtime.MutableState;

import io.github.norledex.bubblenotice.service.BubbleNotificationListenerService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptySet;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * One class runs two tasks, chosen by state. State 0 loads a package's notification channels into
 * a MutableState. State 1 launches two scoped tasks over a StateSource and StateTarget.
 */
public final class BubbleChannelsLoader extends SuspendLambdaBase implements Function2<Object, Object, Object> {
    /**
     * Selects the branch in invoke, create and invokeSuspend: 0 comes from the Context constructor
     * and 1 from the StateSource constructor.
     */
    public final int state;
    /**
     * Holds the Context in branch 0. In branch 1, create stores the scope here for invokeSuspend
     * to cast to CoroutineScope, which is why the field is not final.
     */
    public Object context;
    /**
     * A BubbleConfig in branch 0 and a StateSource in branch 1; invokeSuspend casts it according
     * to state.
     */
    public final Object config;
    /**
     * The MutableState that receives the channel list in branch 0, or the StateTarget passed to
     * both tasks in branch 1.
     */
    public final Object result;

    public BubbleChannelsLoader(Context context, BubbleConfig bubbleConfig, MutableState channels, Continuation continuation) {
        super(2, continuation);
        this.state = 0;
        this.context = context;
        this.config = bubbleConfig;
        this.result = channels;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        int i = this.state;
        Unit unit = Unit.INSTANCE;
        CoroutineScope taskScope = (CoroutineScope) scope;
        Continuation resumeHandle = (Continuation) continuation;
        switch (i) {
            case 0:
                ((BubbleChannelsLoader) create(resumeHandle, taskScope)).invokeSuspend(unit);
                return unit;
            default:
                // Branch 1 passes back invokeSuspend's result, which is the Job of the second
                // launch.
                return ((BubbleChannelsLoader) create(resumeHandle, taskScope)).invokeSuspend(unit);
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object scope) {
        int i = this.state;
        Object target = this.result;
        Object source = this.config;
        switch (i) {
            case 0:
                return new BubbleChannelsLoader((Context) this.context, (BubbleConfig) source, (MutableState) target, continuation);
            default:
                BubbleChannelsLoader bubbleChannelsLoader = new BubbleChannelsLoader((StateSource) source, (StateTarget) target, continuation);
                // The StateSource constructor sets no context, so the scope handed to create is
                // kept here for invokeSuspend to launch into.
                bubbleChannelsLoader.context = scope;
                return bubbleChannelsLoader;
        }
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        int i = this.state;
        Object target = this.result;
        Object source = this.config;
        switch (i) {
            case 0:
                ResultKt.throwOnFailure(outcome);
                Context context = (Context) this.context;
                BubbleConfig bubbleConfig = (BubbleConfig) source;
                boolean otherProfile = bubbleConfig.otherProfile;
                Object systemService = context.getSystemService(Context.USER_SERVICE);
                Iterator it = ((UserManager) systemService).getUserProfiles().iterator();
                Object candidate;
                // picks the first profile that is (or is not, per config) the current user
                while (true) {
                    if (it.hasNext()) {
                        candidate = it.next();
                        // With otherProfile true, this matches the first handle that differs from
                        // the current user; with false, the first handle equal to it. For profiles
                        // [current, work] and otherProfile true, work is chosen.
                        if (!Intrinsics.areEqual((UserHandle) candidate, android.os.Process.myUserHandle()) == otherProfile) {
                            break;
                        }
                    } else {
                        candidate = null;
                        break;
                    }
                }
                UserHandle userHandle = (UserHandle) candidate;
                // If no profile matched, for example otherProfile true with only the current user
                // present, the current user is used.
                if (userHandle == null) {
                    userHandle = android.os.Process.myUserHandle();
                }
                try {
                    NotificationListenerService listenerService = BubbleNotificationListenerService.instance;
                    // A missing service instance yields null here, and the check below turns that
                    // into a SecurityException so it shares the stored-channel fallback.
                    List<NotificationChannel> notificationChannels = listenerService != null ? listenerService.getNotificationChannels(bubbleConfig.packageName, userHandle) : null;
                    if (notificationChannels != null) {
                        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(notificationChannels, 10));
                        for (NotificationChannel notificationChannel : notificationChannels) {
                            // The label falls back to the channel id when the channel has no name.
                            arrayList.add(new ValuePair(notificationChannel.getId(), notificationChannel.getName() != null ? notificationChannel.getName().toString() : notificationChannel.getId()));
                        }
                        HashSet hashSet = new HashSet();
                        ArrayList arrayList2 = new ArrayList();
                        Iterator it2 = arrayList.iterator();
                        while (it2.hasNext()) {
                            Object next = it2.next();
                            // HashSet.add returns false for an id already seen, so ids [a, b, a]
                            // keep only the first a and give [a, b] in the original order.
                            if (hashSet.add((String) ((ValuePair) next).first)) {
                                arrayList2.add(next);
                            }
                        }
                        ((MutableState) target).setValue(arrayList2);
                        return Unit.INSTANCE;
                    }
                    throw new SecurityException("Null returned from getNotificationChannels");
                } catch (SecurityException e) {
                    String key = bubbleConfig.storageKey();
                    SharedPreferences preferences = context.getSharedPreferences("bubble_prefs", Context.MODE_PRIVATE);
                    Set emptySet = EmptySet.INSTANCE;
                    // Saved ids live under a key built from the config's storage key. A null
                    // result is treated as an empty set, which publishes an empty list.
                    Set<String> stringSet = preferences.getStringSet("known_channels_".concat(key), emptySet);
                    Iterable<String> knownChannels = stringSet != null ? stringSet : emptySet;
                    ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(knownChannels, 10));
                    for (String str : knownChannels) {
                        // Stored entries carry no names, so each id also serves as its label.
                        arrayList3.add(new ValuePair(str, str));
                    }
                    HashSet hashSet2 = new HashSet();
                    ArrayList arrayList4 = new ArrayList();
                    Iterator it3 = arrayList3.iterator();
                    while (it3.hasNext()) {
                        Object next2 = it3.next();
                        if (hashSet2.add((String) ((ValuePair) next2).first)) {
                            arrayList4.add(next2);
                        }
                    }
                    ((MutableState) target).setValue(arrayList4);
                    return Unit.INSTANCE;
                }
            default:
                ResultKt.throwOnFailure(outcome);
                CoroutineScope scope = (CoroutineScope) this.context;
                StateSource stateSource = (StateSource) source;
                StateTarget stateTarget = (StateTarget) target;
                // Both tasks share the source and target and differ only in the mode argument, 1
                // or 2. The Job of this first launch is not kept.
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScopedTask(stateSource, stateTarget, null, 1));
                return BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScopedTask(stateSource, stateTarget, null, 2));
        }
    }

    public BubbleChannelsLoader(StateSource stateSource, StateTarget stateTarget, Continuation continuation) {
        super(2, continuation);
        this.state = 1;
        this.config = stateSource;
        this.result = stateTarget;
    }
}
