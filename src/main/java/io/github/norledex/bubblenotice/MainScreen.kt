/*
 * Builds the Compose main screen and app picker on top of the bubble_prefs preferences, whose
 * "selected_apps" string set holds "package:profile" keys. MainScreen keeps one MutableState per
 * setting and hands them all to a BubbleSettingsObserver attached to the activity's lifecycle. The
 * switches and the selection callback write preferences directly and update those same states, so
 * the screen and storage stay in step. The activity's selectorState decides whether the main
 * column or AppSelector is shown. Both views fetch app entries off the main thread through
 * loadApps: the main screen from the selected keys, the selector from launchableKeys, refetched
 * whenever the input set changes.
 */
package io.github.norledex.bubblenotice

import android.content.Context
import android.content.Intent
import android.content.pm.LauncherApps
import android.os.Process
import android.os.UserManager
import android.provider.Settings

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import unnamed.AppEntry
import unnamed.AppListLoader
import unnamed.AppUtils
import unnamed.BubbleChannelsLoader
import unnamed.BubbleConfig
import unnamed.BubbleSettingsObserver
import unnamed.ValuePair

/**
 * The main screen: notification access, the permission guide, the four switches and the selected
 * apps with their channels; or the app selector while the activity's selectorState is set.
 * BubbleSettingsObserver refreshes the values read from settings on each resume.
 */
@Composable
fun MainScreen(activity: MainActivity) {
    // These states are owned here but also written by the observer. selectedCount also serves as
    // the trigger that re-reads the selected keys.
    val selectedCount = remember { mutableStateOf(0) }
    val notificationAccess = remember { mutableStateOf(false) }
    val takeOver = remember { mutableStateOf(false) }
    val autoJump = remember { mutableStateOf(false) }
    val perApp = remember { mutableStateOf(false) }
    val closeAfterClear = remember { mutableStateOf(false) }
    // showGuide starts false and only the observer can turn it on; closing the guide turns it off.
    val showGuide = remember { mutableStateOf(false) }
    // The effect is keyed on the activity, so a new activity gets a new observer. onDispose
    // detaches the old one so it stops writing into states of a discarded composition.
    DisposableEffect(activity) {
        val observer = BubbleSettingsObserver(
            activity, selectedCount, notificationAccess, takeOver, autoJump, perApp, closeAfterClear, showGuide
        )
        activity.lifecycle.addObserver(observer)
        onDispose { activity.lifecycle.removeObserver(observer) }
    }
    // The selected keys are read again whenever the observer's count changes.
    var selected by remember { mutableStateOf(AppUtils.getSelectedApps(activity)) }
    // A change that leaves the count unchanged does not trigger a re-read here.
    LaunchedEffect(selectedCount.value) { selected = AppUtils.getSelectedApps(activity) }
    // apply updates the in-memory preferences at once and writes to disk later. Setting the count
    // also fires the effect above, which re-reads the stored keys.
    val select = { keys: Set<String> ->
        prefs(activity).edit().putStringSet("selected_apps", keys).apply()
        selected = keys
        selectedCount.value = keys.size
    }
    // The state becomes true through the "select apps" button, and false through back or Done.
    val showSelector by activity.selectorState.collectAsState()

    MaterialTheme {
        Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
            if (showSelector) {
                // BackHandler exists only while the selector is composed, so back closes the
                // picker instead of leaving the activity.
                BackHandler { activity.selectorState.value = false }
                // A toggle adds or removes one key from the current set. For example, {"a:0"} with
                // "b:0" switched on becomes {"a:0","b:0"} and a count of 2. Removing a key that is
                // absent leaves the set as it is but still writes it.
                AppSelector(selected, { key, on -> select(if (on) selected + key else selected - key) }) {
                    activity.selectorState.value = false
                }
            } else {
                // produceState starts from an empty list and reloads whenever `selected` changes,
                // so no rows appear until the first load ends. A removed app disappears after the
                // next load.
                val apps by produceState(emptyList<AppEntry>(), selected) { value = loadApps(activity, selected) }
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .systemBarsPadding()
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    Text(
                        text = stringResource(R.string.app_name),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.headlineSmall
                    )
                    if (showGuide.value) {
                        // Closing the guide, by either button, marks it shown for good.
                        val close = {
                            showGuide.value = false
                            prefs(activity).edit().putBoolean("permission_guide_shown", true).apply()
                        }
                        Section(stringResource(R.string.main_guide_title), MaterialTheme.colorScheme.primaryContainer) {
                            Text(stringResource(R.string.main_guide_text), style = MaterialTheme.typography.bodyMedium)
                            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                TextButton(onClick = close) { Text(stringResource(R.string.main_guide_close)) }
                                // close runs first, so the guide is marked shown even if the
                                // settings screen fails to open.
                                TextButton(onClick = { close(); openAccessSettings(activity) }) {
                                    Text(stringResource(R.string.main_guide_open))
                                }
                            }
                        }
                    }
                    Section(stringResource(R.string.main_access_title)) {
                        Text(
                            text = stringResource(
                                if (notificationAccess.value) R.string.main_access_granted else R.string.main_access_missing
                            ),
                            style = MaterialTheme.typography.bodyMedium
                        )
                        FilledTonalButton(onClick = { openAccessSettings(activity) }) {
                            Text(stringResource(R.string.main_open_access_settings))
                        }
                    }
                    Section(stringResource(R.string.main_settings_title)) {
                        // The states are the same objects given to the observer, so a toggle shows
                        // at once and a resume reloads the stored value.
                        SettingSwitch(stringResource(R.string.main_take_over), takeOver, "take_over_notifications")
                        SettingSwitch(stringResource(R.string.main_auto_jump), autoJump, "auto_jump_enabled")
                        SettingSwitch(stringResource(R.string.main_per_app_bubbles), perApp, "per_app_bubbles_enabled")
                        SettingSwitch(
                            stringResource(R.string.main_close_after_clear), closeAfterClear,
                            "close_bubble_after_clear_enabled"
                        )
                    }
                    // The header uses the count state rather than apps.size, so it is correct
                    // before the entries have loaded.
                    Section(stringResource(R.string.main_selected_count, selectedCount.value)) {
                        FilledTonalButton(onClick = { activity.selectorState.value = true }) {
                            Text(stringResource(R.string.main_select_apps))
                        }
                        // Removal goes through keyOf, so only this profile's key for the package
                        // is dropped.
                        apps.forEach { app -> SelectedApp(app) { select(selected - keyOf(app)) } }
                    }
                }
            }
        }
    }
}

