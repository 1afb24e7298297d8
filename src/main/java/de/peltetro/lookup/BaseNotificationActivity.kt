/*
 * Keeps a lazily built ActivityComponentManager as the activity's Hilt component holder and
 * injects through the NotificationsDialogActivityInjector entry point. The cast to that interface
 * works because the activity component implements every entry point installed in
 * ActivityComponent. The listener added in init fires inside super.onCreate, so onCreate gives the
 * SavedStateHandleHolder its extras before calling super. onDestroy clears the holder only after
 * super.onDestroy has run.
 */
package de.peltetro.lookup

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * Stands where Hilt's generated `Hilt_NotificationsDialogActivity` stood: owns the activity component, injects
 * [NotificationsDialogActivity] as soon as its context is available and makes `viewModels()`/`hiltViewModel()` use
 * Hilt's ViewModel factory.
 */
abstract class BaseNotificationActivity : AppCompatActivity(), GeneratedComponentManagerHolder {

    private val componentManager: ActivityComponentManager by lazy { ActivityComponentManager(this) }
    private var savedStateHandleHolder: SavedStateHandleHolder? = null
    /**
     * Keeps injection to once per instance, even if inject() is reached again, for example from an
     * override that calls super.
     */
    private var injected = false

    init {
        addOnContextAvailableListener { inject() }
    }

    override fun componentManager(): GeneratedComponentManager<*> = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    protected open fun inject() {
        if (!injected) {
            // Because of the cast below, this class can only be extended by
            // NotificationsDialogActivity. Any other subclass would throw ClassCastException on
            // its first context-available event.
            injected = true
            (generatedComponent() as NotificationsDialogActivityInjector).inject(this as NotificationsDialogActivity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        savedStateHandleHolder = componentManager.savedStateHandleHolder.also { holder ->
            if (holder.isInvalid) holder.setExtras(defaultViewModelCreationExtras)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        savedStateHandleHolder?.clear()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    /** Members injection of [NotificationsDialogActivity], served by the activity component. */
    @EntryPoint
    @InstallIn(ActivityComponent::class)
    interface NotificationsDialogActivityInjector {
        fun inject(activity: NotificationsDialogActivity)
    }
}
