package com.neusoft.android.pacsmobile.pages.settings

import android.text.format.Formatter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.neusoft.android.pacsmobile.App
import com.neusoft.android.pacsmobile.source.network.http.model.common.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The settings screen's cache: the app's cache folders (Glide's images, BitmapCache's files), their size and clearing. */
class SettingsViewModel : ViewModel() {
    private val cacheSize = MutableLiveData<Event<String>>()
    private val folders get() = App.instance.run { listOfNotNull(cacheDir, externalCacheDir) }

    init {
        viewModelScope.launch { measure() }
    }

    fun getCacheSize(): LiveData<Event<String>> = cacheSize

    /** Clears the cache: LOADING, then SUCCESS when done, after the new size is out on [getCacheSize]. */
    fun getClearCacheStatus(): LiveData<Event<Any>> = liveData {
        emit(Event.createLoading())
        withContext(Dispatchers.IO) { folders.forEach { folder -> folder.listFiles()?.forEach { it.deleteRecursively() } } }
        measure()
        emit(Event.createSuccess(Unit))
    }

    private suspend fun measure() {
        val bytes = withContext(Dispatchers.IO) { folders.sumOf { folder -> folder.walk().filter { it.isFile }.sumOf { it.length() } } }
        cacheSize.value = Event.createSuccess(Formatter.formatFileSize(App.instance, bytes))
    }
}