@Composable
fun Section(title: String, color: Color? = null, content: @Composable () -> Unit) {
    // A null color keeps the default card colors; only the guide passes a custom one.
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = if (color != null) CardDefaults.cardColors(containerColor = color) else CardDefaults.cardColors()
    ) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(text = title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            content()
        }
    }
}

/** A switch row: toggling it writes its preference at once. */
@Composable
fun SettingSwitch(label: String, state: MutableState<Boolean>, key: String) {
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .toggleable(value = state.value, role = Role.Switch) { on ->
                state.value = on
                prefs(context).edit().putBoolean(key, on).apply()
            }
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = label, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
        Switch(checked = state.value, onCheckedChange = null)
    }
}

/** An app's icon and label, marked when it lives in the other profile. */
@Composable
fun AppRow(app: AppEntry, modifier: Modifier = Modifier, trailing: @Composable () -> Unit) {
    Row(modifier = modifier.fillMaxWidth().padding(vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
        // The icon drawable is scaled to a 96×96 bitmap once per entry and redone only when a
        // different entry arrives.
        val icon = remember(app) { app.icon.toBitmap(96, 96).asImageBitmap() }
        Image(bitmap = icon, contentDescription = null, modifier = Modifier.size(40.dp))
        Spacer(modifier = Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(text = app.label, style = MaterialTheme.typography.titleSmall)
            if (app.otherProfile) {
                Text(
                    text = stringResource(R.string.main_other_profile),
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
        trailing()
    }
}

/** A selected app: tapping it shows its notification channels. */
@Composable
fun SelectedApp(app: AppEntry, onRemove: () -> Unit) {
    // The open flag is remembered per entry and resets when a different entry object replaces it.
    var open by remember(app) { mutableStateOf(false) }
    AppRow(app, Modifier.clickable { open = !open }) {
        IconButton(onClick = onRemove) {
            Icon(Icons.Filled.Delete, contentDescription = stringResource(R.string.main_remove_app))
        }
    }
    if (open) {
        val context = LocalContext.current
        // null means the channels are still loading, so nothing is shown. An empty list shows the
        // "no channels" text instead.
        val channels = remember(app) { mutableStateOf<List<ValuePair>?>(null) }
        // The effect starts only when the row opens; closing it leaves composition and cancels the
        // load. The loader is cast to a suspend lambda and run on Dispatchers.Default, where it
        // writes its result into `channels`.
        LaunchedEffect(app) {
            withContext(Dispatchers.Default) {
                @Suppress("UNCHECKED_CAST")
                val loader = BubbleChannelsLoader(context, BubbleConfig(app.packageName, app.otherProfile), channels, null)
                    as suspend CoroutineScope.() -> Unit
                loader.invoke(this)
            }
        }
        channels.value?.let { list ->
            Column(modifier = Modifier.padding(start = 52.dp, bottom = 8.dp)) {
                Text(text = stringResource(R.string.main_channels), style = MaterialTheme.typography.labelLarge)
                if (list.isEmpty()) {
                    Text(text = stringResource(R.string.main_no_channels), style = MaterialTheme.typography.bodySmall)
                }
                // Each entry is (channel id, name); the name is shown.
                list.forEach { Text(text = it.second as String, style = MaterialTheme.typography.bodyMedium) }
            }
        }
    }
}

/** Every launchable app of every profile, each ticked when selected. */
@Composable
fun AppSelector(selected: Set<String>, onToggle: (String, Boolean) -> Unit, onDone: () -> Unit) {
    val context = LocalContext.current
    // With no key, the list loads once each time the selector is composed. It stays null, showing
    // the loading text, until launchableKeys and loadApps finish.
    val apps by produceState<List<AppEntry>?>(null) { value = loadApps(context, launchableKeys(context)) }
    Column(modifier = Modifier.fillMaxSize().systemBarsPadding().padding(horizontal = 16.dp, vertical = 12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(R.string.main_select_apps),
                modifier = Modifier.weight(1f),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineSmall
            )
            TextButton(onClick = onDone) { Text(stringResource(R.string.main_done)) }
        }
        val list = apps
        if (list == null) {
            Text(text = stringResource(R.string.main_loading), style = MaterialTheme.typography.bodyMedium)
        } else {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // Rows are keyed by "package:profile", so the same package in two profiles gives
                // two distinct rows.
                items(list, key = { keyOf(it) }) { app ->
                    val ticked = keyOf(app) in selected
                    AppRow(app, Modifier.toggleable(value = ticked, role = Role.Checkbox) { onToggle(keyOf(app), it) }) {
                        Checkbox(checked = ticked, onCheckedChange = null)
                    }
                }
            }
        }
    }
}

/**
 * Context.MODE_PRIVATE is 0, so this is the same file the launcher test fills with mode 0.
 */
fun prefs(context: Context) = context.getSharedPreferences("bubble_prefs", Context.MODE_PRIVATE)

/** The selected-apps key of an app, "package:profile". */
fun keyOf(app: AppEntry): String = BubbleConfig(app.packageName, app.otherProfile).storageKey()

fun openAccessSettings(context: Context) {
    // runCatching discards any failure to start the settings screen, so the click then does
    // nothing.
    runCatching { context.startActivity(Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)) }
}

/** The keys of every launchable app of every profile, this app left out. */
fun launchableKeys(context: Context): Set<String> {
    val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
    val profiles = (context.getSystemService(Context.USER_SERVICE) as UserManager).userProfiles
    // Each profile's launchable activities are listed and mapped to keys, with the profile flag
    // true for any user other than this process's. Several activities of one package collapse into
    // one key through toSet. The own-package filter includes ":", so
    // "io.github.norledex.bubblenotice:1" is dropped while
    // "io.github.norledex.bubblenotice.extra:0" is kept.
    return profiles.flatMap { user ->
        launcherApps.getActivityList(null, user)
            .map { BubbleConfig(it.componentName.packageName, user != Process.myUserHandle()).storageKey() }
    }.filter { !it.startsWith(context.packageName + ":") }.toSet()
}

/** Loads the entries of the given keys with AppListLoader, sorted by label, off the main thread. */
suspend fun loadApps(context: Context, keys: Set<String>): List<AppEntry> = withContext(Dispatchers.Default) {
    // AppListLoader is cast to a suspend lambda and invoked in the Default scope, and its list is
    // returned as it comes.
    @Suppress("UNCHECKED_CAST")
    (AppListLoader(context, keys, null) as suspend CoroutineScope.() -> List<AppEntry>).invoke(this)
}
